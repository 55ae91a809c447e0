/*
 * Robolectric tests that drive the splash screen into the main screen and then check the main
 * screen's bottom tab bar. Each test builds activities with Robolectric and advances the main
 * looper's clock so timed steps run. It reads the intent that the shadow records instead of
 * launching another activity. Fragment state is read through the support FragmentManager: visible
 * keeps the tab fragments from TABS that are not hidden, and count tallies exact instances of one
 * class. The privacy tests expect the dialog that a first open shows, while the tab tests first
 * set the first-open flag in Constants to false.
 */
package com.alvatix.lawunion;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.alvatix.base.view.ListLinearLayout;
import com.alvatix.lawunion.bean.data.Constants;
import com.alvatix.lawunion.home.fragment.HomeFragment;
import com.alvatix.lawunion.home.fragment.MimeFragment;
import com.alvatix.lawunion.home.fragment.ServiceFragment;
import com.alvatix.lawunion.home.fragment.SpecialFragment;
import com.alvatix.lawunion.home.fragment.home.HomeImportantNewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动: 闪屏倒计时/跳过, 隐私弹窗; 主页底部四个标签, 两次返回退出; 重建后每个标签一个 Fragment
 */
@RunWith(RobolectricTestRunner.class)
public class StartMainJobTest extends AppTestBase {

    /**
     * The order matches the children of layout_bottom: clicking child i must show TABS[i]. Both
     * tab loops index the two arrays with the same i.
     */
    private static final Class<?>[] TABS = {HomeFragment.class, SpecialFragment.class, ServiceFragment.class, MimeFragment.class};
    /**
     * The tag under which MainActivity adds the privacy dialog. A null lookup by this tag means
     * the dialog is not attached.
     */
    private static final String PRIVACY = "UserPrivacyDialogFragment";

    /** 闪屏 3 秒倒计时进主页; 首次打开弹隐私协议, 同意后不再弹 */
    @Test
    public void splashCountdownThenPrivacyAgreeRemembered() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Only the ending is checked, so the text in front of "跳过" is free.
        assertTrue(((TextView) start.findViewById(R.id.tv_next)).getText().toString().endsWith("跳过"));
        // Nothing has started yet, so the later launch can only come from the countdown.
        assertNull(shadowOf(start).getNextStartedActivity());
        // Runs everything due on the main looper within the next 3 seconds, which is where the
        // countdown's delayed launch fires.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // Builds the main screen from the captured intent, as the real launch would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(PRIVACY);
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        settle(100);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(PRIVACY));
        assertFalse(main.isFinishing());

        // A new MainActivity built without the splash intent must not show the dialog, so the
        // agreement has to outlast the activity instance.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(again.getSupportFragmentManager().findFragmentByTag(PRIVACY));
    }

    /** 跳过: 立即进主页且倒计时不再启动第二次; 返回离开闪屏: 不再进主页; 不同意隐私协议: 离开应用 */
    @Test
    public void splashSkipAndPrivacyDisagree() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Skip starts MainActivity at once, without waiting for the timer.
        start.findViewById(R.id.tv_next).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity takes the intent off the queue. After 4 seconds, well past the
        // 3-second countdown, a null here means the timer launched nothing more.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(start).getNextStartedActivity());

        ActivityController<StartActivity> back = Robolectric.buildActivity(StartActivity.class).setup();
        // Back is pressed and the activity is destroyed before the countdown ends. Idling past it
        // must then start nothing.
        back.get().onBackPressed();
        back.pause().stop().destroy();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(back.get()).getNextStartedActivity());

        // The first-open flag is not reset here, so the privacy dialog is expected, and it is cast
        // without a null check.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(PRIVACY);
        dialog.getDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(main.isFinishing());
        // Declining leaves the first-open flag true, so the dialog is due again on the next start.
        assertTrue(Constants.getIsFirstOpen());
    }

    /** 底部标签各显示自己的 Fragment (未登录也不要登录); 2 秒内两次返回才退出 */
    @Test
    public void bottomTabsAndBackTwiceToLeave() throws Exception {
        // Marks the app as opened before, so no privacy dialog covers the tab clicks.
        Constants.setFirstOpen(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListLinearLayout bottom = main.findViewById(R.id.layout_bottom);
        assertEquals(4, bottom.getChildCount());
        assertEquals(HomeFragment.class, visible(main).get(0).getClass());
        // The loop runs from last to first, so each click leaves the tab chosen just before. (i +
        // 1) % 4 is that previous tab: at i = 3 it is child 0 (home, selected at start), and at i
        // = 0 it is child 1.
        for (int i = 3; i >= 0; i--) {
            bottom.getChildAt(i).performClick();
            settle(100);
            // No tab may open another activity, such as a login screen, even when no user is
            // logged in.
            assertNull(shadowOf(main).getNextStartedActivity());
            List<Fragment> shown = visible(main);
            assertEquals(1, shown.size());
            assertEquals(TABS[i], shown.get(0).getClass());
            assertTrue(bottom.getChildAt(i).isSelected());
            assertFalse(bottom.getChildAt((i + 1) % 4).isSelected());
        }

        // The first back press only shows the hint toast and keeps the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A real sleep, not a looper advance, lets the 2-second window from the first press run
        // out. The next press then counts as a first press again.
        Thread.sleep(2100);
        // Clears the toast list so the next check sees a newly shown toast, not the one from
        // before.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press inside the window finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** 重建 (FragmentFitAbs 保存/恢复): 不重复创建 Fragment, 只显示一个且与选中的标签一致; 首页栏目同理 */
    @Test
    public void recreateKeepsOneFragmentPerTab() {
        Constants.setFirstOpen(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Tab fragments are tagged with their class's full name.
        HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // The home column tabs are not there right after setup, so the test waits until there are
        // at least two.
        waitFor(() -> home.getView().<android.support.design.widget.TabLayout>findViewById(R.id.tl_sort).getTabCount() > 1);
        // Opens the second column, whose child fragment is counted later as
        // HomeImportantNewsFragment.
        home.getView().<android.support.design.widget.TabLayout>findViewById(R.id.tl_sort).getTabAt(1).select();
        settle(300);
        ((ListLinearLayout) controller.get().findViewById(R.id.layout_bottom)).getChildAt(2).performClick();
        settle(100);

        // Saves state, destroys the activity and rebuilds it. Fragments come back from the saved
        // state, so the activity adding new ones on top would show up as counts of 2.
        controller.recreate();
        MainActivity main = controller.get();
        settle(1000);
        FragmentManager manager = main.getSupportFragmentManager();
        assertEquals(1, count(manager, HomeFragment.class));
        assertEquals(1, count(manager, ServiceFragment.class));
        List<Fragment> shown = visible(main);
        assertEquals(1, shown.size());
        ListLinearLayout bottom = main.findViewById(R.id.layout_bottom);
        for (int i = 0; i < 4; i++) {
            // Exactly the bottom child whose TABS entry is the visible fragment's class must be
            // selected. If ServiceFragment is shown, only child 2 is.
            assertEquals(TABS[i] == shown.get(0).getClass(), bottom.getChildAt(i).isSelected());
        }
        Fragment service = manager.findFragmentByTag(ServiceFragment.class.getName());
        bottom.getChildAt(2).performClick();
        settle(100);
        // Clicking the service tab must show the restored instance itself, not a new one.
        assertSame(service, visible(main).get(0));
        assertEquals(1, count(manager, ServiceFragment.class));

        // 首页里已打开的栏目也只恢复一份, 再点该栏目用的是它
        HomeFragment restored = (HomeFragment) manager.findFragmentByTag(HomeFragment.class.getName());
        // The home fragment's own child manager must also hold a single restored column fragment.
        assertEquals(1, count(restored.getChildFragmentManager(), HomeImportantNewsFragment.class));
        bottom.getChildAt(0).performClick();
        settle(100);
        restored.getView().<android.support.design.widget.TabLayout>findViewById(R.id.tl_sort).getTabAt(1).select();
        settle(300);
        assertEquals(1, count(restored.getChildFragmentManager(), HomeImportantNewsFragment.class));
        // Choosing the column again reuses that one instance and unhides it.
        assertFalse(restored.getChildFragmentManager().findFragmentByTag(HomeImportantNewsFragment.class.getName()).isHidden());
    }

    // 可见的底部标签 Fragment
    private static List<Fragment> visible(MainActivity main) {
        // Fragments whose class is not in TABS, such as the privacy dialog, are skipped. The match
        // is by exact class, so subclasses do not count. The TABS classes are distinct, so each
        // fragment is added at most once.
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Class<?> cls : TABS) {
                if (cls == f.getClass() && !f.isHidden()) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    /**
     * Counts only fragments held directly by this manager, by exact class. Nested children must be
     * counted through the child's own manager, as the home checks do.
     */
    private static int count(FragmentManager manager, Class<?> cls) {
        int n = 0;
        for (Fragment f : manager.getFragments()) {
            if (f.getClass() == cls) {
                n++;
            }
        }
        return n;
    }
}
