/*
 * Shows a full-screen splash with a three-second countdown label that doubles as a skip button;
 * either the countdown finishing or a tap opens MainActivity and finishes this activity.
 */
package com.alvatix.lawunion;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.utils.text.SpanUtils;
import com.alvatix.base.utils.time.CountDownTimer;
import com.alvatix.lawunion.base.ThemeActivity;

import java.util.Locale;

public class StartActivity extends ThemeActivity {

    private TextView tvNext;
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        initWindowAttr();
        initView();
    }

    private void initWindowAttr() {
        //取消状态栏
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full screen plus no layout limits lets the splash draw over the status bar area;
        // translucent navigation is added only on KitKat or later.
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void initView() {
        tvNext = findViewById(R.id.tv_next);
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setOnClickListener(new SingleOnClickListener() {
            @Override
            public void onClickSub(View view) {
                // Cancelling first keeps the timer's onFinish from launching MainActivity a second
                // time after a skip.
                countDownTimer.cancel();
                startMain();
            }
        });
        // Sets the label before the timer starts, so it reads "3 跳过" from the start.
        setNextText(3000);

        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setNextText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                startMain();
            }
        };

        countDownTimer.start();
    }

    public void setNextText(long millisUntilFinished) {
        // Integer division floors the remaining time, so 2999 ms shows 2 and 3000 ms shows 3.
        String text = String.format(Locale.getDefault(), "%d 跳过", millisUntilFinished / 1000);
        // The span covers index 0 to 1, the single-digit count, and uses the theme color.
        tvNext.setText(SpanUtils.getColorSizeSpan(0, 1, getResources().getColor(R.color.theme_color), text));
    }

    public void startMain() {
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // 返回离开闪屏时倒计时不再进主页
        countDownTimer.cancel();
        super.onDestroy();
    }
}
