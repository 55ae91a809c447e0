/*
 * Publishes each activity lifecycle callback as an ActivityEvent into a BehaviorSubject.
 * bindToLife turns that stream into a transformer that ends an Rx chain when a chosen event
 * arrives. Startup events are emitted after the parent callback and teardown events before it, so
 * bound streams stop before the parent tears down.
 */
package com.alvatix.base.rxjava.base;

import android.os.Bundle;

import com.alvatix.base.base.BaseActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * 带生命周期绑定的Activity
 */
public abstract class RxBaseActivity extends BaseActivity {

    /**
     * BehaviorSubject replays the latest event to each new subscriber, so a chain bound late still
     * starts from the current lifecycle state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * 绑定到生命周期事件, 非 ActivityEvent 时返回 null
     */
    public <T> LifecycleTransformer<T> bindToLife(Object event) {
        // Any other argument, including a FragmentEvent or null, yields null.
        if (event instanceof ActivityEvent) {
            return RxLifecycle.bindUntilEvent(lifecycleSubject, (ActivityEvent) event);
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // CREATE is pushed before super.onCreate, so code run by the parent's onCreate already
        // sees CREATE as the latest event.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
