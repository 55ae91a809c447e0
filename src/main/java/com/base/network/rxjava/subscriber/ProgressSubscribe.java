/*
 * Observer that can show a cancellable ProgressDialog while a request runs, passes each item to
 * onResponse, and calls onFinish on completion, on error or when the user cancels the dialog.
 * showProgress has to be called before subscribing, because onSubscribe reads its flag. The dialog
 * is created only when the context is an Activity that is not finishing, and onFinish dismisses it
 * and clears the reference.
 */
package com.base.network.rxjava.subscriber;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 带加载框的订阅者：onResponse 收数据，成功或失败后都走 onFinish
 */
public abstract class ProgressSubscribe<T> implements Observer<T> {

    private Context mContext;
    private boolean isShowProgress;
    private String progressMsg;
    private ProgressDialog progressDialog;
    private Disposable disposable;

    public ProgressSubscribe(Context context) {
        this.mContext = context;
    }

    /**
     * 订阅前调用：请求时显示加载框
     */
    public void showProgress(String msg) {
        isShowProgress = true;
        progressMsg = msg;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so that cancelling the dialog can dispose the subscription.
        disposable = d;
        // With a non-Activity context or a finishing Activity, no dialog is shown, but the request
        // still runs.
        if (isShowProgress && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(TextUtils.isEmpty(progressMsg) ? "加载中..." : progressMsg);
            // Touching outside does not cancel, but the back key still does, and that reaches the
            // listener below.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // 取消加载即取消请求
                    cancel();
                }
            });
            progressDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is not passed on; subclasses see only onFinish unless they override
        // onError.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    // 取消请求
    private void cancel() {
        // After dispose, neither onError nor onComplete arrives, so onFinish has to be called here
        // to close the dialog.
        disposable.dispose();
        onFinish();
    }

    protected abstract void onResponse(T t);

    /**
     * 请求结束（成功、失败都会调用）
     */
    protected void onFinish() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that a later onFinish skips the dismiss.
            progressDialog = null;
        }
    }
}
