/*
 * Shows company search results in a RecyclerView and opens a company's detail page on tap. The
 * adapter keeps its own list: the constructor copies the first page into it, and addItems appends
 * each later page and notifies only the inserted range. Binding loads the logo with Glide and
 * builds an info line from location, industry and size. It also shows the first tag if there is
 * one. A tap logs an analytics event and starts the detail activity with the company id as the
 * "CID" extra. The context is cast to Activity for the slide transition, so it must be an
 * Activity.
 */
package zjdf.galrevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import job.utils.AnalyticsUtils;
import job.utils.TagViewUtils;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.entity.SimpleCompanyEntity;

/**
 * 搜索企业结果列表：logo、名称、“地点 | 行业 | 规模”和第一个标签；点击打开企业详情。
 */
public class SearchCompanyListAdapter extends RecyclerView.Adapter<SearchCompanyListAdapter.CompanyHolder> {

    /**
     * Filled by copying, so later changes to the caller's list do not reach this adapter.
     */
    private final List<SimpleCompanyEntity.SimpleCompany> companies = new ArrayList<>();
    private final Context context;

    public SearchCompanyListAdapter(List<SimpleCompanyEntity.SimpleCompany> companies, Context context) {
        this.context = context;
        if (companies != null) {
            this.companies.addAll(companies);
        }
    }

    /** Appends the next page. */
    public void addItems(List<SimpleCompanyEntity.SimpleCompany> list) {
        // The old size is read before appending, so the inserted range starts there. For example,
        // 20 rows plus a page of 10 notifies items 20 to 29.
        int start = companies.size();
        companies.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public CompanyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompanyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attention_company_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CompanyHolder holder, int position) {
        final SimpleCompanyEntity.SimpleCompany company = companies.get(position);
        // Loads the logo as a bitmap. The same default drawable serves as the placeholder while
        // loading and as the error image.
        Glide.with(context).asBitmap().load(company.getCompany_logo())
                .apply(new RequestOptions().placeholder(R.drawable.icon_company_logo_rectangle_default)
                        .error(R.drawable.icon_company_logo_rectangle_default))
                .into(holder.logo);
        // String.valueOf turns a null name into the text "null". Html.fromHtml then renders any
        // markup in the name.
        holder.name.setText(Html.fromHtml(String.valueOf(company.getCompany_name())));
        StringBuilder info = new StringBuilder();
        // Empty or null parts are skipped, and the separator goes only between parts that are
        // present. For example, "Shanghai", "" and "100-499" give "Shanghai  |  100-499".
        for (String part : new String[]{company.getCurrent_location(), company.getIndustry_star(), company.getEmployees_number()}) {
            if (!TextUtils.isEmpty(part)) {
                info.append(info.length() == 0 ? "" : "  |  ").append(part);
            }
        }
        holder.info.setText(info);
        // Only the first tag is shown. Both branches set visibility because a reused holder may
        // still carry the previous row's state.
        if (company.getCompany_tag() != null && company.getCompany_tag().size() > 0) {
            holder.tag.setVisibility(View.VISIBLE);
            TagViewUtils.setCompanyTag(context, holder.tag, company.getCompany_tag().get(0).getmKey(), company.getCompany_tag().get(0).getmValue());
        } else {
            holder.tag.setVisibility(View.GONE);
        }
        // The click reads the company captured at bind time, so it opens the company shown in the
        // row.
        holder.itemView.setOnClickListener(v -> {
            AnalyticsUtils.trackEvent("公司详情页", AnalyticsUtils.buildJson("类型", "搜索企业列表"));
            Intent intent = new Intent(context, SingleCompanyDetailActivity.class);
            // The id is concatenated into a String, because the detail screen reads "CID" as text.
            intent.putExtra("CID", "" + company.getC_userid());
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    /**
     * Caches the row's views so each bind skips findViewById.
     */
    static class CompanyHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name, info, tag;

        CompanyHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.swv_logo);
            name = view.findViewById(R.id.tv_company_name);
            info = view.findViewById(R.id.tv_company_info);
            tag = view.findViewById(R.id.tv_company_job);
            // The layout's red point is hidden once at creation, since binding never shows it.
            view.findViewById(R.id.red_point).setVisibility(View.GONE);
        }
    }
}
