/*
 * onResult(String, ...) receives a failure message; onResult(R, ...) receives the loaded resource.
 */
package boge.ylbztj.selector_media.utils.image;

/**
 * @Describe 请求结果监听
 */
public interface ResultListener<R>{
    boolean onResult(String error, boolean isFirstResource);
    boolean onResult(R result, boolean isFirstResource);
}
