package com.alvatix.lawunion;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.LawUnionServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试基类: 本机启动服务端替身, 应用通过 lawunion.server / lawunion.upload 指向它
 */
public abstract class AppTestBase {

    protected static LawUnionServer server;

    static {
        server = LawUnionServer.start(0);
        System.setProperty("lawunion.server", server.baseUrl());
        System.setProperty("lawunion.upload", server.uploadUrl());
    }

    /** 空转主线程直到条件成立 (最多 10 秒) */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in 10s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** 空转主线程一段时间, 让网络回调落地 */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** 界面上可见的全部文字 */
    public static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        collect(view, list);
        return list;
    }

    private static void collect(View view, List<String> list) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), list);
            }
        }
    }
}
