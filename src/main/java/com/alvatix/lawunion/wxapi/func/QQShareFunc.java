/*
 * Sends share requests to QQ friends or Qzone through one Tencent SDK instance created in the
 * constructor. Each share first calls AppUtils.isAppInstalled for the QQ package, which prompts a
 * download and stops the share when QQ is absent. Otherwise the arguments are packed into a Bundle
 * under QQShare or QzoneShare keys and handed to the SDK. The bean overloads only unpack a
 * QQShareBean into the string overloads. onActivityResultData forwards an activity result to
 * Tencent.onActivityResultData, and every entry point uses the same listener fallback.
 */
package com.alvatix.lawunion.wxapi.func;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alvatix.base.utils.ContextKeep;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.lawunion.wxapi.AppUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * QQ分享
 */

public class QQShareFunc {

    private Tencent mTencent;

    public QQShareFunc() {
        // Creates one SDK instance per QQShareFunc, bound to the context from ContextKeep rather
        // than to the activity passed to each share call.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", ContextKeep.getContext());
    }

    public void shareToQQ(QQShareBean bean, FragmentActivity context, IUiListener iUiListener) {
        shareToQQ(bean.shareTitle, bean.shareSummary, bean.shareTargetUrl, bean.shareImageUrl, bean.shareImageLocalUrl,
                bean.shareAppName, bean.shareType, context, iUiListener);
    }

    /**
     * QQ 好友分享
     *
     * @param shareTitle         分享标题
     * @param shareSummary       分享摘要
     * @param shareTargetUrl     我们点击新闻的时候需要跳转到的连接
     * @param shareImageUrl      网络图片地址 或 sdcard上的图片
     * @param shareImageLocalUrl 本地图片
     * @param shareAppName       本应用的名称
     * @param shareType          分享类型，为 null 时使用默认分享(图文分享)
     * @param context            上下文
     * @param iUiListener        回调监听
     */
    public void shareToQQ(String shareTitle, String shareSummary, String shareTargetUrl, String shareImageUrl,
                          String shareImageLocalUrl, String shareAppName, Integer shareType, final FragmentActivity context,
                          IUiListener iUiListener) {
        if (!AppUtils.isAppInstalled(context, "com.tencent.mobileqq", true,
                "是否下载并安装qq?", "https://im.qq.com/")) {
            return;
        }

        Bundle params = new Bundle();
        // A null shareType falls back to SHARE_TO_QQ_TYPE_DEFAULT, the image-and-text share
        // described in the Javadoc.
        if (shareType != null) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, shareType);
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        }
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareSummary);
        // At most one image key is sent. A network or sdcard URL takes priority, the local path is
        // used only when shareImageUrl is null, and with both null no image key is set.
        if (shareImageUrl != null) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareImageUrl);//优先使用
        } else if (shareImageLocalUrl != null) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareImageLocalUrl);//shareImageUrl 为 null 时使用
        }
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareTargetUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, shareAppName);
        // A null listener falls back to the iUiListener field. Field initializers run during
        // construction, so the field is set before any share can be called.
        mTencent.shareToQQ(context, params, iUiListener == null ? this.iUiListener : iUiListener);
    }


    public void shareToQzone(QQShareBean bean, FragmentActivity context, IUiListener iUiListener) {
        shareToQzone(bean.shareTitle, bean.shareSummary, bean.shareTargetUrl, bean.shareImageUrlList, context, iUiListener);
    }

    /**
     * QQ 空间分享
     *
     * @param shareTitle      分享标题
     * @param shareSummary    分享摘要
     * @param shareTargetUrl  我们点击新闻的时候需要跳转到的链接
     * @param shareImageList 网络图片地址 或 sdcard上的图片
     * @param context         上下文
     * @param iUiListener     回调监听
     */
    public void shareToQzone(String shareTitle, String shareSummary, String shareTargetUrl, ArrayList<String> shareImageList, final FragmentActivity context, IUiListener iUiListener) {
        if (!AppUtils.isAppInstalled(context, "com.tencent.mobileqq", true,
                "是否下载并安装qq?", "https://im.qq.com/")) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, 0);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, shareTitle);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, shareSummary);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareTargetUrl);
        // A null image list is replaced with an empty list, so the image key is always present in
        // the Bundle.
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, shareImageList == null ? new ArrayList<>() : shareImageList);
        mTencent.shareToQzone(context, params, iUiListener == null ? this.iUiListener : iUiListener); 
    }


    public void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener iUiListener) {
        // Passes the result to the SDK with the same null-listener fallback as the share methods,
        // so results can reach the built-in tips.
        Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener == null ? this.iUiListener : iUiListener);
    }


    /**
     * Default listener: success and cancel show fixed short tips, and an error shows the SDK's
     * errorMessage text.
     */
    private IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Tip.showShort("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            Tip.showShort(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            Tip.showShort("取消分享");
        }
    };
}
