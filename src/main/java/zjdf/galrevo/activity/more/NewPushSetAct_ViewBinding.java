/*
 * Binds NewPushSetAct's annotated view fields to views found under a root, by default the window's
 * decor view. It also wires the open-settings text to onViewClicked through a debouncing click
 * listener. unbind reverses this by nulling the fields and detaching the listener; a second call
 * throws IllegalStateException.
 */
package zjdf.galrevo.activity.more;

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

public class NewPushSetAct_ViewBinding implements Unbinder {
  private NewPushSetAct target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View openPushSetView;

  @UiThread
  public NewPushSetAct_ViewBinding(NewPushSetAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPushSetAct_ViewBinding(final NewPushSetAct target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvOpenPush = Utils.findRequiredViewAsType(source, R.id.tv_open_push, "field 'tvOpenPush'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both for
    // the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_open_push_set, "field 'tvOpenPushSet' and method 'onViewClicked'");
    target.tvOpenPushSet = Utils.castView(view, R.id.tv_open_push_set, "field 'tvOpenPushSet'", TextView.class);
    openPushSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llNoOpen = Utils.findRequiredViewAsType(source, R.id.ll_no_open, "field 'llNoOpen'", LinearLayout.class);
    target.tvClosePushTip = Utils.findRequiredViewAsType(source, R.id.tv_close_push_tip, "field 'tvClosePushTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPushSetAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.ivBg = null;
    target.tvOpenPush = null;
    target.tvOpenPushSet = null;
    target.llNoOpen = null;
    target.tvClosePushTip = null;

    openPushSetView.setOnClickListener(null);
    openPushSetView = null;
  }
}
