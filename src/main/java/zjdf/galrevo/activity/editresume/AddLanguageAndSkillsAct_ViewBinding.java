/*
 * Wires AddLanguageAndSkillsAct's view fields and tab click handlers to the views found by id
 * under a root view. The rl_left and rl_right clicks both pass through DebouncingOnClickListener
 * to the same onViewClicked method, which tells the tabs apart by view id. unbind reverses this by
 * nulling the fields and removing both click listeners.
 */
package zjdf.galrevo.activity.editresume;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class AddLanguageAndSkillsAct_ViewBinding implements Unbinder {
  private AddLanguageAndSkillsAct target;

  private View rlLeftView;

  private View rlRightView;

  @UiThread
  public AddLanguageAndSkillsAct_ViewBinding(AddLanguageAndSkillsAct target) {
    // Uses the window's decor view as the search root, so it needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLanguageAndSkillsAct_ViewBinding(final AddLanguageAndSkillsAct target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.ivLineLeft = Utils.findRequiredViewAsType(source, R.id.iv_line_left, "field 'ivLineLeft'", ImageView.class);
    View view;
    // The description string names the field and method for the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    // Kept so unbind can remove this listener later.
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivLineRight = Utils.findRequiredViewAsType(source, R.id.iv_line_right, "field 'ivLineRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv_left = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rv_left'", RecyclerView.class);
    target.rv_right = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rv_right'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLanguageAndSkillsAct target = this.target;
    // Only one unbind per binding is allowed; a second call throws because target was cleared by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tvLeft = null;
    target.ivLineLeft = null;
    target.rlLeft = null;
    target.tvRight = null;
    target.ivLineRight = null;
    target.rlRight = null;
    target.rv_left = null;
    target.rv_right = null;

    // Removing the listeners stops later clicks from reaching the released activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
  }
}
