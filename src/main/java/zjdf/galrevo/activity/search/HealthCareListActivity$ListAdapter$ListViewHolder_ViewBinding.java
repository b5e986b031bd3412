/*
 * Finds the row's image view by id inside the given row view, stores it in the list row holder,
 * and clears it again on unbind.
 */
package zjdf.galrevo.activity.search;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class HealthCareListActivity$ListAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private HealthCareListActivity.ListAdapter.ListViewHolder target;

    @UiThread
    public HealthCareListActivity$ListAdapter$ListViewHolder_ViewBinding(HealthCareListActivity.ListAdapter.ListViewHolder target, View source) {
        this.target = target;

        // Looks up the view with this id under source and casts it to ImageView; the description
        // string names the field in the error raised if the view is missing or of another type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthCareListActivity.ListAdapter.ListViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
