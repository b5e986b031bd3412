/*
 * Binds the tvTime field of YLBZTJHolder to the view with id tv_time when the holder is built, and
 * nulls it in unbind. A missing or non-TextView tv_time makes construction throw, and a second
 * unbind throws IllegalStateException.
 */
package zjdf.galrevo.adapterNew;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class NewChatListAdapter$YLBZTJHolder_ViewBinding implements Unbinder {
  private NewChatListAdapter.YLBZTJHolder target;

  @UiThread
  public NewChatListAdapter$YLBZTJHolder_ViewBinding(NewChatListAdapter.YLBZTJHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChatListAdapter.YLBZTJHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
