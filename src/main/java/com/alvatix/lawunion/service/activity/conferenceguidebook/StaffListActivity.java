/*
 * Shows a server-loaded staff list in a RecyclerView, with an add form and a delete confirmation,
 * each opened as a centred PopupWindow. A successful query fills contentList with a header row
 * followed by the returned entries, and then rebuilds the adapter. Each row's cells come from a
 * LayoutAdapter over six strings, and one cell can open the delete popup. After a successful add
 * or delete, the list is queried again. The popupWindow field is rebuilt by each init method, so
 * the code calls an init method before showAtLocation, and the window is dimmed until dismissal.
 */
package com.alvatix.lawunion.service.activity.conferenceguidebook;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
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
import com.alvatix.lawunion.bean.json.StaffListJSON;
import com.alvatix.lawunion.bean.req.StaffListAddReq;
import com.alvatix.lawunion.bean.req.StaffListDeleteReq;
import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Describe:常用名单
 */

public class StaffListActivity extends ThemeTitleActivity {

    private Button staff_list_btn_add;
    private RecyclerView rvContent;
    private SimpleRecycleViewAdapter<StaffListJSON> contentAdapter;
    /**
     * Backing list for the adapter. After a non-empty query, index 0 holds the header row. The
     * delete popup reads ids from this list by adapter position, so the list and the adapter
     * positions must stay aligned.
     */
    private List<StaffListJSON> contentList =new ArrayList<>();
    /**
     * One slot shared by the add and delete popups. Each init method replaces it, and the click
     * handlers and showAtLocation calls act on whichever popup was built last.
     */
    private PopupWindow popupWindow;

    @Override
    protected void init(TitleView titleView) {
        titleView.setTitle("常用名单");

        // initView must run before initListener, because the listener is attached to the button
        // that initView looks up.
        initView();
        netWorkInquire();
        initListener();
    }

    public void initView() {
        staff_list_btn_add = findViewById(R.id.staff_list_btn_add);
        rvContent = findViewById(R.id.staff_list_view);
    }

    /**
     * A new adapter is built on every successful query. The divider is added only when none is
     * present, so repeated queries do not stack dividers.
     */
    public void setAdapter() {
        contentAdapter = createContentAdapter(contentList);
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        // One unit converted to pixels, used as both divider sizes.
        final int size1 = DisplayUtils.size2px(1, 1);
        final DividerGridItemDecoration decoration = new DividerGridItemDecoration(mActivity, R.drawable.divider_bg_v_1dp, R.drawable.divider_bg_v_1dp, size1, size1);
        if (rvContent.getItemDecorationCount() == 0) {
            rvContent.addItemDecoration(decoration);
        }
        rvContent.setAdapter(contentAdapter);

    }

    public void initListener() {
        staff_list_btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initmPopupWindowViewAdd();
                // initmPopupWindowViewAdd assigns popupWindow, so it must run before this call
                // shows the popup.
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });

    }

    public void initmPopupWindowViewAdd() {
        // # 获取自定义布局文件item_staff_list_add.xml的视图
        final View customView = getLayoutInflater().inflate(R.layout.item_staff_list_add, null, false);
        // # 创建PopupWindow实例,宽高均为包裹内容
        popupWindow = new PopupWindow(customView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView item_staff_list_cancel = customView.findViewById(R.id.item_staff_list_cancel);
        TextView item_staff_list_save = customView.findViewById(R.id.item_staff_list_save);
        final EditText item_staff_edit_name = customView.findViewById(R.id.item_staff_edit_name);
        final EditText item_staff_edit_zhiwu = customView.findViewById(R.id.item_staff_edit_zhiwu);
        final EditText item_staff_edit_phone = customView.findViewById(R.id.item_staff_edit_phone);
        final EditText item_staff_edit_email = customView.findViewById(R.id.item_staff_edit_email);
        final RadioButton item_staff_radio_nan = customView.findViewById(R.id.item_staff_radio_nan);
        final RadioButton item_staff_radio_nv = customView.findViewById(R.id.item_staff_radio_nv);

        // The checks run in order: name, title, phone, email, email format, then sex. The first
        // failure shows a tip and returns, leaving the popup open with its input kept.
        item_staff_list_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = item_staff_edit_name.getText().toString().trim();
                String zhiwu = item_staff_edit_zhiwu.getText().toString().trim();
                String phone = item_staff_edit_phone.getText().toString().trim();
                String email = item_staff_edit_email.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Tip.showShort("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(zhiwu)) {
                    Tip.showShort("职务不能为空");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    Tip.showShort("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(email)) {
                    Tip.showShort("邮箱不能为空");
                    return;
                }
                if (!isEmail(email)) {
                    Tip.showShort("邮箱格式不正确");
                    return;
                }
                if (item_staff_radio_nan.isChecked() || item_staff_radio_nv.isChecked()) {
                    //男1，女2
                    String sex = "1";
                    if (item_staff_radio_nan.isChecked()) {
                        sex = "1";
                    } else {
                        sex = "2";
                    }
                    // The title field is passed as the company argument. netWorkAdd then reorders
                    // the values when it builds StaffListAddReq.
                    netWorkAdd(name, sex, phone, zhiwu, email);
                } else {
                    Tip.showShort("请选择性别");
                    return;
                }
                // The popup closes as soon as the request is sent, before any response arrives.
                // The list refresh happens later, in the response callback.
                popupWindow.dismiss();
            }
        });
        item_staff_list_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //设置背景透明度
        bgAlpha(0.618f);
        //设置dismiss监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    //验证邮箱是否合法
    public boolean isEmail(String strEmail) {
        String strPattern = "[\\w.\\-]+@[\\w\\-]+(\\.[\\w\\-]+)*\\.\\w{2,}";
        return strEmail.matches(strPattern);
    }

    /**
     * The position is captured when the row is bound. The id is only read from contentList when
     * the user confirms, so the list must still match what is displayed at that point.
     */
    public void initmPopupWindowViewDelete(final int position) {
        // # 获取自定义布局文件item_root_dorectory_delete.xml的视图
        final View customView = getLayoutInflater().inflate(R.layout.item_root_dorectory_delete, null, false);
        // # 创建PopupWindow实例,宽高均为包裹内容
        popupWindow = new PopupWindow(customView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView root_dorectory_text_yes = customView.findViewById(R.id.root_dorectory_text_yes);
        TextView root_dorectory_text_no = customView.findViewById(R.id.root_dorectory_text_no);


        root_dorectory_text_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = contentList.get(position).getId();
                // The popup is dismissed right after the request is sent. The list itself
                // refreshes only once netWorkDelete's response triggers a new query.
                netWorkDelete(id);
                popupWindow.dismiss();
            }
        });
        root_dorectory_text_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //设置背景透明度
        bgAlpha(0.618f);
        //设置dismiss监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    /**
     * Sets the alpha on the activity window's layout attributes. A value of 0.618 dims the window
     * behind a popup, and 1 restores it.
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        mActivity.getWindow().setAttributes(layoutParams);
    }

    private SimpleRecycleViewAdapter<StaffListJSON> createContentAdapter(List<StaffListJSON> ps) {
        return new SimpleRecycleViewAdapter<StaffListJSON>(mActivity, ps, R.layout.item_organize_system) {
            @Override
            public void BindData(BaseViewHolder holder, StaffListJSON item, final int position, @NonNull List<Object> payloads) {
                // Each row is a ListLinearLayout filled with six strings: name, sex, company,
                // phone, email and an operation value.
                final ListLinearLayout view = holder.getView(R.id.layout_list);
                String operation = item.getOperation();
                if (!TextUtils.isEmpty(operation)) {
                    Log.e("----->", operation);
                } else {
                    // A row with an empty operation gets the marker string, which
                    // createLayoutAdapter turns into a visible operation button instead of text.
                    operation = "--操作--";
                }

                view.setAdapter(createLayoutAdapter(Arrays.asList(item.getName(), item.getSex(), item.getCompany(), item.getPhone(), item.getEmail(), operation), position));
            }
        };
    }

    private LayoutAdapter<String> createLayoutAdapter(List<String> ps, final int position) {
        return new LayoutAdapter<String>(ps, R.layout.item_staff_list) {
            @Override
            public void convert(View view, int index, String item) {
                TextView staff_list_text = view.findViewById(R.id.staff_list_text);
                TextView staff_list_operation = view.findViewById(R.id.staff_list_operation);
                // The marker cell hides its text and keeps the operation view. Every other cell
                // shows its text and hides the operation view. The click listener below is
                // attached in both cases, but it is only reachable where the view stays visible.
                if (TextUtils.equals(item, "--操作--")) {
                    staff_list_text.setVisibility(View.GONE);
                } else {
                    staff_list_text.setText(item);
                    staff_list_operation.setVisibility(View.GONE);
                }
                staff_list_operation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the row position captured by BindData, not the cell index, so every
                        // cell in a row refers to the same contentList entry.
                        initmPopupWindowViewDelete(position);
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                });
            }
        };
    }

    //查询
    public void netWorkInquire() {
        // The value 18 is passed to every request in this activity: query, add and delete.
        BaseReq req = new BaseReq(18);
        RxJavaHelper.getInstance().toSubscribe(req.init().reqStaffListInquire(req.getRequestBody()), true, "请稍后...", this, ActivityEvent.DESTROY,
                new MyProgressSubscribe<PageData<List<StaffListJSON>>>(mActivity) {
                    @Override
                    protected void onResponse(PageData<List<StaffListJSON>> data) {
                        // For a non-empty result, the list is rebuilt from scratch as the header
                        // row plus the returned entries. For example, 3 entries from the server
                        // give a list of 4 items, and setAdapter then replaces the adapter.
                        if (data.getList().size() > 0) {
                            if (contentList != null) {
                                contentList.clear();
                            }
                            contentList.add(new StaffListJSON("手机","性别","名字","单位及职务","电子邮件","操作"));
                            contentList.addAll(data.getList());
                            setAdapter();
                        } else {
                            contentList.clear(); // 删掉最后一个联系人时列表也要清空
                            // The adapter exists only after an earlier non-empty result. On the
                            // first empty query there is nothing to notify.
                            if (contentAdapter != null) contentAdapter.notifyDataSetChanged();
                            Tip.showShort("常用名单为空");
                        }
                    }
                });
    }

    //删除
    public void netWorkDelete(int id) {
        // Builds the request from the same 18 and the row's id. On success, the list is queried
        // again instead of removing the row locally, so it reflects the server state.
        StaffListDeleteReq req = new StaffListDeleteReq(18, id);
        RxJavaHelper.getInstance().toSubscribe(req.init().reqStaffListInquire(req.getRequestBody()), true, "请稍后...", this, ActivityEvent.DESTROY,
                new MyProgressSubscribe(mActivity) {
                    @Override
                    protected void onResponse(Object s) {
                        Tip.showShort("删除成功");
                        netWorkInquire();
                    }
                });
    }

    //添加
    public void netWorkAdd(String name, String sex, String phone, String company, String email) {
        // The arguments go into StaffListAddReq in the order name, sex, company, phone, email,
        // which differs from this method's parameter order.
        StaffListAddReq req = new StaffListAddReq(18, name, sex, company, phone, email);
        RxJavaHelper.getInstance().toSubscribe(req.init().reqStaffListAdd(req.getRequestBody()), true, "请稍后...", this, ActivityEvent.DESTROY,
                new MyProgressSubscribe(mActivity) {
                    @Override
                    protected void onResponse(Object o) {
                        // On success, the whole list is queried again, and a fresh header row and
                        // adapter are built from the new result.
                        Tip.showShort("添加成功");
                        netWorkInquire();
                    }
                });
    }

    /**
     * Supplies the layout resource whose ids initView looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_list;
    }
}
