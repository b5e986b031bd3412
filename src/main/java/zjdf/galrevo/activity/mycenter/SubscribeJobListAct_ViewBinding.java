/*
 * Connects SubscribeJobListAct's annotated fields and click handler to its layout. The constructor
 * looks up each required view, casts it to the field's type and stores it on the target. It also
 * wires the edit, delete and add views to onViewClicked. unbind then nulls those fields and
 * removes the listeners, so one binding serves one activity and unbind may run only once.
 */
package zjdf.galrevo.activity.mycenter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zjdf.galrevo.R;
import zjdf.galrevo.widget.AutoLoadListView;

public class SubscribeJobListAct_ViewBinding implements Unbinder {
  private SubscribeJobListAct target;

  private View editView;
  private View deleteView;
  private View addView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view has to be set
   * before this runs.
   */
  @UiThread
  public SubscribeJobListAct_ViewBinding(SubscribeJobListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeJobListAct_ViewBinding(final SubscribeJobListAct target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if the id is missing from the layout; the quoted text names
    // the field in that error.
    target.lv_position_list = Utils.findRequiredViewAsType(source, R.id.lv_position_list, "field 'lv_position_list'", AutoLoadListView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_subscribe, "field 'tvEditSubscribe' and method 'onViewClicked'");
    target.tvEditSubscribe = Utils.castView(view, R.id.tv_edit_subscribe, "field 'tvEditSubscribe'", TextView.class);
    // Kept so unbind can remove the listener later.
    editView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_subscribe, "field 'tvDeleteSubscribe' and method 'onViewClicked'");
    target.tvDeleteSubscribe = Utils.castView(view, R.id.tv_delete_subscribe, "field 'tvDeleteSubscribe'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_subscribe, "field 'tvAddSubscribe' and method 'onViewClicked'");
    target.tvAddSubscribe = Utils.castView(view, R.id.tv_add_subscribe, "field 'tvAddSubscribe'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rlListEmpty = Utils.findRequiredViewAsType(source, R.id.rl_list_empty, "field 'rlListEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeJobListAct target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_position_list = null;
    target.tvEditSubscribe = null;
    target.tvDeleteSubscribe = null;
    target.tvAddSubscribe = null;
    target.llEmpty = null;
    target.rlListEmpty = null;

    // The listeners are removed so the views no longer point back to the activity through them.
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
