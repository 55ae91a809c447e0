/*
 * Specializes the generic fragment switcher to take Fragment classes as items, keying each one by
 * its fully qualified class name.
 */
package com.alvatix.base.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * fragment Class切换
 */
public class FragmentFitCls extends FragmentFitAbs<Class<? extends Fragment>> {

    public FragmentFitCls(FragmentManager manager, int layoutId) {
        super(manager, layoutId);
    }

    @Override
    public String getKey(Class<? extends Fragment> fragment) {
        // The package-qualified name keeps same-named classes from different packages apart, while
        // passing the same class twice gives the same key.
        return fragment.getName();
    }
}
