/*
 * Binds the salary-selection screen's views into the activity's fields and wires one click
 * handler, then undoes both in unbind. The constructor looks up each required view under the given
 * root and casts it, so a missing view or one of the wrong class fails at bind time rather than
 * later. The address selected-count text is also a click target, and its view is kept in
 * selectedNumView so unbind can detach its listener. unbind must run once after binding, and a
 * second call throws.
 */
package zjdf.galrevo.activity.search;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zjdf.galrevo.R;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.TitleBar;

public class SelectSalaryActivity_ViewBinding implements Unbinder {
    private SelectSalaryActivity target;
    /**
     * Kept only so unbind can clear the click listener that was set on it.
     */
    private View selectedNumView;

    @UiThread
    public SelectSalaryActivity_ViewBinding(SelectSalaryActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectSalaryActivity_ViewBinding(final SelectSalaryActivity target, View source) {
        this.target = target;

        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
        target.mTvAddressMaxNum = Utils.findRequiredViewAsType(source, R.id.tv_address_max_num, "field 'mTvAddressMaxNum'", TextView.class);
        // One lookup serves both the field and the click handler, and the description string names
        // both for the error message.
        View view = Utils.findRequiredView(source, R.id.tv_address_selected_num, "field 'mTvAddressSelectedNum' and method 'onViewClicked'");
        target.mTvAddressSelectedNum = Utils.castView(view, R.id.tv_address_selected_num, "field 'mTvAddressSelectedNum'", TextView.class);
        selectedNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mRlRootSelectedAddress = Utils.findRequiredViewAsType(source, R.id.rl_root_selected_address, "field 'mRlRootSelectedAddress'", RelativeLayout.class);
        target.mLinearAddressSelected = Utils.findRequiredViewAsType(source, R.id.linear_address_selected, "field 'mLinearAddressSelected'", FlowLayout.class);
        target.mFlameView = Utils.findRequiredViewAsType(source, R.id.flame_view, "field 'mFlameView'", FrameLayout.class);
        target.mRvSalary = Utils.findRequiredViewAsType(source, R.id.rv_salary, "field 'mRvSalary'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectSalaryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later call fails the check above.
        this.target = null;

        target.mTitlebar = null;
        target.mTvAddressMaxNum = null;
        target.mTvAddressSelectedNum = null;
        target.mRlRootSelectedAddress = null;
        target.mLinearAddressSelected = null;
        target.mFlameView = null;
        target.mRvSalary = null;

        selectedNumView.setOnClickListener(null);
        selectedNumView = null;
    }
}
