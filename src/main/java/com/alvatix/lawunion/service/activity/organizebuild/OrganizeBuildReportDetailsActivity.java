/*
 * Shows an organization-building report form that is either filled from a stored report or typed
 * in by the user, then submits it. init runs four setup steps in order: it requests the
 * parent-organization list, prepares the date picker, creates the presenter and the choice popups
 * (and, when an id was passed, requests the stored report), and finally looks up and sizes the
 * views. contentList holds the leadership members; the RecyclerView shows it and submission sends
 * it. Each yes/no and parent TextView keeps the chosen value in its tag for addOrganize to read.
 * Submission checks the required fields, posts everything with OkHttp and closes the screen when
 * the server accepts it.
 */
package com.alvatix.lawunion.service.activity.organizebuild;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.base.network.rxjava.bean.PageInfo;
import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.popup.ListPopupWindow;
import com.alvatix.base.utils.DateUtils;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleRightActivity;
import com.alvatix.lawunion.bean.data.ContentData;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.OrganizeBuildReportDetailsJSON;
import com.alvatix.lawunion.bean.json.OrganizeBuildReportStaffJSON;
import com.alvatix.lawunion.bean.json.OrganizeSystemMgrJSON;
import com.alvatix.lawunion.bean.req.organizesystemReq.OrganizeSystemReq;
import com.alvatix.lawunion.bean.req.organizesystemReq.OrgnizeBuildReq;
import com.alvatix.lawunion.bean.req.organizesystemReq.OrgnizeReportReq;
import com.alvatix.lawunion.bean.url.HttpUrl;
import com.alvatix.lawunion.dialog.AddStaffDialogFragment;
import com.alvatix.lawunion.mvp.presenter.OrganizeBuildReportDetailsPresenter;
import com.alvatix.lawunion.mvp.view.OrganizeBuildReportDetailsView;
import com.alvatix.lawunion.popup.CustomListPopupWindow;
import com.alvatix.lawunion.utils.VerifyCodeUtils;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.alvatix.network.lawunion.rec.BaseRec;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements the presenter's view interface. The presenter's isAdd result decides whether the
 * add-member, parent-picker and submit controls are shown.
 */
public class OrganizeBuildReportDetailsActivity extends ThemeTitleRightActivity implements OrganizeBuildReportDetailsView {

    private TextView tvWriteTime;//填写日期
    private TextView tvSetUpTime;//成立日期
    private TextView tvTenure;//任期年月
    private TextView tvSelectBudget;// 经费预算选择
    private SimpleRecycleViewAdapter<OrganizeBuildReportStaffJSON> contentAdapter;//显示列表
    /**
     * Paging state for the parent-organization request. Only the page number it holds at startup
     * is requested, so parentList receives that single page.
     */
    private PageInfo pageInfo = new PageInfo();// 所有列表网络请求专用分页
    /**
     * Holds the last date string. It starts as today in initPicker and is overwritten with each
     * picked date in "year-month-day" form; the three date fields are first filled from it.
     */
    private String belongMonth;
    /**
     * Intent extra key written by start and read in initData; when it is absent the id reads as
     * -1.
     */
    private static final String REPORT_ID = "id";
    /**
     * One picker serves all three date fields; its listener is replaced on each opening so the
     * result goes to the field that was tapped.
     */
    private DatePicker picker;
    /**
     * Members shown in the list. They come from the loaded report or the add dialog and are
     * removed by row index. addOrganize flattens them into seven parallel lists.
     */
    private List<OrganizeBuildReportStaffJSON> contentList = new ArrayList<>();//显示数据列表
    private CustomListPopupWindow budgetPopWindow, topicPopWindow, talentPoolPopWindow, webPopWindow, parentPopWindow;//常规数据列表的弹窗
    /**
     * Filled asynchronously by searchParentId. The parent popup is built on this same list object
     * before that response arrives.
     */
    private List<ContentData> parentList = new ArrayList<>();//父组织Id列表
    /**
     * Holds field D027. It is also the view whose first layout pass sizes the popups.
     */
    private TextView etNormalActPlatform;
    private EditText D001;// 通信地址
    private EditText D002;// 邮编
    private EditText D003;// 联系人
    private EditText D004;// 联系人电话
    private EditText D005;// 传真电话
    private EditText D006;// 电子邮箱
    private EditText D007;// 单位
    private EditText D008;
    private EditText D009;// 工会主席职数
    private EditText D012;// 党组织书记
    private EditText D013;
    private EditText D014;
    private EditText D015;
    private EditText D016;// 工作人员——聘用
    private EditText D017;// 工作人员——兼职
    private EditText D019;
    private EditText D020;// 会费
    private EditText D021;// 其他
    private EditText D022;
    private EditText D023;// 刊物名称
    private EditText D024;
    private EditText D025;
    private EditText D026;
    private EditText D028;// 隶属关系
    private EditText D029;// 工会组织
    /**
     * D030 to D032 are TextViews rather than EditTexts because their values are chosen from
     * popups; each tag holds the chosen 0 or 1.
     */
    private TextView D030;// 利用话题宣传
    private TextView D031;// 参与人才库
    private TextView D032;// 建立网站
    private EditText D033;// 组织名称
    private EditText D034;// 法治特色
    private TextView tvReportStaff;
    private TextView tvparentTitle;
    private TextView tvparent;
    private OrganizeBuildReportDetailsPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_organize_build_report_details;
    }

    /**
     * The order matters. initPicker must run before initView because initView writes belongMonth
     * into the date fields. initData must also run before initView, because initView reads
     * presenter.isAdd and its layout callback resizes the popups created in initData.
     */
    @Override
    protected void init(TitleView titleView) {
        titleView.setTitle("上报信息");
        searchParentId();
        initPicker();
        initData();
        initView();
    }


    /**
     * 查找父集组织Id
     */
    private void searchParentId() {
        // Builds the parent-organization search with the current page number.
        OrganizeSystemReq pageSearchReq = new OrganizeSystemReq(pageInfo.getPageNo());
        // The subscription is bound to ActivityEvent.DESTROY, so it ends when the activity is
        // destroyed.
        RxJavaHelper.getInstance().toSubscribe(
                pageSearchReq.init().reqOrganize(pageSearchReq.getRequestBody()),
                true, "", this, ActivityEvent.DESTROY,
                new MyProgressSubscribe<PageData<List<OrganizeSystemMgrJSON>>>(mActivity, pageInfo) {
                    @Override
                    protected void onResponse(PageData<List<OrganizeSystemMgrJSON>> pageData) {
                        // Each organization becomes a ContentData whose type is its id and whose
                        // tag is its title. The parent popup's click handler later copies these
                        // into tvparent.
                        for (OrganizeSystemMgrJSON json : pageData.getList()) {
                            parentList.add(new ContentData(json.getId(), json.getTitle()));
                        }
                    }
                }
        );
    }


    /**
     * 时间选择
     */
    private void initPicker() {
        // The formatted string must split on "-" into exactly three numeric parts. Integer.valueOf
        // parses them as year, month and day; any other shape throws.
        belongMonth = DateUtils.getFormatDate(new Date(System.currentTimeMillis()), 3);
        picker = new DatePicker(mActivity, 0);
        picker.setGravity(Gravity.CENTER);
        // Makes the picker 70% of the screen width, truncated to int. For example, a 1080-pixel
        // screen gives 756 pixels.
        picker.setWidth((int) (picker.getScreenWidthPixels() * 0.70));
        picker.setRangeStart(2010, 1, 1);//年月日范围
        picker.setRangeEnd(2050, 12, 31);
        String[] pk = belongMonth.split("-");
        picker.setSelectedItem(Integer.valueOf(pk[0]), Integer.valueOf(pk[1]), Integer.valueOf(pk[2]));

    }


    /**
     * 数据
     */
    private void initData() {
        // getIntExtra returns -1 when no id was passed, which marks a new report.
        Integer extra = getIntent().getIntExtra(REPORT_ID, -1);
        Log.e("id", "" + extra);
        // The presenter receives null for a new report and the id otherwise.
        presenter = new OrganizeBuildReportDetailsPresenter(this, extra == -1 ? null : extra);
        if (extra != -1) {
            showlist(extra);
        }
        parentPopWindow = new CustomListPopupWindow(mActivity, parentList);
        // Each of the four yes/no popups gets its own list, with type 0 for "否" and type 1 for
        // "是". Separate popups let each click handler know which field to update.
        budgetPopWindow = new CustomListPopupWindow(mActivity, Arrays.asList(
                new ContentData(0, "否"),
                new ContentData(1, "是")
        ));
        topicPopWindow = new CustomListPopupWindow(mActivity, Arrays.asList(
                new ContentData(0, "否"),
                new ContentData(1, "是")
        ));
        talentPoolPopWindow = new CustomListPopupWindow(mActivity, Arrays.asList(
                new ContentData(0, "否"),
                new ContentData(1, "是")
        ));
        webPopWindow = new CustomListPopupWindow(mActivity, Arrays.asList(
                new ContentData(0, "否"),
                new ContentData(1, "是")
        ));
        // Each handler closes its popup, shows the label and stores the 0/1 type in the view's
        // tag. addOrganize reads that tag back as an Integer.
        budgetPopWindow.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<ContentData>() {
            @Override
            public void onMenuItemClick(ListPopupWindow listPopupWindow, View view,
                                        SimpleRecycleViewAdapter<ContentData> adapter, int position) {
                budgetPopWindow.dismiss();
                ContentData item = adapter.getItem(position);
                tvSelectBudget.setText((String) item.tag);
                tvSelectBudget.setTag(item.type);
            }
        });
        topicPopWindow.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<ContentData>() {
            @Override
            public void onMenuItemClick(ListPopupWindow listPopupWindow, View view,
                                        SimpleRecycleViewAdapter<ContentData> adapter, int position) {
                topicPopWindow.dismiss();
                ContentData item = adapter.getItem(position);
                D030.setText((String) item.tag);
                D030.setTag(item.type);
            }
        });
        talentPoolPopWindow.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<ContentData>() {
            @Override
            public void onMenuItemClick(ListPopupWindow listPopupWindow, View view,
                                        SimpleRecycleViewAdapter<ContentData> adapter, int position) {
                talentPoolPopWindow.dismiss();
                ContentData item = adapter.getItem(position);
                D031.setText((String) item.tag);
                D031.setTag(item.type);
            }
        });
        webPopWindow.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<ContentData>() {
            @Override
            public void onMenuItemClick(ListPopupWindow listPopupWindow, View view,
                                        SimpleRecycleViewAdapter<ContentData> adapter, int position) {
                webPopWindow.dismiss();
                ContentData item = adapter.getItem(position);
                D032.setText((String) item.tag);
                D032.setTag(item.type);
            }
        });
        // Stores the chosen organization id in tvparent's tag. Submission is refused while this
        // tag is null.
        parentPopWindow.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<ContentData>() {
            @Override
            public void onMenuItemClick(ListPopupWindow listPopupWindow, View view,
                                        SimpleRecycleViewAdapter<ContentData> adapter, int position) {
                parentPopWindow.dismiss();
                ContentData item = adapter.getItem(position);
                tvparent.setText((String) item.tag);
                tvparent.setTag(item.type);
            }


        });

    }


    /**
     * Fetches one stored report by id and copies its values into the form and the member list.
     */
    private void showlist(Integer extra) {
        OrgnizeBuildReq orgnizeBuildReq = new OrgnizeBuildReq(null, extra);
        RxJavaHelper.getInstance().toSubscribe(
                orgnizeBuildReq.init().reqOrganizeBuildReportDetails(orgnizeBuildReq.getRequestBody()),
                false, "", this, ActivityEvent.DESTROY,
                new MyProgressSubscribe<PageData<List<OrganizeBuildReportDetailsJSON>>>(mActivity) {
                    @Override
                    protected void onResponse(PageData<List<OrganizeBuildReportDetailsJSON>> pageData) {
                        // Only the first entry of the returned list is used, so the list must be
                        // non-empty or get(0) throws.
                        OrganizeBuildReportDetailsJSON json = pageData.getList().get(0);
                        D001.setText(json.getD001());
                        D002.setText(json.getD002());
                        D003.setText(json.getD003());
                        D004.setText(json.getD004());
                        D005.setText(json.getD005());
                        D006.setText(json.getD006());
                        D007.setText(json.getD007());
                        D008.setText(json.getD008());
                        D009.setText(json.getD009());
                        tvTenure.setText(json.getD011());
                        D012.setText(json.getD012());
                        D013.setText(json.getD013());
                        D014.setText(json.getD014());
                        D015.setText(json.getD015());
                        D016.setText(json.getD016());
                        D017.setText(json.getD017());
                        // Any nonzero D018 is shown as "是"; for example, 0 shows "否" and 2 shows
                        // "是". D030 to D032 below follow the same mapping.
                        if (json.getD018() == 0) {
                            tvSelectBudget.setText("否");
                        }
                        if (json.getD018() != 0) {
                            tvSelectBudget.setText("是");
                        }
                        D019.setText(json.getD019());
                        D020.setText(json.getD020());
                        D021.setText(json.getD021());
                        D022.setText(json.getD022());
                        D023.setText(json.getD023());
                        // String concatenation turns these values into text before setText, unlike
                        // the fields above, which are passed to setText directly.
                        D024.setText("" + json.getD024());
                        D025.setText("" + json.getD025());
                        D026.setText("" + json.getD026());
                        etNormalActPlatform.setText("" + json.getD027());
                        D028.setText(json.getD028());
                        D029.setText(json.getD029());
                        if (json.getD030() == 0) {
                            D030.setText("否");
                        }
                        if (json.getD030() != 0) {
                            D030.setText("是");
                        }
                        if (json.getD031() == 0) {
                            D031.setText("否");
                        }
                        if (json.getD031() != 0) {
                            D031.setText("是");
                        }
                        if (json.getD032() == 0) {
                            D032.setText("否");
                        }
                        if (json.getD032() != 0) {
                            D032.setText("是");
                        }
                        D033.setText(json.getD033());
                        D034.setText(json.getD034());
                        // The founding date and the creation time are both formatted with the same
                        // format code the picker's default uses.
                        tvSetUpTime.setText(DateUtils.getFormatDate(json.getD010(), 3));
                        tvWriteTime.setText(DateUtils.getFormatDate(json.getCreateTime().longValue(), 3));
                        // Copies each member's seven fields into a new object and appends it to
                        // contentList, which starts empty for a freshly opened screen.
                        for (OrganizeBuildReportStaffJSON datum : json.getOrgMembers()) {
                            contentList.add(new OrganizeBuildReportStaffJSON(datum.getJobSort(),
                                    datum.getJob(),
                                    datum.getName(),
                                    datum.getPhone(),
                                    datum.getMobile(),
                                    datum.getLevel(),
                                    datum.getOtherJob()
                            ));
                        }
                        showadapter(contentList);
                    }
                });
    }

    /**
     * 列表显示
     *
     * @param contentList
     */
    private void showadapter(List<OrganizeBuildReportStaffJSON> contentList) {
        contentAdapter = createContentAdapter(contentList);
        RecyclerView mContentListView = findViewById(R.id.rv_content);
        mContentListView.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_v_1dp));
        if (mContentListView.getItemDecorationCount() == 0) {
            mContentListView.addItemDecoration(dividerItemDecoration);
        }
        mContentListView.setAdapter(contentAdapter);
    }


    /**
     * 界面UI
     */
    private void initView() {

        // These two views are looked up first because their widths are set just below.
        etNormalActPlatform = findViewById(R.id.et_normalization_activity_platform);
        D034 = findViewById(R.id.et_law_characteristic);
        // Measured widths are still zero before layout, so the popup widths are set on the first
        // global layout pass. The listener removes itself so this runs only once. The views it
        // reads are assigned further down this method, before the callback can run.
        etNormalActPlatform.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                etNormalActPlatform.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                budgetPopWindow.setWidth(tvSelectBudget.getMeasuredWidth());
                topicPopWindow.setWidth(D030.getMeasuredWidth());
                talentPoolPopWindow.setWidth(D031.getMeasuredWidth());
                webPopWindow.setWidth(D032.getMeasuredWidth());
                parentPopWindow.setWidth(tvparent.getMeasuredWidth());
            }
        });

        // Sets both wide text fields to the screen width minus 20dp. For example, on a 1080-pixel
        // screen where 20dp is 60 pixels, each field is 1020 pixels wide.
        DisplayUtils displayUtils = new DisplayUtils(mActivity);
        ViewGroup.LayoutParams lp2 = etNormalActPlatform.getLayoutParams();
        lp2.width = displayUtils.screenWidth() - displayUtils.dp2px(20);//fix 宽度
        ViewGroup.LayoutParams lp3 = D034.getLayoutParams();
        lp3.width = displayUtils.screenWidth() - displayUtils.dp2px(20);//fix 宽度
        // The bottom bar is set to the full screen width.
        View layoutBottom = findViewById(R.id.layout_bottom);
        ViewGroup.LayoutParams layoutParams = layoutBottom.getLayoutParams();
        layoutParams.width = displayUtils.screenWidth();
        tvWriteTime = findViewById(R.id.tv_write_time);
        tvSetUpTime = findViewById(R.id.tv_set_up_time);
        tvTenure = findViewById(R.id.tv_tenure);
        tvSelectBudget = findViewById(R.id.tv_select_budget);
        tvparent = findViewById(R.id.tv_parent);
        tvparentTitle = findViewById(R.id.tv_parent_title);
        tvReportStaff = findViewById(R.id.tv_report_staff);
        D001 = findViewById(R.id.et_address);
        D002 = findViewById(R.id.et_zip_code);
        D003 = findViewById(R.id.et_relation_personal);
        D004 = findViewById(R.id.et_relation_phone);
        D005 = findViewById(R.id.et_fax_phone);
        D006 = findViewById(R.id.et_email);
        D007 = findViewById(R.id.et_institutional);
        D008 = findViewById(R.id.et_authorized);
        D009 = findViewById(R.id.et_chairman_high_level);
        D012 = findViewById(R.id.et_party_secretary);
        D013 = findViewById(R.id.et_party_member);
        D014 = findViewById(R.id.et_admin_staff);
        D015 = findViewById(R.id.et_business_staff);
        D016 = findViewById(R.id.et_hire_staff);
        D017 = findViewById(R.id.et_part_time_staff);
        D019 = findViewById(R.id.et_financial_budget);
        D020 = findViewById(R.id.et_group_dues);
        D021 = findViewById(R.id.et_other_cost);
        D022 = findViewById(R.id.et_office_occupancy_case);
        D023 = findViewById(R.id.et_periodical_case);
        D024 = findViewById(R.id.et_num_member);
        D025 = findViewById(R.id.et_group_member);
        D026 = findViewById(R.id.et_contact_group_num);
        D028 = findViewById(R.id.et_depend_cpmpany);
        D029 = findViewById(R.id.et_organization);
        D030 = findViewById(R.id.tv_build_topic);
        D031 = findViewById(R.id.tv_build_talent_pool);
        D032 = findViewById(R.id.tv_build_web);
        D033 = findViewById(R.id.et_organization_name);
        D034 = findViewById(R.id.et_law_characteristic);
        // All three date fields start with today's date from belongMonth.
        tvWriteTime.setText(belongMonth);
        tvSetUpTime.setText(belongMonth);
        tvTenure.setText(belongMonth);
        // Every clickable control shares one listener that branches on the view id.
        tvparent.setOnClickListener(onClickListener);
        tvWriteTime.setOnClickListener(onClickListener);
        tvSetUpTime.setOnClickListener(onClickListener);
        tvTenure.setOnClickListener(onClickListener);
        tvSelectBudget.setOnClickListener(onClickListener);
        D030.setOnClickListener(onClickListener);
        D031.setOnClickListener(onClickListener);
        D032.setOnClickListener(onClickListener);
        tvReportStaff.setOnClickListener(onClickListener);
        // When the presenter is not in add mode, the add-member button, the parent picker with its
        // title and the submit button are hidden; close stays available.
        tvReportStaff.setVisibility(presenter.isAdd() ? View.VISIBLE : View.GONE);
        tvparent.setVisibility(presenter.isAdd() ? View.VISIBLE : View.GONE);
        tvparentTitle.setVisibility(presenter.isAdd() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_submit).setVisibility(presenter.isAdd() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_submit).setOnClickListener(onClickListener);
        findViewById(R.id.tv_close).setOnClickListener(onClickListener);
    }


    /**
     * Binds the seven member fields to a row. The tv_del case of onClickListener reads the clicked
     * view's tag as the row index, so the position passed here is expected to end up in that tag.
     */
    private SimpleRecycleViewAdapter<OrganizeBuildReportStaffJSON> createContentAdapter(
            List<OrganizeBuildReportStaffJSON> datas) {
        return new SimpleRecycleViewAdapter<OrganizeBuildReportStaffJSON>(mActivity, datas, R.layout.item_organize_build_report_details) {
            @Override
            public void BindData(BaseViewHolder holder, OrganizeBuildReportStaffJSON item, int position,
                                 @NonNull List<Object> payloads) {
                Log.e(" item.getJob()", item.getJob());
                holder.setText(R.id.tv_sort, String.valueOf(item.getJobSort()))
                        .setText(R.id.tv_job, item.getJob())
                        .setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_phone, item.getPhone())
                        .setText(R.id.tv_mobile, item.getMobile())
                        .setText(R.id.tv_level, item.getLevel())
                        .setText(R.id.tv_other_job, item.getOtherJob())
                        .setOnClickListener(R.id.tv_del, position, onClickListener);
            }
        };
    }

    /**
     * Routes each click by view id through onClickSub.
     */
    private SingleOnClickListener onClickListener = new SingleOnClickListener() {

        @Override
        public void onClickSub(View v) {
            switch (v.getId()) {
                case R.id.tv_report_staff://弹出式对话框添加上报委员
                    // A confirmed member is appended to the end of contentList. A toast names its
                    // job order, and the list is rebuilt.
                    new AddStaffDialogFragment()
                            .setAddStaffListener(new AddStaffDialogFragment.AddStaffListener() {
                                @Override
                                public void onConfirm(OrganizeBuildReportStaffJSON staffJSON) {
                                    contentList.add(staffJSON);
                                    Tip.showShort("已提交序号为  " + staffJSON.getJobSort() + "  的领导班子");
                                    showadapter(contentList);
                                }
                            })
                            .show(getSupportFragmentManager(), "AddStaffDialogFragment");
                    break;
                case R.id.tv_write_time://时间选择
                case R.id.tv_set_up_time:
                case R.id.tv_tenure:
                    // The listener is set right after show and captures v, so the picked date
                    // lands in the field that opened the picker.
                    picker.show();
                    setPickerListener(v);
                    break;
                case R.id.tv_select_budget://选择是否有经费预算
                    budgetPopWindow.showAsDropDown(v);
                    break;
                case R.id.tv_build_topic:
                    topicPopWindow.showAsDropDown(v);
                    break;
                case R.id.tv_build_talent_pool:
                    talentPoolPopWindow.showAsDropDown(v);
                    break;
                case R.id.tv_build_web:
                    webPopWindow.showAsDropDown(v);
                    break;
                case R.id.tv_del://删除领导班子成员
                    // The int cast selects remove(int index). With an Integer, the remove(Object)
                    // overload would search for an equal element instead. Rebuilding afterwards
                    // renumbers the remaining rows.
                    contentList.remove((int) v.getTag());
                    showadapter(contentList);
                    break;
                case R.id.tv_parent:
                    parentPopWindow.showAsDropDown(v);
                    break;
                case R.id.tv_submit://提交功能
                    // The checks run in this order, and the first one that fails shows a toast and
                    // stops. Only the parent, address, contact, phone, fax and email are required;
                    // every other field may be empty.
                    if (tvparent.getTag() == null) {
                        Tip.showShort("请选择父组织");
                        return;
                    }
                    if (TextUtils.isEmpty(D001.getText())) {
                        Tip.showShort("请输入通信地址");
                        return;
                    }
                    if (TextUtils.isEmpty(D003.getText())) {
                        Tip.showShort("请输入联系人");
                        return;
                    }
                    if (TextUtils.isEmpty(D004.getText())) {
                        Tip.showShort("请输入联系电话");
                        return;
                    }
                    if (TextUtils.isEmpty(D005.getText())) {
                        Tip.showShort("请输入传真电话");
                        return;
                    }
                    if (TextUtils.isEmpty(D006.getText().toString())) {
                        Tip.showShort("请输入邮箱");
                        return;
                    }

                    addOrganize();// 服务端收下后提示并关闭
                    break;
                case R.id.tv_close:
                    // Closes the screen without submitting.
                    finish();
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Gathers every field as text and each popup choice as an Integer from its tag, builds the
     * report request and posts it with OkHttp. Callbacks arrive on an OkHttp background thread, so
     * toasts and finish are posted with runOnUiThread.
     */
    private void addOrganize() {
        Integer parent = (Integer) tvparent.getTag();
        String tvWritetime = tvWriteTime.getText().toString();//填写日期
        String d001 = D001.getText().toString();//通信地址
        String d002 = D002.getText().toString();//邮编
        String d003 = D003.getText().toString();//联系人
        String d004 = D004.getText().toString();//联系电话
        String d005 = D005.getText().toString();//传真电话
        String d006 = D006.getText().toString();//电子邮箱
        String d007 = D007.getText().toString();//单位
        String d008 = D008.getText().toString();
        String d009 = D009.getText().toString();//工会主席职数
        String tvSettime = tvSetUpTime.getText().toString();//成立日期
        String d011 = tvTenure.getText().toString();//任期年月
        String d012 = D012.getText().toString();//党组织书记
        String d013 = D013.getText().toString();
        String d014 = D014.getText().toString();
        String d015 = D015.getText().toString();
        String d016 = D016.getText().toString();//工作人员——聘用
        String d017 = D017.getText().toString();//工作人员——兼职
        // Tags are set only by the popup click handlers, so a field whose choice was never made
        // yields null here.
        Integer d018 = (Integer) tvSelectBudget.getTag();
        String d019 = D019.getText().toString();
        String d020 = D020.getText().toString();
        String d021 = D021.getText().toString();
        String d022 = D022.getText().toString();
        String d023 = D023.getText().toString();
        String d024 = D024.getText().toString();
        String d025 = D025.getText().toString();
        String d026 = D026.getText().toString();
        String d027 = etNormalActPlatform.getText().toString();
        String d028 = D028.getText().toString();
        String d029 = D029.getText().toString();
        Integer d030 = (Integer) D030.getTag();
        Integer d031 = (Integer) D031.getTag();
        Integer d032 = (Integer) D032.getTag();
        String d033 = D033.getText().toString();
        String d034 = D034.getText().toString();
        // The seven lists are parallel: index i in each holds the same member. For example, two
        // members give two entries in every list.
        ArrayList d035 = new ArrayList();//jobSort
        ArrayList d036 = new ArrayList();//job
        ArrayList d037 = new ArrayList();//name
        ArrayList d038 = new ArrayList();//phone
        ArrayList d039 = new ArrayList();//mobile
        ArrayList d040 = new ArrayList();//level
        ArrayList d041 = new ArrayList();//otherJob
        for (int i = 0; i < contentList.size(); i++) {
            d035.add(contentList.get(i).getJobSort());
            d036.add(contentList.get(i).getJob());
            d037.add(contentList.get(i).getName());
            d038.add(contentList.get(i).getPhone());
            d039.add(contentList.get(i).getMobile());
            d040.add(contentList.get(i).getLevel());
            d041.add(contentList.get(i).getOtherJob());
        }
        // The member lists follow the scalar fields in the same d001 to d034 order used above.
        OrgnizeReportReq orgnizeReportReq = new OrgnizeReportReq(1, parent, tvWritetime, d001, d002, d003, d004, d005, d006, d007,
                d008, d009, tvSettime, d011, d012, d013, d014, d015, d016, d017, d018, d019, d020, d021, d022, d023, d024,
                d025, d026, d027, d028, d029, d030, d031, d032, d033, d034, d035, d036, d037, d038, d039, d040, d041);
        Request request = new Request.Builder()
                .post(orgnizeReportReq.getRequestBody())
                .url(HttpUrl.getBaseUrl() + "app/universal")
                .build();
        // Each submission builds its own client and sends the request straight to the base URL
        // plus "app/universal", outside RxJavaHelper.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure a toast is shown and the screen stays open, so the user can submit
                // again.
                e.printStackTrace();
                call.cancel();
                runOnUiThread(() -> Tip.showShort("请求失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body, and it can be read only once. The text is logged
                // and then parsed with Gson into BaseRec.
                String json = response.body().string();
                Log.e(OrganizeBuildReportDetailsActivity.class.getSimpleName(), json);
                Log.e("json", json + "");
                BaseRec rec = new Gson().fromJson(json, BaseRec.class);
                runOnUiThread(() -> {
                    // VerifyCodeUtils.dispose decides whether the reply counts as success. Only
                    // then does the screen show "已提交" and close; otherwise it stays open.
                    if (VerifyCodeUtils.dispose(mActivity, rec)) {
                        Tip.showShort("已提交");
                        finish();
                    }
                });

                call.cancel();
            }
        });
    }


    /**
     * 设置日期选择回调
     *
     * @param v 当前触发view
     */
    private void setPickerListener(View v) {
        // Replaces any earlier listener. The picked parts are joined as "year-month-day", matching
        // the split in initPicker. Only the field whose id matches the captured view is updated,
        // and other ids are ignored.
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                belongMonth = String.format("%s-%s-%s", year, month, day);
                switch (v.getId()) {
                    case R.id.tv_write_time://填报日期
                        tvWriteTime.setText(belongMonth);
                        break;
                    case R.id.tv_set_up_time://成立时间
                        tvSetUpTime.setText(belongMonth);
                        break;
                    case R.id.tv_tenure://任期年月
                        tvTenure.setText(belongMonth);
                        break;
                }
            }
        });
    }

    /**
     * Sets the right title icon and returns null, so no click listener is supplied for it.
     */
    @Override
    public View.OnClickListener getRightClickListener() {
        ivRight.setImageResource(R.mipmap.ic_gengduo);
        return null;
    }


    /**
     * A null id adds no extra, so initData reads -1 and opens a new, empty report. The screen is
     * started for a result under requestCode.
     */
    public static void start(Activity activity, int requestCode, Integer id) {
        Intent intent = new Intent(activity, OrganizeBuildReportDetailsActivity.class);
        if (id != null) {
            intent.putExtra(REPORT_ID, id);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
