/*
 * Receives callbacks from the WeChat app. The SDK's handleIntent decodes each incoming intent and
 * dispatches it to onReq for requests started by WeChat, or to onResp for the result of a login
 * (SendAuth) or share sent earlier. onCreate builds the IWXAPI instance and handles the first
 * intent, and onNewIntent reuses that instance for later intents. Results are reported with a
 * Toast, and most branches then finish the activity.
 */
package com.alvatix.lawunion.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alvatix.lawunion.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        // api must be assigned here because onNewIntent uses it without creating its own.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // An exception while decoding the launch intent is only printed, so the activity stays
        // open on its layout.
        try{
            api.handleIntent(getIntent(), this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Calling setIntent keeps getIntent() in step with the newest intent before it is
        // dispatched.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Only the get-message and show-message commands are acted on; every other request type
        // falls through to default and is ignored.
        switch (req.getType()) {
        case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
            goToGetMsg();                
            break;
        case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
            goToShowMsg((ShowMessageFromWX.Req) req);
            break;
        default:
            break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        System.out.println("&&&&&&&&&&&&&");
        System.out.println("resp="+resp.errCode);
      // Results are split first by error code and then by response type. A SendAuth.Resp means a
      // login; anything else is treated as a share, which chooses the toast text.
      switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            // A successful login returns here without a toast and without finishing, unlike every
            // other branch.
            if (resp instanceof SendAuth.Resp){
                System.out.println(">>>>>>resp instanceof SendAuth.Resp");
                return;
            }else{
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                this.finish();
            }
            return;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            if (resp instanceof SendAuth.Resp){
                System.out.println(">>>>>>resp instanceof SendAuth.Resp");
                Toast.makeText(this, "用户取消", Toast.LENGTH_LONG).show();
                this.finish();
            }else{
                Toast.makeText(this, "用户取消", Toast.LENGTH_LONG).show();
                this.finish();
            }
            return;
        // This branch and the default branch show the same messages: login failure for SendAuth
        // responses and share failure otherwise.
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            if (resp instanceof SendAuth.Resp){
                System.out.println(">>>>>>resp instanceof SendAuth.Resp");
                Toast.makeText(this, "登录失败", Toast.LENGTH_LONG).show();
                this.finish();
            }else{
                Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                this.finish();
            }
            return;
        default:
          if (resp instanceof SendAuth.Resp){
              System.out.println(">>>>>>resp instanceof SendAuth.Resp");
              Toast.makeText(this, "登录失败", Toast.LENGTH_LONG).show();
              this.finish();
          }else{
              Toast.makeText(this, "分享失败 ", Toast.LENGTH_LONG).show();
              this.finish();
          }
          break;
      }
    }

    private void goToGetMsg() {
        Toast.makeText(this, "goToGetMsg",
                Toast.LENGTH_LONG).show();
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;       
        // The cast assumes the shown message carries a WXAppExtendObject; any other media object
        // type throws a ClassCastException.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
        
        StringBuffer msg = new StringBuffer(); 
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);
    }

}
