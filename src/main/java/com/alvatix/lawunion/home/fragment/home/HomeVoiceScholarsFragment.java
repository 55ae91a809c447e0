package com.alvatix.lawunion.home.fragment.home;

/**
 * 百家争鸣
 */
public class HomeVoiceScholarsFragment extends BaseHomeNewsFragment {
}
