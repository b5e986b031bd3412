/*
 * Connects the list activity to its layout. The constructor looks up each view by id, stores it in
 * the activity's fields, and points the upload button and the remark close icon at onViewClicked.
 * unbind reverses this by clearing the fields and listeners, and it throws if called a second
 * time.
 */
package zjdf.galrevo.activity.editresume;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class YlbZtjResumeEnclosureListActivity_ViewBinding implements Unbinder {
  private YlbZtjResumeEnclosureListActivity target;

  private View viewTextBtnPostResume;

  private View viewRemarkImageDelete;

  @UiThread
  public YlbZtjResumeEnclosureListActivity_ViewBinding(YlbZtjResumeEnclosureListActivity target) {
    // Binding an activity uses its window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjResumeEnclosureListActivity_ViewBinding(final YlbZtjResumeEnclosureListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout that drops one of these ids fails at bind time.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.linearAllGroupView = Utils.findRequiredViewAsType(source, R.id.linear_all_group_view, "field 'linearAllGroupView'", RelativeLayout.class);
    target.textEmptyView = Utils.findRequiredViewAsType(source, R.id.text_empty_view, "field 'textEmptyView'", TextView.class);
    target.remarkLinearGroup = Utils.findRequiredViewAsType(source, R.id.remark_linear_group, "field 'remarkLinearGroup'", LinearLayout.class);
    target.linearGroupView = Utils.findRequiredViewAsType(source, R.id.linear_group_view, "field 'linearGroupView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_btn_post_resume, "field 'textBtnPostResume' and method 'onViewClicked'");
    target.textBtnPostResume = Utils.castView(view, R.id.text_btn_post_resume, "field 'textBtnPostResume'", TextView.class);
    viewTextBtnPostResume = view;
    // The debouncing listener lets fast repeated taps within one frame reach onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close icon has no field, so only its view is kept, for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.remark_image_delete, "method 'onViewClicked'");
    viewRemarkImageDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjResumeEnclosureListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second call hit the exception above.
    this.target = null;

    target.titlebar = null;
    target.linearAllGroupView = null;
    target.textEmptyView = null;
    target.remarkLinearGroup = null;
    target.linearGroupView = null;
    target.textBtnPostResume = null;

    viewTextBtnPostResume.setOnClickListener(null);
    viewTextBtnPostResume = null;
    viewRemarkImageDelete.setOnClickListener(null);
    viewRemarkImageDelete = null;
  }
}
