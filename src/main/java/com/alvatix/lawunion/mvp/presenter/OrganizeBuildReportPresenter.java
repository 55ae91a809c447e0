/*
 * Keeps the search criteria for the union registration list and passes them to the view, which
 * does the loading. It also supplies fixed option lists for administrative level and organization
 * type.
 */
package com.alvatix.lawunion.mvp.presenter;

import com.alvatix.lawunion.bean.data.ContentData;
import com.alvatix.lawunion.enums.LawUnionType;
import com.alvatix.lawunion.enums.LawUnionType.AdminLevel;
import com.alvatix.lawunion.enums.LawUnionType.OrganizeType;
import com.alvatix.lawunion.mvp.presenter.base.BasePresenter;
import com.alvatix.lawunion.mvp.view.OrganizeBuildReportView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 工会组建备案
 */
public class OrganizeBuildReportPresenter extends BasePresenter<OrganizeBuildReportView> {

    /**
     * Three level options in province, city, area order, each pairing a code with its display
     * name.
     */
    private List<ContentData> adminLevelList = new ArrayList<>(Arrays.asList(
            new ContentData(AdminLevel.province, LawUnionType.getAdminLevelName(AdminLevel.province)),
            new ContentData(AdminLevel.city, LawUnionType.getAdminLevelName(AdminLevel.city)),
            new ContentData(AdminLevel.area, LawUnionType.getAdminLevelName(AdminLevel.area))));
    private List<ContentData> organizeTypeList = new ArrayList<>(Arrays.asList(
            new ContentData(OrganizeType.law, LawUnionType.getOrganizeTypeName(OrganizeType.law)),
            new ContentData(OrganizeType.research, LawUnionType.getOrganizeTypeName(OrganizeType.research)),
            new ContentData(OrganizeType.center, LawUnionType.getOrganizeTypeName(OrganizeType.center))));
    /**
     * Last criteria from sortSearch, all null until the first search; refreshData replays them.
     */
    private String name;
    private Integer level;
    private Integer type;
    private Integer page;
    public OrganizeBuildReportPresenter(OrganizeBuildReportView view) {
        super(view);
    }

    public void refreshData() {
        reqData();
    }

    private void reqData() {
        mvpView.showList(name, level, type, page);
    }

    /**
     * No validation here: any mix of nulls is stored and shown at once.
     */
    public void sortSearch(String name, Integer level, Integer type, Integer page) {
        this.name = name;
        this.level = level;
        this.type = type;
        this.page = page;

        refreshData();
    }

    /**
     * Returns the same mutable list on every call, so a caller's changes persist.
     */
    public List<ContentData> getAdminLevelList() {
        return adminLevelList;
    }

    public List<ContentData> getOrganizeTypeList() {
        return organizeTypeList;
    }

}
