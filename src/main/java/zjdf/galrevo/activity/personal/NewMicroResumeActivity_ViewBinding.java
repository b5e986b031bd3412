/*
 * Connects NewMicroResumeActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each view in source, by default the activity window's decor view, and
 * stores it in the matching field of target. For the clickable frames, the submit button and the
 * skip link, it installs a DebouncingOnClickListener that forwards to target.onViewClicked. Each
 * clickable view is also kept in a field here so that unbind can remove its listener later. unbind
 * clears the target's fields and these references, and it can run only once.
 */
package zjdf.galrevo.activity.personal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zjdf.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class NewMicroResumeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private NewMicroResumeActivity target;

  /**
   * Clickable views are kept only so that unbind can detach their listeners; viewSkip has no
   * matching field on the activity.
   */
  private View viewBirthday;

  private View viewEducation;

  private View viewWorkYear;

  private View viewIndustry;

  private View viewPosition;

  private View viewAddress;

  private View viewSubmit;

  private View viewSkip;

  @UiThread
  public NewMicroResumeActivity_ViewBinding(NewMicroResumeActivity target) {
    // Uses the whole decor view as the search root, so the layout must already be set on the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMicroResumeActivity_ViewBinding(final NewMicroResumeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    target.mTvSexMan = Utils.findRequiredViewAsType(source, R.id.tv_sex_man, "field 'mTvSexMan'", RadioButton.class);
    target.mTvSexWoman = Utils.findRequiredViewAsType(source, R.id.tv_sex_woman, "field 'mTvSexWoman'", RadioButton.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    // Looked up as a plain View first, so the same object can be cast into the field, kept for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.fl_birthday, "field 'mFlBirthday' and method 'onViewClicked'");
    target.mFlBirthday = Utils.castView(view, R.id.fl_birthday, "field 'mFlBirthday'", FrameLayout.class);
    viewBirthday = view;
    // Every click listener forwards the clicked view to one handler, which switches on its id; the
    // debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_education, "field 'mFlEducation' and method 'onViewClicked'");
    target.mFlEducation = Utils.castView(view, R.id.fl_education, "field 'mFlEducation'", FrameLayout.class);
    viewEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWorkYear = Utils.findRequiredViewAsType(source, R.id.tv_work_year, "field 'mTvWorkYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_work_year, "field 'mFlWorkYear' and method 'onViewClicked'");
    target.mFlWorkYear = Utils.castView(view, R.id.fl_work_year, "field 'mFlWorkYear'", FrameLayout.class);
    viewWorkYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvIntentionalIndustry = Utils.findRequiredViewAsType(source, R.id.tv_intentional_industry, "field 'mTvIntentionalIndustry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_intentional_industry, "field 'mFlIntentionalIndustry' and method 'onViewClicked'");
    target.mFlIntentionalIndustry = Utils.castView(view, R.id.fl_intentional_industry, "field 'mFlIntentionalIndustry'", FrameLayout.class);
    viewIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvIntentionalPosition = Utils.findRequiredViewAsType(source, R.id.tv_intentional_position, "field 'mTvIntentionalPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_intentional_position, "field 'mFlIntentionalPosition' and method 'onViewClicked'");
    target.mFlIntentionalPosition = Utils.castView(view, R.id.fl_intentional_position, "field 'mFlIntentionalPosition'", FrameLayout.class);
    viewPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvIntentionalAddress = Utils.findRequiredViewAsType(source, R.id.tv_intentional_address, "field 'mTvIntentionalAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_intentional_address, "field 'mFlIntentionalAddress' and method 'onViewClicked'");
    target.mFlIntentionalAddress = Utils.castView(view, R.id.fl_intentional_address, "field 'mFlIntentionalAddress'", FrameLayout.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.micro_submit, "field 'mMicroSubmit' and method 'onViewClicked'");
    target.mMicroSubmit = Utils.castView(view, R.id.micro_submit, "field 'mMicroSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The skip link is bound only for its click; no field of the activity receives it.
    view = Utils.findRequiredView(source, R.id.tv_micro_skip, "method 'onViewClicked'");
    viewSkip = view;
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
    NewMicroResumeActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer holds the activity.
    this.target = null;

    // After this the activity's bound fields are null; onSubmitSuccess and onSubmitFailed guard
    // mMicroSubmit against that.
    target.mTitlebar = null;
    target.mEtUserName = null;
    target.mTvSexMan = null;
    target.mTvSexWoman = null;
    target.mTvBirthday = null;
    target.mFlBirthday = null;
    target.mTvEducation = null;
    target.mFlEducation = null;
    target.mTvWorkYear = null;
    target.mFlWorkYear = null;
    target.mEtPhone = null;
    target.mTvIntentionalIndustry = null;
    target.mFlIntentionalIndustry = null;
    target.mTvIntentionalPosition = null;
    target.mFlIntentionalPosition = null;
    target.mTvIntentionalAddress = null;
    target.mFlIntentionalAddress = null;
    target.mMicroSubmit = null;

    // Listeners are detached so that the views no longer reach the activity through their click
    // handlers.
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewEducation.setOnClickListener(null);
    viewEducation = null;
    viewWorkYear.setOnClickListener(null);
    viewWorkYear = null;
    viewIndustry.setOnClickListener(null);
    viewIndustry = null;
    viewPosition.setOnClickListener(null);
    viewPosition = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
