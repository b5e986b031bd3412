/*
 * Connects PositionSubscribeListActivity's @BindView fields to the views in its layout and sends
 * clicks on the edit, delete and add buttons to its onViewClicked. The constructor looks up each
 * view under a root view and casts it to the field's type. For the three clickable views it also
 * keeps the view and attaches a debouncing click listener. unbind reverses this: it nulls the
 * activity's fields and detaches those listeners. It works once per instance, and a second call
 * throws.
 */
package zjdf.galrevo.activity.mycenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

public class PositionSubscribeListActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private PositionSubscribeListActivity target;

    /**
     * Clickable views kept only so that unbind can remove their listeners; the matching activity
     * fields are nulled separately.
     */
    private View viewEditSubscribe;
    private View viewDeleteSubscribe;
    private View viewAddSubscribe;

    @UiThread
    public PositionSubscribeListActivity_ViewBinding(PositionSubscribeListActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PositionSubscribeListActivity_ViewBinding(final PositionSubscribeListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails, naming the quoted field, when the id is not found under
        // source.
        target.lv_position_list = Utils.findRequiredViewAsType(source, R.id.lv_position_list, "field 'lv_position_list'", RecyclerView.class);
        // The edit button is both a field and a click source. It is fetched once as a plain View,
        // cast for the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_edit_subscribe, "field 'tvEditSubscribe' and method 'onViewClicked'");
        target.tvEditSubscribe = Utils.castView(view, R.id.tv_edit_subscribe, "field 'tvEditSubscribe'", TextView.class);
        viewEditSubscribe = view;
        // The debouncing listener drops a click that follows another too closely, then passes the
        // view to onViewClicked, which tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_subscribe, "field 'tvDeleteSubscribe' and method 'onViewClicked'");
        target.tvDeleteSubscribe = Utils.castView(view, R.id.tv_delete_subscribe, "field 'tvDeleteSubscribe'", TextView.class);
        viewDeleteSubscribe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_subscribe, "field 'tvAddSubscribe' and method 'onViewClicked'");
        target.tvAddSubscribe = Utils.castView(view, R.id.tv_add_subscribe, "field 'tvAddSubscribe'", TextView.class);
        viewAddSubscribe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two empty-state layouts only change visibility and take no clicks.
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rlListEmpty = Utils.findRequiredViewAsType(source, R.id.rl_list_empty, "field 'rlListEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PositionSubscribeListActivity target = this.target;
        // A second unbind finds target null and throws instead of touching views that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what makes showSubscribeJob's null guard return after unbind.
        target.lv_position_list = null;
        target.tvEditSubscribe = null;
        target.tvDeleteSubscribe = null;
        target.tvAddSubscribe = null;
        target.llEmpty = null;
        target.rlListEmpty = null;

        // Listeners are removed so the views kept here no longer call back into the activity.
        viewEditSubscribe.setOnClickListener(null);
        viewEditSubscribe = null;
        viewDeleteSubscribe.setOnClickListener(null);
        viewDeleteSubscribe = null;
        viewAddSubscribe.setOnClickListener(null);
        viewAddSubscribe = null;
    }
}
