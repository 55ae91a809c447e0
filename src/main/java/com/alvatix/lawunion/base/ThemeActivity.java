/*
 * Base activity joining the Rx lifecycle activity to the BaseView contract: bindToUntilEvent
 * delegates to bindToLife, and HandleBackUtils gets first claim on back presses.
 */
package com.alvatix.lawunion.base;

import android.support.v4.app.FragmentActivity;

import com.alvatix.base.rxjava.base.RxBaseActivity;
import com.alvatix.base.utils.HandleBackUtils;
import com.alvatix.lawunion.mvp.view.base.BaseView;
import com.trello.rxlifecycle2.LifecycleTransformer;

public abstract class ThemeActivity extends RxBaseActivity implements BaseView
{

    @Override
    public <T> LifecycleTransformer<T> bindToUntilEvent(Object event)
    {
        return bindToLife(event);
    }

    @Override
    public void onBackPressed()
    {
        // The activity's default back handling runs only when handleBackPress returns false.
        if (!HandleBackUtils.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public FragmentActivity getAct()
    {
        return mActivity;
    }
}
