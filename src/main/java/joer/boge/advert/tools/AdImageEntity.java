package joer.boge.advert.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An advert picture on its way to the view that shows it; clip asks for a crop to the view's
 * aspect.
 */
public class AdImageEntity {
    private boolean clip;
    private Bitmap bitmap;
    private String imageUrl;
    private ImageView imageView;

    public boolean isClip() {
        return clip;
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
