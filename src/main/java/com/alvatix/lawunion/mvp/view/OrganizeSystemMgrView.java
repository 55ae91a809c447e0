package com.alvatix.lawunion.mvp.view;

import com.alvatix.lawunion.mvp.view.base.BaseView;

public interface OrganizeSystemMgrView extends BaseView {

    void addOrganizeInfo(String name, Integer provinceId, Integer cityId, Integer organizeTypeId, String principal);

    void showList(String name, Integer provinceId, Integer cityId, Integer organizeTypeId);

    void delete(Integer id);

    void editOrganize(Integer id, String name, Integer provinceId, Integer cityId, Integer organizeTypeId, String principal);
}
