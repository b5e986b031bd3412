/*
 * Finds the activity's title bar, recycler view and refresh layout in a view tree, stores them in
 * its fields, and clears them on unbind.
 */
package zjdf.galrevo.activity.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import app.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class HealthCareListActivity_ViewBinding implements Unbinder {
    private HealthCareListActivity target;

    @UiThread
    public HealthCareListActivity_ViewBinding(HealthCareListActivity target) {
        // Without an explicit source, views are looked up under the activity window's decor view,
        // which holds the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthCareListActivity_ViewBinding(HealthCareListActivity target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", BGARefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthCareListActivity target = this.target;
        // Unbinding twice throws. After the first call the three view fields are null, and the
        // activity's presenter callbacks check refreshLayout for null before touching the UI.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
