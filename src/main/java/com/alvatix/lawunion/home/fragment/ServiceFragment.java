/*
 * Shows a three-column grid of service entries and opens the screen behind the tapped one. Each
 * entry pairs an icon with a display name, and the click handler switches on that name. This makes
 * the ManageType strings both the labels shown and the routing keys. Tapping while logged out
 * opens LoginActivity instead. Unopened service names only show a toast, and two entries share one
 * login activity, told apart by an int argument.
 */
package com.alvatix.lawunion.home.fragment;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.alvatix.base.adapter.recycleview.BaseViewHolder;
import com.alvatix.base.adapter.recycleview.SimpleRecycleViewAdapter;
import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.base.utils.view.DividerGridItemDecoration;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleFragment;
import com.alvatix.lawunion.register.LoginActivity;
import com.alvatix.lawunion.service.activity.conferenceguidebook.MeetingGuideActivity;
import com.alvatix.lawunion.service.activity.legaltalentpool.TalentPoolActivity;
import com.alvatix.lawunion.service.activity.organizebuild.OrganizeBuildSystemLoginActivity;
import com.alvatix.lawunion.service.activity.workguideline.GuideActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceFragment extends ThemeTitleFragment {
    /**
     * String constants grouped in an annotation type, which ContentData.name carries to mark that
     * it holds one of these values. Editing a value's text changes both the label shown and which
     * switch case matches it.
     */
    public @interface ManageType {
        String LUNWEN = "征文系统";
        String KETI = "课题申报项目系统";
        String WENHUA = "法治文化基层行";
        String VIP = "会员管理系统";
        String PINGXUAN = "评选考核系统";
        String FANKUI = "意见反馈";

        String ZHIYING = "法学工作指引";
        String CLOUDSERVICE = "云服务";
        String ZUZHI = "组织建设系统";
        String MEETING = "会议指南系统";
        String RENCAI = "法学人才库";
        String MORE = "更多服务";
    }

    private SimpleRecycleViewAdapter<ContentData> contentAdapter;
    /**
     * The grid shows three entries, in this order: meeting guide, talent pool, work guideline.
     */
    private ContentData[] contentData = {
            new ContentData(R.mipmap.fw_hyzn, ManageType.MEETING),
            new ContentData(R.mipmap.rencai, ManageType.RENCAI),
            new ContentData(R.mipmap.zhiyin, ManageType.ZHIYING)
    };

    /**
     * Copied into an ArrayList because Arrays.asList returns a fixed-size list backed by the
     * array; the copy can grow or shrink.
     */
    private List<ContentData> contentList = new ArrayList<>(Arrays.asList(contentData));

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    protected void init(TitleView titleView) {
        titleView.setTitle("服务");
        contentAdapter = createContentAdapter(contentList);
        contentAdapter.setOnItemClickListener((view, position) -> {

            // Login is checked on each tap rather than for the whole fragment, which is why
            // needLogin returns false.
            if (!BaseMgrImpl.getInstance().getUserMgr().isLogin()) {
                startActivity(LoginActivity.class);
                return;
            }

            // Routing goes by the item's name, not its position, so reordering contentData does
            // not change which screen opens.
            String name = contentAdapter.getItem(position).name;
            switch (name) {
                case ManageType.LUNWEN:
                case ManageType.KETI:
                case ManageType.WENHUA:
                case ManageType.VIP:
                case ManageType.PINGXUAN:
                case ManageType.FANKUI:
                case ManageType.MORE:
                    // Services that are not open yet land here and only show a toast, with the
                    // service name placed in front of the message.
                    Tip.showShort(name + "功能暂未开放，尽情期待");
                    break;
                // Cloud service and organisation building both open
                // OrganizeBuildSystemLoginActivity, passing 0 for cloud service and 1 for
                // organisation building.
                case ManageType.CLOUDSERVICE:
                    //云服务
                    OrganizeBuildSystemLoginActivity.start(ServiceFragment.this.mActivity, 0);
                    break;
                case ManageType.MEETING:
                    //会议指南系统
                    startActivity(MeetingGuideActivity.class);
                    break;
                case ManageType.RENCAI:
                    //法学人才库
                    startActivity(TalentPoolActivity.class);
                    break;
                case ManageType.ZHIYING:
                    //法学工作指引
                    startActivity(GuideActivity.class);
                    break;
                case ManageType.ZUZHI:
                    //组织建设系统
                    OrganizeBuildSystemLoginActivity.start(ServiceFragment.this.mActivity, 1);
                    break;
                default:
                    break;
            }
        });
        RecyclerView rvContent = findViewById(R.id.service_content);
        // Turned off so the RecyclerView takes no part in nested scrolling with its parent.
        rvContent.setNestedScrollingEnabled(false);

        // Divider thickness is 1 dp converted to pixels, and the same value is used for horizontal
        // and vertical dividers.
        int dividerWidth = DisplayUtils.size2px(TypedValue.COMPLEX_UNIT_DIP, 1);
        DividerGridItemDecoration decoration = new DividerGridItemDecoration(mActivity, R.drawable.divider_bg_v_1dp,
                R.drawable.divider_bg_v_1dp, dividerWidth, dividerWidth);
        rvContent.addItemDecoration(decoration);

        // With 3 columns and three entries the grid fills exactly one row; a fourth entry would
        // start a second row.
        int spanCount = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, spanCount, GridLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(contentAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the image of the title bar's back button with the default icon.
        mTitle.getIvBack().setImageResource(R.mipmap.ic_default_icon);
    }

    private SimpleRecycleViewAdapter<ContentData> createContentAdapter(List<ContentData> list) {
        // Binds each item's name to tv_name and its icon to iv_icon; the payloads list is not
        // read.
        return new SimpleRecycleViewAdapter<ContentData>(mActivity, list, R.layout.item_service_pro) {
            @Override
            public void BindData(BaseViewHolder holder, ContentData item, int position, @NonNull List<Object> payloads) {
                holder.setText(R.id.tv_name, item.name);
                holder.setImageResource(R.id.iv_icon, item.iconId);
            }
        };
    }

    /**
     * One grid cell, built from a drawable icon id and a ManageType name.
     */
    public class ContentData {
        @ManageType
        String name;
        String desc;
        @DrawableRes
        int iconId;

        public ContentData(int iconId, String name) {
            this.iconId = iconId;
            this.name = name;
        }
    }

    @Override
    public boolean needLogin() {
        // The fragment opens without a login; individual entries enforce login when tapped.
        return false;
    }
}
