/*
 * Loads the rules-and-regulations entries and lists them one per row, with a title and a 200-pixel
 * HTML preview. init calls initdata, which starts the reqBuilding request and then sets up the
 * adapter and the RecyclerView. The response callback reloads contentAdapter with each page, using
 * pageInfo for the page number and the clear flag. No click listener is set, so unlike
 * BuildFragment, rows here only display.
 */
package com.alvatix.lawunion.service.fragment.workguideline;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import com.base.network.rxjava.bean.PageInfo;
import com.base.network.rxjava.port.RxView;
import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.adapter.recycleview.BaseViewHolder;
import com.alvatix.base.adapter.recycleview.SimpleRecycleViewAdapter;
import com.alvatix.base.rxjava.base.RxBaseFragment;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.base.utils.view.DividerGridItemDecoration;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.BuildingJSON;
import com.alvatix.lawunion.bean.req.workguidelinereq.ProfessionReq;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

/**
 * 工作指引之中的规章制度
 */
public class RegimeFragment extends RxBaseFragment implements RxView {
    private int ope = 3;
    /**
     * ope 3 and type 2 go to the same reqBuilding call that BuildFragment uses with type 1; type
     * alone selects which list is returned.
     */
    private int type = 2;//2=规章制度，1=学习活动
    private RecyclerView rvContent;//规章制度
    private List<BuildingJSON> contentList =  null;
    private SimpleRecycleViewAdapter<BuildingJSON> contentAdapter;
    /**
     * Supplies the page number sent with the request and the isClear flag passed to
     * reloadListView.
     */
    private PageInfo pageInfo = new PageInfo();
    private TextView tv_build_title;

    @Override
    protected void init() {
        initdata();
    }

    private void initdata() {
        tv_build_title = findViewById(R.id.tv_build_title);
        ProfessionReq req = new ProfessionReq(ope, type,pageInfo.getPageNo());
        // The subscription ends at FragmentEvent.DESTROY. onResponse reads contentAdapter only
        // when data arrives, so the adapter must still be assigned further down in initdata.
        RxJavaHelper.getInstance().
                toSubscribe(req.init().reqBuilding(req.getRequestBody()), true, "", this, FragmentEvent.DESTROY,
                        new MyProgressSubscribe<PageData<List<BuildingJSON>>>(mActivity,pageInfo) {
                            @Override
                            protected void onResponse(PageData<List<BuildingJSON>> buildingJSON) {
                                contentAdapter.reloadListView(buildingJSON.getList(), pageInfo.isClear());
                            }
                        });
        // The adapter starts from a null list and is filled only by the first response.
        contentAdapter = createContentAdapter(contentList);
        rvContent = findViewById(R.id.build_content);
        rvContent.setNestedScrollingEnabled(false);
        // The arguments here are (1, 1), where BuildFragment passes (1, 2). The result is used as
        // both spacing arguments of the divider decoration.
        int space = DisplayUtils.size2px(1, 1);
        DividerGridItemDecoration decoration = new DividerGridItemDecoration(mActivity, R.drawable.divider_bg_v_1dp, R.drawable.divider_bg_v_1dp, space,space);
        rvContent.addItemDecoration(decoration);
        // A one-span vertical grid acts as a simple single-column list.
        rvContent.setLayoutManager(new GridLayoutManager(mActivity, 1, GridLayoutManager.VERTICAL, false));
        rvContent.setAdapter(contentAdapter);
    }

    /**
     * 提供生命周期
     */
    @Override
    public <T> LifecycleTransformer<T> bindToUntilEvent(Object event) {
        // Fulfils RxView by delegating the event to the base class's bindToLife.
        return bindToLife(event);
    }
    /** 生成contentAdapter */
    private SimpleRecycleViewAdapter<BuildingJSON> createContentAdapter(List<BuildingJSON> contentList) {
        return new SimpleRecycleViewAdapter<BuildingJSON>(mActivity, contentList, R.layout.item_meeting) {
            @Override
            public void BindData(BaseViewHolder holder, BuildingJSON item, int position, @NonNull List<Object> payloads) {
                holder.setText(R.id.tv_meeting_title, item.getTitle());
                TextView tv = holder.getView(R.id.tv_meeting_news);
                // The content is rendered as HTML and the view is limited to 200 pixels high, so
                // longer text is clipped.
                tv.setText(Html.fromHtml(item.getContent()));
                tv.setMaxHeight(200);
            }
        };
    }

    /**
     * 获取布局文件
     */
    @Override
    protected int getLayoutId() {
        // This layout must provide tv_build_title and build_content, the ids read in initdata.
        return R.layout.fragment_regime;
    }
}
