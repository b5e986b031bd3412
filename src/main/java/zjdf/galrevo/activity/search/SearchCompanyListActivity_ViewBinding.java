/*
 * Binds tvKeyTip and companyList of SearchCompanyListActivity to views found in the layout, and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view. findRequiredViewAsType throws if a view is missing or of the wrong type.
 */
package zjdf.galrevo.activity.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class SearchCompanyListActivity_ViewBinding implements Unbinder {
  private SearchCompanyListActivity target;

  @UiThread
  public SearchCompanyListActivity_ViewBinding(SearchCompanyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCompanyListActivity_ViewBinding(SearchCompanyListActivity target,
                                               View source) {
    this.target = target;

    target.tvKeyTip = Utils.findRequiredViewAsType(source, R.id.tv_key_tip, "field 'tvKeyTip'", TextView.class);
    target.companyList = Utils.findRequiredViewAsType(source, R.id.company_list, "field 'companyList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchCompanyListActivity target = this.target;
    // Unbinding works only once. The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKeyTip = null;
    target.companyList = null;
  }
}
