/*
 * Builds a chain of requests where each request runs on the io thread and its raw result goes
 * through the same AbsTransformer. Each apply step receives the transformed result on the main
 * thread and returns the next request, which is transformed in turn. build freezes the chain, and
 * toSubscribe delivers results on the main thread, binds them to the view's lifecycle when both
 * view and event are given, and can turn on the progress dialog before subscribing.
 */
package com.base.network.rxjava.http;

import com.base.network.rxjava.port.AbsTransformer;
import com.base.network.rxjava.port.ApplyTransformer;
import com.base.network.rxjava.port.RxView;
import com.base.network.rxjava.subscriber.ProgressSubscribe;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 链式请求：第一个请求的结果经转换后交给下一步，每一步返回的请求同样经过转换
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class EasyHttp {

    private Observable observable;
    private boolean isShowProgress;

    private EasyHttp(Builder builder) {
        this.observable = builder.observable;
        this.isShowProgress = builder.isShowProgress;
    }

    /**
     * 订阅：结果回到主线程，界面不为空时绑定生命周期
     */
    public void toSubscribe(RxView view, Object event, ProgressSubscribe subscribe) {
        Observable ob = observable.observeOn(AndroidSchedulers.mainThread());
        // Without both a view and an event there is no lifecycle binding, so the request keeps
        // running after the screen is gone.
        if (view != null && event != null) {
            LifecycleTransformer transformer = view.bindToUntilEvent(event);
            if (transformer != null) {
                ob = ob.compose(transformer);
            }
        }
        // This must come before subscribe, because ProgressSubscribe reads the flag in
        // onSubscribe, which runs during subscribe.
        if (isShowProgress) {
            subscribe.showProgress(null);
        }
        ob.subscribe(subscribe);
    }

    public static class Builder<A, B> {

        private Observable observable;
        private AbsTransformer transformer;
        private boolean isShowProgress;

        /**
         * @param first       第一个请求
         * @param transformer 每个请求结果的转换
         */
        public Builder(Observable first, AbsTransformer transformer) {
            this.transformer = transformer;
            // subscribeOn is placed on the first request, so it runs on the io thread, and its
            // result is transformed before any step sees it.
            this.observable = transform(first.subscribeOn(Schedulers.io()));
        }

        public Builder<A, B> isShowProgress(boolean isShowProgress) {
            this.isShowProgress = isShowProgress;
            return this;
        }

        /**
         * 下一步：在主线程拿上一步转换后的结果，返回的请求在 io 线程执行并转换
         */
        public Builder<A, B> apply(final ApplyTransformer<A, B> applyTransformer) {
            // The step's apply runs on the main thread, so it may touch the UI, but the request it
            // returns is moved back to io.
            Observable next = observable.observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<Object, ObservableSource>() {
                        @Override
                        public ObservableSource apply(Object o) throws Exception {
                            // The cast to A is unchecked; a wrong type throws inside flatMap and
                            // reaches the subscriber's onError.
                            return applyTransformer.apply((A) o).subscribeOn(Schedulers.io());
                        }
                    });
            // Every step's result goes through the same transformer; if it returns an empty
            // Observable, later steps never run and the chain just completes.
            observable = transform(next);
            return this;
        }

        public EasyHttp build() {
            return new EasyHttp(this);
        }

        private Observable transform(Observable ob) {
            return ob.flatMap(new Function<Object, ObservableSource>() {
                @Override
                public ObservableSource apply(Object o) throws Exception {
                    return transformer.transformerResult(o);
                }
            });
        }
    }
}
