/*
 * A Spinner that fills itself from a list of strings. Rows use the platform's simple spinner
 * layouts, and each drop-down row gets the padding passed to setItems. Selection by index is
 * guarded against a missing adapter or an index out of range.
 */
package zjdf.galrevo.ui.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * A drop-down of text items, each row padded as given. The selection is reported through the
 * usual OnItemSelectedListener, with this spinner as the parent.
 */
public class NiceSpinner extends Spinner {

    public NiceSpinner(Context context) {
        super(context);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items, final int left, final int top, final int right, final int bottom) {
        // The four padding values are captured by the adapter and applied to every drop-down row.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // A recycled row comes back through convertView, so the padding is set again every
                // time rather than once.
                View row = super.getDropDownView(position, convertView, parent);
                row.setPadding(left, top, right, bottom);
                return row;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    public void setSelectedIndex(int index) {
        // An out-of-range index or a missing adapter is ignored rather than passed to
        // setSelection.
        if (getAdapter() != null && index >= 0 && index < getAdapter().getCount()) {
            setSelection(index);
        }
    }
}
