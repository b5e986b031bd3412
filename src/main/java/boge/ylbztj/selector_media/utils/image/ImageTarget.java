/*
 * Callback base for loads into a custom view: only onResourceReady must be overridden, and the
 * other hooks do nothing by default.
 */
package boge.ylbztj.selector_media.utils.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ImageTarget<R> {
    public void onStart() {
    }

    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    public abstract void onResourceReady(@NonNull R resource);

    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
