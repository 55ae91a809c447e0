/*
 * A list popup of ContentData rows, each row showing the item's tag text. Selected items get a
 * gray_d2 background and other items white. The list constructor builds its own adapter, while the
 * second constructor accepts one ready-made. initView adds to the parent's setup by turning
 * shadows off and setting a bordered drawable as the content view's background.
 */
package com.alvatix.lawunion.popup;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.popup.ListPopupWindow;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.bean.data.ContentData;

import java.util.List;

public class CustomListPopupWindow extends ListPopupWindow<ContentData> {


    public CustomListPopupWindow(Context context, List<ContentData> list) {
        super(context, new SimpleRecycleViewAdapter<ContentData>(context, list, R.layout.item_simple_match_text) {
            @Override
            public void BindData(BaseViewHolder h, ContentData model, int position, @NonNull List payloads) {
                // The tag must be non-null, since toString is called on it for every bound row.
                h.setText(R.id.tv_text, model.tag.toString());
                h.itemView.setBackgroundColor(mContext.getResources().getColor(model.isSelected ? R.color.gray_d2 : android.R.color.white));
            }
        });
    }

    public CustomListPopupWindow(Context context, SimpleRecycleViewAdapter<ContentData> simpleRecycleViewAdapter) {
        super(context, simpleRecycleViewAdapter);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // Runs after super.initView, so both settings here are applied after the parent's setup.
        setSetShadows(false);
        getContentView().setBackground(getContentView().getResources().getDrawable(R.drawable.bg_shape_white_stroke_black_1dp));
    }


}
