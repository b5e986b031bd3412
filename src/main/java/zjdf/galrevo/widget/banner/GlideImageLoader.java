/*
 * Shows banner images with Glide, for any path type Glide accepts, using a cross-fade, fit-center
 * scaling and high request priority.
 */
package zjdf.galrevo.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Using the application context means the request is not tied to an activity's lifecycle.
        Glide.with(context.getApplicationContext())
                .load(path)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .fitCenter()
                .priority(Priority.HIGH)
                .into(imageView);
    }
}
