/*
 * Wires one fragment's layout to its fields on construction and tears that wiring down in unbind.
 * The constructor looks up seventeen views in the source layout, assigns each to a target field,
 * and gives eight of them a debounced click listener that calls target.onViewClicked with the
 * clicked view, so that method must branch on the view's id. It keeps its own references to those
 * eight views so unbind can remove their listeners after clearing the target fields. A binding can
 * be unbound only once.
 */
package zjdf.galrevo.fragment_ylbztj;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zjdf.galrevo.widget.CircleImageView;
import zjdf.galrevo.ylbpjtlztj.YlbZtjResumeInfoContentView;

import app.galrevo.R;

/**
 * Binds the views of YlbZtjResumeModuleFragment to its fields and its buttons to onViewClicked; unbind clears them.
 */
public class YlbZtjResumeModuleFragment_ViewBinding implements Unbinder {
  /**
   * target is the fragment being bound; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private YlbZtjResumeModuleFragment target;

  /**
   * These eight view fields duplicate the clickable target fields, so listeners can still be
   * removed after unbind has nulled the target's references.
   */
  private View viewTopTextBtnLanguage;

  private View viewResumeTextPreview;

  private View viewResumeTextRefresh;

  private View viewResumeTextSetting;

  private View viewImageUserIhma;

  private View viewImageUserAuth;

  private View viewYlbZtjImageHead;

  private View viewTopTextBtnEnclosure;

  /**
   * Must run on the main thread after the fragment's layout has been inflated into source. If any
   * id below is missing, the constructor throws before the remaining views are bound.
   */
  @UiThread
  public YlbZtjResumeModuleFragment_ViewBinding(final YlbZtjResumeModuleFragment target, View source) {
    this.target = target;

    // view is reused for each clickable entry: findRequiredView finds it, then castView casts it
    // and throws if the layout's view type differs from the field's type.
    View view;
    // These nine views are bound only to fields, with no listener, so clicking them never reaches
    // onViewClicked.
    target.ylbZtjTextName = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_text_name, "field 'ylbZtjTextName'", TextView.class);
    target.ylbZtjTextFinishedDegree = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_text_finished_degree, "field 'ylbZtjTextFinishedDegree'", TextView.class);
    target.ylbZtjProgressBar = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_progress_bar, "field 'ylbZtjProgressBar'", ProgressBar.class);
    target.ylbZtjResumeContent = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_resume_content, "field 'ylbZtjResumeContent'", YlbZtjResumeInfoContentView.class);
    target.ylbZtjNestedScroll = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_nested_scroll, "field 'ylbZtjNestedScroll'", NestedScrollView.class);
    target.imageUserAuthRemark = Utils.findRequiredViewAsType(source, R.id.image_user_auth_remark, "field 'imageUserAuthRemark'", ImageView.class);
    target.imageUserIhmaRemark = Utils.findRequiredViewAsType(source, R.id.image_user_ihma_remark, "field 'imageUserIhmaRemark'", ImageView.class);
    target.topRelativeGroup = Utils.findRequiredViewAsType(source, R.id.top_relative_group, "field 'topRelativeGroup'", RelativeLayout.class);
    target.llResumeFunction = Utils.findRequiredViewAsType(source, R.id.ll_resume_function, "field 'llResumeFunction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_text_btn_language, "field 'topTextBtnLanguage' and method 'onViewClicked'");
    target.topTextBtnLanguage = Utils.castView(view, R.id.top_text_btn_language, "field 'topTextBtnLanguage'", TextView.class);
    // Kept separately so unbind can still clear this listener after target.topTextBtnLanguage has
    // been nulled.
    viewTopTextBtnLanguage = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. A click disables
    // the flag and re-enables it on the next main-thread message, so a quick second tap on this or
    // any other bound button in that window is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards the same way; the view argument is the only way onViewClicked
        // can tell which button was tapped.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_text_preview, "field 'resumeTextPreview' and method 'onViewClicked'");
    target.resumeTextPreview = Utils.castView(view, R.id.resume_text_preview, "field 'resumeTextPreview'", TextView.class);
    viewResumeTextPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_text_refresh, "field 'resumeTextRefresh' and method 'onViewClicked'");
    target.resumeTextRefresh = Utils.castView(view, R.id.resume_text_refresh, "field 'resumeTextRefresh'", TextView.class);
    viewResumeTextRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_text_setting, "field 'resumeTextSetting' and method 'onViewClicked'");
    target.resumeTextSetting = Utils.castView(view, R.id.resume_text_setting, "field 'resumeTextSetting'", TextView.class);
    viewResumeTextSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_user_ihma, "field 'imageUserIhma' and method 'onViewClicked'");
    target.imageUserIhma = Utils.castView(view, R.id.image_user_ihma, "field 'imageUserIhma'", ImageView.class);
    viewImageUserIhma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_user_auth, "field 'imageUserAuth' and method 'onViewClicked'");
    target.imageUserAuth = Utils.castView(view, R.id.image_user_auth, "field 'imageUserAuth'", ImageView.class);
    viewImageUserAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ylb_ztj_image_head, "field 'ylbZtjImageHead' and method 'onViewClicked'");
    target.ylbZtjImageHead = Utils.castView(view, R.id.ylb_ztj_image_head, "field 'ylbZtjImageHead'", CircleImageView.class);
    viewYlbZtjImageHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_text_btn_enclosure, "field 'topTextBtnEnclosure' and method 'onViewClicked'");
    target.topTextBtnEnclosure = Utils.castView(view, R.id.top_text_btn_enclosure, "field 'topTextBtnEnclosure'", TextView.class);
    viewTopTextBtnEnclosure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Annotated CallSuper, so a subclass that overrides unbind must call this method for these
   * bindings to be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    YlbZtjResumeModuleFragment target = this.target;
    // A null target means unbind has already run; throwing here stops a second pass from calling
    // setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop, so the binding stops holding the fragment; the local copy is
    // still used below.
    this.target = null;

    // All seventeen target fields are nulled, so the fragment drops its view references, and any
    // later use of them from the fragment sees null.
    target.ylbZtjTextName = null;
    target.ylbZtjTextFinishedDegree = null;
    target.topTextBtnLanguage = null;
    target.ylbZtjImageHead = null;
    target.ylbZtjProgressBar = null;
    target.ylbZtjResumeContent = null;
    target.ylbZtjNestedScroll = null;
    target.resumeTextPreview = null;
    target.resumeTextRefresh = null;
    target.resumeTextSetting = null;
    target.imageUserAuth = null;
    target.imageUserAuthRemark = null;
    target.imageUserIhma = null;
    target.imageUserIhmaRemark = null;
    target.topRelativeGroup = null;
    target.llResumeFunction = null;
    target.topTextBtnEnclosure = null;

    // Each listener is removed and its reference dropped, so the views no longer hold listeners
    // that capture the fragment.
    viewTopTextBtnLanguage.setOnClickListener(null);
    viewTopTextBtnLanguage = null;
    viewResumeTextPreview.setOnClickListener(null);
    viewResumeTextPreview = null;
    viewResumeTextRefresh.setOnClickListener(null);
    viewResumeTextRefresh = null;
    viewResumeTextSetting.setOnClickListener(null);
    viewResumeTextSetting = null;
    viewImageUserIhma.setOnClickListener(null);
    viewImageUserIhma = null;
    viewImageUserAuth.setOnClickListener(null);
    viewImageUserAuth = null;
    viewYlbZtjImageHead.setOnClickListener(null);
    viewYlbZtjImageHead = null;
    viewTopTextBtnEnclosure.setOnClickListener(null);
    viewTopTextBtnEnclosure = null;
  }
}
