/*
 * Wraps an API response as a code and a message, plus either one data value or a page of rows with
 * a total. The nested Deserializer builds the object by hand from the JSON. It reads the declared
 * type argument and parses data and each rows element as that type. A value that does not fit
 * becomes null, or is dropped from rows, instead of failing the whole response. A response that is
 * not a JSON object is rejected with a JsonParseException.
 */
package com.alvatix.network.lawunion.rec;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回结构：{code, msg, data} 或 {code, rows, total}
 */
public class BaseRec<T> {

    /**
     * Noted codes are 0 for success and 1001 for an expired login. The field is null when the code
     * is absent or cannot be read as an integer.
     */
    private Integer code;// 0成功，1001登录失效
    private String msg;
    private Integer total;
    private T data;
    /**
     * Filled only when the JSON has a rows array. Entries that fail to parse are left out, so this
     * list can be shorter than the array.
     */
    private List<T> rows;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getTotal() {
        return total;
    }

    public T getData() {
        return data;
    }

    public List<T> getRows() {
        return rows;
    }

    /**
     * 解析：data / rows 与声明的类型对不上时（如写操作返回 "ok"）当作没有，不报错
     */
    public static class Deserializer implements JsonDeserializer<BaseRec<?>> {

        @Override
        public BaseRec<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            if (json == null || !json.isJsonObject()) {
                throw new JsonParseException("返回数据格式错误");
            }
            // Falls back to Object when BaseRec is used raw, in which case Gson returns its
            // default types for data.
            Type dataType = Object.class;
            if (typeOfT instanceof ParameterizedType) {
                // For BaseRec<List<SpecialMenuJSON>> this is List<SpecialMenuJSON>; the same type
                // is used for data and for each rows item.
                dataType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
            }
            JsonObject obj = json.getAsJsonObject();
            BaseRec<Object> rec = new BaseRec<>();
            rec.code = getInteger(obj.get("code"));
            // A non-string primitive such as 5 is read as the text "5"; an object or array gives
            // null.
            rec.msg = obj.has("msg") && obj.get("msg").isJsonPrimitive() ? obj.get("msg").getAsString() : null;
            rec.total = getInteger(obj.get("total"));
            // If a write call answers "ok" where an object was declared, the parse throws, and
            // parse turns that into null data.
            rec.data = parse(context, obj.get("data"), dataType);
            JsonElement rows = obj.get("rows");
            if (rows != null && rows.isJsonArray()) {
                rec.rows = new ArrayList<>();
                for (JsonElement item : rows.getAsJsonArray()) {
                    Object value = parse(context, item, dataType);
                    if (value != null) {
                        rec.rows.add(value);
                    }
                }
            }
            return rec;
        }

        private static Integer getInteger(JsonElement e) {
            if (e == null || !e.isJsonPrimitive()) {
                return null;
            }
            try {
                // A number such as 1.5 is truncated to 1 and the string "1001" is parsed, while
                // text such as "abc" or a boolean throws and becomes null.
                return e.getAsInt();
            } catch (RuntimeException ex) {
                return null;
            }
        }

        private static Object parse(JsonDeserializationContext context, JsonElement e, Type type) {
            if (e == null || e.isJsonNull()) {
                return null;
            }
            try {
                return context.deserialize(e, type);
            } catch (RuntimeException ex) {
                return null;
            }
        }
    }
}
