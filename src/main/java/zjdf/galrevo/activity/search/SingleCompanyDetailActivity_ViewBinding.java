/*
 * Binds a SingleCompanyDetailActivity to the views in its layout, and later detaches them. The
 * constructor looks up each required view by resource id, casts it to the field's type and stores
 * it on the activity. Three of those views, the collect button, the share button and the company
 * name, also get a debounced click listener that forwards to the activity's onViewClicked. unbind
 * must follow the constructor exactly once: it nulls the activity's view fields and removes the
 * three listeners, and a second call throws.
 */
package zjdf.galrevo.activity.search;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import app.galrevo.R;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomCompanyLiveView;
import zjdf.galrevo.widget.TitleBar;

public class SingleCompanyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SingleCompanyDetailActivity target;

  /**
   * Kept so unbind can detach the collect button's listener without going through the activity's
   * field, which it has already nulled by then.
   */
  private View viewCompanyCollect;

  private View viewCompanyShare;

  private View viewCompanyName;

  @UiThread
  public SingleCompanyDetailActivity_ViewBinding(SingleCompanyDetailActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity
    // window; the content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleCompanyDetailActivity_ViewBinding(final SingleCompanyDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong class; the
    // quoted text names the field in that error message.
    target.titleBarRelativeGroup = Utils.findRequiredViewAsType(source, R.id.title_bar_relative_group, "field 'titleBarRelativeGroup'", RelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    // Bound as a plain View, so no cast check is made for this field.
    target.base_bottom_line_view = Utils.findRequiredView(source, R.id.base_bottom_line_view, "field 'base_bottom_line_view'");
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.topImageCompanyBg = Utils.findRequiredViewAsType(source, R.id.top_image_company_bg, "field 'topImageCompanyBg'", ImageView.class);
    target.topImageCompanyLogo = Utils.findRequiredViewAsType(source, R.id.top_image_company_logo, "field 'topImageCompanyLogo'", ImageView.class);
    target.topTextCompanyLabel = Utils.findRequiredViewAsType(source, R.id.top_text_company_label, "field 'topTextCompanyLabel'", TextView.class);
    // Fetched as a plain View first because it backs both a field and a click binding; the typed
    // cast and the listener follow.
    view = Utils.findRequiredView(source, R.id.top_image_company_collect, "field 'topImageCompanyCollect' and method 'onViewClicked'");
    target.topImageCompanyCollect = Utils.castView(view, R.id.top_image_company_collect, "field 'topImageCompanyCollect'", ImageButton.class);
    viewCompanyCollect = view;
    // The debouncing listener ignores further clicks until the main thread has finished with the
    // current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, so the activity tells the views apart by the
        // view passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_image_company_share, "field 'topImageCompanyShare' and method 'onViewClicked'");
    target.topImageCompanyShare = Utils.castView(view, R.id.top_image_company_share, "field 'topImageCompanyShare'", ImageButton.class);
    viewCompanyShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_text_company_name, "field 'topTextCompanyName' and method 'onViewClicked'");
    target.topTextCompanyName = Utils.castView(view, R.id.top_text_company_name, "field 'topTextCompanyName'", TextView.class);
    viewCompanyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topTextCompanyNameSmall = Utils.findRequiredViewAsType(source, R.id.top_text_company_name_small, "field 'topTextCompanyNameSmall'", TextView.class);
    target.topTextCompanyRemark = Utils.findRequiredViewAsType(source, R.id.top_text_company_remark, "field 'topTextCompanyRemark'", TextView.class);
    target.linearBottomMainGroup = Utils.findRequiredViewAsType(source, R.id.linear_bottom_main_group, "field 'linearBottomMainGroup'", LinearLayout.class);
    target.ylb_ztj_nested_scroll = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_nested_scroll, "field 'ylb_ztj_nested_scroll'", NestedScrollView.class);
    target.jobsListViewPositionList = Utils.findRequiredViewAsType(source, R.id.jobs_listview_position_list, "field 'jobsListViewPositionList'", RecyclerView.class);
    target.jobsEmptyView = Utils.findRequiredViewAsType(source, R.id.jobs_empty_view, "field 'jobsEmptyView'", LinearLayout.class);
    target.linearCompanyInfoTabSelectorGroup = Utils.findRequiredViewAsType(source, R.id.linear_company_info_tab_selector_group, "field 'linearCompanyInfoTabSelectorGroup'", LinearLayout.class);
    target.linearPositionTabSelectorGroup = Utils.findRequiredViewAsType(source, R.id.linear_position_tab_selector_group, "field 'linearPositionTabSelectorGroup'", LinearLayout.class);
    // The layout must hold this custom view type under this id, or binding fails here, after the
    // earlier fields are already set.
    target.ylbZtjLiveView = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_live_view, "field 'ylbZtjLiveView'", YlbZtjCustomCompanyLiveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleCompanyDetailActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call fails at the check above instead of nulling the
    // fields again.
    this.target = null;

    target.titleBarRelativeGroup = null;
    target.titleBar = null;
    target.base_bottom_line_view = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.topImageCompanyBg = null;
    target.topImageCompanyLogo = null;
    target.topTextCompanyLabel = null;
    target.topImageCompanyCollect = null;
    target.topImageCompanyShare = null;
    target.topTextCompanyName = null;
    target.topTextCompanyNameSmall = null;
    target.topTextCompanyRemark = null;
    target.linearBottomMainGroup = null;
    target.ylb_ztj_nested_scroll = null;
    target.jobsListViewPositionList = null;
    target.jobsEmptyView = null;
    target.linearCompanyInfoTabSelectorGroup = null;
    target.linearPositionTabSelectorGroup = null;
    target.ylbZtjLiveView = null;

    // Removing each listener drops the captured activity reference that the anonymous listener
    // holds, so the views no longer keep the activity reachable.
    viewCompanyCollect.setOnClickListener(null);
    viewCompanyCollect = null;
    viewCompanyShare.setOnClickListener(null);
    viewCompanyShare = null;
    viewCompanyName.setOnClickListener(null);
    viewCompanyName = null;
  }
}
