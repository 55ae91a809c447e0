package com.base.network.rxjava.subscriber;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 带加载框的订阅者：onResponse 收数据，成功或失败后都走 onFinish
 */
public abstract class ProgressSubscribe<T> implements Observer<T> {

    private static final String TAG = "ProgressSubscribe";

    protected Context mContext;
    private boolean isShowProgress;
    private String progressMsg;
    private ProgressDialog progressDialog;
    private Disposable disposable;
    private boolean isDone;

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
        disposable = d;
        if (isShowProgress && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(TextUtils.isEmpty(progressMsg) ? "加载中..." : progressMsg);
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
        if (isDone) {
            return;
        }
        try {
            onResponse(t);
        } catch (Throwable e) {
            Log.e(TAG, "onResponse", e);
            if (disposable != null) {
                disposable.dispose();
            }
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isDone) {
            return;
        }
        isDone = true;
        onFinish();
    }

    @Override
    public void onComplete() {
        if (isDone) {
            return;
        }
        isDone = true;
        onFinish();
    }

    /**
     * 取消请求
     */
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (!isDone) {
            isDone = true;
            onFinish();
        }
    }

    protected abstract void onResponse(T t);

    /**
     * 请求结束（成功、失败都会调用）
     */
    protected void onFinish() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e(TAG, "dismiss", e);
            }
            progressDialog = null;
        }
    }
}
