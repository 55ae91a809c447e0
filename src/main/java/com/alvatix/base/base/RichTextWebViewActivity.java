/*
 * Shows HTML carried in a RichTextInfo. start puts the serialisable info in the Intent, and init
 * reads it back, sets the title and loads the content through getHtml. Lifecycle calls are
 * forwarded to WebViewUtils.
 */
package com.alvatix.base.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alvatix.base.R;
import com.alvatix.base.bean.RichTextInfo;
import com.alvatix.base.utils.WebViewUtils;
import com.alvatix.base.view.TitleView;

/**
 * 富文本(html)显示Activity
 */
public class RichTextWebViewActivity extends TitleActivity {

    private static final String RICH_TEXT_INFO = "richTextInfo";

    protected WebView mWebView;
    private WebViewUtils webViewUtils;

    /**
     * 打开富文本页面
     */
    public static void start(Context context, RichTextInfo info, Class<? extends RichTextWebViewActivity> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(RICH_TEXT_INFO, info);
        // Non-Activity contexts need a new task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_text_web_view;
    }

    @Override
    protected void init(TitleView title) {
        RichTextInfo info = (RichTextInfo) getIntent().getSerializableExtra(RICH_TEXT_INFO);

        mWebView = findViewById(R.id.web_view);
        webViewUtils = new WebViewUtils(mWebView);

        // Without info the title stays as it is and nothing is loaded.
        if (info != null) {
            title.setTitle(info.getTitle());
            // With a null base URL the page resolves against about:blank, so relative links and
            // images do not resolve.
            mWebView.loadDataWithBaseURL(null, getHtml(info.getContent()), "text/html", "utf-8", null);
        }
    }

    // 片段补全为完整 html, 图片适应屏幕宽度
    private String getHtml(String content) {
        if (content == null) {
            content = "";
        }
        // The check ignores case: "<HTML>..." passes through unchanged, while "<p>Hi</p>", or null
        // treated as empty, is wrapped in the page template.
        if (content.toLowerCase().contains("<html")) {
            return content;
        }
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;} body{word-wrap:break-word;}</style>"
                + "</head><body>" + content + "</body></html>";
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webViewUtils != null) {
            webViewUtils.onResume();
        }
    }

    @Override
    protected void onPause() {
        // webViewUtils is null until init runs, so each forward is guarded.
        if (webViewUtils != null) {
            webViewUtils.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webViewUtils != null) {
            webViewUtils.onDestroy();
        }
        super.onDestroy();
    }
}
