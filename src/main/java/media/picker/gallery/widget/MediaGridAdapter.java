/*
 * Shows a list of MediaInfo as grid cells and tracks one highlighted position. setSelectedPosition
 * changes that position and redraws both the old and the new cell. The highlight moves on a tap
 * when the listener agrees by returning true, or on an id lookup through selectMediaIndex and
 * findPositionOf. Each holder stores itself as its view's tag, so onClick can recover the adapter
 * position.
 */
package media.picker.gallery.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import boge.ylbztj.selector_media.bean.MediaInfo;
import boge.ylbztj.selector_media.utils.ThumbnailGenerator;
import media.picker.gallery.R;

import java.util.List;

public class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final static int TYPE_FIRST = 0;
    private final static int TYPE_NORMAL = 1;

    private List<MediaInfo> mediaList;

    private ThumbnailGenerator thumbnailGenerator;
    /**
     * Starts at 0, so the first cell is highlighted until another position is chosen; -1 means
     * none.
     */
    private int selectedPosition = 0;
    private OnMediaItemClickListener listener;
    private int pendingIndex;

    public MediaGridAdapter(ThumbnailGenerator thumbnailGenerator) {
        this.thumbnailGenerator = thumbnailGenerator;

    }

    /**
     * A repeated position is a no-op. The previous and the new position get redrawn.
     */
    private void setSelectedPosition(int position) {
        if (selectedPosition == position) return;

        int previous = selectedPosition;
        selectedPosition = position;
        // A previous value of -1, left by an id that was not found, has no cell to redraw.
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);

    }

    // 设置要显示的视频
    public void setMediaList(List<MediaInfo> mediaList) {
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    public int selectMediaIndex(int targetMediaId) {
        // An id missing from the list yields -1, which clears the highlight and is also returned
        // to the caller.
        int i = findIndexById(targetMediaId);

        setSelectedPosition(i);
        return i;
    }

    public void setPendingIndex(int targetMediaId) {
        this.pendingIndex = targetMediaId;
    }

    // 根据位置获取视频信息
    public MediaInfo getItem(int position) {
        // Empty lists and negative positions give null, and MediaViewHolder.bind then skips the
        // content update.
        if ((mediaList.size()<=0) || (position<0))
            return null;
        return mediaList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the cell at selectedPosition is bound as activated.
        boolean active = selectedPosition == position;
        ((MediaViewHolder) holder).bind(getItem(position), active);
    }

    @Override
    public void onClick(View view) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();

        int position = holder.getAdapterPosition();
        if (listener!=null) {
            // A false return keeps the highlight where it is; with no listener set, every tap
            // moves it.
            if (!listener.onItemClick(this, position)) {
                return;
            }
        }
        setSelectedPosition(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the cell gets layout params from the
        // grid.
        RecyclerView.ViewHolder holder = new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.alivc_media_item_gallery_media, parent, false), thumbnailGenerator);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void setListener(OnMediaItemClickListener listener) {
        this.listener = listener;
    }

    public int findPositionOf(MediaInfo selectedMedia) {
        // When the media is null, id -1 is searched for instead.
        return selectMediaIndex(selectedMedia==null? -1: selectedMedia.id);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int findIndexById(int id) {
        // A linear scan returning the first matching index, so with duplicate ids the earliest one
        // wins.
        for (int i = 0; i<mediaList.size(); i++) {
            if (mediaList.get(i).id == id)
                return i;
        }
        return -1;
    }

    public interface OnMediaItemClickListener {
        boolean onItemClick(MediaGridAdapter adapter, int index);
    }
}
