/*
 * View contract for managing organisations, with callbacks to add, list, delete by id and edit.
 * Editing takes the same fields as adding, plus the id.
 */
package com.alvatix.lawunion.mvp.view;

import com.alvatix.lawunion.mvp.view.base.BaseView;

public interface OrganizeSystemMgrView extends BaseView {

    void addOrganizeInfo(String name, Integer adminLevel, Integer organizeType, Integer parentId, String area);

    void showList(String name, Integer level, Integer type, Integer page);

    void delete(Integer id);

    void editOrganize(Integer id, String name, Integer adminLevel, Integer organizeType, Integer parentId, String area);
}
