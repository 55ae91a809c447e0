/*
 * Abstract TabLayout listener that ignores unselect and reselect events by default; subclasses may
 * still override those handlers.
 */
package com.alvatix.base.listener;

import android.support.design.widget.TabLayout;

/**
 * Tab选中监听, 只需实现 onTabSelected
 */
public abstract class OnTabConfirmListener implements TabLayout.OnTabSelectedListener {

    @Override
    public abstract void onTabSelected(TabLayout.Tab tab);

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
