/*
 * Lists YlbZtjDicItemEntity items through an ItemListAdapter subclass. onCreateViewHolder inflates
 * one row layout per holder, and YLBZYDJItemHolder_ViewBinding binds that row's textname view to
 * itemViewDateTop. onBindViewHolder then looks up the entry for each position.
 */
package zjdf.galrevo.adapter_ylbzydj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;

public class YLBZYDJDFS20201125Adapter extends ItemListAdapter<YLBZYDJDFS20201125Adapter.YLBZYDJItemHolder, YlbZtjDicItemEntity> {

    private Context context;

    public YLBZYDJDFS20201125Adapter(List<YlbZtjDicItemEntity> data, Context ctx) {
        super(data, ctx);
        this.context = ctx;
    }

    @Override
    public void onBindViewHolder(final YLBZYDJItemHolder holder, final int position) {
        final YlbZtjDicItemEntity itemEntity = items.get(position); {
            // A null entry in the list is skipped rather than dereferenced.
            if (itemEntity == null) {
                return ;
            }
        }
    }

    @Override
    public YLBZYDJItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent to get correct layout params, but not attached, because the
        // list attaches rows itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_order_select_item, parent, false);
        YLBZYDJItemHolder holder = new YLBZYDJItemHolder(view);
        return holder;
    }

    class YLBZYDJItemHolder extends ItemListAdapter.BaseViewHolder {
        @BindView(R.id.textname)
        TextView itemViewDateTop;
        YLBZYDJItemHolder(View view) {
            super(view);
        }
    }
}
