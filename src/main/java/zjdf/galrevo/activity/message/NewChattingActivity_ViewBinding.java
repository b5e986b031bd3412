/*
 * Binds the views of a chat screen into fields of NewChattingActivity and clears them again. The
 * constructor finds each id under the source view and casts it to the field's type. Seven
 * title-area views also get their own reference here and a debouncing click listener that forwards
 * to the activity's one onViewClicked. unbind may run once: it nulls all twelve activity fields,
 * then detaches the seven listeners through the references kept in this class.
 */
package zjdf.galrevo.activity.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yan.pullrefreshlayout.PullRefreshLayout;

import app.galrevo.R;

public class NewChattingActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the instance as already unbound.
   */
  private NewChattingActivity target;

  /**
   * The activity's titleImageBack field is nulled before listeners are removed, so this class
   * holds its own reference for unbind. The six fields below do the same for their views.
   */
  private View viewTitleImageBack;

  private View viewTitleImageMore;

  private View viewTitleTextName;

  private View viewTitleTextCompany;

  private View viewTitleTextPosition;

  private View viewTitlePositionName;

  private View viewTitlePositionApply;

  @UiThread
  public NewChattingActivity_ViewBinding(NewChattingActivity target) {
    // Uses the decor view as the search root, so the activity's content must already be set when
    // binding starts, and ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewChattingActivity_ViewBinding(final NewChattingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view is not a PullRefreshLayout, so layout mismatches show up at bind time.
    target.ylbZtjPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_pull_refresh_layout, "field 'ylbZtjPullRefreshLayout'", PullRefreshLayout.class);
    target.ylbZtjRecyclerView = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_refresh_recycler_view, "field 'ylbZtjRecyclerView'", RecyclerView.class);
    target.flBottomView = Utils.findRequiredViewAsType(source, R.id.fl_bottom_view, "field 'flBottomView'", FrameLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_image_back, "field 'titleImageBack' and method 'onViewClicked'");
    target.titleImageBack = Utils.castView(view, R.id.title_image_back, "field 'titleImageBack'", ImageButton.class);
    viewTitleImageBack = view;
    // All seven listeners call the same onViewClicked. It must tell back, more, name, company,
    // position, position name and apply apart by the clicked view's id. The debouncing base class
    // drops a repeat click that comes before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_image_more, "field 'titleImageMore' and method 'onViewClicked'");
    target.titleImageMore = Utils.castView(view, R.id.title_image_more, "field 'titleImageMore'", ImageButton.class);
    viewTitleImageMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_text_name, "field 'titleTextName' and method 'onViewClicked'");
    target.titleTextName = Utils.castView(view, R.id.title_text_name, "field 'titleTextName'", TextView.class);
    viewTitleTextName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for display only; unlike the title texts around it, this view gets no listener here.
    target.titleTextOnline = Utils.findRequiredViewAsType(source, R.id.title_text_online, "field 'titleTextOnline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_text_company, "field 'titleTextCompany' and method 'onViewClicked'");
    target.titleTextCompany = Utils.castView(view, R.id.title_text_company, "field 'titleTextCompany'", TextView.class);
    viewTitleTextCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_text_position, "field 'titleTextPosition' and method 'onViewClicked'");
    target.titleTextPosition = Utils.castView(view, R.id.title_text_position, "field 'titleTextPosition'", TextView.class);
    viewTitleTextPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_position_name, "field 'titlePositionName' and method 'onViewClicked'");
    target.titlePositionName = Utils.castView(view, R.id.title_position_name, "field 'titlePositionName'", TextView.class);
    viewTitlePositionName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_position_apply, "field 'titlePositionApply' and method 'onViewClicked'");
    target.titlePositionApply = Utils.castView(view, R.id.title_position_apply, "field 'titlePositionApply'", TextView.class);
    viewTitlePositionApply = view;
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
    NewChattingActivity target = this.target;
    // The first call set target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared before the listeners, which is why the removal below goes
    // through this class's own view fields.
    target.ylbZtjPullRefreshLayout = null;
    target.ylbZtjRecyclerView = null;
    target.flBottomView = null;
    target.rootLayout = null;
    target.titleImageBack = null;
    target.titleImageMore = null;
    target.titleTextName = null;
    target.titleTextOnline = null;
    target.titleTextCompany = null;
    target.titleTextPosition = null;
    target.titlePositionName = null;
    target.titlePositionApply = null;

    // Each listener captured target, so detaching it removes the views' reference to the activity.
    viewTitleImageBack.setOnClickListener(null);
    viewTitleImageBack = null;
    viewTitleImageMore.setOnClickListener(null);
    viewTitleImageMore = null;
    viewTitleTextName.setOnClickListener(null);
    viewTitleTextName = null;
    viewTitleTextCompany.setOnClickListener(null);
    viewTitleTextCompany = null;
    viewTitleTextPosition.setOnClickListener(null);
    viewTitleTextPosition = null;
    viewTitlePositionName.setOnClickListener(null);
    viewTitlePositionName = null;
    viewTitlePositionApply.setOnClickListener(null);
    viewTitlePositionApply = null;
  }
}
