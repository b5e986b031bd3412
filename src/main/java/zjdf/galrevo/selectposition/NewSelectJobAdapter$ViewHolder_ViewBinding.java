package zjdf.galrevo.selectposition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zjdf.galrevo.R;

/**
 * Fills the name text and row container fields of one adapter ViewHolder from its item view, and
 * clears them again on unbind.
 */
public class NewSelectJobAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NewSelectJobAdapter.ViewHolder target;

    @UiThread
    public NewSelectJobAdapter$ViewHolder_ViewBinding(NewSelectJobAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'mTvPositionName'", TextView.class);
        target.mRelaItem = Utils.findRequiredViewAsType(source, R.id.rela_item, "field 'mRelaItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSelectJobAdapter.ViewHolder target = this.target;
        // Clearing target first makes a repeated unbind fail instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPositionName = null;
        target.mRelaItem = null;
    }
}
