/*
 * Shows one home news list whose data comes entirely from BaseHomeNewsPresenter, which calls back
 * showTabSort, showNewsList and finished. Rows are ContentData entries, and their type picks one
 * of seven layouts: a text switcher header, news rows, a banner, profile, section title, research
 * and video rows. The text switcher and banner views are captured the first time their rows bind.
 * From then on they are started and stopped with the fragment's resume, pause and hidden state.
 * Optional sub-tabs carry Integer ids that tab selection, reselection and pull-to-refresh forward
 * to the presenter. init builds the presenter and views before calling presenter.start, since the
 * callbacks use tlSort, rvContent and contentAdapter.
 */
package com.alvatix.lawunion.home.fragment.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.banner.Banner;
import com.base.banner.listener.OnBannerListener;
import com.base.banner.loader.ImageLoader;
import com.alvatix.base.adapter.LayoutItem;
import com.alvatix.base.adapter.recyclerview2.BaseAdapter;
import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.MultiRecycleViewAdapter;
import com.alvatix.base.listener.OnScrollListenerTag;
import com.alvatix.base.listener.OnTabConfirmListener;
import com.alvatix.base.listener.ScrollCallback;
import com.alvatix.base.view.EmptyRecyclerView;
import com.alvatix.base.view.TextSwitcherView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeFragment;
import com.alvatix.lawunion.bean.data.Constants;
import com.alvatix.lawunion.bean.data.ContentData;
import com.alvatix.lawunion.bean.data.NewsDetailsTrans;
import com.alvatix.lawunion.bean.json.NewsJSON;
import com.alvatix.lawunion.bean.json.SubscribeChildListJSON;
import com.alvatix.lawunion.enums.LawUnionType;
import com.alvatix.lawunion.enums.LawUnionType.CollectType;
import com.alvatix.lawunion.enums.LawUnionType.LayoutType;
import com.alvatix.lawunion.enums.LawUnionType.NewsDetailsType;
import com.alvatix.lawunion.mvp.presenter.BaseHomeNewsPresenter;
import com.alvatix.lawunion.mvp.view.BaseHomeNewsView;
import com.alvatix.lawunion.utils.AdapterUtils;
import com.alvatix.lawunion.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseHomeNewsFragment extends ThemeFragment implements BaseHomeNewsView {


    private TabLayout tlSort;
    private EmptyRecyclerView rvContent;
    private SwipeRefreshLayout swipeLayout;

    /**
     * Both stay null until a header or banner row is first bound, which is why startOrStopAction
     * checks them for null. After that, the views from the first bound holders are reused.
     */
    private TextSwitcherView<NewsJSON> textSwitcherView;
    private Banner<NewsJSON> banner;
    private MultiRecycleViewAdapter<ContentData> contentAdapter;
    private List<ContentData> contentList = new ArrayList<>();
    private BaseHomeNewsPresenter presenter;
    private ImageLoadUtils imageLoadUtils;

    /**
     * One shared span, passed to AdapterUtils.showNewsContent for every content row.
     */
    private DynamicDrawableSpan drawStick;

    private OnTabConfirmListener onTabConfirmListener = new OnTabConfirmListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tags are the Integer ids set in showTabSort; a tab with any other tag is ignored.
            if(tab.getTag() instanceof Integer) {
                presenter.onTabSelected((Integer) tab.getTag());
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // On reselection the presenter also gets the tab's view along with its id.
            super.onTabReselected(tab);
            if(tab.getTag() instanceof Integer) {
                presenter.onTabReselected(tab.view,(Integer) tab.getTag());
            }
        }
    };




    @Override
    protected void init() {
        initData();
        initView();

        // The presenter starts last, after initData and initView, because its callbacks touch the
        // views and the adapter.
        presenter.start();
    }

    private void initData() {
        presenter = new BaseHomeNewsPresenter(this);
        imageLoadUtils = new ImageLoadUtils(mActivity);

        Bundle bundle = getArguments();
        if(bundle!=null) {
            // If the bundle has no newsType, -1 is passed. Without a bundle, setNewsType is not
            // called at all.
            presenter.setNewsType(bundle.getInt("newsType",-1));
        }

        // A baseline-aligned image span built once from ic_stick.
        drawStick = new ImageSpan(mActivity, R.drawable.ic_stick,ImageSpan.ALIGN_BASELINE);

        //内容适配器
        contentAdapter = createContentAdapter(contentList);

        //内容item点击
        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(BaseAdapter adapter, View view, int position) {
                ContentData contentData = contentAdapter.getItem(position);
                // Content, profile and research rows all open the news detail page. Video rows
                // open the video URL and pass the presenter's current news type. Header, banner
                // and section-title rows have no row click here.
                switch (contentData.type) {
                    case LayoutType.content:
                        skipNewsDetails((NewsJSON) contentData.tag);
                        break;
                    case LayoutType.characters_law:
                    case LayoutType.rule_law_content:
                        skipNewsDetails((NewsJSON) contentData.tag);
                        break;
                    case LayoutType.video://视频
                        NewsJSON newsJSON = (NewsJSON) contentData.tag;
                        String url = Constants.getSPXQUrl(newsJSON.getId());
                        Constants.openH5(getContext(), url,
                                new NewsDetailsTrans.Builder(newsJSON.getId(),newsJSON.getTitle(),NewsDetailsType.video,CollectType.video)
                                        .newsTypeId(presenter.getCurrentNewsType())
                                        .build());
                        break;
                }
            }
        });
    }


    private void initView() {

        tlSort = findViewById(R.id.tl_sort);

        rvContent = findViewById(R.id.rv_content);
        rvContent.setShowEmptyRv(true);
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_bg_v_1dp);
        dividerItemDecoration.setDrawable(drawable);
        rvContent.addItemDecoration(dividerItemDecoration);
        rvContent.setAdapter(contentAdapter);
        rvContent.addOnScrollListener(new OnScrollListenerTag(new ScrollCallback() {
            @Override
            public void scrollEnd() {
                // No paging check is made here; each scroll end goes to presenter.reqMore, which
                // decides what to load.
                presenter.reqMore();
            }
        }));

        swipeLayout = findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With tabs present and one selected, a refresh re-runs that tab's selection
                // through the presenter. Otherwise it asks for refreshNewsList(false).
                TabLayout.Tab tab = tlSort.getTabAt(tlSort.getSelectedTabPosition());
                if(tlSort.getTabCount() > 0 && tab != null) {
                    presenter.onTabSelected((Integer) tab.getTag());
                }else {
                    presenter.refreshNewsList(false);
                }
            }
        });
    }

    private MultiRecycleViewAdapter<ContentData> createContentAdapter(List<ContentData> list) {
        return new MultiRecycleViewAdapter<ContentData>(mActivity,list,
                new LayoutItem(LayoutType.header, R.layout.item_home_text_switcher),
                new LayoutItem(LayoutType.content, R.layout.item_news_list),
                new LayoutItem(LayoutType.viewpager, R.layout.item_home_banner),
                new LayoutItem(LayoutType.characters_law, R.layout.item_home_characters_law),
                new LayoutItem(LayoutType.rule_law_title, R.layout.item_home_title_text),
                new LayoutItem(LayoutType.rule_law_content, R.layout.item_home_rule_law_research),
                new LayoutItem(LayoutType.video, R.layout.item_home_video)) {

            @Override
            public int getItemViewType(ContentData item, int position) {
                // The view type is ContentData.type, which matches the LayoutType keys registered
                // in the LayoutItem list above.
                return item.type;
            }

            @Override
            public void BindData(BaseViewHolder holder, ContentData contentData, final int position,
                                 @NonNull List<Object> payloads) {

                switch (contentData.type) {
                    case LayoutType.header:
                        // Only the switcher from the first bound header holder is kept, and its
                        // click listener is registered once.
                        if(textSwitcherView == null) {
                            textSwitcherView = (TextSwitcherView<NewsJSON>) holder.getView(R.id.tsv_switcher);
                            textSwitcherView.setOnTextSwitcherListener(new TextSwitcherView.OnTextSwitcherListener<NewsJSON>() {
                                @Override
                                public void onTextSwitcherClick(TextSwitcherView<NewsJSON> parent, int position, NewsJSON item) {
                                    skipNewsDetails(item);
                                }
                            });
                        }

                        if(contentData.tag instanceof List) {
                            final List<NewsJSON> articles = (List<NewsJSON>) contentData.tag;
                            // The list is replaced, then the first title is shown at once and
                            // flipping starts. articles.get(0) needs a non-empty list.
                            textSwitcherView.reloadListView(articles,true);
                            textSwitcherView.setText(articles.get(0).getTitle());
                            textSwitcherView.startFlipping();
                        }
                        break;
                    case LayoutType.content:
                        //绑定数据
                        if(contentData.tag instanceof NewsJSON) {
                            AdapterUtils.showNewsContent((NewsJSON) contentData.tag,holder,imageLoadUtils,drawStick);
                        }
                        break;
                    case LayoutType.viewpager:
                        // The banner is captured once in the same way. The image loader and click
                        // listener are set again on every bind before update() loads the new
                        // entries.
                        if(banner == null) {
                            banner = (Banner<NewsJSON>) holder.getView(R.id.banner);
                        }
                        if(contentData.tag instanceof List) {
                            List<NewsJSON> banners = (List<NewsJSON>) contentData.tag;
                            banner.setImageLoader(new ImageLoader<NewsJSON>() {
                                @Override
                                public void displayImage(Context context, NewsJSON path, ImageView imageView) {
                                    imageLoadUtils.loadBannerImg(path.getPicUrl(),imageView);
                                }
                            });
                            banner.setOnBannerListener(new OnBannerListener<NewsJSON>() {
                                @Override
                                public void onBannerClick(int position, View view, NewsJSON item) {
                                    skipNewsDetails(item);
                                }
                            });
                            banner.update(banners);
                        }
                        break;
                    case LayoutType.characters_law://法学人物
                        if(contentData.tag instanceof NewsJSON) {
                            NewsJSON newsJSON = (NewsJSON) contentData.tag;
                            holder.setText(R.id.tv_title,newsJSON.getTitle())
                                    .setText(R.id.tv_name,"法学人物");
                            imageLoadUtils.loadImg(newsJSON.getPicUrl(),holder.getView(R.id.iv_img));
                        }
                        break;
                    case LayoutType.rule_law_title:
                        // The title text comes from the selected sub-tab's id via
                        // LawUnionType.getSecondTypeName, not from the row's own data. Without an
                        // Integer-tagged selected tab, the text is left as it is.
                        TabLayout.Tab tab = tlSort.getTabAt(tlSort.getSelectedTabPosition());
                        if(tab != null && tab.getTag() instanceof Integer) {
                            holder.setText(R.id.tv_title_text, LawUnionType.getSecondTypeName((Integer) tab.getTag()));
                        }
                        break;
                    case LayoutType.rule_law_content:
                        if(contentData.tag instanceof NewsJSON) {
                            NewsJSON newsJSON = (NewsJSON) contentData.tag;
                            imageLoadUtils.loadImg(newsJSON.getPicUrl(),holder.getView(R.id.iv_img));
                            holder.setText(R.id.tv_title,newsJSON.getTitle());
                        }
                        break;
                    case LayoutType.video:
                        if(contentData.tag instanceof NewsJSON) {
                            NewsJSON newsJSON = (NewsJSON) contentData.tag;
                            holder.setText(R.id.tv_title,newsJSON.getTitle());
                            imageLoadUtils.loadImg(newsJSON.getPicUrl(),holder.getView(R.id.iv_img));
                        }
                        break;

                }
            }
        };
    }

    /**
     * Builds the news detail URL from the id alone. Content rows, profile and research rows,
     * switcher entries and banner pages all use it.
     */
    public void skipNewsDetails(NewsJSON newsJSON) {
        String url = Constants.getTJXQUrl(newsJSON.getId());
        Constants.openH5(getContext(), url,
                new NewsDetailsTrans.Builder(newsJSON.getId(),newsJSON.getTitle(),NewsDetailsType.news,CollectType.news).build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments still receive onResume, so animations resume only when the fragment is
        // visible.
        if(!isHidden()) {
            startOrStopAction(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always stops both animations, whether or not the fragment is hidden.
        startOrStopAction(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment restarts the animations and hiding it stops them.
        startOrStopAction(!hidden);
    }

    /**
     * 开始或结束轮播等动画
     */
    private void startOrStopAction(boolean isStart) {
        if(isStart) {
            if(textSwitcherView != null){
                textSwitcherView.startFlipping();
            }

            if(banner != null){
                banner.startAutoPlay();
            }
        }else {
            if(textSwitcherView != null){
                textSwitcherView.stopFlipping();
            }

            if(banner != null){
                banner.stopAutoPlay();
            }
        }
    }


    private void reduceTabLayoutPadding(TabLayout tabs) {
        View tabStrip = tabs.getChildAt(0);
        if (tabStrip instanceof LinearLayout) {
            LinearLayout group = (LinearLayout) tabStrip;
            for (int i = 0; i < group.getChildCount(); i++) {
                View tabView = group.getChildAt(i);
                tabView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /************************************************************* 中介回调 *************************************************************/
    //显示主界面tab
    @Override
    public void showTabSort(List<SubscribeChildListJSON> list) {
        // The tab strip becomes visible only when the presenter supplies tabs.
        tlSort.setVisibility(View.VISIBLE);
        for (SubscribeChildListJSON sort : list) {
            tlSort.addTab(tlSort.newTab().setText(sort.getName()).setTag(sort.getId()));
        }
        reduceTabLayoutPadding(tlSort);

        // The listener is added after the tabs. The automatic selection of the first tab during
        // addTab therefore does not reach the presenter.
        tlSort.addOnTabSelectedListener(onTabConfirmListener);
    }

    //显示新闻列表
    @Override
    public void showNewsList(List<ContentData> list, boolean clear) {
        // After each load, the empty view is attached if none is set yet, so it is installed once.
        contentAdapter.reloadListView(list,clear);
        if(rvContent.isNoEmptyView()) {
            rvContent.setEmptyView(findViewById(R.id.empty_view));
        }
    }

    @Override
    public void finished() {
        // Called when the presenter's request ends, and stops the pull-to-refresh spinner.
        swipeLayout.setRefreshing(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_base;
    }


}
