/*
 * Presenter for a details screen: it keeps the id given at construction, where a null id marks a
 * new record, returns the held details object, and turns a yes/no budget flag into display text.
 */
package com.alvatix.lawunion.mvp.presenter;

import com.alvatix.lawunion.bean.json.OrganizeBuildReportDetailsJSON;
import com.alvatix.lawunion.mvp.presenter.base.BasePresenter;
import com.alvatix.lawunion.mvp.view.OrganizeBuildReportDetailsView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 工会组建备案-列表-编辑
 */

public class OrganizeBuildReportDetailsPresenter extends BasePresenter<OrganizeBuildReportDetailsView> {

    /**
     * Boxed so that null is possible; isAdd relies on that null.
     */
    private Integer id;
    private OrganizeBuildReportDetailsJSON item;

    public OrganizeBuildReportDetailsPresenter(OrganizeBuildReportDetailsView view, Integer id) {
        super(view);
        this.id = id;
    }

    public OrganizeBuildReportDetailsJSON getReportDetails() {
        return item;
    }

    /**
     * id是否为空，空为新增
     */
    public boolean isAdd() {
        return id == null;
    }

    /**
     * 预算类型对应的文字
     */
    public String getBudgetTypeName(@BudgetType int budgetType) {
        // Only 1 and 0 map to text; any other value, such as 2, yields an empty string.
        switch (budgetType) {
            case BudgetType.yes:
                return "是";
            case BudgetType.no:
                return "否";
            default:
                return "";
        }
    }

    /**
     * SOURCE retention drops this annotation from compiled classes, so it only guides checks on
     * source code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BudgetType {
        int yes = 1;
        int no = 0;
    }



}
