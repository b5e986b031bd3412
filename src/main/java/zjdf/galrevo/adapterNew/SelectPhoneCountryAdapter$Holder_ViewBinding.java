/*
 * Connects the four views of a phone country row to the fields of SelectPhoneCountryAdapter.Holder
 * and later clears them. Each view is found by id in the row and cast to its field type, failing
 * with the quoted field name if it is missing. unbind nulls the holder and each field, and throws
 * on a second call.
 */
package zjdf.galrevo.adapterNew;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class SelectPhoneCountryAdapter$Holder_ViewBinding implements Unbinder {
  private SelectPhoneCountryAdapter.Holder target;

  @UiThread
  public SelectPhoneCountryAdapter$Holder_ViewBinding(SelectPhoneCountryAdapter.Holder target, View source) {
    this.target = target;

    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", ImageView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhoneCountryAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountry = null;
    target.tvCode = null;
    target.cb = null;
    target.rlItem = null;
  }
}
