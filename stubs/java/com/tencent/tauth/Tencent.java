// Stand-in for the QQ open SDK (not served here): a share service, so QQ answers as not installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shares never reach QQ: each one only reports error -6 to a non-null listener, unlike the real
 * SDK.
 */
public class Tencent {

    private static final int ERROR_NOT_INSTALLED = -6;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void notInstalled(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ未安装"));
        }
    }
}
