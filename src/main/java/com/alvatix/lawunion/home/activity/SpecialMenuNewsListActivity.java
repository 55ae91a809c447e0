/*
 * Shows one sub-menu's news as a paged list that loads the next page when scrolling reaches the
 * end. initData reads the title and both theme ids from the intent; if themeId is missing it
 * finishes the activity, and init then stops before any view setup or request. themeId picks which
 * list the server returns, while h5ThemeId is used only in the detail-page URL and payload when an
 * item is tapped. reqData fetches the page held in pageInfo and hands the result to the adapter,
 * using pageInfo both to request more pages and to decide whether the list is replaced or
 * extended.
 */
package com.alvatix.lawunion.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.network.rxjava.bean.PageInfo;
import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.adapter.recyclerview2.BaseAdapter;
import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.listener.OnScrollListenerTag;
import com.alvatix.base.listener.ScrollCallback;
import com.alvatix.base.utils.DateUtils;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.data.Constants;
import com.alvatix.lawunion.bean.data.NewsDetailsTrans;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.NewsJSON;
import com.alvatix.lawunion.bean.req.ThemeBigImgSubMenuListReq;
import com.alvatix.lawunion.bean.url.HttpApi;
import com.alvatix.lawunion.enums.LawUnionType.CollectType;
import com.alvatix.lawunion.enums.LawUnionType.NewsDetailsType;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 小专题的新闻列表
 *
 */
public class SpecialMenuNewsListActivity extends ThemeTitleActivity {

    private static final String TITLE = "title";
    private static final String THEME_ID = "themeId";
    private static final String H5_THEME_ID = "h5ThemeId";

    // 数据
    private List<NewsJSON> contentList = new ArrayList<>();
    private SimpleRecycleViewAdapter<NewsJSON> contentAdapter;
    private PageInfo pageInfo = new PageInfo();
    /**
     * Theme id used in the list request; -1 when the extra is missing, and in that case the
     * activity finishes.
     */
    private Integer themeId;// 专题id
    /**
     * Theme id used only for opening detail pages; it is never checked, so a missing extra passes
     * -1 on to the detail page.
     */
    private Integer h5ThemeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_menu_news_list;
    }

    @Override
    protected void init(TitleView titleView) {
        initData();
        // initData may have called finish(); this check keeps views and the first request from
        // being set up for a closing activity.
        if (isFinishing()) {
            return;
        }
        initView();
        reqData(true);
    }

    private void initData() {
        mTitle.setTitle(getIntent().getStringExtra(TITLE));
        themeId = getIntent().getIntExtra(THEME_ID, -1);
        // The two ids are read separately: SpecialActivity passes the sub-menu's id as themeId and
        // the page's id as h5ThemeId.
        h5ThemeId = getIntent().getIntExtra(H5_THEME_ID, -1);
        if (themeId == -1) {
            Tip.showShort("专题id未传递");
            finish();
            return;
        }
        contentAdapter = createNewsTextAdapter(contentList);
        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(BaseAdapter adapter, View v, int position) {
                NewsJSON newsJSON = (NewsJSON) adapter.getItem(position);
                Constants.openH5(mActivity, Constants.getZTXQUrl(newsJSON.getId(), null, h5ThemeId),
                        new NewsDetailsTrans.Builder(newsJSON.getId(), newsJSON.getTitle(), NewsDetailsType.special, CollectType.special)
                                .themeId(h5ThemeId)
                                .build());

            }
        });
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_v_1dp));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(contentAdapter);
        recyclerView.addOnScrollListener(new OnScrollListenerTag(new ScrollCallback() {
            @Override
            public void scrollEnd() {
                // pageInfo decides whether more pages exist. The page number is moved forward
                // before the request, so reqData asks for the next page. No progress dialog is
                // shown while loading more.
                if (pageInfo.isCanLoadMore()) {
                    pageInfo.next();
                    reqData(false);
                }
            }
        }));
    }

    /**
     * 创建列表适配器
     */
    private SimpleRecycleViewAdapter<NewsJSON> createNewsTextAdapter(List<NewsJSON> list) {
        return new SimpleRecycleViewAdapter<NewsJSON>(mActivity, list, R.layout.item_special_menu_news_text) {
            @Override
            public void BindData(BaseViewHolder holder, NewsJSON data, int position, @NonNull List<Object> payloads) {
                holder.setText(R.id.tv_text, data.getTitle())
                        .setText(R.id.tv_time, DateUtils.getFormatDate(data.getCreateTime(), 3));
            }
        };
    }

    /**
     * 请求数据
     */
    private void reqData(boolean isShowProgress) {
        // The request is built from the page number currently held in pageInfo and the sub-menu
        // theme id.
        ThemeBigImgSubMenuListReq themeBigImgSubMenuListBody = new ThemeBigImgSubMenuListReq(pageInfo.getPageNo(), themeId);
        HttpApi httpApi = themeBigImgSubMenuListBody.init();
        // The subscription is tied to the activity's DESTROY event, and the same pageInfo is given
        // to the subscriber.
        RxJavaHelper.getInstance().toSubscribe(httpApi.reqThemeBigImgSubMenuLists(themeBigImgSubMenuListBody.getRequestBody()), isShowProgress, this, ActivityEvent.DESTROY,
                new MyProgressSubscribe<PageData<List<NewsJSON>>>(mActivity, pageInfo){
                    @Override
                    protected void onResponse(PageData<List<NewsJSON>> data) {
                        List<NewsJSON> list = data.getList();
                        // pageInfo.isClear() decides whether the new page replaces the list or is
                        // added to it.
                        contentAdapter.reloadListView(list, pageInfo.isClear());
                    }
                });
    }

    /**
     * Writes the three extras read in initData; a null themeId makes the activity close with a
     * tip.
     */
    public static void start(Context context, String title, Integer themeId, Integer h5ThemeId) {
        Intent intent = new Intent(context, SpecialMenuNewsListActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(THEME_ID, themeId);
        intent.putExtra(H5_THEME_ID, h5ThemeId);
        context.startActivity(intent);
    }
}
