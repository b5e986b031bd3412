/*
 * Lists dictionary items in a ListView as rows with a checkbox and a label, and allows at most one
 * item to be selected at a time. Selection is stored as the item's code in string form. getView
 * works out each row's checked state and text color from that code, and records selectedPosition
 * when it draws the matching row. Tapping a row toggles the selection, reports the new position
 * and code to the listener, and redraws all rows; setSelectedCode sets the selection from outside.
 */
package zjdf.galrevo.adapterNew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;

public class DicItemAdapter extends BaseAdapter {
    private Context context;
    private List<YlbZtjDicItemEntity> items = new ArrayList<>();
    /**
     * An empty string means nothing is selected; it is compared with String.valueOf of each item's
     * code.
     */
    private String selectedCode = "";
    /**
     * -1 means no selection. It is updated by clicks, or when getView draws the row whose code
     * matches, so after setSelectedCode it can read -1 until that row has been drawn.
     */
    private int selectedPosition = -1;
    private OnSelectListener onSelectListener;

    public DicItemAdapter(Context context) {
        this.context = context;
    }

    public DicItemAdapter(Context context, List<YlbZtjDicItemEntity> items) {
        this.context = context;
        // A null list keeps the empty list, so getCount returns 0 instead of failing.
        if (items == null) {
            return;
        }
        this.items = items;
    }

    @Override
    public int getCount() {
         return items.size();
    }

    @Override
    public YlbZtjDicItemEntity getItem(int position) {
        // An empty list yields null.
        if (items.size() > 0) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LanguageViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new LanguageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_language_states, null);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cb_language);
            viewHolder.textView = (TextView) convertView
                    .findViewById(R.id.tv_language);
            viewHolder.rootLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_root);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (LanguageViewHolder) convertView.getTag();
        }
        final YlbZtjDicItemEntity item = items.get(position);
        viewHolder.textView.setText(item.getValue());
        // String.valueOf lets a code of any type match its string form; for example, code 5
        // matches selectedCode "5" and gets the checked state and the first text color.
        if (String.valueOf(item.getCode()).equals(selectedCode)) {
            viewHolder.checkBox.setChecked(true);
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.my_item_text_color));
            selectedPosition = position;
        } else {
            viewHolder.checkBox.setChecked(false);
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.my_item_text_color777));
        }

        // The anonymous click listener needs a final reference to this row's holder.
        final LanguageViewHolder finalViewHolder = viewHolder;
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a checked row clears both selection fields, and tapping an unchecked row
                // makes it the only selection. The notifyDataSetChanged below redraws the other
                // rows, so a previously checked row unchecks because its code no longer matches
                // selectedCode.
                if (finalViewHolder.checkBox.isChecked()) {
                    finalViewHolder.checkBox.setChecked(false);
                    selectedPosition = -1;
                    selectedCode = "";
                } else {
                    finalViewHolder.checkBox.setChecked(true);
                    selectedPosition = position;
                    // Appending to "" gives the same string that String.valueOf gives at the
                    // comparison above, so the row matches on the next redraw.
                    selectedCode = item.getCode() + "";
                }

                if (onSelectListener != null) {
                    // A deselection reports -1 and an empty code.
                    onSelectListener.onSelect(selectedPosition, selectedCode);
                }
                notifyDataSetChanged();
            }


        });

        return convertView;
    }

    class LanguageViewHolder {
        private CheckBox checkBox;
        private TextView textView;
        private LinearLayout rootLayout;
    }

    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
        // Redraws so the rows reflect the new code; selectedPosition follows once the matching row
        // is drawn.
        notifyDataSetChanged();
    }

    public interface OnSelectListener {
        void onSelect(int selectedPosition, String selectedCode);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
