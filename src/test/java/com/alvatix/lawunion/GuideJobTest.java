/*
 * Walks the 法学工作指引 screens from the service tab: a fresh user opens MainActivity, taps the third
 * bottom tab and the third service entry, and the captured Intent starts GuideActivity. Each tab
 * is checked by waiting for texts from the server, tapping list items and opening the captured
 * Intent with richText, which joins the detail's visible texts with the html given to its WebView.
 * The last part checks that the build tab's popup menu switches between two lists and is not
 * duplicated after leaving and re-entering the tab.
 */
package com.alvatix.lawunion;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alvatix.lawunion.base.ThemeRichTextWebViewActivity;
import com.alvatix.lawunion.service.activity.ProfessionItemActivity;
import com.alvatix.lawunion.service.activity.workguideline.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 服务 → 法学工作指引: 单位业务 / 工作会议 / 自身建设(组织建设、规章制度) 四个列表, 条目 → 富文本详情
 */
@RunWith(RobolectricTestRunner.class)
public class GuideJobTest extends AppTestBase {

    /** 打开富文本详情, 返回标题和 html */
    static String richText(Intent intent) {
        ThemeRichTextWebViewActivity a = Robolectric.buildActivity(ThemeRichTextWebViewActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.web_view);
        // List.toString yields the "[a, b" form that callers match, such as "[返回, 成果评审"; the html
        // is from the WebView's last loadDataWithBaseURL call.
        return texts(a.getWindow().getDecorView()) + shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    static List<String> screen(GuideActivity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void workGuidelines() {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.layout_bottom)).getChildAt(2).performClick();
        // A short settle lets the service fragment lay out its list before a child is clicked.
        settle(100);
        ((RecyclerView) main.findViewById(R.id.service_content)).getChildAt(2).performClick(); // 法学工作指引
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // 单位业务: 业务类别 + 其下条目
        waitFor(() -> screen(guide).contains("法律咨询"));
        assertTrue(screen(guide).containsAll(Arrays.asList("法学研究", "课题申报", "成果评审", "法治宣传")));
        RecyclerView profession = guide.findViewById(R.id.guide_content);
        // Forces every visible cell to rebind; the next assertion checks rebinding did not add a
        // second decoration to the nested list.
        profession.getAdapter().notifyDataSetChanged(); // 重新绑定: 每个格子的列表仍只有一条分隔线
        settle(50);
        assertEquals(1, ((RecyclerView) profession.getChildAt(0).findViewById(R.id.rv_profession_content)).getItemDecorationCount());
        profession.getChildAt(0).performClick();
        ProfessionItemActivity item = Robolectric.buildActivity(ProfessionItemActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        // The item screen lists a back label, the category title and its entries.
        assertEquals(Arrays.asList("返回", "法学研究", "课题申报", "成果评审"), texts(item.getWindow().getDecorView()));
        ((RecyclerView) item.findViewById(R.id.profession_item_listview)).getChildAt(1).performClick();
        // Child 1 of the item list is the second entry, 成果评审, which the detail check below
        // expects.
        String detail = richText(shadowOf(item).getNextStartedActivity());
        assertTrue(detail, detail.contains("[返回, 成果评审") && detail.contains("<p>成果评审实行专家匿名评审制度。</p>"));

        // 工作会议单元
        TabLayout tabs = guide.findViewById(R.id.tl_sort);
        tabs.getTabAt(1).select();
        waitFor(() -> screen(guide).contains("会务保障要求"));
        ((RecyclerView) guide.findViewById(R.id.meeting_content)).getChildAt(0).performClick();
        assertTrue(richText(shadowOf(guide).getNextStartedActivity()).contains("会议通知、报名、签到、会务保障四个环节。"));

        // 自身建设单元: 组织建设(学习活动), 弹出菜单切到规章制度
        tabs.getTabAt(2).select();
        waitFor(() -> screen(guide).contains("理论学习安排"));
        // At first only the 组织建设 list shows, so 规章制度 entries must be absent.
        assertFalse(screen(guide).contains("学会章程"));
        View build = guide.findViewById(R.id.build_content);
        ((RecyclerView) build).getChildAt(1).performClick();
        assertTrue(richText(shadowOf(guide).getNextStartedActivity()).contains("每季度开展一次主题党日活动。"));
        // Entering the build tab also shows a popup menu, read as the latest popup the application
        // recorded.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.build_text_2).performClick(); // 规章制度
        waitFor(() -> screen(guide).contains("财务管理制度"));
        assertTrue(screen(guide).contains("学会章程"));
        assertFalse(screen(guide).contains("理论学习安排"));
        menu.getContentView().findViewById(R.id.build_text_1).performClick(); // 组织建设
        settle(50);
        assertTrue(screen(guide).contains("理论学习安排"));
        assertFalse(screen(guide).contains("学会章程"));

        // 切走再回来: 菜单收起后再弹出, 只有一个
        tabs.getTabAt(0).select();
        settle(50);
        assertFalse(menu.isShowing());
        tabs.getTabAt(2).select();
        settle(50);
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(again.isShowing());
        // Either the same popup is reused or the old one is no longer showing, so at most one menu
        // is visible.
        assertTrue(again == menu || !menu.isShowing());
    }
}
