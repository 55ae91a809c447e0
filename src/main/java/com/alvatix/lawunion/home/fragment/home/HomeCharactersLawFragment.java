package com.alvatix.lawunion.home.fragment.home;

/**
 * 学界人物
 */
public class HomeCharactersLawFragment extends BaseHomeNewsFragment {


}
