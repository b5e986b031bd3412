/*
 * Wires a fragment's layout to its fields and click handling: the constructor looks up every
 * required view under a root view, stores typed references on the fragment, and attaches a
 * debouncing click listener to fifteen of them. Every listener forwards to the single
 * onViewClicked method on the fragment. The binder keeps its own references to the clickable views
 * so that unbind can detach their listeners later. The constructor has to run once per inflated
 * layout, and unbind has to run once before that layout is discarded.
 */
package zjdf.galrevo.fragment_ylbztj;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.view.MyScrollView;
import zjdf.galrevo.widget.CircleImageView;

/**
 * Implements the ButterKnife Unbinder contract for YlbZtjMineModuleFragment, so the fragment can
 * release its views through a single unbind call.
 */
public class YlbZtjMineModuleFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment while the bindings are live; unbind sets it to null and uses that as
   * its guard against running twice.
   */
  private YlbZtjMineModuleFragment target;

  /**
   * These fields exist only for views that got a click listener, so unbind can remove each
   * listener; views bound only as fragment fields are not kept here.
   */
  private View userInfoImageHeadView;
  private View userInfoTextNameView;
  private View userInfoTextDescribeView;
  private View userInfoTextEditView;
  private View resumeInfoGroupFirstView;
  private View resumeInfoGroupSecondView;
  private View resumeInfoGroupThirdView;
  private View resumeInfoGroupFourthView;
  private View listItemGroupOneView;
  private View listItemGroupTwoView;
  private View listItemGroupThreeView;
  private View listItemGroupFourView;
  private View listItemGroupFiveView;
  private View listItemGroupSixView;
  private View listItemGroupSevenView;

  /**
   * Must run on the UI thread, with source as the inflated root that contains every id below; a
   * missing id makes Utils throw, with the quoted description naming the affected field or method.
   */
  @UiThread
  public YlbZtjMineModuleFragment_ViewBinding(final YlbZtjMineModuleFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, because the same found view is needed for the cast, the
    // binder field and the listener.
    View view;
    target.topStatusBarView = Utils.findRequiredView(source, R.id.top_status_bar_view, "field 'topStatusBarView'");
    // The description names both the field and the method because this one view fills a fragment
    // field and also receives clicks.
    view = Utils.findRequiredView(source, R.id.user_info_image_head, "field 'userInfoImageHead' and method 'onViewClicked'");
    target.userInfoImageHead = Utils.castView(view, R.id.user_info_image_head, "field 'userInfoImageHead'", CircleImageView.class);
    userInfoImageHeadView = view;
    // A DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view ends up here, so onViewClicked has to tell the views apart by
        // clickedView's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_text_name, "field 'userInfoTextName' and method 'onViewClicked'");
    target.userInfoTextName = Utils.castView(view, R.id.user_info_text_name, "field 'userInfoTextName'", TextView.class);
    userInfoTextNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_text_describe, "field 'userInfoTextDescribe' and method 'onViewClicked'");
    target.userInfoTextDescribe = Utils.castView(view, R.id.user_info_text_describe, "field 'userInfoTextDescribe'", TextView.class);
    userInfoTextDescribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_text_edit, "field 'userInfoTextEdit' and method 'onViewClicked'");
    target.userInfoTextEdit = Utils.castView(view, R.id.user_info_text_edit, "field 'userInfoTextEdit'", TextView.class);
    userInfoTextEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views are only assigned to the fragment, with no listener; findRequiredViewAsType
    // finds and casts in one step, and throws if the view is not a TextView.
    target.resumeInfoCountFirst = Utils.findRequiredViewAsType(source, R.id.resume_info_count_first, "field 'resumeInfoCountFirst'", TextView.class);
    target.resumeInfoCountSecond = Utils.findRequiredViewAsType(source, R.id.resume_info_count_second, "field 'resumeInfoCountSecond'", TextView.class);
    target.resumeInfoCountThird = Utils.findRequiredViewAsType(source, R.id.resume_info_count_third, "field 'resumeInfoCountThird'", TextView.class);
    target.resumeInfoCountFourth = Utils.findRequiredViewAsType(source, R.id.resume_info_count_fourth, "field 'resumeInfoCountFourth'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvWeixinRedSpot = Utils.findRequiredViewAsType(source, R.id.tv_weixin_red_spot, "field 'tvWeixinRedSpot'", TextView.class);
    target.companyInfoTextPhone = Utils.findRequiredViewAsType(source, R.id.company_info_text_phone, "field 'companyInfoTextPhone'", TextView.class);
    target.companyInfoTextTime = Utils.findRequiredViewAsType(source, R.id.company_info_text_time, "field 'companyInfoTextTime'", TextView.class);
    // The scroll view must be the custom MyScrollView in the layout; a plain ScrollView under this
    // id fails the cast when binding.
    target.ylbZtjScrollView = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_scroll_view, "field 'ylbZtjScrollView'", MyScrollView.class);
    target.mineTitleTextName = Utils.findRequiredViewAsType(source, R.id.mine_title_text_name, "field 'mineTitleTextName'", TextView.class);
    // Kept as a plain View, so any widget type under this id is accepted.
    target.mineTitleViewLine = Utils.findRequiredView(source, R.id.mine_title_view_line, "field 'mineTitleViewLine'");
    target.mineTitleRelativeView = Utils.findRequiredViewAsType(source, R.id.mine_title_relative_view, "field 'mineTitleRelativeView'", RelativeLayout.class);
    target.workplaceToolNewIm = Utils.findRequiredViewAsType(source, R.id.workplace_tool_new_im, "field 'workplaceToolNewIm'", ImageView.class);
    target.iv_red_point = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'iv_red_point'", ImageView.class);
    target.iv_subscribe_red_point = Utils.findRequiredViewAsType(source, R.id.iv_subscribe_red_point, "field 'iv_subscribe_red_point'", ImageView.class);
    // The four resume groups and seven list items receive clicks but have no field on the
    // fragment; the binder's own field is the only reference that unbind can use to clear them.
    view = Utils.findRequiredView(source, R.id.resume_info_group_first, "method 'onViewClicked'");
    resumeInfoGroupFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_info_group_second, "method 'onViewClicked'");
    resumeInfoGroupSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_info_group_third, "method 'onViewClicked'");
    resumeInfoGroupThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_info_group_fourth, "method 'onViewClicked'");
    resumeInfoGroupFourthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The seven list item groups use numbered ids 1 through 7, and each maps to its own binder
    // field in the same order.
    view = Utils.findRequiredView(source, R.id.list_item_group_1, "method 'onViewClicked'");
    listItemGroupOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_group_2, "method 'onViewClicked'");
    listItemGroupTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_group_3, "method 'onViewClicked'");
    listItemGroupThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_group_4, "method 'onViewClicked'");
    listItemGroupFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_group_5, "method 'onViewClicked'");
    listItemGroupFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_group_6, "method 'onViewClicked'");
    listItemGroupSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This is the last binding; after it the fragment has all twenty view fields set and fifteen
    // views forwarding clicks.
    view = Utils.findRequiredView(source, R.id.list_item_group_7, "method 'onViewClicked'");
    listItemGroupSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjMineModuleFragment target = this.target;
    // A second call finds target already null and throws, so unbind has to be called exactly once
    // per binding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that the guard above trips on any later call, even if clearing the fields
    // below fails partway through.
    this.target = null;

    // Nulls every view field on the fragment so it holds no views from a discarded layout; code
    // that reads these fields after unbind gets null.
    target.topStatusBarView = null;
    target.userInfoImageHead = null;
    target.userInfoTextName = null;
    target.userInfoTextDescribe = null;
    target.userInfoTextEdit = null;
    target.resumeInfoCountFirst = null;
    target.resumeInfoCountSecond = null;
    target.resumeInfoCountThird = null;
    target.resumeInfoCountFourth = null;
    target.tvAttention = null;
    target.tvWeixinRedSpot = null;
    target.companyInfoTextPhone = null;
    target.companyInfoTextTime = null;
    target.ylbZtjScrollView = null;
    target.mineTitleTextName = null;
    target.mineTitleViewLine = null;
    target.mineTitleRelativeView = null;
    target.workplaceToolNewIm = null;
    target.iv_red_point = null;
    target.iv_subscribe_red_point = null;

    // Each listener captured the fragment through the final constructor parameter, so removing it
    // stops the views from keeping the fragment reachable; the binder's own reference is then
    // dropped.
    userInfoImageHeadView.setOnClickListener(null);
    userInfoImageHeadView = null;
    userInfoTextNameView.setOnClickListener(null);
    userInfoTextNameView = null;
    userInfoTextDescribeView.setOnClickListener(null);
    userInfoTextDescribeView = null;
    userInfoTextEditView.setOnClickListener(null);
    userInfoTextEditView = null;
    resumeInfoGroupFirstView.setOnClickListener(null);
    resumeInfoGroupFirstView = null;
    resumeInfoGroupSecondView.setOnClickListener(null);
    resumeInfoGroupSecondView = null;
    resumeInfoGroupThirdView.setOnClickListener(null);
    resumeInfoGroupThirdView = null;
    resumeInfoGroupFourthView.setOnClickListener(null);
    resumeInfoGroupFourthView = null;
    // The same pattern runs for the list item groups; none of these fields can be null here,
    // because the constructor either set all of them or threw.
    listItemGroupOneView.setOnClickListener(null);
    listItemGroupOneView = null;
    listItemGroupTwoView.setOnClickListener(null);
    listItemGroupTwoView = null;
    listItemGroupThreeView.setOnClickListener(null);
    listItemGroupThreeView = null;
    listItemGroupFourView.setOnClickListener(null);
    listItemGroupFourView = null;
    listItemGroupFiveView.setOnClickListener(null);
    listItemGroupFiveView = null;
    listItemGroupSixView.setOnClickListener(null);
    listItemGroupSixView = null;
    // The last clickable view is released, which leaves the binder with no references to views or
    // to the fragment.
    listItemGroupSevenView.setOnClickListener(null);
    listItemGroupSevenView = null;
  }
}
