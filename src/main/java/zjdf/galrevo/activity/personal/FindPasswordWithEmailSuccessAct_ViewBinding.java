/*
 * ButterKnife-style binder for the email-sent screen. The constructor looks up the email label and
 * the OK button in the given view tree, stores them in the activity's fields and routes debounced
 * OK clicks to onViewClicked. unbind reverses all of it.
 */
package zjdf.galrevo.activity.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

public class FindPasswordWithEmailSuccessAct_ViewBinding implements Unbinder {
    private FindPasswordWithEmailSuccessAct target;

    private View btnOkView;

    @UiThread
    public FindPasswordWithEmailSuccessAct_ViewBinding(FindPasswordWithEmailSuccessAct target) {
        // Uses the window's decor view as the root, so the layout must already be inflated by
        // setContentView when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPasswordWithEmailSuccessAct_ViewBinding(final FindPasswordWithEmailSuccessAct target, View source) {
        this.target = target;

        View view;
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        // The required lookups throw when an id is missing, and the error names the field and
        // method.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
        btnOkView = view;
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
        FindPasswordWithEmailSuccessAct target = this.target;
        // A second unbind fails here, because the first one sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEmail = null;
        target.btnOk = null;

        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
