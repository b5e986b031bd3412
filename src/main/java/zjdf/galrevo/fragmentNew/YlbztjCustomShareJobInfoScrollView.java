/*
 * Builds a vertical share card for one job. The constructor inflates a scrolling layout into this
 * LinearLayout and caches its child views. bindData then stores the activity and the Position and
 * fills the job text, a company summary line, labels, the description, the company logo and a QR
 * image. Glide loads the images asynchronously, so they can appear after bindData returns. The
 * logo, summary line, labels and QR image are filled only when the position carries company
 * details, and getShareView returns the inner MyScrollView that holds all this content.
 */
package zjdf.galrevo.fragmentNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.entity.Company;
import zjdf.galrevo.entity.Position;
import job.utils.DisplayUtils;
import job.utils.StringUtils;
import zjdf.galrevo.view.MyScrollView;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.SWImageView;

/**
 * 职位分享截图控件
 */

public class YlbztjCustomShareJobInfoScrollView extends LinearLayout {
    /**
     * 分享控件根布局
     */
    private View rootView;
    /**
     * 职位名称
     */
    private TextView jobNameText;
    /**
     * 薪水
     */
    private TextView salaryText;
    /**
     * 工作地点
     */
    private TextView workplaceText;
    /**
     * 工作经验
     */
    private TextView expText;
    /**
     * 工作性质
     */
    private TextView natureText;
    /**
     * 学历要求
     */
    private TextView educationText;
    /**
     * 公司标签列表
     */
    private FlowLayout labelsLayout;
    /**
     * 公司信息
     */
    private TextView companyInfoText;

    /**
     * 公司名称
     */
    private TextView companyNameText;
    /**
     * 介绍
     */
    private TextView describeText;
    /**
     * LOGO
     */
    private SWImageView logoImage;
    /**
     * 二维码
     */
    private ImageView qrCodeImage;

    private MyScrollView shareScrollView;
    private TextView needNotifyText;

    private Context context;
    private Activity activity;

    private Position position;

    /**
     * Returns the MyScrollView cached by initViews during construction, the same instance on every
     * call.
     */
    public MyScrollView getShareView() {
        return shareScrollView;
    }

    public YlbztjCustomShareJobInfoScrollView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Call this after construction. It stores position before filling because fillJobInfo tests
     * the field, not its argument, for null. A second call overwrites the text fields but keeps
     * earlier labels when the new list is empty, and leaves natureText visible once it has been
     * shown.
     */
    public void bindData(Activity activity, Position position){
        this.position = position;
        this.activity = activity;
        fillJobInfo(position);
    }


    public YlbztjCustomShareJobInfoScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance inflates and caches its views at creation and
     * bindData can rely on them.
     */
    public YlbztjCustomShareJobInfoScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    private void initViews(){
        // With attachToRoot true the inflater adds the layout under this view and returns this
        // view, so rootView is this and the later plain findViewById calls search the same tree.
        rootView = LayoutInflater.from(context).inflate(R.layout.share_custom_job_info_scroll_image_view, this, true);

        jobNameText = (TextView) rootView.findViewById(R.id.txt_jobinfo_jobname_share);
        salaryText = (TextView) rootView.findViewById(R.id.txt_salary_share);
        workplaceText = (TextView) rootView.findViewById(R.id.txt_workplace_share);
        expText = (TextView) rootView.findViewById(R.id.txt_exp_share);
        educationText = (TextView) rootView.findViewById(R.id.txt_education_share);
        natureText = (TextView) rootView.findViewById(R.id.txt_nature_share);
        // Hidden by default; fillJobInfo shows it only when the position has room_board text.
        natureText.setVisibility(View.GONE);
        companyNameText = (TextView) rootView.findViewById(R.id.tv_company_name_share);
        companyInfoText = (TextView) rootView.findViewById(R.id.tv_company_info_share);
        shareScrollView = (MyScrollView) rootView.findViewById(R.id.sv_share_view);
        logoImage = (SWImageView)rootView.findViewById(R.id.iv_pic_share);
        labelsLayout = (FlowLayout)rootView.findViewById(R.id.fl_label_share);
        needNotifyText = (TextView) findViewById(R.id.tv_company_need_notify);
        describeText = (TextView) findViewById(R.id.tv_describe);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qr_code);
    }

    private void fillJobInfo(Position position){
        if (this.position == null)
            return;
        // The job name is parsed as HTML and set as styled text; an empty name leaves the previous
        // text in place.
        if (!TextUtils.isEmpty(position.getJob_name())) {
            jobNameText.setText(Html.fromHtml(position.getJob_name()));
        }
        if(!StringUtils.isEmpty((CharSequence) position.getRoom_board())){
            natureText.setVisibility(View.VISIBLE);
            natureText.setText(position.getRoom_board());
        }
        workplaceText.setText(position.getWork_place());
        salaryText.setText(position.getSalary());
        // Education and experience fall back to a fixed placeholder string when StringUtils
        // reports them empty.
        educationText.setText(StringUtils.isEmpty((CharSequence)position.getEducation()) ?"不限":position.getEducation());
        expText.setText(!StringUtils.isEmpty((CharSequence)position.getExp()) ?position.getExp():"不限");
        companyNameText.setText(position.getCompany_name());
        needNotifyText.setText(position.getCompany_name() + " 正在急招");
        Company company = position.getCompany_detail();
        if(company!=null) {
            // Glide.with throws when given a destroyed activity context, so the load is wrapped
            // and failures are only logged. The default company icon serves as both placeholder
            // and error image.
            try {
                if (context != null)
                    Glide.with(context).asBitmap().load(company.getCompany_logo())
                            .apply(new RequestOptions().placeholder(R.drawable.icon_company_head_default)
                                    .error(R.drawable.icon_company_head_default).dontAnimate())
                            .into(logoImage);
            }catch (Exception e){
                e.printStackTrace();
            }
            String industry = company.getIndustry_star();
            String num = company.getCompany_size();
            String nature = company.getCompany_nature();
            // Empty, literal "null" or null values become a fixed unknown marker. "".equals(null)
            // returns false, so a null reaches the last test without an exception.
            industry = "".equals(industry) || "null".equals(industry) || industry == null ? "未知" : industry;
            num = "".equals(num)||"null".equals(num) || num == null ? "未知" : num;
            nature = "".equals(nature)||"null".equals(nature) || nature == null ? "未知" : nature;
            String info = industry + "  |  " + num +"  |  " + nature;
            SpannableString spannableInfo = new SpannableString(info);
            // Each separator "  |  " is five characters, and the two spans grey out only those
            // separators. Example: industry IT, size 100 and nature Ltd give an 18-character info
            // string; the first span covers 2 to 7 and the second 18-3-5=10 to 15.
            spannableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_e6e6e6)), industry.length(), industry.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_e6e6e6)), info.length() - nature.length() - 5, info.length() - nature.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            companyInfoText.setText(spannableInfo);
            // Labels are added only inside the company branch, so a position without company
            // details shows no labels.
            addLabels(company.getLabel());
        }
        String desc = "";
        if (!TextUtils.isEmpty(position.getDescription())){
            // toString flattens the description HTML to plain text and drops its styling; an empty
            // description sets an empty string.
            desc = Html.fromHtml(position.getDescription()).toString();
        }
        describeText.setText(desc);
        // 没有公司信息时不加载二维码
        if (company == null)
            return;
        // The QR image source embeds the company id and the job id joined by a hyphen; for
        // example, company 12 and job 345 give 12-345.
        String url = "https://miniprogram.example/" +
                "share/index/qrcode?content=pages/postDetail/index?"
                + company.getCompany_id() + "-" + position.getJob_id() + "&rfrom=app";
        try {
            Glide.with(context).asBitmap().load(url).apply(new RequestOptions().dontAnimate()).into(qrCodeImage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void addLabels(List<String> labelList){
        // A null or empty list returns before removeAllViews, so labels from an earlier bind stay
        // in the layout.
        if (labelList == null || labelList.size() == 0)
            return;
        labelsLayout.removeAllViews();
        labelsLayout.setVisibility(View.VISIBLE);
        // A single LayoutParams with 10dp right and bottom margins is shared by every label,
        // spacing them along a row and between wrapped rows.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DisplayUtils.dip2px(context, 10), DisplayUtils.dip2px(context, 10));
        for (String labelItem : labelList) {
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.shape_rectangle_grey_bg);
            textView.setPadding(DisplayUtils.dip2px(context, 10),
                    DisplayUtils.dip2px(context, 4),
                    DisplayUtils.dip2px(context, 10),
                    DisplayUtils.dip2px(context, 4));
            textView.setText(labelItem);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            textView.setTextColor(context.getResources().getColor(R.color.my_item_text_color));
            labelsLayout.addView(textView, params);
        }
    }
}
