/*
 * Shows a dialog for choosing a picture, either from the camera or from an image selector
 * activity, and can then launch a crop to a 200x200 square. Clicks on the rows go through the
 * single onClick handler. The camera and gallery actions first request runtime permissions and act
 * only in the granted callback. The camera and crop flows share imageTempPath and imageTempUri:
 * each sets a new timestamped path, then updateImageTempUri turns it into the Uri passed to the
 * other app. Results return to the Activity's onActivityResult under CAMERA_REQUEST_CODE or
 * CROP_REQUEST_CODE, and getImageTempPath names the written file.
 */
package zjdf.galrevo.view.picker;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.List;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.activity.ylbzydj.YlbZtjSelectorImageActivity;
import job.utils.FileUtils;
import job.utils.LogUtils;
import job.utils.PermissionRequester;
import zjdf.galrevo.widget.T;

/**
 * Function:简历头像图标选择提示dialog
 */
@SuppressWarnings("all")
public class PictureChooseDialog implements View.OnClickListener {

    /**
     * These codes go to startActivityForResult so onActivityResult can tell a capture from a crop,
     * which means the two values must stay distinct.
     */
    public final static int CAMERA_REQUEST_CODE = 3111;//开启相机请求码
    public final static int CROP_REQUEST_CODE = 7576;//裁剪请求码

    /**
     * Suffix for each generated file, for example
     * <cache>/ylbztjimage/<millis>_camera_temp_image.jpg for a capture or
     * <dir>/crop_<millis>_camera_temp_image.jpg for a crop.
     */
    public final static String CAMERA_TEMP_IMAGE_NAME = "_camera_temp_image.jpg";//相机图片暂时名称

    private Context context;
    private Dialog dialog;
    private View rootView;
    private View mainView;
    private TextView firstItem;
    private TextView secondItem;
    private TextView cancelItem;
    /**
     * Starts empty and is overwritten on each capture or crop, so after a crop it points at the
     * crop output rather than the camera file.
     */
    private String imageTempPath = "";//临时相机图片的路径
    private Uri imageTempUri;//相机/截图图片存取机图片uri

    public PictureChooseDialog(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        dialog = new Dialog(context, R.style.ylb_ztj_bottom_dialog);
        dialog.setContentView(R.layout.ylb_ztj_custom_dialog_picture_choose);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        // 实现点击弹出输入框时输入法不会遮挡输入框
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 去除状态栏（即通知栏）
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A full-screen window makes the root view cover the screen, so a tap outside the main
        // panel lands on the root view and dismisses the dialog.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setDimAmount(0.3f);
        dialog.setCanceledOnTouchOutside(true);
        rootView = dialog.findViewById(R.id.ylb_ztj_root_view);
        mainView = dialog.findViewById(R.id.ylb_ztj_main_view);
        firstItem = (TextView) dialog.findViewById(R.id.ylb_ztj_item_first);
        secondItem = (TextView) dialog.findViewById(R.id.ylb_ztj_item_second);
        cancelItem = (TextView) dialog.findViewById(R.id.ylb_ztj_item_cancel);
        rootView.setOnClickListener(this);
        // The listener makes the main panel clickable, so taps inside it are consumed there
        // instead of reaching the root view's dismiss.
        mainView.setOnClickListener(this);
        cancelItem.setOnClickListener(this);
        firstItem.setOnClickListener(this);
        secondItem.setOnClickListener(this);
    }

    private void openCamera() {
        if (context == null) return;
        // Returns silently when the context is not an Activity, because both the permission
        // request and startActivityForResult need one.
        if (!(context instanceof Activity)) return;
        PermissionRequester.with((Activity) context)
                .setCallback(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        String cachePath = getImageCacheDir(context);
                        // A new millisecond timestamp per capture keeps earlier photos from being
                        // overwritten. The path must be set before updateImageTempUri, which reads
                        // it.
                        imageTempPath = cachePath + "/" + System.currentTimeMillis() + CAMERA_TEMP_IMAGE_NAME;
                        updateImageTempUri();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // With EXTRA_OUTPUT the camera app writes the full photo to this Uri
                        // instead of returning a thumbnail.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageTempUri);
                        ((Activity) context).startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        T.showCustomToast(context, 0, "请设置权限", 0);
                    }
                })
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.CAMERA);
    }

    private void openGallery() {
        if (context == null) return;
        if (!(context instanceof Activity)) return;
        PermissionRequester.with((Activity) context)
                .setCallback(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        YlbZtjSelectorImageActivity.start((Activity) context);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        T.showCustomToast(context, 0, "上传图片需要存储权限才能操作", 0);
                    }
                })
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public String getImageTempPath() {
        return imageTempPath;
    }

    public void showDialog() {
        if (dialog != null)
            dialog.show();
    }

    @Override
    public void onClick(View v) {
        //点击其它区域
        if (v.getId() == R.id.ylb_ztj_main_view) {
            return;
        } else if (v.getId() == R.id.ylb_ztj_root_view) {
            dismissDialog();
        } else if (v.getId() == R.id.ylb_ztj_item_cancel) {
            dismissDialog();
        } else if (v.getId() == R.id.ylb_ztj_item_first) {
            // The camera row opens before dismissing, while the gallery row dismisses first; in
            // both, the launch itself happens in the permission callback.
            openCamera();
            dismissDialog();
        } else if (v.getId() == R.id.ylb_ztj_item_second) {
            dismissDialog();
            openGallery();
        }
    }

    /**
     * 关闭选择dialog
     */
    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * 获取图片缓存目录
     */
    public String getImageCacheDir(Context context) {
        // Stays empty when the directory cannot be created, and openCamera then builds a path that
        // begins with a bare slash.
        String dirPath = "";
        File dir = new File(context.getExternalCacheDir() + "/ylbztjimage");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (dir.exists()) {
            dirPath = dir.getPath();
        }
        return dirPath;
    }


    /**
     * 获取图片旋转角度
     *
     * @param fileUri
     * @return 旋转角度 0 或 90 或 180 或 270
     */
    public static int getImageRotationDegree(String fileUri) {
        // Stays 0 for an empty path, a file ExifInterface cannot open, or a missing orientation
        // tag (read as -1), so the result is always 0, 90, 180 or 270.
        int degree = 0;
        if (TextUtils.isEmpty(fileUri)) {
            return degree;
        }
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(fileUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exif != null) {
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            degree = PictureChooseDialog.readPictureDegree(ori);
        }
        Logger.d(LogUtils.TAG, "degree:" + degree);
        return degree;
    }

    /**
     * 读取照片旋转角度
     *
     * @param orientation 角度
     * @return 角度
     */
    private static int readPictureDegree(int orientation) {
        int degree = 0;
        // Only the three plain rotation values map to angles; every other orientation value,
        // mirrored ones included, gives 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                break;
        }
        return degree;
    }

    /**
     * 更新存取相机图片的文件路径
     */
    public void updateImageTempUri() {
        File imageFile = new File(imageTempPath);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            imageTempUri = FileProvider.getUriForFile(context.getApplicationContext(), "zjdf.galrevo.fileprovider", imageFile);//通过FileProvider创建一个content类型的Uri
        } else {
            imageTempUri = Uri.fromFile(imageFile);
        }
        Logger.d(LogUtils.TAG, "mImageTempPath:" + imageTempPath);
        Logger.d(LogUtils.TAG, "mImageTempUri:" + imageTempUri);
    }


    /**
     * 裁剪图片
     *
     * @param path
     */
    public void cropImageByPath(String path) {
        if (TextUtils.isEmpty(path)) return;
        Uri uri = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // Same FileProvider authority as updateImageTempUri, applied here to the source image
            // instead of the output file.
            uri = FileProvider.getUriForFile(context, "zjdf.galrevo.fileprovider", new File(path));//通过FileProvider创建一个content类型的Uri
        } else {
            uri = Uri.fromFile(new File(path));
        }
        cropImage(uri);
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    public void cropImage(Uri uri) {
        // Does nothing for a null Uri; otherwise it needs an Activity context, because the launch
        // casts the context to Activity.
        if (uri != null) {
            Logger.d(LogUtils.TAG, "uri:" + uri);
            // On Android 10 and later the output goes under FileUtils.getCropImageDir() instead of
            // the external cache folder, and both branches name it
            // crop_<millis>_camera_temp_image.jpg.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {//适配android 10版本
                imageTempPath = FileUtils.getCropImageDir() + "/crop_" + System.currentTimeMillis() + CAMERA_TEMP_IMAGE_NAME;
            } else {
                String cachePath = getImageCacheDir(context);
                imageTempPath = cachePath + "/crop_" + System.currentTimeMillis() + CAMERA_TEMP_IMAGE_NAME;
            }
            Logger.d(LogUtils.TAG, "mImageTempPath:" + imageTempPath);
            updateImageTempUri();
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // Grant flags also apply to URIs in the intent's ClipData. Setting the output Uri as
            // ClipData below therefore lets the crop app write to imageTempUri as well as read the
            // source.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "true");
            //裁剪框的比例，1：1
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            //裁剪后输出图片的尺寸大小
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            // With return-data false no bitmap comes back in the result intent; the cropped JPEG
            // goes to imageTempUri, which matches getImageTempPath.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageTempUri);
            intent.setClipData(ClipData.newRawUri(null, imageTempUri));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            ((Activity) context).startActivityForResult(intent, CROP_REQUEST_CODE);
        }
    }
}
