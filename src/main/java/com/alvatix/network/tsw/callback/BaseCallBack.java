package com.alvatix.network.tsw.callback;

import com.alvatix.network.tsw.rec.BaseRec;

/**
 * 数据返回基本结构
 */
public interface BaseCallBack<T> {

    /**
     * 请求成功
     */
    void onResponse(T result, BaseRec rec);

    /**
     * 网络失败
     */
    void onFailure(String error);

    /**
     * 解析网络数据
     */
    T parseNetworkResponse(String response);

    /**
     * 完成
     */
    void onFinish();
}
