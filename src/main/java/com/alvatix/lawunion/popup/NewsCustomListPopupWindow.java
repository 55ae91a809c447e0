/*
 * A list popup with the same row look as CustomListPopupWindow, built on NewsListPopupWindow. The
 * parent takes the item list and the row layout directly and calls onBindData for each row, while
 * initView turns shadows off and sets a bordered background.
 */
package com.alvatix.lawunion.popup;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.popup.NewsListPopupWindow;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.bean.data.ContentData;

import java.util.List;

public class NewsCustomListPopupWindow extends NewsListPopupWindow<ContentData> {

    public NewsCustomListPopupWindow(Context context, List<ContentData> mYears) {
        super(context, mYears, R.layout.item_simple_match_text);

    }


    @Override
    public void initView(Context context) {
        super.initView(context);
        setSetShadows(false);
        getContentView().setBackground(getContentView().getResources().getDrawable(R.drawable.bg_shape_white_stroke_black_1dp));
    }

    @Override
    protected void onBindData(BaseViewHolder h, ContentData model, int position, @NonNull List payloads) {
        h.setText(R.id.tv_text, model.tag.toString());
        h.itemView.setBackgroundColor(getContentView().getResources().getColor(model.isSelected ? R.color.gray_d2 : android.R.color.white));
    }


}
