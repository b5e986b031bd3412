/*
 * Binds the activity's view fields to views found by id under a root view. Clicks on the head
 * image, the change label and the post button all go to onViewClicked through debouncing
 * listeners. The one-argument constructor uses the window's decor view as that root. unbind nulls
 * the fields and removes the listeners, and it can run only once because a second call throws.
 */
package zjdf.galrevo.activity.editresume;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.CircleImageView;
import zjdf.galrevo.widget.TitleBar;
import zjdf.galrevo.ylbpjtlztj.YlbZtjResumeInfoContentView;

public class YlbZtjResumeEditActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, which also uses it to detect a repeat call.
   */
  private YlbZtjResumeEditActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target
   * fields are nulled.
   */
  private View userHeadView;

  private View textChangeView;

  private View postResumeView;

  @UiThread
  public YlbZtjResumeEditActivity_ViewBinding(YlbZtjResumeEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjResumeEditActivity_ViewBinding(final YlbZtjResumeEditActivity target, View source) {
    this.target = target;

    View view;
    target.ylbZtjTitleBar = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_title_bar, "field 'ylbZtjTitleBar'", TitleBar.class);
    // findRequiredView throws when no view has the id, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ylb_ztj_user_head, "field 'ylbZtjUserHead' and method 'onViewClicked'");
    target.ylbZtjUserHead = Utils.castView(view, R.id.ylb_ztj_user_head, "field 'ylbZtjUserHead'", CircleImageView.class);
    userHeadView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ylb_ztj_text_change, "field 'ylbZtjTextChange' and method 'onViewClicked'");
    target.ylbZtjTextChange = Utils.castView(view, R.id.ylb_ztj_text_change, "field 'ylbZtjTextChange'", TextView.class);
    textChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ylbZtjResumeContent = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_resume_content, "field 'ylbZtjResumeContent'", YlbZtjResumeInfoContentView.class);
    view = Utils.findRequiredView(source, R.id.text_btn_post_resume, "field 'textBtnPostResume' and method 'onViewClicked'");
    target.textBtnPostResume = Utils.castView(view, R.id.text_btn_post_resume, "field 'textBtnPostResume'", TextView.class);
    postResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ylbZtjNestedScroll = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_nested_scroll, "field 'ylbZtjNestedScroll'", NestedScrollView.class);
    target.headTextTitle = Utils.findRequiredViewAsType(source, R.id.head_text_title, "field 'headTextTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjResumeEditActivity target = this.target;
    // Throws on a repeat call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ylbZtjTitleBar = null;
    target.ylbZtjUserHead = null;
    target.ylbZtjTextChange = null;
    target.ylbZtjResumeContent = null;
    target.textBtnPostResume = null;
    target.ylbZtjNestedScroll = null;
    target.headTextTitle = null;

    userHeadView.setOnClickListener(null);
    userHeadView = null;
    textChangeView.setOnClickListener(null);
    textChangeView = null;
    postResumeView.setOnClickListener(null);
    postResumeView = null;
  }
}
