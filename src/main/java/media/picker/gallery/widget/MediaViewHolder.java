/*
 * Binds one MediaInfo to a grid cell: a thumbnail and, for nonzero durations, a minutes:seconds
 * label. The thumbnail comes from an existing thumbnail file, or else from the image file itself
 * for images, or else from a ThumbnailGenerator bitmap for other types. On API 29 and up, Glide
 * loads by the fileUri string instead of a file path. The image view's tag holds the key of the
 * media bound last, so a late bitmap for a recycled cell is dropped.
 */
package media.picker.gallery.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import boge.ylbztj.selector_media.bean.MediaInfo;
import boge.ylbztj.selector_media.utils.ThumbnailGenerator;
import boge.ylbztj.selector_media.utils.image.GlideImageLoader;
import boge.ylbztj.selector_media.utils.image.LoadOptions;
import media.picker.gallery.R;

import java.io.File;

public class MediaViewHolder extends RecyclerView.ViewHolder {
    private ImageView thumbImage;         // 媒体缩略图
    private ThumbnailGenerator thumbnailGenerator;
    private TextView durationText;
    private View durationLayout;
    private int screenWidth;

    public MediaViewHolder(View itemView, ThumbnailGenerator thumbnailGenerator) {
        super(itemView);
        // Screen width in pixels. Thumbnails are requested at a fifth of it, for example 216
        // pixels square on a 1080-pixel-wide screen.
        screenWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
        this.thumbnailGenerator = thumbnailGenerator;
        // 找到Video目录页面的view
        thumbImage = (ImageView) itemView.findViewById(R.id.draft_thumbnail);
        durationText = (TextView) itemView.findViewById(R.id.draft_duration);
        durationLayout = itemView.findViewById(R.id.duration_layoput);
        itemView.setTag(this);
    }

    // 在这个函数中需要设置缩略图，没有缩略图时正常处理
    public void bind(final MediaInfo info) {
        if (info == null)
            return;

        // Set before any load starts, so the generator callback can compare its request code with
        // the media now bound.
        thumbImage.setTag(R.id.tag_first, ThumbnailGenerator.generateKey(info.type, info.id));
        if ((info.thumbnailPath!=null) && isFileExists( info.thumbnailPath)) {
            String mediaId;
            if (Build.VERSION.SDK_INT >= 29) {
                mediaId = info.fileUri;
            } else {
                mediaId = "file://" + info.thumbnailPath;
            }
            new GlideImageLoader().load(thumbImage.getContext(), mediaId
                    , new LoadOptions.Builder().setSize(screenWidth/5, screenWidth/5).setDontTransform().setPlaceholder(new ColorDrawable(Color.GRAY)).build()).into(thumbImage);
        } else {
            // Images are decoded straight from their file; only other types fall through to the
            // generator.
            if (info.type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                // 这里是图片文件
                String mediaId;
                if (Build.VERSION.SDK_INT >= 29) {
                    mediaId = info.fileUri;
                } else {
                    mediaId = "file://" + info.filePath;
                }
                new GlideImageLoader().load(thumbImage.getContext(), mediaId
                        , new LoadOptions.Builder().setSize(screenWidth/5, screenWidth/5).setDontTransform().setPlaceholder(new ColorDrawable(Color.GRAY)).build()).into(thumbImage);
            } else {
                // 这里是视频文件
                thumbImage.setImageDrawable(new ColorDrawable(Color.GRAY));
                // 重要函数,生成缩略图的调用
                thumbnailGenerator.generateThumbnail(info.type, info.id, 0, new ThumbnailGenerator.OnThumbnailGenerateListener() {
                    @Override
                    public void onThumbnailGenerate(int requestCode, Bitmap result) {
                        // A bitmap is applied only while its key still matches the tag. A cell
                        // recycled for other media ignores it.
                        if (requestCode == (int) thumbImage.getTag(R.id.tag_first))
                            thumbImage.setImageBitmap(result);
                    }
                });
            }
        }

        int duration = info.duration;
        // A duration of 0 hides the badge.
        if (duration == 0) {
            durationLayout.setVisibility(View.GONE);
        } else {
            durationLayout.setVisibility(View.VISIBLE);
            showDuration(durationText, duration);
        }
    }

    public void bind(final MediaInfo info, boolean active) {
        bind(info);

        // The activated state is set even when info is null and bind returned early.
        itemView.setActivated(active);
    }

    private void showDuration(TextView durationTextView, int durationMills) {
        if (durationMills == 0) return;
        // Milliseconds are rounded to whole seconds, so 90500 ms becomes 91 seconds (90.5 rounds
        // up) and is shown as 1:31.
        int durationSeconds = Math.round(durationMills / 1000F);
        int minutes = durationSeconds / 60;
        int seconds = durationSeconds % 60;

        durationTextView.setText(String.format(String.format("%d:%02d", minutes, seconds)));
    }

    private boolean isFileExists(String path) {
        if (path == null)
            return false;
        File file = new File(path);
        return file.exists();
    }
}
