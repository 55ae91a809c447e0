/*
 * Login screen that checks the username, the password and the agreement tick, then sends a login
 * request. On success it stores the token, the user's name and id and the auto-login choice, then
 * finishes with RESULT_OK. As the user types, the password field is filtered so it holds only
 * ASCII letters, digits and underscores. Secondary links open password recovery, registration and
 * the agreement page.
 */
package com.alvatix.lawunion.register;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.base.base.BaseWebViewActivity;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.base.utils.text.UserPrivateUtils;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.base.ThemeWebViewActivity;
import com.alvatix.lawunion.bean.data.Constants;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.LoginJSON;
import com.alvatix.lawunion.bean.json.UserInfoJSON;
import com.alvatix.lawunion.bean.req.LoginReq;
import com.alvatix.lawunion.home.activity.ChangePasswordActivity;
import com.alvatix.lawunion.utils.UserInfoMgr;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class LoginActivity extends ThemeTitleActivity {

    private Button login;//登录按钮
    private EditText et_username;//用户名
    private EditText et_password;//密码
    private TextView tvAutoLogin, tvRegister;

    private UserPrivateUtils userPrivateUtils;

    @Override
    protected void init(TitleView titleView) {

        titleView.setTitle("登录");

        login = findViewById(R.id.bt_login);
        et_password = findViewById(R.id.et_password);
        et_username = findViewById(R.id.et_username);
        // Only the password is filtered; the username keeps whatever characters are typed.
        et_password.addTextChangedListener(new SearchWatcher(et_password));
        findViewById(R.id.tv_forget_pwd).setOnClickListener(onClickListener);

        tvAutoLogin = findViewById(R.id.tv_auto_login);
        // The toggle starts from the saved auto-login setting. Taps only flip the view's selected
        // flag until login succeeds.
        tvAutoLogin.setSelected(Constants.isAutoLogin());
        tvAutoLogin.setOnClickListener(onClickListener);

        tvRegister = findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(onClickListener);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed values are both checked and sent, so spaces around the username are
                // dropped.
                final String username = et_username.getText().toString().trim();
                final String password = et_password.getText().toString().trim();

                if (TextUtils.isEmpty(username)) {
                    Tip.showShort("请输入用户名（手机号）");
                    return;
                }

                // Length is checked on the trimmed value: 6 and 16 characters pass, while 5 or 17
                // are rejected with the same tip.
                if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {//必须输入6-16位密码
                    Tip.showShort("请输入6-16位密码，区分大小写");
                    return;
                }

                if (!userPrivateUtils.isUserPrivate()) {
                    Tip.showShort("请勾选同意用户协议和隐私申明政策");
                    return;
                }

                LoginReq loginReq = new LoginReq(username, password);
                RxJavaHelper.getInstance().toSubscribe(loginReq.init().reqLogin(loginReq.getRequestBody()), true, "登录中...", LoginActivity.this, ActivityEvent.DESTROY, new MyProgressSubscribe<LoginJSON>(mActivity) {
                    @Override
                    protected void onResponse(LoginJSON data) {
                        Tip.showShort("登录成功");

                        // The auto-login choice is saved only here, after success, so toggling it
                        // without logging in changes nothing that is stored.
                        Constants.loginVerifyAutoLogin(tvAutoLogin.isSelected());

                        // The token is stored against the username as typed and trimmed, not
                        // against a name from the response.
                        BaseMgrImpl.getInstance().getUserMgr().updateUserInfo(username,data.getToken());

                        UserInfoJSON userInfoJSON = new UserInfoJSON(data.getName(), data.getId());
                        UserInfoMgr.setUserInfo(userInfoJSON);

                        // RESULT_OK tells a caller that started this screen for a result that
                        // login completed.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });

        // The agreement starts as not accepted, so the login check fails until it is ticked.
        // Building this after the login listener works because that listener reads it only on a
        // click, after init has returned.
        userPrivateUtils = new UserPrivateUtils.Builder(findViewById(R.id.iv_privacy_user), findViewById(R.id.tv_privacy_user))
                .isUserPrivate(false)
                .text("同意用户协议和隐私声明政策")
                .clickTextArray(new String[]{"用户协议", "隐私声明"})
                .clickTextColor(getResources().getColor(R.color.blue_16))
                .clickTextHighlightColor(getResources().getColor(android.R.color.transparent))
                .onClickableListener(new UserPrivateUtils.OnClickAbleListener() {
                    @Override
                    public void onClick(int position, String clickText, @NonNull View widget) {
                        // Either clickable phrase opens the same web page; position and clickText
                        // are ignored.
                        new BaseWebViewActivity.Builder("http://www.portal.example/test.html", "示范机构")
                                .isShowProgress(true)
                                .progressDrawable(R.drawable.progress_drawable_theme_web_view)
                                .build(mActivity, ThemeWebViewActivity.class);
                    }
                })
                .build();
    }


    // 将非法字符过滤掉
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 只允许字母、数字和下划线
        String regEx = "[^a-zA-Z0-9_]";
        // The character class is negated, so every other character, including spaces and non-ASCII
        // letters, is removed: "ab c!1" becomes "abc1". The trim then has nothing left to strip.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // 清除掉所有特殊字符
        return m.replaceAll("").trim();
    }


    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            switch (v.getId()) {
                case R.id.tv_forget_pwd:
                    ChangePasswordActivity.start(mActivity, true);
                    break;
                case R.id.tv_auto_login:
                    v.setSelected(!v.isSelected());
                    break;
                case R.id.tv_register:
                    startActivity(RegisterActivity.class);
                    break;
            }
        }


    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    class SearchWatcher implements TextWatcher {

        private EditText editText;//声明文本框

        public SearchWatcher(EditText edit) {
            this.editText = edit;
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // The text is read from the field rather than from s. When it holds any disallowed
            // character, the filtered text replaces it and the cursor jumps to the end. setText
            // fires this callback again, but the text is then already clean, so the replacement
            // stops after one round.
            String editable = editText.getText().toString();
            String str = stringFilter(editable.toString());
            if (!editable.equals(str)) {
                editText.setText(str);
                //设置新的光标所在位置
                editText.setSelection(str.length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
