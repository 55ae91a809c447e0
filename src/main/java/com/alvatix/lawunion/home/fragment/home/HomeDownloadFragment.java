package com.alvatix.lawunion.home.fragment.home;

/**
 * 主页------->工作要件
 */
public class HomeDownloadFragment extends BaseHomeNewsFragment {


}
