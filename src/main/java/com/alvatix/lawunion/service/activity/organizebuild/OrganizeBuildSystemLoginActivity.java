/*
 * One login screen serves two destinations. The skip type in the launching intent picks the title
 * and which screen opens after a successful login request. start() writes the type into the
 * intent, and init() reads it back, with cloud service as the default. The click listener checks
 * both fields, sends the request, and finishes this screen once it answers.
 */
package com.alvatix.lawunion.service.activity.organizebuild;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.LoginJSON;
import com.alvatix.lawunion.bean.req.LoginReq;
import com.alvatix.lawunion.service.activity.cloudservice.RootDirectoryActivity;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 组织建设系统登录页面 和 云服务登录页面 （应用同一个登录页面，以skipType控制不同的显示）
 */
public class OrganizeBuildSystemLoginActivity extends ThemeTitleActivity {

    /**
     * Intent extra key shared by start() and init(); both must use it or the chosen type is lost
     * and the default applies.
     */
    private static final String SKIP_TYPE = "skipType";
    /**
     * Source-retained IntDef lets lint flag callers of start() that pass an int other than these
     * two values.
     */
    @IntDef({SkipType.org_build_system, SkipType.cloud_service})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SkipType {
        int org_build_system = 1;
        int cloud_service = 0;
    }

    private EditText etName;
    private EditText etPwd;
    private int skipType;

    @Override
    protected void init(TitleView mTitleView) {
        // A missing extra yields 0, which is cloud_service, so a launch that bypasses start()
        // shows the cloud service variant.
        skipType = getIntent().getIntExtra(SKIP_TYPE,SkipType.cloud_service);

        // Any other value matches no case, leaving the title unchanged here and opening nothing in
        // onResponse.
        switch (skipType){
            case SkipType.org_build_system:
                mTitleView.setTitle("组织建设系统");
                break;
            case SkipType.cloud_service:
                mTitleView.setTitle("云服务");
                break;
        }

        etName=findViewById(R.id.tv_name);
        etPwd=findViewById(R.id.et_pwd);

        findViewById(R.id.tv_login).setOnClickListener(onClickListener);
    }

    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            String name = etName.getText().toString();
            // Only the password is trimmed, so a name made only of spaces passes the empty check
            // while such a password is rejected as empty.
            String pwd = etPwd.getText().toString().trim();

            if (TextUtils.isEmpty(name)){
                Tip.showShort("请输入用户名");
                return;
            }
            if (TextUtils.isEmpty(pwd)){
                Tip.showShort("请输入密码");
                return;
            }

            // 用户名(手机号)和密码经服务端校验通过后才进入
            LoginReq loginReq = new LoginReq(name, pwd);
            // RxLifecycle binds the subscription to this activity's DESTROY event, so it is
            // disposed when the screen is destroyed and a late response does not reach the
            // callback.
            RxJavaHelper.getInstance().toSubscribe(loginReq.init().reqLogin(loginReq.getRequestBody()), true, "登录中...", OrganizeBuildSystemLoginActivity.this, ActivityEvent.DESTROY, new MyProgressSubscribe<LoginJSON>(mActivity) {
                @Override
                protected void onResponse(LoginJSON data) {
                    switch (skipType) {
                        case SkipType.org_build_system:
                            startActivity(OrganizeBuildSystemActivity.class);
                            break;
                        case SkipType.cloud_service:
                            startActivity(RootDirectoryActivity.class);
                            break;
                    }

                    // Finishing drops the login screen from the back stack, so pressing Back on
                    // the next screen does not return here.
                    finish();
                }
            });
        }
    };

    /**
     * Preferred entry point, since it stores the skip type under the key init() reads.
     */
    public static void start(Context context,@SkipType int skipType){
        Intent intent = new Intent(context, OrganizeBuildSystemLoginActivity.class);
        intent.putExtra(SKIP_TYPE, skipType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_organize_build_login;
    }
}
