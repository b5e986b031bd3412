/*
 * Binds the views of a resume-video screen from a layout into fields of YlbZtjResumeVideoActivity,
 * and later clears them. The constructor looks up each id under the source view and casts it where
 * the field has a concrete type. For seven of the views it also keeps its own reference and
 * attaches a debouncing click listener that forwards to the activity's single onViewClicked.
 * unbind can be called once, after construction: it nulls every field it set on the activity, then
 * detaches those seven listeners through the references kept here.
 */
package zjdf.galrevo.activity.editresume;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import boge.ylbztj.ylbztj_video.view.YlbZtjVideoProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class YlbZtjResumeVideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private YlbZtjResumeVideoActivity target;

  /**
   * Own copy of the clickable examine-group view, so unbind can still remove its listener after
   * the activity's field has been nulled. The other six view fields below do the same for their
   * ids.
   */
  private View viewVideoExamineGroup;

  private View viewImageAddVideo;

  private View viewImagePlayVideo;

  private View viewTextModifyVideo;

  private View viewImageDeleteVideo;

  private View viewImageCheckStatus;

  private View viewTextBtnExplain;

  @UiThread
  public YlbZtjResumeVideoActivity_ViewBinding(YlbZtjResumeVideoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set, and an id anywhere in the window is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjResumeVideoActivity_ViewBinding(final YlbZtjResumeVideoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is not under source, so a
    // layout missing any of these ids fails here instead of leaving a null field.
    target.ylbZtjMainGroup = Utils.findRequiredView(source, R.id.ylb_ztj_main_group, "field 'ylbZtjMainGroup'");
    view = Utils.findRequiredView(source, R.id.ylb_ztj_video_examine_group, "field 'ylbZtjVideoExamineGroup' and method 'onViewClicked'");
    target.ylbZtjVideoExamineGroup = view;
    viewVideoExamineGroup = view;
    // Every listener in this constructor calls the same onViewClicked with the clicked view, so
    // the activity must tell the seven sources apart by v.getId(). The debouncing base class drops
    // a repeat click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ylbZtjVideoExamineText = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_video_examine_text, "field 'ylbZtjVideoExamineText'", TextView.class);
    target.ylbZtjTitleBar = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_title_bar, "field 'ylbZtjTitleBar'", TitleBar.class);
    target.ylbZtjTopLine = Utils.findRequiredView(source, R.id.ylb_ztj_top_line, "field 'ylbZtjTopLine'");
    target.ylbZtjTopRemark = Utils.findRequiredView(source, R.id.ylb_ztj_top_remark, "field 'ylbZtjTopRemark'");
    view = Utils.findRequiredView(source, R.id.image_add_video, "field 'imageAddVideo' and method 'onViewClicked'");
    // castView fails with the field description if the found view is not an ImageView. The uncast
    // view is kept below for unbinding.
    target.imageAddVideo = Utils.castView(view, R.id.image_add_video, "field 'imageAddVideo'", ImageView.class);
    viewImageAddVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_play_video, "field 'imagePlayVideo' and method 'onViewClicked'");
    target.imagePlayVideo = Utils.castView(view, R.id.image_play_video, "field 'imagePlayVideo'", ImageView.class);
    viewImagePlayVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imagePlayPreview = Utils.findRequiredViewAsType(source, R.id.image_video_preview, "field 'imagePlayPreview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_modify_video, "field 'textModifyVideo' and method 'onViewClicked'");
    target.textModifyVideo = Utils.castView(view, R.id.text_modify_video, "field 'textModifyVideo'", TextView.class);
    viewTextModifyVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textDurationVideo = Utils.findRequiredViewAsType(source, R.id.text_duration_video, "field 'textDurationVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_delete_video, "field 'imageDeleteVideo' and method 'onViewClicked'");
    target.imageDeleteVideo = Utils.castView(view, R.id.image_delete_video, "field 'imageDeleteVideo'", ImageView.class);
    viewImageDeleteVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ylbZtjVideoRelativeGroup = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_video_relative_group, "field 'ylbZtjVideoRelativeGroup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_check_status, "field 'imageCheckStatus' and method 'onViewClicked'");
    // Because this id is cast to CheckBox, a click toggles its checked state before the listener,
    // and so onViewClicked, runs.
    target.imageCheckStatus = Utils.castView(view, R.id.image_check_status, "field 'imageCheckStatus'", CheckBox.class);
    viewImageCheckStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_btn_explain, "field 'textBtnExplain' and method 'onViewClicked'");
    target.textBtnExplain = Utils.castView(view, R.id.text_btn_explain, "field 'textBtnExplain'", TextView.class);
    viewTextBtnExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ylbZtjProgressBar = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_progress_bar, "field 'ylbZtjProgressBar'", YlbZtjVideoProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjResumeVideoActivity target = this.target;
    // The first unbind set target to null, so a second call throws here, and each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first, so the listener removal below has to go
    // through this class's own view references.
    target.ylbZtjMainGroup = null;
    target.ylbZtjVideoExamineGroup = null;
    target.ylbZtjVideoExamineText = null;
    target.ylbZtjTitleBar = null;
    target.ylbZtjTopLine = null;
    target.ylbZtjTopRemark = null;
    target.imageAddVideo = null;
    target.imagePlayVideo = null;
    target.imagePlayPreview = null;
    target.textModifyVideo = null;
    target.textDurationVideo = null;
    target.imageDeleteVideo = null;
    target.ylbZtjVideoRelativeGroup = null;
    target.imageCheckStatus = null;
    target.textBtnExplain = null;
    target.ylbZtjProgressBar = null;

    // Each listener captured target, so detaching it removes the views' references to the
    // activity.
    viewVideoExamineGroup.setOnClickListener(null);
    viewVideoExamineGroup = null;
    viewImageAddVideo.setOnClickListener(null);
    viewImageAddVideo = null;
    viewImagePlayVideo.setOnClickListener(null);
    viewImagePlayVideo = null;
    viewTextModifyVideo.setOnClickListener(null);
    viewTextModifyVideo = null;
    viewImageDeleteVideo.setOnClickListener(null);
    viewImageDeleteVideo = null;
    viewImageCheckStatus.setOnClickListener(null);
    viewImageCheckStatus = null;
    viewTextBtnExplain.setOnClickListener(null);
    viewTextBtnExplain = null;
  }
}
