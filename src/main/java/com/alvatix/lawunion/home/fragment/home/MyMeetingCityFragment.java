/*
 * Gives BaseFragment the fragment_my_meeting_city layout through getLayoutId, and its init hook is
 * empty, so it binds no views or data.
 */
package com.alvatix.lawunion.home.fragment.home;

import com.alvatix.base.base.BaseFragment;
import com.alvatix.lawunion.R;

/**
 * 我的参会
 */
public class MyMeetingCityFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_meeting_city;
    }

    @Override
    protected void init() {

    }
}
