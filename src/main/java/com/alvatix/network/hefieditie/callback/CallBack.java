/*
 * Base for callbacks that parse a JSON response with Gson into the type argument that the subclass
 * declares. The constructor finds that type once, and parseNetworkResponse reuses it for each
 * response.
 */
package com.alvatix.network.hefieditie.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 数据返回基本结构，按子类声明的泛型类型解析 JSON
 */
public abstract class CallBack<T> implements BaseCallBack<T> {

    private Type type;

    public CallBack() {
        // 找到直接继承 CallBack 的那一层, 取它声明的类型 (可以是 List<X> 这样的泛型类型)
        Class<?> c = getClass();
        // Climbs to the class that directly extends CallBack. For example, with B extends A and A
        // extends CallBack<List<Item>>, a B instance stops at A, and type becomes List<Item>.
        while (c.getSuperclass() != CallBack.class) {
            c = c.getSuperclass();
        }
        Type genType = c.getGenericSuperclass();
        // If that subclass extends CallBack raw, type stays null.
        if (genType instanceof ParameterizedType &&
                ((ParameterizedType) genType).getActualTypeArguments().length > 0) {
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }
    }

    @Override
    public Object parseNetworkResponse(String response) {
        try {
            return new Gson().fromJson(response, type);
        } catch (Exception e) {
            // On a parse failure the raw string is returned, so callers may receive either the
            // parsed object or a String.
            return response;
        }
    }
}
