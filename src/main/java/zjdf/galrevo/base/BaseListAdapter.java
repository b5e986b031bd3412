/*
 * Base RecyclerView adapter that holds a mutable item list, reports its size, and offers add,
 * remove, clear and replace operations, each ending in a full notifyDataSetChanged. Subclasses
 * create and bind holders, which extend the inner BaseViewHolder so their ButterKnife views are
 * bound on construction. Click listeners are kept in public fields for subclasses to call from
 * their bindings.
 */
package zjdf.galrevo.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 列表适配器基类
 */
public abstract class BaseListAdapter<T extends BaseListAdapter.BaseViewHolder, E> extends RecyclerView.Adapter<T> {

    public Context context;
    protected List<E> items;
    public OnChildClickListener childClickListener;
    public OnItemClickListener itemClickListener;
    private final int sentinel = 997;
    private int counter = 0;


    public BaseListAdapter(List<E> items) {
        this.items = items;
    }

    public BaseListAdapter(List<E> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public List<E> getItems() {
        return items;
    }

    @Override
    public abstract T onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(T holder, int position);

    @Override
    public int getItemCount() {
        // Null items count as an empty list, so the adapter can be attached before any data
        // arrives.
        return items == null ? 0 : items.size();
    }

    public void addItems(List<E> list) {
        // A null list leaves the data unchanged but still triggers a full redraw.
        if (list == null) {
            notifyDataSetChanged();
            return;
        }
        // Items is null when a constructor was given null, so a fresh list is made before
        // appending.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.size();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int position){
        // Throws IndexOutOfBoundsException for a position outside 0 to size-1, and
        // NullPointerException if items was never set.
        items.remove(position);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public void resetData(List<E> list) {
        // The given list must be non-null; contents are replaced in place, so the list given to the
        // constructor changes too.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // ButterKnife binds the subclass's annotated view fields from itemView, so subclass
            // holders must pass through this constructor.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnChildClickListener {
        void onChildClick(View view, int pos);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The pos argument is not used, and every visible row is rebound.
     */
    public void refresh(int pos) {
        notifyDataSetChanged();
    }
}
