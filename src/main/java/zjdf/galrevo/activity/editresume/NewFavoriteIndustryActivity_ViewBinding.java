/*
 * Binds the activity's view fields to views looked up under a source view, and routes clicks on
 * the selected-count label to the activity's onViewClicked. The constructor needs the activity's
 * layout already in place, because every lookup is required. unbind clears each bound field and
 * that click listener, and may run only once per binding.
 */
package zjdf.galrevo.activity.editresume;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.TitleBar;

public class NewFavoriteIndustryActivity_ViewBinding implements Unbinder {
  private NewFavoriteIndustryActivity target;

  private View addressSelectedView;

  @UiThread
  public NewFavoriteIndustryActivity_ViewBinding(NewFavoriteIndustryActivity target) {
    // With no source given, the window's decor view is searched, so any view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFavoriteIndustryActivity_ViewBinding(final NewFavoriteIndustryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mTvAddressMaxNum = Utils.findRequiredViewAsType(source, R.id.tv_address_max_num, "field 'mTvAddressMaxNum'", TextView.class);
    // The raw view is looked up first and then cast, because that same view is kept so its click
    // listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.tv_address_selected_num, "field 'mTvAddressSelectedNum' and method 'onViewClicked'");
    target.mTvAddressSelectedNum = Utils.castView(view, R.id.tv_address_selected_num, "field 'mTvAddressSelectedNum'", TextView.class);
    addressSelectedView = view;
    // The debouncing listener lets a quick repeat tap through only once, so onViewClicked is not
    // stacked by double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRlRootSelectedAddress = Utils.findRequiredViewAsType(source, R.id.rl_root_selected_address, "field 'mRlRootSelectedAddress'", RelativeLayout.class);
    target.mLinearAddressSelected = Utils.findRequiredViewAsType(source, R.id.linear_address_selected, "field 'mLinearAddressSelected'", FlowLayout.class);
    target.mFlameView = Utils.findRequiredViewAsType(source, R.id.flame_view, "field 'mFlameView'", FrameLayout.class);
    target.mRvSalary = Utils.findRequiredViewAsType(source, R.id.rv_salary, "field 'mRvSalary'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFavoriteIndustryActivity target = this.target;
    // target is nulled on the first call, so a second unbind lands here and throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mTvAddressMaxNum = null;
    target.mTvAddressSelectedNum = null;
    target.mRlRootSelectedAddress = null;
    target.mLinearAddressSelected = null;
    target.mFlameView = null;
    target.mRvSalary = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    addressSelectedView.setOnClickListener(null);
    addressSelectedView = null;
  }
}
