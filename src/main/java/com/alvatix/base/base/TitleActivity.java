/*
 * Wraps the subclass's own layout beneath a title bar and divider, and then installs any left or
 * right title views the subclass supplies. It also routes title back clicks to onTitleBackClick
 * and may turn on a translucent status bar. The steps run in onCreateSub, which ends by handing
 * the title bar to init(TitleView).
 */
package com.alvatix.base.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvatix.base.R;
import com.alvatix.base.view.TitleView;

/**
 * 带标题的Activity
 */
public abstract class TitleActivity extends BaseActivity {

    /**
     * Stays null until onCreateSub assigns it, and the overridden setTranslucentStatus
     * dereferences it.
     */
    protected TitleView mTitle;// 标题栏
    protected View vDivider;// 分割线

    @Override
    protected void onCreateSub() {
        // 标题
        ViewGroup content = (ViewGroup) View.inflate(mActivity, R.layout.layout_title_content, null);
        mTitle = content.findViewById(R.id.title);
        vDivider = content.findViewById(R.id.v_divider);

        // 内容布局
        View rootView = View.inflate(this, getLayoutId(), null);
        // Inflating with a null parent drops the layout's root params, so it is set to
        // match_parent to fill the container.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(rootView);

        setContentView(content);

        // 左右标题
        View vLeft = createTitleLeft();
        // A null return keeps whatever the title layout already holds on that side.
        if (vLeft != null) {
            mTitle.getLayoutLeft().removeAllViews();
            mTitle.getLayoutLeft().addView(vLeft);
        }

        View vRight = createTitleRight();
        if (vRight != null) {
            mTitle.getLayoutRight().removeAllViews();
            mTitle.getLayoutRight().addView(vRight);
        }

        // 标题返回点击
        mTitle.setBackClickListener(new TitleView.BackClickListener() {
            @Override
            public void onBackClick(View v) {
                onTitleBackClick(v);
            }
        });

        // Runs after mTitle is assigned, because the overridden setTranslucentStatus also updates
        // mTitle.
        if (checkTransStatus()) {
            // 沉浸式
            setTranslucentStatus(true);
        }

        init(mTitle);
    }

    @Override
    protected void setTranslucentStatus(boolean on) {
        super.setTranslucentStatus(on);
        mTitle.setTranslucentStatus(on);
        // When on is false, 0 clears the status bar background to fully transparent.
        mTitle.setStatusBarBackgroundColor(on ? getResources().getColor(R.color.gray_a8) : 0);
    }

    /**
     * 隐藏分割线
     */
    protected void hideDivider() {
        vDivider.setVisibility(View.GONE);
    }

    /**
     * 设置分割线高度
     */
    protected void setDividerHeight(int height) {
        // The cast requires the divider's parent to be a LinearLayout, or a ClassCastException is
        // thrown.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vDivider.getLayoutParams();
        params.height = height;
        vDivider.setLayoutParams(params);
    }

    /**
     * 标题点击到返回键
     */
    protected void onTitleBackClick(View v) {
        onBackPressed();
    }

    /**
     * 标题左边
     * 子类实现该方法
     */
    protected View createTitleLeft() {
        return null;
    }

    /**
     * 标题右边
     * 子类实现该方法
     */
    protected View createTitleRight() {
        return null;
    }

    /**
     * Left empty, so subclasses do their setup in init(TitleView), the last step of onCreateSub.
     */
    @Override
    protected void init() {
    }

    protected abstract void init(TitleView mTitle);

    @Override
    protected abstract int getLayoutId();

}
