/*
 * Runs a keyword search over news and shows paged results in a RecyclerView. The static start puts
 * the text into the intent under SEARCH. initData reads it back and builds the adapter and click
 * handler, and initView copies the text into the search box before init fires the first search.
 * The search button stores a new trimmed keyword and calls start, which resets pageInfo and loads
 * the first page with progress shown; reaching the list's end loads the next page without it.
 * pageInfo is shared by the scroll listener, the request and the response, and supplies the clear
 * flag given to reloadListView.
 */
package com.alvatix.lawunion.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;

import com.base.network.rxjava.bean.PageInfo;
import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.adapter.recyclerview2.BaseAdapter;
import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.listener.OnScrollListenerTag;
import com.alvatix.base.listener.ScrollCallback;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.data.Constants;
import com.alvatix.lawunion.bean.data.NewsDetailsTrans;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.NewsJSON;
import com.alvatix.lawunion.bean.req.NewsSearchReq;
import com.alvatix.lawunion.enums.LawUnionType.CollectType;
import com.alvatix.lawunion.enums.LawUnionType.NewsDetailsType;
import com.alvatix.lawunion.utils.AdapterUtils;
import com.alvatix.lawunion.utils.ImageLoadUtils;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：搜索内容
 */
public class NewsSearchListActivity extends ThemeTitleActivity {

    /**
     * Intent extra key written by the static start and read in initData; both sides must use this
     * same key.
     */
    private static final String SEARCH = "search";

    /**
     * Holds the page number plus the load-more and clear flags; it is also passed into
     * MyProgressSubscribe.
     */
    private PageInfo pageInfo = new PageInfo();
    private SimpleRecycleViewAdapter<NewsJSON> contentAdapter;
    private List<NewsJSON> contentList = new ArrayList<>();
    /**
     * A single stick icon span is built in initData and shared by every row bind.
     */
    private DynamicDrawableSpan drawStick;
    private String searchText;
    private EditText etSearch;
    private ImageLoadUtils imageLoadUtils;

    /**
     * On an empty or blank entry a tip is shown and searchText and the list stay as they were.
     * Otherwise the trimmed text replaces searchText, so "  law " becomes "law", and the search
     * restarts from the first page.
     */
    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            // The keyboard is hidden before the check, so it closes even when the input is
            // rejected.
            HideKeyboard(v);
            String trim = etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                Tip.showShort("请输入关键字");
                return;
            }

            searchText = trim;
            start();
        }
    } ;

    @Override
    protected void init(TitleView tvTitle) {
        tvTitle.setTitle("搜索内容");

        // initData must run before initView, which writes searchText into the box, and before
        // start, which sends it. The first search uses the intent text without the empty check the
        // button applies.
        initData();
        initView();

        start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_search_list;
    }

    private void initData() {
        imageLoadUtils = new ImageLoadUtils(mActivity);
        // Null when the activity was started without the SEARCH extra.
        searchText = getIntent().getStringExtra(SEARCH);
        drawStick = new ImageSpan(mActivity, R.drawable.ic_stick, DynamicDrawableSpan.ALIGN_BASELINE);
        contentAdapter = createContentAdapter(contentList);
        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(BaseAdapter adapter, View itemView, int position) {
                // Every item opens the news details page by its id, always typed as news.
                NewsJSON json = contentAdapter.getItem(position);
                Constants.openH5(mActivity,
                        Constants.getTJXQUrl(json.getId()),
                        new NewsDetailsTrans.Builder(json.getId(), json.getTitle(), NewsDetailsType.news, CollectType.news).build()
                );
            }
        });
    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setText(searchText);
        findViewById(R.id.tv_search).setOnClickListener(onClickListener);

        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration divider = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_bg_v_1dp));
        rvContent.addItemDecoration(divider);
        rvContent.setAdapter(contentAdapter);
        // The end of the list only triggers a fetch when pageInfo allows more. next() advances the
        // page before reqNewsList reads getPageNo, and false turns off the progress flag for these
        // loads.
        rvContent.addOnScrollListener(new OnScrollListenerTag(new ScrollCallback() {
            @Override
            public void scrollEnd() {
                if (pageInfo.isCanLoadMore()) {
                    pageInfo.next();
                    reqNewsList(false);
                }
            }
        }));
    }

    private SimpleRecycleViewAdapter<NewsJSON> createContentAdapter(List<NewsJSON> contentList) {
        return new SimpleRecycleViewAdapter<NewsJSON>(mActivity, contentList, R.layout.item_news_list) {
            @Override
            public void BindData(BaseViewHolder holder, NewsJSON newsJSON, int position, @NonNull List<Object> payloads) {
                AdapterUtils.showNewsContent(newsJSON, holder, imageLoadUtils, drawStick);
            }
        };
    }

    /**
     * Resets pageInfo so the page number and clear flag start over, then requests with progress
     * shown.
     */
    public void start() {
        pageInfo.init();
        reqNewsList(true);
    }

    private void reqNewsList(boolean isProgress) {
        // Page number and keyword are read at call time, so the scroll listener and the button
        // both go through here with the current state.
        NewsSearchReq baseReq = new NewsSearchReq(pageInfo.getPageNo(), searchText);
        RxJavaHelper.getInstance().toSubscribe(
                baseReq.init().reqCTitle(baseReq.getParams()),
                isProgress,
                NewsSearchListActivity.this,
                ActivityEvent.DESTROY,
                new MyProgressSubscribe<PageData<List<NewsJSON>>>(mActivity, pageInfo) {
                    @Override
                    protected void onResponse(PageData<List<NewsJSON>> data) {
                        // The clear flag comes from pageInfo, which start resets with init()
                        // before the first page.
                        contentAdapter.reloadListView(data.getList(), pageInfo.isClear());
                    }
                }
        );
    }

    /**
     * Launch helper: the text travels under SEARCH and becomes the new screen's box text and first
     * query.
     */
    public static void start(Context context, String searchText) {
        Intent intent = new Intent(context, NewsSearchListActivity.class);
        intent.putExtra(SEARCH, searchText);
        context.startActivity(intent);
    }

}
