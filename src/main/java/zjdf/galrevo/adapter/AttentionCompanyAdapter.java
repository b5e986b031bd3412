/*
 * Shows the followed companies as a RecyclerView list with one row per entry: logo, name, a
 * location/industry/headcount line, a hot-jobs line and a new-jobs dot. Rows are inflated in
 * onCreateViewHolder and their views filled by ButterKnife through Holder. onBindViewHolder writes
 * one entity's data into a row and attaches click and long-click handlers that pass the row
 * position to the listeners set through the two setters. addItems replaces the whole list and
 * refreshes every row. Both listeners must be set before the user can tap a row, since the
 * handlers call them without a check.
 */
package zjdf.galrevo.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.entity.AttentionCompanyEntity;
import zjdf.galrevo.widget.SWImageView;

/**
 * 关注的企业列表适配器
 */
public class AttentionCompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private List<AttentionCompanyEntity> mCompanies;
    private LayoutInflater inflater;
    OnItemLongClickListener itemLongClickListener;
    OnItemClickListener itemClickListener;

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AttentionCompanyAdapter(Context context, List<AttentionCompanyEntity> companies) {
        if (companies != null) {
            // Keeps the caller's list object itself, so later addItems calls clear and refill that
            // same list.
            this.mCompanies = companies;
        } else {
            mCompanies = new ArrayList<>();
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the view to RecyclerView, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attention_company_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AttentionCompanyEntity entity = mCompanies.get(position);
        // A null entry leaves the recycled row showing whatever it held before.
        if (entity != null) {

            Glide.with(context)
                    .load(entity.getCompany_logo())
                    .centerCrop()
                    .placeholder(R.drawable.icon_company_head_default)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(((Holder) holder).swv_logo);

            ((Holder) holder).tv_company_name.setText(entity.getCompany_name());
            // Headcount is optional: with it the info line has three parts, and without it only
            // location and industry.
            if (!TextUtils.isEmpty(entity.getEmployees_number())) {
                String str = entity.getCurrent_location() + "  |  " + entity.getIndustry_star() + "  |  " + entity.getEmployees_number();
                SpannableString spannableString = new SpannableString(str);

                int lenLocation = entity.getCurrent_location().length();
                // The separator "  |  " is five characters long, so a span starting at the
                // location's length greys exactly that separator; for a location of length 3 it
                // covers 3 to 8.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e6e6e6")), lenLocation, lenLocation + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // indexOf finds the first occurrence of the headcount text, and the five
                // characters before it are the second separator.
                int sumIndex = str.indexOf(entity.getEmployees_number());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e6e6e6")), sumIndex - 5, sumIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((Holder) holder).tv_company_info .setText(spannableString);
            } else {
                String str = entity.getCurrent_location() + "  |  " + entity.getIndustry_star();
                SpannableString spannableString = new SpannableString(str);
                int lenLocation = entity.getCurrent_location().length();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e6e6e6")), lenLocation, lenLocation + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((Holder) holder).tv_company_info .setText(spannableString);
            }

            // getJobs_num must hold an integer string, since parseInt throws on anything else,
            // null included.
            if (Integer.parseInt(entity.getJobs_num()) > 0) {
                String str = "";
                String jobName = entity.getNew_job_name();
                // Names longer than seven characters are cut to seven and given "...", so a
                // nine-character name becomes ten characters.
                if (jobName.length() > 7) {
                    jobName = jobName.substring(0, 7);
                    jobName += "...";
                }
                str = "热招： "+ jobName + " 等" + entity.getJobs_num() + "个在招职位";
                SpannableString spannableString = new SpannableString(str); //"热招 高级英语老师 等4个在招职位"
                // The orange span starts where jobName is found and runs for its length, so it
                // covers the name including any added ellipsis.
                int sumIndex = str.indexOf(jobName);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F00")), sumIndex, sumIndex + jobName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((Holder) holder).tv_company_job.setText(spannableString);
            } else {
                ((Holder) holder).tv_company_job.setText("暂时没有在招职位");
            }

            // Only the string "0" hides the dot, and any other value, null included, shows it.
            if ("0".equals(entity.getMyfollowed_job_new())) {
                ((Holder) holder).red_point.setVisibility(View.GONE);
            } else {
                ((Holder) holder).red_point.setVisibility(View.VISIBLE);
            }

            ((Holder) holder).rl_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is the one captured when this row was bound.
                    itemLongClickListener.onItemLongClick(position);
                    // Returning true consumes the long press, so no click is delivered on release.
                    return true;
                }
            });
            ((Holder) holder).rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Holder) holder).red_point.setVisibility(View.GONE);
                    itemClickListener.onItemClick(position);
                }
            });
            ((Holder) holder).swv_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Holder) holder).red_point.setVisibility(View.GONE);
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCompanies.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when rows shift.
        return position;
    }

    public void addItems(List<AttentionCompanyEntity> entitys) {
        if (mCompanies != null) {
            // Clearing before adding makes this a replace, not an append, and a null or empty
            // argument leaves the list empty.
            mCompanies.clear();
        }
        if (entitys != null && entitys.size() > 0) {
            mCompanies.addAll(entitys);
        }
        // Refreshes all rows, since the whole content may have changed.
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind hands this holder to AttentionCompanyAdapter$Holder_ViewBinding, which
     * assigns these package-private fields.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @BindView(R.id.swv_logo)
        SWImageView swv_logo;//公司logo
        @BindView(R.id.tv_company_name)
        TextView tv_company_name;
        @BindView(R.id.tv_company_info)
        TextView tv_company_info;   //公司地址 | 行业 | [公司人数]
        @BindView(R.id.tv_company_job)
        TextView tv_company_job;
        @BindView(R.id.red_point)
        TextView red_point;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
