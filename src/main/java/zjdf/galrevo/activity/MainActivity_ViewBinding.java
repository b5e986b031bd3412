/*
 * Binds MainActivity's bottom tab views to the activity's fields and routes their clicks to it.
 * The constructor looks up every required view in the source hierarchy and casts each one to its
 * expected type. For the recovery button and the four tab containers it also installs a debouncing
 * listener that forwards to target.onViewClicked. Those five views are kept here so that unbind()
 * can detach their listeners. unbind() may run only once; it clears the target, nulls every bound
 * field and removes the listeners.
 */
package zjdf.galrevo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.NetNotWorkView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets this to null and uses it to detect a second call.
   */
  private MainActivity target;

  /**
   * This and the next four fields hold the clickable views, so unbind() can remove their listeners
   * without looking them up again.
   */
  private View viewBottomImageBtnRecovery;

  private View viewTabBtnHome;

  private View viewTabBtnMessage;

  private View viewTabBtnResume;

  private View viewTabBtnMine;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the layout holding these ids must already be in
    // place; findRequiredView throws on any id it cannot find.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a missing view produces an error
    // that points at what needed it.
    view = Utils.findRequiredView(source, R.id.bottom_image_btn_recovery, "field 'bottomImageBtnRecovery' and method 'onViewClicked'");
    target.bottomImageBtnRecovery = Utils.castView(view, R.id.bottom_image_btn_recovery, "field 'bottomImageBtnRecovery'", ImageView.class);
    viewBottomImageBtnRecovery = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once; the same handler serves all five views and must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each tab is a FrameLayout, and the cast throws if the layout holds another view type under
    // this id.
    view = Utils.findRequiredView(source, R.id.tab_btn_home, "field 'tabBtnHome' and method 'onViewClicked'");
    target.tabBtnHome = Utils.castView(view, R.id.tab_btn_home, "field 'tabBtnHome'", FrameLayout.class);
    viewTabBtnHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_btn_message, "field 'tabBtnMessage' and method 'onViewClicked'");
    target.tabBtnMessage = Utils.castView(view, R.id.tab_btn_message, "field 'tabBtnMessage'", FrameLayout.class);
    viewTabBtnMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_btn_resume, "field 'tabBtnResume' and method 'onViewClicked'");
    target.tabBtnResume = Utils.castView(view, R.id.tab_btn_resume, "field 'tabBtnResume'", FrameLayout.class);
    viewTabBtnResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_btn_mine, "field 'tabBtnMine' and method 'onViewClicked'");
    target.tabBtnMine = Utils.castView(view, R.id.tab_btn_mine, "field 'tabBtnMine'", FrameLayout.class);
    viewTabBtnMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views get field bindings only, with no listeners: tab text views, notice text
    // views, a normal and a checked ImageView per tab, and the no-network tip.
    target.tabTextHome = Utils.findRequiredViewAsType(source, R.id.tab_text_home, "field 'tabTextHome'", TextView.class);
    target.tabTextMessage = Utils.findRequiredViewAsType(source, R.id.tab_text_message, "field 'tabTextMessage'", TextView.class);
    target.tabTextResume = Utils.findRequiredViewAsType(source, R.id.tab_text_resume, "field 'tabTextResume'", TextView.class);
    target.tabTextMine = Utils.findRequiredViewAsType(source, R.id.tab_text_mine, "field 'tabTextMine'", TextView.class);
    target.tabNoticeMessageSee = Utils.findRequiredViewAsType(source, R.id.tab_notice_message_see, "field 'tabNoticeMessageSee'", TextView.class);
    target.tabNoticeMessageMes = Utils.findRequiredViewAsType(source, R.id.tab_notice_message_mes, "field 'tabNoticeMessageMes'", TextView.class);
    target.tabNoticeMine = Utils.findRequiredViewAsType(source, R.id.tab_notice_mine, "field 'tabNoticeMine'", TextView.class);
    target.ivHomeNormal = Utils.findRequiredViewAsType(source, R.id.iv_home_normal, "field 'ivHomeNormal'", ImageView.class);
    target.ivHomeChecked = Utils.findRequiredViewAsType(source, R.id.iv_home_checked, "field 'ivHomeChecked'", ImageView.class);
    target.ivMessageNormal = Utils.findRequiredViewAsType(source, R.id.iv_message_normal, "field 'ivMessageNormal'", ImageView.class);
    target.ivMessageChecked = Utils.findRequiredViewAsType(source, R.id.iv_message_checked, "field 'ivMessageChecked'", ImageView.class);
    target.ivResumeNormal = Utils.findRequiredViewAsType(source, R.id.iv_resume_normal, "field 'ivResumeNormal'", ImageView.class);
    target.ivResumeChecked = Utils.findRequiredViewAsType(source, R.id.iv_resume_checked, "field 'ivResumeChecked'", ImageView.class);
    target.ivMyNormal = Utils.findRequiredViewAsType(source, R.id.iv_my_normal, "field 'ivMyNormal'", ImageView.class);
    target.ivMyChecked = Utils.findRequiredViewAsType(source, R.id.iv_my_checked, "field 'ivMyChecked'", ImageView.class);
    target.no_network_tip = Utils.findRequiredViewAsType(source, R.id.no_network_tip, "field 'no_network_tip'", NetNotWorkView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() fails here instead of nulling the fields twice, because the first call has
    // already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object is
    // still referenced.
    target.bottomImageBtnRecovery = null;
    target.tabBtnHome = null;
    target.tabBtnMessage = null;
    target.tabBtnResume = null;
    target.tabBtnMine = null;
    target.tabTextHome = null;
    target.tabTextMessage = null;
    target.tabTextResume = null;
    target.tabTextMine = null;
    target.tabNoticeMessageSee = null;
    target.tabNoticeMessageMes = null;
    target.tabNoticeMine = null;
    target.ivHomeNormal = null;
    target.ivHomeChecked = null;
    target.ivMessageNormal = null;
    target.ivMessageChecked = null;
    target.ivResumeNormal = null;
    target.ivResumeChecked = null;
    target.ivMyNormal = null;
    target.ivMyChecked = null;
    target.no_network_tip = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    viewBottomImageBtnRecovery.setOnClickListener(null);
    viewBottomImageBtnRecovery = null;
    viewTabBtnHome.setOnClickListener(null);
    viewTabBtnHome = null;
    viewTabBtnMessage.setOnClickListener(null);
    viewTabBtnMessage = null;
    viewTabBtnResume.setOnClickListener(null);
    viewTabBtnResume = null;
    viewTabBtnMine.setOnClickListener(null);
    viewTabBtnMine = null;
  }
}
