/*
 * Bridges fragment lifecycle callbacks into Rx: each callback from attach to detach pushes its
 * FragmentEvent into a BehaviorSubject, and bindToLife builds a transformer that ends a stream at
 * the chosen event. ATTACH, CREATE, START and RESUME are pushed after the parent callback.
 * CREATE_VIEW and every teardown event are pushed before it, so bound streams end while the
 * parent's state is still intact.
 */
package com.alvatix.base.rxjava.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alvatix.base.base.BaseFragment;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * 带生命周期绑定的Fragment
 */
public abstract class RxBaseFragment extends BaseFragment {

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * 绑定到生命周期事件, 非 FragmentEvent 时返回 null
     */
    public <T> LifecycleTransformer<T> bindToLife(Object event) {
        // Returns null for anything that is not a FragmentEvent, such as an ActivityEvent or null.
        if (event instanceof FragmentEvent) {
            return RxLifecycle.bindUntilEvent(lifecycleSubject, (FragmentEvent) event);
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Pushed before super.onViewCreated, so code run in the parent's onViewCreated sees
        // CREATE_VIEW as the latest event.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Emitted before super.onDestroyView, so streams bound to DESTROY_VIEW end while the
        // fragment's view still exists.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
