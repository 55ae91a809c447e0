/*
 * Adjusts a support TabLayout by reflection so each tab is only as wide as its text, with a fixed
 * margin on each side. reflex() posts its work so it runs after the tabs are laid out. getTabStrip
 * and getField find the internal tab container and each tab's text view by trying known field
 * names. Exceptions thrown during the adjustment are caught and printed.
 */
package com.alvatix.base.utils.view;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * TabLayout 工具
 */
public class TabLayoutUtils {

    /**
     * 反射修改 TabLayout 内部的tab宽度为文字宽度, 指示器随之与文字等宽 (design 28.0.0)
     *
     * @param marginDp tab左右间距
     */
    public static void reflex(final TabLayout tabLayout, final int marginDp) {
        if (tabLayout == null) {
            return;
        }
        // Posting defers the work until after the current layout pass, when tab text views usually
        // have real widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout tabStrip = getTabStrip(tabLayout);
                    if (tabStrip == null) {
                        return;
                    }
                    // Converts marginDp to pixels with the view's own display metrics; for
                    // example, 10 dp at density 3 gives 30 px.
                    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp,
                            tabLayout.getResources().getDisplayMetrics());
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        // Two field names are tried in order, and whichever the tab view's class
                        // declares is used.
                        Object textView = getField(tabView, "textView", "mTextView");
                        if (!(textView instanceof TextView)) {
                            continue;
                        }
                        TextView tvTab = (TextView) textView;
                        // Padding is cleared so the tab's width below equals the text width
                        // exactly.
                        tabView.setPadding(0, 0, 0, 0);

                        // 文字宽度
                        int width = tvTab.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, which gives the text's
                            // natural width when the view has not been laid out yet.
                            tvTab.measure(0, 0);
                            width = tvTab.getMeasuredWidth();
                        }

                        ViewGroup.LayoutParams lp = tabView.getLayoutParams();
                        // Only LinearLayout params carry these margins; a tab with other params
                        // keeps its size.
                        if (lp instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lp;
                            params.width = width;
                            params.leftMargin = margin;
                            params.rightMargin = margin;
                            tabView.setLayoutParams(params);
                        }
                        tabView.invalidate();
                    }
                } catch (Exception e) {
                    // 内部结构不一致时不处理
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * tab容器 (28.0.0: slidingTabIndicator, 旧版: mTabStrip)
     */
    private static LinearLayout getTabStrip(TabLayout tabLayout) {
        Object strip = getField(tabLayout, "slidingTabIndicator", "mTabStrip");
        if (strip instanceof LinearLayout) {
            return (LinearLayout) strip;
        }
        // Used when neither field exists: the first child is taken as the strip if it is a
        // LinearLayout.
        if (tabLayout.getChildCount() > 0 && tabLayout.getChildAt(0) instanceof LinearLayout) {
            return (LinearLayout) tabLayout.getChildAt(0);
        }
        return null;
    }

    /**
     * 按名字依次查找字段值, 都没有则为null
     */
    private static Object getField(Object target, String... names) {
        // Walks from the target's class up through its superclasses, stopping before Object, and
        // tries the names in order at each class. The first declared field found is returned, even
        // if its value is null.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (String name : names) {
                try {
                    Field field = cls.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(target);
                } catch (NoSuchFieldException ignored) {
                    // 下一个名字
                } catch (Exception e) {
                    // Any failure other than a missing field, such as refused access, ends the
                    // search with null.
                    return null;
                }
            }
        }
        return null;
    }
}
