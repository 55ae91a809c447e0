package com.alvatix.base.utils.time;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时, 同 android.os.CountDownTimer; cancel() 之后不再回调 onFinish()
 */
public abstract class CountDownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    private boolean mCancelled;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * 开始倒计时(重新开始)
     */
    public synchronized final CountDownTimer start() {
        mHandler.removeCallbacks(tickRunnable);
        mCancelled = false;
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(tickRunnable);
        return this;
    }

    /**
     * 取消倒计时, 不回调 onFinish()
     */
    public synchronized final void cancel() {
        mCancelled = true;
        mHandler.removeCallbacks(tickRunnable);
    }

    private synchronized void tick() {
        if (mCancelled) {
            return;
        }
        long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
        if (millisLeft <= 0) {
            onFinish();
            return;
        }
        long lastTickStart = SystemClock.elapsedRealtime();
        onTick(millisLeft);
        if (mCancelled) {
            return;
        }
        // 扣除 onTick 用时
        long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
        long delay;
        if (millisLeft < mCountdownInterval) {
            delay = millisLeft - lastTickDuration;
            if (delay < 0) {
                delay = 0;
            }
        } else {
            delay = mCountdownInterval - lastTickDuration;
            while (delay < 0) {
                delay += mCountdownInterval;
            }
        }
        mHandler.postDelayed(tickRunnable, delay);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
