/*
 * Tests the home tab of MainActivity against the local server: column tabs built from
 * subscriptions, each column's news list with its view types, sub-column tabs, pull-to-refresh,
 * paging, introduction pages, title search and subscription editing. Expected values are fetched
 * directly through the app's own request classes and compared with what the screens show. An
 * RxJava assembly hook installed before each test counts Retrofit observables created on the main
 * looper thread, letting paging and refresh tests assert how many requests the UI fired; it is
 * removed after each test. Helpers find the shown child fragment, select tabs by Integer tag and
 * read titles by scrolling to a position.
 */
package com.alvatix.lawunion;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.lawunion.bean.data.Constants;
import com.alvatix.lawunion.bean.json.HomeNewsJSON;
import com.alvatix.lawunion.bean.json.NewsJSON;
import com.alvatix.lawunion.bean.json.SubscribeColumnJSON;
import com.alvatix.lawunion.bean.req.NewsListReq;
import com.alvatix.lawunion.bean.req.NewsSearchReq;
import com.alvatix.lawunion.bean.req.SubscribeReq;
import com.alvatix.lawunion.home.activity.HomeOrganizeSystemActivity;
import com.alvatix.lawunion.home.activity.NewsSearchListActivity;
import com.alvatix.lawunion.home.activity.SubscribeColumnActivity;
import com.alvatix.lawunion.home.fragment.HomeFragment;
import com.alvatix.lawunion.home.fragment.home.HomeLearnIntroductionFragment;
import com.alvatix.lawunion.home.fragment.home.HomeLeaderSpeckFragment;
import com.alvatix.lawunion.register.LoginActivity;
import com.alvatix.network.lawunion.rec.BaseRec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页: 订阅栏目标签、栏目资讯 (公告/轮播/置顶/子栏目/下拉刷新/分页)、学会简介; 按标题搜索; 栏目订阅
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsJobTest extends AppTestBase {

    /** 主线程上发出的接口请求数 (Retrofit 每建一个请求 Observable 记一次) */
    private static final AtomicInteger CALLS = new AtomicInteger();

    /**
     * CALLS is static and never reset, so tests compare two reads taken around a UI action, each
     * taken after the test's own direct lookups.
     */
    @Before
    public void countCalls() {
        Constants.setFirstOpen(false);
        // The hook returns each observable unchanged and only counts; observables whose class is
        // not in the retrofit2 package, or that are built off the main looper thread, are ignored.
        RxJavaPlugins.setOnObservableAssembly(o -> {
            if (o.getClass().getName().startsWith("retrofit2.") && Looper.myLooper() == Looper.getMainLooper()) {
                CALLS.incrementAndGet();
            }
            return o;
        });
    }

    @After
    public void stopCounting() {
        // Clearing the hook keeps later tests in the same JVM from being counted.
        RxJavaPlugins.setOnObservableAssembly(null);
    }

    /** 首页: 标签 = 订阅的栏目; 推荐有公告条和两条置顶; 要闻有公告和轮播; 子栏目标签; 下拉刷新; 学会简介 */
    @Test
    public void homeColumnsNewsSubTabsAndIntroduction() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        TabLayout tabs = home.getView().findViewById(R.id.tl_sort);
        // More than one tab means subscriptions have arrived beyond the fixed 首页 tab.
        waitFor(() -> tabs.getTabCount() > 1);
        SubscribeReq query = new SubscribeReq(null, null);
        List<String> names = new ArrayList<>(Arrays.asList("首页"));
        // Expected tab names are 首页 followed by the getMySub names in server order.
        for (SubscribeColumnJSON json : query.init().reqSubscribeHandle(query.getRequestBody()).blockingFirst().getData().getMySub()) {
            names.add(json.getName());
        }
        assertEquals(names, tabNames(tabs));

        // 推荐: 公告条 + 资讯, 前两条置顶
        RecyclerView rv = rv(shown(home));
        // The first tab's expected data is page 1 of newsTypeId -1.
        HomeNewsJSON recommend = news(-1, 1).getRows().get(0);
        // One extra row beyond the news items: the notice row at position 0, view type 0.
        waitFor(() -> rv.getAdapter().getItemCount() == recommend.getNewsList().size() + 1);
        assertEquals(0, rv.getAdapter().getItemViewType(0));
        assertTrue(texts(rv).contains(recommend.getNoticeList().get(0).getTitle()));
        // The first two titles carry two leading spaces as 置顶 items; the third has none.
        assertEquals("  " + recommend.getNewsList().get(0).getTitle(), title(rv, 1));
        assertEquals("  " + recommend.getNewsList().get(1).getTitle(), title(rv, 2));
        assertEquals(recommend.getNewsList().get(2).getTitle(), title(rv, 3));

        // 学会要闻: 公告 + 轮播 + 资讯
        select(tabs, 25);
        RecyclerView rvNews = rv(shown(home));
        int count = news(25, 1).getRows().get(0).getNewsList().size();
        // Two extra rows beyond the news items; the types at positions 1 and 2 are checked below.
        waitFor(() -> rvNews.getAdapter().getItemCount() == count + 2);
        assertEquals(3, rvNews.getAdapter().getItemViewType(1));
        assertEquals(1, rvNews.getAdapter().getItemViewType(2));

        // 上级指示: 子栏目标签, 切换子栏目换列表
        select(tabs, 183);
        Fragment column = shown(home);
        TabLayout sub = column.getView().findViewById(R.id.tl_sort);
        RecyclerView rvSub = rv(column);
        waitFor(() -> sub.getTabCount() == 2 && rvSub.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, sub.getVisibility());
        assertEquals(Arrays.asList("中央指导", "省委指示"), tabNames(sub));
        // The first sub tab shows column 1831; switching to the second waits for column 1832's
        // first title.
        assertEquals(firstTitle(1831), title(rvSub, 0));
        sub.getTabAt(1).select();
        waitFor(() -> firstTitle(1832).equals(title(rvSub, 0)));

        // 下拉刷新: 重新拉当前子栏目, 列表不重复, 刷新圈收起
        int size = rvSub.getAdapter().getItemCount();
        SwipeRefreshLayout swipe = column.getView().findViewById(R.id.swipe_layout);
        // The pull gesture is not simulated: the spinner is turned on by hand and the listener,
        // read from a private field, is called directly.
        swipe.setRefreshing(true);
        int calls = CALLS.get();
        refreshListener(swipe).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        // At least one new Retrofit call proves the refresh reloaded; an unchanged size shows old
        // items were replaced, not appended.
        assertTrue(CALLS.get() > calls);
        assertEquals(size, rvSub.getAdapter().getItemCount());
        assertEquals(firstTitle(1832), title(rvSub, 0));

        // 学会简介 (353): 子栏目格子 + 组织体系, 点选换网页, 组织体系打开组织页
        select(tabs, 353);
        Fragment intro = shown(home);
        assertEquals(HomeLearnIntroductionFragment.class, intro.getClass());
        RecyclerView rvSort = intro.getView().findViewById(R.id.rv_sort);
        // Five cells: the four sub-columns plus 组织体系.
        waitFor(() -> rvSort.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("学会简介", "学会历史", "现任领导", "学会章程", "组织体系"), texts(rvSort));
        WebView web = intro.getView().findViewById(R.id.web_view);
        // page() fetches the same URL from the server so its content can be checked.
        assertEquals(server.baseUrl() + "h5/xhjj.html?id=3531", shadowOf(web).getLastLoadedUrl());
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<h3>浙江省法学会简介</h3><p>学会基本情况</p>"));
        rvSort.getChildAt(1).findViewById(R.id.tv_text).performClick();
        assertEquals(server.baseUrl() + "h5/xhjj.html?id=3532", shadowOf(web).getLastLoadedUrl());
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<h3>浙江省法学会历史沿革</h3><p>学会发展历程</p>"));
        // After tapping cell 1, cell 0 must no longer be selected.
        assertFalse(rvSort.getChildAt(0).findViewById(R.id.tv_text).isSelected());
        rvSort.getChildAt(4).findViewById(R.id.tv_text).performClick();
        // The 组织体系 cell starts an activity instead of loading a page.
        assertEquals(HomeOrganizeSystemActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** 分页到总数为止: 推荐 (不足一页) 滑到底不再请求; 11 条的栏目滑到底取第 2 页, 之后不再请求 */
    @Test
    public void homePagingStopsAtTotal() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        TabLayout tabs = home.getView().findViewById(R.id.tl_sort);
        waitFor(() -> tabs.getTabCount() > 1);
        RecyclerView rv = rv(shown(home));
        // The first tab's total fits in one page of 10, so reaching the end must not request more.
        assertTrue(news(-1, 1).getTotal() <= 10);
        waitFor(() -> rv.getAdapter().getItemCount() > 1);
        int calls = CALLS.get();
        toEnd(rv);
        toEnd(rv);
        // Unchanged after two end-of-list scrolls: no request was fired.
        assertEquals(calls, CALLS.get());

        select(tabs, 28);
        RecyclerView rvSpeech = rv(shown(home));
        int total = news(28, 1).getTotal();
        // Between 11 and 20 items means exactly two pages.
        assertTrue(total > 10 && total <= 20);
        // Fetched before CALLS is read again, so this direct lookup stays outside the compared
        // range.
        String second = news(28, 2).getRows().get(0).getNewsList().get(0).getTitle();
        waitFor(() -> rvSpeech.getAdapter().getItemCount() == 10);
        calls = CALLS.get();
        toEnd(rvSpeech);
        waitFor(() -> rvSpeech.getAdapter().getItemCount() == total);
        // Position 10 is the first item of page 2.
        assertEquals(second, title(rvSpeech, 10));
        toEnd(rvSpeech);
        toEnd(rvSpeech);
        // Exactly one request, for page 2; none once the total is reached.
        assertEquals(calls + 1, CALLS.get());
    }

    /** 搜索: 首页输入关键字打开搜索页, 滑到底翻页到总数为止; 搜索页里换关键字、无结果 */
    @Test
    public void searchNewsByTitleWithPaging() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        home.getView().findViewById(R.id.tv_search).performClick();
        // An empty keyword only shows a toast and starts nothing.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        ((EditText) home.getView().findViewById(R.id.et_search)).setText(" 法 ");
        // The same 600 ms pause precedes each repeated click in this class.
        Thread.sleep(600);
        home.getView().findViewById(R.id.tv_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsSearchListActivity.class.getName(), intent.getComponent().getClassName());

        NewsSearchListActivity search = Robolectric.buildActivity(NewsSearchListActivity.class, intent).setup().get();
        // The keyword arrives trimmed: " 法 " becomes "法".
        assertEquals("法", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        RecyclerView rv = search.findViewById(R.id.rv_content);
        int total = search("法").getTotal();
        assertTrue(total > 20);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        int calls = CALLS.get();
        // (total + 9) / 10 rounds the page count up; e.g. total 23 gives 3 pages, so the loop
        // expects 20 and then 23 items.
        for (int page = 2; page <= (total + 9) / 10; page++) {
            int expected = Math.min(total, page * 10);
            toEnd(rv);
            waitFor(() -> rv.getAdapter().getItemCount() == expected);
        }
        toEnd(rv);
        toEnd(rv);
        // One request per page after the first, i.e. pages − 1; the two extra end scrolls add
        // none.
        assertEquals(calls + (total + 9) / 10 - 1, CALLS.get());
        assertEquals(total, rv.getAdapter().getItemCount());

        EditText et = search.findViewById(R.id.et_search);
        View button = search.findViewById(R.id.tv_search);
        et.setText("讲话");
        button.performClick();
        int speeches = search("讲话").getTotal();
        // A new keyword replaces the list, whose first page holds min(10, total) items.
        waitFor(() -> rv.getAdapter().getItemCount() == Math.min(10, speeches));
        assertTrue(title(rv, 0).contains("讲话"));
        et.setText("没有这样的标题");
        Thread.sleep(600);
        button.performClick();
        // A search with no results empties the list instead of keeping old rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
    }

    /** 订阅: 编辑里删一个、加一个 (服务端记下), 点选新栏目回到首页, 首页标签跟着变并选中它 */
    @Test
    public void subscribeEditAddRemoveAndPickColumn() throws Exception {
        // A fresh user keeps these subscription changes apart from other tests, as the server
        // records them per user.
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        TabLayout tabs = home.getView().findViewById(R.id.tl_sort);
        waitFor(() -> tabs.getTabCount() > 1);
        assertTrue(tabNames(tabs).contains("上级指示"));
        home.getView().findViewById(R.id.iv_title_right).performClick();
        // Started for result; the same Intent builds the activity and later carries the result
        // back.
        ShadowActivity.IntentForResult more = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SubscribeColumnActivity.class.getName(), more.intent.getComponent().getClassName());

        SubscribeColumnActivity columns = Robolectric.buildActivity(SubscribeColumnActivity.class, more.intent).setup().get();
        RecyclerView have = columns.findViewById(R.id.rv_have_subscribe);
        RecyclerView notHave = columns.findViewById(R.id.rv_no_subscribe);
        waitFor(() -> have.getAdapter().getItemCount() > 0);
        TextView edit = columns.findViewById(R.id.tv_edit);
        edit.performClick();
        settle(50);
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, have.getChildAt(0).findViewById(R.id.iv_del).getVisibility());
        // In edit mode tapping a subscribed item moves it to the unsubscribed list, and the
        // reverse below.
        item(have, "上级指示").performClick();
        waitFor(() -> texts(notHave).contains("上级指示"));
        assertFalse(texts(have).contains("上级指示"));
        item(notHave, "法制宣传").performClick();
        waitFor(() -> texts(have).contains("法制宣传"));
        assertFalse(texts(notHave).contains("法制宣传"));
        Thread.sleep(600);
        edit.performClick();
        settle(50);
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, have.getChildAt(0).findViewById(R.id.iv_del).getVisibility());

        // 服务端已记下: 重新打开看到的就是改后的订阅
        SubscribeColumnActivity reopened = Robolectric.buildActivity(SubscribeColumnActivity.class, more.intent).setup().get();
        RecyclerView haveAgain = reopened.findViewById(R.id.rv_have_subscribe);
        waitFor(() -> haveAgain.getAdapter().getItemCount() > 0);
        assertTrue(texts(haveAgain).contains("法制宣传"));
        assertFalse(texts(haveAgain).contains("上级指示"));

        // 点选已订阅的 领导讲话: 回到首页, 选中它的标签
        item(have, "领导讲话").performClick();
        // With edit mode off, tapping an item picks it and finishes with a result.
        assertTrue(columns.isFinishing());
        // Robolectric does not deliver results on its own; passing the result code and Intent back
        // to main runs its result handling.
        shadowOf(main).receiveResult(more.intent, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        settle(100);
        assertEquals("领导讲话", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        waitFor(() -> shown(home) instanceof HomeLeaderSpeckFragment);
    }

    /** 订阅页的错误路径: 未登录点更多去登录; 登录已失效时加订阅 → 提示并去登录, 列表不动 */
    @Test
    public void subscribeNeedsValidLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View more = home(main).getView().findViewById(R.id.iv_title_right);
        more.performClick();
        // Without a login, the more button goes to LoginActivity instead of the subscription page.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Marks the user logged in locally with a token the server rejects, as the toast below
        // shows.
        BaseMgrImpl.getInstance().getUserMgr().updateUserInfo("13700000001", "token-expired");
        Thread.sleep(600);
        more.performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        SubscribeColumnActivity columns = Robolectric.buildActivity(SubscribeColumnActivity.class, intent).setup().get();
        RecyclerView notHave = columns.findViewById(R.id.rv_no_subscribe);
        RecyclerView have = columns.findViewById(R.id.rv_have_subscribe);
        waitFor(() -> notHave.getAdapter().getItemCount() > 0);
        List<String> before = texts(have);
        notHave.getChildAt(0).performClick();
        waitFor(() -> "当前登录已失效，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(columns).getNextStartedActivity().getComponent().getClassName());
        // The rejection clears local login state and leaves the subscribed list as it was.
        assertFalse(BaseMgrImpl.getInstance().getUserMgr().isLogin());
        assertEquals(before, texts(have));
    }

    // ---------- 小工具 ----------

    private static BaseRec<HomeNewsJSON> news(int newsTypeId, int page) {
        // Synchronous fetch of one page of a column, pages counted from 1 as callers use them.
        NewsListReq req = new NewsListReq(page, newsTypeId);
        return req.init().reqNewsList(req.getRequestBody()).blockingFirst();
    }

    private static String firstTitle(int newsTypeId) {
        return news(newsTypeId, 1).getRows().get(0).getNewsList().get(0).getTitle();
    }

    /** 服务端替身上的网页 (WebView 所要加载的) */
    private static String page(String url) throws Exception {
        // With "\\A" as delimiter, next() returns the whole stream; try-with-resources closes it.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Always page 1; getTotal gives the full match count that paging is checked against.
     */
    private static BaseRec<NewsJSON> search(String title) {
        NewsSearchReq req = new NewsSearchReq(1, title);
        return req.init().reqCTitle(req.getParams()).blockingFirst();
    }

    private static HomeFragment home(MainActivity main) {
        // The home fragment is looked up with its class name as tag.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    // 首页当前显示的栏目
    private static Fragment shown(HomeFragment home) {
        // Picks the first child fragment that is not hidden and has a view; null when none
        // matches.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static RecyclerView rv(Fragment fragment) {
        return fragment.getView().findViewById(R.id.rv_content);
    }

    private static void select(TabLayout tabs, int id) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Compares a boxed Integer with the tab's tag, so tags of other types never match; no
            // match selects nothing but still settles.
            if (Integer.valueOf(id).equals(tabs.getTabAt(i).getTag())) {
                tabs.getTabAt(i).select();
            }
        }
        settle(100);
    }

    private static List<String> tabNames(TabLayout tabs) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            list.add(tabs.getTabAt(i).getText().toString());
        }
        return list;
    }

    private static String title(RecyclerView rv, int position) {
        // Scrolling first gets the holder at that position bound; findViewHolderForAdapterPosition
        // gives null for positions not laid out.
        rv.scrollToPosition(position);
        settle(50);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    private static View item(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + name);
    }

    /** 手指往回一点再滑到底 (每次到底只回调一次) */
    private static void toEnd(RecyclerView rv) {
        // Moving back 1px first makes the following large scroll reach the end anew; 100000
        // overshoots any list and stops at the end.
        rv.scrollBy(0, -1);
        rv.scrollBy(0, 100000);
        settle(100);
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swipe) throws Exception {
        // Depends on the private field name in SwipeRefreshLayout; if it differs, getDeclaredField
        // throws NoSuchFieldException.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) field.get(swipe);
    }
}
