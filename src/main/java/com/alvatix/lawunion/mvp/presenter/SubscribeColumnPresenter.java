/*
 * Presenter that loads the subscribed and unsubscribed column lists and adds or removes single
 * column subscriptions for a SubscribeColumnView. Each call builds a SubscribeReq and sends it
 * through the same reqSubscribeHandle endpoint via RxJavaHelper, bound to the activity's DESTROY
 * event, and passes the result back to the view from onResponse.
 */
package com.alvatix.lawunion.mvp.presenter;

import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.SubscribeColumnJSON;
import com.alvatix.lawunion.bean.json.SubscribeJSON;
import com.alvatix.lawunion.bean.req.SubscribeReq;
import com.alvatix.lawunion.mvp.presenter.base.BasePresenter;
import com.alvatix.lawunion.mvp.view.SubscribeColumnView;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class SubscribeColumnPresenter extends BasePresenter<SubscribeColumnView> {


    public SubscribeColumnPresenter(SubscribeColumnView mvpView) {
        super(mvpView);
    }

    public void start() {
        // Both constructor arguments are null here, unlike in the add and remove calls, and the
        // response is split into the two lists the view shows.
        SubscribeReq req = new SubscribeReq(null, null);
        RxJavaHelper.getInstance().toSubscribe(req.init().reqSubscribeHandle(req.getRequestBody()), true, mvpView, ActivityEvent.DESTROY, new MyProgressSubscribe<SubscribeJSON>(mvpView.getAct()) {
            @Override
            protected void onResponse(SubscribeJSON response) {
                mvpView.showSubscribeList(response.getMySub(), response.getNotMySub());
            }

        });
    }

    public void deleteSubscribe(SubscribeColumnJSON item, int position) {
        // The -1 first argument is what sets this request apart from addSubscribe. Item and
        // position are captured and handed back unchanged, so the view updates the row it asked
        // about.
        SubscribeReq req = new SubscribeReq(-1, item.getId());
        RxJavaHelper.getInstance().toSubscribe(req.init().reqSubscribeHandle(req.getRequestBody()), true, mvpView, ActivityEvent.DESTROY, new MyProgressSubscribe(mvpView.getAct()) {
            @Override
            protected void onResponse(Object response) {
                mvpView.deleteSubscribe(item, position);
            }

        });
    }

    public void addSubscribe(SubscribeColumnJSON item, int position) {
        // This is the same request as in deleteSubscribe, except that the first argument is 1.
        SubscribeReq req = new SubscribeReq(1, item.getId());
        RxJavaHelper.getInstance().toSubscribe(req.init().reqSubscribeHandle(req.getRequestBody()), true, mvpView, ActivityEvent.DESTROY, new MyProgressSubscribe(mvpView.getAct()) {
            @Override
            protected void onResponse(Object response) {
                mvpView.addSubscribe(item, position);
            }

        });
    }

}
