/*
 * Lazy singleton that wires Retrofit observables to subscribers. transform runs each request on
 * the io scheduler and turns each BaseRec into the observable TransformerResult returns. subscribe
 * moves results to the main thread, optionally binds them to a lifecycle event and shows progress
 * before subscribing. toSubscribe handles one request, zipToSubscribe two in parallel.
 */
package com.alvatix.network.lawunion.http;

import com.base.network.rxjava.port.RxView;
import com.base.network.rxjava.rec.ResultData;
import com.base.network.rxjava.subscriber.ProgressSubscribe;
import com.alvatix.network.lawunion.rec.BaseRec;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求订阅：io 线程请求，结果转换后回到主线程，可绑定界面生命周期
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RxJavaHelper {

    private static RxJavaHelper instance;

    public static synchronized RxJavaHelper getInstance() {
        if (instance == null) {
            instance = new RxJavaHelper();
        }
        return instance;
    }

    private RxJavaHelper() {
    }

    public void toSubscribe(Observable ob, boolean isShowProgress, RxView view, Object event, ProgressSubscribe s) {
        // Same as the six-argument form with no progress text.
        toSubscribe(ob, isShowProgress, null, view, event, s);
    }

    /**
     * @param ob             请求
     * @param isShowProgress 是否显示加载框
     * @param progressMsg    加载框文字
     * @param view           绑定生命周期的界面，可为空
     * @param event          解绑的生命周期事件，可为空
     * @param s              订阅者
     */
    public void toSubscribe(Observable ob, boolean isShowProgress, String progressMsg, RxView view, Object event,
                            ProgressSubscribe s) {
        subscribe(transform(ob), isShowProgress, progressMsg, view, event, s);
    }

    /**
     * 两个请求同时发出，结果合并为 ResultData(第一个, 第二个)
     */
    public <T, H> void zipToSubscribe(Observable ob1, Observable ob2, boolean isShowProgress, RxView view,
                                      Object event, ProgressSubscribe<ResultData<T, H>> s) {
        // Both sources are transformed first, so each reply is unwrapped before pairing; zip emits
        // once both have a value, and an error from either ends the combined stream.
        Observable ob = Observable.zip(transform(ob1), transform(ob2), new BiFunction<Object, Object, Object>() {
            @Override
            public Object apply(Object t, Object h) throws Exception {
                return new ResultData<>(t, h);
            }
        });
        subscribe(ob, isShowProgress, null, view, event, s);
    }

    // 结果转换：BaseRec → data / PageData，失败 → ApiException
    private Observable transform(Observable ob) {
        // subscribeOn sets where the request runs; flatMap lets one reply become either a value or
        // an error stream.
        return ob.subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseRec, ObservableSource>() {
                    @Override
                    public ObservableSource apply(BaseRec rec) throws Exception {
                        return new TransformerResult<>().transformerResult(rec);
                    }
                });
    }

    private void subscribe(Observable ob, boolean isShowProgress, String progressMsg, RxView view, Object event,
                           ProgressSubscribe s) {
        ob = ob.observeOn(AndroidSchedulers.mainThread());
        // Binding happens only when both view and event are given and the view returns a
        // transformer; otherwise the subscription runs until it completes.
        if (view != null && event != null) {
            LifecycleTransformer transformer = view.bindToUntilEvent(event);
            if (transformer != null) {
                ob = ob.compose(transformer);
            }
        }
        // Called before subscribe so the progress is already visible before any result can arrive.
        if (isShowProgress) {
            s.showProgress(progressMsg);
        }
        ob.subscribe(s);
    }
}
