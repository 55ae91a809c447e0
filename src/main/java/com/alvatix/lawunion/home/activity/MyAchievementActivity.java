/*
 * Shows a titled ListView, taking the title from the "title" intent extra. The list holds the four
 * fixed strings "1" to "4", which are handed with this activity to MimeSubListViewTextAdapter.
 */
package com.alvatix.lawunion.home.activity;

import android.widget.ListView;

import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.adapter.MimeSubListViewTextAdapter;
import com.alvatix.lawunion.base.ThemeTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的杰出
 */
public class MyAchievementActivity extends ThemeTitleActivity {

    private ListView listView;
    private List<String> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_achievement;
    }

    @Override
    protected void init(TitleView view) {
        // The title comes only from the intent, so callers must put a "title" extra in it.
        view.setTitle(getIntent().getStringExtra("title"));
        listView = findViewById(R.id.my_achievement_listview);

        // 测试数据
        list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");

        MimeSubListViewTextAdapter mimeSubListViewTextAdapter = new MimeSubListViewTextAdapter(list, this);
        listView.setAdapter(mimeSubListViewTextAdapter);
    }
}
