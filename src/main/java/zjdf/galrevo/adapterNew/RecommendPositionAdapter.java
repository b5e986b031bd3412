/*
 * Binds recommended positions into a list-row layout: job name, company, update time, salary,
 * company logo, two info lines joined with " | ", and an urgent badge. An empty or zero salary is
 * replaced with a fixed label. Empty info parts are left out along with their separators. Tapping
 * the row content records an analytics event and opens the detail screen for that job id.
 */
package zjdf.galrevo.adapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.entity.RecommPosition;
import job.utils.AnalyticsUtils;
import job.utils.StringUtils;

@Deprecated
public class RecommendPositionAdapter extends BaseListAdapter<RecommPosition> {

    public RecommendPositionAdapter(Context context, int layoutId, List<RecommPosition> list) {
        super(context, layoutId, list);
    }

    @Override
    public void bindItem(CommonViewHolder holder, RecommPosition entity, int position) {

        // The layout's top and bottom views are hidden for every item in this list.
        holder.setVisible(R.id.top_view, View.GONE);
        holder.setVisible(R.id.bottom_view, View.GONE);

        holder.setText(R.id.txt_position_name, entity.getJob_name());// 职位名称
        holder.setText(R.id.txt_position_company, entity.getCompany_name()); // 公司名称
        holder.setText(R.id.txt_position_date, entity.getUpdate_time());// 更新时间

        String sala = entity.getSalary();
        // A null or empty salary, "0-0" and "0" all fall back to the fixed label. Any other value
        // is shown as given.
        if (StringUtils.isEmpty((CharSequence) sala) || sala.equals("0-0") || sala.equals("0")) {
            sala = "面议";
        }
        holder.setText(R.id.txt_position_salary, sala);// 薪资待遇

        // 设置logo
        ImageView ivHead = holder.getView(R.id.iv_logo);

        // Loads the logo as a bitmap. The placeholder and the error image are both the default
        // company icon, so a missing or failing logo still shows an icon.
        Glide.with(context)
                .asBitmap()
                .load(entity.getCompany_logo())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.icon_company_head_default)
                        .error(R.drawable.icon_company_head_default)
                ).into(ivHead);

        // Non-empty parts are joined with " | ", e.g. place, experience and education give "P | E
        // | D". The separator is prepended to every part after the first non-empty one.
        String posInfo = "";
        if (!StringUtils.isEmpty((CharSequence) entity.getWork_place())) {
            posInfo += entity.getWork_place();
        }

        if (!StringUtils.isEmpty((CharSequence) entity.getExp())) {
            posInfo += (posInfo.isEmpty() ? "" : " | ") + entity.getExp();
        }

        if (!StringUtils.isEmpty((CharSequence) entity.getEducation())) {
            posInfo += (posInfo.isEmpty() ? "" : " | ") + entity.getEducation();
        }

        if (!StringUtils.isEmpty((CharSequence) entity.getRoom_board())) {
            posInfo += (posInfo.isEmpty() ? "" : " | ") + entity.getRoom_board();
        }
        holder.setText(R.id.txt_position_info, posInfo);

        // Industry comes first when present, and company size is appended after " | " only if
        // something comes before it. Industry "I" with size "S" gives "I | S", size alone gives
        // "S", and neither gives an empty string.
        String terrace_info = StringUtils.isEmpty((CharSequence) entity.getIndustry_star()) ? "" : entity.getIndustry_star();
        if (!StringUtils.isEmpty((CharSequence) entity.getCompany_size())) {
            terrace_info += (terrace_info.isEmpty() ? "" : " | ") + entity.getCompany_size();
        }

        holder.setText(R.id.tv_company_info, terrace_info);

        // 设置是否急聘的显示
        if (entity.getIs_urgent() != null) {
            // Only the exact string "1" shows the urgent badge. Any other value hides it, and so
            // does null in the branch below.
            holder.setVisible(R.id.iv_image_hot, entity.getIs_urgent().equals("1") ? View.VISIBLE : View.GONE);
        } else {
            holder.setVisible(R.id.iv_image_hot, View.GONE);
        }
        // Captured as a final local so the click listener opens this row's job.
        final String jobId = entity.getJob_id();

        holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点统计
                AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("类型", "推荐职位"));

                Intent intent = new Intent(context, SinglePositionDetailActivity.class);
                intent.putExtra("JOBID", jobId);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }
}
