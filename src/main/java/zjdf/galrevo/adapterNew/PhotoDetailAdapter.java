/*
 * Pages through full-screen photos by URL, loading each one with Glide while a circular bar shows
 * the download progress that ProgressInterceptor reports for that URL. One item, chosen with
 * setAnimationInfo, receives the on-screen bounds of the thumbnail it came from. The first time
 * that item binds, it animates in from those bounds, and a tap animates it back out. A tap on any
 * item notifies the click listener and ends the host activity: at once for the other items, or
 * after the transform-out completes for the animated one. Progress listeners are added on each
 * bind and removed when a load ends or its holder is recycled.
 */
package zjdf.galrevo.adapterNew;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;

import common.log.util.Logger;
import app.galrevo.R;
import job.utils.LogUtils;
import zjdf.galrevo.widget.SmoothImageView;
import zjdf.galrevo.widget.glide.ProgressInterceptor;
import zjdf.galrevo.widget.glide.ProgressListener;

public class PhotoDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds the URL the holder is currently bound to, so onViewRecycled can unregister the
     * matching progress listener.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private SmoothImageView photoView;
        private CircleProgressBar progressBar;
        private String url;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (SmoothImageView) itemView.findViewById(R.id.iv_photo);
            progressBar = (CircleProgressBar) itemView.findViewById(R.id.solid_progress);
        }
    }

    private Context context;
    List<String> photoUrls = new ArrayList<>();
    /**
     * Starts true and is cleared on the first transformIn, so the enter animation plays only once
     * for the adapter's life, even if that item is rebound.
     */
    private boolean shouldAnimate = true;
    private int originTop;
    private int originLeft;
    private int originHeight;
    private int originWidth;
    /**
     * Defaults to 0, so without setAnimationInfo the first photo is the animated one, with all
     * origin bounds at zero.
     */
    private int animatePosition;
    private OnItemClickListener itemClickListener;
    private OnTransformCompleteListener transformListener;

    public PhotoDetailAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return photoUrls.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The origin bounds are reapplied on every bind of the animated position so a later
        // transformOut has them. transformIn is gated by shouldAnimate.
        if (position == animatePosition) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            photoViewHolder.photoView.setOriginalInfo(originLeft, originTop, originWidth, originHeight);
            if (shouldAnimate) {
                shouldAnimate = false;
                photoViewHolder.photoView.transformIn();
            }
        }

        final String url = photoUrls.get(position);
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        photoViewHolder.url = url;
        loadImage(url, photoViewHolder.photoView, photoViewHolder.progressBar);

        photoViewHolder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener is called without a null check, so setItemClickListener must
                // be called before any tap. After that, the animated item shrinks back, and any
                // other item closes the activity at once with no transition.
                itemClickListener.onItemClick(position);
                if (position == animatePosition) {
                    ((PhotoViewHolder) holder).photoView.transformOut();
                } else {
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            }
        });

        photoViewHolder.photoView.setOnTransformListener(new SmoothImageView.TransformListener() {
            @Override
            public void onTransformComplete(int mode) {
                // Mode 2 finishes the activity with no transition. Every mode is then forwarded,
                // so setTransformListener must be called before any transform completes.
                if (mode == 2) {
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(0, 0);
                }
                transformListener.onTransformComplete(mode);
            }

        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_detail, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        if (photoViewHolder.url != null) {
            // Unregistering here stops a load still in progress from updating the progress bar of
            // a holder that now shows another photo.
            ProgressInterceptor.removeListener(photoViewHolder.url);
            photoViewHolder.url = null;
        }
    }

    /**
     * Copies the given URLs into the adapter's own list, replacing the old ones, and redraws all
     * pages.
     */
    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls.clear();
        this.photoUrls.addAll(photoUrls);
        notifyDataSetChanged();
    }

    /**
     * Must be called before the animated item binds, because onBindViewHolder reads these fields
     * at that point.
     */
    public void setAnimationInfo(int originLeft, int originTop, int originWidth, int originHeight, int animatePosition) {
        this.originLeft = originLeft;
        this.originTop = originTop;
        this.originWidth = originWidth;
        this.originHeight = originHeight;
        this.animatePosition = animatePosition;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTransformListener(OnTransformCompleteListener transformListener) {
        this.transformListener = transformListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnTransformCompleteListener {
        void onTransformComplete(int mode);
    }

    /**
     * The progress listener is registered under the URL before the request starts so the
     * interceptor can report download progress. It is removed on failure, on success, and when
     * the holder is recycled.
     * Returning false in both callbacks lets Glide apply its default handling.
     */
    private void loadImage(final String imageUrl, SmoothImageView imageView, final CircleProgressBar progressBar) {
        // Registered before Glide starts the request so the first progress report has a receiver.
        ProgressInterceptor.addListener(imageUrl, new ProgressListener() {
            @Override
            public void onProgress(int progress) {

                Logger.d(LogUtils.TAG, "imageUrl  " + imageUrl + " " + progress);

                // The bar is shown on every progress report and hidden when progress reaches
                // exactly 100, or when the photo is ready (one from Glide's cache reports no progress).
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });


        Glide.with(context).load(imageUrl).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ProgressInterceptor.removeListener(imageUrl);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The logged dataSource shows whether the drawable came from a cache or from the
                // network. A cached load may never have reported progress, which is why the bar is
                // hidden here as well.
                Logger.d(LogUtils.TAG, isFirstResource + "  ---  " + model + "  ----  " + dataSource);
                ProgressInterceptor.removeListener(imageUrl);
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);

    }

}
