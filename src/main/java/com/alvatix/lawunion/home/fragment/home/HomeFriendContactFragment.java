package com.alvatix.lawunion.home.fragment.home;

/**
 * 主页--->法联动态--->区域交流
 */
public class HomeFriendContactFragment extends BaseHomeNewsFragment {
}
