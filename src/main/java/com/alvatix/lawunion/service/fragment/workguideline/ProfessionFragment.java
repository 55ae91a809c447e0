/*
 * Shows the professional-guidance categories in a two-column grid. Each cell shows a name, an
 * image and a nested list of its sub-entries. Data comes from reqProfession into contentAdapter.
 * The outer adapter builds a fresh inner adapter for every cell it binds. Tapping either the cell
 * or any of its inner rows starts ProfessionItemActivity with the cell's name and sub list as
 * extras.
 */
package com.alvatix.lawunion.service.fragment.workguideline;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.base.network.rxjava.bean.PageInfo;
import com.base.network.rxjava.port.RxView;
import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.adapter.recycleview.BaseAdapter;
import com.alvatix.base.adapter.recycleview.BaseViewHolder;
import com.alvatix.base.adapter.recycleview.SimpleRecycleViewAdapter;
import com.alvatix.base.rxjava.base.RxBaseFragment;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.base.utils.view.DividerGridSpacingItemDecoration;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.ProfessionJSON;
import com.alvatix.lawunion.bean.req.workguidelinereq.ProfessionReq;
import com.alvatix.lawunion.service.activity.ProfessionItemActivity;
import com.alvatix.lawunion.utils.ImageLoadUtils;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.Serializable;
import java.util.List;

/**
 * 工作指引之中的专业性指导
 */
public class ProfessionFragment extends RxBaseFragment implements RxView {
    /**
     * This value goes to the two-argument ProfessionReq constructor, which has no type parameter.
     */
    int ope = 1;
    private SimpleRecycleViewAdapter<ProfessionJSON> contentAdapter;
    private List<ProfessionJSON> contentList =  null;
    /**
     * Reassigned on every outer bind, so it always holds the inner adapter of the most recently
     * bound cell, not of any particular one.
     */
    private SimpleRecycleViewAdapter<ProfessionJSON.RowsBean> contentAdapter2;
    private List<ProfessionJSON> contentList2 =null;
    private PageInfo pageInfo = new PageInfo();
    /**
     * Created in init before any binding, because BindData uses it to load each cell's image.
     */
    private ImageLoadUtils imageLoadUtils;
    @Override
    protected void init() {
        imageLoadUtils = new ImageLoadUtils(mActivity);
        ProfessionReq req = new ProfessionReq(ope,pageInfo.getPageNo());
        Log.e("meetingGuideJSON","11111222222222");
        // The request lives until FragmentEvent.DESTROY. The callback reaches contentAdapter only
        // when the response arrives, so the adapter assignment that follows must remain in init.
        RxJavaHelper.getInstance().
                toSubscribe(req.init().reqProfession(req.getRequestBody()), true, "", this, FragmentEvent.DESTROY,
                        new MyProgressSubscribe<PageData<List<ProfessionJSON>>>(mActivity,pageInfo) {
                            @Override
                            protected void onResponse(PageData<List<ProfessionJSON>> professionJSON) {
                                contentAdapter.reloadListView(professionJSON.getList(), pageInfo.isClear());
                            }
                        });
        contentAdapter = createContentAdapter(contentList);
        RecyclerView rvContent = findViewById(R.id.guide_content);
        // The spacing value is the third argument to the grid decoration, alongside a horizontal
        // 1dp drawable and a vertical 10dp drawable; the last argument is 0.
        int space = DisplayUtils.size2px(1, 15);
        DividerGridSpacingItemDecoration innerDecoration = new DividerGridSpacingItemDecoration(
                mActivity, R.drawable.divider_bg_h_1dp, R.drawable.divider_bg_v_10dp,
                space, 0);
        rvContent.addItemDecoration(innerDecoration);
        // Two spans lay out the categories two per row, filling top to bottom.
        rvContent.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
        rvContent.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {        //传递标题给新的页面
                Intent intent = new Intent();
                intent.putExtra("secondaryTitle",contentAdapter.getItem(position).getName());
                // The sub list is stored in the Intent as a Serializable extra, so its runtime
                // list type must implement Serializable, or this cast throws.
                intent.putExtra("secondarySub", (Serializable) contentAdapter.getItem(position).getSub());
                intent.setClass(mActivity, ProfessionItemActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }
    /** 生成contentAdapter */
    private SimpleRecycleViewAdapter<ProfessionJSON> createContentAdapter(List<ProfessionJSON> contentList) {
        return new SimpleRecycleViewAdapter<ProfessionJSON>(mActivity, contentList, R.layout.item_profession) {
            @Override
            public void BindData(BaseViewHolder holder, ProfessionJSON item, final int position, @NonNull List<Object> payloads) {
                holder.setText(R.id.tv_title, item.getName());
                // The image comes from the item's picUrl and is loaded through imageLoadUtils into
                // iv_icon.
                imageLoadUtils.loadBannerImg(item.getPicUrl(), holder.getView(R.id.iv_icon));
                // A new inner adapter over this item's sub list is made on each bind, so a
                // recycled cell shows the rows of the item it now represents.
                contentAdapter2 = createContentAdapter2(item.getSub());
                RecyclerView rvContent2 = holder.getView(R.id.rv_profession_content);
                rvContent2.setNestedScrollingEnabled(false);
                DividerItemDecoration decoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
                decoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_v_1dp));
                // Recycled cells keep their nested RecyclerView and its decorations. Without this
                // check, every rebind would add another divider.
                if (rvContent2.getItemDecorationCount() == 0) {
                    rvContent2.addItemDecoration(decoration);
                }
                // A new vertical LinearLayoutManager replaces the previous one on every bind.
                rvContent2.setLayoutManager(new LinearLayoutManager(mActivity));
                rvContent2.setAdapter(contentAdapter2);
                contentAdapter2.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, int position1) {
                        // position1 is ignored. The outer position captured from BindData picks
                        // the item, so any inner row opens the same screen as tapping the cell
                        // itself.
                        Intent intent = new Intent();
                        intent.putExtra("secondaryTitle",contentAdapter.getItem(position).getName());
                        intent.putExtra("secondarySub", (Serializable) contentAdapter.getItem(position).getSub());
                        intent.setClass(mActivity, ProfessionItemActivity.class);
                        mActivity.startActivity(intent);
                    }
                });
            }
        };
    }

    /**
     * 提供生命周期
     */
    @Override
    public <T> LifecycleTransformer<T> bindToUntilEvent(Object event) {
        // Implements RxView by handing the event to the base class's bindToLife.
        return bindToLife(event);
    }

    /**
     * 获取布局文件
     */
    @Override
    protected int getLayoutId() {
        // This layout must contain guide_content. Each item_profession cell must contain tv_title,
        // iv_icon and rv_profession_content.
        return R.layout.fragment_profession;
    }
    /**
     * Builds the inner list adapter. It shows only each row's title in item_profession_content and
     * logs the title at error level on every bind.
     */
    private SimpleRecycleViewAdapter<ProfessionJSON.RowsBean> createContentAdapter2(List<ProfessionJSON.RowsBean>  contentList) {
        return new SimpleRecycleViewAdapter<ProfessionJSON.RowsBean>(mActivity, contentList, R.layout.item_profession_content) {
            @Override
            public void BindData(BaseViewHolder holder, ProfessionJSON.RowsBean item, int position, @NonNull List<Object> payloads) {
                Log.e("item.getTitle()", item.getTitle());
                holder.setText(R.id.tv_title, item.getTitle());
            }
        };
    }
}
