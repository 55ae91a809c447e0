package com.alvatix.lawunion.home.fragment.home;

/**
 * 依法治国研究
 */
public class HomeRuleLawResearchFragment extends BaseHomeNewsFragment {
}
