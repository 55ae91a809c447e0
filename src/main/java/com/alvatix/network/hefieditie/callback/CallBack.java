package com.alvatix.network.hefieditie.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 数据返回基本结构，按子类声明的泛型类型解析 JSON
 */
public abstract class CallBack<T> implements BaseCallBack<T> {

    private Class<T> cls;

    public CallBack() {
        Type genType = getClass().getGenericSuperclass();
        if (genType != null &&
                ((ParameterizedType) genType).getActualTypeArguments().length > 0) {
            cls = (Class) ((ParameterizedType) genType).getActualTypeArguments()[0];
        }
    }

    @Override
    public Object parseNetworkResponse(String response) {
        try {
            Object rec = new Gson().fromJson(response, cls);
            return rec;
        } catch (Exception e) {
            return response;
        }
    }
}
