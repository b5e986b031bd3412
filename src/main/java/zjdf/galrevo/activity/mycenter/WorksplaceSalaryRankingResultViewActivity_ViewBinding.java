/*
 * Connects WorksplaceSalaryRankingResultViewActivity's annotated fields to views found by id under
 * a root view, and sends clicks on the down arrow and the bottom right text to the activity's
 * onViewClicked. The constructor fills all ten fields and installs two click listeners. unbind
 * nulls the fields and detaches those listeners, and may run only once. The two clickable views
 * are also held here so their listeners can be removed.
 */
package zjdf.galrevo.activity.mycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.ui.GradientRoundProgress;

public class WorksplaceSalaryRankingResultViewActivity_ViewBinding implements Unbinder {
    private WorksplaceSalaryRankingResultViewActivity target;

    private View topImageDownView;
    private View bottomBtnTextRightView;

    @UiThread
    public WorksplaceSalaryRankingResultViewActivity_ViewBinding(WorksplaceSalaryRankingResultViewActivity target) {
        // Uses the window's decor view as root, so all ids are looked up across the whole activity
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorksplaceSalaryRankingResultViewActivity_ViewBinding(final WorksplaceSalaryRankingResultViewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up and casts in one step, and throws an exception naming
        // the field if the id is missing or the type differs.
        target.topTextRate1 = Utils.findRequiredViewAsType(source, R.id.top_text_rate_1, "field 'topTextRate1'", TextView.class);
        target.topProgressRate = Utils.findRequiredViewAsType(source, R.id.top_progress_rate, "field 'topProgressRate'", GradientRoundProgress.class);
        view = Utils.findRequiredView(source, R.id.top_image_down, "field 'topImageDown' and method 'onViewClicked'");
        target.topImageDown = Utils.castView(view, R.id.top_image_down, "field 'topImageDown'", ImageView.class);
        topImageDownView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, limiting double taps on the arrow and the button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.topTextRate2 = Utils.findRequiredViewAsType(source, R.id.top_text_rate_2, "field 'topTextRate2'", TextView.class);
        target.topRelativeGroup = Utils.findRequiredViewAsType(source, R.id.top_relative_group, "field 'topRelativeGroup'", RelativeLayout.class);
        target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_recycler_view, "field 'bottomRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bottom_btn_text_right, "field 'bottomBtnTextRight' and method 'onViewClicked'");
        target.bottomBtnTextRight = Utils.castView(view, R.id.bottom_btn_text_right, "field 'bottomBtnTextRight'", TextView.class);
        bottomBtnTextRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bottomLinearGroup = Utils.findRequiredViewAsType(source, R.id.bottom_linear_group, "field 'bottomLinearGroup'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        // Bound as a plain View because the activity only reads its on-screen position.
        target.ylbzcpydj_bottom_line = Utils.findRequiredView(source, R.id.ylbzcpydj_bottom_line, "field 'ylbzcpydj_bottom_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WorksplaceSalaryRankingResultViewActivity target = this.target;
        // Throws on a second call, so unbind must run once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTextRate1 = null;
        target.topProgressRate = null;
        target.topImageDown = null;
        target.topTextRate2 = null;
        target.topRelativeGroup = null;
        target.bottomRecyclerView = null;
        target.bottomBtnTextRight = null;
        target.bottomLinearGroup = null;
        // After this, the activity's onViewClicked returns early because scrollView is null.
        target.scrollView = null;
        target.ylbzcpydj_bottom_line = null;

        // Removes the listeners so the views no longer hold a reference back to the activity.
        topImageDownView.setOnClickListener(null);
        topImageDownView = null;
        bottomBtnTextRightView.setOnClickListener(null);
        bottomBtnTextRightView = null;
    }
}
