/*
 * Provides a RecyclerView adapter over a list of items that all share one row layout, so
 * subclasses only supply bindItem. onCreateViewHolder builds each holder from the stored layout
 * id, and onBindViewHolder passes the item at that position to bindItem. clear and addItems change
 * the shared list and then redraw every row.
 */
package zjdf.galrevo.adapterNew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected Context context;

    protected LayoutInflater inflater;

    /**
     * This is the list given to the constructor, kept by reference, so clear and addItems also
     * change the caller's list. It may be null, in which case the count is zero and both methods
     * leave the list alone.
     */
    protected List<T> items;

    private int layoutId;

    public BaseListAdapter(Context context, int resLayoutId, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = resLayoutId;
    }

    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> items) {
        if (this.items != null && items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.create(context, parent, layoutId);
    }

    public void onBindViewHolder(CommonViewHolder holder, int position) {
        bindItem(holder, items.get(position), position);
    }

    public abstract void bindItem(CommonViewHolder holder, T item, int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected PositionCallback listener;

    public interface PositionCallback {
        public void onItemClick(int pos);
    }
}
