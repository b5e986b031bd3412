/*
 * Binds ShieldingEnterpriseActivity's title bar, privacy icon, add button and company list
 * container from its layout with ButterKnife, and sends clicks on the icon and the add button to
 * target.onViewClicked. unbind nulls those four fields and removes both listeners, and a second
 * call to unbind throws.
 */
package zjdf.galrevo.activity.mycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class ShieldingEnterpriseActivity_ViewBinding implements Unbinder {

  private ShieldingEnterpriseActivity target;

  /**
   * The two clickable views, kept so unbind can remove their listeners after the activity fields
   * are cleared.
   */
  private View privacyStatusView;
  private View addButtonView;

  @UiThread
  public ShieldingEnterpriseActivity_ViewBinding(ShieldingEnterpriseActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShieldingEnterpriseActivity_ViewBinding(final ShieldingEnterpriseActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.resume_image_privacy_status, "field 'resumeImagePrivacyStatus' and method 'onViewClicked'");
    target.resumeImagePrivacyStatus = Utils.castView(view, R.id.resume_image_privacy_status, "field 'resumeImagePrivacyStatus'", ImageView.class);
    privacyStatusView = view;
    // Debounced: a second click that arrives before the re-enable post runs is dropped, so a
    // double tap sends one status change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_btn_enterprise_add, "field 'resumeBtnEnterpriseAdd' and method 'onViewClicked'");
    target.resumeBtnEnterpriseAdd = Utils.castView(view, R.id.resume_btn_enterprise_add, "field 'resumeBtnEnterpriseAdd'", TextView.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list container only receives rows, so it has no listener and no stored view.
    target.resumeLinearEnterpriseList = Utils.findRequiredViewAsType(source, R.id.resume_linear_enterprise_list, "field 'resumeLinearEnterpriseList'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ShieldingEnterpriseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    // With this field null, the activity's presenter callbacks return early instead of touching
    // released views.
    target.resumeImagePrivacyStatus = null;
    target.resumeBtnEnterpriseAdd = null;
    target.resumeLinearEnterpriseList = null;

    privacyStatusView.setOnClickListener(null);
    privacyStatusView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
