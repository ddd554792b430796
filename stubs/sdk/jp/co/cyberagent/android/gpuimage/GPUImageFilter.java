// Stand-in for GPUImage for Android 1.x class jp.co.cyberagent.android.gpuimage.GPUImageFilter: the
// plain filter (the picture as it is). Only its type is used here: it is handed to the Netease
// capture stand-in, which renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    public GPUImageFilter() {
    }
}
