/*
 * Shows a list of profession rows passed in by the starting Intent, and opens a rich-text web page
 * for whichever row is tapped. init reads a title and a serialized row list from the Intent
 * extras. It builds an adapter from that list with createContentAdapter and attaches a click
 * listener that wraps the row's content and title in a RichTextInfo. getLayoutId supplies the
 * layout that init searches, so that layout must contain profession_item_listview.
 */
package com.alvatix.lawunion.service.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alvatix.base.adapter.recycleview.BaseAdapter;
import com.alvatix.base.adapter.recycleview.BaseViewHolder;
import com.alvatix.base.adapter.recycleview.SimpleRecycleViewAdapter;
import com.alvatix.base.bean.RichTextInfo;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeRichTextWebViewActivity;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.json.ProfessionJSON;

import java.util.ArrayList;
import java.util.List;

public class ProfessionItemActivity extends ThemeTitleActivity {

    private SimpleRecycleViewAdapter<ProfessionJSON.RowsBean> contentAdapter;
    /**
     * This starting list is replaced in init by whatever the Intent extra holds, which may be
     * null.
     */
    private List<ProfessionJSON.RowsBean> sublist = new ArrayList<>();
    private int ope = 1;

    @Override
    protected void init(TitleView titleView) {
        titleView.setTitle("单元业务");
        Intent intent = getIntent();
        
        String secondaryTitle = intent.getStringExtra("secondaryTitle");
        // The extra is cast without a type check. When it is absent, sublist becomes null and all
        // of the list setup below is skipped, leaving only the title on screen.
        sublist = (List<ProfessionJSON.RowsBean>) intent.getSerializableExtra("secondarySub");
        // Overrides the fixed title set above with the title passed in the Intent.
        titleView.setTitle(secondaryTitle);

        if (sublist != null) {
            contentAdapter = createContentAdapter(sublist);
            contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(@NonNull View view, int position) {
                    // Rows are looked up through the adapter, so position indexes the same list
                    // that was handed to createContentAdapter.
                    ProfessionJSON.RowsBean rowsBean = contentAdapter.getItem(position);
                    RichTextInfo richTextInfo = new RichTextInfo(rowsBean.getContent(), rowsBean.getTitle());
                    ThemeRichTextWebViewActivity.start(mActivity, richTextInfo, ThemeRichTextWebViewActivity.class);
                }
            });
            RecyclerView listview = findViewById(R.id.profession_item_listview);
            listview.setNestedScrollingEnabled(false);
            DividerItemDecoration divider = new DividerItemDecoration(mActivity,
                    DividerItemDecoration.VERTICAL);
            // The drawable sets the look of the vertical divider drawn between rows.
            divider.setDrawable(getResources().getDrawable(
                    R.drawable.divider_bg_v_1dp));
            listview.addItemDecoration(divider);
            listview.setLayoutManager(new LinearLayoutManager(mActivity));
            listview.setAdapter(contentAdapter);
        }
    }

    private SimpleRecycleViewAdapter<ProfessionJSON.RowsBean> createContentAdapter(final List<ProfessionJSON.RowsBean> sublist) {
        // Reuses the item_meeting row layout; only its tv_meeting_title view is filled from each
        // row.
        return new SimpleRecycleViewAdapter<ProfessionJSON.RowsBean>(mActivity, sublist, R.layout.item_meeting) {
            @Override
            public void BindData(@NonNull BaseViewHolder holder, ProfessionJSON.RowsBean item, int position, @NonNull List<Object> payloads) {
                Log.e("item.getTitle()",item.getTitle());
                holder.setText(R.id.tv_meeting_title, item.getTitle());
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profession_item;
    }
}
