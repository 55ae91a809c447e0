/*
 * Routes a back press from an activity or a fragment to the direct child fragments of its fragment
 * manager. A true result means some child's onBackPressed() returned true.
 */
package com.alvatix.base.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.alvatix.base.listener.HandleBackInterface;

import java.util.List;

/**
 * 返回键交给可见的子Fragment处理
 */
public class HandleBackUtils {

    /**
     * Activity 的返回键, true 已被Fragment处理
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return activity != null && handleBackPress(activity.getSupportFragmentManager());
    }

    /**
     * Fragment 的返回键(交给其子Fragment), true 已被处理
     */
    public static boolean handleBackPress(Fragment fragment) {
        // A fragment that is not added reports false without consulting its children.
        return fragment != null && fragment.isAdded() && handleBackPress(fragment.getChildFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        // Walks from the end of the list, so later entries get the first chance, and stops at the
        // first child that returns true.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            // Only children that are added, not hidden, have the user-visible hint set and
            // implement HandleBackInterface are asked. Deeper descendants are reached only if that
            // child calls back into this utility itself.
            if (child != null && child.isAdded() && !child.isHidden() && child.getUserVisibleHint()
                    && child instanceof HandleBackInterface
                    && ((HandleBackInterface) child).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
