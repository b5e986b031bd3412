package boge.ylbztj.selector_media.utils.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.f0;
import androidx.annotation.g0;

/**
 * Only onResourceReady must be implemented. The other callbacks do nothing by default.
 */
public abstract class ImageTarget<R> {
    public void onStart() {
    }

    public void onLoadStarted(@g0 Drawable placeholder) {
    }

    public abstract void onResourceReady(@f0 R resource);

    public void onLoadCleared(@g0 Drawable placeholder) {
    }
}
