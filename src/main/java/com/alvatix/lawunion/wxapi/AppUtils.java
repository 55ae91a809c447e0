/*
 * Checks whether a third-party app is installed before the caller hands work off to it. When the
 * app is absent, it shows a CommonDialog whose confirm button opens a download page through an
 * ACTION_VIEW intent. Each check returns at once, because the dialog is shown on the activity's
 * support fragment manager and does not block. A false result therefore only tells the caller to
 * stop, and any download happens later if the user confirms. The confirm listener captures the
 * activity passed in and uses it to start that intent.
 */
package com.alvatix.lawunion.wxapi;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.alvatix.base.dialog.CommonDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class AppUtils {

    /**
     * 是否安装钉钉app
     */
    public static boolean isDDAppInstalled(FragmentActivity activity) {
        // Support is judged through the DingTalk share SDK's isDDSupportAPI rather than by looking
        // up a package name.
        final IDDShareApi api = DDShareApiFactory.createDDShareApi(activity, "YOUR_DD_APP_ID",
                true);
        if (!api.isDDSupportAPI()) {
            new CommonDialog().setData("提示", "是否下载并安装钉钉?", null, null).setListener(new CommonDialog
                    .OnConfirmClickListener() {

                @Override
                public void onConfirm(View view) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("http://www.dingtalk.com/index.html");
                    intent.setData(content_url);
                    activity.startActivity(intent);
                }
            }).show(activity.getSupportFragmentManager(), "");

            return false;
        }

        return true;
    }

    /**
     * 是否安装微信app
     */
    public static boolean isWXAppInstalled(FragmentActivity activity) {
        // Relies on the WeChat SDK's own isWXAppInstalled check instead of scanning installed
        // packages.
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        if (!iwxapi.isWXAppInstalled()) {
            new CommonDialog().setData("提示", "是否下载并安装微信?", null, null).setListener(new CommonDialog
                    .OnConfirmClickListener() {

                @Override
                public void onConfirm(View view) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("https://weixin.qq.com");
                    intent.setData(content_url);
                    activity.startActivity(intent);
                }
            }).show(activity.getSupportFragmentManager(), "");

            return false;
        }

        return true;
    }

    /**
     * 是否安装了指定app
     */
    public static boolean isAppInstalled(FragmentActivity activity, String packageName,
                                         boolean showDownloadDialog, String message, String downUrl) {
        // An empty name is rejected as well as a null one, with an unchecked exception thrown
        // before any lookup.
        if (TextUtils.isEmpty(packageName)) {
            throw new RuntimeException("packageName cannot be null");
        }

        // Flag 0 requests only basic package info, which is enough for a name match. The
        // comparison below ignores case, so "COM.tencent.mobileqq" matches "com.tencent.mobileqq".
        List<PackageInfo> pinfo = activity.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (packageName.equalsIgnoreCase(pinfo.get(i).packageName)) {
                    return true;
                }
            }
        }

        // With showDownloadDialog false the method is a silent lookup. message and downUrl are
        // used only on this path, and downUrl is parsed only when the user taps confirm.
        if (showDownloadDialog) {
            new CommonDialog().setData("提示", message, null, null).setListener(new CommonDialog
                    .OnConfirmClickListener() {

                @Override
                public void onConfirm(View view) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(downUrl);
                    intent.setData(content_url);
                    activity.startActivity(intent);
                }
            }).show(activity.getSupportFragmentManager(), "");
        }
        // Reached whenever no installed package matched, whether or not a dialog was shown.
        return false;
    }
}
