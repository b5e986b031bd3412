/*
 * Fills the second-level row holder's four view fields from the inflated row and nulls them on
 * unbind. Missing ids or wrong view types throw during lookup, and a repeated unbind throws
 * IllegalStateException.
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

public class YlbZtjSelectorDicJobSecondAdapter$YlbZtjViewHolder_ViewBinding implements Unbinder {
  private YlbZtjSelectorDicJobSecondAdapter.YlbZtjViewHolder target;

  @UiThread
  public YlbZtjSelectorDicJobSecondAdapter$YlbZtjViewHolder_ViewBinding(
      YlbZtjSelectorDicJobSecondAdapter.YlbZtjViewHolder target, View source) {
    this.target = target;

    target.itemDicRelativeGroup = Utils.findRequiredViewAsType(source, R.id.item_dic_relative_group, "field 'itemDicRelativeGroup'", RelativeLayout.class);
    target.itemDicText = Utils.findRequiredViewAsType(source, R.id.item_dic_text, "field 'itemDicText'", TextView.class);
    target.itemDicImageIcon = Utils.findRequiredViewAsType(source, R.id.item_dic_image_icon, "field 'itemDicImageIcon'", ImageView.class);
    // The left marker is looked up without a cast, because the holder only toggles its visibility.
    target.itemDicLeftView = Utils.findRequiredView(source, R.id.item_dic_left_view, "field 'itemDicLeftView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjSelectorDicJobSecondAdapter.YlbZtjViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDicRelativeGroup = null;
    target.itemDicText = null;
    target.itemDicImageIcon = null;
    target.itemDicLeftView = null;
  }
}
