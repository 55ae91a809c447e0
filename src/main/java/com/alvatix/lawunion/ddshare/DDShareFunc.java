/*
 * Builds share requests for the DingTalk share SDK from a DDShareBean, in three variants: a web
 * page link, an image, and a DDZhiFuBaoMesseage link. Each static method creates an IDDShareApi
 * and returns silently when AppUtils reports the app is not installed. Otherwise it wraps a
 * message object in a DDMediaMessage inside a SendMessageToDD.Req and sends it with sendReqToDing
 * or sendReq, depending on isShareToSession. No state is kept between calls, so every call builds
 * its own API object and request.
 */
package com.alvatix.lawunion.ddshare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDZhiFuBaoMesseage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.alvatix.lawunion.wxapi.AppUtils;

public class DDShareFunc {

    /*
     * 钉钉分享功能(链接)
     * @param activity 上下文
     * @param ddShareBean 分享内容实体类
     * @param isShareToSession true:通过 sendReqToDing 发送, false:通过 sendReq 发送
     */
    public static void shareDD(FragmentActivity activity, DDShareBean ddShareBean, boolean isShareToSession) {

        String APP_ID = "YOUR_DINGTALK_APP_ID";
        //获取DDShareApi
        IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(activity, APP_ID, true);
        //钉钉未安装则直接返回
        if (!AppUtils.isDDAppInstalled(activity)) {
            return;
        }

        //初始化一个IDDWebpageMessage并填充网页链接
        DDWebpageMessage webPageMessage = new DDWebpageMessage();
        webPageMessage.mUrl = ddShareBean.getShareUrl();
        //初始化一个DDMediaMessage 并用IDDWebpageMessage填充
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webPageMessage;
        mediaMessage.mTitle = ddShareBean.getTitle();
        mediaMessage.mContent = ddShareBean.getContent();
        // Thumbnail precedence is URL first, then the caller's Bitmap, then the drawable resource
        // id from getShareIcon. For example, a bean with both a logo URL and a Bitmap sets only
        // mThumbUrl, and the Bitmap is ignored.
        if (ddShareBean.getShareLogoUrl() != null) {
            mediaMessage.mThumbUrl = ddShareBean.getShareLogoUrl();
        } else if (ddShareBean.getShareLogo() != null) {
            mediaMessage.setThumbImage(ddShareBean.getShareLogo());
        } else {
            // The Bitmap decoded from the resource goes to setThumbImage and is not recycled here,
            // unlike in shareDDForImage.
            mediaMessage.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), ddShareBean.getShareIcon()));
        }
        //初始化分享请求
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        //发送
        if (isShareToSession) {
            // isShareToSession only chooses which SDK call sends the request; the request content
            // is the same either way.
            ddShareApi.sendReqToDing(req);
        } else {
            ddShareApi.sendReq(req);
        }
    }

    /**
     * 钉钉分享功能(图片)
     * @param activity 上下文
     * @param ddShareBean 分享内容实体类
     * @param isShareToSession true:通过 sendReqToDing 发送, false:通过 sendReq 发送
     */
    public static void shareDDForImage(FragmentActivity activity, DDShareBean ddShareBean, boolean isShareToSession) {

        String APP_ID = "YOUR_DINGTALK_APP_ID";
        //获取DDShareApi
        IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(activity, APP_ID, true);
        //钉钉未安装则直接返回
        if (!AppUtils.isDDAppInstalled(activity)) {
            return;
        }

        DDImageMessage imageMessage;
        // With a logo URL, the image is shared by reference through mImageUrl, so no Bitmap is
        // decoded or recycled.
        if (ddShareBean.getShareLogoUrl() != null) {
            //初始化一个IDDImageMessage
            imageMessage = new DDImageMessage();
            imageMessage.mImageUrl = ddShareBean.getShareLogoUrl();
        } else {
            Bitmap bmp = ddShareBean.getShareLogo();
            // The resource icon is decoded only when the caller gave no Bitmap. decodeResource can
            // return null, which is why the recycle check below tests bmp for null.
            if (ddShareBean.getShareLogo() == null) {
                bmp = BitmapFactory.decodeResource(activity.getResources(), ddShareBean.getShareIcon());
            }
            //初始化一个IDDImageMessage并填充图片
            imageMessage = new DDImageMessage(bmp);
            // Only a Bitmap decoded in this method is recycled, after DDImageMessage has been
            // built from it. The identity comparison with getShareLogo leaves the caller's own
            // Bitmap alone.
            if (bmp != null && bmp != ddShareBean.getShareLogo()) {// 调用方的图片由调用方管理
                bmp.recycle();
            }
        }
        //初始化一个DDMediaMessage并用IDDImageMessage填充
        DDMediaMessage mediaMessage = new DDMediaMessage();
        // Unlike the link variants, no title, content or thumbnail is set, so the image object
        // alone makes up the message.
        mediaMessage.mMediaObject = imageMessage;
        //初始化分享请求
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        //发送
        if (isShareToSession) {
            ddShareApi.sendReqToDing(req);
        } else {
            ddShareApi.sendReq(req);
        }
    }

    /**
     * 钉钉分享功能(支付宝)
     * @param activity 上下文
     * @param ddShareBean 分享内容实体类
     * @param isShareToSession true:通过 sendReqToDing 发送, false:通过 sendReq 发送
     */
    public static void shareDDForZFB(FragmentActivity activity, DDShareBean ddShareBean, boolean isShareToSession) {

        String APP_ID = "YOUR_DINGTALK_APP_ID";
        //获取DDShareApi
        IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(activity, APP_ID, true);
        //钉钉未安装则直接返回
        if (!AppUtils.isDDAppInstalled(activity)) {
            return;
        }

        //初始化一个IDDZhiFuBaoMesseage并填充网页链接
        DDZhiFuBaoMesseage messeage = new DDZhiFuBaoMesseage();
        messeage.mUrl = ddShareBean.getShareUrl();
        //初始化一个DDMediaMessage 并用IDDZhiFuBaoMesseage填充
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = messeage;
        mediaMessage.mTitle = ddShareBean.getTitle();
        mediaMessage.mContent = ddShareBean.getContent();
        // Thumbnail precedence matches shareDD: logo URL, then the caller's Bitmap, then the
        // decoded resource icon.
        if (ddShareBean.getShareLogoUrl() != null) {
            mediaMessage.mThumbUrl = ddShareBean.getShareLogoUrl();
        } else if (ddShareBean.getShareLogo() != null) {
            mediaMessage.setThumbImage(ddShareBean.getShareLogo());
        } else {
            mediaMessage.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), ddShareBean.getShareIcon()));
        }
        //初始化分享请求
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        //发送
        if (isShareToSession) {
            ddShareApi.sendReqToDing(req);
        } else {
            ddShareApi.sendReq(req);
        }
    }

}
