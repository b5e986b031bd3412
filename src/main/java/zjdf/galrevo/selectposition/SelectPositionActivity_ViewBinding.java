/*
 * Connects SelectPositionActivity's seven annotated view fields to their layout views by id and
 * clears them on unbind. The one-argument constructor searches the window's decor view. Each
 * lookup is required and type-checked, so a missing id or a wrong view class fails during binding
 * rather than when the field is later used.
 */
package zjdf.galrevo.selectposition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zjdf.galrevo.R;
import joer.boge.nim_chat.emotionkeyboard.view.NoHorizontalScrollerViewPager;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.TitleBar;

public class SelectPositionActivity_ViewBinding implements Unbinder {
  private SelectPositionActivity target;

  @UiThread
  public SelectPositionActivity_ViewBinding(SelectPositionActivity target) {
    // Looks the views up from the whole window, so setContentView must already have run; onCreate
    // calls it before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description string passed with each id is used only to name the field in the error raised
   * when the view is missing or has the wrong type.
   */
  @UiThread
  public SelectPositionActivity_ViewBinding(SelectPositionActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mTxtSelectedNum = Utils.findRequiredViewAsType(source, R.id.txt_selected_num, "field 'mTxtSelectedNum'", TextView.class);
    target.mRelaSelected = Utils.findRequiredViewAsType(source, R.id.rela_selected, "field 'mRelaSelected'", RelativeLayout.class);
    target.mLinearSelected = Utils.findRequiredViewAsType(source, R.id.linear_selected, "field 'mLinearSelected'", FlowLayout.class);
    target.mFlameView = Utils.findRequiredViewAsType(source, R.id.flame_view, "field 'mFlameView'", FrameLayout.class);
    target.mVpSelectPosition = Utils.findRequiredViewAsType(source, R.id.nsv_position_list, "field 'mVpSelectPosition'", NoHorizontalScrollerViewPager.class);
    target.mLlSelectPosition = Utils.findRequiredViewAsType(source, R.id.ll_select_position, "field 'mLlSelectPosition'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPositionActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mTxtSelectedNum = null;
    target.mRelaSelected = null;
    target.mLinearSelected = null;
    target.mFlameView = null;
    target.mVpSelectPosition = null;
    target.mLlSelectPosition = null;
  }
}
