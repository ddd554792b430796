/*
 * The static sDialog holds the one dialog; show closes any earlier one before opening a new one.
 */
package com.calderio.doufushop.myview;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 带文字的加载框, 同一时间只保留一个, 用 closeDialog 关闭.
 */
public class CustomProgressDialog extends ProgressDialog {

    /**
     * Null whenever no dialog is open.
     */
    private static CustomProgressDialog sDialog;

    private CustomProgressDialog(Context context) {
        super(context);
    }

    /**
     * 关掉之前的加载框, 显示一个新的并返回它
     */
    public static CustomProgressDialog show(Context context, String message) {
        closeDialog();
        sDialog = new CustomProgressDialog(context);
        sDialog.setMessage(message);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
        return sDialog;
    }

    public static void closeDialog() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so the next closeDialog does nothing.
            sDialog = null;
        }
    }
}
