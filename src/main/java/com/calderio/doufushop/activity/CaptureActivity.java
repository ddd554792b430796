/*
 * Scans QR codes from the camera preview. onResume opens the camera and starts preview as soon as
 * a surface exists, either directly or from surfaceCreated. onPause releases the camera and
 * detaches the callbacks, so the two methods must stay paired. Each preview frame is decoded with
 * zxing's QR reader: the first successful decode returns its text and closes the screen, while
 * frames without a code are ignored.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.calderio.doufushop.R;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.myview.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 二维码扫描: 相机预览的每一帧交给zxing识别, 识别出内容后以"SCAN_RESULT"返回给调用方(RESULT_OK);
 * 按返回键取消(RESULT_CANCELED)
 */
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private SurfaceView svPreview;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. It lets onResume start preview when
     * the surface already exists and surfaceCreated will not fire again.
     */
    private boolean hasSurface;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        getTopbar().setTitle("扫一扫");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        svPreview = (SurfaceView) findViewById(R.id.sv_capture_preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() returns null when there is no back-facing camera and throws
            // RuntimeException when the camera is busy or denied. Both cases end in the toast and
            // finish().
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastUtil.getInstance().toastInCenter(this, "无法打开相机");
            finish();
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        camera.setPreviewCallback(this);
        svPreview.getHolder().addCallback(this);
        // The surface callback was removed in onPause, so surfaceDestroyed may not have reset
        // hasSurface; the isValid() check covers that case.
        if (hasSurface && svPreview.getHolder().getSurface().isValid()) {
            startPreview(svPreview.getHolder());
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        svPreview.getHolder().removeCallback(this);
        super.onPause();
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            LogGloble.e("capture", "preview failed: " + e);
        }
    }

    /**
     * 识别一帧(NV21, 亮度在前 width*height 字节); 没有二维码时等下一帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The luminance plane needs width*height bytes. For example, a 640x480 preview needs
        // 307200 bytes of the 460800-byte NV21 frame, and shorter buffers are skipped.
        if (camera == null || data == null || data.length < previewWidth * previewHeight) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight,
                0, 0, previewWidth, previewHeight, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            // 这一帧没有可识别的二维码
        } finally {
            // Clears the reader's state after every attempt, successful or not, so one frame
            // cannot affect the next.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
