package com.alvatix.lawunion.home.fragment.home;

/**
 * 主页----》首页----》总会指导
 */
public class HomeSuperInstructionFragment extends BaseHomeNewsFragment {


}
