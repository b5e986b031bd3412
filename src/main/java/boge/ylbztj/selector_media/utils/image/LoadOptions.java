/*
 * Mutable set of load flags that GlideImageLoader reads when it builds a request. Instances come
 * only from Builder, whose setters write straight into one LoadOptions and return the builder for
 * chaining. The defaults mean off: -1 ids are unset, a thumbnail of 1 means no thumbnail, and a
 * width or height of 0 means no size override.
 */
package boge.ylbztj.selector_media.utils.image;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

/**
 * @Describe 图片加载配置信息
 */
public class LoadOptions {
    private Drawable placeholder;
    private int placeholderId = -1;
    private int errorId = -1;

    private boolean asBitmap = false;
    private boolean crossFade = false;
    private float thumbnail = 1.f;
    private boolean dontAnimate = false;
    private boolean dontTransform = false;
    private boolean diskCacheAll = false;
    private boolean centerCrop = false;
    /**
     * getSize returns this same Point, so changes made through it alter the options.
     */
    private Point size = new Point();
    private boolean roundCorners = false;

    public boolean getCenterCrop() {
        return centerCrop;
    }

    public boolean getCrossFade(){
        return crossFade;
    }

    public boolean getRoundCorners() {
        return roundCorners;
    }

    public boolean getDiskCacheAll() {
        return diskCacheAll;
    }

    public boolean getDontTransform() {
        return dontTransform;
    }

    /**
     * Private so that only Builder can create instances.
     */
    private LoadOptions() {

    }


    public int getPlaceholderId() {
        return placeholderId;
    }

    public Point getSize() {
        return size;
    }

    public float getThumbnail() {
        return thumbnail;
    }

    public boolean getAsBitmap() {
        return asBitmap;
    }

    public boolean getDontAnimate() {
        return dontAnimate;
    }

    public Drawable getPlaceholder(){
        return placeholder;
    }
    public int getErrorId() {
        return errorId;
    }

    public static final class Builder {
        /**
         * build returns this same object rather than a copy, so setters called on the builder
         * afterwards also change LoadOptions already handed out.
         */
        private final LoadOptions options = new LoadOptions();

        public Builder() {

        }

        public Builder setPlaceholder(Drawable drawable) {
            options.placeholder = drawable;
            return this;
        }

        public Builder setPlaceholderId(@DrawableRes int resId) {
            options.placeholderId = resId;
            return this;
        }

        /**
         * The flag setters only switch flags on; a Builder cannot turn one back off.
         */
        public Builder setDontAnimate() {
            options.dontAnimate = true;
            return this;
        }

        public Builder setCenterCrop(){
            options.centerCrop = true;
            return this;
        }

        public Builder setCrossFade() {
            options.crossFade = true;
            return this;
        }

        public Builder setRoundCorners(){
            options.roundCorners = true;
            return this;
        }

        public Builder setDiskCacheAll() {
            options.diskCacheAll = true;
            return this;
        }
        public Builder setDontTransform() {
            options.dontTransform = true;
            return this;
        }
        /**
         * Fraction of the full size passed to Glide's thumbnail; the default of 1 disables it, and
         * e.g. 0.1f gives a tenth-size preview.
         */
        public Builder setThumbnail(float thumbnail) {
            options.thumbnail = thumbnail;
            return this;
        }

        public LoadOptions build() {
            return options;
        }

        public Builder setAsBitmap() {
            options.asBitmap = true;
            return this;
        }

        public Builder setErrorId(@DrawableRes int resId) {
            options.errorId = resId;
            return this;
        }

        /**
         * GlideImageLoader overrides the size only when both w and h are non-zero.
         */
        public Builder setSize(int w, int h) {
            options.size.x = w;
            options.size.y = h;
            return this;
        }
    }
}
