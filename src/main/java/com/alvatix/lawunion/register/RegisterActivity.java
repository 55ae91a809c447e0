/*
 * Runs a registration screen. init looks up the form views, filters the password field as it is
 * typed, and wires three click handlers. The SMS-code handler checks the phone number and posts a
 * request built from phone, password and email. On success it starts a 60-second countdown on the
 * same text view. The register handler validates the fields in a fixed order, stops at the first
 * failure with a toast, then posts name, password, phone, email and the SMS code, and closes the
 * activity on success. The countdown is shared state that onDestroy cancels.
 */
package com.alvatix.lawunion.register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatix.base.base.BaseWebViewActivity;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.base.utils.time.VerifyCodeCountDownTimer;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleRightActivity;
import com.alvatix.lawunion.base.ThemeWebViewActivity;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.RegisteJSON;
import com.alvatix.lawunion.bean.req.RegisteReq;
import com.alvatix.lawunion.bean.req.VerifyCodeReqTest;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;
import com.alvatix.lawunion.utils.ButtonUtils;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegisterActivity extends ThemeTitleRightActivity {
    private EditText et_name,et_phone,et_email,et_pwd,et_code,et_confirmpassword,et_notecode;
    private ImageView tv_getcode;
    private TextView tv_getnotecode;
    private TextView tv_privacy;
    private Button bt_register;
    /**
     * Runs 60,000 ms in total and ticks every 1,000 ms, so 60 ticks. It is started on the SMS-code
     * view only after a successful send, and cancelled when the activity is destroyed.
     */
    private VerifyCodeCountDownTimer verifyCodeCountDownTimer = new VerifyCodeCountDownTimer(60 * 1000, 1000);//创建CountDownTimer对象
    private CheckBox checkRead;
    String alCodePic ;

    @Override
    protected void init(TitleView titleView) {
        titleView.setTitle("注册");
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.tv_phone);
        et_email = findViewById(R.id.et_email);
        et_pwd = findViewById(R.id.et_pwd);
        et_confirmpassword =findViewById(R.id.et_confirmpassword);
        et_code =findViewById(R.id.et_code);
        et_notecode =findViewById(R.id.et_notecode);
        tv_getcode = findViewById(R.id.tv_getcode);
        tv_getnotecode = findViewById(R.id.tv_getnotecode);
        tv_privacy = findViewById(R.id.tv_privacy) ;
        bt_register = findViewById(R.id.bt_register);
        checkRead = findViewById(R.id.read);
        // The watcher rewrites the password field on every change, so only letters, digits and
        // underscores stay in it. The 6–16 length check below therefore counts filtered characters
        // only.
        et_pwd.addTextChangedListener(new SearchWatcher(et_pwd));
        tv_getnotecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (ButtonUtils.isFastDoubleClick(RegisterActivity.this)) {
                    return;
                }
                if(et_phone.getText().toString().equals("") ){
                    Tip.showShort("请输入手机号");
                }else if(!isMobile(et_phone.getText().toString())){
                    Tip.showShort("请输入正确的手机号");
                }
                else {//发送并处理验证码请求

                    // Reached only after isMobile accepted exactly 11 digits, so parsing cannot
                    // fail and the value fits easily in a long.
                    Long phone = Long.valueOf(et_phone.getText().toString().trim());
                    RegisteReq reg = new RegisteReq(HttpApiType.register,et_pwd.getText().toString().trim(),phone,et_email.getText().toString().trim(),"true");
                    RxJavaHelper
                            .getInstance()
                            .toSubscribe(reg.init().reqCVerifyCode(reg.getRequestBody()),
                                    true,
                                    RegisterActivity.this,
                                    ActivityEvent.DESTROY,
                                    new MyProgressSubscribe<RegisteJSON>(mActivity) {
                                        @Override
                                        protected void onResponse(RegisteJSON response) {//响应成功


                                            Tip.showShort("验证码已发送");
                                            // The countdown starts inside onResponse, so a failed
                                            // send does not start it.
                                            verifyCodeCountDownTimer.start(tv_getnotecode);

                                        }
                                    });
                }
            }

        });

        // 隐私政策
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the privacy policy page in ThemeWebViewActivity with a progress bar styled
                // by the theme drawable.
                new BaseWebViewActivity.Builder("http://www.portal.example/test.html", "示例机构")
                        .isShowProgress(true)
                        .progressDrawable(R.drawable.progress_drawable_theme_web_view)
                        .build(mActivity, ThemeWebViewActivity.class);
            }
        });

/**
 * 对于最后注册按钮的实现：
 * 首先要对用户输入的各个字段进行输入合规性检测，并给予相应的输入警示
 * 其次就是要收集可以注册的用户信息，并向后台发送请求及相对应的处理
 * 注册顺序必须：
 * 1）要满足输入框的合规要求
 * 2）必须输入短信验证码，由服务器端校验它与上一步点击“获取验证码”发出的验证码相同
 */
        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (ButtonUtils.isFastDoubleClick(RegisterActivity.this)) {
                    return;
                }
                // Checks run in order: name, phone, password presence and length, email,
                // confirmation, SMS code, then the privacy checkbox. Each one returns on failure,
                // so only the first problem is shown; with an empty name and a bad email, only the
                // name prompt appears.
                if(et_name.getText().toString().equals("")){
                    Tip.showShort("请输入真实姓名");
                    return;
                }
                if(et_phone.getText().toString().equals("") ){
                    Tip.showShort("请输入手机号");
                    return;}
                else if(!isMobile(et_phone.getText().toString())){
                    Tip.showShort("请输入正确的手机号");
                    return;
                }

                if(et_pwd.getText().toString().equals("")){
                    Tip.showShort("请输入密码");
                    return;
                }
                // length() counts the field's current, already filtered text; "abc12" (5) is
                // rejected, "abc123" (6) passes, and 17 characters are rejected.
                if( et_pwd.length() <6 || et_pwd.length() >16){
                    Tip.showShort("请输入6-16位密码，区分大小写");
                    return;
                }
                /*
                邮箱@前面的字符仅支持“[a-zA-Z0-9_\-\.]”，且@符号不能缺省
                 */
                if(!isEmail(et_email.getText().toString())) {
                    Tip.showShort("请输入正确格式的邮箱");
                    return;
                }
                if(et_confirmpassword.getText().toString().equals("")){
                    Tip.showShort("请确认密码");
                    return;}
                // Exact, case-sensitive comparison of the two fields; the confirmation field has
                // no filter, so any character it holds that the password field strips makes them
                // differ.
                if(!et_pwd.getText().toString().equals(et_confirmpassword.getText().toString())){
                    Tip.showShort("两个密码不一致，请重新输入");
                    return;
                }
                if(et_notecode.getText().toString().equals("")){
                    Tip.showShort("请输入短信验证码");
                    return;}
                if(!checkRead.isChecked()){
                    Tip.showShort("请同意隐私权相关政策");
                    return;
                }
/*
对于用户各项输入内容验证全部通过，则收集用户输入信息，发出向后台完成注册请求（短信验证码由后台校验）
 */
                String phone = et_phone.getText().toString().trim();
                String email = et_email.getText().toString().trim();
                String verifyCode = et_notecode.getText().toString().trim();
                String password = et_pwd.getText().toString().trim();
                // The client only checks that the SMS code is non-empty; the phone goes here as a
                // string, unlike the Long used by the SMS request.
                VerifyCodeReqTest vcrt = new VerifyCodeReqTest(et_name.getText().toString(),password,phone,email,verifyCode);

                RxJavaHelper.getInstance().toSubscribe(  vcrt.init().reqCVerifyCodetest(vcrt.getRequestBody()),
                        true, "Loading...",
                        RegisterActivity.this,
                        ActivityEvent.DESTROY,
                        new MyProgressSubscribe(mActivity) {
                            @Override
                            protected void onResponse(Object response) {

                                Tip.showShort("注册成功,请重新登录");
                                // Closes the screen only from onResponse; when the request does
                                // not succeed this is not called, so the form stays open with its
                                // input.
                                finish();
                            }
                        });
            }
        });
    }
/*
该类主要完成输入框的字符过滤，即禁止输入中文、空格、特殊符号的方法，仅允许大小写字母、数字、下划线（_）的输入；
 */
    class SearchWatcher implements TextWatcher {
        /**
         * The field being watched, which is also the one the watcher rewrites.
         */
        private EditText et;

        public SearchWatcher(EditText text) {
            this.et = text;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s. setText triggers this callback again, but by then the
            // text already equals its filtered form, so the comparison ends the repetition.
            // setSelection puts the cursor at the end: typing "ab c" leaves "abc" with the cursor
            // at 3.
            String content = et.getText().toString();
            String result = stringFilter(content.toString());
            if( !content.equals(result) ){
                et.setText(result);
                et.setSelection(result.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    // 仅保留字母、数字和下划线
    public static String stringFilter(String str) throws PatternSyntaxException {
        // The negated class matches every character that is not an ASCII letter, digit or
        // underscore, and replaceAll deletes them: "Pa ss-1" becomes "Pass1". Whitespace is
        // already removed by then, so trim has nothing left to strip.
        String regEx = "[^a-zA-Z0-9_]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 验证邮箱输入是否合法
     */
    public boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * 判断手机号是否合理
     */
    public static boolean isMobile(String mobile) {
        // Null or empty input gives false; otherwise the number must be exactly 11 ASCII digits.
        // "13800138000" passes, while a leading "+86" or a 10-digit number fails.
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }else
            return mobile.matches("^\\d{11}$");
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no further ticks update the text view of a
        // destroyed activity.
        verifyCodeCountDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        // No listener is supplied for the title bar's right-side action.
        return null;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}
