/*
 * Common view contract: the RxView abilities plus the hosting FragmentActivity.
 */
package com.alvatix.lawunion.mvp.view.base;

import android.support.v4.app.FragmentActivity;

import com.base.network.rxjava.port.RxView;

public interface BaseView extends RxView {
    FragmentActivity getAct();
}
