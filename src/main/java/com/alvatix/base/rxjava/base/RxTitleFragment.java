/*
 * Fragment base that puts the subclass layout under a TitleView. It inflates a title-plus-content
 * container, appends the subclass layout, may replace the title's right side and sends the title's
 * back tap to the host activity. Once the view exists, onViewCreated hands the title to
 * init(TitleView), so subclasses set up there instead of in the no-argument init, which is empty
 * here.
 */
package com.alvatix.base.rxjava.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvatix.base.R;
import com.alvatix.base.view.TitleView;

/**
 * 带标题和生命周期绑定的Fragment
 */
public abstract class RxTitleFragment extends RxBaseFragment {

    protected TitleView mTitle;// 标题栏

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 标题
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.layout_title_content, container, false);
        mTitle = content.findViewById(R.id.title);

        // 内容布局
        View view = inflater.inflate(getLayoutId(), content, false);
        // The view was inflated with content as its parent so its root gets layout params; these
        // are replaced so it fills the container's width and height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(view);

        // 右边标题
        View vRight = createTitleRight();
        if (vRight != null) {
            // A non-null right view replaces everything the title layout had put in that slot.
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

        if (checkTransStatus()) {
            // 沉浸式
            mTitle.setTranslucentStatus(true);
            mTitle.setStatusBarBackgroundColor(getResources().getColor(R.color.gray_a8));
        }

        // The container is stored in the superclass field rootView as well as returned.
        rootView = content;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(mTitle);
    }

    /**
     * 标题点击到返回键
     */
    protected void onTitleBackClick(View v) {
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
    }

    /**
     * 标题右边
     * 子类实现该方法
     */
    protected View createTitleRight() {
        return null;
    }

    @Override
    protected void init() {
    }

    protected abstract void init(TitleView mTitle);

    @Override
    protected abstract int getLayoutId();
}
