/*
 * Shows one of two fragments in the fl_container area of a tabbed activity, switching as the user
 * changes tabs. onCreateSub creates a FragmentFitCls, registers each tab's fragment class with it
 * and restores saved fragments; onSaveInstanceState hands fragment state back to the same object.
 * init builds the tabs from the same array and shows the first tab's fragment. fragmentFitCls must
 * exist before any tab selection or state save reaches it.
 */
package com.alvatix.lawunion.service.activity.organizebuild;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.alvatix.base.base.FragmentFitCls;
import com.alvatix.base.listener.OnTabConfirmListener;
import com.alvatix.base.utils.view.TabLayoutUtils;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleRightActivity;
import com.alvatix.lawunion.bean.FragmentTabInfo;
import com.alvatix.lawunion.service.fragment.organizebuild.OrganizeBuildReportFragment;
import com.alvatix.lawunion.service.fragment.organizebuild.OrganizeSystemMgrFragment;

public class OrganizeBuildSystemActivity extends ThemeTitleRightActivity{
    /**
     * Each entry pairs a fragment class with its tab label. Both registration and tab creation
     * loop over this array, so its order sets the tab order.
     */
    private FragmentTabInfo[] tabInfos = {
            new FragmentTabInfo(OrganizeSystemMgrFragment.class, "组织体系管理"),
            new FragmentTabInfo(OrganizeBuildReportFragment.class, "组织建设上报")
    };

    private FragmentFitCls fragmentFitCls;
    @Override
    protected void onCreateSub(Bundle savedInstanceState) {
        super.onCreateSub(savedInstanceState);
        fragmentFitCls = new FragmentFitCls(getSupportFragmentManager(),R.id.fl_container);
        for (FragmentTabInfo tabInfo : tabInfos) {
            fragmentFitCls.register(tabInfo.cls);
        }
        fragmentFitCls.restoreFragment(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentFitCls.saveFragment(outState);
    }

    @Override
    protected void init(TitleView mTitleView) {
        mTitleView.setTitle("组织建设系统");
        initView();
    }

    private void initView() {
        TabLayout tlSort = findViewById(R.id.tl_sort);
        for (FragmentTabInfo tabInfo : tabInfos) {
            // The tag carries the fragment class so the listener can pick the fragment without a
            // lookup by position.
            tlSort.addTab(tlSort.newTab().setText(tabInfo.name).setTag(tabInfo.cls));
        }
        TabLayoutUtils.reflex(tlSort, 0);
        tlSort.addOnTabSelectedListener(onTabConfirmListener);
        // The first tab is already selected before the listener is attached, so its fragment is
        // shown by calling the listener directly.
        onTabConfirmListener.onTabSelected(tlSort.getTabAt(0));
    }

    private OnTabConfirmListener onTabConfirmListener = new OnTabConfirmListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            Object cls = tab.getTag();
            // Tabs whose tag is not a Class are ignored.
            if(cls instanceof Class){
                fragmentFitCls.showFragment((Class) cls);
            }
        }
    };

    @Override
    public View.OnClickListener getRightClickListener() {
        // Only sets the right-side icon; no click listener is supplied.
        ivRight.setImageResource(R.mipmap.ic_gengduo);
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_organize_build;
    }
}
