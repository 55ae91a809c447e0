package com.alvatix.lawunion.home.fragment.home;

/**
 * 重要新闻
 */
public class HomeImportantNewsFragment extends BaseHomeNewsFragment {

}
