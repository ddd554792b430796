/*
 * Shows a titled list dialog of two filter names and, when one is tapped, passes a freshly made
 * filter to the listener. The first item gives GPUImageFaceFilter, and any other item gives a
 * plain GPUImageFilter. Nothing is reported if the dialog is dismissed without a choice.
 */
package com.calderio.doufushop.live;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import jp.co.cyberagent.android.gpuimage.GPUImageFaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Lets the anchor choose a camera filter from a list; the chosen filter is handed to the listener.
 */
public class GPUImageFilterTools {

    /**
     * Order matters: position 0 maps to the face filter in onClick, so moving entries changes
     * which filter each name yields.
     */
    private static final String[] FILTER_NAMES = {"美颜", "原图"};

    public static void showDialog(final Context context, final OnGpuImageFilterChosenListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("选择滤镜")
                .setItems(FILTER_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds a new filter on every tap and calls the listener directly, so the
                        // listener must not be null.
                        listener.onGpuImageFilterChosenListener(which == 0 ? new GPUImageFaceFilter() : new GPUImageFilter());
                    }
                })
                .create()
                .show();
    }

    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }
}
