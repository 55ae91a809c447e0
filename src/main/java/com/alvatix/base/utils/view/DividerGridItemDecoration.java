package com.alvatix.base.utils.view;

import android.content.Context;
import android.support.annotation.DrawableRes;

/**
 * 网格分割线 (Grid / Linear 列表的格子之间画线)
 */
public class DividerGridItemDecoration extends DividerGridSpacingItemDecoration {

    /**
     * @param horizontalDivider 列之间的竖线
     * @param verticalDivider   行之间的横线
     * @param dividerWidth      竖线宽度
     * @param dividerHeight     横线高度
     */
    public DividerGridItemDecoration(Context context, @DrawableRes int horizontalDivider, @DrawableRes int verticalDivider,
                                     int dividerWidth, int dividerHeight) {
        super(context, horizontalDivider, verticalDivider, dividerWidth, dividerHeight);
    }
}
