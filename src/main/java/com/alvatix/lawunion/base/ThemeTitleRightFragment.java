/*
 * Themed title fragment that adds a clickable right-hand image to the title bar; subclasses supply
 * its click handler.
 */
package com.alvatix.lawunion.base;

import android.view.View;
import android.widget.ImageView;

import com.alvatix.lawunion.R;

public abstract class ThemeTitleRightFragment extends ThemeTitleFragment {

    protected ImageView ivRight;

    @Override
    protected View createTitleRight() {
        // The cast requires the layout's root to be an ImageView.
        ivRight = (ImageView) View.inflate(mActivity, R.layout.item_title_right_iv, null);
        ivRight.setOnClickListener(getRightClickListener());
        return ivRight;
    }

    public abstract View.OnClickListener getRightClickListener();
}
