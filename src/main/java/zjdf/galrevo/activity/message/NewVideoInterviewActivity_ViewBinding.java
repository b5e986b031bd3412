/*
 * Binds the six views of the invitation page by resource id into the activity's fields, and clears
 * them on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws when a view is missing or has another type, and the description
 * string names the field in that error.
 */
package zjdf.galrevo.activity.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.SWImageView;

public class NewVideoInterviewActivity_ViewBinding implements Unbinder {
  private NewVideoInterviewActivity target;

  @UiThread
  public NewVideoInterviewActivity_ViewBinding(NewVideoInterviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewVideoInterviewActivity_ViewBinding(NewVideoInterviewActivity target, View source) {
    this.target = target;

    target.startImageComLogo = Utils.findRequiredViewAsType(source, R.id.start_image_com_logo, "field 'startImageComLogo'", SWImageView.class);
    target.startTextComName = Utils.findRequiredViewAsType(source, R.id.start_text_com_name, "field 'startTextComName'", TextView.class);
    target.startTextComConstact = Utils.findRequiredViewAsType(source, R.id.start_text_com_constact, "field 'startTextComConstact'", TextView.class);
    target.startTextBtnJujue = Utils.findRequiredViewAsType(source, R.id.start_text_btn_jujue, "field 'startTextBtnJujue'", TextView.class);
    target.startTextBtnJieting = Utils.findRequiredViewAsType(source, R.id.start_text_btn_jieting, "field 'startTextBtnJieting'", TextView.class);
    target.relativeStartPage = Utils.findRequiredViewAsType(source, R.id.relative_start_page, "field 'relativeStartPage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVideoInterviewActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only field references are dropped. No listeners are set by this binding, since the activity
    // attaches its own click listeners in onCreate.
    target.startImageComLogo = null;
    target.startTextComName = null;
    target.startTextComConstact = null;
    target.startTextBtnJujue = null;
    target.startTextBtnJieting = null;
    target.relativeStartPage = null;
  }
}
