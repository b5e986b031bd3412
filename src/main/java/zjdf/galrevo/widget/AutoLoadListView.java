/*
 * Adds auto-loading to a ListView: when scrolling stops with the last row visible, it asks an
 * IonLoadMore listener for more data. setOnLoadmoreListener must run first, because it registers
 * the view as its own scroll listener and inflates the footer. Until then, every footer method
 * returns early because rooterView is still null. onScroll records whether the content exceeds one
 * screen. onScrollStateChanged combines that flag with the progress bar's visibility, which
 * setLoading sets, to choose between calling onLoadMore and showing "没有更多了". showFooterView and
 * hideFooterView show or collapse the footer's loading row.
 */
package zjdf.galrevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.galrevo.R;
import job.utils.DisplayUtils;

/**
 * 改进的可以自动加载更多的listview
 */
public class AutoLoadListView extends ListView implements AbsListView.OnScrollListener {
    private View rooterView;
    private IOnSwipeIsValid isValid;
    /** 列表内容是否超过一页，超过一页时滑动到底部才加载更多 */
    boolean isMoreThanOnePages;

    private IonLoadMore onLoadMore;
    private ProgressBar progressBar;
    private TextView tipContext;
    private LinearLayout ll_loading;
    private int height;
    private Context mContext;


    /**
     * Hides the footer and collapses its loading row to 0 dp. It returns silently if
     * setOnLoadmoreListener has not run yet.
     */
    public void hideFooterView() {
        if (rooterView == null || ll_loading == null || mContext == null) {
            return;
        }
        rooterView.setVisibility(View.GONE);
        // The cast requires the parent of ll_loading in pull_to_load_footer to be a
        // RelativeLayout; any other parent throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_loading.getLayoutParams();
        layoutParams.height = DisplayUtils.dp2px(mContext, 0f);
        ll_loading.setLayoutParams(layoutParams);
    }

    /**
     * 构造函数，在XML里使用
     *
     * @param context
     *            上下文
     * @param attrs
     *            属性
     */
    public AutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 非必须的构造函数
     *
     * @param context
     *            上下文
     */
    public AutoLoadListView(Context context) {
        super(context);
    }


    /**
     * 构造函数
     *
     * @param context
     *            上下文
     * @param attrs
     *            属性
     * @param defStyle
     *            缺省的 style
     */
    public AutoLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 当页面可见listview item数totalItemCount大于了page加载的数visibleItemCount时，表示该listview显示是一页以上的
        if (totalItemCount > visibleItemCount) {
            isMoreThanOnePages = true;
        } else {
            isMoreThanOnePages = false;
        }
    }

    /**
     * Because the footer is added last, position getCount() - 1 is the footer. For example, with
     * 20 rows plus the footer, the check fires when position 20 is visible and scrolling is idle.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚到底部最后一个Item 并且当不滚动了的时候才加载
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // 如果有多页，并且正在加载中，才进行读取更多数据
            if (isMoreThanOnePages && progressBar.getVisibility() == View.VISIBLE) {
                // 将底部的footerview 设置成正在加载的状态
                progressBar.setVisibility(View.VISIBLE);
                tipContext.setText("正在加载中");
                // 设置AutoLoadListView滑动到底部
                setSelection(getCount() - 1);
                // 请求获取更多数据
                onLoadMore.onLoadMore();
            } else {
                // This branch runs both for a list of one page or less and after loading was
                // turned off, and in both cases the footer reads "没有更多了".
                progressBar.setVisibility(View.GONE);
                tipContext.setText("没有更多了");
            }

        }
    }

    /** 控制是否自动加载 */
    public void setLoading(boolean isLoad) {
        if (rooterView == null) {
            return;
        }
        if (isLoad) {
            progressBar.setVisibility(View.VISIBLE);
            tipContext.setText("正在加载中");
        } else {
            progressBar.setVisibility(View.GONE);//不再更新数据就隐藏掉
            tipContext.setText("没有更多了");
        }
    }

    /** 设置自动加在更多的监听器 */
    public void setOnLoadmoreListener(IonLoadMore onLoad, Context context) {
        this.onLoadMore = onLoad;
        // The context is kept so that showFooterView and hideFooterView can convert dp to px.
        mContext = context;
        // A ListView holds a single scroll listener, so a later setOnScrollListener call by a
        // caller would replace this one and stop auto-loading.
        super.setOnScrollListener(this);
        super.setHeaderDividersEnabled(true);
        // 底部加载部分的footerview
        rooterView = LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);

        ll_loading = ((LinearLayout) rooterView.findViewById(R.id.ll_loading));

        progressBar = (ProgressBar) rooterView
                .findViewById(R.id.footer_progressbar);
        tipContext = (TextView) rooterView
                .findViewById(R.id.footer_hint_textview);

        // The footer is added with null data and isSelectable set to false, so it cannot be
        // clicked or selected as a row.
        addFooterView(rooterView, null, false);

    }

    public void setOnSwipeIsValid(IOnSwipeIsValid isValid){
        this.isValid = isValid;
    }

    public interface IonLoadMore {
        void onLoadMore();
    }


    /**
     * Hides the loading row, progress bar and text, but the footer view itself stays visible. With
     * the bar gone, later idle stops at the bottom show "没有更多了" instead of loading.
     */
    public void setWorkRecLoading() {
        if (rooterView == null) {
            return;
        }
        ll_loading.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tipContext.setText("");
        tipContext.setVisibility(View.GONE);
    }

    public interface IOnSwipeIsValid{
        void setSwipeEnabled(boolean isValid);
    }

    /**
     * Restores the loading row to 48 dp and shows the footer, undoing hideFooterView.
     */
    public void showFooterView() {
        if (rooterView == null || ll_loading == null || mContext == null) {
            return;
        }
        rooterView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_loading.getLayoutParams();
        layoutParams.height = DisplayUtils.dp2px(mContext, 48f);
        ll_loading.setLayoutParams(layoutParams);
    }

}
