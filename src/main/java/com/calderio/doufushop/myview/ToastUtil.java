/*
 * Shows short toasts centred on screen through one lazily created shared instance, which holds no
 * state.
 */
package com.calderio.doufushop.myview;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 屏幕中间显示的Toast
 */
public class ToastUtil {

    private static ToastUtil instance;

    private ToastUtil() {
    }

    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    /**
     * 在屏幕中间显示一条短提示
     */
    public void toastInCenter(Context context, String msg) {
        // Each call creates a new Toast without cancelling earlier ones, so rapid calls queue one
        // after another.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
