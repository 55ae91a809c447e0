/*
 * Robolectric tests for the talent pool flow: the pool screen, a choose dialog for query or apply,
 * a city popup, and the application form. The form's subject spinners are filled from server
 * replies, it has a date picker and an image pick and upload, and it is submitted, then reopened
 * for editing. Most checks read the newest toast, or wait on it through the base class's waitFor.
 * answerPicker plays the image picker's result back into the form. stored bypasses the UI and asks
 * the test server with OkHttp what it saved for the logged-in user, so the tests can check the
 * request the form sent. The last test calls CallBack's parser directly on a JSON array.
 */
package com.alvatix.lawunion;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvatix.base.view.activity.PickerImageActivity;
import com.alvatix.lawunion.bean.req.TalentPoolQueryReq;
import com.alvatix.lawunion.service.activity.legaltalentpool.ApplyForTalentPoolActivity;
import com.alvatix.lawunion.service.activity.legaltalentpool.TalentPoolActivity;
import com.alvatix.lawunion.utils.UserInfoMgr;
import com.alvatix.network.hefieditie.callback.CallBack;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 法学人才库: 人才库主页 → 申请弹框(省级/市级) → 申请表(学科、日期、头像上传、提交) → 再次打开为修改
 */
@RunWith(RobolectricTestRunner.class)
public class TalentPoolJobTest extends AppTestBase {

    /**
     * The three-argument form types into an EditText, while the two-argument form below reads any
     * TextView.
     */
    private static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only the newest toast is seen, so each check must come right after the action that shows it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 按 PickerImageActivity 的约定作答: RESULT_OK + "outPath" */
    private static void answerPicker(ApplyForTalentPoolActivity apply, File picture) {
        apply.findViewById(R.id.but_select_file).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(PickerImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Delivers the result to onActivityResult as if the picker had returned. With a null
        // picture it sends back the outPath that the form itself put in its request.
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("outPath", picture == null ? pick.intent.getStringExtra("outPath") : picture.getPath()));
    }

    /** 服务端替身存下的人才资料 (原样的 JSON, 含学科) */
    private static JsonObject stored() throws IOException {
        // Sends the app's own query request for the current user's id straight to app/universal,
        // so the saved record can be checked without the UI.
        TalentPoolQueryReq req = new TalentPoolQueryReq(UserInfoMgr.getUserInfo().getId());
        Request post = new Request.Builder().url(server.baseUrl() + "app/universal").post(req.getRequestBody()).build();
        try (Response res = new OkHttpClient().newCall(post).execute()) {
            // getAsJsonObject gives null when the reply has no data member. The failed-upload test
            // relies on that null.
            return JsonParser.parseString(res.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    @Test
    public void applyFromCityThenEdit() throws Exception {
        // A newly logged-in user has no talent record, so the first load only shows the toast and
        // the name field stays empty.
        loginNewUser();
        TalentPoolActivity pool = Robolectric.buildActivity(TalentPoolActivity.class).setup().get();
        waitFor(() -> "暂无人才信息".equals(toast()));
        assertEquals("", text(pool, R.id.et_talent_name));

        // 查询: 未开放
        pool.findViewById(R.id.tv_inquire).performClick();
        settle(100);
        DialogFragment dialog = (DialogFragment) pool.getSupportFragmentManager().findFragmentByTag("TalentPoolChooseDialogFragment");
        assertEquals("人才库查询", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        dialog.getView().findViewById(R.id.ll_province).performClick();
        settle(100);
        // In the query dialog the province entry only reports that it is not open, and it starts
        // no activity.
        assertEquals("此功能暂未开放！", toast());
        assertNull(shadowOf(pool).getNextStartedActivity());

        // 申请 → 市级人才库 → 城市弹框选宁波
        pool.findViewById(R.id.tv_apply_for).performClick();
        settle(100);
        dialog = (DialogFragment) pool.getSupportFragmentManager().findFragmentByTag("TalentPoolChooseDialogFragment");
        assertEquals("人才库申请", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        // In the apply dialog the city entry opens a popup list of cities.
        dialog.getView().findViewById(R.id.ll_city).performClick();
        settle(100);
        PopupWindow popup = shadowOf(pool.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView rv = popup.getContentView().findViewById(R.id.rv_popup);
        // The popup's list is not laid out on its own. Measuring it and laying it out in a 600 by
        // 2000 box creates the item views that are searched and clicked below.
        rv.measure(0, 0);
        rv.layout(0, 0, 600, 2000);
        assertEquals(11, rv.getAdapter().getItemCount());
        View ningbo = null;
        // Only laid-out children are searched, so 宁波 must fall within the 2000-pixel height even
        // though the adapter holds 11 items.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if ("宁波".equals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_text)).getText().toString())) {
                ningbo = rv.getChildAt(i);
            }
        }
        ningbo.performClick();
        settle(100);
        assertFalse(popup.isShowing());
        Intent next = shadowOf(pool).getNextStartedActivity();
        assertEquals(ApplyForTalentPoolActivity.class.getName(), next.getComponent().getClassName());
        // Picking the city closes the popup and starts the form with level 5. The check test below
        // starts the form directly with level 0 and cityName 浙江省.
        assertEquals(5, next.getIntExtra("level", -1));

        // 申请表: 学科来自服务端
        ApplyForTalentPoolActivity apply = Robolectric.buildActivity(ApplyForTalentPoolActivity.class, next).setup().get();
        Spinner one = apply.findViewById(R.id.sp_subject_one), two = apply.findViewById(R.id.sp_subject_two);
        // Waits until the server replies have filled both spinners (3 first-level subjects) and
        // the empty-record toast has shown.
        waitFor(() -> one.getCount() == 3 && two.getCount() > 0 && "暂无人才信息".equals(toast()));
        settle(200);
        waitFor(() -> { // 一级学科默认选中第一项, 二级学科按它重取: 等请求都答复 (每个请求各有一个加载框)
            // The wait ends only when no shown dialog is a ProgressDialog that is still showing.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        assertEquals("法学", one.getItemAtPosition(0));
        assertEquals("民商法学", two.getItemAtPosition(2));
        // 选第一学科 → 第二学科列表按它重取; 再选第二学科
        one.setSelection(1, false); // 只走 Spinner 自己的选中通知 (Robolectric 的 setSelection(int) 另会直接回调一次)
        // After 政治学 at position 1, the second list is fetched again and must hold 2 items, with
        // 中外政治制度 second.
        waitFor(() -> two.getCount() == 2 && "中外政治制度".equals(two.getItemAtPosition(1)));
        two.setSelection(1, false);
        // The title joins 人才库申请 with the chosen city, and a new record gets the 提交申请 button.
        assertEquals("人才库申请—宁波", text(apply, R.id.tv_city));
        assertEquals("提交申请", text(apply, R.id.but__apply_for_add));

        text(apply, R.id.et_apply_for_name, "王五");
        apply.findViewById(R.id.talent_radio_nan).performClick();
        text(apply, R.id.et_apply_for_political, "群众");
        // The birth field is a click target that opens a DatePickerDialog. Its month is
        // zero-based, so updateDate(1980, 4, 6) is shown as 1980-05-06.
        apply.findViewById(R.id.et_apply_for_birth).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1980, 4, 6);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle(50);
        assertEquals("1980-05-06", text(apply, R.id.et_apply_for_birth));
        text(apply, R.id.et_apply_for_education, "研究生");
        text(apply, R.id.et_apply_for_science, "博士");
        // Only the job field is filled, not the title time, which is why the stored
        // jobTitleGettime below is 1890-01-01.
        text(apply, R.id.et_apply_for_position, "教授");
        text(apply, R.id.et_apply_for_employer, "浙江大学");
        text(apply, R.id.et_apply_for_mobile, "13912345678");
        text(apply, R.id.et_apply_for_email, "wang.wu@zju.edu.cn");
        text(apply, R.id.et_apply_for_direction, "民法");
        text(apply, R.id.et_apply_for_results, "专著三部");

        // 头像: 选图 → 上传 → 上传答复的地址成为 headPic
        File picture = new File(apply.getCacheDir(), "pick.png");
        // Writes a real 8x8 PNG into the cache directory so that the upload has bytes to send.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        answerPicker(apply, picture);
        waitFor(() -> "图片上传成功".equals(toast()));
        apply.findViewById(R.id.but__apply_for_add).performClick();
        // A successful submit finishes the form and then shows the success toast.
        waitFor(apply::isFinishing);
        assertEquals("人才信息申请成功", toast());

        JsonObject saved = stored();
        // headPic is a URL on the test server. Downloading it must give back exactly the bytes of
        // the picked file.
        assertTrue(saved.get("headPic").getAsString().startsWith(server.baseUrl()));
        try (InputStream in = new URL(saved.get("headPic").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), readAll(in));
        }
        assertEquals("1890-01-01", saved.get("jobTitleGettime").getAsString()); // 填了职务没填职称时间
        assertEquals(12, saved.get("firstDiscipline").getAsInt()); // 政治学
        // Subjects are stored as number codes, with the second-level code 1202 under first-level
        // 12.
        assertEquals(1202, saved.get("twoDiscipline").getAsInt()); // 中外政治制度

        // 再次打开: 显示已存的资料, 改为修改
        ApplyForTalentPoolActivity edit = Robolectric.buildActivity(ApplyForTalentPoolActivity.class, next).setup().get();
        waitFor(() -> "修改申请".equals(text(edit, R.id.but__apply_for_add)));
        assertEquals("王五", text(edit, R.id.et_apply_for_name));
        assertEquals("1980-05-06", text(edit, R.id.et_apply_for_birth));
        assertEquals("专著三部", text(edit, R.id.et_apply_for_results));
        assertTrue(((RadioButton) edit.findViewById(R.id.talent_radio_nan)).isChecked());
        text(edit, R.id.et_apply_for_employer, "浙江工业大学");
        edit.findViewById(R.id.but__apply_for_add).performClick();
        waitFor(edit::isFinishing);
        assertEquals("人才信息修改成功", toast());

        TalentPoolActivity again = Robolectric.buildActivity(TalentPoolActivity.class).setup().get();
        waitFor(() -> "浙江工业大学".equals(text(again, R.id.et_talent_employer)));
        assertEquals("王五", text(again, R.id.et_talent_name));
        assertEquals("民法", text(again, R.id.et_talent_study));
        // The pool screen shows the changed employer and the status of an edited record awaiting
        // review.
        assertEquals("已修改，待审核", text(again, R.id.et_talent_apply_for));
    }

    /** 提交前的检查: 每个必填项缺失时的提示, 不发请求; 上传失败的提示, headPic 仍为空 */
    @Test
    public void checksBeforeSubmitAndFailedUpload() throws Exception {
        loginNewUser();
        // Opens the form directly at the province level, without the pool screen.
        Intent intent = new Intent().putExtra("cityName", "浙江省").putExtra("level", 0);
        intent.setClass(RuntimeEnvironment.getApplication(), ApplyForTalentPoolActivity.class);
        ApplyForTalentPoolActivity apply = Robolectric.buildActivity(ApplyForTalentPoolActivity.class, intent).setup().get();
        waitFor(() -> "暂无人才信息".equals(toast()));
        Button add = apply.findViewById(R.id.but__apply_for_add);
        // Each row holds the toast expected for the current state, a field id, and a value to fill
        // in. A null value means the view is clicked instead, and id 0 means nothing is done. Each
        // click reports only the first failing check, so filling one row exposes the next. For
        // example, the mobile number 1391234 is not empty, so the next toast is about its format,
        // and 13812345678 then moves on to the email.
        Object[][] steps = {
                {"姓名不能为空", R.id.et_apply_for_name, "李四"},
                {"请选择性别", R.id.talent_radio_nv, null},
                {"政治面貌不能为空", R.id.et_apply_for_political, "党员"},
                {"出生年月不能为空", R.id.et_apply_for_birth, "1975-01-02"},
                {"学历不能为空", R.id.et_apply_for_education, "本科"},
                {"学位不能为空", R.id.et_apply_for_science, "学士"},
                {"职务与职称必须选填一项", R.id.et_input_professional, "研究员"},
                {"请填写职称获取时间", R.id.et_input_professional_time, "2001-03-04"},
                {"工作单位不能为空", R.id.et_apply_for_employer, "省法学会"},
                {"手机号码不能为空", R.id.et_apply_for_mobile, "1391234"},
                {"电话号码格式不正确", R.id.et_apply_for_mobile, "13812345678"},
                {"电子邮箱不能为空", R.id.et_apply_for_email, "lisi"},
                {"邮箱格式不正确", R.id.et_apply_for_email, "lisi@law.org"},
                {"研究方向不能为空", R.id.et_apply_for_direction, "刑法"},
                {"主要研究成果不能为空", R.id.et_apply_for_results, "论文十篇"},
                {"请上传图片", 0, null},
        };
        for (Object[] step : steps) {
            add.performClick();
            assertEquals(step[0], toast());
            if (step[2] != null) {
                text(apply, (Integer) step[1], (String) step[2]);
            } else if ((Integer) step[1] != 0) {
                apply.findViewById((Integer) step[1]).performClick();
            }
        }

        // 选图答复的文件不存在: 上传失败的提示, 仍不能提交
        answerPicker(apply, new File(apply.getCacheDir(), "missing.png"));
        waitFor(() -> "文件不存在".equals(toast()));
        add.performClick();
        // Without an uploaded image, submitting is still refused.
        assertEquals("请上传图片", toast());
        settle(300);
        assertFalse(apply.isFinishing());
        // After a short settle, the server must hold no record for this user.
        assertNull(stored()); // 没有提交到服务端
    }

    /** 头像上传答复的解析: CallBack 按子类声明的类型解析, 泛型类型也可 */
    @Test
    public void uploadCallBackParsesDeclaredType() {
        // The anonymous subclass fixes the type argument List<String> in its superclass
        // declaration. The assertion expects the JSON array to come back as exactly that list.
        Object parsed = new CallBack<List<String>>() {
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onResponse(Object obj, List<String> result) {
            }
        }.parseNetworkResponse("[\"a.png\",\"b.png\"]");
        assertEquals(Arrays.asList("a.png", "b.png"), parsed);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4 KB chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
