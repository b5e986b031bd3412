/*
 * Binds the views of the video call screen into NewVideoInterviewSecondActivity and wires six of
 * them to its onViewClicked method. Each clickable view is looked up, cast to its field type and
 * also kept in a private field here. That lets unbind remove its listener after the activity's
 * fields are nulled. Lookups use the given source view, which the one-argument constructor takes
 * from the window's decor view.
 */
package zjdf.galrevo.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.webrtc.sdk.SophonSurfaceView;

import app.galrevo.R;

public class NewVideoInterviewSecondActivity_ViewBinding implements Unbinder {
  private NewVideoInterviewSecondActivity target;

  /**
   * The clickable views are held here rather than read back from the activity, because unbind
   * nulls the activity fields before it clears the listeners.
   */
  private View viewTopVideoSmall;

  private View viewBottomImageOpenCamera;

  private View viewBottomImageOpenVoice;

  private View viewBottomImageCloseVideo;

  private View viewBottomImageCheckCamera;

  private View viewCenterRelativeGroup;

  @UiThread
  public NewVideoInterviewSecondActivity_ViewBinding(NewVideoInterviewSecondActivity target) {
    // Using the decor view lets the lookups reach the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewVideoInterviewSecondActivity_ViewBinding(final NewVideoInterviewSecondActivity target,
      View source) {
    this.target = target;

    View view;
    // Two SophonSurfaceView fields are bound. topVideoBig gets no listener, while topVideoSmall
    // below takes clicks.
    target.topVideoBig = Utils.findRequiredViewAsType(source, R.id.top_video_big, "field 'topVideoBig'", SophonSurfaceView.class);
    target.topTextName = Utils.findRequiredViewAsType(source, R.id.top_text_name, "field 'topTextName'", TextView.class);
    target.topTextRemark = Utils.findRequiredViewAsType(source, R.id.top_text_remark, "field 'topTextRemark'", TextView.class);
    // The lookup is split into findRequiredView and castView so the untyped view can be kept for
    // listener removal. The description string names both the field and the handler in any error.
    view = Utils.findRequiredView(source, R.id.top_video_small, "field 'topVideoSmall' and method 'onViewClicked'");
    target.topVideoSmall = Utils.castView(view, R.id.top_video_small, "field 'topVideoSmall'", SophonSurfaceView.class);
    viewTopVideoSmall = view;
    // DebouncingOnClickListener ignores clicks that follow too closely. Every clickable view calls
    // the same onViewClicked, so that method must tell them apart by the view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_image_open_camera, "field 'bottomImageOpenCamera' and method 'onViewClicked'");
    target.bottomImageOpenCamera = Utils.castView(view, R.id.bottom_image_open_camera, "field 'bottomImageOpenCamera'", ImageView.class);
    viewBottomImageOpenCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text labels and the bottom group are plain field bindings with no listener.
    target.bottomTextOpenCamera = Utils.findRequiredViewAsType(source, R.id.bottom_text_open_camera, "field 'bottomTextOpenCamera'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_image_open_voice, "field 'bottomImageOpenVoice' and method 'onViewClicked'");
    target.bottomImageOpenVoice = Utils.castView(view, R.id.bottom_image_open_voice, "field 'bottomImageOpenVoice'", ImageView.class);
    viewBottomImageOpenVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomTextOpenVoice = Utils.findRequiredViewAsType(source, R.id.bottom_text_open_voice, "field 'bottomTextOpenVoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_image_close_video, "field 'bottomImageCloseVideo' and method 'onViewClicked'");
    target.bottomImageCloseVideo = Utils.castView(view, R.id.bottom_image_close_video, "field 'bottomImageCloseVideo'", ImageView.class);
    viewBottomImageCloseVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_image_check_camera, "field 'bottomImageCheckCamera' and method 'onViewClicked'");
    target.bottomImageCheckCamera = Utils.castView(view, R.id.bottom_image_check_camera, "field 'bottomImageCheckCamera'", ImageView.class);
    viewBottomImageCheckCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomRelativeGroup = Utils.findRequiredViewAsType(source, R.id.bottom_relative_group, "field 'bottomRelativeGroup'", RelativeLayout.class);
    // The center group is clickable as well and uses the same handler.
    view = Utils.findRequiredView(source, R.id.center_relative_group, "field 'centerRelativeGroup' and method 'onViewClicked'");
    target.centerRelativeGroup = Utils.castView(view, R.id.center_relative_group, "field 'centerRelativeGroup'", RelativeLayout.class);
    viewCenterRelativeGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two layout groups are bound as fields only and get no listener.
    target.relativeGroupViewBig = Utils.findRequiredViewAsType(source, R.id.relative_group_view_big, "field 'relativeGroupViewBig'", RelativeLayout.class);
    target.relativeGroupViewSmall = Utils.findRequiredViewAsType(source, R.id.relative_group_view_small, "field 'relativeGroupViewSmall'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVideoInterviewSecondActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first. The views themselves stay reachable through this binding's
    // private fields for the listener removal below.
    target.topVideoBig = null;
    target.topTextName = null;
    target.topTextRemark = null;
    target.topVideoSmall = null;
    target.bottomImageOpenCamera = null;
    target.bottomTextOpenCamera = null;
    target.bottomImageOpenVoice = null;
    target.bottomTextOpenVoice = null;
    target.bottomImageCloseVideo = null;
    target.bottomImageCheckCamera = null;
    target.bottomRelativeGroup = null;
    target.centerRelativeGroup = null;
    target.relativeGroupViewBig = null;
    target.relativeGroupViewSmall = null;

    // Each debouncing listener captures the activity through target, so setting the listeners to
    // null drops the views' references to the activity.
    viewTopVideoSmall.setOnClickListener(null);
    viewTopVideoSmall = null;
    viewBottomImageOpenCamera.setOnClickListener(null);
    viewBottomImageOpenCamera = null;
    viewBottomImageOpenVoice.setOnClickListener(null);
    viewBottomImageOpenVoice = null;
    viewBottomImageCloseVideo.setOnClickListener(null);
    viewBottomImageCloseVideo = null;
    viewBottomImageCheckCamera.setOnClickListener(null);
    viewBottomImageCheckCamera = null;
    viewCenterRelativeGroup.setOnClickListener(null);
    viewCenterRelativeGroup = null;
  }
}
