/*
 * Backs the union system-management screen. It stores search criteria and forwards them to the
 * view, wraps delete, edit and add in dialogs whose callbacks call back into the view, and
 * supplies fixed level and type option lists. A search needs at least one non-null value among
 * name, level and type, and refreshData replays the stored criteria.
 */
package com.alvatix.lawunion.mvp.presenter;

import android.view.View;

import com.alvatix.base.dialog.CommonConfirmDialog;
import com.alvatix.base.listener.OnConfirmClickListener;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.bean.data.ContentData;
import com.alvatix.lawunion.bean.json.OrganizeSystemMgrJSON;
import com.alvatix.lawunion.dialog.EditOrganizeInfoDialogFragment;
import com.alvatix.lawunion.enums.LawUnionType;
import com.alvatix.lawunion.enums.LawUnionType.AdminLevel;
import com.alvatix.lawunion.enums.LawUnionType.OrganizeType;
import com.alvatix.lawunion.mvp.presenter.base.BasePresenter;
import com.alvatix.lawunion.mvp.view.OrganizeSystemMgrView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 工会组建备案-系统管理
 */
public class OrganizeSystemMgrPresenter extends BasePresenter<OrganizeSystemMgrView> {

    /**
     * Criteria start empty: level, type and page are null and name is an empty string, so calling
     * refreshData before any search passes those values.
     */
    private Integer level = null;
    private Integer type = null;
    private Integer page = null;
    private String name = "";
    private List<ContentData> adminLevelList = new ArrayList<>(Arrays.asList(
            new ContentData(AdminLevel.province, LawUnionType.getAdminLevelName(AdminLevel.province)),
            new ContentData(AdminLevel.city, LawUnionType.getAdminLevelName(AdminLevel.city)),
            new ContentData(AdminLevel.area, LawUnionType.getAdminLevelName(AdminLevel.area))));
    private List<ContentData> organizeTypeList = new ArrayList<>(Arrays.asList(
            new ContentData(OrganizeType.law, LawUnionType.getOrganizeTypeName(OrganizeType.law)),
            new ContentData(OrganizeType.research, LawUnionType.getOrganizeTypeName(OrganizeType.research)),
            new ContentData(OrganizeType.center, LawUnionType.getOrganizeTypeName(OrganizeType.center))));

    public OrganizeSystemMgrPresenter(OrganizeSystemMgrView view) {
        super(view);
    }

    public void refreshData() {
        reqData();
    }

    private void reqData() {
        mvpView.showList(name, level, type, page);
    }

    public void sortSearch(String name, Integer level, Integer type, Integer page) {
        // page is not checked, and an empty name is not null, so sortSearch("", null, null, 1)
        // passes. All three null shows a tip and keeps the previous criteria.
        if (name == null && level == null && type == null) {
            Tip.showShort("请输入搜索条件");
            return;
        }
        this.name = name;
        this.level = level;
        this.type = type;
        this.page = page;

        refreshData();
    }

    /**
     * 删除
     */
    public void delete(Integer id) {
        // Only a confirm callback is set, so the view's delete runs only after the user confirms.
        new CommonConfirmDialog()
                .setData("是否删除", null, "是", "否")
                .setLayoutId(R.layout.dialog_default_confirm)
                .setListener(new OnConfirmClickListener() {
                    @Override
                    public void onConfirm(View v) {
                        mvpView.delete(id);
                    }
                })
                .show(mvpView.getAct().getSupportFragmentManager(), "CommonConfirmDialog");
    }

    /**
     * 编辑工会信息
     */
    public void editOrganizeInfo(OrganizeSystemMgrJSON item) {
        // The dialog is prefilled with item, and the callback adds item's id to the edited fields
        // so the view updates that record.
        new EditOrganizeInfoDialogFragment()
                .setData(item)
                .setOnSelectedListener(new EditOrganizeInfoDialogFragment.OnSelectedListener() {
                    @Override
                    public void onConfirm(String organizeName, Integer adminLevel, Integer organizeType, Integer parentId, String area) {
                        mvpView.editOrganize(item.getId(), organizeName, adminLevel, organizeType, parentId, area);
                    }
                })
                .show(mvpView.getAct().getSupportFragmentManager(), "EditOrganizeInfoDialogFragment");
    }

    /**
     * 新增工会信息
     */
    public void addOrganizeInfo() {
        // Same dialog, but without setData, and the view call carries no id; that is what
        // separates adding from editing here.
        new EditOrganizeInfoDialogFragment()
                .setOnSelectedListener(new EditOrganizeInfoDialogFragment.OnSelectedListener() {
                    @Override
                    public void onConfirm(String organizeName, Integer adminLevel, Integer organizeType, Integer parentId, String area) {
                        mvpView.addOrganizeInfo(organizeName, adminLevel, organizeType, parentId, area);
                    }
                })
                .show(mvpView.getAct().getSupportFragmentManager(), "EditOrganizeInfoDialogFragment");
    }

    /**
     * Same list instance on every call, with three entries in province, city, area order.
     */
    public List<ContentData> getAdminLevelList() {
        return adminLevelList;
    }

    public List<ContentData> getOrganizeTypeList() {
        return organizeTypeList;
    }

}
