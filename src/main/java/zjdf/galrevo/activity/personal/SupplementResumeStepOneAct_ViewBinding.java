/*
 * Looks up twenty-two views of SupplementResumeStepOneAct by id and assigns them to its fields.
 * Fourteen of them also get a click listener that forwards to the activity's onViewClicked. Each
 * clickable view is also kept in a private field here, because unbind nulls the activity's fields
 * first and then needs these references to remove the listeners. The activity's fields are usable
 * only after the constructor has run, and a second unbind throws.
 */
package zjdf.galrevo.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

public class SupplementResumeStepOneAct_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
     */
    private SupplementResumeStepOneAct target;

    /**
     * These fourteen references cover only the clickable views; the eight views without listeners
     * need no entry, because unbind has nothing to detach from them.
     */
    private View btnBackView;
    private View tvNextView;
    private View sendResumeWordView;
    private View tvAtWorkView;
    private View tvAtSchoolView;
    private View tvJoinWorkTimeView;
    private View etLatelyCompanyView;
    private View etLatelyJobView;
    private View tvLatelyJobStarttimeView;
    private View tvLatelyJobEndtimeView;
    private View tvBornTimeView;
    private View tvGraduationTimeView;
    private View tvDegreeResultView;
    private View etSchoolNameView;

    @UiThread
    public SupplementResumeStepOneAct_ViewBinding(SupplementResumeStepOneAct target) {
        // Uses the window's decor view as the search root, so the activity's content view must be
        // set before this is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupplementResumeStepOneAct_ViewBinding(final SupplementResumeStepOneAct target, View source) {
        this.target = target;

        // Reused for each clickable view: first found as a plain View, then cast to the field's
        // type, stored, and given its listener.
        View view;
        // findRequiredView throws an IllegalStateException that quotes this description if the id
        // is not in the layout, so a missing view fails here rather than later as a null.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        // castView checks the found view against ImageButton and throws with the same description
        // if the layout holds a different widget.
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        this.btnBackView = view;
        // The debouncing listener ignores a click that arrives before the previous one across
        // these listeners has been processed, so a quick double tap does not run onViewClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every listener calls the same method with the clicked view, so onViewClicked has
                // to tell the fourteen sources apart, for example by view id.
                target.onViewClicked(clickedView);
            }
        });
        // Same find, cast, store and listen pattern as for btnBack, here typed as TextView.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        this.tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_resume_word, "field 'sendResumeWord' and method 'onViewClicked'");
        target.sendResumeWord = Utils.castView(view, R.id.send_resume_word, "field 'sendResumeWord'", TextView.class);
        this.sendResumeWordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tvAtWork and tvAtSchool are each followed by their ivLine image view, which is bound
        // without a listener.
        view = Utils.findRequiredView(source, R.id.tv_at_work, "field 'tvAtWork' and method 'onViewClicked'");
        target.tvAtWork = Utils.castView(view, R.id.tv_at_work, "field 'tvAtWork'", TextView.class);
        this.tvAtWorkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // A view that only needs a field and no click is found and cast in one call.
        target.ivLineWork = Utils.findRequiredViewAsType(source, R.id.iv_line_work, "field 'ivLineWork'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_at_school, "field 'tvAtSchool' and method 'onViewClicked'");
        target.tvAtSchool = Utils.castView(view, R.id.tv_at_school, "field 'tvAtSchool'", TextView.class);
        this.tvAtSchoolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivLineSchool = Utils.findRequiredViewAsType(source, R.id.iv_line_school, "field 'ivLineSchool'", ImageView.class);
        // The name field, the gender group and both gender buttons are bound here without
        // listeners.
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        target.rbGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rbGender'", RadioGroup.class);
        target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
        target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tv_join_work_time, "field 'tvJoinWorkTime' and method 'onViewClicked'");
        target.tvJoinWorkTime = Utils.castView(view, R.id.tv_join_work_time, "field 'tvJoinWorkTime'", TextView.class);
        this.tvJoinWorkTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Although its name starts with et, this view is bound as a TextView with a click handler;
        // castView accepts subclasses, so an EditText in the layout would also pass.
        view = Utils.findRequiredView(source, R.id.et_lately_company, "field 'etLatelyCompany' and method 'onViewClicked'");
        target.etLatelyCompany = Utils.castView(view, R.id.et_lately_company, "field 'etLatelyCompany'", TextView.class);
        this.etLatelyCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_lately_job, "field 'etLatelyJob' and method 'onViewClicked'");
        target.etLatelyJob = Utils.castView(view, R.id.et_lately_job, "field 'etLatelyJob'", TextView.class);
        this.etLatelyJobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The start and end time views each get their own listener and their own stored reference
        // for unbind.
        view = Utils.findRequiredView(source, R.id.tv_lately_job_starttime, "field 'tvLatelyJobStarttime' and method 'onViewClicked'");
        target.tvLatelyJobStarttime = Utils.castView(view, R.id.tv_lately_job_starttime, "field 'tvLatelyJobStarttime'", TextView.class);
        this.tvLatelyJobStarttimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_lately_job_endtime, "field 'tvLatelyJobEndtime' and method 'onViewClicked'");
        target.tvLatelyJobEndtime = Utils.castView(view, R.id.tv_lately_job_endtime, "field 'tvLatelyJobEndtime'", TextView.class);
        this.tvLatelyJobEndtimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // llAtWork here and llAtSchool at the end are plain LinearLayout bindings with no click
        // handling.
        target.llAtWork = Utils.findRequiredViewAsType(source, R.id.ll_at_work, "field 'llAtWork'", LinearLayout.class);
        // The born, graduation and degree views continue the same pattern, and each click still
        // reaches onViewClicked with the view itself.
        view = Utils.findRequiredView(source, R.id.tv_born_time, "field 'tvBornTime' and method 'onViewClicked'");
        target.tvBornTime = Utils.castView(view, R.id.tv_born_time, "field 'tvBornTime'", TextView.class);
        this.tvBornTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_graduation_time, "field 'tvGraduationTime' and method 'onViewClicked'");
        target.tvGraduationTime = Utils.castView(view, R.id.tv_graduation_time, "field 'tvGraduationTime'", TextView.class);
        this.tvGraduationTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_degree_result, "field 'tvDegreeResult' and method 'onViewClicked'");
        target.tvDegreeResult = Utils.castView(view, R.id.tv_degree_result, "field 'tvDegreeResult'", TextView.class);
        this.tvDegreeResultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // etSchoolName is the last clickable view; like etLatelyCompany and etLatelyJob, it is
        // typed as TextView.
        view = Utils.findRequiredView(source, R.id.et_school_name, "field 'etSchoolName' and method 'onViewClicked'");
        target.etSchoolName = Utils.castView(view, R.id.et_school_name, "field 'etSchoolName'", TextView.class);
        this.etSchoolNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llAtSchool = Utils.findRequiredViewAsType(source, R.id.ll_at_school, "field 'llAtSchool'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupplementResumeStepOneAct target = this.target;
        // Reading target into a local first lets the method clear this.target before it nulls the
        // activity's fields, so any repeat call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's twenty-two fields are nulled in the same order they were bound.
        target.btnBack = null;
        target.tvNext = null;
        target.sendResumeWord = null;
        target.tvAtWork = null;
        target.ivLineWork = null;
        target.tvAtSchool = null;
        target.ivLineSchool = null;
        target.etUserName = null;
        target.rbGender = null;
        target.rbMale = null;
        target.rbFemale = null;
        target.tvJoinWorkTime = null;
        target.etLatelyCompany = null;
        target.etLatelyJob = null;
        target.tvLatelyJobStarttime = null;
        target.tvLatelyJobEndtime = null;
        target.llAtWork = null;
        target.tvBornTime = null;
        target.tvGraduationTime = null;
        target.tvDegreeResult = null;
        target.etSchoolName = null;
        target.llAtSchool = null;

        // Listeners are removed through the stored references, not through the activity's fields,
        // which were just set to null above.
        this.btnBackView.setOnClickListener(null);
        this.btnBackView = null;
        this.tvNextView.setOnClickListener(null);
        this.tvNextView = null;
        this.sendResumeWordView.setOnClickListener(null);
        this.sendResumeWordView = null;
        this.tvAtWorkView.setOnClickListener(null);
        this.tvAtWorkView = null;
        this.tvAtSchoolView.setOnClickListener(null);
        this.tvAtSchoolView = null;
        this.tvJoinWorkTimeView.setOnClickListener(null);
        this.tvJoinWorkTimeView = null;
        this.etLatelyCompanyView.setOnClickListener(null);
        this.etLatelyCompanyView = null;
        this.etLatelyJobView.setOnClickListener(null);
        this.etLatelyJobView = null;
        this.tvLatelyJobStarttimeView.setOnClickListener(null);
        this.tvLatelyJobStarttimeView = null;
        this.tvLatelyJobEndtimeView.setOnClickListener(null);
        this.tvLatelyJobEndtimeView = null;
        this.tvBornTimeView.setOnClickListener(null);
        this.tvBornTimeView = null;
        this.tvGraduationTimeView.setOnClickListener(null);
        this.tvGraduationTimeView = null;
        this.tvDegreeResultView.setOnClickListener(null);
        this.tvDegreeResultView = null;
        // A view added to the constructor with a listener needs both a stored field and a matching
        // pair of lines here; otherwise its listener stays attached after unbind.
        this.etSchoolNameView.setOnClickListener(null);
        this.etSchoolNameView = null;
    }
}
