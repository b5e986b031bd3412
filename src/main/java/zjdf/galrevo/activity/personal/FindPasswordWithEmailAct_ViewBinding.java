/*
 * Connects FindPasswordWithEmailAct to its layout. The constructor looks up the back button, email
 * field and confirm button by id, assigns them to the activity's fields, and routes clicks on back
 * and confirm to onViewClicked through debouncing listeners. unbind reverses this once, nulling
 * the fields and detaching the listeners, and throws if called again.
 */
package zjdf.galrevo.activity.personal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.ui.CustomDeleteEditText;

public class FindPasswordWithEmailAct_ViewBinding implements Unbinder {
    private FindPasswordWithEmailAct target;

    private View backView;
    private View btnOkView;

    @UiThread
    public FindPasswordWithEmailAct_ViewBinding(FindPasswordWithEmailAct target) {
        // With no explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPasswordWithEmailAct_ViewBinding(final FindPasswordWithEmailAct target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The email field gets no listener; it is only read when confirm is tapped.
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", CustomDeleteEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FindPasswordWithEmailAct target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.back = null;
        target.etEmail = null;
        target.btnOk = null;

        // The click listeners kept in backView and btnOkView are detached before those references
        // are dropped.
        backView.setOnClickListener(null);
        backView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
