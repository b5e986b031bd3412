/*
 * Connects WorksplaceSalaryRankingActivity's annotated fields to views found by id under a root
 * view, and routes clicks on the city, position, work-year and submit views to its onViewClicked.
 * The constructor fills the fields and installs one listener per clickable view. unbind reverses
 * this by nulling the fields and detaching the listeners, after which the activity's null checks
 * skip their work. The view references are kept only so unbind can remove the listeners.
 */
package zjdf.galrevo.activity.mycenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

public class WorksplaceSalaryRankingActivity_ViewBinding implements Unbinder {
    private WorksplaceSalaryRankingActivity target;

    private View cityView;
    private View positionView;
    private View workYearView;
    private View submitView;

    @UiThread
    public WorksplaceSalaryRankingActivity_ViewBinding(WorksplaceSalaryRankingActivity target) {
        // Uses the window's decor view as root, so every bound id must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorksplaceSalaryRankingActivity_ViewBinding(final WorksplaceSalaryRankingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field when the id is missing from the
        // layout, so a layout change that drops a view fails here rather than later.
        view = Utils.findRequiredView(source, R.id.item_text_btn_city, "field 'itemTextBtnCity' and method 'onViewClicked'");
        target.itemTextBtnCity = Utils.castView(view, R.id.item_text_btn_city, "field 'itemTextBtnCity'", TextView.class);
        cityView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, which limits double taps on top of the submit button's own clickable flag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_text_btn_position, "field 'itemTextBtnPosition' and method 'onViewClicked'");
        target.itemTextBtnPosition = Utils.castView(view, R.id.item_text_btn_position, "field 'itemTextBtnPosition'", TextView.class);
        positionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_text_btn_work_year, "field 'itemTextBtnWorkYear' and method 'onViewClicked'");
        target.itemTextBtnWorkYear = Utils.castView(view, R.id.item_text_btn_work_year, "field 'itemTextBtnWorkYear'", TextView.class);
        workYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The salary field is bound without a click listener because it is only read during
        // validation.
        target.itemEditWorkSalary = Utils.findRequiredViewAsType(source, R.id.item_edit_work_salary, "field 'itemEditWorkSalary'", EditText.class);
        view = Utils.findRequiredView(source, R.id.text_btn_submit, "field 'textBtnSubmit' and method 'onViewClicked'");
        target.textBtnSubmit = Utils.castView(view, R.id.text_btn_submit, "field 'textBtnSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorksplaceSalaryRankingActivity target = this.target;
        // A second unbind throws, so the binding must be released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what makes the activity's null guards in onResume,
        // validateInput, onActivityResult and showSalaryRanking return early.
        target.itemTextBtnCity = null;
        target.itemTextBtnPosition = null;
        target.itemTextBtnWorkYear = null;
        target.itemEditWorkSalary = null;
        target.textBtnSubmit = null;

        cityView.setOnClickListener(null);
        cityView = null;
        positionView.setOnClickListener(null);
        positionView = null;
        workYearView.setOnClickListener(null);
        workYearView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
