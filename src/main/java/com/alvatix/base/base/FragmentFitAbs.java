/*
 * Switches one container between fragments identified by string keys. Callers register key
 * objects, and showFragment creates each fragment lazily, only from Class keys; it adds the
 * fragment the first time, later just shows it, and hides every other added fragment. fragments
 * caches created instances and addedKeys records which have been committed. currentKey is saved to
 * and restored from the Bundle so the same page returns after recreation, which requires calling
 * restoreFragment after the register calls.
 */
package com.alvatix.base.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * fragment切换<br>
 * 注册的key对应一个Fragment, 首次使用时创建(只创建一次), 显示时隐藏其它
 */
public abstract class FragmentFitAbs<T> {

    private static final String SAVE_CURRENT = "FragmentFit_current_";

    private FragmentManager manager;
    private int layoutId;

    private Map<String, T> registers = new LinkedHashMap<>();// 注册的key
    private Map<String, OnRegisterListener> listeners = new HashMap<>();
    private Map<String, Fragment> fragments = new HashMap<>();// 已创建的fragment
    private Set<String> addedKeys = new HashSet<>();// 已提交添加的fragment
    private String currentKey;

    public FragmentFitAbs(FragmentManager manager, @IdRes int layoutId) {
        this.manager = manager;
        this.layoutId = layoutId;
    }

    /**
     * 获取key的唯一标识(也是fragment的tag)
     */
    public abstract String getKey(T t);

    /**
     * 注册
     */
    public void register(T t) {
        register(t, null);
    }

    /**
     * 注册, fragment创建后添加前回调 initFragment
     */
    public void register(T t, OnRegisterListener listener) {
        String key = getKey(t);
        // Registering the same key again replaces its object, and a null listener removes any
        // earlier listener.
        registers.put(key, t);
        if (listener != null) {
            listeners.put(key, listener);
        } else {
            listeners.remove(key);
        }
    }

    /**
     * 恢复: 取回FragmentManager重建的fragment和当前显示的key
     */
    public void restoreFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Picks up fragments the FragmentManager recreated under their tags and marks them as
        // added, so showFragment shows them instead of adding duplicates.
        for (String key : registers.keySet()) {
            Fragment fragment = manager.findFragmentByTag(key);
            if (fragment != null) {
                fragments.put(key, fragment);
                addedKeys.add(key);
            }
        }
        // With container id 7 the key is stored under FragmentFit_current_7, so switchers with
        // different containers can share one Bundle. A saved key is ignored when its fragment was
        // not found above.
        String key = savedInstanceState.getString(SAVE_CURRENT + layoutId);
        if (key != null && fragments.containsKey(key)) {
            currentKey = key;
        }
    }

    /**
     * 保存当前显示的key
     */
    public void saveFragment(Bundle outState) {
        if (outState != null && currentKey != null) {
            outState.putString(SAVE_CURRENT + layoutId, currentKey);
        }
    }

    /**
     * 获取fragment(可能还未添加), key 为注册时的对象
     */
    @SuppressWarnings("unchecked")
    public Fragment getFragment(Object key) {
        if (key == null) {
            return null;
        }
        // The cast to T is unchecked and erased, so a wrong key type only shows up inside getKey.
        // The fragment is created here but not added.
        return getFragmentByKey(registerIfAbsent((T) key));
    }

    /**
     * 显示fragment, 隐藏其它
     */
    @SuppressWarnings("unchecked")
    public void showFragment(Object key) {
        if (key == null) {
            return;
        }
        String showKey = registerIfAbsent((T) key);
        Fragment showFragment = getFragmentByKey(showKey);
        // Nothing changes when no fragment can be produced, for example a non-Class key with no
        // tagged fragment in the manager.
        if (showFragment == null) {
            return;
        }

        FragmentTransaction transaction = manager.beginTransaction();
        // Example: with A shown, the first showFragment(B) hides A, adds B under tag B and records
        // it; a later showFragment(A) hides B and shows A.
        for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
            if (!entry.getKey().equals(showKey) && addedKeys.contains(entry.getKey())) {
                transaction.hide(entry.getValue());
            }
        }
        if (addedKeys.contains(showKey) || showFragment.isAdded()) {
            transaction.show(showFragment);
        } else {
            transaction.add(layoutId, showFragment, showKey);
            addedKeys.add(showKey);
        }
        // Allowing state loss lets a switch happen after onSaveInstanceState, but such a change
        // may not survive recreation.
        transaction.commitAllowingStateLoss();
        currentKey = showKey;
    }

    /**
     * 当前显示的fragment
     */
    public Fragment getCurrentFragment() {
        return currentKey == null ? null : fragments.get(currentKey);
    }

    // 未注册的key自动注册
    private String registerIfAbsent(T t) {
        String key = getKey(t);
        if (!registers.containsKey(key)) {
            registers.put(key, t);
        }
        return key;
    }

    private Fragment getFragmentByKey(String key) {
        Fragment fragment = fragments.get(key);
        if (fragment != null) {
            return fragment;
        }
        T t = registers.get(key);
        if (t == null) {
            return null;
        }
        // FragmentManager 中已存在(重建)的直接使用
        fragment = manager.findFragmentByTag(key);
        if (fragment != null) {
            addedKeys.add(key);
        } else {
            fragment = createFragment(t);
            if (fragment == null) {
                return null;
            }
            OnRegisterListener listener = listeners.get(key);
            if (listener != null) {
                listener.initFragment(fragment);
            }
        }
        fragments.put(key, fragment);
        return fragment;
    }

    /**
     * 创建fragment: key 为 Class 时实例化
     */
    private Fragment createFragment(T t) {
        if (t instanceof Class) {
            try {
                // Needs a public no-argument constructor. Any failure, including a Class that is
                // not a Fragment, is rethrown as IllegalStateException.
                return (Fragment) ((Class<?>) t).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Unable to instantiate fragment " + t, e);
            }
        }
        // Non-Class keys cannot create a fragment, so they only work when one already exists under
        // their tag.
        return null;
    }

    public interface OnRegisterListener {
        void initFragment(Fragment fragment);
    }
}
