/*
 * Base RecyclerView adapter that owns a mutable list of items and leaves row creation and binding
 * to subclasses. The list may start null. getItemCount treats null as empty, and the add and reset
 * paths create an ArrayList first. Each mutator changes the list and then calls
 * notifyDataSetChanged, so every row is redrawn. Subclasses read items and the two listener fields
 * in onBindViewHolder.
 */
package zjdf.galrevo.adapter_ylbzydj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * recyclerview 的adapter基类
 */
public abstract class ItemListAdapter<T extends ItemListAdapter.BaseViewHolder, E> extends RecyclerView.Adapter<T> {

    /**
     * The list given to the constructor is stored by reference, so the caller's list is the one
     * these methods mutate.
     */
    protected List<E> items;
    private final int fixedSize = 997;
    private final int startIndex = 0;
    public OnItemLongClickListener itemLongClickListener;
    public Context context;
    public OnItemClickListener itemClickListener;


    public List<E> getItems() {
        return items;
    }

    public ItemListAdapter(List<E> items) {
        this.items = items;
    }
    /**
     * A null batch only triggers a redraw, and the list is left as it was.
     */
    public void addItems(List<E> traveLine) {
        if(traveLine==null){
            notifyDataSetChanged();
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        items.size();
        items.addAll(traveLine);
        notifyDataSetChanged();
    }
    /**
     * A null list stays null here, which getItemCount still reports as 0 rows.
     */
    public void clearItems(){
        if (items != null) items.clear();
        notifyDataSetChanged();
    }
    @Override
    public abstract void onBindViewHolder(T holder, int position);

    @Override
    public abstract T onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The constructor binds the subclass's annotated fields against the row view, so subclasses
     * only declare the fields.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Clears and refills the existing list in place. A null argument leaves the adapter empty, not
     * null.
     */
    public void resetData(List<E> traveLine) {

        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        if (traveLine != null) {
            items.addAll(traveLine);
        }
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int pos);
    }

    /**
     * The element may be null. The subclasses' bind methods return early for null entries.
     */
    public void addItem(E traveLine) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(traveLine);
        notifyDataSetChanged();
    }

    public ItemListAdapter(List<E> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Needs a non-null list and a position from 0 to size-1, or List.remove throws.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * The argument must be non-null because it goes straight to addAll.
     */
    public void appendItems(List<E> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }


}
