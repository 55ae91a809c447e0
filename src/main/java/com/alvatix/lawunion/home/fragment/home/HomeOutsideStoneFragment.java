package com.alvatix.lawunion.home.fragment.home;

/**
 * 外地经验
 */
public class HomeOutsideStoneFragment extends BaseHomeNewsFragment {

}
