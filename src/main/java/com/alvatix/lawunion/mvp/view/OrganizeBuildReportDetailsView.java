package com.alvatix.lawunion.mvp.view;

import com.alvatix.lawunion.mvp.view.base.BaseView;

/**
 * description: 组织建设报告详情
 */
public interface OrganizeBuildReportDetailsView extends BaseView {
}
