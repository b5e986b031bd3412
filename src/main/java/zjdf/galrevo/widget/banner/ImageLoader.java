/*
 * Base class for loaders that draw into plain ImageViews; it supplies the view, and subclasses
 * implement displayImage.
 */
package zjdf.galrevo.widget.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * 具体的图片加载框架需要开发者在外部根据选择不同的图片加载框架实现这个类
 */

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
