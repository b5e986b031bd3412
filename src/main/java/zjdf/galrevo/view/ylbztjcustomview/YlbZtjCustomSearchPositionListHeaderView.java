/*
 * Fills the header above a position search list with one related-company card and an empty-result
 * view. bindCompany shows the first company of a SimpleCompanyEntity: its logo, its name, a joined
 * info line and its first tag. It also links to that company's detail page and, when more than one
 * company matches, to a company list for the keyword. updateEmptyView shows the empty view only
 * when there are no positions and the company group is hidden. It reads the state that bindCompany
 * left, so it should be called after bindCompany.
 */
package zjdf.galrevo.view.ylbztjcustomview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.search.SearchCompanyListActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.entity.SimpleCompanyEntity;
import job.utils.AnalyticsUtils;
import job.utils.TagViewUtils;
import zjdf.galrevo.widget.SWImageView;

public class YlbZtjCustomSearchPositionListHeaderView extends LinearLayout {
    private Context context;

    // company group
    private LinearLayout companyGroup, emptyGroup;
    private View companyRow, countRow;
    private SWImageView headImage;
    private TextView companyNameText, tagText, infoText, countText;

    public YlbZtjCustomSearchPositionListHeaderView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public YlbZtjCustomSearchPositionListHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.ylbztj_custom_search_position_list_view_header_view, this, true);
        companyGroup = view.findViewById(R.id.linear_company_view_group);
        companyRow = view.findViewById(R.id.rl_company);
        headImage = view.findViewById(R.id.iv_head);
        companyNameText = view.findViewById(R.id.tv_company_name);
        tagText = view.findViewById(R.id.txt_position_company_labes);
        infoText = view.findViewById(R.id.tv_company_info);
        countRow = view.findViewById(R.id.rl_company_count);
        countText = view.findViewById(R.id.tv_company_count);

        emptyGroup = view.findViewById(R.id.linear_empty_view_group);
        // Both groups start hidden, so calling updateEmptyView with zero positions before any
        // bindCompany shows the empty view.
        companyGroup.setVisibility(GONE);
        emptyGroup.setVisibility(GONE);
    }

    public void bindCompany(SimpleCompanyEntity simpleCompanyEntity, final String keyword) {
        if (companyGroup == null) {
            return;
        }
        // A null entity, a null list or an empty list hides the company row and group, which lets
        // updateEmptyView show the empty view.
        if (simpleCompanyEntity == null || simpleCompanyEntity.getSimpleCompany() == null
                || simpleCompanyEntity.getSimpleCompany().size() == 0) {
            companyRow.setVisibility(GONE);
            companyGroup.setVisibility(GONE);
            return;
        }
        if (simpleCompanyEntity.getSimpleCompany().size() > 0) {
            companyGroup.setVisibility(VISIBLE);
            // 单个相关企业
            final SimpleCompanyEntity.SimpleCompany company = simpleCompanyEntity.getSimpleCompany().get(0);
            // image
            Glide.with(context).asBitmap().load(company.getCompany_logo())
                    .apply(new RequestOptions().placeholder(R.drawable.icon_company_logo_rectangle_default)
                            .error(R.drawable.icon_company_logo_rectangle_default))
                    .into(headImage);

            // name
            companyNameText.setText(Html.fromHtml(company.getCompany_name()));

            // info
            List<String> tempInfoList = new ArrayList<>();
            if (!TextUtils.isEmpty(company.getCurrent_location())) {
                tempInfoList.add(company.getCurrent_location());
            }
            if (!TextUtils.isEmpty(company.getIndustry_star())) {
                tempInfoList.add(company.getIndustry_star());
            }
            if (!TextUtils.isEmpty(company.getEmployees_number())) {
                tempInfoList.add(company.getEmployees_number());
            }
            // The info line joins only the non-empty fields, in the order location, industry,
            // employee count. For example, a location and an employee count alone are separated by
            // "  |  ", with no leading or trailing bar.
            String info = "";
            for (int index = 0; index < tempInfoList.size(); index++) {
                if (index == 0) {
                    info = tempInfoList.get(index);
                } else {
                    info = info + "  |  " + tempInfoList.get(index);
                }
            }
            infoText.setText(info);

            companyRow.setVisibility(VISIBLE);
            // The click casts context to Activity for the slide transition, so this view needs an
            // Activity context.
            companyRow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsUtils.trackEvent("公司详情页", AnalyticsUtils.buildJson("类型", "企业职位列表页"));
                    Intent intent = new Intent(context, SingleCompanyDetailActivity.class);
                    // The company id goes into the intent as a string extra named CID.
                    intent.putExtra("CID", "" + company.getC_userid());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
            // Only the first tag is shown. With no tags, the tag view is hidden.
            if (company.getCompany_tag() != null && company.getCompany_tag().size() > 0) {//公司标签赋值
                TagViewUtils.setCompanyTag(context, tagText, company.getCompany_tag().get(0).getmKey(), company.getCompany_tag().get(0).getmValue());
            } else {
                tagText.setVisibility(GONE);
            }
            // The count link appears only when getCount exceeds 1. It opens the company list with
            // the keyword passed to this call, not one read from the entity.
            if (simpleCompanyEntity.getCount() > 1) {
                countRow.setVisibility(VISIBLE);

                countText.setText("查看相关的" + simpleCompanyEntity.getCount() + "家企业");
                countRow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SearchCompanyListActivity.class);
                        intent.putExtra("keyword", keyword);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });
            } else {
                countRow.setVisibility(GONE);
            }
        }
    }

    public void updateEmptyView(int positionEntitySize) {
        if (emptyGroup == null) {
            return;
        }
        // For example, 0 positions with a company bound keeps the empty view hidden, while 0
        // positions and no company shows it.
        emptyGroup.setVisibility(positionEntitySize == 0 && companyGroup.getVisibility() == GONE ? VISIBLE : GONE);
    }
}
