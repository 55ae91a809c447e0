/*
 * Drives the organisation-system screen under Robolectric, from the introduction fragment's entry
 * to the organisation screen's lists. A bare FragmentActivity hosts HomeLearnIntroductionFragment,
 * and clicking its "组织体系" entry records an intent, which then starts HomeOrganizeSystemActivity.
 * That one activity instance is then taken through the city society list, the county tab with its
 * city popup and search, an empty result for a city with no county societies, and the
 * research-society tab. Both helpers read row texts from a RecyclerView. column lays the list out
 * so that rows exist as child views, and child relies on that layout to find a row by its text.
 */
package com.alvatix.lawunion;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatix.lawunion.home.activity.HomeOrganizeSystemActivity;
import com.alvatix.lawunion.home.fragment.home.HomeLearnIntroductionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 学会组织体系: 学会简介(栏目 353)的"组织体系" → 城市列表与市法学会列表 → 类型 Tab → 县法学会按城市搜索
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOrganizeSystemJobTest extends AppTestBase {

    /** 列表里各项的某个文字 */
    private static List<String> column(RecyclerView rv, int id) {
        // measure(0, 0) passes an UNSPECIFIED spec. The tall 1000x10000 layout then gives these
        // short lists child views, since a RecyclerView that has never been laid out reports zero
        // children.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 10000);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each row must contain a TextView with this id; a row without one makes findViewById
            // return null and the getText call throw.
            list.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return list;
    }

    private static View child(RecyclerView rv, int id, String text) {
        // Called only for its layout side effect, so that the rows scanned below exist; the
        // returned list is discarded.
        column(rv, id);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Matches the whole text exactly, and the first matching row wins.
            if (text.equals(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        // Failing here names the missing text instead of returning null into the caller's click.
        throw new AssertionError("no " + text);
    }

    @Test
    public void citiesTabsAndCountySearch() {
        // 学会简介: 子栏目之后加了"组织体系"
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeLearnIntroductionFragment intro = new HomeLearnIntroductionFragment();
        // commitNow attaches the fragment synchronously, so getView() on the next line is not
        // null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, intro).commitNow();
        RecyclerView sort = intro.getView().findViewById(R.id.rv_sort);
        waitFor(() -> sort.getAdapter().getItemCount() > 1);
        // The click goes to the row's tv_text view, not to the row itself.
        child(sort, R.id.tv_text, "组织体系").findViewById(R.id.tv_text).performClick();
        // The recorded intent is consumed here and passed unchanged to buildActivity below, so the
        // activity receives whatever extras the fragment put in it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(HomeOrganizeSystemActivity.class.getName(), intent.getComponent().getClassName());

        HomeOrganizeSystemActivity a = Robolectric.buildActivity(HomeOrganizeSystemActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        TextView title = a.findViewById(R.id.tv_title), city = a.findViewById(R.id.tv_switch_city);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals("[杭州市法学会, 宁波市法学会, 温州市法学会]", column(rv, R.id.tv_name).toString());
        assertEquals("0571-85000001", column(rv, R.id.tv_phone).get(0));
        // Before the user picks anything, the city label shows the first entry of the city list.
        assertEquals("杭州市", city.getText().toString()); // 城市列表的第一个
        TabLayout tabs = a.findViewById(R.id.tl_sort);
        // Tab index 1 is the county tab and index 3 the research-society tab, as used below.
        assertEquals(4, tabs.getTabCount());

        // 县法学会: 按选中的城市
        tabs.getTabAt(1).select();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // On the county tab the title is hidden and the area selector is shown; the
        // research-society tab shows the title again.
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_area).getVisibility());
        assertEquals("[西湖区法学会, 余杭区法学会]", column(rv, R.id.tv_name).toString());

        city.performClick();
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        RecyclerView cities = popup.getContentView().findViewById(R.id.rv_popup);
        assertEquals("[杭州市, 宁波市, 温州市]", column(cities, R.id.tv_text).toString());
        child(cities, R.id.tv_text, "宁波市").performClick();
        // Picking a city closes the popup and updates the label; the test then clicks search
        // before it expects the Ningbo rows.
        assertFalse(popup.isShowing());
        assertEquals("宁波市", city.getText().toString());
        a.findViewById(R.id.tv_search).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("鄞州区法学会", column(rv, R.id.tv_name).get(0));

        // 没有县法学会的城市: 列表清空
        city.performClick();
        // cities still refers to the list from the first popup, so the test relies on the reopened
        // popup showing that same list view.
        settle(100);
        child(cities, R.id.tv_text, "温州市").performClick();
        a.findViewById(R.id.tv_search).performClick();
        // A count of exactly zero shows that the earlier Ningbo row was cleared rather than kept.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);

        // 研究会 Tab
        tabs.getTabAt(3).select();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("研究会", title.getText().toString());
        assertEquals("[浙江省民商法学研究会, 浙江省刑法学研究会]", column(rv, R.id.tv_name).toString());
    }
}
