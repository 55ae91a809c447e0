/*
 * Exercises the meeting-guide service flows against the test server. The flows cover the service
 * grid entry, the paged meeting list, the materials web page, single and group registration with
 * their validation toasts, and the saved-contacts list. They also cover server refusals, the login
 * gate for the grid, and the audit and info pages. The static helpers wrap Robolectric shadows,
 * and onePerson and addStaff fill forms by view id and press submit or save without waiting, so
 * callers wait for the resulting toast or row count. Each registration uses a fresh random mobile
 * number from mobile(), so phone-based duplicate checks do not trip across tests or runs.
 */
package com.alvatix.lawunion;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.alvatix.lawunion.base.ThemeNewsWebViewActivity;
import com.alvatix.lawunion.register.LoginActivity;
import com.alvatix.lawunion.service.activity.conferenceguidebook.AttendMeetingActivity;
import com.alvatix.lawunion.service.activity.conferenceguidebook.AttendMeetingAuditActivity;
import com.alvatix.lawunion.service.activity.conferenceguidebook.ConferenceAffairsActivity;
import com.alvatix.lawunion.service.activity.conferenceguidebook.MeetingGuideActivity;
import com.alvatix.lawunion.service.activity.conferenceguidebook.MultiplayerPersonActivity;
import com.alvatix.lawunion.service.activity.conferenceguidebook.OnePersonActivity;
import com.alvatix.lawunion.service.activity.conferenceguidebook.StaffListActivity;
import com.alvatix.lawunion.service.activity.conferenceguidebook.TrafficGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 服务 → 会议指南: 会议列表(分页) → 参会 → 个人/团体报名 → 审核; 常用名单; 会务页面
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobTest extends AppTestBase {

    /**
     * A single unseeded Random shared by all tests, so the numbers differ between runs.
     */
    private static final Random RANDOM = new Random();

    static String mobile() {
        // The result is "176" plus eight zero-padded digits, always 11 characters; nextInt giving
        // 42 yields "17600000042".
        return "176" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    static String toast() {
        // Returns null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    static PopupWindow popup() {
        // Returns the latest popup of the whole application, not of one activity, so a stale popup
        // from an earlier screen in the same test can be returned.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static Intent next(Activity a) {
        // Each call consumes one recorded intent and returns null once none remain, which the
        // refusal checks rely on.
        return shadowOf(a).getNextStartedActivity();
    }

    static void text(View parent, int id, String s) {
        ((EditText) parent.findViewById(id)).setText(s);
    }

    static void check(View parent, int id) {
        ((RadioButton) parent.findViewById(id)).setChecked(true);
    }

    /** 在最新的日期对话框里选 2030-05-09 并确定 */
    static void pickDate() {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May; the group list later shows this date as
        // "2030-5-9".
        dialog.updateDate(2030, 4, 9);
        // The positive button delivers the chosen date to the dialog's date-set listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(50);
    }

    /** 个人参会: 填表 (不入住) 并提交 */
    static OnePersonActivity onePerson(Intent intent, String phone) {
        OnePersonActivity a = Robolectric.buildActivity(OnePersonActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        text(root, R.id.et_name, "赵六");
        check(root, R.id.rb_female);
        text(root, R.id.et_company, "某律所 律师");
        text(root, R.id.et_phone, phone);
        // Choosing not to stay means no check-in date is required, so no date dialog is involved.
        check(root, R.id.rb_live_no);
        // Returns right after the click; the server response arrives later and is checked by the
        // caller's wait.
        a.findViewById(R.id.bt_submit).performClick();
        return a;
    }

    /** 常用名单弹窗里添加一个联系人 */
    static void addStaff(StaffListActivity a, String name, String phone, String email) {
        // The add button opens a popup, and popup() then returns its content view for the fields
        // below.
        a.findViewById(R.id.staff_list_btn_add).performClick();
        View v = popup().getContentView();
        text(v, R.id.item_staff_edit_name, name);
        text(v, R.id.item_staff_edit_zhiwu, "某单位 处长");
        text(v, R.id.item_staff_edit_phone, phone);
        text(v, R.id.item_staff_edit_email, email);
        check(v, R.id.item_staff_radio_nan);
        v.findViewById(R.id.item_staff_list_save).performClick();
    }

    static int rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // A list without an adapter counts as empty, so the waits can be polled before any adapter
        // is set.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void meetingGuideToOnePersonRegistration() {
        // The service grid entry requires login; serviceGridNeedsLogin shows the logged-out path.
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.layout_bottom)).getChildAt(2).performClick();
        settle(100);
        ((RecyclerView) main.findViewById(R.id.service_content)).getChildAt(0).performClick(); // 会议指南系统

        MeetingGuideActivity guide = Robolectric.buildActivity(MeetingGuideActivity.class, next(main)).setup().get();
        final RecyclerView rv = guide.findViewById(R.id.rv_content);
        // The first tab lists two meetings.
        waitFor(() -> rows(guide, R.id.rv_content) == 2);
        TabLayout tabs = guide.findViewById(R.id.tl_sort);
        tabs.getTabAt(1).select(); // 市级: 11 个会议, 每页 10 个
        // The list shows only the first 10 of 11 rows until the scroll below loads the next page.
        waitFor(() -> rows(guide, R.id.rv_content) == 10);
        // Scrolling far past the end brings the last row into view, which loads page two and its
        // 11th meeting.
        rv.scrollBy(0, 100000);
        waitFor(() -> rows(guide, R.id.rv_content) == 11);
        tabs.getTabAt(0).select();
        // Switching back reloads the first tab, so the count drops back to 2.
        waitFor(() -> rows(guide, R.id.rv_content) == 2);
        // Without scrolling back to the top, child 0 would not be the first meeting after the
        // large scroll.
        rv.scrollToPosition(0);
        settle(50);
        assertTrue(texts(rv.getChildAt(0)).contains("会议名称:全省法学会工作会议"));
        rv.getChildAt(0).performClick();

        AttendMeetingActivity attend = Robolectric.buildActivity(AttendMeetingActivity.class, next(guide)).setup().get();
        RecyclerView grid = attend.findViewById(R.id.service_attend_metting_content);
        // Grid index 2 opens the materials web page and index 0 the single registration.
        grid.getChildAt(2).performClick(); // 会议材料: 会议指南 H5
        ThemeNewsWebViewActivity h5 = Robolectric.buildActivity(ThemeNewsWebViewActivity.class, next(attend)).setup().get();
        String url = shadowOf((WebView) h5.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Only a prefix is compared because the token at the end belongs to the freshly logged-in
        // user.
        assertTrue(url, url.startsWith(server.baseUrl() + "h5/hyzn.html?id=1&name=%E4%BC%9A%E8%AE%AE%E6%9D%90%E6%96%99&token="));
        grid.getChildAt(0).performClick(); // 个人参会

        // next(attend) now returns the registration intent, since the web page intent was already
        // consumed above.
        OnePersonActivity one = Robolectric.buildActivity(OnePersonActivity.class, next(attend)).setup().get();
        View root = one.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("会议名称:全省法学会工作会议",
                "会议时间:2030-05-10至2030-05-11", "会议截止报名时间:2030-05-01")));
        text(root, R.id.et_name, "周九");
        check(root, R.id.rb_male);
        text(root, R.id.et_company, "某法院 法官");
        text(root, R.id.et_phone, mobile());
        // Choosing to stay requires a check-in date, which is chosen through the date dialog
        // opened by tv_live_time.
        check(root, R.id.rb_live_yes);
        one.findViewById(R.id.tv_live_time).performClick();
        pickDate();
        one.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> "参加会议成功".equals(toast()));
        assertEquals(AttendMeetingAuditActivity.class.getName(), next(one).getComponent().getClassName());
        // A successful registration both opens the audit page and finishes the form.
        assertTrue(one.isFinishing());
    }

    @Test
    public void staffContactsAddAndDelete() {
        loginNewUser();
        StaffListActivity staff = Robolectric.buildActivity(StaffListActivity.class).setup().get();
        // A new user has no saved contacts, and the empty list is reported by a toast.
        waitFor(() -> "常用名单为空".equals(toast()));
        addStaff(staff, "钱七", mobile(), "qian.example.com");
        // An address without "@" is rejected before saving, and the popup stays open, so it is
        // dismissed before the next attempt.
        assertEquals("邮箱格式不正确", toast());
        popup().dismiss();
        // A dotted local part, a hyphenated domain and a long final label are all accepted.
        addStaff(staff, "钱七", mobile(), "qian.qi@law-school.example.museum");
        // The count includes a header row, so one contact gives 2.
        waitFor(() -> rows(staff, R.id.staff_list_view) == 2); // 表头 + 钱七
        assertTrue(texts(staff.getWindow().getDecorView()).contains("钱七"));

        // 服务端已记下: 重新打开仍在; 删除后服务端和列表都没有了
        StaffListActivity again = Robolectric.buildActivity(StaffListActivity.class).setup().get();
        waitFor(() -> rows(again, R.id.staff_list_view) == 2);
        RecyclerView rv = again.findViewById(R.id.staff_list_view);
        // Child 0 is the header, so child 1 is the first contact.
        View row = rv.getChildAt(1);
        ((ViewGroup) ((ViewGroup) row.findViewById(R.id.layout_list)).getChildAt(5)).findViewById(R.id.staff_list_operation).performClick();
        popup().getContentView().findViewById(R.id.root_dorectory_text_yes).performClick();
        waitFor(() -> "常用名单为空".equals(toast()));
        // After deletion the list is fully empty, header included, which gives 0 rather than 1.
        assertEquals(0, rows(again, R.id.staff_list_view));
        StaffListActivity third = Robolectric.buildActivity(StaffListActivity.class).setup().get();
        // The third instance has no toast-based wait here, so a fixed settle is used before the
        // count is checked.
        settle(500);
        assertEquals(0, rows(third, R.id.staff_list_view));
    }

    @Test
    public void multiPersonRegistration() {
        loginNewUser();
        StaffListActivity staff = Robolectric.buildActivity(StaffListActivity.class).setup().get();
        settle(300);
        addStaff(staff, "吴一", mobile(), "wu@example.com");
        waitFor(() -> rows(staff, R.id.staff_list_view) == 2);
        addStaff(staff, "郑二", mobile(), "zheng@example.com");
        // Header plus two contacts gives 3 rows, matching the picker count checked below.
        waitFor(() -> rows(staff, R.id.staff_list_view) == 3);

        // Only the meeting id is passed, mirroring what the group entry sends.
        Intent intent = new Intent().putExtra("id", 4); // AttendMeetingActivity 团体参会只带会议 id
        MultiplayerPersonActivity multi = Robolectric.buildActivity(MultiplayerPersonActivity.class, intent).setup().get();
        View submit = multi.findViewById(R.id.mulyiplayer_person_button);
        submit.performClick();
        assertEquals("请至少添加一个代表", toast());
        multi.findViewById(R.id.mulyiplayer_add_button).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        View pop = popup().getContentView();
        pop.findViewById(R.id.add_personnel_ok).performClick();
        // Pressing OK with nothing ticked keeps the popup and shows a toast.
        assertEquals("请至少选择一个代表", toast());
        RecyclerView picker = pop.findViewById(R.id.add_personnel_listview);
        // Three items mean a header plus the two contacts, so children 1 and 2 are the two
        // contacts.
        assertEquals(3, picker.getAdapter().getItemCount());
        ((CheckBox) picker.getChildAt(1).findViewById(R.id.add_personner_check)).setChecked(true);
        ((CheckBox) picker.getChildAt(2).findViewById(R.id.add_personner_check)).setChecked(true);
        pop.findViewById(R.id.add_personnel_ok).performClick();
        settle(50);

        RecyclerView list = multi.findViewById(R.id.mulyiplayer_person_listview);
        // The representatives list also has a header, so two representatives make 3 rows.
        assertEquals(3, list.getAdapter().getItemCount());
        submit.performClick();
        // The check runs in list order and stops at the first representative, 吴一, who has no stay
        // choice yet.
        assertEquals("请为吴一选择是否入住", toast());
        // 选入住却取消了日期: 不能提交
        ((RadioButton) list.getChildAt(1).findViewById(R.id.multipayer_person_radio_yes)).setChecked(true);
        ShadowDialog.getLatestDialog().cancel();
        submit.performClick();
        assertEquals("请为吴一选择入住日期", toast());
        ((RadioButton) list.getChildAt(1).findViewById(R.id.multipayer_person_radio_no)).setChecked(true);
        settle(50);
        ((RadioButton) list.getChildAt(1).findViewById(R.id.multipayer_person_radio_yes)).setChecked(true);
        pickDate();
        ((RadioButton) list.getChildAt(2).findViewById(R.id.multipayer_person_radio_no)).setChecked(true);
        settle(50);
        // The list shows the date unpadded, so May 9 appears as "2030-5-9".
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("2030-5-9", "不入住")));
        submit.performClick();
        waitFor(() -> "参加会议成功".equals(toast()));
        assertEquals(AttendMeetingAuditActivity.class.getName(), next(multi).getComponent().getClassName());

        // 同一批人再报一次: 服务端拒绝并提示
        submit.performClick();
        waitFor(() -> "所选人员均已报名".equals(toast()));
        assertNull(next(multi));
    }

    @Test
    public void registrationRefusedByServerShowsMessage() {
        loginNewUser();
        // 报名已截止 (会议 2 截止于 2020 年)
        OnePersonActivity late = onePerson(new Intent().putExtra("id", 2), mobile());
        waitFor(() -> "报名已截止".equals(toast()));
        assertNull(next(late));
        // On a refusal the form stays open so the user can see the message.
        assertFalse(late.isFinishing());
        // 同一手机号第二次报名
        String phone = mobile();
        OnePersonActivity first = onePerson(new Intent().putExtra("id", 3), phone);
        waitFor(() -> "参加会议成功".equals(toast()));
        assertEquals(AttendMeetingAuditActivity.class.getName(), next(first).getComponent().getClassName());
        // The same phone for the same meeting is the duplicate the server rejects.
        OnePersonActivity second = onePerson(new Intent().putExtra("id", 3), phone);
        waitFor(() -> "该人员已报名".equals(toast()));
        assertNull(next(second));
        assertFalse(second.isFinishing());
    }

    @Test
    public void serviceGridNeedsLogin() {
        // No login is done here, so the same clicks as the first test lead to the login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.layout_bottom)).getChildAt(2).performClick();
        settle(100);
        ((RecyclerView) main.findViewById(R.id.service_content)).getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void auditAndInfoPages() {
        AttendMeetingAuditActivity audit = Robolectric.buildActivity(AttendMeetingAuditActivity.class).setup().get();
        assertTrue(texts(audit.getWindow().getDecorView()).contains("审核中"));
        // Clicking the progress button reveals the "40%" text in the same screen.
        audit.findViewById(R.id.attend_meeting_audit_test).performClick(); // 查看进度
        assertTrue(texts(audit.getWindow().getDecorView()).contains("40%"));
        audit.findViewById(R.id.attend_meeting_audit_back).performClick();
        assertTrue(audit.isFinishing());
        assertTrue(texts(Robolectric.buildActivity(ConferenceAffairsActivity.class).setup().get()
                .getWindow().getDecorView()).contains("联系我们"));
        assertTrue(texts(Robolectric.buildActivity(TrafficGuideActivity.class).setup().get()
                .getWindow().getDecorView()).contains("交通指南"));
    }
}
