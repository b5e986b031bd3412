/*
 * Base adapter for the selection lists. The row count comes from the list given to the
 * constructor, and subclasses supply the binding. Holders bind their annotated views when they are
 * created, and a click listener can be stored for subclasses to use.
 */
package zjdf.galrevo.selectposition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import butterknife.ButterKnife;

/**
 * 选择列表的 RecyclerView 适配器基类：条数取自构造时传入的列表，点击通过 OnItemClickListener 回调。
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The adapter keeps the caller's list itself, so changes to that list show up after the
     * adapter is notified.
     */
    protected List<?> mDatas;
    /**
     * The listener is only stored here and may be null; nothing in this class calls it.
     */
    protected OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(List<?> datas) {
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public abstract void onBindViewHolder(VH holder, int position);

    /** 构造时用 ButterKnife 绑定子类中 @BindView 的字段 */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binds the @BindView fields of the subclass holder against the row view.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
