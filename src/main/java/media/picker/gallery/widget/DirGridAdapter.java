/*
 * Shows media folders as rows in a RecyclerView, one DirViewHolder per folder, and passes row taps
 * to an OnDirItemClickListener with the adapter position. Each holder stores itself as its row
 * view's tag, and onClick reads that tag back to find the position. Row 0 shows a total count set
 * separately through setAllMediaCount instead of that folder's own count.
 */
package media.picker.gallery.widget;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import boge.ylbztj.selector_media.bean.MediaFolder;
import boge.ylbztj.selector_media.utils.ThumbnailGenerator;
import media.picker.gallery.R;

import java.util.List;

/**
 * 目录列表的adapter
 */

public class DirGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private OnDirItemClickListener listener;
    private List<MediaFolder> dirList;

    private ThumbnailGenerator thumbnailGenerator;
    /**
     * Count shown on row 0 in place of that folder's fileCount; it stays 0 until setAllMediaCount
     * is called.
     */
    private int allMediaCount;

    public DirGridAdapter(ThumbnailGenerator thumbnailGenerator) {
        this.thumbnailGenerator = thumbnailGenerator;
    }

    // 设置要显示的视频目录
    public void setDirList(List<MediaFolder> dirList) {
        this.dirList = dirList;
        notifyDataSetChanged();
    }

    // 根据目录位置获取视频目录信息
    public MediaFolder getItem(int position) {
        return dirList.get(position);
    }

    @Override
    public int getItemCount() {
        return dirList.size();
    }

    // 这个函数里负责按位置取出视频目录的首部缩略图，以及名称和数量
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DirViewHolder dirHolder = (DirViewHolder) holder;
        dirHolder.bind(getItem(position));
        // Overrides the count that bind just wrote, so row 0 always shows allMediaCount, for
        // example 0 before setAllMediaCount runs.
        if (position==0) {
            dirHolder.setFileCount(this.allMediaCount);
        }
    }

    @Override
    public void onClick(View view) {
        // 这个代表原来的位置
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
        int position = holder.getAdapterPosition();
        if (listener!=null) {
            Log.e("active", "onItemClick");
            // NO_POSITION means the row's data changed or was removed since layout, so the tap is
            // dropped. The listener's boolean result only decides which log line is written.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (!listener.onItemClick(this, position)) {
                Log.e("active", "onItemClick1");
                return;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new DirViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.alivc_media_item_gallery_dir, null, false), thumbnailGenerator);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void setAllMediaCount(int size) {
        allMediaCount = size;
        // Only row 0 is rebound, because only that row displays allMediaCount.
        notifyItemChanged(0);
    }

    // 点击时的监听
    public void setListener(OnDirItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnDirItemClickListener {
        boolean onItemClick(DirGridAdapter adapter, int index);
    }
}
