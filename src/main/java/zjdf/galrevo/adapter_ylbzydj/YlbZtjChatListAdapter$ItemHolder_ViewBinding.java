/*
 * Connects ItemHolder's error-text field to the TextView with id tv_item_error_text in the row's
 * view, and unbind() clears that field again. ButterKnife.bind in ItemHolder's constructor finds
 * this class from the holder's binary name plus _ViewBinding.
 */
package zjdf.galrevo.adapter_ylbzydj;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class YlbZtjChatListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private YlbZtjChatListAdapter.ItemHolder target;

  @UiThread
  public YlbZtjChatListAdapter$ItemHolder_ViewBinding(YlbZtjChatListAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.tvItemErrorText = Utils.findRequiredViewAsType(source, R.id.tv_item_error_text, "field 'tvItemErrorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjChatListAdapter.ItemHolder target = this.target;
    // A second unbind() throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemErrorText = null;
  }
}
