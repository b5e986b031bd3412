/*
 * Contract for banner image loading: one method creates a view, the other shows a path in such a
 * view; implementations are Serializable.
 */
package zjdf.galrevo.widget.banner;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * 具体的图片加载框架需要开发者在外部根据选择不同的图片加载框架实现这个接口
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);

}
