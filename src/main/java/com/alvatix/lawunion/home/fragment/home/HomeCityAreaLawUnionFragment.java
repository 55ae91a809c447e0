package com.alvatix.lawunion.home.fragment.home;

/**
 * 市县法联-------法联综合
 */
public class HomeCityAreaLawUnionFragment extends BaseHomeNewsFragment {

}
