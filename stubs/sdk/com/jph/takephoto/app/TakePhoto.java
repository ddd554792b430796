// Stand-in for the TakePhoto library (com.jph.takephoto) interface TakePhoto: picks a picture
// from the camera or the gallery and reports it to a TakeResultListener. Small working
// replacement, implemented by TakePhotoImpl.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

public interface TakePhoto {

    /** Picks up to limit pictures from the system gallery. */
    void onPickMultiple(int limit);

    /** Picks one picture from the system gallery; it is saved to outPutUri (a file Uri). */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Takes a photo with the system camera into outPutUri (a file Uri). */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void setTakePhotoOptions(TakePhotoOptions options);

    /** Restores a pick in progress from the state saved by onSaveInstanceState. */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** Turns the result of a pick started here into a takeSuccess, takeFail or takeCancel call. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
