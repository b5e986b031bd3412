/*
 * Wraps a full-width, centered Dialog that lists code/value options as tappable rows separated by
 * thin dividers, and marks the row whose code equals a given selected code. Tapping a row reports
 * the code and label, tagged with the current SINGLE_TYPE, to the OnSingleSelectListener and then
 * dismisses the dialog. setTypeAndSelected fills the rows from the built-in maps, which only
 * GENDER and EDUCATION fill. showOptionCodeMap takes OptionCodeValue entries and showStringMap
 * takes plain strings. Every fill removes earlier rows, so one instance can be refilled before
 * each showDialog call.
 */
package zjdf.galrevo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import zjdf.galrevo.R;
import zjdf.galrevo.constants.AbilityConstants;
import zjdf.galrevo.entity.OptionCodeValue;
import job.utils.DisplayUtils;
import zjdf.galrevo.widget.TitleBar;

public class SingleSelectorDialog {
    public interface OnSingleSelectListener {
        void onSingleSelected(SINGLE_TYPE pType, String code, String value);
    }

    private Dialog dialog;
    /**
     * Code-to-label map used by setTypeAndSelected; it is a LinkedHashMap, so rows keep insertion
     * order.
     */
    private Map<String, String> options;
    private Context context;
    private OnSingleSelectListener listener;
    private LayoutInflater inflater;
    private LinearLayout dialogLayout;
    private TitleBar titleBar;
    /**
     * Read by the row click handlers at tap time, so the type reported is whatever the most recent
     * fill set.
     */
    private SINGLE_TYPE type;

    /**
     * Only GENDER and EDUCATION supply built-in options, and NATION changes which text
     * showStringMap displays; other values only tag the callback.
     */
    public enum SINGLE_TYPE {
        /**
         * 最高学历
         */
        EDUCATION,
        /**
         * 性别
         */
        GENDER,
        /**
         * 当前状况
         */
        JOB_STATUS,
        /**
         * 证件类型
         */
        ID_TYPE,
        /**
         * 婚姻状态
         */
        MARITAL,
        /**
         * 政治面貌
         */
        POLICITAL,
        /**
         * 国籍
         */
        NATION,
        /**
         * 工作模式
         */
        Work_mode,
        /**
         * 熟练掌握工具
         */
        Star_level,
        /**
         * 到岗时间
         */
        Arrival_time,
        /**
         * 日薪转月薪
         */
        Salary_month,
        /**
         * 月薪年薪选择
         */
        Salary_mode,
        /**
         * 日薪总薪选择
         */
        Salary_currency,
        /**
         * 专业选择
         */
        Edu_major,
        /**
         * 行业选择
         */
        Company_industry,
        /**
         * 语言选择
         */
        Language,
        /**
         * 硕士能力
         */
        Master_degree,
        /**
         * 简历其他选择
         */
        RESUME_OTHER,
        /**
         * 预订房间筛选
         */
        SUBSCRIBE_FOODROOM,
        /**
         * 推送频率
         */
        Push_Frequency
    }

    public SingleSelectorDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.MySingleDialog);
        dialog.setContentView(R.layout.dialog_select_single_linearlayout);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Casts the context to Activity for the screen width, so constructing this with a
        // non-Activity context throws ClassCastException.
        wl.width = DisplayUtils.getScreenWidth((Activity) context);
        window.setAttributes(wl);

        dialogLayout = (LinearLayout) dialog.findViewById(R.id.dialog_linear);
        titleBar = (TitleBar) dialog.findViewById(R.id.titlebar);
        // The back button closes the dialog without notifying the select listener.
        titleBar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    public void setSelectListener(OnSingleSelectListener pListener) {
        this.listener = pListener;
    }

    /**
     * For types other than GENDER and EDUCATION the options map ends up empty, so the dialog shows
     * no rows.
     */
    public void setTypeAndSelected(SINGLE_TYPE pType, String pSelectedCode) {
        this.type = pType;
        fillOptionsForType(pType);
        populateSelectedItems(pSelectedCode);
    }

    /**
     * A null map changes nothing: the previous rows and type stay in place.
     */
    public void showOptionCodeMap(Map<String, OptionCodeValue> pOptionCodeMap, SINGLE_TYPE pType, String pSelectedCode) {
        if (pOptionCodeMap != null) {
            this.type = pType;
            populateOptionCodeMap(pOptionCodeMap, pSelectedCode);
        }
    }

    /**
     * The parameter order differs from showOptionCodeMap; the selected code comes first here.
     */
    public void showStringMap( String pSelectedCode,Map<String, String> pStringMap,SINGLE_TYPE pType) {
        if (pStringMap != null) {
            this.type = pType;
            populateStringMap(pSelectedCode,pStringMap);
        }
    }

    private void populateStringMap(final String pSelectedCode, final Map<String, String> pStringMap) {
        if (dialogLayout != null) {
            dialogLayout.removeAllViews();
            View line;
            // Divider rows are 1 pixel tall and inset 30dp from the left, converted to pixels by
            // dip2px.
            LinearLayout.LayoutParams linelayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
            linelayoutparams.leftMargin = DisplayUtils.dip2px(context, 30);
            for (final Map.Entry<String, String> entry : pStringMap.entrySet()) {
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_select_item, null);
                TextView nameTextView = (TextView) view.findViewById(R.id.textname);
                // NATION rows show the map key as their text, other types show the value; the
                // callback always reports both key and value.
                nameTextView.setText(type == SINGLE_TYPE.NATION ? entry.getKey() : entry.getValue());
                // pSelectedCode is compared against map keys and must not be null, or this throws
                // NullPointerException; a code with no match leaves every row unmarked.
                if (pSelectedCode.equals(entry.getKey())){
                    ImageView check = (ImageView) view.findViewById(R.id.imselect);
                    check.setBackground(context.getResources().getDrawable(R.drawable.icon_checked_new_true));
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSingleSelected(type, entry.getKey(), entry.getValue());
                        }
                        dismissDialog();
                    }
                });

                // A divider follows every row, including the last one.
                line = new View(context);
                line.setBackgroundColor(context.getResources().getColor(R.color.my_item_line_color));
                dialogLayout.addView(view);
                dialogLayout.addView(line, linelayoutparams);
            }
        }
    }

    private void populateOptionCodeMap(final Map<String, OptionCodeValue> pOptionCodeMap, String pSelectedCode) {
          if (dialogLayout != null) {
            dialogLayout.removeAllViews();
            View line;
            LinearLayout.LayoutParams linelayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
            linelayoutparams.leftMargin = DisplayUtils.dip2px(context, 30);
            for (final Map.Entry<String, OptionCodeValue> entry : pOptionCodeMap.entrySet()) {
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_select_item, null);
                TextView nameTextView = (TextView) view.findViewById(R.id.textname);
                // The row shows the OptionCodeValue's value, while the code reported on tap is the
                // map key rather than the entry's own code field.
                nameTextView.setText(entry.getValue().value);
                if (pSelectedCode.equals(entry.getKey())) {
                    ImageView check = (ImageView) view.findViewById(R.id.imselect);
                check.setBackground(context.getResources().getDrawable(R.drawable.icon_checked_new_true));
                      }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSingleSelected(type, entry.getKey(), entry.getValue().value);
                        }
                        dismissDialog();
                    }
                });

                line = new View(context);
                line.setBackgroundColor(context.getResources().getColor(R.color.my_item_line_color));
                dialogLayout.addView(view);
                dialogLayout.addView(line, linelayoutparams);
            }
        }
    }

    /**
     * Relies on fillOptionsForType having filled options, which setTypeAndSelected always does
     * first.
     */
    private void populateSelectedItems(String selectedCode) {
        if (dialogLayout != null) {
            dialogLayout.removeAllViews();
            View line;
            LinearLayout.LayoutParams linelayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
            linelayoutparams.leftMargin = DisplayUtils.dip2px(context, 30);
            for (final Map.Entry<String, String> entry : options.entrySet()) {
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_select_item, null);
                TextView nameTextView = (TextView) view.findViewById(R.id.textname);
                nameTextView.setText(entry.getValue());
                // selectedCode must not be null here either, or this throws NullPointerException.
                if (selectedCode.equals(entry.getKey())){
                    ImageView check = (ImageView) view.findViewById(R.id.imselect);
                    check.setBackground(context.getResources().getDrawable(R.drawable.icon_checked_new_true));
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSingleSelected(type, entry.getKey(), entry.getValue());
                        }
                        dismissDialog();
                    }
                });

                line = new View(context);
                line.setBackgroundColor(context.getResources().getColor(R.color.my_item_line_color));
                dialogLayout.addView(view);
                dialogLayout.addView(line, linelayoutparams);
            }
        }
    }

    /**
     * One flag controls both back-key cancelling and closing by a touch outside the dialog.
     */
    public void setDialogCancelable(boolean pCancelable) {
        dialog.setCancelable(pCancelable);
        dialog.setCanceledOnTouchOutside(pCancelable);
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Dismisses only while the dialog is showing, so extra calls after the first do nothing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Unlike dismissDialog, this goes through Dialog.cancel, which also runs any cancel listener
     * set on the dialog.
     */
    public void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * The same map is reused and cleared on each call, and it is keyed by each OptionCodeValue's
     * code field rather than by the source map's keys.
     */
    private void fillOptionsForType(SINGLE_TYPE pType) {
        if (options == null) {
            options = new LinkedHashMap<>();
        }
        options.clear();

        switch (pType) {
            case GENDER:
                for (Map.Entry<String, OptionCodeValue> entry : AbilityConstants.genderOptions.entrySet()) {
                    options.put(entry.getValue().code, entry.getValue().value);
                }
                break;
            case EDUCATION:
                for (Map.Entry<String, OptionCodeValue> entry : AbilityConstants.educationOptions.entrySet()) {
                    options.put(entry.getValue().code, entry.getValue().value);
                }
                break;
            // Every other type leaves options empty after the clear above.
            default:
                break;
        }
    }
}
