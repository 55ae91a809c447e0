/*
 * Hosts four bottom tabs, each tied to a fragment class that onCreateSub registers with
 * FragmentFitCls for display in R.id.fl_container. init builds the tab bar from tabInfos. Each tab
 * view carries its FragmentTabInfo as a tag, and one shared listener reads that tag to switch
 * fragments, block tabs that need a login, and track the selected view in mLastView. Back presses
 * use a double-press exit.
 */
package com.alvatix.lawunion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatix.base.adapter.LayoutAdapter;
import com.alvatix.base.base.BaseFragment;
import com.alvatix.base.base.FragmentFitCls;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.base.utils.HandleBackUtils;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.base.utils.view.ViewUtils;
import com.alvatix.base.view.ListLinearLayout;
import com.alvatix.lawunion.base.ThemeActivity;
import com.alvatix.lawunion.bean.FragmentTabInfo;
import com.alvatix.lawunion.bean.data.Constants;
import com.alvatix.lawunion.dialog.UserPrivacyDialogFragment;
import com.alvatix.lawunion.home.fragment.HomeFragment;
import com.alvatix.lawunion.home.fragment.MimeFragment;
import com.alvatix.lawunion.home.fragment.ServiceFragment;
import com.alvatix.lawunion.home.fragment.SpecialFragment;
import com.alvatix.lawunion.register.LoginActivity;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends ThemeActivity {

    /**
     * Array order is tab order; index 0 is selected at startup.
     */
    private FragmentTabInfo[] tabInfos = {
            new FragmentTabInfo(HomeFragment.class, R.drawable.selector_home_home_icon, "首页"),
            new FragmentTabInfo(SpecialFragment.class, R.drawable.selector_home_special_icon, "专题"),
            new FragmentTabInfo(ServiceFragment.class, R.drawable.selector_home_service_icon, "服务"),
            new FragmentTabInfo(MimeFragment.class, R.drawable.selector_home_mine_icon, "我的")
    };

    private FragmentFitCls fragmentFitCls;
    /**
     * Null until the first completed switch; a login redirect leaves it unchanged.
     */
    private View mLastView;
    /**
     * Starts at 0, so the first back press always shows the tip.
     */
    private long mLastTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreateSub(Bundle savedInstanceState) {
        super.onCreateSub(savedInstanceState);
        fragmentFitCls = new FragmentFitCls(getSupportFragmentManager(), R.id.fl_container);

        for (FragmentTabInfo tabInfo : tabInfos) {
            // All tab classes are registered before restoreFragment runs.
            fragmentFitCls.register(tabInfo.cls);
        }

        // 数据恢复
        fragmentFitCls.restoreFragment(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentFitCls.saveFragment(outState);
    }

    @Override
    protected void init() {
        // 初始化底部tab
        ListLinearLayout listLinearLayout = findViewById(R.id.layout_bottom);
        listLinearLayout.setAdapter(createLayoutAdapter(Arrays.asList(tabInfos)));

        // A programmatic click on the first tab shows its fragment through the same listener as a
        // user tap.
        listLinearLayout.getChildAt(0).performClick();


        if (Constants.getIsFirstOpen()) {
            // 打开隐私协议弹窗
            new UserPrivacyDialogFragment().show(getSupportFragmentManager(), "UserPrivacyDialogFragment");
        }
    }

    // 底部LayoutAdapter
    private LayoutAdapter<FragmentTabInfo> createLayoutAdapter(List<FragmentTabInfo> list) {
        // onClickListener is an instance field set at construction, so it is already non-null when
        // init builds this adapter.
        return new LayoutAdapter<FragmentTabInfo>(list, R.layout.layout_home_bottom) {
            @Override
            public void convert(View view, int position, FragmentTabInfo item) {
                ImageView ivIcon = view.findViewById(R.id.iv_icon);
                ivIcon.setImageResource(item.resId);

                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText(item.name);

                view.setOnClickListener(onClickListener);
                // The tag links a clicked view to its fragment class; the listener ignores views
                // without a FragmentTabInfo tag.
                view.setTag(item);
            }
        };
    }

    // bottom点击
    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View view) {
            // A repeat tap on the selected tab calls onSecondClick, then still runs the switch
            // below for the same class.
            if (view == mLastView && fragmentFitCls != null) {
                // 再次点击当前tab
                Fragment fragment = fragmentFitCls.getCurrentFragment();
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onSecondClick();
                }
            }

            if (view.getTag() instanceof FragmentTabInfo) {
                Fragment fragment = fragmentFitCls.getFragment(((FragmentTabInfo) view.getTag()).cls);
                if (fragment instanceof BaseFragment) {
                    // Opens LoginActivity and returns early, so neither the shown fragment nor the
                    // selected tab changes.
                    if (((BaseFragment) fragment).needLogin() && !BaseMgrImpl.getInstance().getUserMgr().isLogin()) {
                        // 需要登录且没有登录
                        startActivity(LoginActivity.class);
                        return;
                    }
                }

                fragmentFitCls.showFragment(((FragmentTabInfo) view.getTag()).cls);
                setLastView(view);
            }
        }
    };

    // 设置上次点击的view
    private void setLastView(View lastView) {
        // Deselects the previous tab first so only one tab appears selected.
        if (mLastView != null) {
            ViewUtils.setChildSelect(mLastView, false);
        }
        this.mLastView = lastView;
        ViewUtils.setChildSelect(mLastView, true);
    }

    @Override
    public void onBackPressed() {
        if (HandleBackUtils.handleBackPress(this)) {
            // 工具处理, 不继续做后续处理
            return;
        }
        // Exit needs two presses within 2000 ms. A press at 10000 stores 10000 and shows the tip.
        // A second press at 11500 gives 1500 and exits, while one at 12500 gives 2500 and shows
        // the tip again.
        if (System.currentTimeMillis() - mLastTime > 2000) {
            mLastTime = System.currentTimeMillis();
            Tip.showShort("再按一次退出程序");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        Constants.logoutVerifyAutoLogin();
        super.onDestroy();
    }
}
