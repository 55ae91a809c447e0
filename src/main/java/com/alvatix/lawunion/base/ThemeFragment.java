/*
 * Fragment counterpart of ThemeActivity that exposes the BaseView methods through the Rx fragment
 * base and reports back presses through HandleBackInterface instead of acting on them itself.
 */
package com.alvatix.lawunion.base;

import android.support.v4.app.FragmentActivity;

import com.alvatix.base.listener.HandleBackInterface;
import com.alvatix.base.rxjava.base.RxBaseFragment;
import com.alvatix.base.utils.HandleBackUtils;
import com.alvatix.lawunion.mvp.view.base.BaseView;
import com.trello.rxlifecycle2.LifecycleTransformer;

public abstract class ThemeFragment extends RxBaseFragment implements BaseView, HandleBackInterface
{

    @Override
    public <T> LifecycleTransformer<T> bindToUntilEvent(Object event)
    {
        return bindToLife(event);
    }

    @Override
    public boolean onBackPressed()
    {
        // Returns true when HandleBackUtils consumed the press for this fragment, which is the
        // answer HandleBackInterface expects.
        return HandleBackUtils.handleBackPress(this);
    }

    @Override
    public FragmentActivity getAct()
    {
        return mActivity;
    }
}
