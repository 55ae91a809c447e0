/*
 * Exercises the topic screens and the mine tab under Robolectric. Each step builds the next
 * activity from the intent the previous screen started, polls lists by adapter item count, and
 * checks H5 detail URLs through helpers in NewsDetailJobTest. follow asserts that the started
 * intent targets the expected class before building it, and it consumes that intent. Paging is
 * triggered either by scrolling or, when the first page fits on screen, by a synthetic upward
 * swipe. The mine test logs in a fresh user and creates one favorite through the request bean
 * before rebuilding the tab, so the favorites list starts with exactly that row.
 */
package com.alvatix.lawunion;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.alvatix.lawunion.base.ThemeNewsWebViewActivity;
import com.alvatix.lawunion.base.ThemeRichTextWebViewActivity;
import com.alvatix.lawunion.base.ThemeWebViewActivity;
import com.alvatix.lawunion.bean.json.MyMessageJSON;
import com.alvatix.lawunion.bean.req.CollectionReq;
import com.alvatix.lawunion.home.activity.MyAchievementActivity;
import com.alvatix.lawunion.home.activity.MyFavoriteActivity;
import com.alvatix.lawunion.home.activity.MyMeetingActivity;
import com.alvatix.lawunion.home.activity.MyMessageActivity;
import com.alvatix.lawunion.home.activity.MyPaperActivity;
import com.alvatix.lawunion.home.activity.SpecialActivity;
import com.alvatix.lawunion.home.activity.SpecialMenuNewsListActivity;
import com.alvatix.lawunion.home.fragment.SpecialFragment;
import com.alvatix.lawunion.register.LoginActivity;
import com.alvatix.lawunion.utils.UserInfoMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.alvatix.lawunion.NewsDetailJobTest.open;
import static com.alvatix.lawunion.NewsDetailJobTest.share;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 专题 (SpecialFragment、SpecialActivity、SpecialMenuNewsListActivity) 与 我的 (MimeFragment 及其各页)
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialMineJobTest extends AppTestBase {

    /** 主界面切到底部第 tab 个标签 */
    static MainActivity mainTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.layout_bottom)).getChildAt(tab).performClick();
        settle(50);
        return main;
    }

    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle(300);
        return a;
    }

    static String h5Url(Intent intent) {
        // Passes the intent through NewsDetailJobTest.open and returns loadedUrl of the resulting
        // screen.
        return NewsDetailJobTest.loadedUrl(open(intent));
    }

    static int count(RecyclerView rv) {
        // A missing adapter counts as zero rows, so polls can begin before the first response sets
        // one.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** 列表滚到底 (分页) */
    static void scrollEnd(RecyclerView rv) {
        // Five scrolls of 3000 px, 15000 px in all, drive the list to its end so the next page is
        // requested.
        for (int i = 0; i < 5; i++) {
            rv.scrollBy(0, 3000);
            settle(100);
        }
    }

    @Test
    public void specialTabMenusBannerPagingAndRows() {
        MainActivity main = mainTab(1);
        View root = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // root stays null if no SpecialFragment is attached, and the findViewById calls below
            // would then throw.
            if (f instanceof SpecialFragment) {
                root = f.getView();
            }
        }
        TabLayout tabs = root.findViewById(R.id.tl_sort);
        RecyclerView rv = root.findViewById(R.id.rv_content);
        // Both tabs and a first page of 10 rows must be loaded before any assertion.
        waitFor(() -> tabs.getTabCount() == 2 && count(rv) == 10);
        assertEquals("宪法宣传", tabs.getTabAt(0).getText());
        assertEquals("平安建设", tabs.getTabAt(1).getText());

        // 大图 -> 专题
        root.findViewById(R.id.special_image).performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(1, topic.getIntExtra("themeId", -1));
        // The image URL is the server base plus a relative file path.
        assertEquals(server.baseUrl() + "files/theme-1.png", topic.getStringExtra("themeImgUrl"));

        // 行 -> 专题详情 H5; 行图标 -> 所属专题
        assertEquals("宪法宣传周图片集锦", texts(rv.getChildAt(0)).get(0));
        rv.getChildAt(0).performClick();
        // A row opens the topic detail H5 page with news id, news type and theme id in the query.
        assertEquals(server.baseUrl() + "h5/ztxq.html?id=203&newsTypeId=501&themeId=1", h5Url(shadowOf(main).getNextStartedActivity()));
        rv.getChildAt(0).findViewById(R.id.iv_icon).performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("themeId", -1));

        // 分页: 13 条
        scrollEnd(rv);
        // Page 2 adds 3 rows: 10 + 3 = 13.
        waitFor(() -> count(rv) == 13);

        // 换标签: 从第一页重来
        tabs.getTabAt(1).select();
        // The count drops to the new tab's 3 rows, which shows the list is replaced and not
        // appended.
        waitFor(() -> count(rv) == 3);
        // The list was scrolled to the end before the switch, so it is moved back to the top
        // before child 0 is read.
        rv.scrollToPosition(0);
        settle(100);
        assertEquals("矛盾纠纷多元化解调研报告", texts(rv.getChildAt(0)).get(0));
    }

    /** 常见手机屏上一页 10 行放得下, 列表不能滚: 上拉一下也取第 2 页 */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void menuNewsListFittingScreenLoadsNextPageOnSwipe() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialMenuNewsListActivity.class)
                .putExtra("title", "活动动态").putExtra("themeId", 11).putExtra("h5ThemeId", 1);
        RecyclerView rv = Robolectric.buildActivity(SpecialMenuNewsListActivity.class, intent).setup().get().findViewById(R.id.rv_content);
        waitFor(() -> count(rv) == 10);
        settle(100);
        // canScrollVertically(1) being false shows there is no room below, so scroll-based paging
        // alone could never fire.
        assertFalse(rv.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            // Seven events 20 ms apart: DOWN at i = 0, MOVE for 1 to 5, UP at 6. y falls from 900
            // to 300 in 100 px steps, a 600 px upward drag.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 300, 900 - i * 100, 0));
        }
        // The second page adds one row: 10 + 1 = 11.
        waitFor(() -> count(rv) == 11);
    }

    /** 专题页第 position 段的视图 */
    static View section(RecyclerView rv, int position) {
        // Scrolling first binds a view holder for the position. findViewHolderForAdapterPosition
        // returns null for unbound items, which would throw here.
        rv.scrollToPosition(position);
        settle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void topicRendersEachShowTypeAndMenuNewsList() {
        Application app = RuntimeEnvironment.getApplication();
        SpecialActivity a = Robolectric.buildActivity(SpecialActivity.class,
                new Intent(app, SpecialActivity.class).putExtra("themeId", Integer.valueOf(1))).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // Theme 1 yields a header plus three sections.
        waitFor(() -> count(rv) == 4);

        // 头部: 专题介绍和三个菜单
        View header = section(rv, 0);
        assertTrue(texts(header).contains("每年十二月四日国家宪法日前后，全省法学会系统集中开展宪法宣传活动。"));
        RecyclerView menus = header.findViewById(R.id.rv_sort);
        assertEquals(Arrays.asList("活动动态", "图片集锦", "专家解读"), texts(menus));

        // showType 1: 轮播图 + 文字列表 (最多 6 条)
        View s1 = section(rv, 1);
        RecyclerView news1 = s1.findViewById(R.id.rv_news);
        assertTrue(s1.findViewById(R.id.banner) != null && news1.getLayoutManager() instanceof LinearLayoutManager);
        // GridLayoutManager extends LinearLayoutManager, so this second check is what proves the
        // list is plain linear.
        assertFalse(news1.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(6, count(news1));
        news1.getChildAt(0).performClick();
        assertEquals(server.baseUrl() + "h5/ztxq.html?id=202&themeId=1", h5Url(shadowOf(a).getNextStartedActivity()));
        // showType 2 / 3: 图片 + 标题 网格
        for (int i = 2; i <= 3; i++) {
            RecyclerView grid = section(rv, i).findViewById(R.id.rv_news);
            assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
            // Sections 2 and 3 each hold one grid item.
            assertEquals(1, count(grid));
        }
        assertEquals("宪法宣传周图片集锦各地活动掠影", texts(section(rv, 2).findViewById(R.id.rv_news)).get(0));

        // 更多 -> 菜单资讯列表, 分页
        section(rv, 1).findViewById(R.id.tv_more).performClick();
        SpecialMenuNewsListActivity list = follow(a, SpecialMenuNewsListActivity.class);
        assertTrue(texts(list.getWindow().getDecorView()).contains("活动动态"));
        RecyclerView lrv = list.findViewById(R.id.rv_content);
        waitFor(() -> count(lrv) == 10);
        lrv.getChildAt(0).performClick();
        assertEquals(server.baseUrl() + "h5/ztxq.html?id=202&themeId=1", h5Url(shadowOf(list).getNextStartedActivity()));
        scrollEnd(lrv);
        // The menu list's second page adds one row: 10 + 1 = 11.
        waitFor(() -> count(lrv) == 11);

        // showType 5 / 4: 单独的轮播图
        SpecialActivity b = Robolectric.buildActivity(SpecialActivity.class,
                new Intent(app, SpecialActivity.class).putExtra("themeId", Integer.valueOf(2))).setup().get();
        RecyclerView rv2 = b.findViewById(R.id.rv_content);
        // Theme 2 yields a header and two banner-only sections.
        waitFor(() -> count(rv2) == 3);
        for (int i = 1; i <= 2; i++) {
            View s = section(rv2, i);
            assertTrue(s.findViewById(R.id.layout_banner) != null && s.findViewById(R.id.banner) != null);
            // Banner-only sections have no news list at all.
            assertNull(s.findViewById(R.id.rv_news));
        }
        assertEquals("工作部署", texts(section(rv2, 1)).get(0));
        assertEquals("基层实践", texts(section(rv2, 2)).get(0));

        // 没有菜单的专题: 只有头部
        SpecialActivity c = Robolectric.buildActivity(SpecialActivity.class,
                new Intent(app, SpecialActivity.class).putExtra("themeId", Integer.valueOf(3))).setup().get();
        RecyclerView rv3 = c.findViewById(R.id.rv_content);
        // Theme 3 has no menus, so only the header row exists.
        waitFor(() -> count(rv3) == 1);
        assertTrue(texts(section(rv3, 0)).contains("回顾浙江省法学会成立以来的发展历程，栏目筹备中。"));
    }

    @Test
    public void mineScreensBehindLogin() throws Exception {
        MainActivity main = mainTab(3);
        main.findViewById(R.id.mine_collection_text).performClick();
        // Before login, the collection entry leads to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        loginNewUser();
        CollectionReq fav = new CollectionReq(26, 2); // 先收藏一条视频
        // The favorite is created and blocked on before the mine tab is rebuilt, so the favorites
        // list holds exactly this row.
        fav.init().reqNewsList(fav.getRequestBody()).blockingFirst();
        // A new MainActivity is built so the mine tab reads the now logged-in user.
        main = mainTab(3);
        assertEquals(UserInfoMgr.getUserInfo().getUserName(), texts(main.findViewById(R.id.mine_name)).get(0));

        // 消息: 自己的和公共的
        main.findViewById(R.id.mine_message_text).performClick();
        ListView messages = follow(main, MyMessageActivity.class).findViewById(R.id.my_message_listview);
        // Messages load asynchronously, so the adapter is awaited before reading items.
        waitFor(() -> messages.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            titles.add(((MyMessageJSON) messages.getAdapter().getItem(i)).getTitle());
        }
        assertTrue(titles.contains("注册成功") && titles.contains("欢迎使用浙江省法学会客户端"));
        assertFalse(titles.contains("会员信息已审核"));

        // 收藏: 打开一条, 在详情里取消, 再进列表已没有
        main.findViewById(R.id.mine_collection_text).performClick();
        MyFavoriteActivity favorites = follow(main, MyFavoriteActivity.class);
        RecyclerView rv = favorites.findViewById(R.id.rv_content);
        waitFor(() -> count(rv) == 1);
        assertEquals("视频：法治公开课第一讲", texts(rv.getChildAt(0)).get(0));
        rv.getChildAt(0).performClick();
        ThemeNewsWebViewActivity detail = open(shadowOf(favorites).getNextStartedActivity());
        // The remove-token URL points at the collect page with the id and type used when the
        // favorite was created, 26 and 2.
        assertEquals(server.baseUrl() + "h5/collect.html?id=26&type=2", detail.getRemoveTokenUrl());
        assertEquals("取消收藏", share(detail, 5).get(5));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.mine_collection_text).performClick();
        MyFavoriteActivity again = follow(main, MyFavoriteActivity.class);
        settle(300);
        // Zero rows on reopening shows the cancellation reached the server.
        assertEquals(0, count(again.findViewById(R.id.rv_content)));

        // 课题 / 论文 / 学术成果 / 会议
        int[] items = {R.id.mine_my_keti, R.id.mine_my_lunwen, R.id.mine_my_achievements};
        String[] names = {"我的课题", "我的论文", "我的学术成果"};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Activity list = follow(main, MyAchievementActivity.class);
            assertTrue(texts(list.getWindow().getDecorView()).contains(names[i]));
            assertEquals(4, ((ListView) list.findViewById(R.id.my_achievement_listview)).getAdapter().getCount());
        }
        // MyPaperActivity is built directly, not through a click from the mine tab.
        MyPaperActivity paper = Robolectric.buildActivity(MyPaperActivity.class).setup().get();
        assertTrue(texts(paper.getWindow().getDecorView()).contains("我的论文"));
        assertEquals(4, ((ListView) paper.findViewById(R.id.my_paper_listview)).getAdapter().getCount());
        main.findViewById(R.id.mine_my_meeting).performClick();
        assertTrue(texts(follow(main, MyMeetingActivity.class).getWindow().getDecorView())
                .contains("我参加的会议"));

        // 关于我们: 服务端的富文本; 用户隐私: 网页
        main.findViewById(R.id.mine_wode_text).performClick();
        // main was reassigned earlier and is not effectively final, so this copy lets the lambda
        // capture it.
        MainActivity m = main;
        // The about screen is started only after something asynchronous completes, so the test
        // waits for a started intent before calling follow.
        waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
        ThemeRichTextWebViewActivity about = follow(main, ThemeRichTextWebViewActivity.class);
        assertTrue(texts(about.getWindow().getDecorView()).contains("关于我们"));
        // getLastLoadDataWithBaseURL exposes the HTML string handed to the WebView.
        assertTrue(shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data
                .contains("浙江省法学会是中共浙江省委领导的人民团体"));
        main.findViewById(R.id.mine_privacy_user).performClick();
        // The privacy entry loads a fixed URL in the plain web view activity.
        assertEquals("http://portal.example/test.html",
                shadowOf((WebView) follow(main, ThemeWebViewActivity.class).findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
