/*
 * Binds the six views NewSelectJobActivity uses, looking each one up by id under the given root
 * and casting it to the field's type; unbind later clears those fields.
 */
package zjdf.galrevo.selectposition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zjdf.galrevo.R;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.TitleBar;

public class NewSelectJobActivity_ViewBinding implements Unbinder {
    private NewSelectJobActivity target;

    @UiThread
    public NewSelectJobActivity_ViewBinding(NewSelectJobActivity target) {
        // With no root given, lookups start from the activity window's decor view, which contains
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewSelectJobActivity_ViewBinding(NewSelectJobActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout change shows up here rather than as a later null.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.tvMaxCount = Utils.findRequiredViewAsType(source, R.id.tv_max_count, "field 'tvMaxCount'", TextView.class);
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        target.flJobLayout = Utils.findRequiredViewAsType(source, R.id.fl_address, "field 'flJobLayout'", FlowLayout.class);
        target.recyTabFirst = Utils.findRequiredViewAsType(source, R.id.recy_tab_first, "field 'recyTabFirst'", RecyclerView.class);
        target.recyTabSecond = Utils.findRequiredViewAsType(source, R.id.recy_tab_second, "field 'recyTabSecond'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSelectJobActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.tvMaxCount = null;
        target.tvSelectCount = null;
        target.flJobLayout = null;
        target.recyTabFirst = null;
        target.recyTabSecond = null;
    }
}
