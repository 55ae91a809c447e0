/*
 * Interprets a server response for an activity or fragment caller and returns true only for code
 * 0. Other codes show a short tip and return false, and a null response is reported as a server
 * error. Code 1001 also clears the base user manager and opens LoginActivity for a result under
 * REQ_LOGIN. The caller's onActivityResult can then recognise the login outcome by that request
 * code. The two overloads differ only in which component starts the login screen.
 */
package com.alvatix.lawunion.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.lawunion.register.LoginActivity;
import com.alvatix.network.lawunion.rec.BaseRec;

public class VerifyCodeUtils {

    public static final int REQ_LOGIN = 0x9988;

    /**
     * 异常处理
     *
     * @param act
     * @param rec
     */
    public static boolean dispose(Activity act, BaseRec rec) {
        if (rec == null) {
            Tip.showShort("服务端错误");
            return false;
        }
        switch (rec.getCode()) {
            case 0://成功
                return true;
            case 1001:
                BaseMgrImpl.getInstance().getUserMgr().clear();
                Tip.showShort("当前登录已失效，请重新登录！");
                act.startActivityForResult(new Intent(act, LoginActivity.class), REQ_LOGIN);
                break;
            default:
                Tip.showShort(rec.getMsg());
                break;
        }
        return false;
    }

    /**
     * 异常处理
     *
     * @param rec
     */
    public static boolean dispose(Fragment fmt, BaseRec rec) {
        if (rec == null) {
            Tip.showShort("服务端错误");
            return false;
        }
        switch (rec.getCode()) {
            case 0://成功
                return true;
            case 1001:
                BaseMgrImpl.getInstance().getUserMgr().clear();
                Tip.showShort("当前登录已失效，请重新登录！");
                // Starting from the fragment routes the result to the fragment's own
                // onActivityResult. The intent takes its context from fmt.getContext().
                fmt.startActivityForResult(new Intent(fmt.getContext(), LoginActivity.class), REQ_LOGIN);
                break;
            default:
                Tip.showShort(rec.getMsg());
                break;
        }
        return false;
    }
}
