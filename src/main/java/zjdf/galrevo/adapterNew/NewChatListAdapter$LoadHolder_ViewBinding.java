/*
 * Links the loading-row holder's ProgressBar field to the view with id progressbar and clears that
 * reference on unbind. Construction throws if the inflated row lacks that id or holds another
 * widget type there, and unbinding twice throws IllegalStateException.
 */
package zjdf.galrevo.adapterNew;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class NewChatListAdapter$LoadHolder_ViewBinding implements Unbinder {
  private NewChatListAdapter.LoadHolder target;

  @UiThread
  public NewChatListAdapter$LoadHolder_ViewBinding(NewChatListAdapter.LoadHolder target,
      View source) {
    this.target = target;

    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChatListAdapter.LoadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
  }
}
