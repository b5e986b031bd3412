/*
 * Connects the views of a NewPositionDetailActivity layout to the activity's fields, and sends
 * taps on the share button, the collect icon and the back button to the activity's single
 * onViewClicked method. The constructor looks up each required view by id in the source view and
 * casts it to the field's type. It also keeps the three clickable views so unbind can detach their
 * listeners later. unbind clears the target, nulls every bound field and removes the listeners,
 * and a second call throws.
 */
package zjdf.galrevo.activity.search;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomCompanyLiveView;
import zjdf.galrevo.widget.JazzyViewPager;

public class NewPositionDetailActivity_ViewBinding implements Unbinder {
  private NewPositionDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener; the ibShare field on the target is nulled
   * on its own.
   */
  private View shareClickView;

  private View collectClickView;

  private View goBackView;

  @UiThread
  public NewPositionDetailActivity_ViewBinding(NewPositionDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPositionDetailActivity_ViewBinding(NewPositionDetailActivity target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these ids stops binding here instead of leaving a null field.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_share, "field 'ibShare' and method 'onViewClicked'");
    target.ibShare = Utils.castView(view, R.id.ib_share, "field 'ibShare'", ImageButton.class);
    shareClickView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
    // reaches onViewClicked once; the handler tells the buttons apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect_normal, "field 'ivCollectNormal' and method 'onViewClicked'");
    target.ivCollectNormal = Utils.castView(view, R.id.iv_collect_normal, "field 'ivCollectNormal'", ImageView.class);
    collectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", JazzyViewPager.class);
    target.ylbZtjLiveView = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_live_view, "field 'ylbZtjLiveView'", YlbZtjCustomCompanyLiveView.class);
    // The back button has no field, only a listener, so goBackView is the binding's sole reference
    // to it.
    view = Utils.findRequiredView(source, R.id.title_goback, "method 'onViewClicked'");
    goBackView = view;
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
    NewPositionDetailActivity target = this.target;
    // target is cleared on the first call, so this guard makes a repeated unbind fail instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.titleText = null;
    target.ibShare = null;
    target.ivCollectNormal = null;
    target.rlTitleBar = null;
    target.viewPager = null;
    target.ylbZtjLiveView = null;

    shareClickView.setOnClickListener(null);
    shareClickView = null;
    collectClickView.setOnClickListener(null);
    collectClickView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
