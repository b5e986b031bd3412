/*
 * Connects the error-row holder's single TextView to the view with id tv_item_error_text and
 * releases it again on unbind. The holder's constructor triggers this through ButterKnife.bind.
 * unbind may run once; a second call throws IllegalStateException.
 */
package zjdf.galrevo.adapterNew;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class NewChatListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private NewChatListAdapter.ItemHolder target;

  @UiThread
  public NewChatListAdapter$ItemHolder_ViewBinding(NewChatListAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.tvItemErrorText = Utils.findRequiredViewAsType(source, R.id.tv_item_error_text, "field 'tvItemErrorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChatListAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemErrorText = null;
  }
}
