/*
 * Connects HelpQuestionDetailAct to its layout: it looks up the WebView and the feedback TextView,
 * stores them in the activity's fields, and routes taps on the feedback view to onViewClicked
 * through a debouncing listener. unbind reverses this, and a second unbind throws.
 */
package zjdf.galrevo.activity.more;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zjdf.galrevo.R;

public class HelpQuestionDetailAct_ViewBinding implements Unbinder {
  private HelpQuestionDetailAct target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewFeedback;

  @UiThread
  public HelpQuestionDetailAct_ViewBinding(HelpQuestionDetailAct target) {
    // Searches the whole window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpQuestionDetailAct_ViewBinding(final HelpQuestionDetailAct target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    // Fails at once if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'mTvFeedback' and method 'onViewClicked'");
    target.mTvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpQuestionDetailAct target = this.target;
    // A second unbind call is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTvFeedback = null;

    // Removing the listener drops its captured reference to the activity.
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}
