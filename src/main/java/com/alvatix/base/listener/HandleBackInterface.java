package com.alvatix.base.listener;

/**
 * Fragment 处理返回键
 */
public interface HandleBackInterface {
    /**
     * @return true 已处理
     */
    boolean onBackPressed();
}
