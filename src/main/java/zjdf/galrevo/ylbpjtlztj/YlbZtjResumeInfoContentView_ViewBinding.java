/*
 * Wires a YlbZtjResumeInfoContentView to its layout. The constructor finds each view by id inside
 * source, checks its type and stores it in the target's field. Twelve of these views also get a
 * debounced listener that forwards every click to target.onViewClicked. unbind must be called
 * once; after that the target's fields are null and those twelve views no longer answer clicks.
 * All binding happens in the constructor, so source must already hold the inflated layout.
 */
package zjdf.galrevo.ylbpjtlztj;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

/**
 * Binds the views of YlbZtjResumeInfoContentView to its fields and its buttons to onViewClicked; unbind clears them.
 */
public class YlbZtjResumeInfoContentView_ViewBinding implements Unbinder {
  /**
   * The bound view; unbind sets it to null, which is how a second unbind call is detected.
   */
  private YlbZtjResumeInfoContentView target;

  /**
   * Holds the view behind videoLinearAdd apart from the target field, so unbind can still detach
   * its click listener after nulling the target's fields.
   */
  private View viewVideoLinearAdd;

  /**
   * Same role for videoTextReview: a reference to the clicked view, released in unbind.
   */
  private View viewVideoTextReview;

  /**
   * Keeps infoImageEdit's view for listener removal; the target field alone would not do, since
   * unbind clears it first.
   */
  private View viewInfoImageEdit;

  /**
   * For positionImageEdit's listener, released in unbind.
   */
  private View viewPositionImageEdit;

  private View viewWorkLinearAdd;

  private View viewEducationLinearAdd;

  private View viewFoldLinearBtn;

  private View viewLanguageLinearAdd;

  private View viewLanguageImageEdit;

  private View viewDescribeLinearAdd;

  private View viewDescribeImageEdit;

  private View viewUpgradeViewEdit;

  /**
   * Binds when constructed; the annotation marks that this must be done on the main thread, where
   * views may be touched.
   */
  @UiThread
  public YlbZtjResumeInfoContentView_ViewBinding(final YlbZtjResumeInfoContentView target, View source) {
    this.target = target;

    // Reused for each clickable view: found once as a plain View, then cast for the field and kept
    // for unbind.
    View view;
    // Each findRequiredViewAsType call throws an exception naming the field when the id is missing
    // from source or the view is of another type. So a layout change that drops or retypes one of
    // these ids stops binding at that field.
    target.upgradeViewGroup = Utils.findRequiredViewAsType(source, R.id.upgrade_view_group, "field 'upgradeViewGroup'", RelativeLayout.class);
    target.infoLinearGroup = Utils.findRequiredViewAsType(source, R.id.info_linear_group, "field 'infoLinearGroup'", LinearLayout.class);
    target.infoLinearContent = Utils.findRequiredViewAsType(source, R.id.info_linear_content, "field 'infoLinearContent'", LinearLayout.class);
    target.positionLinearGroup = Utils.findRequiredViewAsType(source, R.id.position_linear_group, "field 'positionLinearGroup'", LinearLayout.class);
    target.positionLinearContent = Utils.findRequiredViewAsType(source, R.id.position_linear_content, "field 'positionLinearContent'", LinearLayout.class);
    target.workTextAdd = Utils.findRequiredViewAsType(source, R.id.work_text_add, "field 'workTextAdd'", TextView.class);
    target.workLinearContent = Utils.findRequiredViewAsType(source, R.id.work_linear_content, "field 'workLinearContent'", LinearLayout.class);
    target.workLinearGroup = Utils.findRequiredViewAsType(source, R.id.work_linear_group, "field 'workLinearGroup'", LinearLayout.class);
    target.educationTextAdd = Utils.findRequiredViewAsType(source, R.id.education_text_add, "field 'educationTextAdd'", TextView.class);
    target.educationLinearContent = Utils.findRequiredViewAsType(source, R.id.education_linear_content, "field 'educationLinearContent'", LinearLayout.class);
    target.educationLinearGroup = Utils.findRequiredViewAsType(source, R.id.education_linear_group, "field 'educationLinearGroup'", LinearLayout.class);
    target.languageTextAdd = Utils.findRequiredViewAsType(source, R.id.language_text_add, "field 'languageTextAdd'", TextView.class);
    target.languageLinearContent = Utils.findRequiredViewAsType(source, R.id.language_linear_content, "field 'languageLinearContent'", LinearLayout.class);
    target.languageLinearGroup = Utils.findRequiredViewAsType(source, R.id.language_linear_group, "field 'languageLinearGroup'", LinearLayout.class);
    target.languageLinearRoot = Utils.findRequiredViewAsType(source, R.id.language_linear_root, "field 'languageLinearRoot'", LinearLayout.class);
    target.describeTextAdd = Utils.findRequiredViewAsType(source, R.id.describe_text_add, "field 'describeTextAdd'", TextView.class);
    // describeLinearContent is bound as a TextView, not a LinearLayout, so the layout must keep a
    // TextView under this id.
    target.describeLinearContent = Utils.findRequiredViewAsType(source, R.id.describe_linear_content, "field 'describeLinearContent'", TextView.class);
    target.describeLinearGroup = Utils.findRequiredViewAsType(source, R.id.describe_linear_group, "field 'describeLinearGroup'", LinearLayout.class);
    target.describeLinearRoot = Utils.findRequiredViewAsType(source, R.id.describe_linear_root, "field 'describeLinearRoot'", LinearLayout.class);
    target.workUpgradeViewGroup = Utils.findRequiredViewAsType(source, R.id.work_upgrade_view_group, "field 'workUpgradeViewGroup'", RelativeLayout.class);
    target.videoTextAdd = Utils.findRequiredViewAsType(source, R.id.video_text_add, "field 'videoTextAdd'", TextView.class);
    // The *TextRequired and *ImageWait fields are bound plainly, without listeners; only the views
    // bound through findRequiredView further down take clicks.
    target.infoTextRequired = Utils.findRequiredViewAsType(source, R.id.info_text_required, "field 'infoTextRequired'", TextView.class);
    target.positionTextRequired = Utils.findRequiredViewAsType(source, R.id.position_text_required, "field 'positionTextRequired'", TextView.class);
    target.workTextRequired = Utils.findRequiredViewAsType(source, R.id.work_text_required, "field 'workTextRequired'", TextView.class);
    target.educationTextRequired = Utils.findRequiredViewAsType(source, R.id.education_text_required, "field 'educationTextRequired'", TextView.class);
    target.infoImageWait = Utils.findRequiredViewAsType(source, R.id.info_image_wait, "field 'infoImageWait'", ImageView.class);
    target.positionImageWait = Utils.findRequiredViewAsType(source, R.id.position_image_wait, "field 'positionImageWait'", ImageView.class);
    target.foldImageLeft = Utils.findRequiredViewAsType(source, R.id.fold_image_left, "field 'foldImageLeft'", ImageView.class);
    target.foldTextTitle = Utils.findRequiredViewAsType(source, R.id.fold_text_title, "field 'foldTextTitle'", TextView.class);
    target.foldTextContent = Utils.findRequiredViewAsType(source, R.id.fold_text_content, "field 'foldTextContent'", TextView.class);
    target.describeTextTitle = Utils.findRequiredViewAsType(source, R.id.describe_text_title, "field 'describeTextTitle'", TextView.class);
    target.languageTextTitle = Utils.findRequiredViewAsType(source, R.id.language_text_title, "field 'languageTextTitle'", TextView.class);
    target.workTextTitle = Utils.findRequiredViewAsType(source, R.id.work_text_title, "field 'workTextTitle'", TextView.class);
    target.positionTextTitle = Utils.findRequiredViewAsType(source, R.id.position_text_title, "field 'positionTextTitle'", TextView.class);
    target.infoTextTitle = Utils.findRequiredViewAsType(source, R.id.info_text_title, "field 'infoTextTitle'", TextView.class);
    target.educationTextTitle = Utils.findRequiredViewAsType(source, R.id.education_text_title, "field 'educationTextTitle'", TextView.class);
    // Typed as plain View, so any kind of view under this id is accepted.
    target.ylb_ztj_video_group = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_video_group, "field 'ylb_ztj_video_group'", View.class);
    // The message names both the field and onViewClicked, since a missing id breaks both.
    view = Utils.findRequiredView(source, R.id.video_linear_add, "field 'videoLinearAdd' and method 'onViewClicked'");
    // castView checks the type separately from the lookup, so the one found view serves the field,
    // the listener and the saved reference.
    target.videoLinearAdd = Utils.castView(view, R.id.video_linear_add, "field 'videoLinearAdd'", LinearLayout.class);
    viewVideoLinearAdd = view;
    // The debouncing listener, through a flag shared by all such listeners, drops further clicks
    // until a posted message re-enables them. So a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view itself; onViewClicked can tell which of the twelve views was
        // pressed only through it.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_text_review, "field 'videoTextReview' and method 'onViewClicked'");
    target.videoTextReview = Utils.castView(view, R.id.video_text_review, "field 'videoTextReview'", TextView.class);
    viewVideoTextReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The edit icons for info, position, language and describe are bound as ImageView; a layout
    // that swaps one for another widget type fails here.
    view = Utils.findRequiredView(source, R.id.info_image_edit, "field 'infoImageEdit' and method 'onViewClicked'");
    target.infoImageEdit = Utils.castView(view, R.id.info_image_edit, "field 'infoImageEdit'", ImageView.class);
    viewInfoImageEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as infoImageEdit: found, cast to ImageView, saved and wired.
    view = Utils.findRequiredView(source, R.id.position_image_edit, "field 'positionImageEdit' and method 'onViewClicked'");
    target.positionImageEdit = Utils.castView(view, R.id.position_image_edit, "field 'positionImageEdit'", ImageView.class);
    viewPositionImageEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The add rows for work, education, language and describe must be LinearLayouts.
    view = Utils.findRequiredView(source, R.id.work_linear_add, "field 'workLinearAdd' and method 'onViewClicked'");
    target.workLinearAdd = Utils.castView(view, R.id.work_linear_add, "field 'workLinearAdd'", LinearLayout.class);
    viewWorkLinearAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.education_linear_add, "field 'educationLinearAdd' and method 'onViewClicked'");
    target.educationLinearAdd = Utils.castView(view, R.id.education_linear_add, "field 'educationLinearAdd'", LinearLayout.class);
    viewEducationLinearAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // foldLinearBtn goes to the same onViewClicked as the rest; nothing here folds anything, so
    // that is up to the target.
    view = Utils.findRequiredView(source, R.id.fold_linear_btn, "field 'foldLinearBtn' and method 'onViewClicked'");
    target.foldLinearBtn = Utils.castView(view, R.id.fold_linear_btn, "field 'foldLinearBtn'", LinearLayout.class);
    viewFoldLinearBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // languageLinearAdd and then languageImageEdit: the language section has both an add row and
    // an edit icon wired.
    view = Utils.findRequiredView(source, R.id.language_linear_add, "field 'languageLinearAdd' and method 'onViewClicked'");
    target.languageLinearAdd = Utils.castView(view, R.id.language_linear_add, "field 'languageLinearAdd'", LinearLayout.class);
    viewLanguageLinearAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_image_edit, "field 'languageImageEdit' and method 'onViewClicked'");
    target.languageImageEdit = Utils.castView(view, R.id.language_image_edit, "field 'languageImageEdit'", ImageView.class);
    viewLanguageImageEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The describe section likewise gets both an add row and an edit icon.
    view = Utils.findRequiredView(source, R.id.describe_linear_add, "field 'describeLinearAdd' and method 'onViewClicked'");
    target.describeLinearAdd = Utils.castView(view, R.id.describe_linear_add, "field 'describeLinearAdd'", LinearLayout.class);
    viewDescribeLinearAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.describe_image_edit, "field 'describeImageEdit' and method 'onViewClicked'");
    target.describeImageEdit = Utils.castView(view, R.id.describe_image_edit, "field 'describeImageEdit'", ImageView.class);
    viewDescribeImageEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // upgradeViewEdit, like ylb_ztj_video_group, is bound as a plain View.
    view = Utils.findRequiredView(source, R.id.upgrade_view_edit, "field 'upgradeViewEdit' and method 'onViewClicked'");
    target.upgradeViewEdit = Utils.castView(view, R.id.upgrade_view_edit, "field 'upgradeViewEdit'", View.class);
    viewUpgradeViewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A subclass binding that overrides unbind must call this one so that these fields are cleared
   * too.
   */
  @Override
  @CallSuper
  public void unbind() {
    YlbZtjResumeInfoContentView target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first; the local copy is used for the clearing below.
    this.target = null;

    // Nulls every field the constructor set, the clickable ones included. The target then holds no
    // views once unbound and must not touch them afterwards.
    target.upgradeViewEdit = null;
    target.upgradeViewGroup = null;
    target.videoLinearAdd = null;
    target.videoTextReview = null;
    target.infoLinearGroup = null;
    target.infoLinearContent = null;
    target.infoImageEdit = null;
    target.positionLinearGroup = null;
    target.positionLinearContent = null;
    target.positionImageEdit = null;
    target.workTextAdd = null;
    target.workLinearContent = null;
    target.workLinearGroup = null;
    target.workLinearAdd = null;
    target.educationTextAdd = null;
    target.educationLinearContent = null;
    target.educationLinearGroup = null;
    target.educationLinearAdd = null;
    target.languageTextAdd = null;
    target.languageLinearContent = null;
    target.languageLinearGroup = null;
    target.languageLinearAdd = null;
    target.languageLinearRoot = null;
    target.describeTextAdd = null;
    target.describeLinearContent = null;
    target.describeLinearGroup = null;
    target.describeLinearAdd = null;
    target.describeLinearRoot = null;
    target.foldLinearBtn = null;
    target.workUpgradeViewGroup = null;
    target.videoTextAdd = null;
    target.infoTextRequired = null;
    target.positionTextRequired = null;
    target.workTextRequired = null;
    target.educationTextRequired = null;
    // Plain and clickable fields are cleared in one list, in an order unlike the constructor's;
    // each is a separate null assignment, so the order does not matter.
    target.infoImageWait = null;
    target.positionImageWait = null;
    target.foldImageLeft = null;
    target.foldTextTitle = null;
    target.foldTextContent = null;
    target.describeTextTitle = null;
    target.describeImageEdit = null;
    target.languageTextTitle = null;
    target.languageImageEdit = null;
    target.workTextTitle = null;
    target.positionTextTitle = null;
    target.infoTextTitle = null;
    target.educationTextTitle = null;
    target.ylb_ztj_video_group = null;

    // Listeners are removed through the saved views because the target's fields are already null.
    // Leaving them would keep the target reachable from the views and let a click reach
    // onViewClicked after unbind.
    viewVideoLinearAdd.setOnClickListener(null);
    viewVideoLinearAdd = null;
    viewVideoTextReview.setOnClickListener(null);
    viewVideoTextReview = null;
    viewInfoImageEdit.setOnClickListener(null);
    viewInfoImageEdit = null;
    viewPositionImageEdit.setOnClickListener(null);
    viewPositionImageEdit = null;
    viewWorkLinearAdd.setOnClickListener(null);
    viewWorkLinearAdd = null;
    viewEducationLinearAdd.setOnClickListener(null);
    viewEducationLinearAdd = null;
    viewFoldLinearBtn.setOnClickListener(null);
    viewFoldLinearBtn = null;
    viewLanguageLinearAdd.setOnClickListener(null);
    viewLanguageLinearAdd = null;
    viewLanguageImageEdit.setOnClickListener(null);
    viewLanguageImageEdit = null;
    viewDescribeLinearAdd.setOnClickListener(null);
    viewDescribeLinearAdd = null;
    viewDescribeImageEdit.setOnClickListener(null);
    viewDescribeImageEdit = null;
    // Last of the twelve; after this the binding holds no view and no target.
    viewUpgradeViewEdit.setOnClickListener(null);
    viewUpgradeViewEdit = null;
  }
}
