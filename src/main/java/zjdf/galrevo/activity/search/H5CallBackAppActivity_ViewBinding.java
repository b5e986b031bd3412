/*
 * Binds the activity's title bar and X5 WebView fields to the views with ids titlebar and wv, and
 * clears them again on unbind.
 */
package zjdf.galrevo.activity.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import app.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class H5CallBackAppActivity_ViewBinding implements Unbinder {
  private H5CallBackAppActivity target;

  @UiThread
  public H5CallBackAppActivity_ViewBinding(H5CallBackAppActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5CallBackAppActivity_ViewBinding(H5CallBackAppActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the view is missing or of another type.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5CallBackAppActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mWebView = null;
  }
}
