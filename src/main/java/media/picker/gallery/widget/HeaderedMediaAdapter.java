/*
 * Puts a header at adapter position 0 in front of a SortedList. It delegates creating, typing and
 * binding rows to a MediaAdapterCallback. Positions 1 and up map to dataList index position - 1,
 * so the callback sees data indices starting at 0.
 */
package media.picker.gallery.widget;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import boge.ylbztj.selector_media.ylbztj.ListAdapterBase;

public class HeaderedMediaAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final protected MediaAdapterCallback<T> callback;
    protected SortedList<T> dataList = null;

    public HeaderedMediaAdapter(@NonNull MediaAdapterCallback<T> callback) {
        this.callback = callback;
    }

    public void setDataList(@Nullable SortedList<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    // 位置0为头部，数据从位置1开始
    @Nullable
    protected T getItem(int position) {
        if (position == 0)
            return null;
        else
            return dataList.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, not even the header. A non-null empty list shows the header
        // alone, giving a count of 1.
        if (dataList == null)
            return 0;
        else
            return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else {
            // View type 0 is taken by the header, so the callback's types for data rows need to
            // differ from it, as TYPE_ITEM does.
            position--;
            return callback.getItemViewType(position, dataList.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0)
            callback.onBindHeaderViewHolder((ListAdapterBase.HeaderViewHolder)holder);
        else {
            position--;
            callback.onBindItemViewHolder((ListAdapterBase.ItemViewHolder)holder, position, dataList.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and item holders both come from the callback. The header's holder must be a
        // ListAdapterBase.HeaderViewHolder, or the cast in onBindViewHolder fails.
        return callback.onCreateItemViewHolder(parent, viewType);
    }
}
