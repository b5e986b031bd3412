/*
 * Base adapter for lists with a single row layout: getView gets a CommonViewHolder for the row's
 * recycled view and passes it, with the item, to the subclass's convert. The data list is held by
 * reference, so addItems and delItems change it in place. Neither method notifies the list view,
 * so callers must call notifyDataSetChanged themselves.
 */
package zjdf.galrevo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import zjdf.galrevo.adapterNew.CommonViewHolder;

/**
 * 单一布局的 ListView/GridView 适配器基类，子类在 convert 中绑定每一项
 */
public abstract class AbsAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public AbsAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem, addItems and delItems still need a non-null
        // list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public List<T> getList() {
        return mDatas;
    }

    public void addItems(List<T> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
    }

    public void delItems() {
        mDatas.clear();
    }

    public abstract void convert(CommonViewHolder holder, T t, int position);
}
