/*
 * Shared base for the dictionary list adapters. It holds the item list and a context, answers item
 * count and lookup from that list, and leaves row inflation and binding to subclasses. Subclass
 * holders get their annotated views bound in the base holder constructor. Rows report taps through
 * the single OnDicItemClickListener set by setOnItemClickListener.
 */
package zjdf.galrevo.selectposition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BaseDicItemAdapter<T extends BaseDicItemAdapter.BaseDicViewHolder, E> extends RecyclerView.Adapter<T> {

  protected Context mContext;
  protected List<E> mDatas;

  public OnDicItemClickListener mOnItemClickListener;

  /**
   * Leaves mContext null, so a subclass that reads mContext while binding needs the two-argument
   * constructor.
   */
  public BaseDicItemAdapter(List<E> datas) {
    this.mDatas = datas;
  }

  public BaseDicItemAdapter(Context context, List<E> datas) {
    this.mContext = context;
    this.mDatas = datas;
  }

  /**
   * Appends in place to the list passed at construction. The full refresh runs even when no list
   * is held.
   */
  public void addItems(List<E> mList) {
    if (mDatas != null) {
      mDatas.addAll(mList);
    }
    notifyDataSetChanged();
  }

  /**
   * Only notifies, so the caller must already have inserted the items. The second call rebinds
   * from positionStart onward, so shifted rows capture their new positions.
   */
  public void addItems(int positionStart, int itemCount) {
    notifyItemRangeInserted(positionStart, itemCount);
    notifyItemRangeChanged(positionStart, getItemCount());
  }

  /**
   * Only notifies, so the caller must already have removed the items from the list.
   */
  public void removeItems(int positionStart, int itemCount) {
    notifyItemRangeRemoved(positionStart, itemCount);
    notifyItemRangeChanged(positionStart, getItemCount());
  }

  public void clearAllItems() {
    if (mDatas != null) {
      mDatas.clear();
    }
    notifyDataSetChanged();
  }

  /**
   * Returns null only when no list is held. An out-of-range position still throws from List.get.
   */
  public E getItem(int position) {
    if (this.mDatas != null) {
      return this.mDatas.get(position);
    }
    return null;
  }

  public void setOnItemClickListener(OnDicItemClickListener mOnItemClickListener) {
    this.mOnItemClickListener = mOnItemClickListener;
  }

  @Override
  public abstract void onBindViewHolder(T holder, int position);

  @Override
  public int getItemCount() {
    return mDatas.size();
  }

  @Override
  public abstract T onCreateViewHolder(ViewGroup parent, int viewType);

  public class BaseDicViewHolder extends RecyclerView.ViewHolder {
    protected BaseDicViewHolder(View view) {
      super(view);
      // Binds the subclass holder's annotated fields as soon as it is constructed.
      ButterKnife.bind(this, view);
    }
  }

  /**
   * item 点击监听接口
   */
  public interface OnDicItemClickListener {
    void onItemClick(View v, int position);
  }
}
