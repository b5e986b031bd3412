/*
 * Renders one parent industry option as a title with one checkbox per sub-option, and caps the
 * selection at five through the static activeCount on JobFavoriteIndustryActivity, which every
 * instance shares. setOptionEntity builds the rows. It pre-checks each sub-option whose code is a
 * key in the activity's selectedIndustries map, then adds the number of pre-checked boxes to
 * activeCount. Each checkbox listener raises or lowers that count, rejects a check past the cap,
 * and then reports the final state to the OnItemCheckedListener. uncheckByCode clears a box by
 * code through the same listener, so the count stays in step.
 */
package zjdf.galrevo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.editresume.JobFavoriteIndustryActivity;
import zjdf.galrevo.entity.OptionEntity;
import zjdf.galrevo.widget.T;

public class OptIndustryView2 extends FrameLayout {
    private static final String TAG = "OptIndustryView";

    private Context context;

    private LinearLayout container;
    private TextView titleView;

    private OptionEntity optionEntity;
    private LinearLayout.LayoutParams childParams;
    /**
     * One entry per sub-option checkbox, in creation order; the tag of each holds the sub-option
     * code, which uncheckByCode matches on.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();

    private OnItemCheckedListener checkedListener;

    public void setIChecked(OnItemCheckedListener pCheckedListener) {
        this.checkedListener = pCheckedListener;
    }

    public interface OnItemCheckedListener {
        /**
         * isAdd is the checkbox's state after the listener ran, so a check rejected by the cap
         * arrives as false.
         */
        void onItemChecked(boolean isAdd, OptionEntity pOptionEntity);
    }

    public OptIndustryView2(Context context) {
        this(context, null);
    }

    public OptIndustryView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_opt_industry, this, true);

        //初始化控件
        container = (LinearLayout) findViewById(R.id.ll);
        titleView = (TextView) findViewById(R.id.tv_father);

        //初始化child item layout params
        childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void setOptionEntity(OptionEntity pOptionEntity) {
        this.optionEntity = pOptionEntity;

        populateSubItems();

        // Pre-checked boxes were set before their listeners existed and were not counted, so their
        // number is added here. For example, with activeCount at 1 and two pre-selected
        // sub-options under this parent, the count becomes 3.
        JobFavoriteIndustryActivity.activeCount += getCheckedNum();
    }

    public void populateSubItems() {
        if (optionEntity == null) {
            Log.e(TAG, "OptionEntity 不能为空");
            return;
        }

        titleView.setText(optionEntity.value);

        // Only a hassub of exactly 1 builds checkbox rows; any other value leaves just the title.
        if (optionEntity.hassub != 1) {
            return;
        }

        for (int i = 0; i < optionEntity.subEntities.size(); i++) {
            final OptionEntity subEntity = optionEntity.subEntities.get(i);

            View itemView = View.inflate(context, R.layout.view_checkbox, null);
            final CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb);

            checkBox.setTag(subEntity.code);
            checkBox.setText(subEntity.value);

            // Pre-checking happens before the change listener is attached, so it does not touch
            // activeCount.
            if (JobFavoriteIndustryActivity.selectedIndustries != null){
                for (Map.Entry<String, String> firstEntry : JobFavoriteIndustryActivity.selectedIndustries.entrySet()) {
                    if (firstEntry != null && firstEntry.getKey().equals(subEntity.code)){
                        checkBox.setChecked(true);
                        break;
                    }
                }
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Example: with five already checked, checking a sixth resets it to
                        // unchecked, leaves the count at 5, shows the toast, and still notifies
                        // the listener with false.
                        if (JobFavoriteIndustryActivity.activeCount >= 5) {
                            // detach while rolling back so the reset is not counted as an uncheck
                            buttonView.setOnCheckedChangeListener(null);
                            checkBox.setChecked(false);
                            buttonView.setOnCheckedChangeListener(this);
                            T.showCustomToast(context, 0, "最多只能选5个!", 0);
                        } else {
                            // The box is already checked at this point, so this call changes
                            // nothing and fires no second callback.
                            checkBox.setChecked(true);
                            JobFavoriteIndustryActivity.activeCount++;
                        }
                    } else {
                        // Runs for user unchecks and for uncheckByCode alike; rollbacks are
                        // excluded because the listener is detached during them.
                        JobFavoriteIndustryActivity.activeCount--;
                    }

                    if (checkedListener != null) {
                        checkedListener.onItemChecked(checkBox.isChecked(), subEntity);
                    }
                }
            });
            container.addView(itemView, childParams);
            checkBoxes.add(checkBox);
        }
    }

    /**
     * Unchecks the first box whose tag equals pCode and returns true even if that box was already
     * unchecked. In that case no callback fires and activeCount is unchanged. Returns false when
     * no tag matches.
     */
    public boolean uncheckByCode(String pCode) {
        for (CheckBox cb : checkBoxes) {
            if (((String) cb.getTag()).equals(pCode)) {
                cb.setChecked(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the boxes checked right now; setOptionEntity calls it just after building the rows.
     */
    private int getCheckedNum() {
        int result = 0;
        for (CheckBox cb : checkBoxes) {
            if (cb.isChecked()) {
                result++;
            }
        }
        return result;
    }
}
