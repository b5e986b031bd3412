/*
 * Looks up the activity's title bar, list and edit text by id in a root view and assigns them to
 * its fields; unbind later sets the same three fields back to null.
 */
package zjdf.galrevo.activity.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.ui.CustomDeleteEditText;
import zjdf.galrevo.widget.TitleBar;

public class SupplementResumeLenovoActivity_ViewBinding implements Unbinder {
    private SupplementResumeLenovoActivity target;

    @UiThread
    public SupplementResumeLenovoActivity_ViewBinding(SupplementResumeLenovoActivity target) {
        // With no root given, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupplementResumeLenovoActivity_ViewBinding(SupplementResumeLenovoActivity target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", CustomDeleteEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupplementResumeLenovoActivity target = this.target;
        // A second unbind throws here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.list = null;
        target.editText = null;
    }
}
