/*
 * Drives the account screens end to end under Robolectric. It covers login and logout from the
 * Mine tab, registration with an SMS code, password change and reset, account cancellation,
 * expired-login handling, the form checks, the request body and the result transformer. Most tests
 * begin with a new number from freshMobile and prepare the account through register and login
 * before touching the UI. The static helpers wrap clicking, text entry, toast reading and popup
 * lookup, so each step clicks, settles, then asserts on a toast, a started Intent or the login
 * state.
 */
package com.alvatix.lawunion;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.lawunion.bean.data.Constants;
import com.alvatix.lawunion.bean.json.LoginJSON;
import com.alvatix.lawunion.bean.json.UserInfoJSON;
import com.alvatix.lawunion.bean.req.ChangePasswordReq;
import com.alvatix.lawunion.bean.req.LoginReq;
import com.alvatix.lawunion.bean.req.NewsListReq;
import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.home.activity.ChangePasswordActivity;
import com.alvatix.lawunion.register.LoginActivity;
import com.alvatix.lawunion.register.RegisterActivity;
import com.alvatix.lawunion.utils.UserInfoMgr;
import com.alvatix.network.lawunion.http.ApiException;
import com.alvatix.network.lawunion.http.TransformerResult;
import com.alvatix.network.lawunion.rec.BaseRec;
import com.base.network.rxjava.rec.PageData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 账号: 登录/退出、注册、修改密码/忘记密码、注销
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest extends AppTestBase {

    /**
     * Every UI step goes through here, so each click is followed by settle(50) before anything is
     * asserted.
     */
    static void click(View v) {
        v.performClick();
        settle(50);
    }

    /**
     * Casts the view to EditText; an id that belongs to another kind of view throws
     * ClassCastException.
     */
    static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** 按钮防连点 (ButtonUtils 1 秒) */
    static void slowClick(View v) throws InterruptedException {
        // Sleeps past the one-second guard before clicking so the click is not ignored. The
        // register-screen buttons are clicked this way in the tests below; the change-password
        // buttons are not.
        Thread.sleep(1100);
        click(v);
    }

    /** 点按钮, 等提示出现 */
    static void expect(View bt, String tip, boolean slow) throws InterruptedException {
        // Reset first so an older toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        if (slow) {
            slowClick(bt);
        } else {
            click(bt);
        }
        // Compares with tip.equals, so a null latest toast simply fails the check until a toast
        // appears.
        waitFor(() -> tip.equals(toast()));
    }

    static String toast() {
        // Null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    /** 启动主界面, 点底部"我的" */
    static ActivityController<MainActivity> mineTab() {
        // Marked as not first open before MainActivity is built, so the launch runs with that
        // setting in place.
        Constants.setFirstOpen(false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle(300);
        ((ViewGroup) main.get().findViewById(R.id.layout_bottom)).getChildAt(3).performClick();
        // Child index 3 of layout_bottom, the fourth item, is treated as the Mine tab. Reordering
        // the bottom bar breaks every test that calls this helper.
        settle(300);
        // Returns the controller rather than the activity, so callers can still drive pause,
        // resume, stop and destroy.
        return main;
    }

    static PopupWindow popup() {
        // Reads the latest popup shown anywhere in the app; the confirmation dialogs opened by the
        // Mine buttons are found through it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void loginFromMine() {
        // A new number per test keeps each account separate from accounts made by other tests or
        // runs.
        String mobile = freshMobile();
        register(mobile, "abc123");
        ActivityController<MainActivity> mc = mineTab();
        MainActivity main = mc.get();
        // Robolectric only records the started Intent and does not launch it, so the test builds
        // LoginActivity from the captured Intent itself.
        click(main.findViewById(R.id.mine_login));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View bt = login.findViewById(R.id.bt_login);
        // The login checks run in order: username, then password, then the agreement box. Each
        // click shows only the first unmet check.
        click(bt);
        assertEquals("请输入用户名（手机号）", toast());
        text(login, R.id.et_username, mobile);
        click(bt);
        assertEquals("请输入6-16位密码，区分大小写", toast());
        text(login, R.id.et_password, "abc123");
        click(bt);
        assertEquals("请勾选同意用户协议和隐私申明政策", toast());
        click(login.findViewById(R.id.iv_privacy_user));
        // Once the box is ticked, a wrong password is entered to reach the server's rejection
        // path.
        text(login, R.id.et_password, "abc999");
        click(bt);
        waitFor(() -> "手机号或密码错误".equals(toast()));
        // A failed login must neither close the screen nor mark the user as logged in.
        assertFalse(login.isFinishing() || BaseMgrImpl.getInstance().getUserMgr().isLogin());
        text(login, R.id.et_password, "abc123");
        // Tapping auto-login turns it off. The end of the test relies on this: without auto-login,
        // destroying MainActivity logs the user out.
        click(login.findViewById(R.id.tv_auto_login)); // 取消自动登录
        click(bt);
        waitFor(() -> login.isFinishing());
        assertEquals("登录成功", toast());
        assertTrue(BaseMgrImpl.getInstance().getUserMgr().isLogin());
        assertEquals(mobile, BaseMgrImpl.getPhone());
        // The display name is 测试 followed by the last four digits of the number: for 13800001234,
        // substring(7) gives 1234.
        assertEquals("测试" + mobile.substring(7), UserInfoMgr.getUserInfo().getUserName());
        assertFalse(Constants.isAutoLogin());

        // 回到"我的": 显示姓名和退出
        mc.pause().resume();
        // Pausing and resuming the screen is expected to refresh the Mine labels, which is why the
        // name is read only afterwards.
        assertEquals("测试" + mobile.substring(7), ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
        // 不自动登录: 退出应用即退出登录
        mc.pause().stop().destroy();
        assertFalse(BaseMgrImpl.getInstance().getUserMgr().isLogin());
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        String mobile = freshMobile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Register is opened from the login screen's link and is again built from the recorded
        // Intent.
        click(login.findViewById(R.id.tv_register));
        Intent intent = shadowOf(login).getNextStartedActivity();
        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        text(reg, R.id.et_name, "李四");
        text(reg, R.id.tv_phone, mobile);
        text(reg, R.id.et_email, "lisi@example.com");
        text(reg, R.id.et_pwd, "pass123");
        text(reg, R.id.et_confirmpassword, "pass123");
        final TextView getCode = reg.findViewById(R.id.tv_getnotecode);
        // slowClick is used because the get-code button is one of the guarded register-screen
        // buttons.
        slowClick(getCode);
        waitFor(() -> "验证码已发送".equals(toast()));
        // During the countdown the button is disabled and its text ends with s后重新获取.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("s后重新获取"));
        // Moves the main looper clock forward instead of sleeping, so the timer-driven countdown
        // finishes at once.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS); // 倒计时结束
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
        // Type 1 is passed for the registration code here; the password flows below use type 2.
        text(reg, R.id.et_notecode, sms(1, mobile));
        ((CheckBox) reg.findViewById(R.id.read)).setChecked(true);
        slowClick(reg.findViewById(R.id.bt_register));
        waitFor(() -> reg.isFinishing());
        assertEquals("注册成功,请重新登录", toast());
        // A direct login returning code 0 confirms, outside the UI, that the account exists on the
        // server.
        assertEquals(Integer.valueOf(0), login(mobile, "pass123", false).getCode());
    }

    @Test
    public void changePasswordLogoutForget() throws Exception {
        String mobile = freshMobile();
        register(mobile, "old123");
        login(mobile, "old123", true);
        // 我的 → 修改密码
        MainActivity main = mineTab().get();
        click(main.findViewById(R.id.mine_modify_password));
        Intent intent = shadowOf(main).getNextStartedActivity();
        final ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        // Opened from the Mine tab by a logged-in user, the screen hides the phone row.
        assertEquals(View.GONE, change.findViewById(R.id.layout_phone).getVisibility());
        final TextView getCode = change.findViewById(R.id.change_password_button_gain_verify_code);
        click(getCode);
        waitFor(() -> "验证码已发送".equals(toast()));
        assertFalse(getCode.isEnabled());
        text(change, R.id.change_password_edittext_old, "old123");
        text(change, R.id.change_password_edittext_new, "new123");
        text(change, R.id.change_password_edittext_again, "new123");
        text(change, R.id.change_password_edittext_verify_code, sms(2, mobile));
        click(change.findViewById(R.id.change_password_button_update_acknowledge));
        waitFor(() -> change.isFinishing());
        assertEquals("密码修改成功", toast());
        // After the change, the old password is refused with code 1 and the new one is accepted
        // with code 0.
        assertEquals(Integer.valueOf(1), login(mobile, "old123", false).getCode());
        assertEquals(Integer.valueOf(0), login(mobile, "new123", false).getCode());

        // 我的 → 退出登录 → 登录页 → 忘记密码
        click(main.findViewById(R.id.mine_login_out));
        // Logging out needs the popup to be confirmed; afterwards the Mine tab shows login again
        // and hides logout.
        click(popup().getContentView().findViewById(R.id.item_quit_yes));
        assertFalse(BaseMgrImpl.getInstance().getUserMgr().isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mine_login_out).getVisibility());
        click(main.findViewById(R.id.mine_login));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(login.findViewById(R.id.tv_forget_pwd));
        intent = shadowOf(login).getNextStartedActivity();
        // The same activity handles forgotten passwords. Opened from the forget link, it shows the
        // phone row, hides the old-password row and is titled 忘记密码.
        final ChangePasswordActivity forget = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, forget.findViewById(R.id.layout_phone).getVisibility());
        assertEquals(View.GONE, forget.findViewById(R.id.layout_old_pwd).getVisibility());
        assertTrue(texts(forget.getWindow().getDecorView()).contains("忘记密码"));
        text(forget, R.id.et_phone, mobile);
        click(forget.findViewById(R.id.change_password_button_gain_verify_code));
        waitFor(() -> "验证码已发送".equals(toast()));
        text(forget, R.id.change_password_edittext_new, "fgt123");
        text(forget, R.id.change_password_edittext_again, "fgt123");
        text(forget, R.id.change_password_edittext_verify_code, sms(2, mobile));
        click(forget.findViewById(R.id.change_password_button_update_acknowledge));
        waitFor(() -> forget.isFinishing());
        // The reset succeeds without the old password ever being entered.
        assertEquals(Integer.valueOf(0), login(mobile, "fgt123", false).getCode());
    }

    @Test
    public void cancelAccount() {
        String mobile = freshMobile();
        register(mobile, "can123");
        login(mobile, "can123", true);
        MainActivity main = mineTab().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_cancel).getVisibility());
        click(main.findViewById(R.id.mine_cancel));
        // Cancellation finishes asynchronously, so the test waits for the login state to drop
        // rather than asserting at once.
        click(popup().getContentView().findViewById(R.id.item_cancel_yes));
        waitFor(() -> !BaseMgrImpl.getInstance().getUserMgr().isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_login).getVisibility());
        BaseRec<LoginJSON> rec = login(mobile, "can123", false);
        // A cancelled account gets the same answer as a wrong password: code 1 and 手机号或密码错误.
        assertEquals(Integer.valueOf(1), rec.getCode());
        assertEquals("手机号或密码错误", rec.getMsg());
    }

    /** 1001: 过期 token 做需要用户的操作 → 清除登录, 打开登录页 */
    @Test
    public void loginExpiredOpensLogin() {
        // This token exists only on the device; the server never issued it, so the cancel call
        // that follows is answered as an expired login.
        BaseMgrImpl.getInstance().getUserMgr().updateUserInfo("13800000000", "stale-token");
        // User info is saved along with the token so the logged-in state is complete before
        // MainActivity is built.
        UserInfoMgr.setUserInfo(new UserInfoJSON("张三", 1));
        MainActivity main = mineTab().get();
        click(main.findViewById(R.id.mine_cancel));
        click(popup().getContentView().findViewById(R.id.item_cancel_yes));
        waitFor(() -> !BaseMgrImpl.getInstance().getUserMgr().isLogin());
        assertEquals("当前登录已失效，请重新登录！", toast());
        // Handling the expiry must both clear the login and start LoginActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** 注册、修改密码的检查: 空项、两次密码不一致、验证码错误、协议、原密码错误 */
    @Test
    public void registerAndPasswordChecks() throws Exception {
        String mobile = freshMobile();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View btReg = reg.findViewById(R.id.bt_register);
        // Register checks stop at the first failure, so the fields are filled step by step: name,
        // matching passwords, code present, agreement ticked, then the server's code check.
        expect(btReg, "请输入真实姓名", true);
        text(reg, R.id.et_name, "王五");
        text(reg, R.id.tv_phone, mobile);
        text(reg, R.id.et_email, "ww@example.com");
        text(reg, R.id.et_pwd, "pass123");
        text(reg, R.id.et_confirmpassword, "pass124");
        // pass124 differs from pass123, which triggers the mismatch tip before any code is needed.
        expect(btReg, "两个密码不一致，请重新输入", true);
        text(reg, R.id.et_confirmpassword, "pass123");
        expect(btReg, "请输入短信验证码", true);
        expect(reg.findViewById(R.id.tv_getnotecode), "验证码已发送", true);
        // Appending 0 makes the text one digit longer than the real code, so it passes the
        // non-empty check and can be rejected only by the server.
        text(reg, R.id.et_notecode, sms(1, mobile) + "0");
        expect(btReg, "请同意隐私权相关政策", true);
        ((CheckBox) reg.findViewById(R.id.read)).setChecked(true);
        expect(btReg, "验证码错误", true); // 服务端校验
        assertFalse(reg.isFinishing());
        // Code 1 shows that the rejected attempt created no account.
        assertEquals(Integer.valueOf(1), login(mobile, "pass123", false).getCode()); // 没有注册

        register(mobile, "old123");
        login(mobile, "old123", true);
        // isForgetPwd false opens the change-password mode directly, without going through the
        // Mine tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class).putExtra("isForgetPwd", false);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        View btOk = change.findViewById(R.id.change_password_button_update_acknowledge);
        // The change screen checks old password, new password, confirmation and code, in that
        // order, and only then whether the new and confirm fields match.
        expect(btOk, "请输入原密码!!!", false);
        text(change, R.id.change_password_edittext_old, "bad123");
        expect(btOk, "请输入新密码!!!", false);
        text(change, R.id.change_password_edittext_new, "new123");
        expect(btOk, "请确认密码!!!", false);
        text(change, R.id.change_password_edittext_again, "new124");
        expect(btOk, "请输入验证码!!!", false);
        // 1234567 only needs to be non-empty here; once a code has been requested, the server
        // refuses it as 验证码错误.
        text(change, R.id.change_password_edittext_verify_code, "1234567");
        expect(btOk, "两次密码输入不一致!!!", false);
        text(change, R.id.change_password_edittext_again, "new123");
        expect(change.findViewById(R.id.change_password_button_gain_verify_code), "验证码已发送", false);
        expect(btOk, "验证码错误", false);
        text(change, R.id.change_password_edittext_verify_code, sms(2, mobile));
        // With a valid code, the server reports the wrong old password bad123.
        expect(btOk, "原密码错误", false);
        assertFalse(change.isFinishing());
        // None of the failed attempts changed the password.
        assertEquals(Integer.valueOf(0), login(mobile, "old123", false).getCode());
    }

    /** 请求体: 请求类及父类的字段、requestCode, 登录后加 token, 空字段不发 */
    @Test
    public void requestBody() throws Exception {
        // Built before any token is stored, so the body must carry no token; the null third
        // argument must not appear in the JSON either.
        ChangePasswordReq req = new ChangePasswordReq(2, "13900000001", null, "new123", "654321");
        JsonObject json = body(req);
        assertEquals("application/json; charset=utf-8", req.getRequestBody().contentType().toString());
        assertEquals(2, json.get("requestCode").getAsInt());
        assertEquals("13900000001", json.get("mobile").getAsString());
        assertEquals("new123", json.get("newPassword").getAsString());
        assertEquals("654321", json.get("verifyCode").getAsString());
        assertFalse(json.has("password") || json.has("token"));
        // Once a token is stored, later request bodies include it, even a login request's.
        BaseMgrImpl.getInstance().getUserMgr().updateUserInfo("13900000001", "tok-9");
        assertEquals("tok-9", body(new LoginReq("13900000001", "x")).get("token").getAsString());
        // LoginReq carries request code 0 without taking it as an argument.
        assertEquals(0, body(new LoginReq("13900000001", "x")).get("requestCode").getAsInt());
    }

    /**
     * Writes the OkHttp body into an okio Buffer and parses the UTF-8 text, so the tests check the
     * exact bytes that would be sent.
     */
    static JsonObject body(BaseReq req) throws IOException {
        okio.Buffer buffer = new okio.Buffer();
        req.getRequestBody().writeTo(buffer);
        return JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
    }

    /** TransformerResult: data、rows+total → PageData、错误 → ApiException、失败当结果 */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void transformerResult() {
        String mobile = freshMobile();
        register(mobile, "tr1234");
        BaseRec<LoginJSON> ok = login(mobile, "tr1234", false);
        // A successful record passes its data through unchanged: the token after the transform
        // equals the token in the raw record.
        assertEquals(ok.getData().getToken(), new TransformerResult<LoginJSON>().transformerResult(ok).blockingFirst().getToken());

        // A list request whose response uses rows and total; raw types let the transform run
        // without naming the element type.
        NewsListReq news = new NewsListReq(1, 25);
        BaseRec rows = news.init().reqNewsList(news.getRequestBody()).blockingFirst();
        // Such a record comes out as PageData holding the record's own rows list and total.
        PageData<List> page = (PageData<List>) new TransformerResult().transformerResult(rows).blockingFirst();
        assertFalse(page.getList().isEmpty());
        assertEquals(rows.getRows(), page.getList());
        assertEquals(rows.getTotal(), page.getTotal());

        BaseRec<LoginJSON> bad = login(mobile, "wrong1", false);
        // A failed login with code 1 becomes an ApiException error that carries the server message
        // and the original record.
        TestObserver<LoginJSON> t = new TransformerResult<LoginJSON>().transformerResult(bad).test();
        t.assertError(ApiException.class);
        ApiException e = (ApiException) t.errors().get(0);
        assertEquals("手机号或密码错误", e.getMessage());
        assertEquals(Integer.valueOf(1), e.getRec().getCode());
        // When constructed with true, the same failure completes with no value and no error.
        new TransformerResult<LoginJSON>(true).transformerResult(bad).test().assertNoErrors().assertNoValues().assertComplete();
    }
}
