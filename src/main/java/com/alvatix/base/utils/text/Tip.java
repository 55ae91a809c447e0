/*
 * Shows short toasts with the ContextKeep context, moving to the main thread first when called
 * from any other thread.
 */
package com.alvatix.base.utils.text;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alvatix.base.utils.ContextKeep;

/**
 * 提示(Toast)
 */
public class Tip {

    /**
     * 短提示, 可在任意线程调用
     */
    public static void showShort(final CharSequence msg) {
        // Toasts must be created on a Looper thread. Posting to the main Looper covers background
        // callers, while main-thread calls show at once without an extra hop.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ContextKeep.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ContextKeep.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
