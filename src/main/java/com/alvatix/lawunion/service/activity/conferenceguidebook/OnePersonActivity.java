/*
 * Shows one meeting's details, collects a single person's registration for it and posts that
 * registration to the server. init copies the meeting values from the launching Intent into fields
 * before it calls initView, which formats those values into the header and wires up the form. The
 * date views open a picker, and the submit button runs submit. submit checks the inputs in a fixed
 * order, stops at the first problem with a short tip, and otherwise builds an OnePersonReq from
 * the form and the formatted meeting times. On success the screen opens the audit screen and
 * closes itself.
 */
package com.alvatix.lawunion.service.activity.conferenceguidebook;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.utils.DateUtils;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.req.OnePersonReq;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Calendar;

/**
 * 个人参会 报名
 */
public class OnePersonActivity extends ThemeTitleActivity {

    // 会议信息（AttendMeetingActivity 传入）
    private int id;
    private String address;
    /**
     * Meeting start and end times, passed to DateUtils.getFormatDate. A ctime of 0 means the extra
     * was absent, and getMeetingTime then shows empty text.
     */
    private long ctime;
    private long etime;
    private String theme;
    private String titleIn;
    private String object;
    /**
     * Registration deadline; it is 0 when the extra is absent, and getEndTime shows that as empty
     * text.
     */
    private long backTime;

    private EditText etName, etCompany, etPhone, etEmail;
    private EditText etTrafficType, etTrafficNumber, etTrafficPlace;
    private EditText etBackType, etBackNumber, etBackPlace;
    private TextView tvLiveTime, tvTrafficStime, tvTrafficEtime;
    private RadioGroup rgSex, rgLive;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_person;
    }

    @Override
    protected void init(TitleView titleView) {
        titleView.setTitle("个人参会");
        Intent intent = getIntent();
        // -1 marks a missing meeting id; submit refuses to send while the id is -1.
        id = intent.getIntExtra("id", -1);
        address = intent.getStringExtra("address");
        ctime = intent.getLongExtra("ctime", 0);
        etime = intent.getLongExtra("etime", 0);
        theme = intent.getStringExtra("theme");
        // This is the meeting name shown in the header and sent in the request, kept apart from
        // the screen title set above.
        titleIn = intent.getStringExtra("title");
        object = intent.getStringExtra("object");
        backTime = intent.getLongExtra("backTime", 0);

        // Must run after the extras are read, because initView formats them into the header.
        initView();
    }

    /**
     * Fills the header texts first, then looks up every form view, and attaches the listeners
     * last, once every field they touch has been assigned.
     */
    private void initView() {
        ((TextView) findViewById(R.id.tv_meeting_name)).setText(String.format("会议名称:%s", nullToEmpty(titleIn)));
        ((TextView) findViewById(R.id.tv_meeting_theme)).setText(String.format("会议主题:%s", nullToEmpty(theme)));
        ((TextView) findViewById(R.id.tv_meeting_time)).setText(String.format("会议时间:%s", getMeetingTime()));
        ((TextView) findViewById(R.id.tv_meeting_address)).setText(String.format("会议地点:%s", nullToEmpty(address)));
        ((TextView) findViewById(R.id.tv_meeting_target)).setText(String.format("会议对象:%s", nullToEmpty(object)));
        ((TextView) findViewById(R.id.tv_meeting_end_time)).setText(String.format("会议截止报名时间:%s", getEndTime()));

        etName = findViewById(R.id.et_name);
        etCompany = findViewById(R.id.et_company);
        etPhone = findViewById(R.id.et_phone);
        etEmail = findViewById(R.id.et_email);
        rgSex = findViewById(R.id.rg_sex);
        rgLive = findViewById(R.id.rg_live);
        tvLiveTime = findViewById(R.id.tv_live_time);
        etTrafficType = findViewById(R.id.et_traffic_type);
        etTrafficNumber = findViewById(R.id.et_traffic_number);
        tvTrafficStime = findViewById(R.id.tv_traffic_stime);
        etTrafficPlace = findViewById(R.id.et_traffic_place);
        etBackType = findViewById(R.id.et_back_type);
        etBackNumber = findViewById(R.id.et_back_number);
        tvTrafficEtime = findViewById(R.id.tv_traffic_etime);
        etBackPlace = findViewById(R.id.et_back_place);

        // 不入住时不需要选择入住日期
        tvLiveTime.setVisibility(View.GONE);
        // Shows or hides the date view as the choice changes. Switching back to no hides the view
        // but keeps any date already picked; submit ignores that date because the no branch sends
        // fixed text instead.
        rgLive.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                tvLiveTime.setVisibility(checkedId == R.id.rb_live_yes ? View.VISIBLE : View.GONE);
            }
        });

        // The three date views and the submit button share one SingleOnClickListener, which routes
        // each click by view id.
        tvLiveTime.setOnClickListener(onClickListener);
        tvTrafficStime.setOnClickListener(onClickListener);
        tvTrafficEtime.setOnClickListener(onClickListener);
        findViewById(R.id.bt_submit).setOnClickListener(onClickListener);
    }

    /**
     * Initialised when the object is constructed, before init runs, so it already exists when
     * initView attaches it.
     */
    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            // Clicks from views not listed here match no case and are ignored.
            switch (v.getId()) {
                case R.id.tv_live_time:
                case R.id.tv_traffic_stime:
                case R.id.tv_traffic_etime:
                    // The tapped TextView itself receives the picked date, so each date view keeps
                    // its own value.
                    showDatePicker((TextView) v);
                    break;
                case R.id.bt_submit:
                    submit();
                    break;
            }
        }
    };

    /**
     * 日期选择，结果格式 yyyy-M-d
     */
    private void showDatePicker(final TextView tv) {
        // The picker always opens on today's date, not on the date the view already shows.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero based, hence the +1. Month index 2 and day 5 are
                // shown as year-3-5, without zero padding.
                tv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 校验并提交报名
     */
    private void submit() {
        // Checked before any form field, so a screen opened without a meeting id never sends a
        // request.
        if (id == -1) {
            Tip.showShort("会议ID错误");
            return;
        }
        // Email is read and trimmed but never checked; an empty email is sent as an empty string.
        String name = etName.getText().toString().trim();
        String company = etCompany.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Tip.showShort("请输入姓名");
            return;
        }
        // getCheckedRadioButtonId returns -1 when no button in the group is checked.
        int sexId = rgSex.getCheckedRadioButtonId();
        if (sexId == -1) {
            Tip.showShort("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            Tip.showShort("请输入单位及职务");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Tip.showShort("请输入手机号");
            return;
        }
        // Uses the same -1 "nothing checked" rule as the sex group.
        int liveId = rgLive.getCheckedRadioButtonId();
        if (liveId == -1) {
            Tip.showShort("请选择是否入住");
            return;
        }
        String isLive; // 1 入住 2 不入住
        String liveTime;
        // A date is required only when the person will stay. The date view's text is read, so a
        // date never picked gives empty text and is blocked here.
        if (liveId == R.id.rb_live_yes) {
            liveTime = tvLiveTime.getText().toString();
            if (TextUtils.isEmpty(liveTime)) {
                Tip.showShort("请选择入住日期");
                return;
            }
            isLive = "1";
        } else {
            isLive = "2";
            // This fixed text is sent in place of a date when the person will not stay.
            liveTime = "不入住";
        }
        String sex = sexId == R.id.rb_male ? "1" : "2"; // 1 男 2 女

        // Times are sent as the same formatted strings the header shows, not as raw long values.
        // The travel fields are optional and may be empty. The two travel dates are sent as the
        // picker text, untrimmed.
        reqOnePerson(new OnePersonReq(16, id, titleIn, getMeetingTime(), address, getEndTime(),
                name, sex, company, phone, email, isLive, liveTime,
                etTrafficType.getText().toString().trim(),
                etTrafficNumber.getText().toString().trim(),
                tvTrafficStime.getText().toString(),
                etTrafficPlace.getText().toString().trim(),
                etBackType.getText().toString().trim(),
                etBackNumber.getText().toString().trim(),
                tvTrafficEtime.getText().toString(),
                etBackPlace.getText().toString().trim()));
    }

    /**
     * req.init() supplies the API interface, and reqOnePerson posts the request body. The
     * activity, ActivityEvent.DESTROY, the boolean and the wait text are handed to RxJavaHelper
     * together, which ties the call to this screen's lifecycle.
     */
    private void reqOnePerson(OnePersonReq req) {
        RxJavaHelper.getInstance().toSubscribe(
                req.init().reqOnePerson(req.getRequestBody()),
                true, "请稍后...", this, ActivityEvent.DESTROY, new MyProgressSubscribe<Object>(mActivity) {
                    @Override
                    protected void onResponse(Object result) {
                        // Runs only for a successful response. The audit screen is started and
                        // this one is finished, so pressing back does not return to the filled
                        // form.
                        Tip.showShort("参加会议成功");
                        startActivity(AttendMeetingAuditActivity.class);
                        finish();
                    }
                }
        );
    }

    /**
     * 会议起止时间
     */
    private String getMeetingTime() {
        // A missing start time gives empty text instead of a formatted 0.
        if (ctime == 0) {
            return "";
        }
        // Both ends use DateUtils format style 3 and are joined by 至: a start formatted as A and
        // an end formatted as B give A至B.
        return String.format("%s至%s", DateUtils.getFormatDate(ctime, 3), DateUtils.getFormatDate(etime, 3));
    }

    /**
     * 报名截止时间
     */
    private String getEndTime() {
        // Uses the same format style 3 as the meeting time, so the header and the request show
        // times in one style.
        return backTime == 0 ? "" : DateUtils.getFormatDate(backTime, 3);
    }

    /**
     * Without this, String.format would show a missing extra as the word null in the header.
     */
    private String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
