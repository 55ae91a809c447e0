/*
 * Drives the organization-building screens end to end under Robolectric against the backend. The
 * gate login activity is filled in, and the intent it starts is used to build the system activity,
 * whose two tabs are then exercised through a small set of shared helpers. Views are found by id,
 * text is written straight into EditTexts, popups are picked after waiting for an expected entry,
 * and a list refresh is detected by an adapter observer or a toast. The click helper keeps a
 * static, weakly keyed map of last-click times, so repeated clicks on one view are spaced out in
 * every test. Organization names and addresses get a numeric suffix so runs against the same
 * server do not collide.
 */
package com.alvatix.lawunion;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.lawunion.bean.json.OrganizeReportListJSON;
import com.alvatix.lawunion.bean.req.organizesystemReq.OrgnizeBuildReq;
import com.alvatix.lawunion.register.LoginActivity;
import com.alvatix.lawunion.service.activity.organizebuild.OrganizeBuildReportDetailsActivity;
import com.alvatix.lawunion.service.activity.organizebuild.OrganizeBuildSystemActivity;
import com.alvatix.lawunion.service.activity.organizebuild.OrganizeBuildSystemLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 组织建设系统: 登录页(skipType) → 组织体系管理(列表、搜索、增改删) / 组织建设上报(列表、搜索、详情、填报提交)
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizeBuildJobTest extends AppTestBase {

    /** 组织建设(1)/云服务(0)登录页: 填已登录用户 (loginNewUser) 的手机号和密码, 服务端校验后返回它启动的界面 */
    static Intent gate(int skipType) {
        // skipType is the only extra. The title check below treats 1 as the organize-building
        // system and any other value as the cloud service.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), OrganizeBuildSystemLoginActivity.class)
                .putExtra("skipType", skipType);
        // setup() runs create, start and resume, so the login view is laid out before the test
        // types into it.
        OrganizeBuildSystemLoginActivity a = Robolectric.buildActivity(OrganizeBuildSystemLoginActivity.class, in).setup().get();
        assertEquals(skipType == 1 ? "组织建设系统" : "云服务", texts(a.getWindow().getDecorView()).get(1)); // 0: 返回
        // The phone of the user already logged in is reused as the user name, so callers must log
        // in first, as openSystem does with loginNewUser. The password must be that user's too.
        type(a.getWindow().getDecorView(), R.id.tv_name, BaseMgrImpl.getPhone());
        type(a.getWindow().getDecorView(), R.id.et_pwd, "pw1234");
        click(a.findViewById(R.id.tv_login));
        // Success is observed as the gate finishing itself. The started intent is read only after
        // that, because reading it earlier may find none yet.
        waitFor(a::isFinishing);
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would not return it again.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The cast requires the id to name an EditText. A missing id gives a NullPointerException and
     * a plain TextView gives a ClassCastException.
     */
    static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Returns null when no toast has shown since the last ShadowToast.reset; awaitList and
        // several waits rely on that.
        return ShadowToast.getTextOfLatestToast();
    }

    /** 最近弹出的列表弹窗 (CustomListPopupWindow) 的第 i 项 */
    static View popupItem(int i) {
        settle(100);
        // The popup is looked up through Robolectric's latest-popup tracking, so this must run
        // after the popup has opened.
        RecyclerView rv = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_popup);
        // getChildAt indexes laid-out children, not adapter positions, so i matches item i only
        // while the popup list sits unscrolled at the top.
        return rv.getChildAt(i);
    }

    /** 点开弹窗, 等列表里有 wanted, 选第 i 项 */
    private static void choose(View anchor, String wanted, int i) {
        click(anchor);
        // The wait needs both a popup and the wanted text in it, because the items can arrive
        // asynchronously. wanted also tells this popup apart from one opened earlier.
        waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && texts(p.getContentView()).contains(wanted);
        });
        popupItem(i).performClick();
    }

    private static View dialog(FragmentActivity a, String tag) {
        settle(100);
        // The dialog is found by its fragment tag. If no fragment with that tag exists, the
        // chained calls throw a NullPointerException.
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /**
     * Maps each clicked view to the wall-clock time of its last click. WeakHashMap lets views of
     * finished activities be collected, and the static field spans every test in the class.
     */
    private static final Map<View, Long> CLICKED = new WeakHashMap<>();

    /** 点击; 同一 View 再点时先等过 SingleOnClickListener 的 500 ms */
    static void click(View v) {
        Long last = CLICKED.get(v);
        // The 600 ms window leaves 100 ms of slack over the listener's 500 ms guard. Example: a
        // view clicked 150 ms ago waits 600 - 150 = 450 ms before it is clicked again.
        if (last != null && System.currentTimeMillis() - last < 600) {
            settle(600 - (System.currentTimeMillis() - last));
        }
        v.performClick();
        // The time is stamped after performClick, so the next wait counts from this click.
        CLICKED.put(v, System.currentTimeMillis());
        settle(50);
    }

    /** 列表全部行的文字 (整个列表排开) */
    static List<List<String>> rows(RecyclerView rv) {
        // An UNSPECIFIED height lets the RecyclerView lay out every row, not only those fitting a
        // screen, so getChildCount below covers the whole list. The width is fixed at 1080 px.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<List<String>> list = new ArrayList<>();
        // Each row becomes its texts in view order. names() takes column 0 as the organization
        // name.
        for (int i = 0; i < rv.getChildCount(); i++) list.add(texts(rv.getChildAt(i)));
        return list;
    }

    /** 做 action, 等列表刷新 (notifyDataSetChanged) 或出提示 */
    static void awaitList(RecyclerView rv, Runnable action) {
        // A one-element array is used because the anonymous observer cannot assign a local. Only
        // onChanged is counted, so range notifications do not end the wait.
        int[] changed = {0};
        RecyclerView.AdapterDataObserver o = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0]++;
            }
        };
        rv.getAdapter().registerAdapterDataObserver(o);
        // Resetting before the action stops a toast from an earlier step from satisfying the wait.
        ShadowToast.reset();
        action.run();
        // Either signal ends the wait. A refreshed list calls onChanged, while a refusal, an
        // expired login or an empty result may only toast.
        waitFor(() -> changed[0] > 0 || toast() != null);
        // Unregistering keeps observers from piling up on an adapter that is reused across steps.
        rv.getAdapter().unregisterAdapterDataObserver(o);
    }

    /** 当前标签页 */
    private static View page(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The first visible fragment wins. This relies on only the selected tab's fragment
            // being visible.
            if (f.isVisible()) return f.getView();
        }
        throw new AssertionError("no page");
    }

    private static RecyclerView list(FragmentActivity a) {
        return page(a).findViewById(R.id.rv_content);
    }

    private static List<String> names(RecyclerView rv) {
        List<String> list = new ArrayList<>();
        // row.get(0) throws on a row that has no text.
        for (List<String> row : rows(rv)) list.add(row.get(0));
        return list;
    }

    /** 当前标签页按名称/级别/类型(弹窗第几项, -1 不选)搜索, 返回各行组织名 */
    private static List<String> search(FragmentActivity a, String name, int level, int type) {
        View page = page(a);
        RecyclerView rv = page.findViewById(R.id.rv_content);
        // The name is always written, so passing an empty string clears an earlier name filter.
        type(page, R.id.et_organize_name, name);
        // Each popup is recognised by an entry it always holds. level and type are popup
        // positions: search(a, "", 2, -1) picks the third admin level and skips the type filter.
        if (level >= 0) choose(page.findViewById(R.id.tv_admin_level), "省级", level);
        if (type >= 0) choose(page.findViewById(R.id.tv_organize_type), "法学会", type);
        // The search click runs inside awaitList, so the names returned come from the refreshed
        // list and not the previous one.
        awaitList(rv, () -> click(page.findViewById(R.id.tv_search)));
        return names(rv);
    }

    /** 登录 → 登录页 → 组织建设系统; tab 1 为上报页 */
    private static OrganizeBuildSystemActivity openSystem(int tab) {
        // A fresh user is logged in first because gate reuses that user's phone.
        loginNewUser();
        // gate(1) selects the organize-building system, and the intent it returns builds the
        // system activity.
        OrganizeBuildSystemActivity a = Robolectric.buildActivity(OrganizeBuildSystemActivity.class, gate(1)).setup().get();
        ((TabLayout) a.findViewById(R.id.tl_sort)).getTabAt(tab).select();
        settle(100);
        // More than one row shows that the selected tab's data has loaded, not just a placeholder.
        waitFor(() -> names(list(a)).size() > 1);
        return a;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Builds whatever activity `from` last started with the given class. The intent's
        // component is not checked here.
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void organizeJob() {
        OrganizeBuildSystemActivity a = openSystem(0);
        RecyclerView rv = list(a);
        assertTrue(names(rv).containsAll(Arrays.asList("浙江省法学会", "杭州市法学会")));
        // nanoTime modulo 100000 gives a suffix of at most five digits, so reruns rarely reuse a
        // name.
        String name = "测试组织" + System.nanoTime() % 100000;

        // 新增: 名称、级别、类型、上级组织 (按级别向服务端查)、地区
        click(a.findViewById(R.id.tv_add_organize));
        // Add and edit open the same dialog fragment tag. Its first text tells which mode it is
        // in.
        View d = dialog(a, "EditOrganizeInfoDialogFragment");
        assertEquals("添加组织信息", texts(d).get(0));
        type(d, R.id.tv_name, name);
        // Position 1 of the level popup is city level. choose waits for each popup's expected
        // entry, since the superior options exist only after a level is picked.
        choose(d.findViewById(R.id.tv_admin_level), "市级", 1);
        choose(d.findViewById(R.id.tv_type), "研究会", 1);
        choose(d.findViewById(R.id.tv_super_organize), "浙江省法学会", 0);
        type(d, R.id.et_area, "温州市");
        View submit = d.findViewById(R.id.tv_submit);
        // awaitList returns once the adapter reports a change or a toast appears.
        awaitList(rv, () -> click(submit));
        // Searching by the unique name narrows the list to exactly the new row, so row 0 below is
        // that row.
        assertEquals(Arrays.asList(name), search(a, name, -1, -1));
        // The first three texts of a row are name, area and type, in that order.
        assertEquals(Arrays.asList(name, "温州市", "研究会"), rows(rv).get(0).subList(0, 3));

        // 修改: 弹框带出原值, 改名提交
        click(rv.getChildAt(0).findViewById(R.id.tv_edit));
        d = dialog(a, "EditOrganizeInfoDialogFragment");
        // The edit dialog shows the level in a short form rather than the popup label chosen when
        // the organization was added.
        assertEquals(Arrays.asList("修改组织信息", name, "市", "研究会", "浙江省法学会", "温州市"), texts(d).subList(0, 6));
        type(d, R.id.tv_name, name + "改");
        View edit = d.findViewById(R.id.tv_submit);
        awaitList(rv, () -> click(edit));
        // This relies on the list still holding the filtered single row after the refresh.
        assertEquals(name + "改", names(rv).get(0));

        // 删除: 确认框 "是" → 服务端删掉, 刷新后查无此组织
        click(rv.getChildAt(0).findViewById(R.id.tv_delete));
        View yes = dialog(a, "CommonConfirmDialog").findViewById(R.id.tv_confirm);
        awaitList(rv, () -> click(yes));
        // The empty-result toast shows the refreshed, still-filtered list found nothing, so the
        // row is gone.
        assertEquals("暂无当前组织", toast());
    }

    @Test
    public void gateNeedsNameAndPassword() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), OrganizeBuildSystemLoginActivity.class);
        OrganizeBuildSystemLoginActivity a = Robolectric.buildActivity(OrganizeBuildSystemLoginActivity.class, in).setup().get();
        // An empty user name is caught before any request, so the toast is asserted right after
        // the click without waiting.
        click(a.findViewById(R.id.tv_login));
        assertEquals("请输入用户名", toast());
        type(a.getWindow().getDecorView(), R.id.tv_name, "13800000000");
        click(a.findViewById(R.id.tv_login));
        assertEquals("请输入密码", toast());
        type(a.getWindow().getDecorView(), R.id.et_pwd, "admin");
        click(a.findViewById(R.id.tv_login));
        // The wrong-credential toast arrives asynchronously, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> "手机号或密码错误".equals(toast())); // 服务端校验
        // A refused login starts nothing and leaves the gate open.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void organizeRulesOnServer() {
        OrganizeBuildSystemActivity a = openSystem(0);
        RecyclerView rv = list(a);

        // 有下级组织的不能删: 服务端拒绝, 提示它的话, 组织还在
        search(a, "杭州市法学会", -1, -1);
        click(rv.getChildAt(0).findViewById(R.id.tv_delete));
        View yes = dialog(a, "CommonConfirmDialog").findViewById(R.id.tv_confirm);
        awaitList(rv, () -> click(yes));
        assertEquals("请先删除下级组织", toast());
        // Searching again confirms the organization still exists after the refusal toast.
        assertEquals(Arrays.asList("杭州市法学会"), search(a, "杭州市法学会", -1, -1));

        // 上级组织不能是自己 (省级可选的上级里有它自己)
        search(a, "浙江省法学会", -1, -1);
        click(rv.getChildAt(0).findViewById(R.id.tv_edit));
        View d = dialog(a, "EditOrganizeInfoDialogFragment");
        choose(d.findViewById(R.id.tv_super_organize), "浙江省法学会", 0);
        View submit = d.findViewById(R.id.tv_submit);
        // awaitList ends on the server's toast, because the list is not refreshed on refusal.
        awaitList(rv, () -> click(submit));
        assertEquals("上级组织不能是自己", toast());

        // 新增时名称、级别必填 (本地检查)
        click(a.findViewById(R.id.tv_add_organize));
        View add = dialog(a, "EditOrganizeInfoDialogFragment");
        // Required-field checks toast at once, so a plain click is enough here without awaitList.
        click(add.findViewById(R.id.tv_submit));
        assertEquals("请输入组织名称", toast());
        type(add, R.id.tv_name, "失效组织");
        click(add.findViewById(R.id.tv_submit));
        assertEquals("请选择行政等级", toast());

        // 选了级别还要选上级组织
        choose(add.findViewById(R.id.tv_admin_level), "省级", 0);
        choose(add.findViewById(R.id.tv_type), "法学会", 0);
        click(add.findViewById(R.id.tv_submit));
        assertEquals("请选择上级组织", toast());

        // 登录失效: 服务端答 1001 → 清除登录, 去登录页
        choose(add.findViewById(R.id.tv_super_organize), "浙江省法学会", 0);
        // Overwriting the stored user with an unknown phone and a stale token makes the next
        // request come back as expired.
        BaseMgrImpl.getInstance().getUserMgr().updateUserInfo("13900000000", "stale-token");
        // No refresh follows an expired login, so awaitList ends on the toast.
        awaitList(rv, () -> click(add.findViewById(R.id.tv_submit)));
        // Passing the toast as the message shows its actual text if the prefix check fails.
        assertTrue(toast(), toast().startsWith("当前登录已失效"));
        assertFalse(BaseMgrImpl.getInstance().getUserMgr().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFilters() {
        OrganizeBuildSystemActivity a = openSystem(0);
        assertEquals(Arrays.asList("西湖区法学会"), search(a, "", 2, -1));// 县/区级
        assertEquals(Arrays.asList("浙江省法治研究中心"), search(a, "", 0, 2));// 省级 + 研究中心(院)
        assertEquals(Arrays.asList("宁波市法学会"), search(a, "宁波", 1, 0));// 名称 + 市级 + 法学会
        // An unmatched name leaves the rows unchanged. awaitList inside search ends on the toast,
        // which is then asserted.
        search(a, "不存在的组织", -1, -1);
        assertEquals("暂无当前组织", toast());

        ((TabLayout) a.findViewById(R.id.tl_sort)).getTabAt(1).select();
        settle(100);
        // The report tab is awaited by a known name, because the previous tab's rows may still be
        // listed.
        waitFor(() -> names(list(a)).contains("杭州市法学会"));
        assertEquals(Arrays.asList("杭州市法学会"), search(a, "杭州", -1, -1));
        assertEquals(Arrays.asList("浙江省民商法学研究会"), search(a, "", 0, 1));// 省级 + 研究会
    }

    /** 上报: 列表 → 上报 → 填写(日期、弹窗、领导班子)提交 → 服务端存下, 再打开详情原样显示 */
    @Test
    public void reportRoundTrip() {
        OrganizeBuildSystemActivity a = openSystem(1);
        RecyclerView rv = list(a);
        assertTrue(names(rv).contains("杭州市法学会"));
        click(a.findViewById(R.id.tv_report_info));
        // The report button starts the details activity in fill-in mode, built here from the
        // intent it started.
        OrganizeBuildReportDetailsActivity n = next(a, OrganizeBuildReportDetailsActivity.class);
        View form = n.getWindow().getDecorView();
        // With nothing filled, the parent check fails first.
        click(n.findViewById(R.id.tv_submit));
        assertEquals("请选择父组织", toast());
        choose(n.findViewById(R.id.tv_parent), "宁波市法学会", 2);
        assertEquals("宁波市法学会", text(n, R.id.tv_parent));
        // Months are passed 1-based; pickDate subtracts one for the picker.
        pickDate(n, R.id.tv_set_up_time, 2003, 5, 9);
        pickDate(n, R.id.tv_tenure, 2024, 12, 1);
        choose(n.findViewById(R.id.tv_select_budget), "是", 1);// 经费预算
        choose(n.findViewById(R.id.tv_build_web), "是", 1);// 建立网站

        click(n.findViewById(R.id.tv_report_staff));
        View s = dialog(n, "AddStaffDialogFragment");
        int[] ids = {R.id.tv_sort, R.id.tv_job, R.id.tv_name, R.id.tv_level, R.id.tv_mobile};
        String[] values = {"1", "会长", "王五", "正处级", "139111"};
        // ids and values are paired by index.
        for (int i = 0; i < ids.length; i++) type(s, ids[i], values[i]);
        click(s.findViewById(R.id.tv_submit));
        // An incomplete mobile number is rejected before the staff row is added.
        assertEquals("请填写正确的手机号", toast());
        type(s, R.id.tv_mobile, "13911112222");
        click(s.findViewById(R.id.tv_submit));

        // The random house number makes the address unique, so the server poll below can tell this
        // submission from earlier ones.
        String address = "宁波市海曙区" + System.nanoTime() % 100000 + "号";
        int[] fields = {R.id.et_address, R.id.et_zip_code, R.id.et_relation_personal, R.id.et_relation_phone,
                R.id.et_fax_phone, R.id.et_email, R.id.et_periodical_case};
        String[] input = {address, "315000", "李四", "0574-1", "0574-2", "nb@example.org", "宁波法学"};
        for (int i = 0; i < fields.length; i++) type(form, fields[i], input[i]);
        // 服务端没收下 (登录失效): 不算提交, 页面留着
        String phone = BaseMgrImpl.getPhone();
        // Only the token is replaced and the phone is kept, so logging in again later restores the
        // session for the same user.
        BaseMgrImpl.getInstance().getUserMgr().updateUserInfo(phone, "stale-token");
        ShadowToast.reset();
        click(n.findViewById(R.id.tv_submit));
        waitFor(() -> toast() != null);
        assertTrue(toast(), toast().startsWith("当前登录已失效"));
        // A submit the server did not accept leaves the form open with its input intact.
        assertFalse(n.isFinishing());
        // Logs back in with the same password gate used, so the same filled form can be submitted
        // again without refilling.
        login(phone, "pw1234", true);
        click(n.findViewById(R.id.tv_submit));
        waitFor(() -> "已提交".equals(toast()));
        // The page finishing is what marks a successful submit.
        assertTrue(n.isFinishing());

        // OkHttp 异步提交落地后, 列表搜到它, 详情显示所填内容
        OrgnizeBuildReq q = new OrgnizeBuildReq("宁波", null, null, 1);
        // Polls the report list through the request bean, blocking on its first emission, until
        // row 0 carries this run's address. Without this, the UI search could run before the
        // asynchronous submit lands.
        waitFor(() -> {
            List<OrganizeReportListJSON> rows = q.init().reqOrganizeBuildReport(q.getRequestBody()).blockingFirst().getRows();
            return rows != null && !rows.isEmpty() && address.equals(rows.get(0).getD001());
        });
        search(a, "宁波", -1, -1);
        // Row columns are the organization, the address with the zip code in parentheses, and the
        // contact.
        assertEquals(Arrays.asList("宁波市法学会", address + "(315000)", "李四"), rows(rv).get(0).subList(0, 3));
        click(rv.getChildAt(0).findViewById(R.id.tv_details));
        OrganizeBuildReportDetailsActivity r = next(a, OrganizeBuildReportDetailsActivity.class);
        // The details page loads the saved report asynchronously, so the unique address is awaited
        // before its fields are read.
        waitFor(() -> texts(r.getWindow().getDecorView()).contains(address));
        // Dates come back zero-padded: the pick of 2003, 5, 9 shows as 2003-05-09.
        assertEquals("2003-05-09", text(r, R.id.tv_set_up_time));
        assertEquals("2024-12-01", text(r, R.id.tv_tenure));
        assertEquals("是", text(r, R.id.tv_select_budget));
        assertEquals("是", text(r, R.id.tv_build_web));
        // The topic option was never set on the form, so it shows the default negative choice.
        assertEquals("否", text(r, R.id.tv_build_topic));
        assertEquals("宁波法学", text(r, R.id.et_periodical_case));
        List<String> all = texts(r.getWindow().getDecorView());
        assertTrue(all.toString(), all.containsAll(Arrays.asList("李四", "nb@example.org", "王五", "正处级", "13911112222")));
        assertFalse(all.contains("提交"));// 查看时不能提交
    }

    /** 点日期栏, 在 DatePicker 弹框里选日期确定 */
    private static void pickDate(Activity a, int id, int year, int month, int day) {
        click(a.findViewById(id));
        // The latest dialog must be the date picker this click opened, or the cast fails.
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 becomes 4.
        dp.updateDate(year, month - 1, day);
        // The positive button fires the dialog's date-set listener, which is what writes the
        // chosen date into the field.
        dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(50);
    }
}
