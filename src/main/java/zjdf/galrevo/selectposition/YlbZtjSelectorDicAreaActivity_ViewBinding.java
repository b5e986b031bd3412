/*
 * Connects the activity's view fields to the views in its layout. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches a given root view. Each
 * field is looked up by id and cast to its declared type. unbind clears those fields and the
 * stored target.
 */
package zjdf.galrevo.selectposition;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.TitleBar;

public class YlbZtjSelectorDicAreaActivity_ViewBinding implements Unbinder {
  private YlbZtjSelectorDicAreaActivity target;

  @UiThread
  public YlbZtjSelectorDicAreaActivity_ViewBinding(YlbZtjSelectorDicAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjSelectorDicAreaActivity_ViewBinding(YlbZtjSelectorDicAreaActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view has a
    // different type, naming the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.choseRelativeGroup = Utils.findRequiredViewAsType(source, R.id.chose_relative_group, "field 'choseRelativeGroup'", RelativeLayout.class);
    target.choseTvMaxCountRemark = Utils.findRequiredViewAsType(source, R.id.chose_tv_max_count_remark, "field 'choseTvMaxCountRemark'", TextView.class);
    target.choseTvSelectCount = Utils.findRequiredViewAsType(source, R.id.chose_tv_select_count, "field 'choseTvSelectCount'", TextView.class);
    target.choseFlSelectGroup = Utils.findRequiredViewAsType(source, R.id.chose_fl_select_group, "field 'choseFlSelectGroup'", FlowLayout.class);
    target.firstRecyclerView = Utils.findRequiredViewAsType(source, R.id.first_recycler_view, "field 'firstRecyclerView'", RecyclerView.class);
    target.secondRecyclerView = Utils.findRequiredViewAsType(source, R.id.second_recycler_view, "field 'secondRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjSelectorDicAreaActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.choseRelativeGroup = null;
    target.choseTvMaxCountRemark = null;
    target.choseTvSelectCount = null;
    target.choseFlSelectGroup = null;
    target.firstRecyclerView = null;
    target.secondRecyclerView = null;
  }
}
