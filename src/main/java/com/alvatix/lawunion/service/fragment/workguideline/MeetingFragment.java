/*
 * Fetches union-meeting entries with reqMeeting and lists them one per row, showing each title
 * with an HTML preview. A tap opens the full content in ThemeRichTextWebViewActivity. Everything
 * happens in init: the request is started first, then the adapter, the click listener and the
 * RecyclerView are set up. The callback fills the list through the contentAdapter field, with
 * pageInfo giving the page number and the clear flag.
 */
package com.alvatix.lawunion.service.fragment.workguideline;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.base.network.rxjava.bean.PageInfo;
import com.base.network.rxjava.port.RxView;
import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.adapter.recycleview.BaseAdapter;
import com.alvatix.base.adapter.recycleview.BaseViewHolder;
import com.alvatix.base.adapter.recycleview.SimpleRecycleViewAdapter;
import com.alvatix.base.bean.RichTextInfo;
import com.alvatix.base.rxjava.base.RxBaseFragment;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.base.utils.view.DividerGridItemDecoration;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeRichTextWebViewActivity;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.MeetingJSON;
import com.alvatix.lawunion.bean.req.workguidelinereq.ProfessionReq;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

/**
 * 工作指引之中的工会会议
 */
public class MeetingFragment extends RxBaseFragment implements RxView {

    /**
     * This value is passed to the two-argument ProfessionReq constructor, which takes no type,
     * unlike the building requests.
     */
    int ope = 2;
    private SimpleRecycleViewAdapter<MeetingJSON> contentAdapter;
    private List<MeetingJSON> contentList = null;
    private PageInfo pageInfo = new PageInfo();

    @Override
    protected void init() {
        ProfessionReq req = new ProfessionReq(ope,pageInfo.getPageNo());
        // The request is bound to the fragment until FragmentEvent.DESTROY. onResponse reads
        // contentAdapter only when the data arrives, so the assignment below has to run in this
        // same init call.
        RxJavaHelper.getInstance().
                toSubscribe(req.init().reqMeeting(req.getRequestBody()), true, "", this, FragmentEvent.DESTROY,
                        new MyProgressSubscribe<PageData<List<MeetingJSON>>>(mActivity,pageInfo) {
                            @Override
                            protected void onResponse(PageData<List<MeetingJSON>> meetingJSON) {
                                // The new page goes to reloadListView, with pageInfo.isClear() as
                                // its second argument.
                                contentAdapter.reloadListView(meetingJSON.getList(), pageInfo.isClear());
                            }
                        });
        // The adapter begins with a null list and shows nothing until the first response is
        // reloaded into it.
        contentAdapter = createContentAdapter(contentList);
        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                MeetingJSON meetingJSON = contentAdapter.getItem(position);
                // The meeting's content and title are bundled into a RichTextInfo for the
                // rich-text screen.
                ThemeRichTextWebViewActivity.start(mActivity, new RichTextInfo(meetingJSON.getContent(), meetingJSON.getTitle()), ThemeRichTextWebViewActivity.class);
            }
        });
        RecyclerView rvContent = findViewById(R.id.meeting_content);
        rvContent.setNestedScrollingEnabled(false);
        int space = DisplayUtils.size2px(1, 2);
        // The vertical 1dp divider drawable and one spacing value are passed for both axes.
        DividerGridItemDecoration decoration = new DividerGridItemDecoration(mActivity, R.drawable.divider_bg_v_1dp, R.drawable.divider_bg_v_1dp, space,space);
        rvContent.addItemDecoration(decoration);
        // A single span vertical grid gives a plain list, one meeting per row.
        rvContent.setLayoutManager(new GridLayoutManager(mActivity, 1, GridLayoutManager.VERTICAL, false));
        rvContent.setAdapter(contentAdapter);
    }
    /** 生成contentAdapter */
    private SimpleRecycleViewAdapter<MeetingJSON> createContentAdapter(List<MeetingJSON> contentList) {
        return new SimpleRecycleViewAdapter<MeetingJSON>(mActivity, contentList, R.layout.item_meeting) {
            @Override
            public void BindData(BaseViewHolder holder, MeetingJSON item, int position, @NonNull List<Object> payloads) {
                // Every bind writes the item's title to the log at error level.
                Log.e("item.getTitle()", item.getTitle());
                holder.setText(R.id.tv_meeting_title, item.getTitle());
                TextView tv = holder.getView(R.id.tv_meeting_news);
                // The HTML content is rendered as styled text and clipped to 200 pixels in height.
                tv.setText(Html.fromHtml(item.getContent()));
                tv.setMaxHeight(200);
            }
        };
    }

    /**
     * 提供生命周期
     */
    @Override
    public <T> LifecycleTransformer<T> bindToUntilEvent(Object event) {
        // Satisfies RxView by delegating the event to the base class's bindToLife.
        return bindToLife(event);
    }

    /**
     * 获取布局文件
     */
    @Override
    protected int getLayoutId() {
        // This layout must hold meeting_content, which init looks up by id.
        return R.layout.fragment_meeting;
    }
}
