/*
 * Loads the user's messages and shows them in a ListView. init finds the list view before calling
 * netWork, because the response callback writes into it. netWork fetches page 1 of the myMessage
 * API with a wait message. On success it stores the returned list and binds a new MyMessageAdapter
 * to the view.
 */
package com.alvatix.lawunion.home.activity;

import android.widget.ListView;

import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.adapter.MyMessageAdapter;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.MyMessageJSON;
import com.alvatix.lawunion.bean.req.base.PageReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * 功能：我的消息
 */
public class MyMessageActivity extends ThemeTitleActivity {

    private ListView listView;
    private List<MyMessageJSON> list;

    @Override
    protected void init(TitleView tvTitle) {
        tvTitle.setTitle("我的消息");
        listView = findViewById(R.id.my_message_listview);

        netWork();
    }

    //我的消息
    public void netWork() {

        // Only page 1 is requested; this screen has no scroll paging.
        final PageReq req = new PageReq(HttpApiType.myMessage, 1);
        RxJavaHelper.getInstance().toSubscribe(
                req.init().reqMyMessage(req.getRequestBody()),
                true,
                "请稍等",
                MyMessageActivity.this,
                ActivityEvent.DESTROY,
                new MyProgressSubscribe<PageData<List<MyMessageJSON>>>(mActivity) {
                    @Override
                    protected void onResponse(PageData<List<MyMessageJSON>> data) {
                        // Each response replaces both the list and the adapter instead of adding
                        // to them.
                        list = data.getList();
                        MyMessageAdapter adapter = new MyMessageAdapter(list, mActivity);
                        listView.setAdapter(adapter);
                    }
                }
        );

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }
}
