/*
 * Collects a talent-pool application form, checks it and submits it through
 * ApplyForTalentPoolPresenter, and also edits an application that already exists. init binds the
 * views, wires the listeners and then starts the presenter. The presenter's callbacks feed back
 * into this class: discipline lists fill the two spinners, a loaded status prefills the form and
 * switches it to edit mode, and an uploaded head picture supplies headPic. The fields level, type,
 * sex, reviewStatus, both discipline ids and headPic are shared by the listeners, those callbacks
 * and the submit handler, which reads them when the add button is pressed. Choosing a first
 * discipline clears and re-requests the second list, so the second spinner depends on that order.
 */
package com.alvatix.lawunion.service.activity.legaltalentpool;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.base.utils.storage.FileUtil;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.base.view.TitleView;
import com.alvatix.base.view.activity.PickerImageActivity;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.json.TalentPoolDisciplineJSON;
import com.alvatix.lawunion.bean.json.TalentPoolStatusJSON;
import com.alvatix.lawunion.bean.url.HttpUrl;
import com.alvatix.lawunion.mvp.presenter.ApplyForTalentPoolPresenter;
import com.alvatix.lawunion.mvp.view.ApplyForTalentPoolView;
import com.alvatix.lawunion.utils.ImageLoadUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 人才库申请
 */
public class ApplyForTalentPoolActivity extends ThemeTitleActivity implements ApplyForTalentPoolView {
    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private static final int REQ_IMAGE = 0x1001;
    private TextView tvCity;
    private EditText name;
    private RadioButton radioNan;
    private RadioButton radioNv;
    private EditText birth;
    private EditText education;
    private EditText science;
    private EditText position;
    private EditText employer;
    private EditText mobile;
    private EditText email;
    private Spinner spSubjectOne;
    private Spinner spSubjectTwo;
    private EditText direction;
    private EditText results;
    private ImageView ivHeadPic;
    private EditText remarks;
    /**
     * Names shown by the first spinner, index-aligned with disciplineJSONList, so a spinner
     * position maps to the discipline entry and its pid.
     */
    private List<String> stringListOne = new ArrayList<>();
    /**
     * Names for the second spinner, index-aligned with disciplineJSONListTwo; both lists are
     * cleared whenever the first discipline changes.
     */
    private List<String> stringListTwo = new ArrayList<>();
    private List<TalentPoolDisciplineJSON> disciplineJSONList = new ArrayList<>();
    private List<TalentPoolDisciplineJSON> disciplineJSONListTwo = new ArrayList<>();
    private ArrayAdapter<String> adapterOne;
    private ArrayAdapter<String> adapterTwo;
    private ApplyForTalentPoolPresenter presenter;
    private ImageLoadUtils imageLoadUtils;
    private Button butSelectFile;
    private Button butAdd;
    /**
     * Read from the "level" intent extra (0 if absent) and sent unchanged with the application.
     */
    int level = 0;
    /**
     * Stays 1 until showTalentPoolStatus loads an existing application and sets it to 2; the
     * submit handler's comment says 1 registers and 2 modifies.
     */
    int type = 1;
    /**
     * 0 means no gender is chosen and blocks submission; the radio listeners or a loaded status
     * set it to 1 or 2.
     */
    int sex = 0;
    /**
     * Sent back unchanged unless a loaded status overwrites it.
     */
    int reviewStatus = 1;
    /**
     * Replaced by the pid of the entry chosen in the first spinner.
     */
    int firstDiscipline = 11;//第一学科
    /**
     * Stays 0 until an entry of the second spinner is selected.
     */
    int twoDiscipline = 0;//第二学科
    /**
     * Empty until a picture upload succeeds or a loaded status provides one; submission is refused
     * while it is empty.
     */
    String headPic = "";
    private EditText political;
    private EditText etInputProfessional;
    private EditText etInputProfessionalTime;
    private LinearLayout llInputProfessionalTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_for_talent_pool;
    }

    @Override
    protected void init(TitleView titleView) {
        // Views are bound before the presenter is created because its callbacks write into them;
        // level is read here so the submit handler can send it.
        Intent intent = getIntent();
        level = intent.getIntExtra("level", 0);
        titleView.setTitle("人才库申请");
        initView(intent);

        imageLoadUtils = new ImageLoadUtils(mActivity);
        presenter = new ApplyForTalentPoolPresenter(this);
        initListener();
        presenter.start();
    }

    private void initView(Intent intent) {
        tvCity = findViewById(R.id.tv_city);
        name = findViewById(R.id.et_apply_for_name);
        name.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        radioNan = findViewById(R.id.talent_radio_nan);
        radioNv = findViewById(R.id.talent_radio_nv);
        political = findViewById(R.id.et_apply_for_political);
        birth = findViewById(R.id.et_apply_for_birth);
        // closeKeyboard sets TYPE_NULL, so typing into the birth field is disabled and its value
        // comes only from the date dialog.
        closeKeyboard(birth);
        education = findViewById(R.id.et_apply_for_education);
        science = findViewById(R.id.et_apply_for_science);
        position = findViewById(R.id.et_apply_for_position);

        etInputProfessional = findViewById(R.id.et_input_professional);
        etInputProfessionalTime = findViewById(R.id.et_input_professional_time);
        closeKeyboard(etInputProfessionalTime);
        llInputProfessionalTime = findViewById(R.id.ll_input_professional_time);

        employer = findViewById(R.id.et_apply_for_employer);
        mobile = findViewById(R.id.et_apply_for_mobile);
        email = findViewById(R.id.et_apply_for_email);
        spSubjectOne = findViewById(R.id.sp_subject_one);
        spSubjectTwo = findViewById(R.id.sp_subject_two);
        direction = findViewById(R.id.et_apply_for_direction);
        results = findViewById(R.id.et_apply_for_results);
        ivHeadPic = findViewById(R.id.iv_apply_for_headPic);
        remarks = findViewById(R.id.et_apply_for_remarks);

        butSelectFile = findViewById(R.id.but_select_file);
        butAdd = findViewById(R.id.but__apply_for_add);
        tvCity.setText("人才库申请—" + intent.getStringExtra("cityName"));
    }


    /**
     * Must run after initView, since every listener is attached to a view bound there; the
     * listeners only update fields and views, which the add button handler reads back.
     */
    public void initListener() {
        //设置性别
        radioNan.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking is ignored; the other radio's listener sets the new value when that radio
            // becomes checked.
            if (isChecked) {
                sex = 1;
            }
        });

        radioNv.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                sex = 2;
            }
        });

        //出生年月
        birth.setOnClickListener(view -> {
            Dialog dialog = onCreateDialog(birth);
            dialog.show();
        });
        // Both click and focus open the picker because on a focusable field the first tap normally
        // only gives focus; the focus listener covers that tap and the click listener covers later
        // ones.
        birth.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Dialog dialog = onCreateDialog(birth);
                dialog.show();
            }
        });

        etInputProfessionalTime.setOnClickListener(view -> {
            Dialog dialog = onCreateDialog(etInputProfessionalTime);
            dialog.show();
        });
        etInputProfessionalTime.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                Dialog dialog = onCreateDialog(etInputProfessionalTime);
                dialog.show();
            }
        });


        //第一学科和第二学科的选择监听
            spSubjectOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                //选项选中监听
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // The old second-level names and entries are dropped before the new request,
                    // so the second spinner's guard skips positions until the reply refills them.
                    stringListTwo.clear();
                    disciplineJSONListTwo.clear();
                    // The chosen entry's pid, not the spinner position, becomes firstDiscipline
                    // and the parent for the second list; position 2 gives
                    // disciplineJSONList.get(2).getPid().
                    int pid = disciplineJSONList.get(position).getPid();
                    firstDiscipline = pid;
                    presenter.reqTalentPoolDiscipline(pid);//第二学科列表
                }

                //没有选中时的处理
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        //第二学科选中监听
            spSubjectTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                //选项选中监听
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // The adapter holds its own copy of the names, so it can still report a
                    // position while the list behind it is empty.
                    if (position < disciplineJSONListTwo.size()) {// 第一学科刚换时列表已清空, 等新列表
                        twoDiscipline = disciplineJSONListTwo.get(position).getPid();
                    }
                }

                //没有选中时的处理
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });


        etInputProfessional.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the title, even clearing it, shows the date row; nothing here hides
                // it again.
                llInputProfessionalTime.setVisibility(View.VISIBLE);
            }
        });


        butSelectFile.setOnClickListener(view -> {
            // The picker writes its result to this cache path, which is built from
            // HttpUrl.headPicName.
            String cacheFilePath = FileUtil.getCacheFilePath(HttpUrl.headPicName, "IMG");
            PickerImageActivity.start(mActivity, REQ_IMAGE, cacheFilePath);
        });


        // Field values are first copied into locals. The checks then run in order, and the first
        // one that fails shows a tip and returns, so nothing is sent until all of them pass.
        butAdd.setOnClickListener(view -> {

            int level = this.level;         //申请级别
            int type = this.type;             //注册or修改 1注册 2修改
            String headPic = this.headPic;         //头像
            String name = this.name.getText().toString().trim();         //姓名
            int sex = this.sex;                       //性别 1男 2女
            String political = this.political.getText().toString().trim();         //政治面貌
            String birth = this.birth.getText().toString().trim();       //生年月日
            String education = this.education.getText().toString().trim();         //学历
            String science = this.science.getText().toString().trim();         //学位
            String position = this.position.getText().toString().trim();         //职务
            String professional = etInputProfessional.getText().toString().trim();    //职称
            String professionalTime = etInputProfessionalTime.getText().toString().trim(); //职称获取时间
            String employer = this.employer.getText().toString().trim();         //工作单位
            String mobile = this.mobile.getText().toString().trim();        //手机号
            String email = this.email.getText().toString().trim();         //电子邮箱
            int firstDiscipline = this.firstDiscipline;              //一级学科 审核学科
            int twoDiscipline = this.twoDiscipline;                        //二级学科 审核学科
            String direction = this.direction.getText().toString().trim();        //研究方向
            String results = this.results.getText().toString().trim();       //主要研究成果
            String remarks = this.remarks.getText().toString().trim();        //备注
            int reviewStatus = this.reviewStatus;                       //审核结果

            if (TextUtils.isEmpty(name)) {
                Tip.showShort("姓名不能为空");
                return;
            }
            if (sex == 0) {
                Tip.showShort("请选择性别");
                return;
            }
            if (TextUtils.isEmpty(political)) {
                Tip.showShort("政治面貌不能为空");
                return;
            }
            if (TextUtils.isEmpty(this.birth.getText().toString().trim())) {
                Tip.showShort("出生年月不能为空");
                return;
            }
            if (TextUtils.isEmpty(education)) {
                Tip.showShort("学历不能为空");
                return;
            }
            if (TextUtils.isEmpty(science)) {
                Tip.showShort("学位不能为空");
                return;
            }
            // At least one of position and professional title is required; a title also requires
            // its date.
            if (TextUtils.isEmpty(position) && TextUtils.isEmpty(professional)) {
                Tip.showShort("职务与职称必须选填一项");
                return;
            }
            if (!TextUtils.isEmpty(professional) && TextUtils.isEmpty(professionalTime)) {
                Tip.showShort("请填写职称获取时间");
                return;
            }
            // When a position is given without a title date, professionalTime becomes the fixed
            // value 1890-01-01, so the request still carries a date.
            if (!TextUtils.isEmpty(position) && TextUtils.isEmpty(professionalTime)) {
                professionalTime = "1890-01-01";
            }
            if (TextUtils.isEmpty(employer)) {
                Tip.showShort("工作单位不能为空");
                return;
            }
            if (TextUtils.isEmpty(mobile)) {
                Tip.showShort("手机号码不能为空");
                return;
            }
            // isMobileNO also rejects empty input, but the empty check above gives its own message
            // first.
            if (!isMobileNO(mobile)) {
                Tip.showShort("电话号码格式不正确");
                return;
            }
            if (TextUtils.isEmpty(email)) {
                Tip.showShort("电子邮箱不能为空");
                return;
            }
            if (!isEmail(email)) {
                Tip.showShort("邮箱格式不正确");
                return;
            }
            if (TextUtils.isEmpty(direction)) {
                Tip.showShort("研究方向不能为空");
                return;
            }
            if (TextUtils.isEmpty(results)) {
                Tip.showShort("主要研究成果不能为空");
                return;
            }
            // headPic is set only by uploadHeadResponse or a loaded status, so a picture that is
            // chosen but not yet uploaded still fails here.
            if (TextUtils.isEmpty(headPic)) {
                Tip.showShort("请上传图片");
                return;
            }


            // The argument order must match the presenter's parameter list; every value is a local
            // read above, except that professionalTime may have been replaced.
            presenter.reqTalentPoolAdd(level, type, sex,
                    firstDiscipline, twoDiscipline, reviewStatus, birth, professionalTime, headPic,
                    name, political, education, science, position, professional,
                    employer, mobile, email, direction, results, remarks);

        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful REQ_IMAGE result with data is handled. The preview appears at once,
        // but headPic is set only when the upload reply arrives through uploadHeadResponse.
        if (resultCode == RESULT_OK && requestCode == REQ_IMAGE) {
            if (data != null) {
                String outPath = data.getStringExtra("outPath");
                imageLoadUtils.loadImg(outPath, ivHeadPic);
                presenter.uploadHead(outPath);
            }
        }

    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone.
     */
    public String longToString(long currentTime) {
        Date date = new Date(currentTime);//这里是1549531147000L 这种类型
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }


    /**
     * 校验邮箱格式
     */
    public boolean isEmail(String email) {
        // Matches the whole string: a local part of word characters, dots or hyphens, an @, one or
        // more domain labels, then a final label of at least two word characters; an address with
        // no dot after the @ fails.
        Pattern pattern = Pattern.
                compile("[\\w.\\-]+@[\\w\\-]+(\\.[\\w\\-]+)*\\.\\w{2,}");
        Matcher mc = pattern.matcher(email);
        return mc.matches();
    }

    //判断手机号是否正确
    private boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        // Requires exactly 11 digits starting with 1; for example 13800000000 matches the first
        // alternative, 138 followed by eight digits.
        String num = "^((1[3,5,7,8][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        return mobiles.matches(num);
    }


    //关闭键盘事件
    public void closeKeyboard(EditText editText) {
        // Hides any open soft keyboard for this field's window, and TYPE_NULL keeps the keyboard
        // from opening on later focus, leaving the date dialog as the only way to fill the field.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.setInputType(InputType.TYPE_NULL);
    }

    //选择日期时间
    protected Dialog onCreateDialog(EditText editText) {
        // The dialog opens on today's date, not on the field's current value.
        final Calendar c = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String add_month;
                String add_day;
                // DatePicker months are zero-based, so 1 is added and single digits are padded;
                // month 2 and day 5 give the parts 03 and 05, written as year-03-05.
                if (month + 1 < 10) {
                    add_month = "0" + (month + 1);
                } else {
                    add_month = (month + 1) + "";
                }
                if (dayOfMonth < 10) {
                    add_day = "0" + dayOfMonth;
                } else {
                    add_day = dayOfMonth + "";
                }
                editText.setText(year + "-" + add_month + "-" + add_day);
            }
        };

        DatePickerDialog dialog = new DatePickerDialog(ApplyForTalentPoolActivity.this,
                listener,
                c.get(Calendar.YEAR),        // 传入年份
                c.get(Calendar.MONTH),       // 传入月份
                c.get(Calendar.DAY_OF_MONTH) // 传入天数
        );
        return dialog;
    }


    /* ====================================================================================================
                =============>ApplyForTalentPoolView Implement<==============
     ==================================================================================================== */
    @Override
    public void showTalentPoolStatus(TalentPoolStatusJSON json) {
        // Loading an existing application switches the form to edit mode and keeps its review
        // status and picture, so submitting again passes the picture check without a new upload.
        type = 2;
        reviewStatus = json.getReviewStatus();
        headPic = json.getHeadPic();
        name.setText("" + json.getName());
        // A sex value other than 1 or 2 leaves both radios and the sex field unchanged.
        if (json.getSex() == 1) {
            sex = 1;
            radioNan.setChecked(true);
        } else if (json.getSex() == 2) {
            sex = 2;
            radioNv.setChecked(true);
        }
        political.setText("" + json.getPolitical());
        birth.setText(json.getBrithday());
        education.setText("" + json.getEducation());
        science.setText("" + json.getScience());
        position.setText("" + json.getPosition());
        etInputProfessional.setText("" + json.getJobTitle());
        // The date row is shown only for a non-empty title; the first ten characters of the stored
        // time are kept, matching the yyyy-MM-dd form the date dialog writes.
        if (!json.getJobTitle().equals("")) {
            llInputProfessionalTime.setVisibility(View.VISIBLE);
            if (json.getJobTitleGettime() != null) {
                etInputProfessionalTime.setText(json.getJobTitleGettime().substring(0, 10));
            }
        }
        employer.setText("" + json.getEmployer());
        mobile.setText("" + json.getMobile());
        email.setText("" + json.getEmail());

        direction.setText("" + json.getDirection());
        results.setText("" + json.getResults());
        if (!json.getHeadPic().equals("")) {
            imageLoadUtils.loadImg(json.getHeadPic(), ivHeadPic);
        }
        remarks.setText("" + json.getRemarks());
        butAdd.setText("修改申请");
    }

    @Override
    public void showTalentPoolDisciplineList(List<TalentPoolDisciplineJSON> disciplineJSONS, int type) {
        // A type of 0 fills the first-level spinner and any other value fills the second; the
        // second lists are appended to after onItemSelected has cleared them.
        if (type == 0) {
            for (TalentPoolDisciplineJSON json : disciplineJSONS) {
                stringListOne.add(json.getName());
            }
            disciplineJSONList.addAll(disciplineJSONS);
            if (stringListOne == null) return;
            if (stringListOne != null && stringListOne.size() != 0) {
                adapterOne = new ArrayAdapter<String>(ApplyForTalentPoolActivity.this, android.R.layout.simple_list_item_1, stringListOne);
//                设置下拉列表的风格
                adapterOne.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Setting the adapter normally selects position 0, which fires the first spinner's
                // listener and requests the second list for the first entry.
                spSubjectOne.setAdapter(adapterOne);
            } else {
                Tip.showShort("第一学科列表请求为空");
            }
        } else {
            for (TalentPoolDisciplineJSON json : disciplineJSONS) {
                stringListTwo.add(json.getName());
            }
            disciplineJSONListTwo.addAll(disciplineJSONS);
            if (stringListTwo == null) return;
            if (stringListTwo != null && stringListTwo.size() != 0) {
                // The adapter gets a copy of the names, so clearing stringListTwo later does not
                // change what the spinner shows until a new adapter is set.
                adapterTwo = new ArrayAdapter<String>(ApplyForTalentPoolActivity.this, android.R.layout.simple_list_item_1, new ArrayList<>(stringListTwo));
                spSubjectTwo.setAdapter(adapterTwo);
            } else {
                Tip.showShort("第二学科列表请求为空");
            }
        }

    }

    @Override
    public void uploadHeadResponse(String headPic) {
        // The submit handler checks and sends this stored value.
        this.headPic = headPic;
        Toast.makeText(mActivity, "图片上传成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void talentPoolAddSucceed() {
        // Closes the form once the presenter reports that the application was added.
        finish();
    }

}
