/*
 * Shows a list of candidate cover bitmaps in a RecyclerView and tracks which one is selected,
 * marking it with an overlay view. Bitmaps may arrive one at a time through addBitmap. When the
 * bitmap at the preset selected index arrives, the listener is told once, with fromUser false. A
 * tap on any item moves the selection, redraws every row and tells the listener with fromUser
 * true. The selected index, the bitmap list and the one-shot notified flag are state shared by
 * binding, lookup and notification.
 */
package boge.ylbztj.ylbztj_video.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import boge.ylbztj.ylbztj_video.R;

import java.util.ArrayList;
import java.util.List;

public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.CoverViewHolder> {

    private Context context;
    private List<Bitmap> bitmaps;
    /**
     * Index of the selected item; it may point past the end of the list until enough bitmaps have
     * been added.
     */
    private int selected = 0;
    /**
     * Set after the automatic, non-user selection callback has fired, so notifySelected reports at
     * most once.
     */
    private boolean notified = false;

    public CoverAdapter(Context context, List<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    private void notifySelected() {
        if (notified) {
            return;
        }
        if (bitmaps == null || bitmaps.size() == 0) {
            return;
        }
        if (bitmaps.size() <= selected) {
            return;
        }

        if (listener != null) {
            listener.onSelected(false, selected);
            notified = true;
        }
    }

    public void setSelectedIndex(int index) {
        // Only stores the index; the selection mark moves on the next rebind, because no change
        // notification is sent here.
        selected = index;
    }

    @Override
    public int getItemCount() {
        return bitmaps == null ? 0 : bitmaps.size();
    }

    public int getSelectedIndex() {
        return selected;
    }

    @NonNull
    @Override
    public CoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylb_ztj_video_modify_cover_item,
                parent, false);
        return new CoverViewHolder(view);
    }

    public void addBitmap(Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
        }
        bitmaps.add(bitmap);
        notifyDataSetChanged();
        // True only for the append that fills the selected slot; e.g. with selected 2, the third
        // added bitmap (size 3) triggers the check.
        if (bitmaps.size() - 1 == selected) {
            notifySelected();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CoverViewHolder holder, final int position) {
        holder.image.setImageBitmap(bitmaps.get(position));
        holder.selectMark.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time; the full refresh redraws both the old and the
                // new selection marks.
                selected = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelected(true, position);
                }
            }
        });


    }

    private OnItemSelectListener listener;

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public Bitmap getBitmap(int index) {
        if (bitmaps != null && bitmaps.size() > index) {
            return bitmaps.get(index);
        }
        return null;
    }

    public Bitmap getSelectedBitmap() {
        // Null when the bitmap at the selected index does not exist yet.
        if (bitmaps != null && bitmaps.size() > selected) {
            return bitmaps.get(selected);
        }
        return null;
    }

    public interface OnItemSelectListener {
        void onSelected(boolean fromUser, int index);
    }

    public class CoverViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final ImageView image;
        public final View selectMark;

        public CoverViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = itemView.findViewById(R.id.ylb_ztj_item_image);
            selectMark = itemView.findViewById(R.id.ylb_ztj_item_select);
        }
    }
}
