/*
 * Connects the activity's annotated fields and click handler to its layout. The constructor looks
 * up each required view by id, casts it to the field's type and stores it on the target. It then
 * routes all four clickable views to the single onViewClicked method through debouncing listeners.
 * unbind reverses this by nulling every target field and detaching each listener, and it may run
 * only once.
 */
package zjdf.galrevo.activity.ylbzydj;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.SWImageView;

/**
 * Keeps its own references to the four clickable views so unbind can detach their listeners even
 * after the target's fields are nulled.
 */
public class YlbZtjCompanyShareLargeImageActivity_ViewBinding implements Unbinder {
  private YlbZtjCompanyShareLargeImageActivity target;

  private View viewTextBtnFirst;

  private View viewTextBtnSecond;

  private View viewTextBtnThird;

  private View viewImageClose;

  @UiThread
  public YlbZtjCompanyShareLargeImageActivity_ViewBinding(YlbZtjCompanyShareLargeImageActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjCompanyShareLargeImageActivity_ViewBinding(final YlbZtjCompanyShareLargeImageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails immediately with an exception naming the field when the id is
    // missing or the view has another type. A layout mismatch therefore shows up at bind time
    // rather than later as a null.
    target.topImageCompanyLogo = Utils.findRequiredViewAsType(source, R.id.top_image_company_logo, "field 'topImageCompanyLogo'", SWImageView.class);
    target.topTextCompanyLabel = Utils.findRequiredViewAsType(source, R.id.top_text_company_label, "field 'topTextCompanyLabel'", TextView.class);
    target.topTextCompanyName = Utils.findRequiredViewAsType(source, R.id.top_text_company_name, "field 'topTextCompanyName'", TextView.class);
    target.topTextCompanyRemark = Utils.findRequiredViewAsType(source, R.id.top_text_company_remark, "field 'topTextCompanyRemark'", TextView.class);
    target.topFlowCompanyLabel = Utils.findRequiredViewAsType(source, R.id.top_flow_company_label, "field 'topFlowCompanyLabel'", LinearLayout.class);
    target.contentTextCompanyIntroduce = Utils.findRequiredViewAsType(source, R.id.content_text_company_introduce, "field 'contentTextCompanyIntroduce'", TextView.class);
    target.contentTextAddressCity = Utils.findRequiredViewAsType(source, R.id.content_text_address_city, "field 'contentTextAddressCity'", TextView.class);
    target.contentTextAddressDetails = Utils.findRequiredViewAsType(source, R.id.content_text_address_details, "field 'contentTextAddressDetails'", TextView.class);
    target.contentImageWeChatLogo = Utils.findRequiredViewAsType(source, R.id.content_image_we_chat_logo, "field 'contentImageWeChatLogo'", ImageView.class);
    // The description string names both the field and the method, so a failure message tells which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.ylb_ztj_text_btn_first, "field 'ylbZtjTextBtnFirst' and method 'onViewClicked'");
    target.ylbZtjTextBtnFirst = Utils.castView(view, R.id.ylb_ztj_text_btn_first, "field 'ylbZtjTextBtnFirst'", TextView.class);
    viewTextBtnFirst = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one is
    // handled, so a double tap does not start two shares. Every button passes the clicked view on,
    // and onViewClicked tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ylb_ztj_text_btn_second, "field 'ylbZtjTextBtnSecond' and method 'onViewClicked'");
    target.ylbZtjTextBtnSecond = Utils.castView(view, R.id.ylb_ztj_text_btn_second, "field 'ylbZtjTextBtnSecond'", TextView.class);
    viewTextBtnSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ylb_ztj_text_btn_third, "field 'ylbZtjTextBtnThird' and method 'onViewClicked'");
    target.ylbZtjTextBtnThird = Utils.castView(view, R.id.ylb_ztj_text_btn_third, "field 'ylbZtjTextBtnThird'", TextView.class);
    viewTextBtnThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This content view is bound without a listener; it is only the area that gets captured as the
    // image.
    target.ylbZtjLinearContent = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_linear_content, "field 'ylbZtjLinearContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ylb_ztj_image_close, "field 'ylbZtjImageClose' and method 'onViewClicked'");
    // No cast here, because the field is declared as a plain View.
    target.ylbZtjImageClose = view;
    viewImageClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjCompanyShareLargeImageActivity target = this.target;
    // A second call throws, so unbind must be paired with exactly one bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these nulled, the activity's null checks on its views make later bind or capture calls
    // return early.
    target.topImageCompanyLogo = null;
    target.topTextCompanyLabel = null;
    target.topTextCompanyName = null;
    target.topTextCompanyRemark = null;
    target.topFlowCompanyLabel = null;
    target.contentTextCompanyIntroduce = null;
    target.contentTextAddressCity = null;
    target.contentTextAddressDetails = null;
    target.contentImageWeChatLogo = null;
    target.ylbZtjTextBtnFirst = null;
    target.ylbZtjTextBtnSecond = null;
    target.ylbZtjTextBtnThird = null;
    target.ylbZtjLinearContent = null;
    target.ylbZtjImageClose = null;

    // Removing the listeners drops their references to the target, so the views no longer hold the
    // activity.
    viewTextBtnFirst.setOnClickListener(null);
    viewTextBtnFirst = null;
    viewTextBtnSecond.setOnClickListener(null);
    viewTextBtnSecond = null;
    viewTextBtnThird.setOnClickListener(null);
    viewTextBtnThird = null;
    viewImageClose.setOnClickListener(null);
    viewImageClose = null;
  }
}
