// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageFaceFilter (the beauty/skin-smoothing filter
// that ships with the Netease live-streaming bundle of GPUImage). Only its type is used here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFaceFilter extends GPUImageFilter {
    public GPUImageFaceFilter() {
    }
}
