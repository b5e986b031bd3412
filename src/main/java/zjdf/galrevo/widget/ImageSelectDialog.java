/*
 * Runs avatar picking through startActivityForResult: show offers camera or gallery, and results
 * come back to the activity's onActivityResult under these request codes. startPhotoZoom crops a
 * given image Uri, such as getImageUri after the camera. decodeUriAsBitmap or getUserHeadFile then
 * read the crop output. Camera and crop outputs are files in the app's pictures directory, shared
 * through FileProvider with write grants. They are kept in fields between calls, so getImageUri is
 * non-null only after openCamera, and the head file exists only after startPhotoZoom. getPath maps
 * content and document Uris back to file paths through the DATA column.
 */
package zjdf.galrevo.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 头像选择：拍照（请求码 1）或从相册选择（请求码 0），再裁剪（请求码 2），裁剪结果保存为头像文件。
 */
public class ImageSelectDialog {

    public static final int REQUEST_GALLERY = 0;
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_CROP = 2;

    private final Activity activity;
    /**
     * Set by the caller; while it is false, either choice only shows a toast.
     */
    private boolean permission;
    /**
     * Set by openCamera and read by getImageUri after the camera returns.
     */
    private File cameraFile;
    private File headFile;

    public ImageSelectDialog(Activity activity) {
        this.activity = activity;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    // Checked on each tap, so setPermission may be called after show.
                    if (!permission) {
                        T.showCustomToast(activity, 0, "没有权限！", 0);
                    } else if (which == 0) {
                        openCamera();
                    } else {
                        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        activity.startActivityForResult(pick, REQUEST_GALLERY);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void openCamera() {
        // Stops with a toast when external storage is not mounted.
        if (!hasSdcard()) {
            T.showCustomToast(activity, 0, "未找到存储卡，无法存储照片！", 0);
            return;
        }
        // A name made of camera_ plus the current milliseconds gives each shot its own file.
        cameraFile = new File(imageDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this Uri; the authority string
        // must match the app's FileProvider declaration.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private File imageDir() {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to internal files.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        // The result is ignored; mkdirs also returns false when the directory already exists.
        dir.mkdirs();
        return dir;
    }

    public boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 拍照图片的 Uri */
    public Uri getImageUri() {
        // null until openCamera has created cameraFile.
        return cameraFile == null ? null : FileProvider.getUriForFile(activity, "zjdf.galrevo.fileprovider", cameraFile);
    }

    /** 裁剪为 300x300 的正方形，结果写入以 prefix 开头的头像文件 */
    public void startPhotoZoom(Uri uri, String prefix) {
        headFile = new File(imageDir(), prefix + System.currentTimeMillis() + ".jpg");
        // The extras ask for a 1:1 crop scaled to 300x300, written to headUri as JPEG rather than
        // returned as data in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        Uri headUri = FileProvider.getUriForFile(activity, "zjdf.galrevo.fileprovider", headFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, headUri);
        // Putting the output Uri in ClipData lets the grant flags cover it as well as the input
        // data Uri.
        intent.setClipData(ClipData.newRawUri(null, headUri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public File getUserHeadFile() {
        return headFile;
    }

    public Bitmap decodeUriAsBitmap() {
        // null until startPhotoZoom has set headFile and the crop has actually written the file.
        return headFile == null || !headFile.exists() ? null : BitmapFactory.decodeFile(headFile.getPath());
    }

    /** 把相册、文档或文件 Uri 换成文件路径，取不到时为 null */
    public String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file Uris already carry the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            // Document ids look like type:value, so image:42 splits into parts[0] = image and
            // parts[1] = 42.
            String[] parts = id.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Resolves against the primary external storage directory; parts[0] is not
                    // checked here.
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                case "com.android.providers.downloads.documents":
                    // raw: ids hold a path directly, numeric ids are looked up as rows of public
                    // downloads, and any other id gives null, which also keeps Long.parseLong from
                    // throwing.
                    return id.startsWith("raw:") ? id.substring(4) : !id.matches("\\d+") ? null : queryData(context,
                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id)), null, null);
                case "com.android.providers.media.documents":
                    // parts[0] picks the media table, and anything but video or audio counts as an
                    // image; image:42 queries images with _id 42.
                    Uri base = "video".equals(parts[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(parts[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    return queryData(context, base, "_id=?", new String[]{parts[1]});
                default:
                    return null;
            }
        }
        // Other content Uris, such as a gallery pick result, are queried directly.
        return queryData(context, uri, null, null);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        // try-with-resources closes the cursor and accepts a null cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // Any query failure is printed and yields null.
            e.printStackTrace();
        }
        return null;
    }
}
