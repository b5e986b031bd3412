/*
 * Connects WorksplaceSalaryToolActivity's layout to the activity's fields and click handler. The
 * constructor looks up every required view under a root view and stores it in the matching field
 * on the target activity. It attaches a debouncing click listener to seven of those views (the
 * city, pay-mode and proportion fields, the two checkboxes and the submit button), and every
 * listener forwards to target.onViewClicked. The binding keeps its own references to those seven
 * views so that unbind can detach their listeners. unbind must be called at most once: it clears
 * every bound field on the activity and removes the listeners, and a second call throws.
 */
package zjdf.galrevo.activity.mycenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

public class WorksplaceSalaryToolActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it stays non-null until unbind runs, and null is how unbind detects an
   * earlier call.
   */
  private WorksplaceSalaryToolActivity target;

  /**
   * Each clickable view is also held here, separately from the activity's field, because unbind
   * nulls the activity's fields before it detaches the listeners.
   */
  private View viewItem0TextCity;

  private View viewItem2CheckSelectSb;

  private View viewItem3TextPayMode;

  private View viewItem5CheckSelectGjj;

  private View viewItem6TextPayMode;

  private View viewItem8TextPayProportion;

  private View viewTextBtnSubmit;

  @UiThread
  public WorksplaceSalaryToolActivity_ViewBinding(WorksplaceSalaryToolActivity target) {
    // Uses the window's decor view as the root, so the whole window hierarchy is searched; the
    // content must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorksplaceSalaryToolActivity_ViewBinding(final WorksplaceSalaryToolActivity target,
      View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, between finding it and attaching its
    // listener.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.imageTopBgImage = Utils.findRequiredViewAsType(source, R.id.image_top_bg_image, "field 'imageTopBgImage'", ImageView.class);
    target.textTopCountSalary = Utils.findRequiredViewAsType(source, R.id.text_top_count_salary, "field 'textTopCountSalary'", TextView.class);
    target.textTopCountGs = Utils.findRequiredViewAsType(source, R.id.text_top_count_gs, "field 'textTopCountGs'", TextView.class);
    target.textTopCountSb = Utils.findRequiredViewAsType(source, R.id.text_top_count_sb, "field 'textTopCountSb'", TextView.class);
    target.textTopCountGjj = Utils.findRequiredViewAsType(source, R.id.text_top_count_gjj, "field 'textTopCountGjj'", TextView.class);
    target.relativeTopGroup = Utils.findRequiredViewAsType(source, R.id.relative_top_group, "field 'relativeTopGroup'", RelativeLayout.class);
    // Clickable views take two steps, find then cast, so the uncast View can be kept for removing
    // its listener later; the message names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.item_0_text_city, "field 'item0TextCity' and method 'onViewClicked'");
    target.item0TextCity = Utils.castView(view, R.id.item_0_text_city, "field 'item0TextCity'", TextView.class);
    viewItem0TextCity = view;
    // The debouncing listener drops taps that arrive before its re-enable step, posted to the main
    // thread, has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same handler, so the activity must tell the sources apart
        // by v.getId().
        target.onViewClicked(v);
      }
    });
    // Not clickable, so a single typed lookup is enough and no view reference is kept.
    target.item1EditSalary = Utils.findRequiredViewAsType(source, R.id.item_1_edit_salary, "field 'item1EditSalary'", EditText.class);
    view = Utils.findRequiredView(source, R.id.item_2_check_select_sb, "field 'item2CheckSelectSb' and method 'onViewClicked'");
    target.item2CheckSelectSb = Utils.castView(view, R.id.item_2_check_select_sb, "field 'item2CheckSelectSb'", CheckBox.class);
    viewItem2CheckSelectSb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_3_text_pay_mode, "field 'item3TextPayMode' and method 'onViewClicked'");
    target.item3TextPayMode = Utils.castView(view, R.id.item_3_text_pay_mode, "field 'item3TextPayMode'", TextView.class);
    viewItem3TextPayMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Group containers are bound as well, which lets the activity show or hide a whole row rather
    // than only its text field.
    target.relativeItem3Group = Utils.findRequiredViewAsType(source, R.id.relative_item_3_group, "field 'relativeItem3Group'", RelativeLayout.class);
    target.item4EditBaseCount = Utils.findRequiredViewAsType(source, R.id.item_4_edit_base_count, "field 'item4EditBaseCount'", EditText.class);
    target.relativeItem4Group = Utils.findRequiredViewAsType(source, R.id.relative_item_4_group, "field 'relativeItem4Group'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.item_5_check_select_gjj, "field 'item5CheckSelectGjj' and method 'onViewClicked'");
    target.item5CheckSelectGjj = Utils.castView(view, R.id.item_5_check_select_gjj, "field 'item5CheckSelectGjj'", CheckBox.class);
    viewItem5CheckSelectGjj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_6_text_pay_mode, "field 'item6TextPayMode' and method 'onViewClicked'");
    target.item6TextPayMode = Utils.castView(view, R.id.item_6_text_pay_mode, "field 'item6TextPayMode'", TextView.class);
    viewItem6TextPayMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relativeItem6Group = Utils.findRequiredViewAsType(source, R.id.relative_item_6_group, "field 'relativeItem6Group'", RelativeLayout.class);
    target.item7EditBaseCount = Utils.findRequiredViewAsType(source, R.id.item_7_edit_base_count, "field 'item7EditBaseCount'", EditText.class);
    target.relativeItem7Group = Utils.findRequiredViewAsType(source, R.id.relative_item_7_group, "field 'relativeItem7Group'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.item_8_text_pay_proportion, "field 'item8TextPayProportion' and method 'onViewClicked'");
    target.item8TextPayProportion = Utils.castView(view, R.id.item_8_text_pay_proportion, "field 'item8TextPayProportion'", TextView.class);
    viewItem8TextPayProportion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relativeItem8Group = Utils.findRequiredViewAsType(source, R.id.relative_item_8_group, "field 'relativeItem8Group'", RelativeLayout.class);
    target.item9Text = Utils.findRequiredViewAsType(source, R.id.item_9_text, "field 'item9Text'", TextView.class);
    target.item10Text = Utils.findRequiredViewAsType(source, R.id.item_10_text, "field 'item10Text'", TextView.class);
    target.item11Text = Utils.findRequiredViewAsType(source, R.id.item_11_text, "field 'item11Text'", TextView.class);
    target.item12Text = Utils.findRequiredViewAsType(source, R.id.item_12_text, "field 'item12Text'", TextView.class);
    target.item13Text = Utils.findRequiredViewAsType(source, R.id.item_13_text, "field 'item13Text'", TextView.class);
    target.linearItemListGroup = Utils.findRequiredViewAsType(source, R.id.linear_item_list_group, "field 'linearItemListGroup'", LinearLayout.class);
    // Submit is the last clickable view, bound the same way as the others.
    view = Utils.findRequiredView(source, R.id.text_btn_submit, "field 'textBtnSubmit' and method 'onViewClicked'");
    target.textBtnSubmit = Utils.castView(view, R.id.text_btn_submit, "field 'textBtnSubmit'", TextView.class);
    viewTextBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name contains underscores and is kept exactly as written, both here and in the
    // error text.
    target.text_bottom_remark_tv = Utils.findRequiredViewAsType(source, R.id.text_bottom_remark_tv, "field 'text_bottom_remark_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for clearing its fields after this.target has been
    // nulled.
    WorksplaceSalaryToolActivity target = this.target;
    // A repeated unbind fails here with a clear message, before it could reach the listener views
    // that were nulled on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before any other clearing, so the guard above trips on any later call.
    this.target = null;

    // Dropping these references means the activity no longer points at views of a hierarchy it is
    // done with.
    target.scrollView = null;
    target.imageTopBgImage = null;
    target.textTopCountSalary = null;
    target.textTopCountGs = null;
    target.textTopCountSb = null;
    target.textTopCountGjj = null;
    target.relativeTopGroup = null;
    target.item0TextCity = null;
    target.item1EditSalary = null;
    target.item2CheckSelectSb = null;
    target.item3TextPayMode = null;
    target.relativeItem3Group = null;
    target.item4EditBaseCount = null;
    target.relativeItem4Group = null;
    target.item5CheckSelectGjj = null;
    target.item6TextPayMode = null;
    target.relativeItem6Group = null;
    target.item7EditBaseCount = null;
    target.relativeItem7Group = null;
    target.item8TextPayProportion = null;
    target.relativeItem8Group = null;
    target.item9Text = null;
    target.item10Text = null;
    target.item11Text = null;
    target.item12Text = null;
    target.item13Text = null;
    target.linearItemListGroup = null;
    target.textBtnSubmit = null;
    target.text_bottom_remark_tv = null;

    // The listeners are removed through the retained views, because the activity's fields are
    // already null; each anonymous listener holds the activity, so detaching them releases it.
    viewItem0TextCity.setOnClickListener(null);
    viewItem0TextCity = null;
    viewItem2CheckSelectSb.setOnClickListener(null);
    viewItem2CheckSelectSb = null;
    viewItem3TextPayMode.setOnClickListener(null);
    viewItem3TextPayMode = null;
    viewItem5CheckSelectGjj.setOnClickListener(null);
    viewItem5CheckSelectGjj = null;
    viewItem6TextPayMode.setOnClickListener(null);
    viewItem6TextPayMode = null;
    viewItem8TextPayProportion.setOnClickListener(null);
    viewItem8TextPayProportion = null;
    viewTextBtnSubmit.setOnClickListener(null);
    viewTextBtnSubmit = null;
  }
}
