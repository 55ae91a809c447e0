/*
 * Holds the view a presenter drives. Subclasses can read it through the protected field, and the
 * constructor sets it.
 */
package com.alvatix.lawunion.mvp.presenter.base;

import com.alvatix.lawunion.mvp.view.base.BaseView;

public class BasePresenter<T extends BaseView> {
    protected T mvpView;

    public BasePresenter(T mvpView) {
        this.mvpView = mvpView;
    }
}
