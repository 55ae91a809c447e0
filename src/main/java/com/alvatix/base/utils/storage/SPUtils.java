/*
 * Wraps one private SharedPreferences file, opened lazily from ContextKeep's context, and picks
 * the typed setter or getter from the runtime class of the value or default. put() writes with
 * apply(); get() returns Object, so callers cast it to the type of the default they passed.
 */
package com.alvatix.base.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvatix.base.utils.ContextKeep;

/**
 * SharedPreferences 存取, 类型由值 / 默认值决定
 */
public class SPUtils {

    private static final String FILE_NAME = "base_sp";

    private static SharedPreferences sp;

    /**
     * 初始化 (ContextKeep.init 之后调用)
     */
    public static void init() {
        // Fails with a NullPointerException if ContextKeep.init has not run yet, since
        // getContext() is then null.
        sp = ContextKeep.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSp() {
        // Opening lazily lets put and get work without an explicit init() call.
        if (sp == null) {
            init();
        }
        return sp;
    }

    /**
     * 保存
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        // A null value deletes the key instead of storing anything.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types, such as Double, are stored as their toString() text, so 1.5d is saved
            // as "1.5" and must be read back with a String default.
            editor.putString(key, value.toString());
        }
        // apply() updates the in-memory map at once and writes to disk in the background, so a get
        // right after sees the new value.
        editor.apply();
    }

    /**
     * 读取, 类型同默认值
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = getSp();
        // The default must have the same type as the stored value; SharedPreferences throws
        // ClassCastException when, for example, an int key is read with a String default.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null or unsupported default reads the key as a string, with the default's toString()
        // or null as fallback.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
