/*
 * Attaches the title bar, the phrase RecyclerView and the add button of the common phrase screen
 * to the activity's fields, failing at once if any is missing or of the wrong type. unbind nulls
 * the three fields and, because it clears target first, throws if called again.
 */
package zjdf.galrevo.activity.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class YlbZtjMessagePhraseSetListActivity_ViewBinding implements Unbinder {
  private YlbZtjMessagePhraseSetListActivity target;

  @UiThread
  public YlbZtjMessagePhraseSetListActivity_ViewBinding(
      YlbZtjMessagePhraseSetListActivity target) {
    // Delegates so that lookups start at the root view of the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjMessagePhraseSetListActivity_ViewBinding(YlbZtjMessagePhraseSetListActivity target,
      View source) {
    this.target = target;

    target.ylbZtjTitleBar = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_title_bar, "field 'ylbZtjTitleBar'", TitleBar.class);
    target.ylbZtjRecyclerView = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_recycler_view, "field 'ylbZtjRecyclerView'", RecyclerView.class);
    target.ylbZtjTextAdd = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_text_add, "field 'ylbZtjTextAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjMessagePhraseSetListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ylbZtjTitleBar = null;
    target.ylbZtjRecyclerView = null;
    target.ylbZtjTextAdd = null;
  }
}
