package com.alvatix.lawunion.home.fragment.home;

/**
 * 研讨年会
 */
public class HomeSeminarYearFragment extends BaseHomeNewsFragment {

}
