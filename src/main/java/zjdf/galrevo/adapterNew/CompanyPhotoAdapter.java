/*
 * Shows a company's photo URLs as full-size, centre-cropped ImageViews built in code, loaded with
 * Glide. setPhotos replaces the whole list and redraws. A tap hands the tapped view and its
 * current position to an optional listener.
 */
package zjdf.galrevo.adapterNew;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The company album strip: one page-wide photo per row. A tap reports the photo's view and index
 * to the PhotoClickListener, which opens the large view.
 */
public class CompanyPhotoAdapter extends RecyclerView.Adapter<CompanyPhotoAdapter.PhotoHolder> {

    private final Context context;
    private final List<String> photos = new ArrayList<>();
    private PhotoClickListener photoClickListener;

    public CompanyPhotoAdapter(Context context) {
        this.context = context;
    }

    public void setPhotos(List<String> urls) {
        photos.clear();
        photos.addAll(urls);
        notifyDataSetChanged();
    }

    public void setPhotoClickListener(PhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // MATCH_PARENT in both directions, so each photo fills the list's viewport.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        Glide.with(context).load(photos.get(position)).into(holder.photo);
        holder.photo.setOnClickListener(v -> {
            // The listener is optional; without one, taps do nothing.
            if (photoClickListener != null) {
                // The position is read at click time rather than bind time, so it reflects any
                // later changes to the list.
                photoClickListener.onPhotoClick(holder.photo, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photo;

        PhotoHolder(ImageView itemView) {
            super(itemView);
            photo = itemView;
        }
    }

    public interface PhotoClickListener {
        void onPhotoClick(ImageView imageView, int position);
    }
}
