/*
 * Keeps a page counter and calls onLoadMore each time a RecyclerView laid out by the given
 * LinearLayoutManager is scrolled to its last item. After each call it waits until the item count
 * changes before it can fire again.
 */
package zjdf.galrevo.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动到列表末尾时回调 onLoadMore 加载下一页
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    private View footerView;
    private int firstVisibleItem;
    private int lastVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    private int currentPage = 0;
    private ProgressBar progressBar;
    private TextView tipContext;
    private int previousTotal = 0;

    /**
     * Starts true, so nothing loads until a scroll sees an item count different from
     * previousTotal, which begins at 0.
     */
    private boolean loading = true;

    private LinearLayoutManager mLinearLayoutManager;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;

    }


    public abstract void onLoadMore(int currentPageNum);


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        if (loading) {

            // A changed item count means the requested page arrived or the list was replaced, so
            // loading is allowed again.
            if (totalItemCount - previousTotal != 0) {
                loading = false;
            } else {
                if (totalItemCount < previousTotal)
                    loading = true;
            }
            previousTotal = totalItemCount;

        }

        // Fires when the last item is on screen: with 20 items, 8 attached children and first
        // visible position 12, 20 - 8 = 12 <= 12 triggers a load.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {

            // The counter starts at 0, so the first call receives page 1.
            currentPage++;
            onLoadMore(currentPage);
            loading = true;

        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

}
