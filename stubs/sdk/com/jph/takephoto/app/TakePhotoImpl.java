// Stand-in for the TakePhoto library (com.jph.takephoto) class TakePhotoImpl. Small working
// replacement: it starts the system camera (MediaStore.ACTION_IMAGE_CAPTURE into the given file
// Uri) or gallery (ACTION_PICK / ACTION_GET_CONTENT, image/*) from the activity, and turns the
// result into a TResult holding file paths. A picked content Uri is copied to a file first. There
// is no crop step and no orientation fix: CropOptions and TakePhotoOptions are accepted as given.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Each pick call records outUri and limit and starts a system activity under its own request code.
 * onSaveInstanceState and onCreate carry those two fields across recreation of the activity.
 * onActivityResult reads them to turn the camera file or the returned Uris into the TResult handed
 * to the listener.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int RC_CAPTURE = 0x7a01;
    private static final int RC_GALLERY = 0x7a02;
    private static final int RC_MULTIPLE = 0x7a03;
    private static final String KEY_OUT_URI = "takephoto.outUri";
    private static final String KEY_LIMIT = "takephoto.limit";

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private TakePhotoOptions options;
    private Uri outUri;
    private int limit;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        this.outUri = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(intent, RC_MULTIPLE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outUri = outPutUri;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, RC_GALLERY);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        start(intent, RC_CAPTURE);
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outUri = savedInstanceState.getParcelable(KEY_OUT_URI);
            limit = savedInstanceState.getInt(KEY_LIMIT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUT_URI, outUri);
        outState.putInt(KEY_LIMIT, limit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CAPTURE && requestCode != RC_GALLERY && requestCode != RC_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == RC_CAPTURE) {
                File photo = outUri == null ? null : new File(outUri.getPath());
                if (photo == null || photo.length() == 0) {
                    throw new IOException("the camera saved no photo");
                }
                images.add(new TImage(photo.getPath()));
            } else {
                ArrayList<Uri> picked = new ArrayList<>();
                int max = requestCode == RC_MULTIPLE ? limit : 1;
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && i < max; i++) {
                        picked.add(clip.getItemAt(i).getUri());
                    }
                } else if (data != null && data.getData() != null) {
                    picked.add(data.getData());
                }
                if (picked.isEmpty()) {
                    throw new IOException("no picture was picked");
                }
                for (int i = 0; i < picked.size(); i++) {
                    images.add(new TImage(toFile(picked.get(i), i)));
                }
            }
        } catch (IOException e) {
            listener.takeFail(new TResult(images), e.getMessage());
            return;
        }
        listener.takeSuccess(new TResult(images));
    }

    private void start(Intent intent, int requestCode) {
        try {
            contextWrap.getActivity().startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(new ArrayList<TImage>()), "no app can take the picture");
        }
    }

    /**
     * The picked picture as a file path: a file Uri as it is, unless outUri asks for a copy; any
     * other Uri is copied to outUri, or to a new file in the cache dir.
     */
    private String toFile(Uri picked, int index) throws IOException {
        if (outUri == null && "file".equals(picked.getScheme())) {
            return picked.getPath();
        }
        Activity activity = contextWrap.getActivity();
        File target = outUri != null ? new File(outUri.getPath())
                : new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(picked);
        if (in == null) {
            throw new IOException("cannot read " + picked);
        }
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return target.getPath();
    }
}
