/*
 * Binds the three views of the message content editing screen to the activity's fields and
 * releases them again. The one-argument constructor searches the activity's window decor view,
 * while the two-argument one searches any given root. unbind clears the fields and may run only
 * once per binding.
 */
package zjdf.galrevo.activity.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class YlbZtjMessageContentModifyActivity_ViewBinding implements Unbinder {
  private YlbZtjMessageContentModifyActivity target;

  @UiThread
  public YlbZtjMessageContentModifyActivity_ViewBinding(YlbZtjMessageContentModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjMessageContentModifyActivity_ViewBinding(YlbZtjMessageContentModifyActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.ylbZtjTitleBar = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_title_bar, "field 'ylbZtjTitleBar'", TitleBar.class);
    target.ylbZtjEditContent = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_edit_content, "field 'ylbZtjEditContent'", AppCompatEditText.class);
    target.ylbZtjTextLength = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_text_length, "field 'ylbZtjTextLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjMessageContentModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ylbZtjTitleBar = null;
    target.ylbZtjEditContent = null;
    target.ylbZtjTextLength = null;
  }
}
