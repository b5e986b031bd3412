/*
 * Connects SearchActivity's fields to the views of its layout and routes five clickable views to
 * onViewClicked. The constructor looks each view up by id under a root view and fails when a view
 * is absent or has another type. unbind reverses this: it clears every bound field on the
 * activity, detaches the click listeners and drops the stored view references. unbind may run only
 * once, because a second call throws.
 */
package zjdf.galrevo.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set. It becomes null after unbind, which marks the bindings as
   * cleared.
   */
  private SearchActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener: the address label, the
   * cancel button, the delete-history icon, the clear-text icon and the company row.
   */
  private View view2131297939;

  private View view2131297780;

  private View view2131296817;

  private View view2131296816;

  private View view2131297377;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the activity window's decor view as the root under which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and goes into the error raised if the view
    // is missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_search_address, "field 'mTvSearchAddress' and method 'onViewClicked'");
    target.mTvSearchAddress = Utils.castView(view, R.id.tv_search_address, "field 'mTvSearchAddress'", TextView.class);
    view2131297939 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, then
    // passes the view to onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.mEtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mEtSearchKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view2131297780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlowHotSearch = Utils.findRequiredViewAsType(source, R.id.flow_hot_search, "field 'mFlowHotSearch'", FlowLayout.class);
    target.mFlowSearchHistory = Utils.findRequiredViewAsType(source, R.id.flow_search_history, "field 'mFlowSearchHistory'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_search_record, "field 'mIvDeleteSearchRecord' and method 'onViewClicked'");
    target.mIvDeleteSearchRecord = Utils.castView(view, R.id.iv_delete_search_record, "field 'mIvDeleteSearchRecord'", ImageView.class);
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_toorbar_root, "field 'mLlRoot'", LinearLayout.class);
    target.mViewHotSearch = Utils.findRequiredViewAsType(source, R.id.view_hot_search, "field 'mViewHotSearch'", LinearLayout.class);
    target.mTvNoSearchRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_search_record, "field 'mTvNoSearchRecord'", TextView.class);
    target.mSvSearchRecommend = Utils.findRequiredViewAsType(source, R.id.sv_search_recommend, "field 'mSvSearchRecommend'", ScrollView.class);
    target.mLlSearchPositionContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_position_container, "field 'mLlSearchPositionContainer'", LinearLayout.class);
    target.mTvSearchMorePosition = Utils.findRequiredViewAsType(source, R.id.tv_search_more_position, "field 'mTvSearchMorePosition'", TextView.class);
    target.mTvSearchCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_search_company_name, "field 'mTvSearchCompanyName'", TextView.class);
    target.mTvCompanyResultNum = Utils.findRequiredViewAsType(source, R.id.tv_company_result_num, "field 'mTvCompanyResultNum'", TextView.class);
    target.mLlPositionRoot = Utils.findRequiredViewAsType(source, R.id.ll_position_root, "field 'mLlPositionRoot'", LinearLayout.class);
    target.mLlSearchCompanyContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_company_container, "field 'mLlSearchCompanyContainer'", LinearLayout.class);
    target.mTvSearchMoreCompany = Utils.findRequiredViewAsType(source, R.id.tv_search_more_company, "field 'mTvSearchMoreCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_company_root, "field 'mRlCompanyRoot' and method 'onViewClicked'");
    target.mRlCompanyRoot = Utils.castView(view, R.id.rl_company_root, "field 'mRlCompanyRoot'", RelativeLayout.class);
    view2131297377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSvSearchMatch = Utils.findRequiredViewAsType(source, R.id.sv_search_match, "field 'mSvSearchMatch'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_et, "field 'mIvDeleteEt' and method 'onViewClicked'");
    target.mIvDeleteEt = Utils.castView(view, R.id.iv_delete_et, "field 'mIvDeleteEt'", ImageView.class);
    view2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewSearchHistory = Utils.findRequiredViewAsType(source, R.id.view_search_history, "field 'mViewSearchHistory'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree.
    target.mTvSearchAddress = null;
    target.mEtSearchKeyword = null;
    target.mTvCancel = null;
    target.mFlowHotSearch = null;
    target.mFlowSearchHistory = null;
    target.mIvDeleteSearchRecord = null;
    target.mLlRoot = null;
    target.mViewHotSearch = null;
    target.mTvNoSearchRecord = null;
    target.mSvSearchRecommend = null;
    target.mLlSearchPositionContainer = null;
    target.mTvSearchMorePosition = null;
    target.mTvSearchCompanyName = null;
    target.mTvCompanyResultNum = null;
    target.mLlPositionRoot = null;
    target.mLlSearchCompanyContainer = null;
    target.mTvSearchMoreCompany = null;
    target.mRlCompanyRoot = null;
    target.mSvSearchMatch = null;
    target.mIvDeleteEt = null;
    target.mViewSearchHistory = null;

    // Listeners are removed so the views no longer call into the activity.
    view2131297939.setOnClickListener(null);
    view2131297939 = null;
    view2131297780.setOnClickListener(null);
    view2131297780 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131297377.setOnClickListener(null);
    view2131297377 = null;
    view2131296816.setOnClickListener(null);
    view2131296816 = null;
  }
}
