/*
 * Shows a centred dialog for adding or editing an organization, with a name field, dropdown
 * pickers for administrative level, organization type and parent organization, and an area field.
 * Each picker keeps the chosen ID in its TextView tag and the label in its text, and submit reads
 * the IDs back from those tags. Call setData before the dialog builds its view to prefill the
 * fields and get the edit title; without it the dialog starts empty in add mode. The parent list
 * is fetched from the server for the level currently tagged, so picking a level clears the parent
 * choice. On a valid submit the dialog closes and hands the values to the OnSelectedListener.
 */
package com.alvatix.lawunion.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.base.network.rxjava.port.RxView;
import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.dialog.BaseDialogFragment;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.popup.ListPopupWindow;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.bean.data.ContentData;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.OrganizeSystemMgrJSON;
import com.alvatix.lawunion.bean.json.OrganizeSystemParentJSON;
import com.alvatix.lawunion.bean.req.organizesystemReq.OrganizeSystemReq;
import com.alvatix.lawunion.enums.LawUnionType;
import com.alvatix.lawunion.enums.LawUnionType.AdminLevel;
import com.alvatix.lawunion.enums.LawUnionType.OrganizeType;
import com.alvatix.lawunion.popup.CustomListPopupWindow;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Des: 编辑组织信息
 *
 */
public class EditOrganizeInfoDialogFragment extends BaseDialogFragment implements RxView {
    private EditText etName, etArea;
    private TextView tvAdminLevel, tvType, tvSuperOrganize;
    private CustomListPopupWindow adminLevelPop, organizeTypePop, superOrganizePop;
    /**
     * Fixed level choices; each ContentData pairs an ID constant with its display name, which the
     * popup listener later reads back as type and tag.
     */
    private List<ContentData> adminLevelList = new ArrayList<>(Arrays.asList(
            new ContentData(AdminLevel.province, LawUnionType.getAdminLevelName(AdminLevel.province)),
            new ContentData(AdminLevel.city, LawUnionType.getAdminLevelName(AdminLevel.city)),
            new ContentData(AdminLevel.area, LawUnionType.getAdminLevelName(AdminLevel.area))));
    /**
     * Fixed type choices, built the same way as the level list.
     */
    private List<ContentData> organizeTypeList = new ArrayList<>(Arrays.asList(
            new ContentData(OrganizeType.law, LawUnionType.getOrganizeTypeName(OrganizeType.law)),
            new ContentData(OrganizeType.research, LawUnionType.getOrganizeTypeName(OrganizeType.research)),
            new ContentData(OrganizeType.center, LawUnionType.getOrganizeTypeName(OrganizeType.center))));
    /**
     * Refilled from each server response by showSuperOrganizerList, which clears it first so
     * parents from an earlier level do not remain.
     */
    private List<ContentData> superOrganizeList = new ArrayList<>();
    /**
     * Item being edited; null means add mode, which decides the title and whether fields are
     * prefilled.
     */
    private OrganizeSystemMgrJSON organizeItem;
    private OnSelectedListener onSelectedListener;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Width is 90% of the screen width, e.g. a 1080 px wide screen gives 972 px; the
            // height wraps the content.
            int width = (int) (new DisplayUtils().screenWidth() * 0.9);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_organize_info, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(organizeItem == null ? "添加组织信息" : "修改组织信息");
        etName = view.findViewById(R.id.tv_name);
        tvAdminLevel = view.findViewById(R.id.tv_admin_level);
        tvType = view.findViewById(R.id.tv_type);
        tvSuperOrganize = view.findViewById(R.id.tv_super_organize);
        etArea = view.findViewById(R.id.et_area);

        tvAdminLevel.setOnClickListener(onClickListener);
        tvType.setOnClickListener(onClickListener);
        tvSuperOrganize.setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_close).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_submit).setOnClickListener(onClickListener);


        // Prefill sets both text and tag on each picker, so an unchanged edit passes the submit
        // checks without reopening any picker.
        if (organizeItem != null) {
            etName.setText(organizeItem.getTitle());

            // Three separate checks: a level matching none of the constants leaves the level text
            // and tag as the layout left them.
            if (Integer.valueOf(organizeItem.getLevel()) == AdminLevel.province) {
                tvAdminLevel.setText("省");
                tvAdminLevel.setTag(AdminLevel.province);
            }
            if (Integer.valueOf(organizeItem.getLevel()) == AdminLevel.city) {
                tvAdminLevel.setText("市");
                tvAdminLevel.setTag(AdminLevel.city);
            }
            if (Integer.valueOf(organizeItem.getLevel()) == AdminLevel.area) {
                tvAdminLevel.setText("县/区级");
                tvAdminLevel.setTag(AdminLevel.area);
            }

            if (Integer.valueOf(organizeItem.getType()) == OrganizeType.law) {
                tvType.setText("法学会");
                tvType.setTag(OrganizeType.law);
            } else if (Integer.valueOf(organizeItem.getType()) == OrganizeType.research) {
                tvType.setText("研究会");
                tvType.setTag(OrganizeType.research);
            } else {
                tvType.setText("研究中心（院）");
                tvType.setTag(OrganizeType.center);
            }

            tvSuperOrganize.setText(organizeItem.getSuperOrganize());
            // Tagging the existing parent ID lets the parent check on submit pass when the parent
            // is left unchanged.
            tvSuperOrganize.setTag(organizeItem.getParentId());
            etArea.setText(organizeItem.getCityName());
        }


        // Row clicks in each popup copy the row's type (the ID) into the view tag and its tag (the
        // label) into the view text.
        adminLevelPop = new CustomListPopupWindow(getContext(), adminLevelList);
        adminLevelPop.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<ContentData>() {
            @Override
            public void onMenuItemClick(ListPopupWindow popupWindow, View v, SimpleRecycleViewAdapter<ContentData> adapter, int position) {
                adminLevelPop.dismiss();
                ContentData item = adapter.getItem(position);
                tvAdminLevel.setTag(item.type);
                tvAdminLevel.setText((String) item.tag);
            }
        });

        organizeTypePop = new CustomListPopupWindow(getContext(), organizeTypeList);
        organizeTypePop.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<ContentData>() {
            @Override
            public void onMenuItemClick(ListPopupWindow popupWindow, View v, SimpleRecycleViewAdapter<ContentData> adapter, int position) {
                organizeTypePop.dismiss();
                ContentData item = adapter.getItem(position);
                tvType.setTag(item.type);
                tvType.setText((String) item.tag);
            }
        });
        // Starts with no rows; showSuperOrganizerList fills it after the server answers.
        superOrganizePop = new CustomListPopupWindow(getContext(), new ArrayList());
        superOrganizePop.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<ContentData>() {
            @Override
            public void onMenuItemClick(ListPopupWindow popupWindow, View v, SimpleRecycleViewAdapter<ContentData> adapter, int position) {
                superOrganizePop.dismiss();
                ContentData item = adapter.getItem(position);
                tvSuperOrganize.setTag(item.type);
                tvSuperOrganize.setText((String) item.tag);
            }
        });

        // The anchor views have no measured width until layout, so popup widths are set in the
        // first global layout pass; the listener removes itself so this runs only once.
        etName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                etName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adminLevelPop.setWidth(tvAdminLevel.getMeasuredWidth());
                organizeTypePop.setWidth(tvType.getMeasuredWidth());
                superOrganizePop.setWidth(tvSuperOrganize.getMeasuredWidth());
            }
        });

        return view;

    }

    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            switch (v.getId()) {
                case R.id.tv_admin_level:
                    // Opening the level picker resets the parent, because parents are queried per
                    // level; the null tag makes submit refuse until a new parent is picked.
                    adminLevelPop.showAsDropDown(v);
                    tvSuperOrganize.setText("请选择上级组织");
                    tvSuperOrganize.setTag(null);// 上级组织按级别重选
                    break;
                case R.id.tv_super_organize:
                    Log.e("tag", tvAdminLevel.getTag() + "");
                    // Queries parents for whatever level is tagged now, whether prefilled or
                    // picked.
                    searchParent(tvAdminLevel.getTag());
                    break;
                case R.id.tv_type:
                    organizeTypePop.showAsDropDown(v);
                    break;
                case R.id.tv_close:
                    dismiss();
                    break;
                case R.id.tv_submit:
                    //创建修改组织
                    String text = etName.getText().toString().trim();
                    String adminLevelStr = tvAdminLevel.getText().toString() + "";
                    Integer adminLevelID = (Integer) tvAdminLevel.getTag();
                    String typeStr = tvType.getText().toString() + "";
                    Integer typeID = (Integer) tvType.getTag();
                    String organizeStr = tvSuperOrganize.getText().toString();
                    Integer organizeID = (Integer) tvSuperOrganize.getTag();
                    String area = etArea.getText().toString();
                    if (TextUtils.isEmpty(text)) {
                        Tip.showShort("请输入组织名称");
                        return;
                    }
                    if (TextUtils.isEmpty(adminLevelStr)) {
                        Tip.showShort("请选择行政等级");
                        return;
                    }
                    if (TextUtils.isEmpty(typeStr)) {
                        Tip.showShort("请选择类型");
                        return;
                    }
                    // Both text and tag are checked, since the level picker only resets the text
                    // to a prompt, which is not empty, while the tag becomes null.
                    if (TextUtils.isEmpty(organizeStr) || organizeID == null) {
                        Tip.showShort("请选择上级组织");
                        return;
                    }
                    // Dismissal is requested before the callback, so the listener runs while the
                    // dialog is closing.
                    dismiss();
                    if (onSelectedListener != null)
                        onSelectedListener.onConfirm(text, adminLevelID, typeID, organizeID, area);
                    break;
            }
        }

        private void searchParent(Object org) {
            OrganizeSystemReq organizeReq = new OrganizeSystemReq(org);
            Log.e("tag", org + "");
            // The subscription is given this fragment and FragmentEvent.DESTROY as its lifecycle
            // binding, and a successful response goes to showSuperOrganizerList, which opens the
            // parent dropdown.
            RxJavaHelper.getInstance().toSubscribe(
                    organizeReq.init().reqOrganizeParent(organizeReq.getRequestBody()),
                    false, "", EditOrganizeInfoDialogFragment.this, FragmentEvent.DESTROY,
                    new MyProgressSubscribe<PageData<List<OrganizeSystemParentJSON>>>(getActivity()) {
                        //查询上级组织成功
                        @Override
                        protected void onResponse(PageData<List<OrganizeSystemParentJSON>> data) {
                            if (!data.getList().isEmpty()) {
                                Log.e("title", data.getList().get(0).getTitle());
                            }
                            showSuperOrganizerList(data.getList());
                        }
                    });
        }
    };

    /**
     * Rebuilds the shared parent list, mapping each server item to ContentData(parentId, title) so
     * the popup listener tags the parent ID and shows the title, then reloads the popup and opens
     * it under the parent field.
     */
    private void showSuperOrganizerList(List<OrganizeSystemParentJSON> list) {
        superOrganizeList.clear();
        for (OrganizeSystemParentJSON item : list) {
            superOrganizeList.add(new ContentData(item.getParentId(), item.getTitle()));
        }
        superOrganizePop.reloadListView(superOrganizeList, true);
        superOrganizePop.showAsDropDown(tvSuperOrganize);
    }

    /**
     * Must be called before the view is created, since onCreateView reads organizeItem once for
     * the title and prefill; returns this for chaining.
     */
    public EditOrganizeInfoDialogFragment setData(OrganizeSystemMgrJSON item) {
        organizeItem = item;
        return this;
    }

    /**
     * Returns this so it can be chained with setData.
     */
    public EditOrganizeInfoDialogFragment setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
        return this;
    }

    /**
     * Receives the submitted values; the IDs come from the picker tags, and organizeID is not null
     * once validation has passed.
     */
    public interface OnSelectedListener {
        /**
         * @param text       名称
         * @param organizeID 上级组织
         * @param area       适用区域
         */
        void onConfirm(String text, Integer adminLevelID, Integer typeID, Integer organizeID, String area);
    }


    @Override
    public <T> LifecycleTransformer<T> bindToUntilEvent(Object event) {
        return null;
    }
}
