/*
 * Shows a single-choice list of key/value entries, rendering each key as HTML text and colouring
 * orange the row whose value equals selectedValue, with every other row dark black. Tapping an
 * unselected row stores its value, redraws all rows and reports the position and value to the
 * OnSelectListener. Tapping the selected row reports -1 and an empty string.
 */
package zjdf.galrevo.adapterNew;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.entity.ZtjBaseStrKeyValueEntity;

public class JobSelectorAdapter extends BaseListAdapter<ZtjBaseStrKeyValueEntity> {
    private String selectedValue = "";

    public JobSelectorAdapter(Context context, List<ZtjBaseStrKeyValueEntity> items) {
        super(context, R.layout.layout_jobinfo_company_info_selector_jobs_recycler_adapter, items);
    }

    /**
     * This does not redraw; the new value shows on the next bind. It must be non-null because
     * bindItem calls equals on it.
     */
    public void setSelectedValue(String value) {
        this.selectedValue = value;
    }

    @Override
    public void bindItem(CommonViewHolder holder, final ZtjBaseStrKeyValueEntity item, final int position) {
        ((TextView)holder.getView(R.id.selector_text)).setText(Html.fromHtml(item.getmKey()));

        holder.setTextColor(R.id.selector_text, context.getResources().getColor(selectedValue.equals(item.getmValue())?R.color.orange:R.color.black_dark));

        holder.setOnClickListener(R.id.selector_text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedValue is not changed on this branch, so the row keeps its orange colour.
                if (selectedValue.equals(item.getmValue())) {
                    if (listener2 != null) {
                        listener2.onSelected(-1, "");
                    }
                } else {
                    selectedValue = item.getmValue();
                    notifyDataSetChanged();
                    if (listener2 != null) {
                        listener2.onSelected(position, item.getmValue());
                    }
                }
            }
        });
    }

    private OnSelectListener listener2;
    public interface OnSelectListener {
        public void onSelected(int position, String selectedKey);
    }

    public void setListener(OnSelectListener listener) {
        this.listener2 = listener;
    }
}
