/*
 * Binds SelectAddressActivity's view fields to views found by id under a root view, and sends
 * clicks on the location label to onViewClicked; unbind undoes both. The one-argument constructor
 * uses the window's decor view as that root. unbind may be called only once.
 */
package zjdf.galrevo.selectposition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zjdf.galrevo.R;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.TitleBar;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, so a second call can be detected.
   */
  private SelectAddressActivity target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  private View addressNameView;

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the named field in its message if the id is missing or the
    // view has another type.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mLinearSelected = Utils.findRequiredViewAsType(source, R.id.linear_address_selected, "field 'mLinearSelected'", FlowLayout.class);
    // The location label is looked up once and used both as the field and as the click source. The
    // debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_address_name, "field 'mTvPositionName' and method 'onViewClicked'");
    target.mTvPositionName = Utils.castView(view, R.id.tv_address_name, "field 'mTvPositionName'", TextView.class);
    addressNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRvHotArea = Utils.findRequiredViewAsType(source, R.id.rv_hot_area, "field 'mRvHotArea'", RecyclerView.class);
    target.mRvAllAreas = Utils.findRequiredViewAsType(source, R.id.rv_all_areas, "field 'mRvAllAreas'", RecyclerView.class);
    target.mNsvFirstPage = Utils.findRequiredViewAsType(source, R.id.nsv_first_page, "field 'mNsvFirstPage'", NestedScrollView.class);
    target.mRvSecondClass = Utils.findRequiredViewAsType(source, R.id.rv_second_class, "field 'mRvSecondClass'", RecyclerView.class);
    target.mTvAddressMaxNum = Utils.findRequiredViewAsType(source, R.id.tv_address_max_num, "field 'mTvAddressMaxNum'", TextView.class);
    target.mTvAddressSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_address_selected_num, "field 'mTvAddressSelectedNum'", TextView.class);
    target.mRlRootSelectedAddress = Utils.findRequiredViewAsType(source, R.id.rl_root_selected_address, "field 'mRlRootSelectedAddress'", RelativeLayout.class);
    target.mFlameView = Utils.findRequiredViewAsType(source, R.id.flame_view, "field 'mFlameView'", FrameLayout.class);
    target.mSecondContainer = Utils.findRequiredViewAsType(source, R.id.ll_second_class_container, "field 'mSecondContainer'", LinearLayout.class);
    target.mTvCurrentAddress = Utils.findRequiredViewAsType(source, R.id.tv_current_address, "field 'mTvCurrentAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, so the activity no longer refers to its views through these
    // fields.
    target.mTitlebar = null;
    target.mLinearSelected = null;
    target.mTvPositionName = null;
    target.mRvHotArea = null;
    target.mRvAllAreas = null;
    target.mNsvFirstPage = null;
    target.mRvSecondClass = null;
    target.mTvAddressMaxNum = null;
    target.mTvAddressSelectedNum = null;
    target.mRlRootSelectedAddress = null;
    target.mFlameView = null;
    target.mSecondContainer = null;
    target.mTvCurrentAddress = null;

    // The click listener is removed before the stored view reference is dropped.
    addressNameView.setOnClickListener(null);
    addressNameView = null;
  }
}
