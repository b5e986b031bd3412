/*
 * Connects YlbZtjCompanyShareDetailView's @BindView fields to the views in its inflated layout, as
 * ButterKnife.bind in initView requests. The constructor looks up each id under source and assigns
 * the matching field. unbind sets every field back to null, which the view's early null returns
 * depend on.
 */
package zjdf.galrevo.view.ylbztjcustomview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.SWImageView;

public class YlbZtjCompanyShareDetailView_ViewBinding implements Unbinder {
    /**
     * Held until unbind so that a second unbind can be detected.
     */
    private YlbZtjCompanyShareDetailView target;

    @UiThread
    public YlbZtjCompanyShareDetailView_ViewBinding(YlbZtjCompanyShareDetailView target) {
        // With a single argument, the view itself is the lookup root; this works because initView
        // inflates the layout attached to it.
        this(target, target);
    }

    @UiThread
    public YlbZtjCompanyShareDetailView_ViewBinding(YlbZtjCompanyShareDetailView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, naming the field
        // in the message.
        target.relativeImageContentGroup = Utils.findRequiredViewAsType(source, R.id.relative_image_content_group, "field 'relativeImageContentGroup'", RelativeLayout.class);
        target.linearPositionContentGroup = Utils.findRequiredViewAsType(source, R.id.linear_position_content_group, "field 'linearPositionContentGroup'", LinearLayout.class);
        target.linearPositionRootGroup = Utils.findRequiredViewAsType(source, R.id.linear_position_root_group, "field 'linearPositionRootGroup'", LinearLayout.class);
        target.flowLabelContentGroup = Utils.findRequiredViewAsType(source, R.id.flow_label_content_group, "field 'flowLabelContentGroup'", FlowLayout.class);
        target.imageCompanyLogo = Utils.findRequiredViewAsType(source, R.id.image_company_logo, "field 'imageCompanyLogo'", SWImageView.class);
        target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.text_company_name, "field 'textCompanyName'", TextView.class);
        target.textCompanyRemark = Utils.findRequiredViewAsType(source, R.id.text_company_remark, "field 'textCompanyRemark'", TextView.class);
        target.imageWeChatLogo = Utils.findRequiredViewAsType(source, R.id.image_we_chat_logo, "field 'imageWeChatLogo'", ImageView.class);
        target.ylbZtjLinearContent = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_linear_content, "field 'ylbZtjLinearContent'", LinearLayout.class);
        target.ylbZtjFirstImage = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_first_image, "field 'ylbZtjFirstImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YlbZtjCompanyShareDetailView target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every bound field is null, so the view's public methods return early instead
        // of touching released views.
        target.relativeImageContentGroup = null;
        target.linearPositionContentGroup = null;
        target.linearPositionRootGroup = null;
        target.flowLabelContentGroup = null;
        target.imageCompanyLogo = null;
        target.textCompanyName = null;
        target.textCompanyRemark = null;
        target.imageWeChatLogo = null;
        target.ylbZtjLinearContent = null;
        target.ylbZtjFirstImage = null;
    }
}
