/*
 * Drives a news column screen: it works out which sub-column to load, fetches paged news for it
 * and turns the response into typed list rows for BaseHomeNewsView. start() chains three requests
 * in sequence (children of newsType, children of the first child, then the news page), and each
 * apply step updates currentNewsType before the next request is built from it. Tab selection, the
 * reselect popup, refresh and load-more all lead to reqNewsList, which reuses getNewsReq with the
 * shared pageInfo and currentNewsType. Child lists fetched along the way are cached per parent id
 * in currentSubscribeChildArray, so later tab clicks can skip a request. setNewsType must run
 * before start(), since newsType is -1 until then.
 */
package com.alvatix.lawunion.mvp.presenter;

import android.util.SparseArray;
import android.view.View;

import com.base.network.rxjava.bean.PageInfo;
import com.base.network.rxjava.http.EasyHttp;
import com.base.network.rxjava.port.ApplyTransformer;
import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.popup.NewsListPopupWindow;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.lawunion.bean.data.ContentData;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.HomeNewsJSON;
import com.alvatix.lawunion.bean.json.NewsJSON;
import com.alvatix.lawunion.bean.json.SubscribeChildListJSON;
import com.alvatix.lawunion.bean.req.NewsListReq;
import com.alvatix.lawunion.bean.req.SubscribeSecondReq;
import com.alvatix.lawunion.enums.LawUnionType.LayoutType;
import com.alvatix.lawunion.enums.LawUnionType.SubscribeColumnType;
import com.alvatix.lawunion.mvp.presenter.base.BasePresenter;
import com.alvatix.lawunion.mvp.view.BaseHomeNewsView;
import com.alvatix.lawunion.popup.NewsCustomListPopupWindow;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.alvatix.network.lawunion.http.TransformerResult;
import com.alvatix.network.lawunion.rec.BaseRec;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class BaseHomeNewsPresenter extends BasePresenter<BaseHomeNewsView> {
    /**
     * Top-level column id. It stays -1 until setNewsType, and it alone picks the row layout in
     * showNewsList, even after currentNewsType has moved to a sub-column.
     */
    private int newsType = -1;
    /**
     * Column whose news getNewsReq requests. It is rewritten by start's chain, tab selection, the
     * reselect popup and reqLearnIntroductionChildList.
     */
    private int currentNewsType;
    /**
     * Set to true only in start, when the top column has children, and never cleared here. It
     * gates the rule_law_title row for rule_law_research.
     */
    private boolean isHasSubTopic;

    private PageInfo pageInfo = new PageInfo();
    /**
     * Child column lists keyed by parent column id. Only non-empty lists are stored, so any cached
     * entry has a first element to select.
     */
    private SparseArray<List<SubscribeChildListJSON>> currentSubscribeChildArray = new SparseArray<>();

    private int popupWindowWidth,//列表标题弹框一个item的宽度
            popupWindowHeight;//限制的弹框最大高度
    public BaseHomeNewsPresenter(BaseHomeNewsView view) {
        super(view);
        //宽度为屏幕的三分之一，最大高度为屏幕的四分之一
        DisplayUtils utils = new DisplayUtils();
        // Integer division: a 1080×1920 screen gives a popup 360 px wide, capped at 480 px high.
        popupWindowWidth = utils.screenWidth() / 3;
        popupWindowHeight = utils.screenHeight() / 4;
    }


    /**
     * 开始拉数据
     * 请求链：
     * SubscribeChild列表,  第一位
     * 第一位.SubscribeId,  NewsList+拉取
     */
    public void start() {
        // Paging is reset before the chain, because the last step builds the news request from
        // pageInfo's current page number.
        pageInfo.init();
        SubscribeSecondReq req = new SubscribeSecondReq(newsType);
        //SubscribeChild列表
        new EasyHttp.Builder(req.init().reqSubscribeChildList(req.getRequestBody()),
                new TransformerResult<>())//用于 封装被观察者 内容 类型。用于 单独处理data
                .isShowProgress(true)
                .apply(new ApplyTransformer<PageData<List<SubscribeChildListJSON>>, BaseRec<SubscribeChildListJSON>>() {    //第一位 SubscribeChildListJSON
                    @Override
                    public Observable<BaseRec<SubscribeChildListJSON>> apply(PageData<List<SubscribeChildListJSON>> pageListData) {// 返回新的 被观察者对象
                        // If newsType has children, the first child becomes the current column and
                        // all children are shown as tabs. Otherwise currentNewsType keeps the
                        // value setNewsType gave it.
                        if (pageListData.getList() != null && pageListData.getList().size() != 0) {
                            isHasSubTopic = true;
                            currentNewsType = pageListData.getList().get(0).getId();
                            mvpView.showTabSort(pageListData.getList());
                        }
                        // Asks for the children of the column just chosen; newsType 10 with
                        // children [11, 12] makes this request for 11.
                        SubscribeSecondReq req = new SubscribeSecondReq(currentNewsType);
                        //第一位.SubscribeId
                        return req.init().reqSubscribeChildList(req.getRequestBody());
                    }
                })
                .apply(new ApplyTransformer<PageData<List<SubscribeChildListJSON>>, BaseRec<HomeNewsJSON>>() {    //第二位 HomeNewsJSON
                    @Override
                    public Observable<BaseRec<HomeNewsJSON>> apply(PageData<List<SubscribeChildListJSON>> pageListData) {// 返回新的 被观察者对象
                        if (pageListData.getList() != null && pageListData.getList().size() != 0) {
                            // The list is cached under the column id before that id is
                            // overwritten. With children [21, 22] of 11, key 11 maps to them and
                            // the news request then targets 21.
                            currentSubscribeChildArray.put(currentNewsType, pageListData.getList());
                            currentNewsType = pageListData.getList().get(0).getId();
                        }
                        // getNewsReq reads currentNewsType and the page number at this moment, so
                        // it sees both updates made above.
                        return getNewsReq();
                    }
                })//第二位 NewsList
                .build()
                .toSubscribe(mvpView,
                        ActivityEvent.DESTROY,
                        new MyProgressSubscribe<PageData<List<HomeNewsJSON>>>(mvpView.getAct(), pageInfo) {
                            @Override
                            protected void onResponse(PageData<List<HomeNewsJSON>> data) {
                                //组装数据
                                showNewsList(data.getList());
                            }

                            @Override
                            protected void onFinish() {
                                // Base finish handling runs first, then the view is told that
                                // loading has ended.
                                super.onFinish();
                                mvpView.finished();
                            }
                        });
    }

    //组装数据
    private void showNewsList(List<HomeNewsJSON> data) {
        List<ContentData> contentDataList = new ArrayList<>();
        // A null or empty response never reaches the view, so rows already shown stay as they are.
        if (data != null && data.size() != 0) {
            // Only the first element is read; it carries the news, carousel and notice lists.
            List<NewsJSON> newsList = data.get(0).getNewsList();
            List<NewsJSON> carouselList = data.get(0).getCarouselList();
            List<NewsJSON> noticeList = data.get(0).getNoticeList();
            //按新闻类型确定列表项类型，首页和部分栏目在第一页加入头部数据
            int type = LayoutType.content;
            // Chosen by newsType, not currentNewsType, so every sub-column keeps its parent's
            // layout. A newsType not listed keeps the content default.
            switch (newsType) {
                case SubscribeColumnType.recommend:
                    type = LayoutType.content;
                    // Header rows are added only while pageInfo.isClear() holds. The notice header
                    // keeps at most five entries: eight notices give subList(0, 5), the first
                    // five.
                    if (pageInfo.isClear())contentDataList.add(0, new ContentData(LayoutType.header, noticeList.size()>5?noticeList.subList(0, 5):noticeList));
                    break;
                case SubscribeColumnType.study_law:
                    type = LayoutType.content;
                    break;
                case SubscribeColumnType.law_news:
                    type = LayoutType.content;
                    if (pageInfo.isClear()) {
                        contentDataList.add(0, new ContentData(LayoutType.header, noticeList.size()>5?noticeList.subList(0, 5):noticeList));
                        // The carousel row goes at index 1, right under the notice header, and is
                        // also capped at five items.
                        contentDataList.add(1, new ContentData(LayoutType.viewpager, carouselList.size()>5?carouselList.subList(0, 5):carouselList));
                    }
                    break;
                case SubscribeColumnType.leader_speck:
                    type = LayoutType.content;
                    break;
                case SubscribeColumnType.characters_law:
                    type = LayoutType.characters_law;
                    break;
                case SubscribeColumnType.video:
                    type = LayoutType.video;
                    break;
                case SubscribeColumnType.friend_contact:
                case SubscribeColumnType.office_work:
                case SubscribeColumnType.founding_education:
                case SubscribeColumnType.city_area_law_union:
                case SubscribeColumnType.voice_scholars:
                case SubscribeColumnType.outside_stone:
                case SubscribeColumnType.periodical_newsletter:
                case SubscribeColumnType.notification:
                case SubscribeColumnType.seminar_year:
                case SubscribeColumnType.learn_introduction:
                case SubscribeColumnType.contest_awards:
                case SubscribeColumnType.rule_law_publicity:
                case SubscribeColumnType.super_instruction:
                    type = LayoutType.content;
                    break;
                case SubscribeColumnType.rule_law_research:
                    type = LayoutType.rule_law_content;
                    // The title row is added only when start found children for this column, so it
                    // leads the rows of that request.
                    if (pageInfo.isClear() && isHasSubTopic) {
                        contentDataList.add(new ContentData(LayoutType.rule_law_title, null));
                    }
                    break;
            }

            //遍历拉到的新闻列表数据
            for (int i = 0; i < newsList.size(); i++) {
                NewsJSON newsJSON = newsList.get(i);
                //置顶
                if (newsType == SubscribeColumnType.recommend && pageInfo.isClear()) {
                    // On the recommend column, when isClear() holds, the first two items (i = 0
                    // and 1) are flagged as stuck to the top.
                    if (i <= 1) {
                        newsJSON.setIsStick(true);
                    }
                }
                contentDataList.add(new ContentData(type, newsJSON));
            }

            //显示
            mvpView.showNewsList(contentDataList, pageInfo.isClear());
        }
    }

    /**
     * 刷新列表
     */
    public void refreshNewsList(boolean isShowProgress) {
        // Resets pageInfo the same way start() does, then loads news for the current column.
        pageInfo.init();
        reqNewsList(isShowProgress);
    }

    /**
     * 新闻列表
     */
    public void reqNewsList(boolean isShowProgress) {
        // Reuses getNewsReq, so the request targets whatever currentNewsType and page are set when
        // this runs. Results go through showNewsList just as in start.
        RxJavaHelper.getInstance().toSubscribe(getNewsReq(),
                isShowProgress,
                mvpView,
                ActivityEvent.DESTROY,
                new MyProgressSubscribe<PageData<List<HomeNewsJSON>>>(mvpView.getAct(), pageInfo) {
                    @Override
                    protected void onResponse(PageData<List<HomeNewsJSON>> data) {
                        //组装数据
                        showNewsList(data.getList());
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        mvpView.finished();
                    }
                });
    }

    /**
     * 拉取栏目353的子栏目，第一个子栏目作为当前类型
     */
    public void reqLearnIntroductionChildList() {
        // Resets paging and loads the children of a fixed column. Only the tabs and
        // currentNewsType change: no news is requested and nothing is cached, so a later
        // onTabSelected for that column fetches again.
        pageInfo.init();
        SubscribeSecondReq req = new SubscribeSecondReq(SubscribeColumnType.learn_introduction);
        RxJavaHelper.getInstance().toSubscribe(req.init().reqSubscribeChildList(req.getRequestBody()),
                true,
                mvpView,
                FragmentEvent.DESTROY,
                new MyProgressSubscribe<PageData<List<SubscribeChildListJSON>>>(mvpView.getAct()) {
                    @Override
                    protected void onResponse(PageData<List<SubscribeChildListJSON>> pagesListData) {
                        if (pagesListData.getList() != null && pagesListData.getList().size() != 0) {
                            currentNewsType = pagesListData.getList().get(0).getId();
                            mvpView.showTabSort(pagesListData.getList());
                        }
                    }
                });
    }

    /**
     * 加载更多
     */
    public void reqMore() {
        // Does nothing when pageInfo reports no more to load. Otherwise it advances the page
        // without init, so getNewsReq asks for the next page, with no progress indicator.
        if (pageInfo.isCanLoadMore()) {
            pageInfo.next();
            reqNewsList(false);
        }
    }

    /**
     * 更新tab标签
     */
    public void updateTabType(int currentNewsType) {
        // Sets the column, then resets paging and reloads with a progress indicator. Both tab
        // selection and the popup call this.
        this.currentNewsType = currentNewsType;
        refreshNewsList(true);
    }

    /**
     * 新闻列表http请求
     */
    public Observable<BaseRec<HomeNewsJSON>> getNewsReq() {
        // Built fresh on each call from the current page number and currentNewsType.
        NewsListReq req = new NewsListReq(pageInfo.getPageNo(), currentNewsType);
        return req.init().reqNewsList(req.getRequestBody());
    }

    /**
     * 新闻类型
     */
    public void setNewsType(int newsType) {
        // Both fields start at the top column; start() then narrows currentNewsType to a
        // sub-column when children exist.
        this.newsType = newsType;
        this.currentNewsType = newsType;
    }

    public int getCurrentNewsType() {
        return currentNewsType;
    }

    /**
     * 切换tab：有缓存的子栏目时直接用第一个，否则先拉取子栏目
     */
    public void onTabSelected(int newsType) {
        // SparseArray.get returns null for an id that is not cached, which sends the flow to the
        // request branch.
        List<SubscribeChildListJSON> list = currentSubscribeChildArray.get(newsType);
        if (list != null && list.size() > 0) {
            updateTabType(list.get(0).getId());
        } else {
            SubscribeSecondReq req = new SubscribeSecondReq(newsType);
            RxJavaHelper.getInstance().toSubscribe(req.init().reqSubscribeChildList(req.getRequestBody()),
                    true,
                    mvpView,
                    FragmentEvent.DESTROY,
                    new MyProgressSubscribe<PageData<List<SubscribeChildListJSON>>>(mvpView.getAct()) {
                        @Override
                        protected void onResponse(PageData<List<SubscribeChildListJSON>> pageListData) {
                            if (pageListData.getList() != null && pageListData.getList().size() != 0) {
                                // Caches the children so the next selection of this tab skips the
                                // request. Tab 30 with children [31, 32] switches to 31.
                                currentSubscribeChildArray.put(newsType, pageListData.getList());
                                updateTabType(pageListData.getList().get(0).getId());
                            } else {
                                // With no children, the tab's own id becomes the current column.
                                updateTabType(newsType);
                            }
                        }
                    });
        }
    }

    /**
     * 再次点击tab时弹出子栏目列表
     */
    public void onTabReselected(View v, int newsType) {
        List<SubscribeChildListJSON> list = currentSubscribeChildArray.get(newsType);
        // Only cached tabs get a popup. Cached lists are never empty, so the popup always has
        // entries.
        if (list != null) {
            List<ContentData> listData = new ArrayList<>();

            for (SubscribeChildListJSON item : list) {
                // Each entry carries whether its id equals currentNewsType, which marks the
                // sub-column now shown.
                listData.add(new ContentData(item.getId(), item, item.getId().equals(currentNewsType)));
            }
            //拉取到的tab子列表记录到弹框
            NewsCustomListPopupWindow customListPopupWindow = new NewsCustomListPopupWindow(mvpView.getAct(), listData);
            customListPopupWindow.setOnMenuItemClickListener(new NewsListPopupWindow.OnMenuItemClickListener<ContentData>() {
                @Override
                public void onMenuItemClick(NewsListPopupWindow newsListPopupWindow, View itemView, SimpleRecycleViewAdapter<ContentData> adapter, int position) {
                    customListPopupWindow.dismiss();
                    // Closes the popup and switches to the clicked entry's type value, which
                    // reloads the news list.
                    updateTabType(adapter.getItem(position).type);
                }
            });
            //宽度,列表标题弹框一个item的宽度
            customListPopupWindow.setWidth(popupWindowWidth);
            //限制的弹框最大高度
            if (list.size() > 4) {
                // Height is capped only for more than four entries; shorter lists keep the popup's
                // own height.
                customListPopupWindow.setHeight(popupWindowHeight);
            }
            // Shown anchored below the reselected tab view.
            customListPopupWindow.showAsDropDown(v);
        }
    }
}
