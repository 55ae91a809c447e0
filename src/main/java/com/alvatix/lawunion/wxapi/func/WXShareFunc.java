/*
 * Shares a web page link to WeChat through the open SDK, as a chat message, a timeline post or a
 * favorite, depending on the share type. The message is built from the bean's URL, title and
 * description, and it gets an 80x80 thumbnail. The thumbnail comes from a bitmap the caller passes
 * in, from a logo URL or from a drawable resource. When only a URL is given, Glide loads it
 * asynchronously and the method calls itself again with a new bean holding the loaded bitmap, or
 * null on failure. That second call does the actual send.
 */
package com.alvatix.lawunion.wxapi.func;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alvatix.lawunion.wxapi.AppUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXShareFunc {

    private static final int THUMB_SIZE = 80;
    private static IWXAPI api;

    private static String buildTransaction(String code) {
        // Only ever called with null here, so the transaction id is just the current time in
        // milliseconds as a string. With a code such as "img", the code is prefixed to those
        // digits.
        return (code == null) ? String.valueOf(System.currentTimeMillis()) : code + System.currentTimeMillis();
    }

    /**
     * @param type  0-微信、1-朋友圈、2-收藏
     */
    public static void shareWX(FragmentActivity activity, @ShareType int type, WXShareBean bean) {

        // The static api is recreated on every call, before the install check, and the final send
        // uses it.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);

        // If WeChat is not installed, the method returns silently and nothing is sent.
        if (!AppUtils.isWXAppInstalled(activity)) return;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = bean.getShareUrl();
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = bean.getTitle();
        msg.description = bean.getDesc();

        // A one-element array, so that the anonymous Glide target can store the loaded bitmap into
        // it.
        final Bitmap[] bmp = new Bitmap[1];
        // Thumbnail source priority is the ready bitmap first, then the logo URL, then the icon
        // resource id.
        if (bean.getShareLogo() != null) {
            bmp[0] = bean.getShareLogo();
        } else if (bean.getShareLogoUrl() != null) {
            Glide.with(activity)
                    .load(bean.getShareLogoUrl())
                    .apply(RequestOptions.placeholderOf(bean.getShareIcon())
                            .error(bean.getShareIcon()))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Renders the loaded drawable into a new ARGB bitmap at its intrinsic
                            // size, so that it can be scaled below like any other source.
                            bmp[0] = Bitmap.createBitmap(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bmp[0]);
                            resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            resource.draw(canvas);
                            // 图片加载完成后再分享
                            shareWX(activity, type, new WXShareBean(bean.getShareUrl(), bean.getShareIcon(), bean.getTitle(), bean.getDesc(), bmp[0]));
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            shareWX(activity, type, new WXShareBean(bean.getShareUrl(), bean.getShareIcon(), bean.getTitle(), bean.getDesc(), null));
                        }
                    });
            // This call ends without sending; the Glide callbacks re-enter shareWX, and that call
            // sends the message.
            return;
        } else {
            // decodeResource can yield null, and then the message goes out without thumbData.
            bmp[0] = BitmapFactory.decodeResource(activity.getResources(), bean.getShareIcon());
        }
        if (bmp[0] != null) {
            // Scales to exactly 80x80 whatever the aspect ratio; Android may return the same
            // bitmap if it is already that size.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp[0], THUMB_SIZE, THUMB_SIZE, true);
            // 调用方的图片由调用方管理
            if (bmp[0] != bean.getShareLogo() && bmp[0] != thumbBmp) {
                bmp[0].recycle();
            }
            if (thumbBmp != null && !thumbBmp.isRecycled()) {
                // The flag is false only when the thumbnail is the caller's own bitmap, which
                // happens when that bitmap was already 80x80.
                msg.thumbData = Util.bmpToByteArray(thumbBmp, thumbBmp != bean.getShareLogo());
            }
        }
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(null);
        req.message = msg;
        // Maps ShareType to the SDK scene; any other value returns without sending.
        switch (type) {
            case ShareType.shareWeChat:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case ShareType.shareTimeLine:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case ShareType.shareFavorite:
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            default:
                return;
        }
        api.sendReq(req);
    }


    /**
     * 分享类型，微信好友、朋友圈、收藏
     */
    @IntDef({ShareType.shareWeChat, ShareType.shareTimeLine, ShareType.shareFavorite})
    public @interface ShareType {
        int shareWeChat = 0;
        int shareTimeLine = 1;
        int shareFavorite = 2;
    }
}
