package zjdf.galrevo.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.l;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Loads with the application context rather than the caller's context, at high priority.
        l.c(context.getApplicationContext())
                .a(path)
                .f()
                .d()
                .a(Priority.HIGH)
                .a(imageView);
    }
}
