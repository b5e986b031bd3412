package job.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

/**
 * A one-column option picker. The screen puts its handler into one of the two static slots
 * before showing the picker; the chosen index goes to whichever is set.
 */
public class PickerUtils {

    public interface OptionsPickerListener {
        void onOptionsSelected(int options1, int option2, int options3, View v);
    }

    public static OptionsPickerListener listener;
    public static OptionsPickerListener optionsPickerListener;

    public static void showOptionsPicker(Context context, List<String> options, int selected) {
        OptionsPickerView<String> picker = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            OptionsPickerListener first = listener;
            OptionsPickerListener second = optionsPickerListener;
            if (first != null) {
                first.onOptionsSelected(options1, option2, options3, v);
            }
            if (second != null) {
                second.onOptionsSelected(options1, option2, options3, v);
            }
        }).setSelectOptions(Math.max(selected, 0)).build();
        picker.setPicker(options);
        picker.show();
    }
}
