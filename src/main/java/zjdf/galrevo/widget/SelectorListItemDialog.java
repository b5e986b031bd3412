/*
 * Pops up a single-choice option list below a top bar and reports the pick, or a cancel, to an
 * OnFirstListItemSelect callback. The constructor sizes the window and wires both cancel paths;
 * showListData fills the radio group and checks the option whose value equals the given tag. Each
 * button's tag carries its option's value and key, which the shared click listener splits back
 * apart for the callback.
 */
package zjdf.galrevo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.entity.OptionKeyValue;
import job.utils.DisplayUtils;

public class SelectorListItemDialog extends Dialog {

    private Context           context;

    private RadioGroup        linear;

    private View              linear_linear;

    private List<OptionKeyValue> list;

    private OnFirstListItemSelect   back;

    /**
     * Split treats this as a regex, but it holds only literal commas.
     */
    final private String      separator                = ",,,";

    /**
     * Sent with each item selection; cancel paths send TYPE_CANCEL instead.
     */
    SelectType  type;

    public SelectorListItemDialog(Context context, int life, int top, List<OptionKeyValue> list, SelectType type, OnFirstListItemSelect back) {
        super(context, R.style.mycustom_dialog);
        this.context = context;
        this.list = list;
        this.type = type;
        setContentView(R.layout.dialog_select_first_list);
        this.back = back;

        linear = (RadioGroup) findViewById(R.id.dialog_linear);
        linear_linear = findViewById(R.id.linear_linear);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The context must be an Activity for this cast. On a 2000px screen with top 100 and 82dp
        // equal to 246px, the height is 2000 - 100 - 246 = 1654px, and y moves the window down by
        // the same 246px.
        attributes.height = DisplayUtils.getScreenHeight((Activity) this.context) - top - DisplayUtils.dp2px(this.context, 82.0F);
        attributes.y = (DisplayUtils.dp2px(this.context, 82.0F));
        dialogWindow.setAttributes(attributes);
        linear_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss does not fire the cancel listener, so this path reports TYPE_CANCEL only
                // once.
                SelectorListItemDialog.this.dismiss();
                back.selectFirstItem("", 0, SelectType.TYPE_CANCEL);
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                back.selectFirstItem("", 0, SelectType.TYPE_CANCEL);
            }
        });

    }

    public void showListData(int getTag) {
        // Clearing first lets the method run again without duplicating rows; a null list leaves
        // the group empty.
        linear.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(context, 42.0F));
        RadioButton button;
        TextView textView;
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            button = (RadioButton) getLayoutInflater().inflate(R.layout.dialog_find_select_list_item, null);
            button.setText(list.get(i).getKey());
            button.setLayoutParams(params);

            if (list.get(i).getValue() == getTag) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
            // Value 3 with key "A" gives the tag "3,,,A".
            button.setTag(list.get(i).getValue()+separator+list.get(i).getKey());
            button.setOnClickListener(myonclick);
            linear.addView(button);
            textView = new TextView(context);
            textView.setBackgroundColor(context.getResources().getColor(R.color.little_divider_line_color));
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            // A 1px divider follows every button, the last included.
            linear.addView(textView);
        }
    }

    // Tag format: "<value>,,,<key>"
    private View.OnClickListener myonclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            System.out.println(view.getTag().toString()+"-------");
            String[] tag = view.getTag().toString().split(separator);
            // A tag without the separator is ignored and the dialog stays open.
            if (tag.length >= 2) {
                final int positions;
                try {
                    positions = Integer.parseInt(tag[0]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // A non-numeric value closes the dialog without a callback.
                    dismiss();
                    return;
                }
                // The tag "3,,,A" becomes selectFirstItem("A", 3, type), so the position argument
                // carries the option's value, not its index.
                back.selectFirstItem(tag[1], positions, type);
                dismiss();
            }
        }
    };



    public interface OnFirstListItemSelect {
        void selectFirstItem(String content, int position, SelectType type);
    }

    public enum SelectType{
        TYPE_SALARY, TYPE_WORK_YEAR, TYPE_CANCEL
    }

}
