/*
 * Full-screen, dimmed guide overlay whose behaviour depends on the type code passed in. Type 1
 * walks through steps: each tap on the background or on the guide image advances step, repositions
 * guideItem from the matching guideRules row, swaps in the matching drawable, and dismisses once
 * step reaches the drawable count. Type 2 hides guideItem and instead shows two inflated pages in
 * turn inside guideGroup. Their next buttons lead to the second page and then dismiss. The shown
 * flag for the type is saved in the constructor.
 */
package zjdf.galrevo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import job.utils.DisplayUtils;

public class OperateGuideDialog extends Dialog implements View.OnClickListener {

    private Activity activity;

    private int guideType;

    private int step = 0;

    private RelativeLayout guideBg;
    private RelativeLayout guideGroup;
    private ImageView guideItem;

    private List<Drawable> drawables;

    private int[][] guideRules;

    public OperateGuideDialog(@NonNull Activity context, int type) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.layout_more_mine_user_operate_guide_dialog);
        activity = context;
        guideType = type;

        Window window = getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        // Type 1 gets a lighter 0.3 dim; every other type gets 0.59.
        window.setDimAmount(type == 1 ? 0.3f : 0.59f);
        // This is recorded during construction, so it is saved even if the caller never calls
        // show.
        SharedPrefsHelper.setUserOperateGuideShown(activity, type);
        setCanceledOnTouchOutside(false);
        // The back key can still close the dialog, although outside taps cannot.
        setCancelable(true);

        findViews();

        // initDrawables must run before showGuideStep, which reads both drawables and guideRules
        // at the current step.
        if (type == 1) {
            initDrawables();
            showGuideStep();
        }
        if (type == 2) {
            guideItem.setVisibility(View.INVISIBLE);
            showVideoFirst();
        }
    }

    private void findViews() {
        guideBg = findViewById(R.id.relative_guide_bg);
        guideGroup = findViewById(R.id.ylb_ztj_relative_guide_group);
        guideItem = findViewById(R.id.image_guide_item);

        guideBg.setOnClickListener(this);
        guideItem.setOnClickListener(this);
    }

    private void showVideoFirst() {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.ylb_ztj_mine_operate_guide_dialog_item_video_first, null);
        guideGroup.removeAllViews();
        guideGroup.addView(view);
        // The cast works only after addView: inflating with a null parent leaves the view without
        // layout params, and adding it to the RelativeLayout gives it default RelativeLayout
        // params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        view.setLayoutParams(params);

        view.findViewById(R.id.ylb_ztj_guide_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoSecond();
            }
        });
    }

    private void showVideoSecond() {
        if (guideGroup == null) {
            return;
        }
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.ylb_ztj_mine_operate_guide_dialog_item_video_second, null);
        guideGroup.removeAllViews();
        guideGroup.addView(view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        view.setLayoutParams(params);

        view.findViewById(R.id.ylb_ztj_guide_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void showGuideStep() {
        if (guideType == 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = guideRules[step][0];
            params.height = guideRules[step][1];
            // A width of -1 (MATCH_PARENT) makes the image span the screen, so its height is
            // scaled from the image's original size. With a 1080 px screen and row {750, 346} it
            // is 1080 * 346 / 750 = 498 px; multiplying first keeps integer division from losing
            // precision.
            if (-1 == guideRules[step][0]) {
                params.height = DisplayUtils.getScreenWidth(activity) * guideRules[step][4] / guideRules[step][3];
            }
            // -1 is RelativeLayout.TRUE, which switches on the alignment rule stored in the row.
            params.addRule(guideRules[step][2], -1);
            guideItem.setLayoutParams(params);

            guideItem.setImageDrawable(drawables.get(step));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relative_guide_bg) {
            if (guideType == 1) {
                step++;
                // One drawable is loaded, so the first tap makes step 1, equal to the size, and
                // closes the dialog; guideRules rows beyond the drawable count are never reached.
                if (step == drawables.size()) {
                    dismiss();
                    return;
                }
                showGuideStep();
            }
        } else if (v.getId() == R.id.image_guide_item) {
            if (guideType == 1) {
                step++;
                if (step == drawables.size()) {
                    dismiss();
                    return;
                }
                showGuideStep();
            }
        }
    }

    private void initDrawables() {
        drawables = new ArrayList<>();
        if (guideType == 1) {
            // Drawables and guideRules rows are both indexed by step, so the nth drawable is shown
            // with the nth row's size and alignment and the two must stay in the same order.
            drawables.add(activity.getResources().getDrawable(R.drawable.icon_mine_user_operate_guide_position_1));

            /**
             * 每项依次为：宽、高、对齐规则、图片原始宽度、图片原始高度
             */
            guideRules = new int[][]{
                    {ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT, 969, 279},
                    {-1, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM, 750, 346},
                    {-1, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT, 750, 481},
            };

        }
    }

}
