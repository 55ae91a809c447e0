/*
 * Base for requests sent through Retrofit: a subclass adds its own fields, and the object becomes
 * one JSON object holding them, requestCode and the login token. That object is handed out as a
 * JSON request body or as an ordered Map. init builds or reuses the HttpApi for the current base
 * address.
 */
package com.alvatix.lawunion.bean.req.base;

import android.text.TextUtils;

import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.lawunion.bean.url.HttpApi;
import com.alvatix.lawunion.bean.url.HttpUrl;
import com.alvatix.network.lawunion.rec.BaseRec;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 请求基类：请求码 + 子类字段，转成 JSON 提交到 app/universal
 */
public class BaseReq {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One Gson serves both directions: toJson serializes requests with it, and the Retrofit
     * converter in init decodes responses with it, using the registered BaseRec deserializer.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(BaseRec.class, new BaseRec.Deserializer())
            .create();
    private static HttpApi httpApi;
    private static String httpApiUrl;

    private Integer requestCode;//请求码

    public BaseReq(Integer requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * 接口（Retrofit），服务器地址不变时复用
     */
    public HttpApi init() {
        String baseUrl = HttpUrl.getBaseUrl();
        // The lock keeps httpApi and httpApiUrl changing together; a changed base address makes
        // the next call build a new HttpApi, otherwise the cached one is returned.
        synchronized (BaseReq.class) {
            if (httpApi == null || !baseUrl.equals(httpApiUrl)) {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                httpApi = retrofit.create(HttpApi.class);
                httpApiUrl = baseUrl;
            }
            return httpApi;
        }
    }

    /**
     * 请求体：请求字段 + 请求码 + 登录 token 的 JSON
     */
    public RequestBody getRequestBody() {
        return RequestBody.create(JSON, toJson().toString());
    }

    /**
     * 请求参数：与请求体相同内容的 Map
     */
    public Map<String, Object> getParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : toJson().entrySet()) {
            params.put(entry.getKey(), toValue(entry.getValue()));
        }
        return params;
    }

    private JsonObject toJson() {
        // Serializes the runtime subclass, so its fields join requestCode; Gson by default skips
        // null and static fields, so a null requestCode or pageSize leaves no key.
        JsonElement element = gson.toJsonTree(this);
        JsonObject json = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        String token = BaseMgrImpl.getInstance().getUserMgr().getToken();
        // Added after serialization, so it replaces any field also named token; with no login
        // token the key is left out.
        if (!TextUtils.isEmpty(token)) {
            json.addProperty("token", token);
        }
        return json;
    }

    // 基本类型转回 String / Boolean / 整数 / 小数，其余保留 JSON
    private static Object toValue(JsonElement element) {
        if (!element.isJsonPrimitive()) {
            return element;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String number = primitive.getAsString();
            // At most 18 digits always fits a long; e.g. "42" becomes Integer 42 and "3000000000"
            // a Long, while "1.5" or a 19-digit value falls through to double.
            if (number.matches("-?\\d{1,18}")) {
                long value = Long.parseLong(number);
                if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                    return (int) value;
                }
                return value;
            }
            return primitive.getAsDouble();
        }
        return primitive.getAsString();
    }
}
