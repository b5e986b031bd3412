/*
 * Connects ResumeEnclosureListActivity to its layout. The constructor finds each required view in
 * the source view, assigns it to the matching activity field, and routes clicks on the upload
 * button and the remark close icon to onViewClicked. unbind undoes this: it nulls the fields,
 * removes both listeners, and throws if called a second time.
 */
package zjdf.galrevo.activity.editresume;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zjdf.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class ResumeEnclosureListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private ResumeEnclosureListActivity target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View textBtnPostResumeView;

  private View remarkImageDeleteView;

  @UiThread
  public ResumeEnclosureListActivity_ViewBinding(ResumeEnclosureListActivity target) {
    // Defaults the source to the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeEnclosureListActivity_ViewBinding(final ResumeEnclosureListActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the id is absent or has another view type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.linearAllGroupView = Utils.findRequiredViewAsType(source, R.id.linear_all_group_view, "field 'linearAllGroupView'", RelativeLayout.class);
    target.textEmptyView = Utils.findRequiredViewAsType(source, R.id.text_empty_view, "field 'textEmptyView'", TextView.class);
    target.remarkLinearGroup = Utils.findRequiredViewAsType(source, R.id.remark_linear_group, "field 'remarkLinearGroup'", LinearLayout.class);
    target.linearGroupView = Utils.findRequiredViewAsType(source, R.id.linear_group_view, "field 'linearGroupView'", LinearLayout.class);
    // The upload button is both a bound field and a click target; the remark close icon is only a
    // click target.
    view = Utils.findRequiredView(source, R.id.text_btn_post_resume, "field 'textBtnPostResume' and method 'onViewClicked'");
    target.textBtnPostResume = Utils.castView(view, R.id.text_btn_post_resume, "field 'textBtnPostResume'", TextView.class);
    textBtnPostResumeView = view;
    // The debouncing listener drops a click that arrives before an earlier click has been handled,
    // so onViewClicked runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remark_image_delete, "method 'onViewClicked'");
    remarkImageDeleteView = view;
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
    ResumeEnclosureListActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.linearAllGroupView = null;
    target.textEmptyView = null;
    target.remarkLinearGroup = null;
    target.linearGroupView = null;
    target.textBtnPostResume = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // click callbacks.
    textBtnPostResumeView.setOnClickListener(null);
    textBtnPostResumeView = null;
    remarkImageDeleteView.setOnClickListener(null);
    remarkImageDeleteView = null;
  }
}
