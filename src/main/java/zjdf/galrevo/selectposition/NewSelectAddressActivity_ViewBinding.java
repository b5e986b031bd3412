/*
 * Assigns the activity's seven view fields by id from a root view, which defaults to the window's
 * decor view, and unbind sets them back to null. The fields must be bound before the activity uses
 * them in initViews and loadData.
 */
package zjdf.galrevo.selectposition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zjdf.galrevo.R;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.TitleBar;

public class NewSelectAddressActivity_ViewBinding implements Unbinder {
    private NewSelectAddressActivity target;

    @UiThread
    public NewSelectAddressActivity_ViewBinding(NewSelectAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewSelectAddressActivity_ViewBinding(NewSelectAddressActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or of another type, naming the field
        // in the message.
        target.rlChoseLayout = Utils.findRequiredViewAsType(source, R.id.rl_chose_layout, "field 'rlChoseLayout'", RelativeLayout.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.tvMaxCount = Utils.findRequiredViewAsType(source, R.id.tv_max_count, "field 'tvMaxCount'", TextView.class);
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        target.flAddress = Utils.findRequiredViewAsType(source, R.id.fl_address, "field 'flAddress'", FlowLayout.class);
        target.recyTabFirst = Utils.findRequiredViewAsType(source, R.id.recy_tab_first, "field 'recyTabFirst'", RecyclerView.class);
        target.recyTabSecond = Utils.findRequiredViewAsType(source, R.id.recy_tab_second, "field 'recyTabSecond'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSelectAddressActivity target = this.target;
        // A second unbind throws, because the first one cleared the stored target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlChoseLayout = null;
        target.titlebar = null;
        target.tvMaxCount = null;
        target.tvSelectCount = null;
        target.flAddress = null;
        target.recyTabFirst = null;
        target.recyTabSecond = null;
    }
}
