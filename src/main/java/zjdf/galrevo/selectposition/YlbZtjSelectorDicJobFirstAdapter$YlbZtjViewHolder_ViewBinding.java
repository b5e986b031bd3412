/*
 * Fills the first-level row holder's three view fields from the inflated row and nulls them again
 * on unbind. ButterKnife.bind in the base holder finds this binder by the holder's class name. A
 * lookup throws if an id is missing or the view has another type, and a second unbind throws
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

public class YlbZtjSelectorDicJobFirstAdapter$YlbZtjViewHolder_ViewBinding implements Unbinder {
  private YlbZtjSelectorDicJobFirstAdapter.YlbZtjViewHolder target;

  @UiThread
  public YlbZtjSelectorDicJobFirstAdapter$YlbZtjViewHolder_ViewBinding(YlbZtjSelectorDicJobFirstAdapter.YlbZtjViewHolder target,
      View source) {
    this.target = target;

    // source is the row root handed to the holder, so ids are searched only within that row.
    target.itemDicRelativeGroup = Utils.findRequiredViewAsType(source, R.id.item_dic_relative_group, "field 'itemDicRelativeGroup'", RelativeLayout.class);
    target.itemDicText = Utils.findRequiredViewAsType(source, R.id.item_dic_text, "field 'itemDicText'", TextView.class);
    target.itemDicImageIcon = Utils.findRequiredViewAsType(source, R.id.item_dic_image_icon, "field 'itemDicImageIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjSelectorDicJobFirstAdapter.YlbZtjViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDicRelativeGroup = null;
    target.itemDicText = null;
    target.itemDicImageIcon = null;
  }
}
