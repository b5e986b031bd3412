/*
 * Connects the area row's text, location icon and container views to the fields of
 * AreaAdapter.MyViewHolder when the holder is built, and nulls them again on unbind.
 */
package zjdf.galrevo.selectposition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zjdf.galrevo.R;

public class AreaAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AreaAdapter.MyViewHolder target;

  @UiThread
  public AreaAdapter$MyViewHolder_ViewBinding(AreaAdapter.MyViewHolder target, View source) {
    // Each lookup throws if its ID is absent from the row or the view has another type, naming the
    // field in the message.
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    target.mRelaItem = Utils.findRequiredViewAsType(source, R.id.rela_item, "field 'mRelaItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaAdapter.MyViewHolder target = this.target;
    // The target is cleared first, so a second unbind fails here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mIvLocation = null;
    target.mRelaItem = null;
  }
}
