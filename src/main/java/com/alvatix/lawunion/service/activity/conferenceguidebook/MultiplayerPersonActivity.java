/*
 * Lets the user build a team of attendees for one meeting and submit them together. Staff come
 * from the server into a popup list whose checkboxes record row positions in listp. Confirming the
 * popup rebuilds contentList as a header row followed by the chosen staff, and that list is shown
 * in the page's table. Each member row gets a stay-or-not radio choice and, for a stay, a date
 * picked in a dialog. The submit button checks every member row and then sends their ids, choices
 * and dates as three comma-joined strings with the meeting id from the intent.
 */
package com.alvatix.lawunion.service.activity.conferenceguidebook;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.adapter.LayoutAdapter;
import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.base.utils.view.DividerGridItemDecoration;
import com.alvatix.base.view.ListLinearLayout;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.MultiplayerPersonJSON;
import com.alvatix.lawunion.bean.json.StaffListJSON;
import com.alvatix.lawunion.bean.req.MultiplayPersonReq;
import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MultiplayerPersonActivity extends ThemeTitleActivity {
    private RecyclerView recyclerView;
    /**
     * Adapter for the page table over contentList; the radio and date handlers call
     * notifyItemChanged on it, so it must exist before any row is touched.
     */
    private SimpleRecycleViewAdapter<MultiplayerPersonJSON> contentAdapter;
    private SimpleRecycleViewAdapter<StaffListJSON> contentAdapter1;
    private Button mulyiplayer_person_button;
    private TextView mulyiplayer_person_text;
    private Button mulyiplayer_add_button;
    /**
     * Staff rows shown in the popup, with a column-title row at index 0 and the server results
     * after it.
     */
    private List<StaffListJSON> contentList1 = new ArrayList<>();
    private RecyclerView rvContent;
    /**
     * Positions in contentList1 of checked staff rows; since contentList1 has its header at 0, a
     * checked value maps straight to a staff entry. It is not cleared when the popup reopens, so
     * earlier checks are shown again.
     */
    private List<Integer> listp = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Team table rows: a title row at index 0 and one row per chosen staff member after it, in
     * listp order.
     */
    private List<MultiplayerPersonJSON> contentList = new ArrayList<>();
    /**
     * Meeting id from the launching intent; -1 means it was absent, and submit refuses to send in
     * that case.
     */
    int id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multiplayer_person;
    }

    @Override
    protected void init(TitleView mTitleView) {

        mTitleView.setTitle("团队参会");
        id = getIntent().getIntExtra("id", -1);
        initView();
        initListener();
    }

    public void initView() {

        mulyiplayer_person_button = findViewById(R.id.mulyiplayer_person_button);
        mulyiplayer_person_text = findViewById(R.id.mulyiplayer_person_text);
        mulyiplayer_add_button = findViewById(R.id.mulyiplayer_add_button);
        recyclerView = findViewById(R.id.mulyiplayer_person_listview);
        recyclerView.setNestedScrollingEnabled(false);

    }

    public void initListener() {

        mulyiplayer_person_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: meeting id, then a non-empty team, then each member, and
                // the first failure shows a tip and stops.
                if(id==-1){
                    Tip.showShort("会议ID错误");
                    return;
                }
                if( contentList.size()==0){
                    Tip.showShort("请至少添加一个代表");
                    return;
                }
                // Row 0 is the header row; members start at index 1
                for (int i = 1; i < contentList.size(); i++) {
                    if (contentList.get(i).getWhetherOption() == 0) {
                        Tip.showShort("请为" + contentList.get(i).getName() + "选择是否入住");
                        return;
                    }
                    // A member who chose to stay but closed the date dialog without picking still
                    // holds 未选择, because choosing yes resets the date to that text.
                    if (contentList.get(i).getWhetherOption() == 1 && "未选择".equals(contentList.get(i).getData())) {
                        Tip.showShort("请为" + contentList.get(i).getName() + "选择入住日期");
                        return;
                    }
                }
                // Joins each member field in row order, with no comma after the last one. With
                // members of ids 5 and 9 who chose yes and no, iid is "5,9", whether is "1,2", and
                // data is the picked date text followed by ",不入住".
                String iid = "";
                String whether = "";
                String data = "";
                for (int i = 1; i < contentList.size(); i++) {
                    if (i == contentList.size() - 1) {
                        iid = iid + contentList.get(i).getId();
                        whether = whether + contentList.get(i).getWhetherOption();
                        data = data + contentList.get(i).getData();
                    } else {
                        iid = iid + contentList.get(i).getId() + ",";
                        whether = whether + contentList.get(i).getWhetherOption() + ",";
                        data = data + contentList.get(i).getData() + ",";
                    }
                }
                netWorkMultiplayerPerson(id,iid,whether,data);

            }
        });

        mulyiplayer_person_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(StaffListActivity.class);
            }
        });

        mulyiplayer_add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initmPopupWindowView();
            }
        });

    }

    /**
     * A new popup view and list are inflated on each tap, so the item decoration added in
     * netWorkInquire lands on a fresh view each time. The popup is not shown here; it is shown
     * when the staff request returns.
     */
    public void initmPopupWindowView() {
        View customView = getLayoutInflater().inflate(R.layout.item_add_personnel, null, false);
        popupWindow = new PopupWindow(customView);
        popupWindow.setWidth(RecyclerView.LayoutParams.WRAP_CONTENT);
        DisplayUtils displayUtils1 = new DisplayUtils();
        // Height is half the screen height reported by DisplayUtils.
        popupWindow.setHeight(displayUtils1.screenHeight() / 2);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        TextView add_personnel_ok = customView.findViewById(R.id.add_personnel_ok);
        TextView add_personnel_cancel = customView.findViewById(R.id.add_personnel_cancel);
        rvContent = customView.findViewById(R.id.add_personnel_listview);
        netWorkInquire();

        // Dims the whole activity window while the popup is open; the dismiss listener sets alpha
        // back to 1.
        bgAlpha(0.618f);

        add_personnel_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listp.size()==0){
                    Tip.showShort("请至少选择一个代表");
                    return;
                }
                // Confirming replaces the whole team, so choices and dates made on earlier rows
                // are lost.
                if (contentList.size() != 0) {
                    contentList.clear();
                }
                // Title row; its whether column holds plain text rather than the radio marker, so
                // it is drawn as a label.
                contentList.add(new MultiplayerPersonJSON("名字", "性别", "单位及职务", "手机", "电子邮件", "是否入住", 0, "入住日期"));

                for (int i = 0; i < listp.size(); i++) {
                    String name = contentList1.get(listp.get(i)).getName();
                    String sex = contentList1.get(listp.get(i)).getSex();
                    String company = contentList1.get(listp.get(i)).getCompany();
                    String phone = contentList1.get(listp.get(i)).getPhone();
                    String email = contentList1.get(listp.get(i)).getEmail();
                    // This local id shadows the meeting id field; it is the staff member's id and
                    // goes in as the last constructor argument.
                    int id = contentList1.get(listp.get(i)).getId();
                    // The "--RADIO--" marker in the whether column makes createLayoutAdapter draw
                    // the radio group in that cell; option 0 means nothing has been chosen yet.
                    contentList.add(new MultiplayerPersonJSON(name, sex, company, phone, email, "--RADIO--", 0, "未选择",id));
                }
                contentAdapter = createContentAdapter(contentList);
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                int space = DisplayUtils.size2px(1, 1);
                DividerGridItemDecoration dividerItemDecoration = new DividerGridItemDecoration(mActivity, R.drawable.divider_bg_v_1dp, R.drawable.divider_bg_v_1dp, space, space);
                // The page RecyclerView lives as long as the activity, so the divider is added
                // only on the first confirm to avoid stacking dividers.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(dividerItemDecoration);
                }
                recyclerView.setAdapter(contentAdapter);
                popupWindow.dismiss();
            }
        });

        add_personnel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    private SimpleRecycleViewAdapter<StaffListJSON> createContentAdapter1(List<StaffListJSON> data) {
        // Each staff row is drawn as a horizontal list of five cells through createLayoutAdapter1.
        return new SimpleRecycleViewAdapter<StaffListJSON>(mActivity, data, R.layout.item_organize_system) {
            @Override
            public void BindData(BaseViewHolder holder, StaffListJSON o, int position, @NonNull List<Object> payloads) {
                ListLinearLayout layoutList = holder.getView(R.id.layout_list);
                layoutList.setAdapter(createLayoutAdapter1(
                        Arrays.asList(o.getName(), o.getSex(), o.getCompany(), o.getPhone(), o.getEmail()), position));
            }
        };
    }

    private LayoutAdapter<String> createLayoutAdapter1(List<String> data, int position) {
        return new LayoutAdapter<String>(data, R.layout.item_add_personnel_list) {
            @Override
            public void convert(View view, int pos, String item) {
                TextView add_personner_text = view.findViewById(R.id.add_personner_text);
                CheckBox checkBox = view.findViewById(R.id.add_personner_check);
                // Only the first cell (the name) of a non-header row gets a checkbox. The title
                // row and the other cells show plain text.
                if (pos == 0 && position != 0) {
                    add_personner_text.setVisibility(View.GONE);
                    checkBox.setText(item);
                    // Restores the check for rows already in listp; this runs before the listener
                    // is attached, so it does not add the position a second time.
                    if(listp.contains(position)){
                        checkBox.setChecked(true);
                    }
                } else {
                    add_personner_text.setText(item);
                    checkBox.setVisibility(View.GONE);
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // position is the row index in contentList1, captured from BindData.
                            listp.add(position);
                        } else {
                            listDelete(position);
                        }
                    }
                });
            }
        };
    }

    /**
     * Removes the stored position value from listp; the Object parameter makes remove match by
     * value instead of by index.
     */
    public void listDelete(Object i) {
        for (int j = 0; j < listp.size(); j++) {
            if (listp.get(j).equals(i)) {
                listp.remove(i);
            }

        }

    }

    /**
     * The alpha of the window layout params fades the whole activity, from 0 (clear) to 1
     * (opaque).
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    private SimpleRecycleViewAdapter<MultiplayerPersonJSON> createContentAdapter(List<MultiplayerPersonJSON> data) {
        return new SimpleRecycleViewAdapter<MultiplayerPersonJSON>(mActivity, data, R.layout.item_organize_system) {
            @Override
            public void BindData(BaseViewHolder holder, MultiplayerPersonJSON o, int position, @NonNull List<Object> payloads) {
                ListLinearLayout layoutList = holder.getView(R.id.layout_list);
                // Seven cells per row: name, sex, post, phone, email, the stay choice, and the
                // date text. The stay option is passed along so the radio cell can restore its
                // state.
                layoutList.setAdapter(createLayoutAdapter(
                        Arrays.asList(o.getName(), o.getSex(), o.getPost(), o.getPhone(), o.getEmail(), o.getWhether(), o.getData())
                        , position, o.getWhetherOption()
                ));
            }
        };
    }

    private LayoutAdapter<String> createLayoutAdapter(List<String> data, int position, int whetherOption) {
        return new LayoutAdapter<String>(data, R.layout.item_multiplayer_person_list) {
            @Override
            public void convert(View view, int pos, String item) {
                TextView name = view.findViewById(R.id.multipayer_person_list_text);
                RadioGroup voteRadioGroup = view.findViewById(R.id.multipayer_person_list_rdio);
                RadioButton multipayerPersonRadioYes = view.findViewById(R.id.multipayer_person_radio_yes);
                RadioButton multipayerPersonRadioNo = view.findViewById(R.id.multipayer_person_radio_no);

                // Every cell holds a radio group, but only the cell carrying the marker shows it.
                // The other cells show their text and hide the group.
                if (!TextUtils.equals(item, "--RADIO--")) {
                    name.setText(item);
                    voteRadioGroup.setVisibility(View.GONE);
                } else {
                    name.setVisibility(View.GONE);
                    // The saved option (1 yes, 2 no) is re-checked when a row is rebound after
                    // notifyItemChanged; the listener is attached only after this, so restoring
                    // does not fire it.
                    if (whetherOption == 1) {
                        multipayerPersonRadioYes.setChecked(true);
                    } else if (whetherOption == 2) {
                        multipayerPersonRadioNo.setChecked(true);
                    }
                }
                voteRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.multipayer_person_radio_yes:
                                // position indexes contentList, where member rows start at 1.
                                // Choosing yes clears any earlier date and opens the date dialog.
                                // The row is redrawn only once a date is set.
                                contentList.get(position).setWhetherOption(1);
                                contentList.get(position).setData("未选择");// 选好日期前不算
                                onCreateDialog(position).show();
                                break;
                            case R.id.multipayer_person_radio_no:
                                // Choosing no stores 不入住 as the date text, so it is sent in the
                                // dates string for that member, and the row is redrawn to show it.
                                contentList.get(position).setData("不入住");
                                contentList.get(position).setWhetherOption(2);
                                contentAdapter.notifyItemChanged(position);
                                break;
                        }

                    }
                });

            }
        };
    }

    @Override
    protected Dialog onCreateDialog(final int position) {
        // The picker opens on today's date.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months run from 0, hence the +1; parts are not zero-padded, so the
                // third month is written as 3 and not 03.
                String data = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                contentList.get(position).setData(data);
                contentAdapter.notifyItemChanged(position);
            }
        };
        return new DatePickerDialog(this, dateListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void netWorkInquire() {
        // Request code 18 asks for the staff list. The reply replaces contentList1 and only then
        // shows the popup, so the popup opens already filled.
        BaseReq req = new BaseReq(18);

        // Bound to ActivityEvent.DESTROY through rxlifecycle, so the reply is not delivered after
        // the activity is destroyed.
        RxJavaHelper.getInstance().toSubscribe(
                req.init().reqStaffListInquire(req.getRequestBody()),
                true, "请稍后...", this, ActivityEvent.DESTROY, new MyProgressSubscribe<PageData<List<StaffListJSON>>>(mActivity) {
                    @Override
                    protected void onResponse(PageData<List<StaffListJSON>> result) {

                        if (contentList1 != null) {
                            contentList1.clear();
                        }
                        // The title row is added whether or not results came back. An empty result
                        // leaves just that row and shows a tip, so nothing can be checked.
                        if (result.getList().size() > 0) {
                            contentList1.add(new StaffListJSON("手机", "性别", "名字", "单位及职务", "电子邮件"));
                            contentList1.addAll(result.getList());
                        } else {
                            contentList1.add(new StaffListJSON("手机", "性别", "名字", "单位及职务", "电子邮件"));
                            Tip.showShort("常用名单为空");
                        }


                        contentAdapter1 = createContentAdapter1(contentList1);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                        rvContent.setLayoutManager(layoutManager);
                        int space = DisplayUtils.size2px(1, 1);
                        DividerGridItemDecoration dividerItemDecoration = new DividerGridItemDecoration(mActivity, R.drawable.divider_bg_v_1dp, R.drawable.divider_bg_v_1dp, space, space);
                        rvContent.addItemDecoration(dividerItemDecoration);
                        rvContent.setAdapter(contentAdapter1);
                        // Shown centred on the window's decor view once the list is in place.
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                    }
                }
        );


    }

    public void netWorkMultiplayerPerson(int meetingId, String ids, String isLives, String liveTimes) {
        // Request code 17 submits the team, with ids, stay choices and dates as matching
        // comma-joined strings. Entry n of each string belongs to the same member.
        MultiplayPersonReq req = new MultiplayPersonReq(17,meetingId,ids,isLives,liveTimes);
        RxJavaHelper.getInstance().toSubscribe(
                req.init().reqMultiplayPerson(req.getRequestBody()),
                true, "请稍后...", this, ActivityEvent.DESTROY, new MyProgressSubscribe<Object>(mActivity) {
                    @Override
                    protected void onResponse(Object result) {

                        // On success the user is told they joined and is taken to the attendance
                        // audit page.
                        Tip.showShort("参加会议成功");
                        startActivity(AttendMeetingAuditActivity.class);
                    }
                }
        );
    }


}
