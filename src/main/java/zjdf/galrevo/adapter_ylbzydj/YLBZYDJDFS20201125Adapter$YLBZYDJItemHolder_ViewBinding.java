/*
 * Fills and clears the TextView field of a YLBZYDJItemHolder. The constructor looks up
 * R.id.textname in the source view, and unbind() sets the field back to null.
 */
package zjdf.galrevo.adapter_ylbzydj;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zjdf.galrevo.R;

public class YLBZYDJDFS20201125Adapter$YLBZYDJItemHolder_ViewBinding implements Unbinder {
  private YLBZYDJDFS20201125Adapter.YLBZYDJItemHolder target;

  @UiThread
  public YLBZYDJDFS20201125Adapter$YLBZYDJItemHolder_ViewBinding(YLBZYDJDFS20201125Adapter.YLBZYDJItemHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks a TextView with this id; the quoted field name appears in that
    // error.
    target.itemViewDateTop = Utils.findRequiredViewAsType(source, R.id.textname, "field 'itemViewDateTop'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    YLBZYDJDFS20201125Adapter.YLBZYDJItemHolder target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemViewDateTop = null;
  }
}
