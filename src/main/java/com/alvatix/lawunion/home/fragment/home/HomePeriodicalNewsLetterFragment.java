package com.alvatix.lawunion.home.fragment.home;

/**
 * 期刊简报
 */
public class HomePeriodicalNewsLetterFragment extends BaseHomeNewsFragment {
}
