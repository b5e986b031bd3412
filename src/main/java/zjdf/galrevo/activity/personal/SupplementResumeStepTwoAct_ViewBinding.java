/*
 * Connects SupplementResumeStepTwoAct to its layout. The constructor looks up six TextViews by id,
 * stores each one in the matching field of the activity, and gives it a click listener that
 * forwards to onViewClicked. The views are also kept here so that unbind can later detach those
 * listeners and clear both sets of references.
 */
package zjdf.galrevo.activity.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

public class SupplementResumeStepTwoAct_ViewBinding implements Unbinder {
  private SupplementResumeStepTwoAct target;

  /**
   * Kept only so that unbind can remove the listener from the same view it was set on.
   */
  private View backView;

  private View nextView;

  private View wantJobView;

  private View wantIndustryView;

  private View wantCityView;

  private View wantMoneyView;

  @UiThread
  public SupplementResumeStepTwoAct_ViewBinding(SupplementResumeStepTwoAct target) {
    // Uses the window's decor view as the root, so all six ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplementResumeStepTwoAct_ViewBinding(final SupplementResumeStepTwoAct target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent and puts the description string in its error;
    // castView likewise checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    backView = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier click is still being
    // handled; all six views call the same onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_want_job, "field 'tvWantJob' and method 'onViewClicked'");
    target.tvWantJob = Utils.castView(view, R.id.tv_want_job, "field 'tvWantJob'", TextView.class);
    wantJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_want_industry, "field 'tvWantIndustry' and method 'onViewClicked'");
    target.tvWantIndustry = Utils.castView(view, R.id.tv_want_industry, "field 'tvWantIndustry'", TextView.class);
    wantIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_want_city, "field 'tvWantCity' and method 'onViewClicked'");
    target.tvWantCity = Utils.castView(view, R.id.tv_want_city, "field 'tvWantCity'", TextView.class);
    wantCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_want_money, "field 'tvWantMoney' and method 'onViewClicked'");
    target.tvWantMoney = Utils.castView(view, R.id.tv_want_money, "field 'tvWantMoney'", TextView.class);
    wantMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplementResumeStepTwoAct target = this.target;
    // A second unbind throws because target is set to null on the first pass, before the remaining
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, onActivityResult returns early and both save callbacks skip
    // re-enabling tvNext.
    target.tvBack = null;
    target.tvNext = null;
    target.tvWantJob = null;
    target.tvWantIndustry = null;
    target.tvWantCity = null;
    target.tvWantMoney = null;

    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    wantJobView.setOnClickListener(null);
    wantJobView = null;
    wantIndustryView.setOnClickListener(null);
    wantIndustryView = null;
    wantCityView.setOnClickListener(null);
    wantCityView = null;
    wantMoneyView.setOnClickListener(null);
    wantMoneyView = null;
  }
}
