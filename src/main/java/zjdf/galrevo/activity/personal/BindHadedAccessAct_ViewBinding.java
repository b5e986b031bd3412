/*
 * Connects BindHadedAccessAct's annotated fields to views found by id in a source view and
 * attaches click listeners that all forward to onViewClicked. The one-argument constructor uses
 * the activity's window decor view as that source. unbind reverses the work: it sets each bound
 * field to null, detaches the listeners and drops the kept views; a second call throws because
 * target is already cleared.
 */
package zjdf.galrevo.activity.personal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zjdf.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class BindHadedAccessAct_ViewBinding implements Unbinder {
    private BindHadedAccessAct target;
    /**
     * Views that carry listeners are kept so unbind can remove those listeners.
     */
    private View ivShowView;
    private View btnOkView;
    private View regNewAccessView;

    @UiThread
    public BindHadedAccessAct_ViewBinding(BindHadedAccessAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        BindHadedAccessAct target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTip = null;
        target.tvOldAccess = null;
        target.ivShow = null;
        target.etPwd = null;
        target.btnOk = null;
        target.tvRegNewAccess = null;
        target.titleBar = null;

        ivShowView.setOnClickListener(null);
        ivShowView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        regNewAccessView.setOnClickListener(null);
        regNewAccessView = null;
    }

    @UiThread
    public BindHadedAccessAct_ViewBinding(final BindHadedAccessAct target, View source) {
        this.target = target;

        // Required lookups fail with an error naming the field when the id is missing from the
        // layout.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvOldAccess = Utils.findRequiredViewAsType(source, R.id.tv_old_access, "field 'tvOldAccess'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_show, "field 'ivShow' and method 'onViewClicked'");
        target.ivShow = Utils.castView(view, R.id.iv_show, "field 'ivShow'", ImageView.class);
        ivShowView = view;
        // The debouncing listener filters rapid repeat clicks before calling onViewClicked, which
        // then tells the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reg_new_access, "field 'tvRegNewAccess' and method 'onViewClicked'");
        target.tvRegNewAccess = Utils.castView(view, R.id.tv_reg_new_access, "field 'tvRegNewAccess'", TextView.class);
        regNewAccessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }
}
