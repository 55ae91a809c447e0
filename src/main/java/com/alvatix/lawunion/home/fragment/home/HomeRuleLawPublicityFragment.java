package com.alvatix.lawunion.home.fragment.home;

/**
 * 普法创建
 */
public class HomeRuleLawPublicityFragment extends BaseHomeNewsFragment {


}
