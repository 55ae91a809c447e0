/*
 * Shows the work-guideline screen: three tabs swap fragments inside one container, and the third
 * tab also drops a small popup offering two sub-sections. Each fragment is created lazily on first
 * use, added once, and afterwards only hidden or shown, so it keeps its state between switches.
 * Every switch first hides all existing fragments through hideFragment, then adds or shows exactly
 * one, and commits. The popup is built on first need by initmPopupWindowView, and its two entries
 * switch the container between the build and regime fragments with the same hide-then-show step.
 */
package com.alvatix.lawunion.service.activity.workguideline;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatix.base.listener.OnTabConfirmListener;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.popup.ListPopupWindow;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleRightActivity;
import com.alvatix.lawunion.home.activity.SubscribeColumnActivity;
import com.alvatix.lawunion.service.fragment.workguideline.BuildFragment;
import com.alvatix.lawunion.service.fragment.workguideline.MeetingFragment;
import com.alvatix.lawunion.service.fragment.workguideline.ProfessionFragment;
import com.alvatix.lawunion.service.fragment.workguideline.RegimeFragment;

public class GuideActivity extends ThemeTitleRightActivity {

    /**
     * Each stays null until first shown; non-null means it was already added to fl_build, which
     * decides between add and show.
     */
    private Fragment professionFragment, meetingFragment, buildFragment, regimeFragment;
    private final FragmentManager manager = getSupportFragmentManager();
    private PopupWindow popupwindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init(TitleView mTitleView) {
        mTitleView.setTitle("工作流程指引");
        mTitleView.setBackgroundColor(getResources().getColor(R.color.theme_color));
        ivRight.setImageResource(R.mipmap.ic_gengduo);
        TabLayout tlSort = findViewById(R.id.tl_sort);

        String[] tabNames = {"单位业务", "工作会议单元", "自身建设单元"};
        // The listener is registered before the tabs are added so that selecting the first tab
        // below already triggers it.
        tlSort.addOnTabSelectedListener(onTabConfirmListener);

        for (int i = 0; i < tabNames.length; i++) {
            String name = tabNames[i];
            // Only index 0 is added as selected, which fires onTabSelected and shows the
            // profession fragment without any user action.
            tlSort.addTab(tlSort.newTab().setText(name), i, i == 0);
        }
    }


    @Override
    public View.OnClickListener getRightClickListener() {
        ivRight.setImageResource(R.mipmap.ic_gengduo);
        ivRight.setVisibility(View.GONE);
        return new SingleOnClickListener() {
            @Override
            public void onClickSub(View v) {
                startActivity(SubscribeColumnActivity.class);

            }
        };

    }

    private ListPopupWindow listPopupWindow;
    private OnTabConfirmListener onTabConfirmListener = new OnTabConfirmListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            FragmentTransaction ft = manager.beginTransaction();// 创建事务
            hideFragment(ft);// 把所有的Fragment隐藏
            // Positions follow tabNames order: 0 is unit business, 1 is work meetings, 2 is
            // self-building.
            switch (tab.getPosition()) {
                case 0:
                    if (professionFragment == null) { // 如果professionFragment为空,则创建一个赋值给它
                        professionFragment = new ProfessionFragment();
                        ft.add(R.id.fl_build, professionFragment);
                    } else {

                        ft.show(professionFragment);  // 如果存在则显示它
                    }
                    break;
                case 1:
                    if (meetingFragment == null) {
                        // 如果meetingFragment为空,则创建一个赋值给它
                        meetingFragment = new MeetingFragment();
                        ft.add(R.id.fl_build, meetingFragment);

                    } else {

                        ft.show(meetingFragment);  // 如果存在则显示它
                    }
                    break;
                case 2:
                    if (buildFragment == null) {
                        // 如果buildFragment为空,则创建一个赋值给它
                        buildFragment = new BuildFragment();
                        ft.add(R.id.fl_build, buildFragment);
                    } else {
                        ft.show(buildFragment);  // 如果存在则显示它
                        popupwindow.showAsDropDown(tab.view, 0, 0);
                    }
                    // The popup is created the first time the third tab is selected and then
                    // dropped below the tab view.
                    if (popupwindow == null) {
                        initmPopupWindowView();
                    }
                    popupwindow.showAsDropDown(tab.view, 0, 0);
                    break;
            }
            // Leaving the third tab closes its popup so it does not stay over another section.
            if (tab.getPosition() != 2 && popupwindow != null && popupwindow.isShowing()) {
                popupwindow.dismiss();
            }

            ft.commit(); // 提交事务

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselecting the third tab re-opens the popup, so a user who dismissed it can reach
            // the two sub-sections again; reselecting other tabs does nothing.
            if (tab.getPosition() == 2) {
                if (popupwindow == null && !popupwindow.isShowing()) {
                    initmPopupWindowView();
                }
                popupwindow.showAsDropDown(tab.view, 0, 0);
            }
        }
    };

    public void initmPopupWindowView() {

        // 获取自定义布局文件list_build.xml的视图
        View customView = getLayoutInflater().inflate(R.layout.list_build, null, false);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Display.getWidth() returns pixels, so a 1080-pixel-wide screen gives a 360-pixel-wide
        // popup, while the height stays 280 pixels on every screen.
        int width = windowManager.getDefaultDisplay().getWidth();
        // 创建PopupWindow实例,宽度为屏幕宽度的三分之一,高度为280
        popupwindow = new PopupWindow(customView, width / 3, 280);

        // 控制popupwindow点击屏幕其他地方消失
        popupwindow.setOutsideTouchable(true);


        TextView built = customView.findViewById(R.id.build_text_1);
        TextView regime = customView.findViewById(R.id.build_text_2);

        // Choosing an entry switches the fragment but does not dismiss the popup itself.
        built.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = manager.beginTransaction();// 创建事务
                hideFragment(ft);// 把所有的Fragment隐藏
                if (buildFragment == null) {
                    // 如果buildFragment为空,则创建一个赋值给它
                    buildFragment = new BuildFragment();
                    ft.add(R.id.fl_build, buildFragment);
                } else {
                    ft.show(buildFragment);  // 如果存在则显示它
                }
                ft.commit(); // 提交事务
            }
        });

        // The regime fragment is reachable only through this popup entry; no tab position creates
        // it.
        regime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = manager.beginTransaction();// 创建事务
                hideFragment(ft);// 把所有的Fragment隐藏
                if (regimeFragment == null) {
                    // 如果regimeFragment为空,则创建一个赋值给它
                    regimeFragment = new RegimeFragment();
                    ft.add(R.id.fl_build, regimeFragment);
                } else {
                    ft.show(regimeFragment);  // 如果存在则显示它
                }
                ft.commit(); // 提交事务
            }
        });
    }

    /**
     * Covers all four fragments; null ones were never added to the manager, so they are skipped.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (professionFragment != null) {
            ft.hide(professionFragment);
        }
        if (meetingFragment != null) {
            ft.hide(meetingFragment);
        }
        if (buildFragment != null) {
            ft.hide(buildFragment);
        }
        if (regimeFragment != null) {
            ft.hide(regimeFragment);
        }
    }

}
