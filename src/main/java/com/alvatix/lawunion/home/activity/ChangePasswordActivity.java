/*
 * Lets the user set a new password in one of two modes picked by a boolean intent extra: a normal
 * change that asks for the old password, or a forgotten-password reset that asks for a phone
 * number instead. Both modes need an SMS verification code. The code button requests a code and,
 * once the request succeeds, starts a 60-second countdown on itself. The confirm button checks the
 * fields and passes them to netWork, which builds the request for the current mode and closes the
 * screen on success. Both requests are bound to the DESTROY event of this activity, and the
 * countdown timer is cancelled in onDestroy.
 */
package com.alvatix.lawunion.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.base.utils.time.VerifyCodeCountDownTimer;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.CPasswordVerifyCodeJSON;
import com.alvatix.lawunion.bean.req.ChangePasswordReq;
import com.alvatix.lawunion.bean.req.ChangePasswordVerifyCodeReq;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 更改密码
 */
public class ChangePasswordActivity extends ThemeTitleActivity {

    private EditText editText_old;

    private EditText change_password_edittext_new, change_password_edittext_again, change_password_edittext_verify_code;//新密码、再次输入密码、验证码

    private TextView change_password_button_gain_verify_code;//获取验证码

    private Button change_password_button_update_acknowledge;//确认修改

    /**
     * Counts 60 000 ms in 1 000 ms ticks, which is 60 ticks. It is started only after a code
     * request succeeds and is cancelled in onDestroy.
     */
    private VerifyCodeCountDownTimer verifyCodeCountDownTimer = new VerifyCodeCountDownTimer(60 * 1000, 1000);

    //忘记密码
    private static final String IS_FORGET_PWD = "isForgetPwd";
    /**
     * Read once in init, defaulting to false when the extra is absent. It decides which rows are
     * visible, which field is required, and which phone number the requests carry.
     */
    private boolean isForgetPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void init(TitleView view) {
        // Must be set before initView runs, because the visibility of the old-password and phone
        // rows depends on it.
        isForgetPwd = getIntent().getBooleanExtra(IS_FORGET_PWD, false);
        view.setTitle(isForgetPwd ? "忘记密码" :"修改密码");
        initView();
        onListener();
    }

    public void initView() {
        // Forget mode hides the old-password row and shows the phone row. Normal mode does the
        // reverse.
        findViewById(R.id.layout_old_pwd).setVisibility(isForgetPwd ? View.GONE : View.VISIBLE);
        findViewById(R.id.layout_phone).setVisibility(isForgetPwd ? View.VISIBLE : View.GONE);
        editText_old = findViewById(R.id.change_password_edittext_old);
        change_password_edittext_new = findViewById(R.id.change_password_edittext_new);
        change_password_edittext_again = findViewById(R.id.change_password_edittext_again);
        change_password_edittext_verify_code = findViewById(R.id.change_password_edittext_verify_code);

        change_password_button_gain_verify_code = findViewById(R.id.change_password_button_gain_verify_code);
        change_password_button_update_acknowledge = findViewById(R.id.change_password_button_update_acknowledge);

        SpannableString expName = new SpannableString("6~16个字符,区分大小写");
        // The span covers the whole hint, from 0 to its length, and sets it to 13 in
        // device-independent units.
        expName.setSpan(new AbsoluteSizeSpan(13, true), 0, expName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText_old.setHint(new SpannableString(expName));
    }

    public void onListener() {
        change_password_button_gain_verify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = "";
                // In forget mode the number is taken from the visible phone field and must not be
                // empty. Otherwise the stored account phone is used.
                if(isForgetPwd) {
                    phone = ((EditText) findViewById(R.id.et_phone)).getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        Tip.showShort("请输入手机号");
                        return;
                    }
                } else {
                    phone = BaseMgrImpl.getPhone();
                }
                netWorkVerifyCode(phone);
            }
        });

        change_password_button_update_acknowledge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        change_password_button_update_acknowledge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The phone field is read in both modes. In normal mode this value is unused,
                // because netWork substitutes the stored phone.
                String phone = ((EditText) findViewById(R.id.et_phone)).getText().toString();
                // The passwords are trimmed, so an input of only spaces counts as empty. The
                // verification code is not trimmed.
                String oldPassword = editText_old.getText().toString().trim();
                String newPassword = change_password_edittext_new.getText().toString().trim();
                String newPasswordAgain = change_password_edittext_again.getText().toString().trim();
                String verifyCodeInput = change_password_edittext_verify_code.getText().toString();
                // The checks run in a fixed order and stop at the first failure with a single
                // toast. The order is: phone or old password depending on mode, then the new
                // password, the confirmation, the code, and finally whether the two passwords
                // match.
                if(isForgetPwd) {
                    if(TextUtils.isEmpty(phone)) {
                        Tip.showShort("请输入手机号");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(oldPassword)) {
                        Tip.showShort("请输入原密码!!!");
                        return;
                    }
                }

                if (TextUtils.isEmpty(newPassword)) {
                    Tip.showShort("请输入新密码!!!");
                    return;
                }

                if (TextUtils.isEmpty(newPasswordAgain)) {
                    Tip.showShort("请确认密码!!!");
                    return;
                }

                if (TextUtils.isEmpty(verifyCodeInput)) {
                    Tip.showShort("请输入验证码!!!");
                    return;
                }

                // The comparison uses the trimmed values, so "abc " and "abc" count as equal.
                if (!TextUtils.equals(newPassword, newPasswordAgain)) {
                    Tip.showShort("两次密码输入不一致!!!");
                    return;
                }
                netWork(phone, oldPassword, newPassword, verifyCodeInput);
            }

        });
    }

    public void netWorkVerifyCode(String phone) {
        ChangePasswordVerifyCodeReq reqData = new ChangePasswordVerifyCodeReq(2, phone, "true");
        RxJavaHelper.getInstance().toSubscribe(reqData.init().reqCPasswordVerifyCode(reqData.getRequestBody()), true, "请稍后...", this, ActivityEvent.DESTROY, new MyProgressSubscribe<CPasswordVerifyCodeJSON>(mActivity) {

            @Override
            protected void onResponse(CPasswordVerifyCodeJSON o) {
                // 验证码只发到手机, 由服务端校验
                Tip.showShort("验证码已发送");
                // The countdown starts only when the request succeeds, so a failed request leaves
                // the button free to be tapped again.
                verifyCodeCountDownTimer.start(change_password_button_gain_verify_code);
            }
        });
    }

    public void netWork(String phone, String oldPwd, String newPwd, String verifyCode) {
        Integer requestCode = 2;
        ChangePasswordReq reqData;
        if(isForgetPwd) {
             // Forget mode sends the entered phone with a null old password. Normal mode sends the
             // stored account phone together with the old password.
             reqData = new ChangePasswordReq(requestCode, phone, null, newPwd, verifyCode);
        } else {
            String mobile = BaseMgrImpl.getPhone();
            reqData = new ChangePasswordReq(requestCode, mobile, oldPwd, newPwd, verifyCode);
        }

        RxJavaHelper.getInstance().toSubscribe(reqData.init().reqCPassword(reqData.getRequestBody()), true, "请稍后...", this, ActivityEvent.DESTROY, new MyProgressSubscribe<Object>(mActivity) {
            @Override
            protected void onResponse(Object o) {
                Tip.showShort("密码修改成功");
                // The screen closes only on success. On failure the inputs stay in place for
                // another try.
                ChangePasswordActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the timer before teardown so it no longer ticks onto the button of a destroyed
        // screen.
        verifyCodeCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Callers choose the mode here. The flag travels in the intent and is read back in init.
     */
    public static void start(Context context, boolean isForgetPwd) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra(IS_FORGET_PWD, isForgetPwd);
        context.startActivity(intent);
    }
}
