package com.alvatix.lawunion.home.fragment.home;

/**
 * 评奖表彰
 */
public class HomeContestAwardsFragment extends BaseHomeNewsFragment {
}
