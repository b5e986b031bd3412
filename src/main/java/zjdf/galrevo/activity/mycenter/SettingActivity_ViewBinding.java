/*
 * Connects SettingActivity to its layout through ButterKnife. The constructor looks up each
 * required view by id under the given root, stores it in the activity's field, and sends every
 * click to the single target.onViewClicked(View), which has to tell the views apart by id. A
 * separate View reference is kept for each view that gets a listener, so unbind can remove exactly
 * those listeners. Construction must run on the UI thread after the content view exists, and
 * unbind undoes the work and may run only once.
 */
package zjdf.galrevo.activity.mycenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private SettingActivity target;

  /**
   * Held apart from the activity's fields so unbind can still reach each view after those fields
   * are cleared; item0308View has no matching activity field at all.
   */
  private View item01View;
  private View item02View;
  private View item03View;
  private View item04View;
  private View item05View;
  private View item06View;
  private View item07View;
  private View itemLogoutView;
  private View ylbZtjCheckRecommendView;
  private View item0308View;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole window and the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description when the id is
    // absent, so a layout that lacks any of these ids fails at bind time rather than on a later
    // click.
    view = Utils.findRequiredView(source, R.id.btn_list_item_01, "field 'btnListItem01' and method 'onViewClicked'");
    target.btnListItem01 = Utils.castView(view, R.id.btn_list_item_01, "field 'btnListItem01'", TextView.class);
    item01View = view;
    // DebouncingOnClickListener drops further clicks until its re-enable post runs on the main
    // thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_item_02, "field 'btnListItem02' and method 'onViewClicked'");
    target.btnListItem02 = Utils.castView(view, R.id.btn_list_item_02, "field 'btnListItem02'", TextView.class);
    item02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_item_03, "field 'btnListItem03' and method 'onViewClicked'");
    target.btnListItem03 = Utils.castView(view, R.id.btn_list_item_03, "field 'btnListItem03'", TextView.class);
    item03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_item_04, "field 'btnListItem04' and method 'onViewClicked'");
    target.btnListItem04 = Utils.castView(view, R.id.btn_list_item_04, "field 'btnListItem04'", TextView.class);
    item04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_item_05, "field 'btnListItem05' and method 'onViewClicked'");
    target.btnListItem05 = Utils.castView(view, R.id.btn_list_item_05, "field 'btnListItem05'", TextView.class);
    item05View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_item_06, "field 'btnListItem06' and method 'onViewClicked'");
    target.btnListItem06 = Utils.castView(view, R.id.btn_list_item_06, "field 'btnListItem06'", TextView.class);
    item06View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_item_07, "field 'btnListItem07' and method 'onViewClicked'");
    target.btnListItem07 = Utils.castView(view, R.id.btn_list_item_07, "field 'btnListItem07'", TextView.class);
    item07View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_item_logout, "field 'btnListItemLogout' and method 'onViewClicked'");
    target.btnListItemLogout = Utils.castView(view, R.id.btn_list_item_logout, "field 'btnListItemLogout'", TextView.class);
    itemLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The red-spot label is only assigned and gets no listener, so no view reference is kept for
    // it and unbind only nulls the field.
    target.tvWeixinRedSpot = Utils.findRequiredViewAsType(source, R.id.tv_weixin_red_spot, "field 'tvWeixinRedSpot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ylb_ztj_check_recommend, "field 'ylbZtjCheckRecommend' and method 'onViewClicked'");
    // Cast to CheckBox while the other fields are TextView; castView fails at bind time if the
    // layout puts an incompatible class under this id.
    target.ylbZtjCheckRecommend = Utils.castView(view, R.id.ylb_ztj_check_recommend, "field 'ylbZtjCheckRecommend'", CheckBox.class);
    ylbZtjCheckRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for its click only; the activity gets no field for this id, which is why the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.btn_list_item_0308, "method 'onViewClicked'");
    item0308View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of calling
    // setOnClickListener on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnListItem01 = null;
    target.btnListItem02 = null;
    target.btnListItem03 = null;
    target.btnListItem04 = null;
    target.btnListItem05 = null;
    target.btnListItem06 = null;
    target.btnListItem07 = null;
    target.btnListItemLogout = null;
    target.tvWeixinRedSpot = null;
    target.ylbZtjCheckRecommend = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which reach
    // the activity through target.
    item01View.setOnClickListener(null);
    item01View = null;
    item02View.setOnClickListener(null);
    item02View = null;
    item03View.setOnClickListener(null);
    item03View = null;
    item04View.setOnClickListener(null);
    item04View = null;
    item05View.setOnClickListener(null);
    item05View = null;
    item06View.setOnClickListener(null);
    item06View = null;
    item07View.setOnClickListener(null);
    item07View = null;
    itemLogoutView.setOnClickListener(null);
    itemLogoutView = null;
    ylbZtjCheckRecommendView.setOnClickListener(null);
    ylbZtjCheckRecommendView = null;
    item0308View.setOnClickListener(null);
    item0308View = null;
  }
}
