/*
 * A RecyclerView that places the caller's adapter between two extra rows: a header that shows an
 * empty-state view and a footer that shows load-more progress. It can also ask a listener for the
 * next page. setAdapter wraps the adapter in FooterWrapperAdapter, which reports two more rows
 * than the wrapped adapter, and dataObserver passes the wrapped adapter's changes on, shifted by
 * one row. The footer's look follows footerStatus, which the status setters change and which
 * updateFooter applies when the footer is bound. A separate canLoadMore flag acts as a gate, and
 * each load request closes it until a setter opens it again. A load is requested when the scroll
 * state changes while the footer is the last visible row in LOADING state, or when the footer text
 * is tapped while the gate is open.
 */
package zjdf.galrevo.view.customrefreshlayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import app.galrevo.R;
import job.utils.LogUtils;

/**
 * The header and footer are single views inflated in initViews, or set through setEmptyView, so
 * every header or footer holder wraps the same view object.
 */
public class YlbZtjRefreshRecyclerView extends RecyclerView {

    /**
     * View types for the header and footer rows; the wrapped adapter must not use 10005 or 10007
     * itself, or its rows would get the header or footer view in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 10005;
    private static final int TYPE_FOOTER = 10007;
    /**
     * Null until setAdapter receives a non-null adapter; it is what the list actually observes,
     * and the scroll listener and setLayoutManager check it before use.
     */
    private FooterWrapperAdapter wrapperAdapter;
    private View emptyView;
    private View footerView;
    private View progressBar;
    private TextView loadMoreText;
    /**
     * Decides what updateFooter draws; it is read when the footer is bound, so setters that don't
     * touch the footer views take effect at the next footer bind.
     */
    private YLBZTJ_REFRESH_FOOTER_STATUS footerStatus;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Text the footer shows in NO_MORE; setFooterNormalText changes it, and the change appears at
     * the next footer update.
     */
    private String normalFooterText = "没有更多了";
    private Context context;

    /**
     * Passes the wrapped adapter's notifications on to the list, each position moved down by one
     * for the header row.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // A full change rebinds the header and footer too, which is what lets updateHeader
            // recompute the header height.
            wrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapperAdapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    };
    /**
     * One-shot gate for load requests: the scroll and tap paths clear it when they call the
     * listener, and only a status setter opens it again, so one request is made per opening.
     * Unlike canLoadMore(), it is false while a request is pending.
     */
    private boolean canLoadMore = false;
    /**
     * When true the header keeps its full height even when the wrapped adapter has items; set
     * through setEmptyView.
     */
    private boolean footerAlwaysShown = false;

    public YlbZtjRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public YlbZtjRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored before initViews, which inflates the header and footer with it.
        this.context = context;
        initViews();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer leaves the old adapter, which may be this same one, before it is registered again.
        if (wrapperAdapter != null) {
            wrapperAdapter.getWrappedAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        // A null adapter clears the list, as on RecyclerView; a wrapper only ever wraps an adapter.
        if (adapter == null) {
            wrapperAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapperAdapter = new FooterWrapperAdapter(adapter);
        super.setAdapter(wrapperAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
        // The wrapper is installed and the observer registered first, so the forced full refresh
        // rebinds every row, header and footer included, for the new adapter.
        dataObserver.onChanged();
    }

    public void setFooterNormalText(String text) {
        this.normalFooterText = text;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Acts only once an adapter is set; if the grid comes first, the wrapper's
        // onAttachedToRecyclerView installs the same lookup. Either way it replaces any lookup the
        // caller gave the grid: row 0, the header, spans all columns (3 of 3 on a 3-column grid)
        // and every other row spans one.
        if (wrapperAdapter != null && layout instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layout;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    public void setRecyclerViewFailStatus(boolean isLoadAllData) {
        // True hides the footer and stops loading; false shows the retry state and reopens the
        // gate so a tap can ask again.
        if (isLoadAllData) {
            footerStatus = YLBZTJ_REFRESH_FOOTER_STATUS.SHOW_GONE;
            canLoadMore = false;
            return;
        }
        footerStatus = YLBZTJ_REFRESH_FOOTER_STATUS.LOAD_FAIL;
        canLoadMore = true;
        // A failed load changes no data, so nothing rebinds the footer: an already-bound footer is
        // updated here, as setFooterState does for the no-more text.
        if (progressBar != null && loadMoreText != null) {
            progressBar.setVisibility(View.GONE);
            loadMoreText.setText("点击重新加载");
            loadMoreText.setClickable(true);
        }
    }

    public void setRecyclerViewStatus(YLBZTJ_REFRESH_FOOTER_STATUS status) {
        // LOAD_FAIL goes through setRecyclerViewFailStatus so the footer views change at once. For
        // the other states the gate opens only for LOADING, since LOAD_FAIL has already returned,
        // and the footer redraws at its next bind.
        if (YLBZTJ_REFRESH_FOOTER_STATUS.LOAD_FAIL == status) {
            setRecyclerViewFailStatus(false);
            return;
        }
        this.footerStatus = status;
        canLoadMore = YLBZTJ_REFRESH_FOOTER_STATUS.LOADING == status || YLBZTJ_REFRESH_FOOTER_STATUS.LOAD_FAIL == status;
    }

    public void setYlbZtjRecyclerListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Runs from the constructor: the footer starts collapsed with loading off, and both extra rows
     * are inflated without a parent, so updateHeader and updateFooter give them their layout
     * params when bound.
     */
    private void initViews() {
        footerStatus = YLBZTJ_REFRESH_FOOTER_STATUS.SHOW_GONE;
        canLoadMore = false;
        setOverScrollMode(OVER_SCROLL_NEVER);
        emptyView = LayoutInflater.from(context).inflate(R.layout.ylbztj_refresh_base_empty_view, null);
        footerView = LayoutInflater.from(context).inflate(R.layout.ylbztj_refresh_footer_view, null);

        progressBar = footerView.findViewById(R.id.progress_bar);
        loadMoreText = (TextView) footerView.findViewById(R.id.tv_load_more);
        loadMoreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the gate is open. updateFooter and the status setters make the
                // text clickable only for LOAD_FAIL. The gate is closed after onLoadMore returns,
                // so a setter called synchronously inside the listener has its gate cleared again.
                if (canLoadMore && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                    canLoadMore = false;
                }
            }
        });

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The layout manager must be a StaggeredGridLayoutManager, whose last visible
                // position is the largest of its spans', or a LinearLayoutManager or a subclass such
                // as GridLayoutManager; any other type makes the cast below throw.
                LayoutManager layoutManager = getLayoutManager();
                if (layoutManager == null || wrapperAdapter == null) {
                    return;
                }
                // Counts the header and footer, so itemCount - 1 is the footer's row: with 10
                // wrapped items itemCount is 12, and a load fires once row 11 is the last visible.
                int itemCount = wrapperAdapter.getItemCount();
                int lastPosition = RecyclerView.NO_POSITION;
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // Passing null lets the manager allocate the array, one entry per span; the
                    // largest entry is the furthest row shown.
                    for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                        lastPosition = Math.max(lastPosition, position);
                    }
                } else {
                    lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                //滑到底部
                if (lastPosition == (itemCount - 1)  && YLBZTJ_REFRESH_FOOTER_STATUS.LOADING == footerStatus && canLoadMore && loadMoreListener != null) {
                    canLoadMore = false;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setRecyclerViewStatus(boolean canLoadMore) {
        // True shows the spinner state and opens the gate; false shows the no-more state and
        // closes it. The footer views change only at the next footer bind.
        if (canLoadMore) {
            footerStatus = YLBZTJ_REFRESH_FOOTER_STATUS.LOADING;
            this.canLoadMore = true;
            return;
        }
        footerStatus = YLBZTJ_REFRESH_FOOTER_STATUS.NO_MORE;
        this.canLoadMore = false;
    }

    private void updateFooter(RecyclerView.ViewHolder holder) {
        // progressBar and loadMoreText belong to footerView, so changing them changes the bound
        // footer directly. SHOW_GONE keeps the row but sets its height to 1 pixel, so the item
        // count never changes; the other states restore wrap-content height.
        if (progressBar == null || loadMoreText == null || holder == null) {
            return;
        }
        if (footerStatus == YLBZTJ_REFRESH_FOOTER_STATUS.SHOW_GONE) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    LayoutParams.MATCH_PARENT, 1);
            ((FooterWrapperAdapter.ItemViewHolder) holder).itemView.setLayoutParams(params);
        } else if (footerStatus == YLBZTJ_REFRESH_FOOTER_STATUS.LOADING) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            ((FooterWrapperAdapter.ItemViewHolder) holder).itemView.setLayoutParams(params);
            progressBar.setVisibility(View.VISIBLE);
            loadMoreText.setText("更新中");
            loadMoreText.setClickable(false);
        } else if (footerStatus == YLBZTJ_REFRESH_FOOTER_STATUS.LOAD_FAIL) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            ((FooterWrapperAdapter.ItemViewHolder) holder).itemView.setLayoutParams(params);
            progressBar.setVisibility(View.GONE);
            loadMoreText.setText("点击重新加载");
            loadMoreText.setClickable(true);
        } else if (footerStatus == YLBZTJ_REFRESH_FOOTER_STATUS.NO_MORE) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            ((FooterWrapperAdapter.ItemViewHolder) holder).itemView.setLayoutParams(params);
            progressBar.setVisibility(View.GONE);
            loadMoreText.setText(normalFooterText);
            loadMoreText.setClickable(false);
        }
    }

    private void updateHeader(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return;
        }
        // The header shows the empty view only while the wrapped adapter is empty: 0 items gives
        // an item count of 2 and a full-height header, while 1 item gives 3 and a 1-pixel header,
        // unless footerAlwaysShown is set. The height is recomputed only when row 0 is bound,
        // since range changes relayed by dataObserver start at row 1.
        if (!footerAlwaysShown && wrapperAdapter.getItemCount() > 2) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    LayoutParams.MATCH_PARENT, 1);
            ((FooterWrapperAdapter.ItemViewHolder) holder).itemView.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            ((FooterWrapperAdapter.ItemViewHolder) holder).itemView.setLayoutParams(params);
        }
    }

    public void setFooterState(boolean isEmpty, boolean isCanLoadMore) {
        // isEmpty takes priority and hides the footer. Only the NO_MORE branch updates the footer
        // views at once; LOADING and SHOW_GONE wait for the next footer bind.
        if (isEmpty) {
            footerStatus = YLBZTJ_REFRESH_FOOTER_STATUS.SHOW_GONE;
            canLoadMore = false;
        } else {
            if (isCanLoadMore) {
                footerStatus = YLBZTJ_REFRESH_FOOTER_STATUS.LOADING;
                canLoadMore = true;
            } else {
                footerStatus = YLBZTJ_REFRESH_FOOTER_STATUS.NO_MORE;
                canLoadMore = false;
                if (progressBar != null && loadMoreText != null) {
                    progressBar.setVisibility(View.GONE);
                    loadMoreText.setText(normalFooterText);
                    loadMoreText.setClickable(false);
                }
            }
        }
    }

    public boolean canLoadMore() {
        // Reports the footer state, not the gate: true for LOADING and LOAD_FAIL, even while a
        // request is pending and the canLoadMore field is false.
        return !(YLBZTJ_REFRESH_FOOTER_STATUS.NO_MORE == footerStatus
                || YLBZTJ_REFRESH_FOOTER_STATUS.SHOW_GONE == footerStatus);
    }

    /**
     * 设置空页面
     *
     * @param emptyView
     * @param footerAlwaysShown 如果要求headerView有高度，设置为true
     */
    public void setEmptyView(View emptyView, boolean footerAlwaysShown) {
        // Only header holders created after this use the new view, since onCreateViewHolder reads
        // emptyView when it makes one.
        this.emptyView = emptyView;
        this.footerAlwaysShown = footerAlwaysShown;
    }

    public void setEmptyTitle(int drawableRes, String text) {

        if (emptyView == null) {
            return;
        }
        // The empty view, including one given to setEmptyView, must contain a TextView with this
        // id. A null or empty text keeps the current title, and drawableRes 0 leaves the icon as
        // it is.
        TextView titleView = (TextView) emptyView.findViewById(R.id.text_base_title);
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
        if (drawableRes == 0) {
            return;
        }


        Drawable drawable = getResources().getDrawable(drawableRes);

        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables draws with the bounds already on the drawable, so the icon appears
        // above the text at its minimum size.
        titleView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Called from the scroll and tap paths at most once per gate opening; the caller then reports
     * the outcome through setRecyclerViewStatus, setRecyclerViewFailStatus or setFooterState.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * SHOW_GONE collapses the footer to 1 pixel, LOADING shows the spinner and allows
     * scroll-triggered loads, LOAD_FAIL shows tap-to-retry text, and NO_MORE shows
     * normalFooterText.
     */
    public enum YLBZTJ_REFRESH_FOOTER_STATUS {
        SHOW_GONE,
        LOADING,
        LOAD_FAIL,
        NO_MORE
    }

    /**
     * Row 0 is the header, the last row is the footer, and row n in between is the wrapped
     * adapter's row n - 1. Holder callbacks such as onViewRecycled are passed on for every holder,
     * header and footer included, so the wrapped adapter also receives holders it did not create.
     */
    private class FooterWrapperAdapter extends Adapter<RecyclerView.ViewHolder> {

        private Adapter wrappedAdapter;

        public FooterWrapperAdapter(Adapter adapter) {
            wrappedAdapter = adapter;
        }

        public Adapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            int adapterPosition = position - 1;
            // With 3 wrapped items, row 0 is the header, row 4 the footer, and rows 1 to 3 take
            // the wrapped types of positions 0 to 2; the fallback 0 covers rows past the wrapped
            // count.
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == getItemCount()-1) {
                return TYPE_FOOTER;
            } else {
                if (wrappedAdapter != null && adapterPosition < wrappedAdapter.getItemCount()) {
                    return wrappedAdapter.getItemViewType(adapterPosition);
                } else {
                    return 0;
                }
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager lm = recyclerView.getLayoutManager();
            // Covers a grid set before the adapter, with the same lookup as setLayoutManager. The
            // wrapped adapter is told afterwards, so a lookup it sets there replaces this one.
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            return gridLayoutManager.getSpanCount();
                        } else {
                            return 1;
                        }
                    }
                });
            }
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Two extra rows; the count of 1 without a wrapped adapter cannot occur through
            // setAdapter, which never wraps null.
            return wrappedAdapter != null ? wrappedAdapter.getItemCount() + 2 : 1;
        }

        @Override
        public long getItemId(int position) {
            int adapterPosition = position - 1;
            // Header and footer report NO_ID; other rows take the wrapped adapter's id for
            // position - 1.
            return wrappedAdapter == null ||
                    position < 1 || adapterPosition >= wrappedAdapter.getItemCount() ?
                    RecyclerView.NO_ID : wrappedAdapter.getItemId(adapterPosition);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header and footer holders always wrap the current emptyView and footerView; every
            // other type is created by the wrapped adapter.
            if (viewType == TYPE_HEADER) {
                return new ItemViewHolder(emptyView);
            } else if (viewType == TYPE_FOOTER) {
                return new ItemViewHolder(footerView);
            } else {
                return wrappedAdapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Log.e(LogUtils.TAG, "onBindViewHolder:position " +position+"  getItemCount() "+getItemCount());
            if (position == getItemCount() ) {
                updateFooter(holder);
                return;
            }
            if (position == 0) {
                updateHeader(holder);
                return;
            }
            int adapterPosition = position - 1;
            if (wrappedAdapter != null && adapterPosition < wrappedAdapter.getItemCount()) {
                wrappedAdapter.onBindViewHolder(holder, adapterPosition);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            // RecyclerView binds through this three-argument form, so it decides every row: the
            // footer is checked first, then the header, then the wrapped row n - 1.
            if (position == getItemCount() - 1) {
                updateFooter(holder);
                return;
            }
            if (position == 0 ) {
                updateHeader(holder);
                return;
            }
            int adapterPosition = position - 1;
            if (wrappedAdapter == null || adapterPosition >= wrappedAdapter.getItemCount()) {
                return;
            }
            // An empty payload list means a full bind, so the two-argument form is used, as
            // RecyclerView's default does.
            if (payloads.isEmpty()) {
                wrappedAdapter.onBindViewHolder(holder, adapterPosition);
            } else {
                wrappedAdapter.onBindViewHolder(holder, adapterPosition, payloads);
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return wrappedAdapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);

            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Staggered grids have no span lookup, so the header is made full-span here when it
            // attaches.
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams
                    && holder.getLayoutPosition() == 0) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
            wrappedAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            wrappedAdapter.onViewRecycled(holder);
        }

        // The list observes this wrapper; the wrapped adapter's notifications reach it through
        // dataObserver, with the header offset.
        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
        }
    }
}
