/*
 * Shared base for the Robolectric tests: a static initializer starts one LawUnionServer on a free
 * port and publishes its URLs as system properties, so every subclass talks to the same server,
 * whose state carries over between tests. Helpers drive the app's own request classes
 * synchronously to register and log in users, read SMS codes from the server's internals, pump the
 * main looper until a condition holds or a time passes, and gather visible texts from a view tree.
 */
package com.alvatix.lawunion;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.lawunion.bean.json.LoginJSON;
import com.alvatix.lawunion.bean.json.RegisteJSON;
import com.alvatix.lawunion.bean.json.UserInfoJSON;
import com.alvatix.lawunion.bean.req.LoginReq;
import com.alvatix.lawunion.bean.req.RegisteReq;
import com.alvatix.lawunion.bean.req.VerifyCodeReqTest;
import com.alvatix.lawunion.utils.UserInfoMgr;
import com.alvatix.network.lawunion.rec.BaseRec;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import stubserver.LawUnionServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试基类: 本机启动服务端替身, 应用通过 lawunion.server / lawunion.upload 指向它
 */
public abstract class AppTestBase {

    /**
     * Set once by the static block below and shared by all subclasses.
     */
    protected static LawUnionServer server;
    private static final Random RANDOM = new Random();

    static {
        // Port 0 lets the server pick a free port; the properties are set when a subclass is first
        // loaded, before any of its test methods run.
        server = LawUnionServer.start(0);
        System.setProperty("lawunion.server", server.baseUrl());
        System.setProperty("lawunion.upload", server.uploadUrl());
    }

    /** 新手机号 (替身的状态在测试间保留) */
    static String freshMobile() {
        // "139" plus eight zero-padded digits from 0 to 99999999, e.g. nextInt giving 42 yields
        // "13900000042"; duplicates across runs are unlikely but possible.
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** 替身发到手机的短信验证码 (kind 1 注册, 2 密码) */
    static String sms(int kind, String mobile) {
        // Reads the server's private db field and its smsCodes map by reflection; keys are
        // "kind:mobile", e.g. "1:13900000042", and a missing code gives null.
        Object db = ReflectionHelpers.getField(server, "db");
        Map<String, String> codes = ReflectionHelpers.getField(db, "smsCodes");
        return codes.get(kind + ":" + mobile);
    }

    /** 经应用的请求类注册一个新用户 */
    static void register(String mobile, String password) {
        // Kind 1 asks for a registration code; blockingFirst waits for the response on the calling
        // thread.
        RegisteReq codeReq = new RegisteReq(1, password, Long.valueOf(mobile), "", "true");
        BaseRec<RegisteJSON> code = codeReq.init().reqCVerifyCode(codeReq.getRequestBody()).blockingFirst();
        assertNull(code.getData().getVerifyCode()); // 验证码不回给 App
        // The nickname takes the mobile from index 7 on, the last four digits of an 11-digit
        // number; the code comes from the server because the response above carries none.
        VerifyCodeReqTest req = new VerifyCodeReqTest("测试" + mobile.substring(7), password, mobile, "a@b.cn",
                sms(1, mobile));
        assertEquals(Integer.valueOf(0), req.init().reqCVerifyCodetest(req.getRequestBody()).blockingFirst().getCode());
    }

    /** 经 LoginReq 登录, store 时存下 token 和用户信息 */
    static BaseRec<LoginJSON> login(String mobile, String password, boolean store) {
        LoginReq req = new LoginReq(mobile, password);
        BaseRec<LoginJSON> rec = req.init().reqLogin(req.getRequestBody()).blockingFirst();
        // Only a response with data is stored; a failed login is returned as is so callers can
        // inspect its code.
        if (store && rec.getData() != null) {
            BaseMgrImpl.getInstance().getUserMgr().updateUserInfo(mobile, rec.getData().getToken());
            UserInfoMgr.setUserInfo(new UserInfoJSON(rec.getData().getName(), rec.getData().getId()));
        }
        return rec;
    }

    /** 注册并登录一个新用户 (替身按用户记下订阅、收藏、报名等) */
    static String loginNewUser() {
        String mobile = freshMobile();
        register(mobile, "pw1234");
        login(mobile, "pw1234", true);
        return mobile;
    }

    /** 空转主线程直到条件成立 (最多 10 秒) */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock because the looper is idled, not advanced; the 20 ms sleep
        // gives background network threads time to post their results.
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
            // The timeout is rethrown unchanged to keep its message; checked exceptions from
            // condition.call() or sleep are wrapped.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** 空转主线程一段时间, 让网络回调落地 */
    public static void settle(long millis) {
        // Unlike waitFor this always runs the full time; the final idle drains work posted during
        // the last sleep, which an interrupt skips by returning early.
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
        // A hidden or gone view prunes its whole subtree; texts are collected depth-first, and
        // buttons and EditTexts count since they are TextViews.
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
