/*
 * Sets up the meeting screen: it sets the title, prepares three tab titles and looks up the tab
 * layout from activity_my_meeting. No data is requested.
 */
package com.alvatix.lawunion.home.activity;

import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;

import java.util.List;

public class MyMeetingActivity extends ThemeTitleActivity {
    private ListView listView;
    private List<String> list;
    @Override
    protected void init(TitleView tvTitle) {
        tvTitle.setTitle("我参加的会议");
        String[] mTitles = new String[]{"单位业务", "工作会议单元", "自身建设单元"};
        TabLayout tlSort = findViewById(R.id.tl_sort);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_meeting;
    }
}
