/*
 * Shows the paper screen as a ListView of four fixed strings, "1" to "4". They are built in init
 * and handed, together with this activity, to MimeSubListViewTextAdapter; nothing is loaded from
 * the network.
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
 * 功能：我的论文页面
 */
public class MyPaperActivity extends ThemeTitleActivity{
    private ListView listView;
    private List<String> list;

    @Override
    protected void init(TitleView tvTitle) {
        tvTitle.setTitle("我的论文");
        listView = findViewById(R.id.my_paper_listview);
        list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        // The adapter is created after the list is filled, so it has all four entries from the
        // first layout.
        MimeSubListViewTextAdapter adapter = new MimeSubListViewTextAdapter(list,this);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_paper;
    }
}
