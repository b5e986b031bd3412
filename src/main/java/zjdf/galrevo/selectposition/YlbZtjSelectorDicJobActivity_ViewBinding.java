/*
 * Wires the selector activity's views into its fields and routes taps on the back and save title
 * buttons to the activity's onViewClicked. The two-argument constructor looks up each view by id
 * under the given root. It fails fast if a view is missing or of the wrong type. unbind reverses
 * this by nulling every field and detaching both click listeners. The two clicked views are kept
 * for that detach step, and a binding can be unbound only once.
 */
package zjdf.galrevo.selectposition;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.FlowLayout;

public class YlbZtjSelectorDicJobActivity_ViewBinding implements Unbinder {
  private YlbZtjSelectorDicJobActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View titleBtnBackView;
  private View titleBtnSaveView;

  @UiThread
  public YlbZtjSelectorDicJobActivity_ViewBinding(YlbZtjSelectorDicJobActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjSelectorDicJobActivity_ViewBinding(final YlbZtjSelectorDicJobActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is absent or the view has
    // another type.
    view = Utils.findRequiredView(source, R.id.title_btn_back, "field 'titleBtnBack' and method 'onViewClicked'");
    target.titleBtnBack = Utils.castView(view, R.id.title_btn_back, "field 'titleBtnBack'", ImageButton.class);
    titleBtnBackView = view;
    // The debouncing listener drops rapid repeat taps. Both buttons call the same onViewClicked
    // with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are found and cast in one step.
    target.titleEditSearch = Utils.findRequiredViewAsType(source, R.id.title_edit_search, "field 'titleEditSearch'", EditText.class);
    target.titleImageSearchDel = Utils.findRequiredViewAsType(source, R.id.title_image_search_del, "field 'titleImageSearchDel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_btn_save, "field 'titleBtnSave' and method 'onViewClicked'");
    target.titleBtnSave = Utils.castView(view, R.id.title_btn_save, "field 'titleBtnSave'", TextView.class);
    titleBtnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.choseTvMaxCountRemark = Utils.findRequiredViewAsType(source, R.id.chose_tv_max_count_remark, "field 'choseTvMaxCountRemark'", TextView.class);
    target.choseTvSelectCount = Utils.findRequiredViewAsType(source, R.id.chose_tv_select_count, "field 'choseTvSelectCount'", TextView.class);
    target.choseFlSelectGroup = Utils.findRequiredViewAsType(source, R.id.chose_fl_select_group, "field 'choseFlSelectGroup'", FlowLayout.class);
    target.choseRelativeGroup = Utils.findRequiredViewAsType(source, R.id.chose_relative_group, "field 'choseRelativeGroup'", RelativeLayout.class);
    target.firstRecyclerView = Utils.findRequiredViewAsType(source, R.id.first_recycler_view, "field 'firstRecyclerView'", RecyclerView.class);
    target.bottomRelativeGroup = Utils.findRequiredViewAsType(source, R.id.bottom_relative_group, "field 'bottomRelativeGroup'", RelativeLayout.class);
    target.searchRelativeGroup = Utils.findRequiredViewAsType(source, R.id.search_relative_group, "field 'searchRelativeGroup'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjSelectorDicJobActivity target = this.target;
    // Because target is cleared just below, a second unbind fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBtnBack = null;
    target.titleEditSearch = null;
    target.titleImageSearchDel = null;
    target.titleBtnSave = null;
    target.choseTvMaxCountRemark = null;
    target.choseTvSelectCount = null;
    target.choseFlSelectGroup = null;
    target.choseRelativeGroup = null;
    target.firstRecyclerView = null;
    target.bottomRelativeGroup = null;
    target.searchRelativeGroup = null;

    // Removing the listeners drops their hold on the activity, which the anonymous listener
    // classes capture.
    titleBtnBackView.setOnClickListener(null);
    titleBtnBackView = null;
    titleBtnSaveView.setOnClickListener(null);
    titleBtnSaveView = null;
  }
}
