/*
 * Fills the seven @BindView fields of NewSelectPositionActivity by looking up each id under a root
 * view, and clears them again in unbind.
 */
package zjdf.galrevo.selectposition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zjdf.galrevo.R;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.TitleBar;

public class NewSelectPositionActivity_ViewBinding implements Unbinder {
  private NewSelectPositionActivity target;

  @UiThread
  public NewSelectPositionActivity_ViewBinding(NewSelectPositionActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSelectPositionActivity_ViewBinding(NewSelectPositionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // string names the field in that error.
    target.mRvPositionList = Utils.findRequiredViewAsType(source, R.id.rv_position_list, "field 'mRvPositionList'", RecyclerView.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mTvAddressMaxNum = Utils.findRequiredViewAsType(source, R.id.tv_address_max_num, "field 'mTvAddressMaxNum'", TextView.class);
    target.mTvAddressSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_address_selected_num, "field 'mTvAddressSelectedNum'", TextView.class);
    target.mRlRootSelectedAddress = Utils.findRequiredViewAsType(source, R.id.rl_root_selected_address, "field 'mRlRootSelectedAddress'", RelativeLayout.class);
    target.mLinearAddressSelected = Utils.findRequiredViewAsType(source, R.id.linear_address_selected, "field 'mLinearAddressSelected'", FlowLayout.class);
    target.mFlameView = Utils.findRequiredViewAsType(source, R.id.flame_view, "field 'mFlameView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSelectPositionActivity target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mRvPositionList = null;
    target.mTitlebar = null;
    target.mTvAddressMaxNum = null;
    target.mTvAddressSelectedNum = null;
    target.mRlRootSelectedAddress = null;
    target.mLinearAddressSelected = null;
    target.mFlameView = null;
  }
}
