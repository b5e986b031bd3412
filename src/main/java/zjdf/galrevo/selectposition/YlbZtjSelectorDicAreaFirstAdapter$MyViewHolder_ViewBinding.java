/*
 * Looks up the item holder's three views, the text, location icon and row container, by id from
 * the given item view, and fails if any is missing or of the wrong type; unbind clears those
 * fields again.
 */
package zjdf.galrevo.selectposition;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class YlbZtjSelectorDicAreaFirstAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private YlbZtjSelectorDicAreaFirstAdapter.MyViewHolder target;

  @UiThread
  public YlbZtjSelectorDicAreaFirstAdapter$MyViewHolder_ViewBinding(
      YlbZtjSelectorDicAreaFirstAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    target.mRelativeItem = Utils.findRequiredViewAsType(source, R.id.relative_item, "field 'mRelativeItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjSelectorDicAreaFirstAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once; setting target to null first is what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mIvLocation = null;
    target.mRelativeItem = null;
  }
}
