package com.alvatix.lawunion.home.fragment.home;

/**
 * 主页--》工作动态--》通知公告
 */
public class HomeNotificationFragment extends BaseHomeNewsFragment {
}
