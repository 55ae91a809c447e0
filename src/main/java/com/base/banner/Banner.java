/*
 * Auto-cycling image carousel: a ViewPager fills the view, with a row of dots at the bottom
 * centre. update copies the items, attaches a fresh adapter whose pages are ImageViews drawn by
 * the ImageLoader, and rebuilds the dots. A main-thread Handler reposts playTask every DELAY_TIME
 * to advance one page. Touch, attach and detach pause or resume that task, and isAutoPlay decides
 * whether any resume happens.
 */
package com.base.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.banner.listener.OnBannerListener;
import com.base.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 * 在布局中声明，update 传入数据后通过 ImageLoader 显示，自动循环播放
 */
public class Banner<T> extends FrameLayout {

    private static final int DELAY_TIME = 3000; // 轮播间隔

    private ViewPager viewPager;
    private LinearLayout layoutIndicator;

    /**
     * Own copy filled by update, so later changes to the caller's list do not reach the pager.
     */
    private List<T> dataList = new ArrayList<>();
    private ImageLoader<T> imageLoader;
    private OnBannerListener<T> onBannerListener;

    /**
     * Cleared only by stopAutoPlay; while false, touch and attach no longer restart playback.
     */
    private boolean isAutoPlay = true;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = dataList.size();
            // The chain ends when there are fewer than two items or playback is stopped, so a
            // single image never schedules again.
            if (count > 1 && isAutoPlay) {
                // Wraps past the last page, e.g. with 3 items page 2 goes to 0 with a smooth
                // scroll; the task then reposts itself.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 指示器
        layoutIndicator = new LinearLayout(context);
        layoutIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp2px(8);
        addView(layoutIndicator, lp);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Returns this so setters chain; pages read the loader when created, and with none set they
     * stay blank.
     */
    public Banner<T> setImageLoader(ImageLoader<T> imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner<T> setOnBannerListener(OnBannerListener<T> onBannerListener) {
        this.onBannerListener = onBannerListener;
        return this;
    }

    /**
     * 更新数据并重新开始播放
     */
    public void update(List<T> list) {
        // Cancels the pending advance first so the old chain cannot move the new adapter.
        handler.removeCallbacks(playTask);
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // A new adapter each time makes the pager rebuild all pages instead of reusing ones made
        // for old data.
        viewPager.setAdapter(new BannerPagerAdapter());
        createIndicator();
        updateIndicator(0);
        if (isAutoPlay) {
            startAutoPlay();
        }
    }

    /**
     * 开始自动播放
     */
    public void startAutoPlay() {
        isAutoPlay = true;
        // Removing first keeps a single chain even when this is called repeatedly, e.g. after
        // every touch release.
        handler.removeCallbacks(playTask);
        if (dataList.size() > 1) {
            handler.postDelayed(playTask, DELAY_TIME);
        }
    }

    /**
     * 停止自动播放
     */
    public void stopAutoPlay() {
        isAutoPlay = false;
        handler.removeCallbacks(playTask);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度未指定时按宽高 2:1 计算
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // E.g. width 1080 px gives 540; under AT_MOST with a 400 px limit it becomes 400; a width
        // of 0 falls back to 150 dp. The result is forced to EXACTLY for the children.
        if (heightMode != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = width > 0 ? width / 2 : dp2px(150);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按下时暂停，抬起后继续
        if (isAutoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Only removes the pending task and leaves isAutoPlay set, so the release restarts
                // playback with a full wait.
                handler.removeCallbacks(playTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoPlay) {
            startAutoPlay();
        }
    }

    private void createIndicator() {
        layoutIndicator.removeAllViews();
        // No dots for 0 or 1 item, which also leaves updateIndicator with nothing to color.
        if (dataList.size() <= 1) {
            return;
        }
        // Dots are 6 dp with 3 dp on each side, e.g. 18 px and 9 px at density 3 after dp2px
        // rounding.
        int size = dp2px(6);
        int margin = dp2px(3);
        for (int i = 0; i < dataList.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            layoutIndicator.addView(dot, lp);
        }
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < layoutIndicator.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // A fresh oval drawable per dot, white only for the selected position; a position
            // beyond the dots highlights none.
            drawable.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            layoutIndicator.getChildAt(i).setBackground(drawable);
        }
    }

    private int dp2px(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 3 dp at density 1.5 is
        // 4.5, which rounds to 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are identified by the ImageView itself, which instantiateItem returns as the
            // key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // The item and position are captured as final so each page's click reports its own
            // data.
            final T item = dataList.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(container.getContext(), item, imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerListener != null) {
                        onBannerListener.onBannerClick(position, v, item);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
