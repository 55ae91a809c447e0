package com.alvatix.base.utils.time;

/**
 * 倒计时, 同 android.os.CountDownTimer; cancel() 之后不再回调 onFinish()
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
