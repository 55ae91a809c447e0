/*
 * Traffic guide screen whose only logic is giving the themed base activity a fixed title string
 * and a layout resource id.
 */
package com.alvatix.lawunion.service.activity.conferenceguidebook;

import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;

/**
 * describe:交通指南
 */
public class TrafficGuideActivity extends ThemeTitleActivity {

    @Override
    protected void init(TitleView titleView) {
        titleView.setTitle("交通指南");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_traffic_guide;
    }

}
