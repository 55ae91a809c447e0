/*
 * Shows a themed topic screen: a header picture on top, menu tabs under it, and a paged news list
 * for the chosen tab. reqStart first fetches the theme picture list and keeps its first entry as
 * the header. It then chains a request for the menus, and each menu becomes a tab. Selecting a tab
 * resets pageInfo, stores the menu in currentSpecialMenu and loads page one. Scrolling to the end
 * loads the next page for the same menu. Row clicks open an H5 detail page built from the news id
 * and the selected tab's menu ids, while clicks on the header and on row icons start
 * SpecialActivity.
 */
package com.alvatix.lawunion.home.fragment;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.network.rxjava.bean.PageInfo;
import com.base.network.rxjava.http.EasyHttp;
import com.base.network.rxjava.port.ApplyTransformer;
import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.adapter.recyclerview2.BaseAdapter;
import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.listener.OnScrollListenerTag;
import com.alvatix.base.listener.OnTabConfirmListener;
import com.alvatix.base.listener.ScrollCallback;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.view.EmptyRecyclerView;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleFragment;
import com.alvatix.lawunion.bean.data.Constants;
import com.alvatix.lawunion.bean.data.NewsDetailsTrans;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.NewsJSON;
import com.alvatix.lawunion.bean.json.SpecialMenuJSON;
import com.alvatix.lawunion.bean.json.ThemeBigImgJSON;
import com.alvatix.lawunion.bean.req.SpecialMenuNewsListReq;
import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.CollectType;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;
import com.alvatix.lawunion.enums.LawUnionType.NewsDetailsType;
import com.alvatix.lawunion.home.activity.SpecialActivity;
import com.alvatix.lawunion.utils.ImageLoadUtils;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.alvatix.network.lawunion.http.TransformerResult;
import com.alvatix.network.lawunion.rec.BaseRec;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SpecialFragment extends ThemeTitleFragment {

    private ImageView imageView;
    private TabLayout tlSort;
    private EmptyRecyclerView rvContent;

    private ImageLoadUtils imageLoadUtils;
    private SimpleRecycleViewAdapter<NewsJSON> contentAdapter;
    /**
     * The list handed to the adapter in initData; nothing else in this class touches it directly.
     */
    private List<NewsJSON> contentList = new ArrayList<>();
    /**
     * Shared paging state between the tab listener, the scroll callback and MyProgressSubscribe.
     * init() runs on every tab change and next() on each scroll end, and isClear() tells
     * reloadListView whether to replace or append.
     */
    private PageInfo pageInfo = new PageInfo();
    /**
     * Null until a tab is selected, and reqSpecialMenuNewsList reads its ids directly, so a tab
     * selection must come before any list request.
     */
    private SpecialMenuJSON currentSpecialMenu;
    /**
     * Set only when the theme picture response has at least one entry; while it is null, a header
     * click does nothing.
     */
    private ThemeBigImgJSON themeBigImgJSON;

    private OnTabConfirmListener onTabConfirmListener = new OnTabConfirmListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tags are the SpecialMenuJSON objects attached in reqStart; a tab without a tag
            // triggers no request.
            SpecialMenuJSON specialMenuJSON = (SpecialMenuJSON) tab.getTag();
            if (specialMenuJSON != null) {
                // Paging is reset before the new menu is stored, so the request that follows
                // starts from the first page of that menu.
                pageInfo.init();
                currentSpecialMenu = specialMenuJSON;
                reqSpecialMenuNewsList();
            }
        }
    };

    @Override
    protected void init(TitleView titleView) {

        titleView.setTitle("专题");
        titleView.getIvBack().setImageResource(R.mipmap.ic_default_icon);

        // The adapter must exist before initView attaches it to the RecyclerView. reqStart runs
        // last because its callbacks write into imageView and tlSort, which initView looks up.
        initData();
        initView();
        reqStart();
    }


    public void initData() {
        imageLoadUtils = new ImageLoadUtils(mActivity);

        contentAdapter = createContentAdapter(contentList);

        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(BaseAdapter adapter, View view, int position) {
                NewsJSON newsJSON = (NewsJSON) adapter.getItem(position);

                // The menu ids come from the tab selected at click time rather than from
                // currentSpecialMenu. The URL combines the news id, newsTypeId and themeId, and
                // the same two ids go into the NewsDetailsTrans.
                TabLayout.Tab tab = tlSort.getTabAt(tlSort.getSelectedTabPosition());
                if(tab != null) {
                    SpecialMenuJSON specialMenuJSON = (SpecialMenuJSON) tab.getTag();
                    if(specialMenuJSON != null) {
                        String url = Constants.getZTXQUrl(newsJSON.getId(),specialMenuJSON.getNewsTypeId(),specialMenuJSON.getThemeId());
                        Constants.openH5(getContext(), url,
                                new NewsDetailsTrans.Builder(newsJSON.getId(),newsJSON.getTitle(),NewsDetailsType.special,CollectType.special)
                                        .newsTypeId(specialMenuJSON.getNewsTypeId())
                                        .themeId(specialMenuJSON.getThemeId())
                                        .build());
                    }
                }
            }
        });
    }


    public void initView() {

        imageView = findViewById(R.id.special_image);
        // Stays inert until reqStart's first response supplies themeBigImgJSON.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(themeBigImgJSON != null) {
                    SpecialActivity.start(mActivity,themeBigImgJSON.getThemeId(),themeBigImgJSON.getPicUrl());
                }
            }
        });

        tlSort = findViewById(R.id.tl_sort);
        // The listener is attached before reqStart adds any tabs. TabLayout selects the first tab
        // added to an empty layout, so that first addTab fires onTabSelected and starts the first
        // list load.
        tlSort.addOnTabSelectedListener(onTabConfirmListener);

        rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_bg_v_1dp);
        dividerItemDecoration.setDrawable(drawable);
        rvContent.addItemDecoration(dividerItemDecoration);
        rvContent.setAdapter(contentAdapter);

        rvContent.addOnScrollListener(new OnScrollListenerTag(new ScrollCallback() {
            @Override
            public void scrollEnd() {
                // The page is advanced only when pageInfo allows it, so scroll-end events after
                // the last page send no request.
                if(pageInfo.isCanLoadMore()) {
                    pageInfo.next();
                    reqSpecialMenuNewsList();
                }
            }
        }));
    }

    public void reqSpecialMenuNewsList() {
        // Page number from pageInfo, plus the theme and news type ids of the current menu.
        SpecialMenuNewsListReq req = new SpecialMenuNewsListReq(pageInfo.getPageNo(),currentSpecialMenu.getThemeId(),currentSpecialMenu.getNewsTypeId());
        // The subscription is bound to the fragment's DESTROY event, and pageInfo is given to the
        // subscriber.
        RxJavaHelper.getInstance()
                .toSubscribe(req.init().reqSpecialMenuNewsList(req.getRequestBody()), true,
                        this, FragmentEvent.DESTROY, new MyProgressSubscribe<PageData<List<NewsJSON>>>(mActivity,pageInfo) {

                            @Override
                            protected void onResponse(PageData<List<NewsJSON>> response) {
                                // pageInfo.isClear() chooses between replacing the rows (first
                                // page) and appending them (later pages).
                                contentAdapter.reloadListView(response.getList(),pageInfo.isClear());
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                                // The empty view is attached only after a request has finished,
                                // and only if none is set yet, so it is installed once.
                                if(rvContent.isNoEmptyView()) {
                                    rvContent.setEmptyView(findViewById(R.id.empty_view));
                                }
                            }
                        });
    }

    private SimpleRecycleViewAdapter<NewsJSON> createContentAdapter(List<NewsJSON> list) {
        return new SimpleRecycleViewAdapter<NewsJSON>(mActivity, list, R.layout.item_special_menu_news) {

            @Override
            public void BindData(BaseViewHolder holder, final NewsJSON item, int position,
                                 @NonNull List<Object> payloads) {


                // Each row shows the item's picture, title and second title.
                imageLoadUtils.loadImg(item.getPicUrl(),holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_second_title,item.getSecondTitle());
                // An icon click is separate from the row click: it opens SpecialActivity with the
                // item's pid and no picture URL.
                holder.getView(R.id.iv_icon).setOnClickListener(new SingleOnClickListener() {
                    @Override
                    public void onClickSub(View v) {
                        SpecialActivity.start(mActivity,item.getPid(),null);
                    }
                });
            }
        };
    }

    /**
     * Runs two chained requests. The theme picture request comes first, its result is applied
     * inside apply(), and apply() returns the menu request Observable, so the menus are requested
     * only after the picture response arrives. Only the menu list reaches onResponse.
     */
    private void reqStart() {
        BaseReq req = new BaseReq(HttpApiType.themeBigImg);
        new EasyHttp.Builder<PageData<List<ThemeBigImgJSON>>, BaseRec<List<SpecialMenuJSON>>>(
                req.init().reqThemeBigImg(req.getRequestBody()),
                new TransformerResult<PageData<List<ThemeBigImgJSON>>>())
                .isShowProgress(true)
                .apply(new ApplyTransformer<PageData<List<ThemeBigImgJSON>>, BaseRec<List<SpecialMenuJSON>>>() {
                    @Override
                    public Observable<BaseRec<List<SpecialMenuJSON>>> apply(PageData<List<ThemeBigImgJSON>> response) {
                        // An empty picture list leaves the header unset, but the chain still goes
                        // on to the menu request.
                        if(response.getList().size() > 0) {
                            themeBigImgJSON = response.getList().get(0);
                            imageLoadUtils.loadCenterCropImg(themeBigImgJSON.getPicUrl(),imageView);
                        }

                        BaseReq req = new BaseReq(HttpApiType.themeMenu);
                        return req.init().reqSpecialMenu(req.getRequestBody());
                    }
                })
                .build()
                .toSubscribe(this, FragmentEvent.DESTROY,
                        new MyProgressSubscribe<List<SpecialMenuJSON>>(mActivity) {

                            @Override
                            protected void onResponse(List<SpecialMenuJSON> response) {
                                // Each menu becomes one tab tagged with its SpecialMenuJSON, which
                                // the tab listener and the row click read back.
                                for (SpecialMenuJSON specialMenuJSON : response) {
                                    tlSort.addTab(tlSort.newTab().setText(specialMenuJSON.getName()).setTag(specialMenuJSON));
                                }
                                // Padding is cleared after the loop, because the tab views exist
                                // only once their tabs are added.
                                reduceTabLayoutPadding(tlSort);
                            }
                        });
    }

    private void reduceTabLayoutPadding(TabLayout tabs) {
        // Expects TabLayout's first child to be the LinearLayout strip that holds the tab views.
        // With any other child, nothing changes.
        View tabStrip = tabs.getChildAt(0);
        if (tabStrip instanceof LinearLayout) {
            LinearLayout group = (LinearLayout) tabStrip;
            for (int i = 0; i < group.getChildCount(); i++) {
                View tabView = group.getChildAt(i);
                tabView.setPadding(0, 0, 0, 0);
            }
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special;
    }
}
