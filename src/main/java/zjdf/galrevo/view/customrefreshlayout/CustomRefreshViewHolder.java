/*
 * Subclasses BGA's normal refresh view holder only to set its four prompt strings in the
 * constructor; the isLoadingMoreEnabled flag goes straight to the base class and nothing is
 * overridden.
 */
package zjdf.galrevo.view.customrefreshlayout;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

/**
 * 列表下拉刷新头部：BGA 默认样式，提示文字为中文
 */
public class CustomRefreshViewHolder extends BGANormalRefreshViewHolder {

    public CustomRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
        setPullDownRefreshText("下拉刷新");
        setReleaseRefreshText("释放立即刷新");
        setRefreshingText("正在刷新...");
        setLoadingMoreText("正在加载...");
    }
}
