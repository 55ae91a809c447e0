/*
 * Sets up a WebView once when it is wrapped and passes the host's lifecycle on to it. Its
 * WebViewClient keeps http and https pages inside the view and hands any other scheme to the
 * system. onDestroy detaches and destroys the view, so the wrapper must not be used after it.
 */
package com.alvatix.base.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView 设置及生命周期
 */
public class WebViewUtils {

    private WebView webView;

    public WebViewUtils(WebView webView) {
        this.webView = webView;
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, an https page may not load http subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself, and null is handled the
                // same way. A scheme such as tel: instead goes to the ACTION_VIEW intent below.
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    // 网页在当前WebView中打开
                    return false;
                }
                // 其它协议交给系统
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    // If no app handles the scheme, the error is only logged, and true is still
                    // returned so the WebView does not try to load the URL.
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroy() {
        // The view leaves its parent first, then loading stops and the chrome client is cleared
        // before destroy() releases it.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.destroy();
    }
}
