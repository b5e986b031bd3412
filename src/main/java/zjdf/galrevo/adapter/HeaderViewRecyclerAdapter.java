/*
 * Builds one list out of header views, then the wrapped adapter's rows, then footer views, with
 * positions shifted by the header count. Header and footer view types come from two reserved bands
 * near Integer.MIN_VALUE, each encoded as band base plus index, so onCreateViewHolder can recover
 * which view to wrap. All other types go to the wrapped adapter.
 */
package zjdf.galrevo.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and shows header views before its rows and footer views after
 * them. Changes the wrapped adapter reports are passed on at the shifted positions.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    // Header types run upward from MIN_VALUE and footer types upward from MIN_VALUE / 2; for
    // example, 3 headers use MIN_VALUE to MIN_VALUE + 2. The wrapped adapter's own types must stay
    // outside these ranges.
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter wrapped;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        this.wrapped = adapter;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headers.size(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // Moves are not translated item by item; a full refresh is announced instead.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooterView(View view) {
        footers.add(view);
        // Called after adding, so getItemCount() - 1 is the new footer's position at the very end.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView(View view) {
        int index = footers.indexOf(view);
        if (index >= 0) {
            footers.remove(index);
            notifyItemRemoved(headers.size() + wrapped.getItemCount() + index);
        }
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + wrapped.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int inner = wrapped.getItemCount();
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        if (position >= headers.size() + inner) {
            // For example, with 2 headers and 5 rows, position 8 gives footer index 8 - 2 - 5 = 1
            // and type TYPE_FOOTER + 1.
            return TYPE_FOOTER + position - headers.size() - inner;
        }
        return wrapped.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            // Subtracting the band base recovers the index into headers; the footer branch below
            // does the same.
            return new FixedHolder(headers.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            return new FixedHolder(footers.get(viewType - TYPE_FOOTER));
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders show their fixed views and need no binding; every other
        // position is shifted back by the header count.
        if (!(holder instanceof FixedHolder)) {
            wrapped.onBindViewHolder(holder, position - headers.size());
        }
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View view) {
            super(view);
            // A view can have only one parent, so it is detached from any earlier parent before
            // the RecyclerView adds it.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
