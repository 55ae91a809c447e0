/*
 * Shows the user's saved items as a vertical list and opens the chosen one in a web page. init
 * sets the title, then builds the image loader and adapter, then attaches that adapter to the
 * RecyclerView, and then requests the list once. The adapter must exist before initView hands it
 * to the view. The adapter wraps contentList, and the server response goes in through the
 * adapter's reloadListView. Each row switches between a video layout and a news layout based on
 * the item's type.
 */
package com.alvatix.lawunion.home.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.adapter.recyclerview2.BaseAdapter;
import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.data.Constants;
import com.alvatix.lawunion.bean.data.NewsDetailsTrans;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.MyFavoriteJSON;
import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.CollectType;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;
import com.alvatix.lawunion.enums.LawUnionType.NewsDetailsType;
import com.alvatix.lawunion.utils.ImageLoadUtils;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends ThemeTitleActivity {

    /**
     * Created in initData over contentList, then used by the row click handler, by initView and by
     * the response callback.
     */
    private SimpleRecycleViewAdapter<MyFavoriteJSON> contentAdapter;

    private List<MyFavoriteJSON> contentList = new ArrayList<>();

    private ImageLoadUtils loadUtils;

    @Override
    protected void init(TitleView tvTitle) {
        // The call order matters. initView passes contentAdapter to the RecyclerView, so initData
        // must run first. reqData goes last so its response lands on an adapter that is already
        // attached.
        tvTitle.setTitle("我的收藏");
        initData();
        initView();
        reqData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_favorite;
    }

    private void initData() {
        loadUtils = new ImageLoadUtils(mActivity);
        contentAdapter = createContentAdapter(contentList);
        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(BaseAdapter adapter, View itemView, int position) {
                // The adapter's item is cast back to MyFavoriteJSON. The page URL comes from
                // Constants.getCollectUrl for that item. The details carry the collect detail type
                // plus the item's own collect type, so video and news entries keep their kind.
                MyFavoriteJSON json = (MyFavoriteJSON) adapter.getItem(position);
                Constants.openH5(mActivity,
                        Constants.getCollectUrl(json),
                        new NewsDetailsTrans.Builder(json.getId(), json.getTitle(), NewsDetailsType.collect, json.getType()).build()
                );
            }
        });
    }

    private SimpleRecycleViewAdapter<MyFavoriteJSON> createContentAdapter(List<MyFavoriteJSON> contentList) {
        return new SimpleRecycleViewAdapter<MyFavoriteJSON>(mActivity, contentList, R.layout.item_news_favorite) {
            @Override
            public void BindData(BaseViewHolder holder, MyFavoriteJSON json, int position, @NonNull List<Object> payloads) {
                TextView tvVideoTitle = holder.getView(R.id.tv_video_title);
                TextView tvNewsTitle = holder.getView(R.id.tv_news_title);
                TextView tvNewsContent = holder.getView(R.id.tv_news_content);
                ImageView ivVideo = holder.getView(R.id.iv_video);
                ImageView ivImg = holder.getView(R.id.iv_img);

                // Rows are recycled, so each visibility below is set both ways on every bind. A
                // video item shows tv_video_title and layout_video and hides both news texts and
                // iv_img. A news item with a picture URL shows both news texts and iv_img. A news
                // item with an empty or null URL shows only the two texts.
                boolean video = json.getType() == CollectType.video;
                boolean picture = !TextUtils.isEmpty(json.getPicUrl());

                tvVideoTitle.setVisibility(video ? View.VISIBLE : View.GONE);
                tvNewsTitle.setVisibility(video ? View.GONE : View.VISIBLE);
                tvNewsContent.setVisibility(video ? View.GONE : View.VISIBLE);

                holder.getView(R.id.layout_video).setVisibility(video ? View.VISIBLE : View.GONE);
                ivImg.setVisibility(!video && picture ? View.VISIBLE : View.GONE);

                if (video) {
                    tvVideoTitle.setText(json.getTitle());
                    // Video rows load picUrl into ivVideo whatever its value; only news rows make
                    // the image depend on picture.
                    loadUtils.loadImg(json.getPicUrl(), ivVideo);
                }

                if (!video && picture) {
                    loadUtils.loadImg(json.getPicUrl(), ivImg);
                }

                // News rows fill both the title and the second title; video rows show only the
                // title.
                if (!video) {
                    tvNewsTitle.setText(json.getTitle());
                    tvNewsContent.setText(json.getSecondTitle());
                }
            }
        };
    }

    private void initView() {
        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration divider = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        // Rows are separated by the 1dp divider drawable instead of the platform default.
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_bg_v_1dp));
        rvContent.addItemDecoration(divider);

        rvContent.setAdapter(contentAdapter);
    }

    /**
     * Sends one myFavorite request with no paging state. The subscription is bound to the activity
     * lifecycle and released at DESTROY, so a late response is not delivered to a destroyed
     * screen.
     */
    public void reqData() {
        BaseReq baseReq = new BaseReq(HttpApiType.myFavorite);
        RxJavaHelper.getInstance().toSubscribe(
                baseReq.init().reqMyFavoriteList(baseReq.getRequestBody()),
                true,
                MyFavoriteActivity.this,
                ActivityEvent.DESTROY,
                new MyProgressSubscribe<PageData<List<MyFavoriteJSON>>>(mActivity) {
                    @Override
                    protected void onResponse(PageData<List<MyFavoriteJSON>> data) {
                        // The clear flag is fixed at true, where the search screen passes
                        // pageInfo.isClear(); this screen only ever requests one list.
                        contentAdapter.reloadListView(data.getList(), true);
                    }
                }
        );
    }

}
