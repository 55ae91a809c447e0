package com.alvatix.lawunion.home.fragment.home;

/**
 * 推荐新闻
 */
public class HomeRecommendNewsFragment extends BaseHomeNewsFragment {
}
