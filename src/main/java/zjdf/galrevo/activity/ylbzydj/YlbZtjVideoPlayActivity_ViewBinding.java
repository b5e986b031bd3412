/*
 * Binds and releases the VideoView of YlbZtjVideoPlayActivity by looking it up under
 * ylb_ztj_surface_view.
 */
package zjdf.galrevo.activity.ylbzydj;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class YlbZtjVideoPlayActivity_ViewBinding implements Unbinder {
  private YlbZtjVideoPlayActivity target;

  @UiThread
  public YlbZtjVideoPlayActivity_ViewBinding(YlbZtjVideoPlayActivity target) {
    // Without an explicit root view, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjVideoPlayActivity_ViewBinding(YlbZtjVideoPlayActivity target, View source) {
    this.target = target;

    target.ylbZtjVideoView = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_surface_view, "field 'ylbZtjVideoView'", VideoView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    YlbZtjVideoPlayActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ylbZtjVideoView = null;
  }
}
