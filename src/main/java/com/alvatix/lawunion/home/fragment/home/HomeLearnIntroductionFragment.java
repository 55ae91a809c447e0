/*
 * Shows an introduction screen: a four-column grid of section names fetched through the presenter,
 * with a web view that loads the page for whichever section is selected. init creates the
 * presenter and adapter, wires the views and then sends the request. The reply arrives in
 * showTabSort, which reloads the grid. Binding the first cell selects it, so a page loads without
 * a tap. One extra local entry opens a separate activity instead of a page, and web view lifecycle
 * calls are passed on to the helper.
 */
package com.alvatix.lawunion.home.fragment.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.utils.WebViewUtils;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeFragment;
import com.alvatix.lawunion.bean.data.Constants;
import com.alvatix.lawunion.bean.data.ContentData;
import com.alvatix.lawunion.bean.json.SubscribeChildListJSON;
import com.alvatix.lawunion.home.activity.HomeOrganizeSystemActivity;
import com.alvatix.lawunion.mvp.presenter.BaseHomeNewsPresenter;
import com.alvatix.lawunion.mvp.view.BaseHomeNewsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页----》学会简介
 */
public class HomeLearnIntroductionFragment extends ThemeFragment implements BaseHomeNewsView {

    /**
     * Id of the locally appended "组织体系" entry; any item carrying this id opens
     * HomeOrganizeSystemActivity instead of loading a URL, including a server item that happened
     * to use -1.
     */
    private static final int organizeType = -1;
    private SimpleRecycleViewAdapter<SubscribeChildListJSON> contentAdapter;
    private List<SubscribeChildListJSON> contentList = new ArrayList<>();
    /**
     * The cell now marked selected; its selected state both highlights it and makes the click
     * listener ignore further taps on it.
     */
    private View lastView;
    private BaseHomeNewsPresenter presenter;
    private WebView webView;
    private WebViewUtils webViewUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_learn_introduction;
    }

    @Override
    protected void init() {
        // initData must run first because initView hands contentAdapter to the RecyclerView, which
        // would otherwise receive null.
        initData();
        initView();
        presenter.reqLearnIntroductionChildList();
    }

    private void initData() {
        presenter = new BaseHomeNewsPresenter(this);
        contentAdapter = createContentAdapter(contentList);
    }

    private void initView() {
        webView = findViewById(R.id.web_view);
        webViewUtils = new WebViewUtils(webView);

        RecyclerView rvSort = findViewById(R.id.rv_sort);
        // The grid does not take part in nested scrolling, so a scrolling parent handles the
        // scroll for it.
        rvSort.setNestedScrollingEnabled(false);
        rvSort.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvSort.setAdapter(contentAdapter);

    }

    private SimpleRecycleViewAdapter<SubscribeChildListJSON> createContentAdapter(List<SubscribeChildListJSON> list) {
        return new SimpleRecycleViewAdapter<SubscribeChildListJSON>(mActivity, list, R.layout.item_home_learn_intro_text) {
            @Override
            public void BindData(BaseViewHolder h, SubscribeChildListJSON item, int position, @NonNull List<Object> payloads) {
                TextView tvText = h.getView(R.id.tv_text);

                // Whenever position 0 is bound it is selected, which loads its page (or opens the
                // activity) with no user action.
                if (position == 0) updateSelectView(tvText, item);
                tvText.setText(item.getName());

                tvText.setOnClickListener(new SingleOnClickListener() {
                    @Override
                    public void onClickSub(View v) {
                        // Only unselected cells react, so tapping the current section does not
                        // reload it; the organize entry never becomes selected, so it opens the
                        // activity on every tap.
                        if (!v.isSelected()) updateSelectView(v, item);
                    }
                });
            }
        };
    }

    private void updateSelectView(View v, SubscribeChildListJSON item) {
        // For id -1 the activity starts and the selection stays where it was; for any other id the
        // highlight moves to this cell and the web view loads the URL built from the id.
        if (item.getId() == organizeType) {
            startActivity(HomeOrganizeSystemActivity.class);
        } else {
            setLastView(v);
            webView.loadUrl(Constants.getXHJJUrl(item.getId()));
        }
    }

    public void setLastView(View lastView) {
        // Clears the old highlight first so at most one cell shows as selected.
        if (this.lastView != null) this.lastView.setSelected(false);

        this.lastView = lastView;
        this.lastView.setSelected(true);
    }

    @Override
    public void showNewsList(List<ContentData> list, boolean isNextPage) {

    }

    @Override
    public void showTabSort(List<SubscribeChildListJSON> list) {
        // Added after the server items, so the organize entry always shows as the last cell.
        list.add(new SubscribeChildListJSON("组织体系", organizeType));
        contentAdapter.reloadListView(list, true);
    }

    @Override
    public void finished() {

    }

    @Override
    public void onHiddenChanged(boolean state) {
        super.onHiddenChanged(state);
        // When the fragment becomes visible again (state false) and contentList is still empty,
        // the list is requested again; the presenter check guards a call made before init.
        if (!state && contentList.size() == 0) {
            if (presenter != null) presenter.reqLearnIntroductionChildList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webViewUtils.onResume();
    }

    @Override
    public void onPause() {
        // The web view helper is paused before the fragment's own pause and destroyed before
        // super.onDestroy.
        webViewUtils.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        webViewUtils.onDestroy();
        super.onDestroy();
    }
}
