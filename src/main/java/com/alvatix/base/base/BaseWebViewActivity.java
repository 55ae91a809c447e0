/*
 * Web page screen opened through Builder. The builder serialises a Parameter to JSON in the
 * Intent, onCreateSub parses it back before the parent setup runs, and init applies the title, the
 * optional progress bar and the URL. Back presses step through the page history first, and resume,
 * pause and destroy are forwarded to WebViewUtils. Extra values travel in a string-keyed map
 * filled from a bean's fields.
 */
package com.alvatix.base.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alvatix.base.R;
import com.alvatix.base.utils.WebViewUtils;
import com.alvatix.base.view.TitleView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页Activity, 由 Builder 打开<br>
 * 参数以 JSON 经 Intent 传递, 数字参数取回时为 Double
 */
public class BaseWebViewActivity extends TitleActivity {

    private static final String PARAMETER = "parameter";

    protected WebView mWebView;
    private ProgressBar pbProgress;
    protected Parameter parameter;
    private WebViewUtils webViewUtils;

    @Override
    protected void onCreateSub() {
        // 先取参数, init 中要用
        parameter = Parameter.fromJson(getIntent().getStringExtra(PARAMETER));
        super.onCreateSub();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web_view;
    }

    @Override
    protected void init(TitleView title) {
        title.setTitle(parameter.getTitle());

        mWebView = findViewById(R.id.web_view);
        pbProgress = findViewById(R.id.pb_web_view);
        webViewUtils = new WebViewUtils(mWebView);

        // 进度条
        if (parameter.isShowProgress()) {
            pbProgress.setVisibility(View.VISIBLE);
            // Zero means no custom drawable was set, since the int field defaults to 0.
            if (parameter.getProgressDrawable() != 0) {
                pbProgress.setProgressDrawable(getResources().getDrawable(parameter.getProgressDrawable()));
            }
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At progress 40 the bar shows 40; once progress reaches 100 the bar is hidden,
                // and any later value below 100 shows it again.
                if (parameter.isShowProgress()) {
                    pbProgress.setProgress(newProgress);
                    pbProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });

        // An empty or missing URL, such as one from a Parameter built from an empty extra, leaves
        // the page blank with only the title set.
        if (!TextUtils.isEmpty(parameter.getUrl())) {
            mWebView.loadUrl(parameter.getUrl());
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            // 网页后退
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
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
        // webViewUtils stays null if init never ran, so each lifecycle forward is guarded.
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

    /**
     * 网页参数
     */
    public static class Parameter {
        private String url;
        private String title;
        private boolean showProgress;
        private int progressDrawable;
        /**
         * Filled only by Builder.addParams. After the JSON round trip, numbers come back as
         * Double, so an int field holding 5 is read as 5.0.
         */
        private Map<String, Object> params = new HashMap<>();// 附加参数

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public boolean isShowProgress() {
            return showProgress;
        }

        public int getProgressDrawable() {
            return progressDrawable;
        }

        /**
         * 附加参数, 数字为 Double
         */
        public Object getParam(String key) {
            // Returns null for an unknown key or a null map.
            return params == null ? null : params.get(key);
        }

        private static Parameter fromJson(String json) {
            Parameter parameter = null;
            // Null or empty JSON, or JSON that parses to null, yields a default Parameter with
            // every field unset.
            if (!TextUtils.isEmpty(json)) {
                parameter = new Gson().fromJson(json, Parameter.class);
            }
            return parameter != null ? parameter : new Parameter();
        }
    }

    /**
     * 打开网页
     */
    public static class Builder {
        private Parameter parameter = new Parameter();

        public Builder(String url, String title) {
            parameter.url = url;
            parameter.title = title;
        }

        /**
         * 是否显示进度条
         */
        public Builder isShowProgress(boolean show) {
            parameter.showProgress = show;
            return this;
        }

        /**
         * 进度条样式
         */
        public Builder progressDrawable(@DrawableRes int resId) {
            parameter.progressDrawable = resId;
            return this;
        }

        /**
         * 附加对象的全部字段(按 Gson 字段名), getParam(字段名) 取回
         */
        public Builder addParams(Object bean) {
            // Each top-level field becomes one entry keyed by its Gson name, and null fields are
            // skipped under Gson's default settings. A bean that serialises to a non-object, such
            // as a String or a number, adds nothing. Repeated calls merge, and later keys
            // overwrite earlier ones.
            if (bean != null) {
                Gson gson = new Gson();
                JsonElement element = gson.toJsonTree(bean);
                if (element.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                        parameter.params.put(entry.getKey(), gson.fromJson(entry.getValue(), Object.class));
                    }
                }
            }
            return this;
        }

        public void build(Context context, Class<? extends BaseWebViewActivity> cls) {
            Intent intent = new Intent(context, cls);
            intent.putExtra(PARAMETER, new Gson().toJson(parameter));
            // Starting an activity from a non-Activity context needs a new task, otherwise Android
            // throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
