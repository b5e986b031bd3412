/*
 * Wires the views of a language skill row into the fields of
 * NewSkillsChoseAdapter.LanguageItemHolder and clears them again. The constructor looks up each
 * view by id in the inflated row, casts it to the field's type and assigns it. unbind drops the
 * holder and nulls every field, and it may run only once.
 */
package zjdf.galrevo.adapterNew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.GridViewForScrollView;

public class NewSkillsChoseAdapter$LanguageItemHolder_ViewBinding implements Unbinder {
  private NewSkillsChoseAdapter.LanguageItemHolder target;

  @UiThread
  public NewSkillsChoseAdapter$LanguageItemHolder_ViewBinding(NewSkillsChoseAdapter.LanguageItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name is used in that error message.
    target.ll_language = Utils.findRequiredViewAsType(source, R.id.ll_language, "field 'll_language'", LinearLayout.class);
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.gv_language_state = Utils.findRequiredViewAsType(source, R.id.gv_language_state, "field 'gv_language_state'", GridViewForScrollView.class);
    target.iv_bottom_line = Utils.findRequiredViewAsType(source, R.id.iv_bottom_line, "field 'iv_bottom_line'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSkillsChoseAdapter.LanguageItemHolder target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_language = null;
    target.tv_language = null;
    target.tv_delete = null;
    target.tv_edit = null;
    target.gv_language_state = null;
    target.iv_bottom_line = null;
  }
}
