/*
 * Covers the news detail web page activity and the share callback activity. For the detail page it
 * checks the loaded URL, the share menu with uninstalled targets, browser, copy link, refresh and
 * favourite, favourite state kept on the server across login and token expiry, and parameters
 * passed through the Intent. open builds a detail activity and settles. share clicks the title-bar
 * icon, reads the menu of the "ShareDialogFragment" dialog, clicks one item, and returns the texts
 * read before the click. Menu indexes used are 0 to 3 for share targets, 4 browser, 5 favourite, 6
 * copy link and 7 refresh, so a share call with 4, 6 or 7 also reads the favourite label at index
 * 5. next reads intents started from the application, because Constants.openH5 and the Builder are
 * given the application context.
 */
package com.alvatix.lawunion;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvatix.base.base.BaseWebViewActivity;
import com.alvatix.base.dialog.CommonDialog;
import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.lawunion.base.ThemeNewsWebViewActivity;
import com.alvatix.lawunion.bean.data.Constants;
import com.alvatix.lawunion.bean.data.NewsDetailsTrans;
import com.alvatix.lawunion.bean.json.HomeNewsJSON;
import com.alvatix.lawunion.register.LoginActivity;
import com.alvatix.lawunion.wxapi.WXEntryActivity;
import com.alvatix.network.lawunion.rec.BaseRec;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 资讯详情 (ThemeNewsWebViewActivity): H5 地址、分享菜单、收藏; 微信回调 (WXEntryActivity); 网页参数经 Intent 传递
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailJobTest extends AppTestBase {

    /** 跟随 Constants.openH5 等的启动, 打开详情页 */
    static ThemeNewsWebViewActivity open(Intent intent) {
        ThemeNewsWebViewActivity a = Robolectric.buildActivity(ThemeNewsWebViewActivity.class, intent).setup().get();
        settle(300);
        return a;
    }

    static Intent next() {
        // Intents started with the application context are recorded on the application shadow, not
        // on any activity.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** 右上角图标打开分享菜单, 返回菜单文字, 再点第 item 项 */
    static List<String> share(ThemeNewsWebViewActivity a, int item) throws InterruptedException {
        // A real wall-clock sleep, not scheduler time, so each share call costs at least 600 ms.
        Thread.sleep(600); // 防连点
        a.findViewById(R.id.iv_title_right).performClick();
        settle(50);
        // Cast and lookup fail if the menu dialog was not shown.
        RecyclerView menu = ((android.support.v4.app.DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag("ShareDialogFragment")).getDialog().findViewById(R.id.rv_content);
        // Texts are read before the click, so index 5 shows the favourite label as it was before
        // the action.
        List<String> texts = texts(menu);
        menu.getChildAt(item).performClick();
        settle(300);
        return texts;
    }

    /** 最后弹出的 CommonDialog 的内容 */
    static String dialogContent(ThemeNewsWebViewActivity a) {
        String content = null;
        // The loop keeps the last CommonDialog in fragment-list order and returns null when there
        // is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialog) {
                content = ((TextView) f.getView().findViewById(R.id.tv_content)).getText().toString();
            }
        }
        return content;
    }

    static String loadedUrl(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void newsRowOpensDetailWithShareMenu() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = main.findViewById(R.id.rv_content);
        waitFor(() -> texts(rows).toString().contains("省法学会召开第八次会员代表大会"));
        // Clicks each row whose texts contain the title; the news list is found by text rather
        // than by position.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).toString().contains("省法学会召开第八次会员代表大会")) {
                rows.getChildAt(i).performClick();
            }
        }
        ThemeNewsWebViewActivity a = open(shadowOf(main).getNextStartedActivity());
        // Not logged in, so the loaded URL carries no token.
        String url = server.baseUrl() + "h5/tjxq.html?id=1";
        assertEquals(url, loadedUrl(a));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) a.findViewById(R.id.web_view)).getSettings().getMixedContentMode());
        assertTrue(texts(a.getWindow().getDecorView()).contains("省法学会召开第八次会员代表大会"));

        // 钉钉、微信、朋友圈、QQ 都没装: 应用问是否下载
        assertEquals("分享到钉钉", share(a, 0).get(0));
        // With the app not installed, each share target asks whether to download it instead of
        // sharing.
        assertEquals("是否下载并安装钉钉?", dialogContent(a));
        share(a, 1);
        assertEquals("是否下载并安装微信?", dialogContent(a));
        share(a, 3);
        assertEquals("是否下载并安装qq?", dialogContent(a));
        // Index 2 asks about the same app as index 1.
        share(a, 2);
        assertEquals("是否下载并安装微信?", dialogContent(a));
        // 旋转重建: 没了文字和监听的提示框不再留着
        ActivityController<ThemeNewsWebViewActivity> turned = Robolectric.buildActivity(ThemeNewsWebViewActivity.class, a.getIntent()).setup();
        settle(300);
        share(turned.get(), 0);
        turned.recreate();
        settle(100);
        // After recreate, no CommonDialog is left in the fragment list.
        assertNull(dialogContent(turned.get()));

        share(a, 4); // 浏览器
        // The browser intent is read from a's own shadow because a started it.
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());

        share(a, 6); // 复制链接
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

        ((WebView) a.findViewById(R.id.web_view)).loadUrl("about:blank");
        share(a, 7); // 刷新
        assertEquals(url, loadedUrl(a));

        assertEquals("收藏", share(a, 5).get(5)); // 未登录收藏: 去登录
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen is started for a result with request code 17; the next test delivers
        // that result.
        assertEquals(17, login.requestCode);
    }

    @Test
    public void favouriteTogglesOnServerThroughApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Constants.openH5(app, Constants.getTJXQUrl(5), new NewsDetailsTrans.Builder(5, "学会领导赴基层调研法治建设", 0, 1).build());
        ThemeNewsWebViewActivity a = open(next());
        share(a, 5);
        ShadowActivity.IntentForResult toLogin = shadowOf(a).getNextStartedActivityForResult();
        loginNewUser(); // 登录页返回 RESULT_OK: 重新取收藏状态
        // Delivering RESULT_OK as the login result makes the page fetch the favourite state again,
        // now with a token.
        shadowOf(a).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        settle(300);

        share(a, 5);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        // Copy link is chosen only to read the menu again, and the label has become "取消收藏".
        assertEquals("取消收藏", share(a, 6).get(5));

        // 服务端记下了: 再进详情 (带 token) 仍是已收藏; 分享出去的链接不带 token
        Constants.openH5(app, Constants.getTJXQUrl(5), new NewsDetailsTrans.Builder(5, "学会领导赴基层调研法治建设", 0, 1).build());
        a = open(next());
        String token = BaseMgrImpl.getInstance().getUserMgr().getToken();
        // When logged in, the token is appended after the id.
        assertEquals(server.baseUrl() + "h5/tjxq.html?id=5&token=" + token, loadedUrl(a));
        assertEquals("取消收藏", share(a, 4).get(5));
        // The link handed to the browser has the token removed.
        assertEquals(server.baseUrl() + "h5/tjxq.html?id=5", shadowOf(a).getNextStartedActivity().getDataString());
        share(a, 5);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // Reopening with the same intent reads the favourite state from the server again.
        a = open(a.getIntent());
        assertEquals("收藏", share(a, 7).get(5));

        // 专题资讯: 详情取回的收藏状态也要用上
        Constants.openH5(app, Constants.getZTXQUrl(202, null, 1), new NewsDetailsTrans.Builder(202, "全省宪法知识竞赛决赛举行", 1, 3).themeId(1).build());
        a = open(next());
        share(a, 5);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        a = open(a.getIntent());
        assertEquals("取消收藏", share(a, 5).get(5));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        a = open(a.getIntent());
        assertEquals("收藏", share(a, 7).get(5));

        // 登录已失效: 提示, 退出登录, 去登录页
        BaseMgrImpl.getInstance().getUserMgr().updateUserInfo("13900000000", "stale-token");
        share(a, 5);
        assertEquals("当前登录已失效，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseMgrImpl.getInstance().getUserMgr().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After logout the label reverts to "收藏".
        assertEquals("收藏", share(a, 7).get(5));
    }

    @Test
    public void webViewParamsCrossIntentAsDoubles() {
        Application app = RuntimeEnvironment.getApplication();
        // 视频详情: id / newsTypeId 经 JSON 回来是 Double, 详情请求照样发出并取回这条资讯
        String url = server.baseUrl() + "h5/spxq.html?token=abc&id=26&x=1";
        new BaseWebViewActivity.Builder(url, "视频：法治公开课第一讲")
                .addParams(new NewsDetailsTrans.Builder(26, "视频：法治公开课第一讲", 3, 2).newsTypeId(354).build())
                .build(app, ThemeNewsWebViewActivity.class);
        ThemeNewsWebViewActivity a = open(next());
        // blockingFirst waits for the detail response, and the unchecked cast assumes a
        // HomeNewsJSON payload.
        BaseRec<HomeNewsJSON> rec = (BaseRec<HomeNewsJSON>) a.getDetailsReq().blockingFirst();
        // The id passed as 26 through the Intent still matches Integer 26 in the returned news
        // item.
        assertEquals(Integer.valueOf(26), rec.getRows().get(0).getNewsList().get(0).getId());
        assertEquals(server.baseUrl() + "h5/spxq.html?id=26&x=1", a.getRemoveTokenUrl());
        assertEquals("视频：法治公开课第一讲", a.getWXShareInfo().getTitle());

        // 专题详情 (themeId 为空的不传) 与会议指南 (不请求详情)
        Constants.openH5(app, Constants.getZTXQUrl(205, null, 2), new NewsDetailsTrans.Builder(205, "部署会", 1, 3).build());
        a = open(next());
        // The null theme id is left out of the URL, and only id and themeId=2 appear.
        assertEquals(server.baseUrl() + "h5/ztxq.html?id=205&themeId=2", loadedUrl(a));
        BaseRec<?> special = (BaseRec<?>) a.getDetailsReq().blockingFirst();
        assertEquals(1, special.getRows().size());
        Constants.openHYZNH5(app, 1, "会议材料");
        a = open(next());
        // The meeting guide page makes no detail request, so getDetailsReq returns null.
        assertNull(a.getDetailsReq());
        assertEquals("会议材料", a.getWXShareInfo().getTitle());
    }

    /** 微信回调: 按微信发回的 Intent (SDK 的校验和、token、命令类型) 启动 */
    static WXEntryActivity wxResult(int errCode, boolean fromWX) {
        Bundle bundle = new Bundle();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.toBundle(bundle);
        String content = "weixin://sendreq?appid=YOUR_WX_APP_ID";
        // The extras mirror the intent a real share callback would carry, with the response packed
        // into the bundle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
        // Only with wx_token_key does the activity handle the callback; without it the activity
        // neither finishes nor shows a toast.
        if (fromWX) {
            intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        }
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void weChatShareResultShowsTip() {
        assertTrue(wxResult(BaseResp.ErrCode.ERR_OK, true).isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(wxResult(BaseResp.ErrCode.ERR_USER_CANCEL, true).isFinishing());
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        // A denied response is reported as a failed share, just like any code other than success
        // or cancel.
        assertTrue(wxResult(BaseResp.ErrCode.ERR_AUTH_DENIED, true).isFinishing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // 不是微信发来的: 不处理
        ShadowToast.reset();
        assertFalse(wxResult(BaseResp.ErrCode.ERR_OK, false).isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
