/*
 * Shows a paged list of meetings fetched from the server, split into three tabs, one per MeetType.
 * Selecting a tab stores its type in currentType, updates the header text, resets pageInfo and
 * requests the first page with a progress bar. Reaching the end of the list requests the next page
 * while pageInfo allows it. Each response is handed to the adapter, which clears old rows only
 * when pageInfo.isClear() says so. Tapping a row opens AttendMeetingActivity with that meeting's
 * fields as extras, under the keys that screen reads. contentList, pageInfo and currentType are
 * shared by the tab listener, the scroll handler and the click handler.
 */
package com.alvatix.lawunion.service.activity.conferenceguidebook;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.network.rxjava.bean.PageInfo;
import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.adapter.recyclerview2.BaseAdapter;
import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.listener.OnScrollListenerTag;
import com.alvatix.base.listener.OnTabConfirmListener;
import com.alvatix.base.listener.ScrollCallback;
import com.alvatix.base.utils.DateUtils;
import com.alvatix.base.utils.view.TabLayoutUtils;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.data.ContentData;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.MeetingGuideJSON;
import com.alvatix.lawunion.bean.req.workguidelinereq.MeetingGuideReq;
import com.alvatix.lawunion.utils.ImageLoadUtils;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 会议指南
 */
public class MeetingGuideActivity extends ThemeTitleActivity {

    /**
     * This ContentData is the shared bean type, not AttendMeetingActivity's inner class. Array
     * order sets tab order, and only each entry's type is read.
     */
    private ContentData[] contentDatas = new ContentData[]{
            new ContentData(MeetType.province, null),
            new ContentData(MeetType.city, null),
            new ContentData(MeetType.study, null),
    };


    private TextView tvTitle;

    /**
     * The click listener indexes this list directly by adapter position.
     */
    private List<MeetingGuideJSON> contentList = new ArrayList<>();

    private ImageLoadUtils loadUtils;

    private SimpleRecycleViewAdapter<MeetingGuideJSON> contentAdapter;

    /**
     * One PageInfo is shared by refreshData, the scroll-end handler and MyProgressSubscribe, which
     * receives it for each request.
     */
    private PageInfo pageInfo = new PageInfo();

    /**
     * @see MeetType
     */
    private int currentType = MeetType.province;

    private OnTabConfirmListener onTabConfirmListener = new OnTabConfirmListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Each tab's tag was set to its MeetType int in initView, so this cast unboxes it.
            currentType = (int) tab.getTag();
            tvTitle.setText(getMeetTypeName(currentType));
            refreshData();
        }
    };

    @Override
    protected void init(TitleView titleView) {
        titleView.setTitle("会议指南");

        // initData must run first. Adding the tabs in initView selects the first one, which
        // triggers refreshData, and the response handler needs contentAdapter to exist.
        initData();
        initView();
    }

    private void initData() {
        loadUtils = new ImageLoadUtils(mActivity);
        contentAdapter = createContentAdapter(contentList);

        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(BaseAdapter adapter, View itemView, int adapterPosition) {
                // The meeting is looked up in contentList by the adapter position of the tapped
                // row.
                MeetingGuideJSON guideJSON = contentList.get(adapterPosition);

                Intent intent = new Intent();
                // These keys match the ones AttendMeetingActivity.init reads, so renaming one here
                // loses that value on the next screen.
                intent.putExtra("address", guideJSON.getAddress());
                intent.putExtra("etime", guideJSON.getEtime());
                intent.putExtra("ctime", guideJSON.getCtime());
                intent.putExtra("theme", guideJSON.getTheme());
                intent.putExtra("id", guideJSON.getId());
                intent.putExtra("title", guideJSON.getTitle());
                intent.putExtra("picture", guideJSON.getPicture());
                intent.putExtra("object", guideJSON.getObject());
                intent.putExtra("backTime", guideJSON.getBackTime());

                intent.setClass(mActivity, AttendMeetingActivity.class);
                mActivity.startActivity(intent);
            }
        });


    }

    private void initView() {
        // Looked up before the tabs are added, because the tab listener writes to it as soon as
        // the first tab is selected.
        tvTitle = findViewById(R.id.tv_title);

        TabLayout tlSort = findViewById(R.id.tl_sort);
        // The listener is registered before any tab exists. TabLayout selects the first tab added
        // to it, which fires onTabSelected and loads the first page.
        tlSort.addOnTabSelectedListener(onTabConfirmListener);

        // Tab text comes from getMeetTypeName, and the tag carries the MeetType int that
        // onTabSelected reads back.
        for (ContentData datum : contentDatas) {
            TabLayout.Tab tabAt = tlSort.newTab().setText(getMeetTypeName(datum.type))
                    .setTag(datum.type);
            tlSort.addTab(tabAt);
        }

        TabLayoutUtils.reflex(tlSort, 0);

        // 内容
        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration horizontalItem = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        Drawable divider = getResources().getDrawable(R.drawable.divider_bg_v_1dp);
        horizontalItem.setDrawable(divider);
        rvContent.addItemDecoration(horizontalItem);
        rvContent.setAdapter(contentAdapter);
        rvContent.addOnScrollListener(new OnScrollListenerTag(new ScrollCallback() {
            @Override
            public void scrollEnd() {
                // Only when more pages are allowed: the page number is advanced first, and reqData
                // then reads it without showing a progress bar.
                if (pageInfo.isCanLoadMore()) {
                    pageInfo.next();
                    reqData(false);
                }
            }
        }));
    }

    /**
     * Zeroes the padding of every child of the TabLayout's first child, but only when that child
     * is a LinearLayout; otherwise nothing changes.
     */
    private void reduceTabLayoutPadding(TabLayout tlSort) {
        View outLinearLayout = tlSort.getChildAt(0);
        if (outLinearLayout instanceof LinearLayout) {
            LinearLayout inLinearLayout = (LinearLayout) outLinearLayout;
            int childCount = inLinearLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = inLinearLayout.getChildAt(i);
                childAt.setPadding(0, 0, 0, 0);
            }
        }
    }

    private SimpleRecycleViewAdapter<MeetingGuideJSON> createContentAdapter(List<MeetingGuideJSON> listData) {
        return new SimpleRecycleViewAdapter<MeetingGuideJSON>(mActivity, listData, R.layout.item_pro_meeting) {

            @Override
            public void BindData(BaseViewHolder holder, MeetingGuideJSON data, int position, @NonNull List<Object> payloads) {
                loadUtils.loadImg(data.getPicture(), holder.getView(R.id.iv_img));
                // Each line is built with String.format, so a null field shows as the text "null".
                // All three dates use DateUtils.getFormatDate style 3.
                holder.setText(R.id.tv_meeting_name, String.format("会议名称:%s", data.getTitle()))
                        .setText(R.id.tv_meeting_theme, String.format("会议主题:%s", data.getTheme()))
                        .setText(R.id.tv_meeting_time, String.format("会议时间:%s至%s",
                                DateUtils.getFormatDate(data.getCtime(), 3),
                                DateUtils.getFormatDate(data.getEtime(), 3)))
                        .setText(R.id.tv_meeting_address, String.format("会议地点:%s", data.getAddress()))
                        .setText(R.id.tv_meeting_target, String.format("会议对象:%s", data.getObject()))
                        .setText(R.id.tv_meeting_end_time, String.format("会议截止报名时间:%s",
                                DateUtils.getFormatDate(data.getBackTime(), 3)));
            }
        };
    }

    private void refreshData() {
        // Resets paging before asking for page one; the request is the only one in this class that
        // shows a progress bar.
        pageInfo.init();
        reqData(true);
    }

    private void reqData(final boolean isShowProgressBar) {

        // The page number is read when the request is built, so the caller must have already
        // called pageInfo.init() or next().
        MeetingGuideReq req = new MeetingGuideReq(currentType, pageInfo.getPageNo());

        // The subscription is bound to a lifecycle event, and pageInfo is handed to
        // MyProgressSubscribe together with the request.
        RxJavaHelper.getInstance().toSubscribe(req.init().reqMeetingGuide(req.getRequestBody()),
                isShowProgressBar,
                this,
                FragmentEvent.DESTROY,
                new MyProgressSubscribe<PageData<List<MeetingGuideJSON>>>(mActivity, pageInfo) {
                    @Override
                    protected void onResponse(PageData<List<MeetingGuideJSON>> data) {
                        // pageInfo.isClear() is passed as the adapter's clear flag.
                        contentAdapter.reloadListView(data.getList(), pageInfo.isClear());
                    }
                });
    }

    /**
     * SOURCE retention keeps this annotation only at compile time; the constants themselves are
     * plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface MeetType {
        int province = 1;
        int city = 2;
        int study = 3;

    }

    /**
     * Any value other than the three MeetType constants yields an empty string.
     */
    public static String getMeetTypeName(@MeetType int meetType) {
        String result = "";
        switch (meetType) {
            case MeetType.province:
                result = "省本级会议";
                break;
            case MeetType.city:
                result = "市级法学会会议";
                break;
            case MeetType.study:
                result = "研究会中心院会议";
                break;
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain tv_title, tl_sort and rv_content, which initView looks up.
        return R.layout.activity_meeting_guide;
    }


}
