/*
 * Shows a bottom sheet of eight share and page actions in a four-column grid, plus a cancel
 * button. Tapping any item closes the sheet and forwards the adapter, view and position to the
 * listener set through setOnItemClickListener, so callers tell actions apart by their index in
 * contentList. setCollect decides whether the collection item reads as collect or uncollect.
 */
package com.alvatix.lawunion.dialog;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alvatix.base.adapter.recyclerview2.BaseAdapter;
import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.dialog.BasicsDialogFragment;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.bean.data.ShareData;
import com.alvatix.lawunion.enums.LawUnionType.ShareType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareDialogFragment extends BasicsDialogFragment {
    private SimpleRecycleViewAdapter<ShareData> contentAdapter;
    /**
     * Order matters: the position passed to the listener indexes this list, e.g. position 5 is the
     * collection item and 7 is refresh.
     */
    private List<ShareData> contentList = new ArrayList<>(Arrays.asList(
            new ShareData(ShareType.dingding, R.mipmap.ic_dingding, "分享到钉钉"),
            new ShareData(ShareType.wechat, R.mipmap.ic_weixin, "分享给微信好友"),
            new ShareData(ShareType.friendCircle, R.mipmap.ic_penyouquan, "分享到微信朋友圈"),
            new ShareData(ShareType.qq, R.mipmap.ic_qqtubiao, "分享到QQ"),
            new ShareData(ShareType.browser, R.mipmap.ic_safari, "浏览器打开"),
            new ShareData(ShareType.collection, R.mipmap.ic_shoucan, "收藏"),
            new ShareData(ShareType.copylink, R.mipmap.ic_lianjie, "复制链接"),
            new ShareData(ShareType.refresh, R.mipmap.ic_shuaxin, "刷新")));
    /**
     * Read only when rows bind, so it has to be set before the sheet is shown to affect the label.
     */
    private boolean isCollect;
    private BaseAdapter.OnItemClickListener onItemClickListener;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Full screen width, anchored to the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }


    @Override
    protected void init() {
        contentAdapter = createContentAdapter(contentList);
        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(BaseAdapter adapter, View v, int position) {
                // The sheet is dismissed first and the tap is then forwarded; with no listener
                // set, a tap only closes the sheet.
                dismiss();
                if (onItemClickListener != null)
                    onItemClickListener.OnItemClick(adapter, v, position);
            }
        });
        itemView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);

        RecyclerView rvContent = itemView.findViewById(R.id.rv_content);
        // Four columns over eight items gives two rows.
        rvContent.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvContent.setAdapter(contentAdapter);
    }

    private SimpleRecycleViewAdapter<ShareData> createContentAdapter(List<ShareData> data) {
        return new SimpleRecycleViewAdapter<ShareData>(mActivity, data, R.layout.item_share) {
            @Override
            public void BindData(BaseViewHolder holder, ShareData item, int index, @NonNull List<Object> payloads) {
                // Only the collection row swaps its label by isCollect; every other row shows its
                // own text.
                holder.setText(R.id.tv_text, item.getType() == ShareType.collection ? isCollect ? "取消收藏" : "收藏" : item.getText())
                        .setImageResource(R.id.iv_icon, item.getDrawableRes());
            }
        };
    }

    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dismiss();
                    break;

            }
        }
    };

    /**
     * Returns this for chaining; call it before the sheet is shown.
     */
    public ShareDialogFragment setCollect(boolean collect) {
        isCollect = collect;
        return this;
    }

    public ShareDialogFragment setOnItemClickListener(BaseAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }
}
