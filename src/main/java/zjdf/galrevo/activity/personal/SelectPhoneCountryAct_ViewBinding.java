/*
 * Binds the country screen's back button and list into the activity's fields, and sends back
 * clicks to onViewClicked through a debouncing listener. The one-argument constructor binds
 * against the window's decor view. unbind nulls both fields and the listener, and it throws on a
 * second call.
 */
package zjdf.galrevo.activity.personal;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

public class SelectPhoneCountryAct_ViewBinding implements Unbinder {
  private SelectPhoneCountryAct target;

  private View backView;

  @UiThread
  public SelectPhoneCountryAct_ViewBinding(SelectPhoneCountryAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPhoneCountryAct_ViewBinding(final SelectPhoneCountryAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The list gets no listener here; item clicks go through the adapter's CountrySelectListener.
    target.rvPhoneCountry = Utils.findRequiredViewAsType(source, R.id.rv_phone_country, "field 'rvPhoneCountry'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhoneCountryAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw IllegalStateException.
    this.target = null;

    target.back = null;
    target.rvPhoneCountry = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
