/*
 * Exercises the cloud file list against the local server: open() logs in a fresh user, starts
 * RootDirectoryActivity through OrganizeBuildJobTest.gate(0) and waits for rows beyond the header.
 * Helpers from OrganizeBuildJobTest read the list as rows of cell texts, click views and await
 * list refreshes, while search() and operate() drive the search box and the per-row action popups.
 * The tests cover search, renaming, deleting, the four sort orders and local validation, relying
 * on the file names the server returns.
 */
package com.alvatix.lawunion;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.lawunion.service.activity.cloudservice.RootDirectoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.alvatix.lawunion.OrganizeBuildJobTest.awaitList;
import static com.alvatix.lawunion.OrganizeBuildJobTest.click;
import static com.alvatix.lawunion.OrganizeBuildJobTest.popupItem;
import static com.alvatix.lawunion.OrganizeBuildJobTest.rows;
import static com.alvatix.lawunion.OrganizeBuildJobTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 云服务: 登录页(skipType 0) → 文件列表; 按文件名搜索、四种排序、重命名、删除 (弹框), 都经服务端
 */
@RunWith(RobolectricTestRunner.class)
public class CloudFilesJobTest extends AppTestBase {

    private RootDirectoryActivity a;
    private RecyclerView rv;

    private void open() {
        loginNewUser();
        a = Robolectric.buildActivity(RootDirectoryActivity.class, OrganizeBuildJobTest.gate(0)).setup().get();
        rv = a.findViewById(R.id.root_directory_content);
        // More than one item means at least one file row below the header row.
        waitFor(() -> rv.getAdapter().getItemCount() > 1);
    }

    private List<List<String>> search(String name) {
        ((EditText) a.findViewById(R.id.root_directory_edit_filename)).setText(name);
        // awaitList wraps the click so rows are read only after the list has been refreshed.
        awaitList(rv, () -> click(a.findViewById(R.id.root_directory_search)));
        return rows(rv);
    }

    /** 文件名那一行 (表头为第 0 行) */
    private int row(String filename) {
        List<List<String>> rows = rows(rv);
        // Starts at 1 to skip the header; -1 means the file is not listed, which the deletion
        // checks rely on.
        for (int i = 1; i < rows.size(); i++) if (rows.get(i).get(0).equals(filename)) return i;
        return -1;
    }

    /** 点某行"操作"格里的重命名/删除, 返回弹出的框 */
    private View operate(String filename, int id) {
        int i = row(filename);
        // Cell 6 is the 操作 column; using rv.getChildAt(i) assumes row i is laid out as child i,
        // i.e. the list has not scrolled.
        ViewGroup cells = rv.getChildAt(i).findViewById(R.id.layout_list);
        click(cells.getChildAt(6).findViewById(id));
        // The dialog is the latest PopupWindow the application shadow recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void cloudJob() {
        open();
        List<List<String>> all = rows(rv);
        assertEquals(Arrays.asList("文件名", "文件类型", "预览图", "所属部门", "创建时间", "修改时间", "操作"), all.get(0));
        assertTrue(row("课题管理办法.docx") > 0);

        // 按文件名搜索
        List<List<String>> hit = search("课题");
        // Header plus exactly one match.
        assertEquals(2, hit.size());
        assertEquals(Arrays.asList("课题管理办法.docx", "文件", "无预览", "研究部"), hit.get(1).subList(0, 4));

        // 重命名: 弹框带出原名、类型、部门; 提交后服务端改名, 列表刷新
        View p = operate("课题管理办法.docx", R.id.root_directory_rename);
        assertEquals(Arrays.asList("课题管理办法.docx", "文件", "研究部"), texts(p).subList(0, 3));
        ((EditText) p.findViewById(R.id.root_directory_rename_edittext_filename)).setText("课题管理办法(修订).docx");
        awaitList(rv, () -> click(p.findViewById(R.id.root_directory_rename_btn_submit)));
        // waitFor polls until the reloaded list shows the new name at row 1.
        waitFor(() -> row("课题管理办法(修订).docx") == 1);
        assertEquals("修改成功", toast());

        // 删除: 确认框 "确定删除" → 服务端删掉, 列表刷新后没有它
        search("");
        View d = operate("机构制度汇编", R.id.root_directory_delete);
        awaitList(rv, () -> click(d.findViewById(R.id.root_dorectory_text_yes)));
        waitFor(() -> row("机构制度汇编") < 0);
        assertEquals("文件删除成功", toast());
        assertEquals(-1, row("机构制度汇编"));
        assertTrue(row("课题管理办法(修订).docx") > 0);
    }

    /** 排序弹窗的四项对应服务端的四种顺序: 创建时间降/升, 修改时间降/升 */
    @Test
    public void sortChoices() {
        open();
        TextView spinner = a.findViewById(R.id.root_directory_spinner);
        assertEquals("创建时间降序", spinner.getText().toString());
        // Column per choice: index 4 (创建时间) for choices 0 and 1, index 5 (修改时间) for choices 2 and
        // 3.
        int[] column = {4, 4, 5, 5};
        for (int choice = 0; choice < 4; choice++) {
            click(spinner);
            popupItem(choice).performClick();
            String name = spinner.getText().toString();
            List<List<String>> rows = search("");
            List<String> times = new ArrayList<>();
            for (List<String> r : rows.subList(1, rows.size())) times.add(r.get(column[choice]));
            List<String> sorted = new ArrayList<>(times);
            // Even choices are descending, so they use reverseOrder; a null comparator sorts in
            // natural ascending order.
            sorted.sort(choice % 2 == 0 ? Collections.<String>reverseOrder() : null);
            assertEquals(name, sorted, times);
            // Guards against a vacuous pass: at least two rows whose first and last times differ
            // prove the order was really checked.
            assertTrue(name, times.size() > 1 && !times.get(0).equals(times.get(times.size() - 1)));
        }
        // After the loop the last choice, index 3, stays selected.
        assertEquals("修改时间升序", spinner.getText().toString());
    }

    @Test
    public void cloudRules() {
        open();
        search("不存在的文件");
        assertEquals("未搜索到文件名为不存在的文件的文件或文件夹", toast());
        // Zero items, not even the header, shows that an empty result clears the old rows.
        assertEquals(0, rv.getAdapter().getItemCount()); // 旧的行不留着
        search("");

        // 文件名不能空 (本地检查, 框不关)
        View p = operate("学会章程.pdf", R.id.root_directory_rename);
        ((EditText) p.findViewById(R.id.root_directory_rename_edittext_filename)).setText(" ");
        // A single space counts as empty; the check is local, so the popup must still be showing
        // afterwards.
        click(p.findViewById(R.id.root_directory_rename_btn_submit));
        assertEquals("重命名文件名字不能为空！", toast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
