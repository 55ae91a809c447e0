/*
 * Binds one news item into a list row: it builds the title, with the given span in front for stuck
 * items, loads the picture, fills in time, source and view count, and caps the source label's
 * width with one value shared by all calls.
 */
package com.alvatix.lawunion.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.utils.ContextKeep;
import com.alvatix.base.utils.DateUtils;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.bean.json.NewsJSON;

public class AdapterUtils {

    /**
     * Computed once when the class is first initialized, as screen width less the pixels returned
     * for 180 dip. ContextKeep must already hold a context by then, and later width changes are
     * not picked up.
     */
    private static final int newsSourceMaxWidth = DisplayUtils.getScreenWidth(ContextKeep.getContext())//新闻
            - DisplayUtils.size2px(TypedValue.COMPLEX_UNIT_DIP, 180);

    /**
     * 通过string构建范围的spannable
     */
    public static void showNewsContent(NewsJSON newsBean, BaseViewHolder holder, ImageLoadUtils imageLoadUtils, DynamicDrawableSpan span) {
        //构造Spannable
        SpannableStringBuilder sb = new SpannableStringBuilder(newsBean.getTitle());
        if (newsBean.isStick()) {
            // The span covers only the first of the two inserted spaces. The second space keeps
            // the drawable apart from the title text.
            sb.insert(0, "  ");
            sb.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        ImageView iv_img = holder.getView(R.id.iv_img);
        iv_img.setVisibility(TextUtils.isEmpty(newsBean.getPicUrl()) ? View.GONE : View.VISIBLE);

        imageLoadUtils.loadImg(newsBean.getPicUrl(),iv_img);
        holder.setText(R.id.tv_time, DateUtils.getFormatDate(newsBean.getCreateTime(), 3));
        holder.setText(R.id.tv_title, sb).
                setText(R.id.tv_source, newsBean.getSource()).
                setText(R.id.tv_browse, String.valueOf(newsBean.getHitStr()));

        TextView tv_source = holder.getView(R.id.tv_source);
        tv_source.setMaxWidth(newsSourceMaxWidth);
    }
}
