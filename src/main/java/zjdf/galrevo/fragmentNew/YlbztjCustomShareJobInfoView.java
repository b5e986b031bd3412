/*
 * Builds a fixed-ratio share image for one job inside a FrameLayout. The constructor inflates the
 * layout and caches its views, and bindData stores the activity and the Position and then calls
 * fillData. fillData sizes the inner RelativeLayout from the activity's screen width. It then
 * writes the job name, salary, a combined place, experience and education line, company name and
 * labels, and starts Glide loads for the company logo and a QR code. The screen width comes from
 * the activity passed to bindData.
 */
package zjdf.galrevo.fragmentNew;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.entity.Position;
import job.utils.DisplayUtils;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.SWImageView;

/**
 * 职位分享截图控件
 */

public class YlbztjCustomShareJobInfoView extends FrameLayout {
    /**
     * 分享控件根布局
     */
    private View rootView;

    /**
     * 职位名称
     */
    private TextView positionNameText;
    /**
     * 薪水
     */
    private TextView salaryText;
    /**
     * 工作地点
     */
    private TextView areaText;
    /**
     * 公司标签列表
     */
    private FlowLayout labelsLayout;
    /**
     * 公司名称
     */
    private TextView companyNameText;

    /**
     * LOGO
     */
    private SWImageView logoImage;
    /**
     * 二维码
     */
    private ImageView qrCodeImage;

    private Context context;

    private Position position;

    private RelativeLayout groupView;

    public YlbztjCustomShareJobInfoView(@NonNull Context context) {
        this(context, null);
    }

    private Activity activity;

    /**
     * Reads the position field, so it takes effect only after bindData has set it; a null position
     * leaves the view untouched.
     */
    private void fillData() {

        if (position == null)
            return;
        // The inflated group sits directly inside this FrameLayout, which is why its layout params
        // are cast to FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) groupView.getLayoutParams();
        params.width = DisplayUtils.getScreenWidth(activity);
        // The height keeps a 375:477 width-to-height ratio using integer division; for example, a
        // 1080px-wide screen gives 1080*477/375 = 1373px.
        params.height = (DisplayUtils.getScreenWidth(activity) * 477) / 375;

        groupView.setLayoutParams(params);

        positionNameText.setText(position.getJob_name());
        salaryText.setText(position.getSalary());
        // Place, experience and education share one line separated by "  |  ", with no fallback
        // for empty values.
        areaText.setText(position.getWork_place() + "  |  " + position.getExp() + "  |  " + position.getEducation());
        // The logo load is wrapped because Glide.with rejects a destroyed activity context; any
        // exception here is only logged.
        try {
            if (context != null && logoImage != null)
                Glide.with(context).asBitmap().load(position.getCompany_detail().getCompany_logo())
                        .apply(new RequestOptions().placeholder(R.drawable.icon_company_head_default)
                                .error(R.drawable.icon_company_head_default).dontAnimate())
                        .into(logoImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        companyNameText.setText(position.getCompany_name());
        addLabels(position.getCompany_detail().getLabel());
        // The QR request uses the company id stored on the position itself, not the one in its
        // company details.
        loadQrCode(qrCodeImage, position.getCompany_id(), position.getJob_id());
    }


    public void bindData(Activity activity, Position position) {
        this.position = position;
        this.activity = activity;
        fillData();
    }

    public YlbztjCustomShareJobInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YlbztjCustomShareJobInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With attachToRoot true the layout is placed inside this FrameLayout, so groupView's
        // parent is this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.share_custom_job_info_wxpyq_view, this, true);
        groupView = (RelativeLayout) rootView.findViewById(R.id.share_relative_group_view);
        positionNameText = (TextView) rootView.findViewById(R.id.share_text_position_name);
        salaryText = (TextView) rootView.findViewById(R.id.share_text_salary);
        areaText = (TextView) rootView.findViewById(R.id.share_text_area);
        labelsLayout = (FlowLayout) rootView.findViewById(R.id.share_linear_labels);
        logoImage = (SWImageView) rootView.findViewById(R.id.share_image_company_logo);
        companyNameText = (TextView) rootView.findViewById(R.id.share_text_company_name);
        qrCodeImage = (ImageView) rootView.findViewById(R.id.share_web_view);
    }

    /**
     * 根据参数加载二维码
     * @param imageView     目标
     * @param cid           公司标识
     * @param jid           工作标识
     */
    private void loadQrCode(ImageView imageView, String cid, String jid){
        // The company and job ids are joined with a hyphen in the query; for example, cid 12 and
        // jid 345 give 12-345.
        String url = "https://miniprogram.example/" +
                "share/index/qrcode?content=pages/postDetail/index?"
                + cid + "-" + jid + "&rfrom=app";
        try {
            // Skips the load when the context or target view is missing; any exception from Glide
            // is only logged.
            if (context != null && imageView != null)
                Glide.with(context).asBitmap().load(url).apply(new RequestOptions().dontAnimate()).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void addLabels(List<String> labelList) {
        // A null or empty list returns early without clearing, so labels from an earlier bind
        // remain.
        if (labelList == null || labelList.size() == 0)
            return;
        labelsLayout.removeAllViews();
        // Each label is 30dp tall, vertically centred and followed by a 10dp right gap, and the
        // one LayoutParams object is reused for every label.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dip2px(context, 30));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(0, 0, DisplayUtils.dip2px(context, 10), 0);
        for (String labelItem : labelList) {
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.shape_rectangle_gray_bg_f7f7f9_2dp);
            textView.setPadding(DisplayUtils.dip2px(context, 12), 0, DisplayUtils.dip2px(context, 12), 0);
            textView.setText(labelItem);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(context.getResources().getColor(R.color.color_black_585858));
            labelsLayout.addView(textView, params);
        }
    }
}
