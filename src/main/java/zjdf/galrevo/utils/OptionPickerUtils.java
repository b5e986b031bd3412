package zjdf.galrevo.utils;

import android.content.Context;
import android.view.View;

import java.util.List;

import job.utils.PickerUtils;

/**
 * The subscribe screen's option picker: {@link PickerUtils} with its own handler slot.
 */
public class OptionPickerUtils {

    public interface OnOptionSelectListener {
        void onOptionSelect(int options1, int option2, int options3, View v);
    }

    public static OnOptionSelectListener onOptionSelectListener;

    public static void showPicker(Context context, List<String> options, int selected) {
        PickerUtils.listener = (options1, option2, options3, v) -> {
            PickerUtils.listener = null;
            if (onOptionSelectListener != null) {
                onOptionSelectListener.onOptionSelect(options1, option2, options3, v);
            }
        };
        PickerUtils.showOptionsPicker(context, options, selected);
    }
}
