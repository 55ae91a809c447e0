/*
 * Boots the app as a user would: StartActivity is set up, the main looper is advanced three
 * seconds so the splash's delayed hand-off runs, and the Intent it started is opened as
 * MainActivity, whose visible texts are printed after a two-second settle.
 */
package com.alvatix.lawunion;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import static org.robolectric.Shadows.shadowOf;

/**
 * 启动应用 (README 的启动命令): 服务端替身 → StartActivity 闪屏 3 秒 → MainActivity, 打印主界面的文字
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        System.out.println("server stand-in: " + server.baseUrl());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("splash: " + texts(start.getWindow().getDecorView()));
        // Without advancing the paused looper, getNextStartedActivity returns null and
        // next.getComponent() throws.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("splash finished: " + start.isFinishing() + ", next: " + next.getComponent().getClassName());

        // Building from the captured Intent keeps whatever extras the splash put on it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle(2000);
        for (String text : texts(main.get().getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
