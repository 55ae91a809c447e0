package com.base.network.rxjava.port;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 可绑定生命周期的界面
 */
public interface RxView {

    /**
     * 请求绑定到界面生命周期，event 为 ActivityEvent / FragmentEvent
     */
    <T> LifecycleTransformer<T> bindToUntilEvent(Object event);
}
