/*
 * View contract with one callback, showList, that takes a name, level, type and page.
 */
package com.alvatix.lawunion.mvp.view;

import com.alvatix.lawunion.mvp.view.base.BaseView;

public interface OrganizeBuildReportView extends BaseView {

    void showList(String name, Integer level, Integer type, Integer page);
}
