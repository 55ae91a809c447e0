/*
 * Shows a static contact screen: init only sets the title, and all content comes from the layout
 * resource returned by getLayoutId.
 */
package com.alvatix.lawunion.service.activity.conferenceguidebook;

import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;

/**
 * 会议指南 联系我们
 */
public class ConferenceAffairsActivity extends ThemeTitleActivity {

    @Override
    protected void init(TitleView titleView) {
        titleView.setTitle("联系我们");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_affairs;
    }

}
