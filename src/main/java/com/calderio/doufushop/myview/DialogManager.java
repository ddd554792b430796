/*
 * Keeps at most one loading dialog and one custom or message dialog referenced, through a single
 * lazily created shared instance. Each new dialog closes the one it replaces before it is created.
 * The progress dialog is built and shown in one call. The custom dialog is built by
 * showCustomDialog and made visible only by a later showDialog call, so callers must use that
 * order. The progress reference is cleared on close, but the custom dialog stays referenced after
 * dismissal, so getmCustomDialog can still return it.
 */
package com.calderio.doufushop.myview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calderio.doufushop.R;

/**
 * 弹框管理: 网络请求的加载框, 提示框和自定义弹框(同一时间只保存一个)
 */
public class DialogManager {

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static DialogManager instance;

    /**
     * Bound to the main looper, so closes posted from background threads run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 加载框
     */
    private Dialog mProgressDialog;

    /**
     * 提示框或自定义弹框
     */
    private Dialog mCustomDialog;

    private DialogManager() {
    }

    /**
     * Synchronized so that two threads making the first call cannot each create an instance.
     */
    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * 显示加载框, 已有加载框时先关闭
     */
    public void showProgressDialog(Context context) {
        // Closing first means a previous loading dialog is dismissed, not just dropped while still
        // on screen with no reference left to close it.
        closeProgressDialog();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // A transparent window background leaves only the spinner visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only outside touches are blocked; cancelability is left at the Dialog default, so the
        // back key can still close it.
        dialog.setCanceledOnTouchOutside(false);
        mProgressDialog = dialog;
        dialog.show();
    }

    /**
     * 关闭加载框; 可在子线程调用, 此时转到主线程执行
     */
    public void dissMissProgressDialog() {
        // A thread without a looper gets null here and takes the posting branch, like any other
        // non-main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            closeProgressDialog();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                }
            });
        }
    }

    private void closeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when the dialog was no longer showing, for example after the back key
        // closed it, so a stale dialog is never dismissed twice.
        mProgressDialog = null;
    }

    /**
     * 显示提示框: 标题, 内容, 取消(btn_cancle_on_dialog)和确定(btn_confirm_on_dialog)按钮,
     * 两个按钮的点击都交给listener处理, 由调用方关闭弹框
     */
    public void showMessageDialogWithSingleButton(Context context, String title, String msg, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_dialog_message);
        tvTitle.setText(title);
        // TextUtils.isEmpty treats null as empty, so a missing title removes the row instead of
        // leaving a blank line.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvMessage.setText(msg);
        tvMessage.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        // Both buttons share one listener, which must tell them apart by view id; neither button
        // closes the dialog itself.
        view.findViewById(R.id.btn_cancle_on_dialog).setOnClickListener(listener);
        view.findViewById(R.id.btn_confirm_on_dialog).setOnClickListener(listener);
        // Passing true lets the back key close the message dialog.
        showCustomDialog(context, view, true);
        showDialog();
    }

    /**
     * 用传入的view准备自定义弹框(不显示), 由showDialog()显示
     *
     * @param cancelable 是否可以用返回键关闭
     */
    public void showCustomDialog(Context context, View view, boolean cancelable) {
        // The old dialog is dismissed here but only replaced, not nulled, by the assignment below.
        dissMissCustomDialog();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        mCustomDialog = dialog;
    }

    /**
     * 显示准备好的自定义弹框
     */
    public void showDialog() {
        // Does nothing before the first showCustomDialog; after a dismiss it shows the same dialog
        // again.
        if (mCustomDialog != null) {
            mCustomDialog.show();
        }
    }

    /**
     * 关闭自定义弹框
     */
    public void dissMissCustomDialog() {
        // The reference is kept, so showDialog can redisplay this dialog later.
        if (mCustomDialog != null && mCustomDialog.isShowing()) {
            mCustomDialog.dismiss();
        }
    }

    public Dialog getmCustomDialog() {
        return mCustomDialog;
    }
}
