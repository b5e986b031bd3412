/*
 * Binds the loading row and the no-more-data label of a FootViewHolder to views found under the
 * given root view, and drops those references again in unbind. It is a ButterKnife Unbinder that
 * must be built on the UI thread and unbound at most once.
 */
package zjdf.galrevo.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zjdf.galrevo.R;

public class NewHomeRecommPositionAdapter$FootViewHolder_ViewBinding implements Unbinder {
  private NewHomeRecommPositionAdapter.FootViewHolder target;

  @UiThread
  public NewHomeRecommPositionAdapter$FootViewHolder_ViewBinding(
      NewHomeRecommPositionAdapter.FootViewHolder target, View source) {
    this.target = target;

    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.footer_no_more = Utils.findRequiredViewAsType(source, R.id.footer_no_more, "field 'footer_no_more'", TextView.class);
  }

  /**
   * target is nulled before the fields are cleared, so a second call hits the
   * IllegalStateException instead of clearing a detached holder again.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewHomeRecommPositionAdapter.FootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_loading = null;
    target.footer_no_more = null;
  }
}
