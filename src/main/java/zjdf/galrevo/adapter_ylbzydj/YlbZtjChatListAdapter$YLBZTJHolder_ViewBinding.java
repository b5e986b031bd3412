/*
 * Stores the tv_time TextView of the inflated view in YLBZTJHolder.tvTime when ButterKnife.bind
 * runs in that holder's constructor, and clears it in unbind(), which throws if called a second
 * time.
 */
package zjdf.galrevo.adapter_ylbzydj;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class YlbZtjChatListAdapter$YLBZTJHolder_ViewBinding implements Unbinder {
  private YlbZtjChatListAdapter.YLBZTJHolder target;

  @UiThread
  public YlbZtjChatListAdapter$YLBZTJHolder_ViewBinding(YlbZtjChatListAdapter.YLBZTJHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming 'tvTime' if the layout has no tv_time TextView.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjChatListAdapter.YLBZTJHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
