/*
 * Binds one MediaFolder to a folder row: its name, file count and a cover thumbnail. A folder with
 * id -1 gets the localized all-media label. When thumbnailPath is set, the cover is loaded from it
 * through Glide. Otherwise a gray placeholder is shown and ThumbnailGenerator is asked for a
 * cover, applied only if the holder is still bound to the same folder.
 */
package media.picker.gallery.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import boge.ylbztj.selector_media.bean.MediaFolder;
import boge.ylbztj.selector_media.utils.ThumbnailGenerator;
import boge.ylbztj.selector_media.utils.image.GlideImageLoader;
import media.picker.gallery.R;

public class DirViewHolder extends RecyclerView.ViewHolder {
    private TextView dirName;
    private TextView fileCount;
    private ImageView thumbImage;         // 视频目录的首部图片
    private ThumbnailGenerator thumbnailGenerator;
    /**
     * Folder from the latest bind. The async thumbnail callback compares against it, so a recycled
     * row does not show another folder's cover.
     */
    private MediaFolder boundFolder;

    private LinearLayout layout;

    public DirViewHolder(View itemView, ThumbnailGenerator thumbnailGenerator) {
        super(itemView);
        // 找到Video目录页面的view
        layout = (LinearLayout) itemView.findViewById(R.id.sort_video_layout);
        thumbImage = (ImageView) itemView.findViewById(R.id.thumb_image);
        dirName = (TextView) itemView.findViewById(R.id.video_dir_name);
        fileCount = (TextView) itemView.findViewById(R.id.video_file_count);

        this.thumbnailGenerator = thumbnailGenerator;
        // 把ViewHolder存入itemView的tag，点击时取回
        itemView.setTag(this);
    }
    // 在这个函数中需要设置缩略图，没有缩略图时正常处理
    public void bind(final MediaFolder folder) {
        boundFolder = folder;
        String name;
        // id -1 is shown with the localized all-media string instead of folder.name.
        if (folder.id == -1) {
            name = dirName.getResources().getString(R.string.alivc_media_gallery_all_media);
        } else
            name = folder.name;

        dirName.setText(name);
        int imageCount = folder.fileCount;
        fileCount.setText(String.valueOf(imageCount));
        if (folder.thumbnailPath!=null) {
            // thumbnailPath is a plain file path, so the file scheme is prefixed to form a URI for
            // the image loader.
            String firstVideoThumbnailPath = "file://"+ folder.thumbnailPath;
            if (null != thumbImage) {
                new GlideImageLoader().load(thumbImage.getContext(), firstVideoThumbnailPath).into(thumbImage);
            }
        } else {
            // The gray fill hides the image a recycled row showed before, until the generated
            // bitmap arrives. folder.resId is passed along with the type and id for this
            // folder-level request.
            thumbImage.setImageDrawable(new ColorDrawable(Color.GRAY));
            // 重要函数,生成缩略图的调用
            thumbnailGenerator.generateThumbnail(folder.type, folder.id, folder.resId, new ThumbnailGenerator.OnThumbnailGenerateListener() {
                @Override
                public void onThumbnailGenerate(int requestCode, Bitmap result) {
                    // The bitmap is applied only when the row still shows the folder this bind
                    // requested and the key matches the one built for it.
                    if (boundFolder == folder && requestCode== ThumbnailGenerator.generateKey(folder.type, folder.id))
                        thumbImage.setImageBitmap(result);
                }
            });
        }
    }

    public void setFileCount(int size) {
        fileCount.setText(String.valueOf(size));
    }

}
