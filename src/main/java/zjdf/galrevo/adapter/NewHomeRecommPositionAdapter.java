/*
 * Feeds a RecyclerView with recommended job postings plus one footer row at the end, and each data
 * row is drawn either as a job card or as a banner image depending on the item's type field. The
 * adapter works on the caller's own list object and changes it through resetData, addItems and
 * clearItems. getItemCount adds the footer only when the list is non-empty, and getItemViewType
 * treats the last position as the footer. Tapping a job card opens the job detail screen with the
 * ids of all job rows, so that screen can page between them. Tapping a banner goes to bannerClick,
 * which dispatches on the banner's action code. Every click path casts the context to Activity, so
 * it must be one.
 */
package zjdf.galrevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.editresume.EditResumeActivity;
import zjdf.galrevo.activity.search.AdverPageActivity;
import zjdf.galrevo.activity.search.H5CallBackAppActivity;
import zjdf.galrevo.activity.search.NewPositionDetailActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.BannerData;
import zjdf.galrevo.entity.RecommPosition;
import job.utils.StringUtils;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.wxapi.WXEntryActivity;

public class NewHomeRecommPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the list object passed to the constructor, cast rather than copied, so changes here
     * also change the caller's list. The cast throws ClassCastException unless the caller's list
     * is an ArrayList.
     */
    ArrayList<RecommPosition> datas;
    Context mContext;
    private static final int TYPE_ITEM = 0;//每一个
    private static final int TYPE_FOOTER = 1;//最后底部

    private OnItemClickListener onItemClickListener;
    /**
     * Decides what the footer shows: true gives the loading row, false the no-more label.
     * setLoadingStatus only stores the value, so the footer changes on its next bind, for example
     * after addItems or resetData notifies.
     */
    private boolean isLoading = true;

    public NewHomeRecommPositionAdapter(final List<RecommPosition> positionsLists, Context context) {
        datas = (ArrayList<RecommPosition>) positionsLists;
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the contents in place and redraws all rows. lists must not be datas itself, because
     * clear would empty it before addAll copies from it.
     */
    public void resetData(List<RecommPosition> lists) {
        datas.clear();
        datas.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Raises no change notification, so a notify call must follow before the RecyclerView next
     * reads the item count.
     */
    public void clearItems() {
        datas.clear();
    }

    /**
     * Appends to the list and redraws everything. The footer moves to the new last position
     * because getItemCount is recomputed from the list size.
     */
    public void addItems(List<RecommPosition> lists) {
        if (datas != null) {
            datas.addAll(lists);
        }
        notifyDataSetChanged();
    }

    public void setLoadingStatus(boolean isLoadingFlag) {
        isLoading = isLoadingFlag;
    }

    public boolean getLoadingStatus() {
        return isLoading;
    }

    /**
     * TYPE_ITEM inflates the card layout that serves both job and banner rows, and TYPE_FOOTER
     * inflates the footer layout. Neither is attached to parent here, since RecyclerView attaches
     * them. Any other viewType returns null, and getItemViewType produces only these two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_position_list_item, parent, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(view);
            holder = itemViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pull_to_load_footer, parent, false);
            FootViewHolder itemViewHolder = new FootViewHolder(view);
            holder = itemViewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Data rows index datas directly: the footer is the last position, so positions 0 to
        // size-1 map one-to-one onto list items.
        if (holder instanceof ItemViewHolder) {
            RecommPosition position_item = datas.get(position);
            String type_banner = position_item.getType();
            // Type "0" is a job card, with the content shown and the banner hidden. Every other
            // type, null included, falls through to the banner branch.
            if ("0".equals(type_banner)) {
                ((ItemViewHolder) holder).rlContent.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).ivBanner.setVisibility(View.GONE);
                // String.valueOf keeps only the plain characters of the parsed Spanned, so the
                // markup is removed. The title colour comes from setTextColor in the read/unread
                // block further down.
                String jobName = String.valueOf(Html.fromHtml("<font color='#333333'>" + position_item.getJob_name() + "<font />"));
                ((ItemViewHolder) holder).jobName.setText(jobName);
                ((ItemViewHolder) holder).companyName.setText(position_item.getCompany_name().trim());
                ((ItemViewHolder) holder).date.setText(position_item.getUpdate_time());

                String salaryStr = position_item.getSalary();
                // An empty salary, "0-0" or "0" is shown as 面议. A value such as "3000-5000" passes
                // through unchanged.
                if (StringUtils.isEmpty(salaryStr) || salaryStr.equals("0-0") || salaryStr.equals("0")) {
                    salaryStr = "面议";
                }
                ((ItemViewHolder) holder).salary.setText(salaryStr);

                // Loads the company logo with a crossfade, showing the default company icon while
                // it loads and when loading fails.
                Glide.with(mContext).load(position_item.getCompany_logo()).centerCrop().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).error(R.drawable.icon_company_head_default).placeholder(R.drawable.icon_company_head_default).into(((ItemViewHolder) holder).ivLogo);

                String workArea = position_item.getJob_area();//位置
                String workPlace = position_item.getWork_place();//位置
                String positionInfoContent = "";
                // Uses the work place when it is non-empty and otherwise falls back to the job
                // area, even if the area is empty as well.
                if (!StringUtils.isEmpty(workPlace)) {
                    positionInfoContent = workPlace;
                } else {
                    positionInfoContent = workArea;
                }
                ((ItemViewHolder) holder).txt_position_info.setText(positionInfoContent);

                // Experience, education, room/board and company size all follow one rule: when
                // non-empty, show the text and make its l1 to l4 companion visible; otherwise
                // clear the text and hide the companion. The else branches matter because holders
                // are recycled and would otherwise keep an earlier row's values.
                String expInfoContent = position_item.getExp();
                if (!StringUtils.isEmpty(expInfoContent)) {
                    ((ItemViewHolder) holder).txt_position_exp.setText(expInfoContent);
                    ((ItemViewHolder) holder).txt_position_l1.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).txt_position_exp.setText("");
                    ((ItemViewHolder) holder).txt_position_l1.setVisibility(View.GONE);
                }
                String educationInfoContent = position_item.getEducation();
                if (!StringUtils.isEmpty(educationInfoContent)) {
                    ((ItemViewHolder) holder).txt_position_edu.setText(educationInfoContent);
                    ((ItemViewHolder) holder).txt_position_l2.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).txt_position_edu.setText("");
                    ((ItemViewHolder) holder).txt_position_l2.setVisibility(View.GONE);
                }

                String roomInfoContent = position_item.getRoom_board();
                if (!StringUtils.isEmpty(roomInfoContent)) {
                    ((ItemViewHolder) holder).txt_position_room.setText(roomInfoContent);
                    ((ItemViewHolder) holder).txt_position_l3.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).txt_position_room.setText("");
                    ((ItemViewHolder) holder).txt_position_l3.setVisibility(View.GONE);
                }
                // Industry text is set without a check; a null value shows as empty text.
                String industryInfo = position_item.getIndustry_star();
                ((ItemViewHolder) holder).tv_company_info.setText(industryInfo);
                String companySizeInfo = position_item.getCompany_size();
                if (!StringUtils.isEmpty(companySizeInfo)) {
                    ((ItemViewHolder) holder).tv_company_size.setText(position_item.getCompany_size());
                    ((ItemViewHolder) holder).txt_position_l4.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).tv_company_size.setText("");
                    ((ItemViewHolder) holder).txt_position_l4.setVisibility(View.GONE);
                }

                // The hot badge shows only when is_urgent is exactly "1". Null or any other value
                // hides it.
                if (position_item.getIs_urgent() != null) {
                    if (position_item.getIs_urgent().equals("1")) {
                        ((ItemViewHolder) holder).ivHot.setVisibility(View.VISIBLE);
                    } else {
                        ((ItemViewHolder) holder).ivHot.setVisibility(View.GONE);
                    }
                } else {
                    ((ItemViewHolder) holder).ivHot.setVisibility(View.GONE);
                }
                // Captured by the click listener below. A new listener is set on every bind, so it
                // always refers to this row's current item.
                final String jobid = position_item.getJob_id();
                // A job counts as read if the item already says "1" or its id appears in the
                // stored comma-separated list. The && short-circuits, so that list is read only
                // for items not yet marked. Wrapping both sides in commas forces a whole-id match:
                // with the stored value "12,345", id "34" gives ",34,", which is not in
                // ",12,345,", while "345" does match. A match is written back into the item.
                boolean isRead = !"1".equals(position_item.getIs_read()) && ("," + UserInfoNewKeeper.getReadedJobsAndExpire(mContext) + ",").contains("," + jobid + ",");
                if (isRead) {
                    position_item.setIs_read("1");
                }
                // Read items dim their texts to 0.6 alpha and use the read title colour. The else
                // branch restores full alpha and the normal colour so a recycled holder does not
                // keep the dimmed look.
                if ("1".equals(position_item.getIs_read())) {
                    ((ItemViewHolder) holder).tv_company_info.setAlpha(0.6f);
                    ((ItemViewHolder) holder).txt_position_info.setAlpha(0.6f);
                    ((ItemViewHolder) holder).txt_position_exp.setAlpha(0.6f);
                    ((ItemViewHolder) holder).txt_position_edu.setAlpha(0.6f);
                    ((ItemViewHolder) holder).txt_position_room.setAlpha(0.6f);
                    ((ItemViewHolder) holder).tv_company_size.setAlpha(0.6f);
                    ((ItemViewHolder) holder).companyName.setAlpha(0.6f);
                    ((ItemViewHolder) holder).jobName.setAlpha(0.6f);
                    ((ItemViewHolder) holder).jobName.setTextColor(mContext.getResources().getColor(R.color.my_item_text_color));
                } else {
                    ((ItemViewHolder) holder).tv_company_info.setAlpha(1f);
                    ((ItemViewHolder) holder).txt_position_info.setAlpha(1f);
                    ((ItemViewHolder) holder).companyName.setAlpha(1f);
                    ((ItemViewHolder) holder).txt_position_exp.setAlpha(1f);
                    ((ItemViewHolder) holder).txt_position_edu.setAlpha(1f);
                    ((ItemViewHolder) holder).txt_position_room.setAlpha(1f);
                    ((ItemViewHolder) holder).tv_company_size.setAlpha(1f);
                    ((ItemViewHolder) holder).jobName.setAlpha(1f);
                    ((ItemViewHolder) holder).jobName.setTextColor(mContext.getResources().getColor(R.color.black_dark));
                }

                ((ItemViewHolder) holder).rlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsUtils.onEvent("职位详情页"
                                , AnalyticsUtils.params("类型", "首页"));
                        Intent inc = new Intent(mContext, NewPositionDetailActivity.class);

                        inc.putExtra("current_jobid", jobid);
                        inc.putExtra("mFromPager", 1);
                        Bundle bundle = new Bundle();
                        ArrayList<String> jobList = new ArrayList<>();
                        // Collects the ids of all job-type rows in list order, leaving out
                        // banners, so the detail screen can page between jobs.
                        for (int i = 0; i < datas.size(); i++) {
                            if ("0".equals(datas.get(i).getType())) {
                                jobList.add(datas.get(i).getJob_id());
                            }
                        }

                        bundle.putSerializable("mJobList", jobList);
                        // mSelectorPos is this job's index in jobList; if indexOf returns -1 it is
                        // clamped to 0.
                        inc.putExtra("mSelectorPos", Math.max(0, jobList.indexOf(jobid))).putExtras(bundle);

                        // Marks the item read only when a user ticket is stored. No notify is
                        // issued here, so the dimmed style appears on this row's next bind.
                        String mcard = UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
                        if (!StringUtils.isEmpty(mcard)) {
                            position_item.setIs_read("1");
                        }

                        ((Activity) mContext).startActivityForResult(inc, 6019);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });
            } else {
                ((ItemViewHolder) holder).rlContent.setVisibility(View.GONE);
                ((ItemViewHolder) holder).ivBanner.setVisibility(View.VISIBLE);
                // With no banner data, neither the image nor the click listener is set on this
                // bind.
                final BannerData bannerData = position_item.getBanner();
                if (bannerData != null) {
                    Glide.with(mContext)
                            .load(bannerData.getImage())
                            .fitCenter()
                            .into(((ItemViewHolder) holder).ivBanner);

                    ((ItemViewHolder) holder).ivBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bannerClick(bannerData);
                        }
                    });
                }
            }
        } else if (holder instanceof FootViewHolder) {
            // Reads isLoading at bind time, so the footer reflects the flag as it was when the
            // footer row was last bound.
            if (isLoading) {
                ((FootViewHolder) holder).footer_no_more.setVisibility(View.GONE);
                ((FootViewHolder) holder).ll_loading.setVisibility(View.VISIBLE);
            } else {
                ((FootViewHolder) holder).footer_no_more.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).ll_loading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Routes a banner tap by its action string. "1" opens the uri in AdverPageActivity, "2" opens
     * company detail, "3" opens single-position detail, "6" opens an H5 page with share fields,
     * and "7" opens login or resume editing. A null banner, an empty action or an unknown code
     * does nothing. Any exception while building or starting the intent is caught and shown as a
     * toast.
     */
    private void bannerClick(BannerData banner) {
        if (banner != null) {
            String action = banner.getAction();
            if (!TextUtils.isEmpty(action)) {
                try {
                    if (action.equals("1")) {

                        Intent adurl = new Intent(mContext, AdverPageActivity.class);
                        adurl.putExtra("url", banner.getUri());
                        ((Activity) mContext).startActivity(adurl);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    } else {

                        // The remaining codes are tested with separate ifs. Each tap starts at
                        // most one screen, because the action can equal only one of them.
                        if (action.equals("2")) {
                            Intent Zhi = new Intent(mContext, SingleCompanyDetailActivity.class);
                            Zhi.putExtra("CID", banner.getC_userid());
                            Zhi.putExtra("showpagePositon", false);
                            Zhi.putExtra("showOtherPosition", false);
                            ((Activity) mContext).startActivity(Zhi);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        if (action.equals("3")) {
                            Intent Zhi = new Intent(mContext, SinglePositionDetailActivity.class);
                            Zhi.putExtra("JOBID", banner.getJob_id());
                            Zhi.putExtra("showOtherPosition", false);
                            ((Activity) mContext).startActivity(Zhi);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        if (action.equals("6")) {
                            Intent Zhi = new Intent(mContext, H5CallBackAppActivity.class);
                            Zhi.putExtra("url", banner.getUri());
                            Zhi.putExtra("share_url", banner.getShare_url());
                            Zhi.putExtra("title", banner.getTitle());
                            Zhi.putExtra("share_title", banner.getShare_title());
                            Zhi.putExtra("share_description", banner.getShare_description());
                            ((Activity) mContext).startActivity(Zhi);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        // Without a stored user ticket this opens WXEntryActivity for a result,
                        // sliding in from the bottom. Otherwise it goes straight to
                        // EditResumeActivity.
                        if (action.equals("7")) {
                            String mcard = UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
                            if (StringUtils.isEmpty(mcard)) {
                                // not logged in: open login first
                                Intent intent = new Intent();
                                intent.setClass(mContext, WXEntryActivity.class);
                                ((Activity) mContext).startActivityForResult(intent, 1983);
                                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
                            } else {
                                Intent adurl = new Intent(mContext, EditResumeActivity.class);
                                ((Activity) mContext).startActivity(adurl);
                                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }
                    }
                } catch (Exception e) {
                    T.showCustomToast(mContext, 0, "没有找到浏览器！", 0);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so the footer is hidden as well. Otherwise the count
        // is size+1: 10 jobs give 11 rows, with the footer at position 10.
        return datas != null && datas.size() != 0 ? datas.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 10 items, position 10 is TYPE_FOOTER and
        // positions 0 to 9 are TYPE_ITEM.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Callback for tap and long-press on a row; the adapter stores one through
     * setOnItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_position_name)
        TextView jobName;
        @BindView(R.id.top_view)
        View topView;
        @BindView(R.id.bottom_view)
        View bottomView;
        @BindView(R.id.txt_position_company)
        TextView companyName;
        @BindView(R.id.txt_position_date)
        TextView date;
        @BindView(R.id.txt_position_salary)
        TextView salary;

        @BindView(R.id.txt_position_info)
        TextView txt_position_info;
        @BindView(R.id.txt_position_exp)
        TextView txt_position_exp;
        @BindView(R.id.txt_position_edu)
        TextView txt_position_edu;
        @BindView(R.id.txt_position_room)
        TextView txt_position_room;
        @BindView(R.id.tv_company_size)
        TextView tv_company_size;
        @BindView(R.id.txt_position_l1)
        TextView txt_position_l1;
        @BindView(R.id.txt_position_l2)
        TextView txt_position_l2;
        @BindView(R.id.txt_position_l3)
        TextView txt_position_l3;
        @BindView(R.id.txt_position_l4)
        TextView txt_position_l4;
        @BindView(R.id.tv_company_info)
        TextView tv_company_info;

        @BindView(R.id.iv_image_hot)
        ImageView ivHot;
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.rela_content)
        RelativeLayout rlContent;
        @BindView(R.id.rl_company)
        RelativeLayout rlCompany;
        @BindView(R.id.iv_banner)
        ImageView ivBanner;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holds the footer's loading row and no-more label, filled by ButterKnife.bind from
     * pull_to_load_footer.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_loading)
        LinearLayout ll_loading;
        @BindView(R.id.footer_no_more)
        TextView footer_no_more;

        public FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
