package com.alvatix.network.hefieditie.callback;

/**
 * 数据返回基本结构
 */
public interface BaseCallBack<T> {
    /**
     * 请求成功
     */
    void onResponse(Object result,T response);

    /**
     * 请求失败的回调
     */
    void onFailure(String error);

    /**
     * 解析网络数据
     */
    Object parseNetworkResponse(String response);

}
