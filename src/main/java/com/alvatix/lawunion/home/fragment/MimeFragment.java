/*
 * Shows the personal-center page and routes taps on its menu entries to other screens,
 * confirmation popups or server requests. init wires every menu view to this fragment's onClick,
 * and onResume recomputes which login-related entries are visible each time the page comes back to
 * the foreground. onClick first sends logged-out users to LoginActivity for every entry except
 * register, then dispatches by view id. The logout and account-cancel entries each build a
 * confirmation popup and dim the host window while it is shown. On confirmation they clear the
 * stored user and refresh the page through updateLoginStatus.
 */
package com.alvatix.lawunion.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatix.base.base.BaseWebViewActivity;
import com.alvatix.base.bean.RichTextInfo;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeFragment;
import com.alvatix.lawunion.base.ThemeRichTextWebViewActivity;
import com.alvatix.lawunion.base.ThemeWebViewActivity;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.req.CancelReq;
import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;
import com.alvatix.lawunion.home.activity.ChangePasswordActivity;
import com.alvatix.lawunion.home.activity.MyAchievementActivity;
import com.alvatix.lawunion.home.activity.MyFavoriteActivity;
import com.alvatix.lawunion.home.activity.MyMeetingActivity;
import com.alvatix.lawunion.home.activity.MyMessageActivity;
import com.alvatix.lawunion.register.LoginActivity;
import com.alvatix.lawunion.register.RegisterActivity;
import com.alvatix.lawunion.utils.UserInfoMgr;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class MimeFragment extends ThemeFragment implements View.OnClickListener {

    private TextView mine_message_text;
    private TextView mine_collection_text;
    private TextView mine_my_keti;
    private TextView mine_my_lunwen;
    private TextView mine_my_meeting;
    private TextView mine_my_achievements;
    private TextView mine_modify_password;
    private TextView mine_wode_text;
    private TextView mine_login;
    private TextView mine_register;
    private TextView mine_login_out;
    private TextView mine_cancel;
    private TextView mine_name;
    private TextView mine_privacy_user;

    /**
     * Rebuilt on every logout tap by initmPopupWindowViewDelete; its yes and no listeners dismiss
     * it through this field, so the field must hold the popup they belong to.
     */
    PopupWindow popupWindow;//弹窗
    /**
     * Same role as popupWindow, for the account-cancel confirmation built by
     * initmPopupWindowViewCancel.
     */
    PopupWindow popupWindow2;//弹窗

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mime;
    }

    @Override
    protected void init() {
        initView();
    }

    @Override
    public void onResume() {
        // Runs on every return to this page, so a login or logout done in another activity shows
        // up here without recreating the fragment.
        super.onResume();
        updateLoginStatus();
    }

    /**
     * 更新登录状态
     */
    private void updateLoginStatus() {
        boolean isLogin = BaseMgrImpl.getInstance().getUserMgr().isLogin();
        // When logged in, the login entry is hidden and logout, cancel and the user name are
        // shown; when logged out, the reverse.
        mine_login.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mine_login_out.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        mine_cancel.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        mine_name.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // The name text is only refreshed while logged in; when logged out the view keeps its old
        // text but is hidden.
        if (isLogin) {
            String userName = UserInfoMgr.getUserInfo().getUserName();
            mine_name.setText(userName);
        }
    }

    /**
     * Must run before onResume calls updateLoginStatus, because that method dereferences the login
     * views assigned here.
     */
    private void initView() {
        mine_message_text = findViewById(R.id.mine_message_text);
        mine_collection_text = findViewById(R.id.mine_collection_text);
        mine_my_keti = findViewById(R.id.mine_my_keti);
        mine_my_lunwen = findViewById(R.id.mine_my_lunwen);
        mine_my_meeting = findViewById(R.id.mine_my_meeting);
        mine_my_achievements = findViewById(R.id.mine_my_achievements);
        mine_modify_password = findViewById(R.id.mine_modify_password);
        mine_wode_text = findViewById(R.id.mine_wode_text);
        mine_login = findViewById(R.id.mine_login);
        mine_register = findViewById(R.id.mine_register);
        mine_login_out = findViewById(R.id.mine_login_out);
        mine_cancel = findViewById(R.id.mine_cancel);
        mine_name = findViewById(R.id.mine_name);
        mine_privacy_user = findViewById(R.id.mine_privacy_user);


        // All thirteen menu views share this fragment's onClick, which tells them apart by view
        // id.
        mine_wode_text.setOnClickListener(this);
        mine_message_text.setOnClickListener(this);
        mine_collection_text.setOnClickListener(this);
        mine_my_keti.setOnClickListener(this);
        mine_my_lunwen.setOnClickListener(this);
        mine_my_meeting.setOnClickListener(this);
        mine_my_achievements.setOnClickListener(this);
        mine_modify_password.setOnClickListener(this);
        mine_login.setOnClickListener(this);
        mine_register.setOnClickListener(this);
        mine_login_out.setOnClickListener(this);
        mine_cancel.setOnClickListener(this);
        mine_privacy_user.setOnClickListener(this);

        TitleView tv_title = findViewById(R.id.tv_title);
        // The title bar shows no back arrow and draws its title in white.
        tv_title.getIvBack().setVisibility(View.GONE);
        tv_title.getTvTitle().setTextColor(Color.WHITE);
        tv_title.setTitle("个人中心");

        // With a translucent status bar enabled, the title view is set to draw under a transparent
        // status bar.
        if (checkTransStatus()) {
            tv_title.setStatusIconColor(false, getActivity().getWindow());
            tv_title.setStatusBarBackgroundColor(Color.TRANSPARENT);
            tv_title.setTranslucentStatus(true);
        }
    }

    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            if (v.getId() == R.id.iv_title_right) {
                Tip.showShort("你点击了更多");
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Login gate: while logged out, every entry except register opens LoginActivity and
        // nothing else runs. For example, tapping favorites while logged out shows the login
        // screen instead of MyFavoriteActivity.
        if (!BaseMgrImpl.getInstance().getUserMgr().isLogin() && v.getId() != R.id.mine_register) {
            startActivity(LoginActivity.class);
            return;
        }
        // One Intent serves the branches that pass a title extra; three entries open
        // MyAchievementActivity and differ only in that title string.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.mine_cancel://注销
                // The popup has to be built first, because showAtLocation on the next line uses
                // the field this call assigns.
                initmPopupWindowViewCancel();
                // Anchored to the activity's decor view and centred, so it overlays the whole
                // screen rather than only this fragment's view.
                popupWindow2.showAtLocation(this.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);//显示弹出框
                break;
            case R.id.mine_register://注册
                startActivity(RegisterActivity.class);
                break;
            case R.id.mine_login_out://登出
                initmPopupWindowViewDelete();
                popupWindow.showAtLocation(this.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);//显示弹出框
                break;
            case R.id.mine_modify_password://修改密码
                ChangePasswordActivity.start(getContext(), false);
                break;
            case R.id.mine_login://登录
                startActivity(LoginActivity.class);
                break;
            case R.id.mine_message_text://消息
                intent.putExtra("title", "我的消息");
                intent.setClass(mActivity, MyMessageActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.mine_collection_text://我的收藏
                startActivity(MyFavoriteActivity.class);
                break;
            case R.id.mine_my_keti://我的课题
                intent.putExtra("title", "我的课题");
                intent.setClass(mActivity, MyAchievementActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.mine_my_lunwen: //我的论文
                intent.putExtra("title", "我的论文");
                intent.setClass(mActivity, MyAchievementActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.mine_my_meeting: //我的会议
                intent.putExtra("title", "我的参加会议");
                intent.setClass(mActivity, MyMeetingActivity.class);
                mActivity.startActivity(intent);

                break;
            case R.id.mine_my_achievements://学术成果
                intent.putExtra("title", "我的学术成果");
                intent.setClass(mActivity, MyAchievementActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.mine_privacy_user://用户隐私
                // Opens the privacy page in ThemeWebViewActivity with a themed progress bar; the
                // builder takes the page address and a title.
                new BaseWebViewActivity.Builder("http://portal.example/test.html", "示例组织")
                        .isShowProgress(true)
                        .progressDrawable(R.drawable.progress_drawable_theme_web_view)
                        .build(mActivity, ThemeWebViewActivity.class);
                break;
            case R.id.mine_wode_text://关于我们
                // The about-us text is requested from the server on each tap, with the request
                // tied to this fragment's lifecycle up to FragmentEvent.DESTROY.
                BaseReq req = new BaseReq(HttpApiType.About_Us);
                 RxJavaHelper.getInstance().toSubscribe(req.init().reqAboutUs(req.getRequestBody()), true,
                        this, FragmentEvent.DESTROY, new MyProgressSubscribe<String>(mActivity) {
                            @Override
                            protected void onResponse(String str) {
                                // The returned string is shown as rich text under the about-us
                                // title.
                                ThemeRichTextWebViewActivity.start(mActivity, new RichTextInfo(str, "关于我们"), ThemeRichTextWebViewActivity.class);
                            }
                        });
                break;
        }
    }

    /**
     * 退出登录
     */
    public void initmPopupWindowViewDelete() {
        // 利用layoutInflater获得View
        View customView = getLayoutInflater().inflate(R.layout.item_quit_window, null, false);
        //创建弹窗
        popupWindow = new PopupWindow(customView);
        // Focusable lets the popup take key events such as back, and together with
        // outside-touchable a tap outside closes it. Every one of these paths ends in onDismiss.
        popupWindow.setFocusable(true);
        // 点击外部popueWindow消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView yes = customView.findViewById(R.id.item_quit_yes);
        TextView no = customView.findViewById(R.id.item_quit_no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs before updateLoginStatus so the entry visibility is computed from
                // the state after logout.
                UserInfoMgr.logout();
                //销毁弹出框
                popupWindow.dismiss();
                updateLoginStatus();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The window is dimmed here, at build time, just before the caller shows the popup. A
        // value of 0.618 darkens the whole activity window behind it, and the dismiss listener
        // sets it back to 1.
        bgAlpha(0.618f);//设置屏幕透明度

        // window相应的变化
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Fires for every way the popup closes (yes, no, outside tap or back), so the
                // window does not stay dimmed.
                bgAlpha(1f);//屏幕透明度恢复
            }
        });
    }

    /**
     * 注销
     */
    public void initmPopupWindowViewCancel() {
        // 利用layoutInflater获得View
        View customView = getLayoutInflater().inflate(R.layout.item_cancel_window, null, false);
        //创建弹窗
        popupWindow2 = new PopupWindow(customView);
        // Same focus and outside-touch behaviour as the logout popup, so any close path restores
        // the window alpha.
        popupWindow2.setFocusable(true);
        // 点击外部popueWindow消失
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView yes = customView.findViewById(R.id.item_cancel_yes);
        TextView no = customView.findViewById(R.id.item_cancel_no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //销毁弹出框
                popupWindow2.dismiss();
                // The popup is dismissed before the request starts, so the dim is lifted before
                // the request runs.
                Cancel();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });

        // Dims the window before the caller shows the popup; the dismiss listener restores full
        // opacity.
        bgAlpha(0.618f);//设置屏幕透明度

        // window相应的变化
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);//屏幕透明度恢复
            }
        });
    }

    /**
     * 设置窗口背景透明度
     * @param bgAlpha
     */
    private void bgAlpha(float bgAlpha) {
        // The alpha in WindowManager.LayoutParams scales the opacity of the whole activity window,
        // with 1 being fully opaque. The params must be written back with setAttributes for the
        // change to take effect.
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(params);
    }

    /**
     * 注销账号
     */
    private void Cancel() {
            // Builds the request from the current user's id, so it relies on onClick's login gate
            // having passed.
            final CancelReq req = new CancelReq(UserInfoMgr.getUserInfo().getId());
            RxJavaHelper.getInstance().toSubscribe(req.init()
                            .reqCancel(req.getRequestBody()), true,  this, FragmentEvent.DESTROY,
                    new MyProgressSubscribe(mActivity) {

                        @Override
                        protected void onResponse(Object o) {
                                // Local logout and the visibility refresh happen in onResponse,
                                // after the server has answered, not when the user confirms.
                                UserInfoMgr.logout();
                            updateLoginStatus();
                        }
                    });
        }
}
