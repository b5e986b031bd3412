/*
 * Connects NewDeliveryDetailAct's annotated fields to the views of its layout and routes clicks to
 * its onViewClicked method. The constructor looks up each required view by id, assigns it to the
 * activity field and keeps the three clickable views. Those three views get debounced listeners
 * that forward to onViewClicked. unbind nulls every field, removes those listeners and may be
 * called only once per binding.
 */
package zjdf.galrevo.activity.mycenter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zjdf.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class NewDeliveryDetailAct_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null target is what marks the binding as already released.
     */
    private NewDeliveryDetailAct target;

    /**
     * Kept only so that unbind can remove the click listeners set in the constructor.
     */
    private View rlDeliveryJobView;
    private View chatHrView;
    private View callView;


    @UiThread
    public NewDeliveryDetailAct_ViewBinding(NewDeliveryDetailAct target) {
        // Uses the activity's decor view as the root, so the ids are searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewDeliveryDetailAct_ViewBinding(final NewDeliveryDetailAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted description names the field in that error.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tvJobName'", TextView.class);
        target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        // The lookup is split into a find and a cast because this view also feeds a click method.
        // The description mentions both for the error message.
        View viewrlDeliveryJob = Utils.findRequiredView(source, R.id.rl_delivery_job, "field 'rlDeliveryJob' and method 'onViewClicked'");
        target.rlDeliveryJob = Utils.castView(viewrlDeliveryJob, R.id.rl_delivery_job, "field 'rlDeliveryJob'", RelativeLayout.class);
        rlDeliveryJobView = viewrlDeliveryJob;
        // DebouncingOnClickListener drops clicks that arrive too soon after one it has just
        // handled, so a quick double tap calls onViewClicked once.
        viewrlDeliveryJob.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCurrentStatus = Utils.findRequiredViewAsType(source, R.id.tv_current_status, "field 'tvCurrentStatus'", TextView.class);
        target.tvStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_status_info, "field 'tvStatusInfo'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View viewtvChatHr = Utils.findRequiredView(source, R.id.tv_chat_hr, "field 'tvChatHr' and method 'onViewClicked'");
        target.tvChatHr = Utils.castView(viewtvChatHr, R.id.tv_chat_hr, "field 'tvChatHr'", TextView.class);
        chatHrView = viewtvChatHr;
        viewtvChatHr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View viewtvCall = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
        target.tvCall = Utils.castView(viewtvCall, R.id.tv_call, "field 'tvCall'", TextView.class);
        callView = viewtvCall;
        viewtvCall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewDeliveryDetailAct target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.tvJobName = null;
        target.tvSalary = null;
        target.tvInfo = null;
        target.tvDate = null;
        target.rlDeliveryJob = null;
        target.tvCurrentStatus = null;
        target.tvStatusInfo = null;
        target.recyclerView = null;
        target.tvChatHr = null;
        target.tvCall = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the activity.
        rlDeliveryJobView.setOnClickListener(null);
        rlDeliveryJobView = null;

        chatHrView.setOnClickListener(null);
        chatHrView = null;

        callView.setOnClickListener(null);
        callView = null;
    }
}
