package com.alvatix.lawunion.home.fragment.home;

/**
 * 学习动态
 */
public class HomeLawDynamicFragment extends BaseHomeNewsFragment {
}
