/*
 * Single-method callback that receives an integer progress value through onProgress.
 */
package zjdf.galrevo.widget.glide;

/**
 * 需要进度的地方自行实现此接口，注册进度监听及反注册
 */

public interface ProgressListener {
    void onProgress(int progress);
}
