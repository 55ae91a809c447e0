/*
 * Builds a topic page as one vertical list: a header row with the topic image, the presenter's
 * text and a horizontal row of sub-menu tabs, followed by one row per sub-menu whose layout
 * depends on that sub-menu's show type. init must run initData before initView and
 * presenter.start, because the adapter and the presenter are created there. When showThemeMenuList
 * is called, it fills contentList and refreshes contentAdapter. Binding then sends each header row
 * to createMenuAdapter and each other row to showSpecialList. Banners created during binding are
 * collected in bannerList so that onResume and onPause can start and stop their auto-play
 * together.
 */
package com.alvatix.lawunion.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.banner.Banner;
import com.base.banner.listener.OnBannerListener;
import com.base.banner.loader.ImageLoader;
import com.alvatix.base.adapter.LayoutItem;
import com.alvatix.base.adapter.recyclerview2.BaseAdapter;
import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.MultiRecycleViewAdapter;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.base.utils.view.DividerGridSpacingItemDecoration;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.data.Constants;
import com.alvatix.lawunion.bean.data.ContentData;
import com.alvatix.lawunion.bean.data.NewsDetailsTrans;
import com.alvatix.lawunion.bean.data.SpecialContentData;
import com.alvatix.lawunion.bean.json.NewsJSON;
import com.alvatix.lawunion.bean.json.ThemeBigImgSubMenuJSON;
import com.alvatix.lawunion.enums.LawUnionType.CollectType;
import com.alvatix.lawunion.enums.LawUnionType.NewsDetailsType;
import com.alvatix.lawunion.mvp.presenter.SpecialPresenter;
import com.alvatix.lawunion.mvp.view.SpecialView;
import com.alvatix.lawunion.utils.ImageLoadUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 专题界面
 *
 */
public class SpecialActivity extends ThemeTitleActivity implements SpecialView {

    /**
     * Intent extra keys written by start and read back in initData.
     */
    private static final String THEME_ID = "themeId";
    private static final String THEME_IMG_URL = "themeImgUrl";

    // 数据
    private int menuWidth;// 菜单宽度
    /**
     * Backing list of contentAdapter: index 0 is always the header row, and index i+1 holds the
     * row for the i-th entry of the content data.
     */
    private List<ContentData> contentList = new ArrayList<>();
    private ImageLoadUtils imageLoadUtils;
    /**
     * Pixel width of one grid cell, computed once in initData and applied to every grid image in
     * createNewsGridAdapter.
     */
    private int gridItemWidth;
    private DisplayUtils displayUtils;
    /**
     * Every Banner bound so far, kept without duplicates so that onResume and onPause reach all of
     * them.
     */
    private List<Banner> bannerList = new ArrayList<>();// 轮播图对象集合

    // view
    private RecyclerView rvContent;
    private MultiRecycleViewAdapter<ContentData> contentAdapter;
    /**
     * Tab view that currently shows the selected state; setLastView clears it before selecting
     * another.
     */
    private View lastView;//上次选中的view对象
    private SpecialPresenter presenter;

    private static final int spanCount = 3;//图片集合分为3列

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    protected void init(TitleView titleView) {
        titleView.setTitle("专题");
        initData();
        initView();
        presenter.start();
    }

    private void initData() {
        displayUtils = new DisplayUtils();
        // Subtracts 50dp of horizontal spacing and splits the rest across three columns; for
        // example, on a 1080px screen where 50dp is 150px, each cell is (1080 - 150) / 3 = 310px
        // wide.
        gridItemWidth = (displayUtils.screenWidth() - displayUtils.dp2px(50)) / spanCount;
        // A missing theme id reaches the presenter as -1.
        presenter = new SpecialPresenter(this, getIntent().getIntExtra(THEME_ID, -1), getIntent().getStringExtra(THEME_IMG_URL));
        imageLoadUtils = new ImageLoadUtils(mActivity);
        // This is the same contentList that showThemeMenuList later clears and refills before
        // calling notifyDataSetChanged on this adapter.
        contentAdapter = createContentAdapter(contentList);
    }

    private void initView() {
        rvContent = findViewById(R.id.rv_content);
        // contentAdapter must already exist, which is why initData runs before this method.
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_v_1dp));
        rvContent.addItemDecoration(dividerItemDecoration);
        rvContent.setAdapter(contentAdapter);
    }

    /**
     * 创建类目排序适配器
     */
    private SimpleRecycleViewAdapter<ThemeBigImgSubMenuJSON> createMenuAdapter(List<ThemeBigImgSubMenuJSON> list) {
        return new SimpleRecycleViewAdapter<ThemeBigImgSubMenuJSON>(mActivity, list, R.layout.item_special_text_top) {
            @Override
            public void BindData(BaseViewHolder holder, ThemeBigImgSubMenuJSON data, int position, @NonNull List<Object> payloads) {
                TextView tvText = holder.getView(R.id.tv_text);
                // Uses the width computed in showThemeMenuList; with 6 tabs each is a quarter of
                // the screen, so the row scrolls, while with 3 tabs each is a third and they fill
                // the screen.
                tvText.getLayoutParams().width = menuWidth;
                tvText.setText(data.getName());
                // The position stored as the tag is what the click handler reads back to find the
                // matching content row.
                tvText.setTag(position);
                tvText.setOnClickListener(new SingleOnClickListener() {
                    @Override
                    public void onClickSub(View v) {
                        int index = (int) v.getTag();
                        //滑动到指定位置,并改变样式
                        setLastView(v);
                        // Tab 2, for example, scrolls to row 3. The size check skips the scroll
                        // when no content row exists for that tab.
                        int scrollIndex = index + 1;//整个recyclerView首先有个头部头部占一个位置,所以滚动的位置错开一位
                        if (scrollIndex < contentList.size()) {
                            rvContent.smoothScrollToPosition(scrollIndex);
                        }
                    }
                });
                // 第一个位置设为选中
                if (position == 0) {
                    // Each time the header is bound, a new tab adapter is built and the first tab
                    // is selected again, so any earlier tab choice is reset.
                    setLastView(tvText);
                }
            }
        };
    }

    /**
     * 创建主要内容适配器
     */
    private MultiRecycleViewAdapter<ContentData> createContentAdapter(List<ContentData> list) {
        // img_desc and img_title share the grid layout, and banner and text share the banner
        // layout; the row differences come from the show type inside showSpecialList.
        LayoutItem[] itemTypes = new LayoutItem[]{
                new LayoutItem(LayoutType.header, R.layout.item_special_details_header),//头部布局
                new LayoutItem(LayoutType.banner_text_list, R.layout.item_special_details),//广告+文字列表
                new LayoutItem(LayoutType.banner, R.layout.item_special_details_banner),//广告
                new LayoutItem(LayoutType.img_desc, R.layout.item_special_details_grid),//图片 + 描述文字
                new LayoutItem(LayoutType.img_title, R.layout.item_special_details_grid),//标题+图片
                new LayoutItem(LayoutType.text, R.layout.item_special_details_banner),//文字列表

        };
        return new MultiRecycleViewAdapter<ContentData>(mActivity, list, itemTypes) {
            @Override
            public int getItemViewType(ContentData data, int position) {
                // The view type is the LayoutType value stored in ContentData, and it must be one
                // of the six entries registered above.
                return data.type;
            }

            @Override
            public void BindData(BaseViewHolder holder, ContentData data, int position, @NonNull List<Object> payloads) {
                int layoutType = data.type;
                switch (layoutType) {
                    case LayoutType.header:
                        //头部数据
                        if (data.tag instanceof List) {
                            SimpleRecycleViewAdapter<ThemeBigImgSubMenuJSON> menuAdapter = createMenuAdapter((List<ThemeBigImgSubMenuJSON>) data.tag);
                            RecyclerView rvSort = holder.getView(R.id.rv_sort);
                            rvSort.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                            rvSort.setAdapter(menuAdapter);
                        }
                        // The image URL and text come from the presenter, not from the row data.
                        imageLoadUtils.loadCenterCropImg(presenter.getThemeImgUrl(), holder.getView(R.id.iv_special_top));
                        holder.setText(R.id.tv_content, presenter.getContent());
                        break;
                    case LayoutType.banner_text_list:
                    case LayoutType.img_title:
                    case LayoutType.img_desc:
                    case LayoutType.banner:
                    case LayoutType.text:
                        // 展示列表
                        if (data.tag instanceof SpecialContentData) {
                            showSpecialList(holder, (SpecialContentData) data.tag);
                        }
                        break;
                }
            }
        };
    }

    /**
     * 布局类型
     */
    @IntDef({LayoutType.header, LayoutType.banner_text_list, LayoutType.img_title, LayoutType.img_desc, LayoutType.banner, LayoutType.text})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutType {
        /**
         * 头部
         */
        int header = 0;
        /**
         * 轮播图+文字列表
         */
        int banner_text_list = 1;
        /**
         * 图片+标题
         */
        int img_title = 2;
        /**
         * 图片+描述
         */
        int img_desc = 3;
        /**
         * 轮播图
         */
        int banner = 4;
        /**
         * 文字
         */
        int text = 5;
    }

    /**
     * Fills one sub-menu row: the title and a "more" link that opens the full list, a banner if
     * the layout has one, and then a list, a grid or a sized banner chosen from the show type.
     * data.getSubMenu() must be non-null, because its name is read right away.
     */
    private void showSpecialList(BaseViewHolder holder, SpecialContentData data) {
        ThemeBigImgSubMenuJSON subMenu = data.getSubMenu();
        List<NewsJSON> newsList = data.getNewsList();// 当前数据
        List<NewsJSON> viewList = new ArrayList<>();//需要展示的数据
        if (newsList != null) {
            // Shows at most the first 6 news items; a null list gives an empty row.
            if (newsList.size() > 6) {
                viewList.addAll(newsList.subList(0, 6));
            } else {
                viewList.addAll(newsList);
            }
        }

        // 标题
        holder.setText(R.id.tv_title, subMenu.getName());
        // 更多
        holder.setOnClickListener(R.id.tv_more, subMenu, new SingleOnClickListener() {
            @Override
            public void onClickSub(View v) {
                ThemeBigImgSubMenuJSON subMenu = (ThemeBigImgSubMenuJSON) v.getTag();
                // Passes the sub-menu's own theme id as the one to load, and the page's theme id
                // as the id used for detail links.
                SpecialMenuNewsListActivity.start(mActivity, subMenu.getName(), subMenu.getThemeId(), presenter.getThemeId());
            }
        });

        // 轮播图
        Banner banner = holder.getView(R.id.banner);
        // Only some layouts contain a banner view, so the null check skips banner setup for the
        // others.
        if (banner != null) {
            banner.setImageLoader(new ImageLoader<NewsJSON>() {
                @Override
                public void displayImage(Context context, NewsJSON path, ImageView imageView) {
                    imageLoadUtils.loadImg(path.getPicUrl(), imageView);
                }
            }).setOnBannerListener(new OnBannerListener<NewsJSON>() {
                @Override
                public void onBannerClick(int position, View v, NewsJSON path) {
                    openH5(path);
                }
            }).update(viewList);
            // Rebinding the same view would otherwise add it again and start or stop it twice.
            if (!bannerList.contains(banner)) {
                bannerList.add(banner);
            }
        }

        // 展示数据
        RecyclerView rvNews = holder.getView(R.id.rv_news);
        // Uses the same show-type mapping as showThemeMenuList, so the branch taken here matches
        // the row's layout.
        switch (getLayoutType(data.getSubMenu().getShowType())) {
            case LayoutType.banner_text_list:
                // 轮播图样式
                if (banner.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && viewList.size() > 0) {
                    imageLoadUtils.loadCenterCropLayoutParams(viewList.get(0).getPicUrl(), banner, ViewGroup.LayoutParams.MATCH_PARENT,
                            displayUtils.dp2px(150));
                }

                // 数据展示
                rvNews.setNestedScrollingEnabled(false);
                rvNews.setLayoutManager(new LinearLayoutManager(mActivity));
                SimpleRecycleViewAdapter<NewsJSON> newsTextAdapter = createNewsTextAdapter(viewList);
                newsTextAdapter.setOnItemClickListener(onItemClickListener);
                rvNews.setAdapter(newsTextAdapter);
                break;

            case LayoutType.img_title:
            case LayoutType.img_desc:
                // 图片+标题  和  图片+描述  样式
                rvNews.setNestedScrollingEnabled(false);
                rvNews.setLayoutManager(new GridLayoutManager(mActivity, spanCount));
                SimpleRecycleViewAdapter<NewsJSON> newsGridAdapter = createNewsGridAdapter(viewList);
                newsGridAdapter.setOnItemClickListener(onItemClickListener);

                DividerGridSpacingItemDecoration dividerItemDecoration = new DividerGridSpacingItemDecoration(mActivity, R.drawable.divider_trans_h_10dp
                        , R.drawable.divider_trans_v_10dp);
                // Bound views are reused, so the spacing decoration is added only once and does
                // not pile up on each rebind.
                if (rvNews.getItemDecorationCount() == 0) {
                    rvNews.addItemDecoration(dividerItemDecoration);
                }

                rvNews.setAdapter(newsGridAdapter);
                break;

            case LayoutType.banner:
            case LayoutType.text:
                // 轮播图
                LinearLayout layoutBanner = holder.getView(R.id.layout_banner);
                // Gives the banner container the screen width minus 30dp, for example 1080 - 90 =
                // 990px when 30dp is 90px, and does so only while its height is still
                // wrap_content.
                if (layoutBanner.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT && viewList.size() > 0) {
                    imageLoadUtils.loadCenterCropLayoutParams(viewList.get(0).getPicUrl(), layoutBanner, displayUtils.screenWidth() - displayUtils.dp2px(30),
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                break;
        }

    }

    /**
     * 获取布局类型
     */
    private int getLayoutType(Integer showType) {
        //空则默认使用轮播图
        return showType != null ? showType : LayoutType.banner;
    }

    /**
     * item 点击监听
     */
    private BaseAdapter.OnItemClickListener onItemClickListener = new BaseAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(BaseAdapter adapter, View v, int position) {
            NewsJSON newsJSON = (NewsJSON) adapter.getItem(position);
            openH5(newsJSON);
        }
    };

    /**
     * 打开H5
     */
    public void openH5(NewsJSON newsJSON) {
        // The page's theme id goes into both the detail URL and the details payload.
        Constants.openH5(mActivity, Constants.getZTXQUrl(newsJSON.getId(), null, presenter.getThemeId()),
                new NewsDetailsTrans.Builder(newsJSON.getId(), newsJSON.getTitle(), NewsDetailsType.special, CollectType.special)
                        .themeId(presenter.getThemeId())
                        .build());
    }

    /**
     * 创建列表适配器
     */
    private SimpleRecycleViewAdapter<NewsJSON> createNewsTextAdapter(List<NewsJSON> list) {
        return new SimpleRecycleViewAdapter<NewsJSON>(mActivity, list, R.layout.item_special_details_text) {
            @Override
            public void BindData(BaseViewHolder holder, NewsJSON data, int position, @NonNull List<Object> payloads) {
                // The time field is set to an empty string, so no time is shown in this list.
                holder.setText(R.id.tv_text, data.getTitle())
                        .setText(R.id.tv_time, "");
            }
        };
    }

    /**
     *  创建grid adapter
     */
    private SimpleRecycleViewAdapter<NewsJSON> createNewsGridAdapter(List<NewsJSON> list) {
        return new SimpleRecycleViewAdapter<NewsJSON>(mActivity, list, R.layout.item_special_details_grid_item) {
            @Override
            public void BindData(BaseViewHolder holder, NewsJSON data, int position, @NonNull List<Object> payloads) {
                // 图片+标题
                ImageView imageView = holder.getView(R.id.iv_img);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = gridItemWidth;
                // Gives a width-to-height ratio of 1.2; a 310px cell gets an image height of
                // 258px.
                layoutParams.height = (int) (gridItemWidth / 1.2f);
                // Shows the title and the second title joined together with no separator.
                holder.setText(R.id.tv_title, data.getTitle() + data.getSecondTitle());
                imageLoadUtils.loadImg(data.getPicUrl(), imageView);
            }
        };
    }

    /**
     * Keeps a single selected tab: the previous view is deselected, then the given one is
     * selected. The argument must not be null.
     */
    public void setLastView(View lastView) {
        if (this.lastView != null) {
            this.lastView.setSelected(false);
        }
        this.lastView = lastView;
        this.lastView.setSelected(true);
    }

    @Override
    public void showThemeMenuList(List<ThemeBigImgSubMenuJSON> menuList, List<SpecialContentData> contentDataList) {
        // A local DisplayUtils built with the activity context; it shadows the field for this
        // method.
        DisplayUtils displayUtils = new DisplayUtils(mActivity);
        // Tab width is the screen width split across at most four tabs. For example, 2 tabs give
        // half the screen each and 7 tabs give a quarter each. An empty list leaves menuWidth
        // unchanged.
        if (menuList.size() > 4) {
            menuWidth = displayUtils.screenWidth() / 4;
        } else if (menuList.size() > 0) {
            menuWidth = displayUtils.screenWidth() / menuList.size();
        }

        //放置数据
        contentList.clear();
        // 添加头部
        contentList.add(new ContentData(LayoutType.header, menuList));
        // 放置网络请求的数据
        for (SpecialContentData datum : contentDataList) {
            // Each content row's type comes from its sub-menu's show type, so getSubMenu() must
            // not be null for any entry.
            contentList.add(new ContentData(getLayoutType(datum.getSubMenu().getShowType()), datum));
        }
        // 数据更新
        contentAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts every banner registered in showSpecialList, including ones from rows that are no
        // longer on screen.
        for (Banner banner : bannerList) {
            if (banner != null) {
                banner.startAutoPlay();
            }
        }
    }

    @Override
    protected void onPause() {
        // The banners are stopped before super.onPause runs.
        for (Banner banner : bannerList) {
            if (banner != null) {
                banner.stopAutoPlay();
            }
        }
        super.onPause();
    }

    /**
     * @param themeId 专题id
     */
    public static void start(Context context, Integer themeId, String themeImgUrl) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra(THEME_ID, themeId);
        intent.putExtra(THEME_IMG_URL, themeImgUrl);
        context.startActivity(intent);
    }

}
