/*
 * Connects NewDeliveryDetailActivity to its layout. The constructor looks up each bound view in
 * source by id, casts it to the field's type and stores it on the target; ButterKnife's Utils
 * throws when a required view is missing. Four of those views also get DebouncingOnClickListener
 * instances that forward to target.onViewClicked, and they are kept in fields so unbind can remove
 * them. unbind clears the target, every bound field and every listener, and may run only once; a
 * second call throws IllegalStateException.
 */
package zjdf.galrevo.activity.mycenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class NewDeliveryDetailActivity_ViewBinding implements Unbinder {
  private NewDeliveryDetailActivity target;

  private View jobView;

  private View calendarButtonView;

  private View chatButtonView;

  private View callButtonView;

  @UiThread
  public NewDeliveryDetailActivity_ViewBinding(NewDeliveryDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDeliveryDetailActivity_ViewBinding(final NewDeliveryDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tvJobName'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_delivery_job, "field 'rlDeliveryJob' and method 'onViewClicked'");
    target.rlDeliveryJob = Utils.castView(view, R.id.rl_delivery_job, "field 'rlDeliveryJob'", RelativeLayout.class);
    jobView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, then calls
    // onViewClicked with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCurrentStatus = Utils.findRequiredViewAsType(source, R.id.tv_current_status, "field 'tvCurrentStatus'", TextView.class);
    target.relativeStatusInfo = Utils.findRequiredViewAsType(source, R.id.relative_status_info, "field 'relativeStatusInfo'", RelativeLayout.class);
    target.tvStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_status_info, "field 'tvStatusInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_status_calendar_btn, "field 'tvStatusCalendarBtn' and method 'onViewClicked'");
    target.tvStatusCalendarBtn = Utils.castView(view, R.id.tv_status_calendar_btn, "field 'tvStatusCalendarBtn'", TextView.class);
    calendarButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_chat_hr, "field 'tvChatHr' and method 'onViewClicked'");
    target.tvChatHr = Utils.castView(view, R.id.tv_chat_hr, "field 'tvChatHr'", TextView.class);
    chatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
    callButtonView = view;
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
    NewDeliveryDetailActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tvJobName = null;
    target.tvSalary = null;
    target.tvInfo = null;
    target.tvDate = null;
    target.rlDeliveryJob = null;
    target.tvCurrentStatus = null;
    target.relativeStatusInfo = null;
    target.tvStatusInfo = null;
    target.tvStatusCalendarBtn = null;
    target.recyclerView = null;
    target.tvChatHr = null;
    target.tvCall = null;

    // Click listeners are removed so the views stop holding the target through the listener
    // objects.
    jobView.setOnClickListener(null);
    jobView = null;
    calendarButtonView.setOnClickListener(null);
    calendarButtonView = null;
    chatButtonView.setOnClickListener(null);
    chatButtonView = null;
    callButtonView.setOnClickListener(null);
    callButtonView = null;
  }
}
