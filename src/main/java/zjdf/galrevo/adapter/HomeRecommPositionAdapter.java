/*
 * Binds the home recommendation list, where each RecommPosition row is either a job card (type
 * "0") or a banner image; a card's taps go to a position detail screen and a banner's taps go
 * through bannerClick. The setter flags and the layout id given to the constructor decide which
 * divider view a row shows, whether the company line is hidden, and which detail activity a card
 * opens. A card is drawn dimmed when its is_read flag is "1" or when its job id is in the stored
 * comma-separated list of read jobs. Banner clicks branch on the banner's action code to open a
 * web page, company, position, H5 page, or a login or resume screen.
 */
package zjdf.galrevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import zjdf.galrevo.widget.SerMap;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.wxapi.WXEntryActivity;
import zjdf.galrevo.adapterNew.CommonViewHolder;

/**
 * 首页推荐
 */
public class HomeRecommPositionAdapter extends AbsAdapter<RecommPosition> {

    /**
     * Kept so a click can tell which layout the rows were built from. Rows from
     * layout_position_other_list_item open SinglePositionDetailActivity; any other layout opens
     * NewPositionDetailActivity.
     */
    private int layoutId = 0;

    /**
     * When set, rows show bottom_view instead of top_view and also hide the company line unless
     * isJobOther is set; a work-recommendation first row is handled before this flag is checked.
     */
    private boolean flag=false;
    /**
     * Gives the first row the bottom divider, and makes card clicks send mFromPager 0 instead of
     * 2.
     */
    private boolean isWorkRec= false;
    /**
     * Hides top_view on the first row only, applied after the divider choice so it overrides it.
     */
    private boolean isSubscribe=false;
    /**
     * Keeps rl_company visible under the flag mode and picks the analytics label sent on a click.
     */
    private boolean isJobOther=false;

    /**
     * A null map is ignored, so the previous map stays, starting as an empty HashMap; the map is
     * wrapped in a SerMap and sent with each card click that opens NewPositionDetailActivity.
     */
    public void setSearchMap(Map<String, Object> searchMap) {
        if(searchMap!=null) {
            this.searchMap = searchMap;
        }
    }

    private Map<String, Object> searchMap= new HashMap<>();

    public void setIsSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setShowView(boolean flag) {
        this.flag = flag;
    }

    public void setJobOther(boolean jobOther) {
        isJobOther = jobOther;
    }

    public void setIsWorkRec(boolean workRec) {
        isWorkRec = workRec;
    }

    /**
     * The layout id is stored as well as passed up because card clicks compare it against
     * layout_position_other_list_item.
     */
    public HomeRecommPositionAdapter(Context context, int layoutId, List<RecommPosition> datas) {
        super(context, layoutId, datas);
        this.layoutId = layoutId;
    }

    @Override
    public void convert(CommonViewHolder holder, final RecommPosition recommPosition, int i) {
        // Both divider views are set in every branch because rows are reused and could still hold
        // the last binding's visibility; the work-recommendation first row is checked before the
        // flag.
        if (isWorkRec && i == 0){
            holder.setVisible(R.id.top_view,View.GONE);
            holder.setVisible(R.id.bottom_view,View.VISIBLE);
        }else if (flag){
            holder.setVisible(R.id.top_view,View.GONE);
            holder.setVisible(R.id.bottom_view,View.VISIBLE);

            if (!isJobOther){
                holder.setVisible(R.id.rl_company,View.GONE);//公司名字隐藏起来
            }
        }else{
            holder.setVisible(R.id.top_view,View.VISIBLE);
            holder.setVisible(R.id.bottom_view,View.GONE);
        }

        // Runs after the divider choice, so on the first row of a subscription list top_view stays
        // hidden whatever branch ran above.
        if (isSubscribe && i==0){
            holder.setVisible(R.id.top_view,View.GONE);
        }

        // Only the exact string "0" gives a job card; any other type, null included, is shown as a
        // banner.
        if ("0".equals(recommPosition.getType())) {
            holder.setVisible(R.id.rela_content, View.VISIBLE);
            holder.setVisible(R.id.iv_banner, View.GONE);

            holder.setText(R.id.txt_position_name, recommPosition.getJob_name());
            holder.setText(R.id.txt_position_company, recommPosition.getCompany_name());
            String updateTime = recommPosition.getUpdate_time();
            if (updateTime != null)
                holder.setText(R.id.txt_position_date, updateTime);
            else
                holder.setText(R.id.txt_position_date, "");
            String salary = recommPosition.getSalary();
            // An empty salary, "0-0" or "0" is replaced by the text "面议"; a value such as
            // "3000-5000" is shown as is.
            holder.setText(R.id.txt_position_salary, StringUtils.isEmpty(salary) || salary.equals("0-0") || salary.equals("0") ? "面议" : salary);

            ImageView imageView = (ImageView) holder.getView(R.id.iv_logo);
            // The default company head drawable is shown while the logo loads and also if loading
            // fails.
            Glide.with(mContext).load(recommPosition.getCompany_logo()).centerCrop().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).error(R.drawable.icon_company_head_default)
                    .placeholder(R.drawable.icon_company_head_default)
                    .into(imageView);

            // The work place is shown, falling back to the job area when it is empty.
            holder.setText(R.id.txt_position_info, StringUtils.isEmpty(recommPosition.getWork_place()) ? recommPosition.getJob_area() : recommPosition.getWork_place());

            // Each optional field clears its text and hides its separator view when empty, so a
            // reused row does not keep a separator or value from an earlier item; the same pattern
            // follows for education, room and board, and company size.
            if (!StringUtils.isEmpty(recommPosition.getExp())) {
                holder.setText(R.id.txt_position_exp, recommPosition.getExp());
                holder.setVisible(R.id.txt_position_l1, true);
            } else {
                holder.setText(R.id.txt_position_exp, "");
                holder.setVisible(R.id.txt_position_l1, false);
            }

            if (!StringUtils.isEmpty(recommPosition.getEducation())) {
                holder.setText(R.id.txt_position_edu, recommPosition.getEducation());
                holder.setVisible(R.id.txt_position_l2, true);
            } else {
                holder.setText(R.id.txt_position_edu, "");
                holder.setVisible(R.id.txt_position_l2, false);
            }

            if (!StringUtils.isEmpty(recommPosition.getRoom_board())) {
                holder.setText(R.id.txt_position_room, recommPosition.getRoom_board());
                holder.setVisible(R.id.txt_position_l3, true);
            } else {
                holder.setText(R.id.txt_position_room, "");
                holder.setVisible(R.id.txt_position_l3, false);
            }

            holder.setText(R.id.tv_company_info, recommPosition.getIndustry_star());
            if (!StringUtils.isEmpty(recommPosition.getCompany_size())) {
                holder.setText(R.id.tv_company_size, recommPosition.getCompany_size());
                holder.setVisible(R.id.txt_position_l4, true);
            } else {
                holder.setText(R.id.tv_company_size, "");
                holder.setVisible(R.id.txt_position_l4, false);
            }

            // The urgent marker shows only when is_urgent is exactly "1"; null or any other value
            // hides it.
            if (recommPosition.getIs_urgent() != null) {
                holder.setVisible(R.id.iv_image_hot, recommPosition.getIs_urgent().equals("1") ? View.VISIBLE : View.GONE);
            } else {
                holder.setVisible(R.id.iv_image_hot, View.GONE);
            }

            // If the item is not yet marked read, the stored read-id list is searched with commas
            // around both sides so only whole ids match: for stored "12,345" the text ",12,345,"
            // contains ",345," but not ",34,". A match sets is_read on the model, so the lookup is
            // skipped on later binds.
            final String jobid = recommPosition.getJob_id();
            if (!"1".equals(recommPosition.getIs_read())) {
                String readIDs = UserInfoNewKeeper.getReadedJobsAndExpire(mContext);
                if (("," + readIDs + ",").contains("," + jobid + ",")) {
                    recommPosition.setIs_read("1");
                }
            }
            // Read cards get alpha 0.6 and a lighter name colour; unread cards are set back to
            // alpha 1.0 and the dark colour because a reused row may have been dimmed.
            if ("1".equals(recommPosition.getIs_read())) {
                holder.setAlpha(R.id.tv_company_info, 0.6f);
                holder.setAlpha(R.id.txt_position_info, 0.6f);
                holder.setAlpha(R.id.txt_position_exp, 0.6f);
                holder.setAlpha(R.id.txt_position_edu, 0.6f);
                holder.setAlpha(R.id.txt_position_room, 0.6f);
                holder.setAlpha(R.id.txt_position_company, 0.6f);
                holder.setAlpha(R.id.tv_company_size, 0.6f);
                holder.setAlpha(R.id.txt_position_name, 0.6f);
                holder.setTextColor(R.id.txt_position_name,mContext.getResources().getColor(R.color.my_item_text_color));
            } else {
                holder.setAlpha(R.id.tv_company_info, 1.0f);
                holder.setAlpha(R.id.txt_position_info, 1.0f);
                holder.setAlpha(R.id.txt_position_exp, 1.0f);
                holder.setAlpha(R.id.txt_position_edu, 1.0f);
                holder.setAlpha(R.id.txt_position_room, 1.0f);
                holder.setAlpha(R.id.txt_position_company, 1.0f);
                holder.setAlpha(R.id.tv_company_size, 1.0f);
                holder.setAlpha(R.id.txt_position_name, 1.0f);
                holder.setTextColor(R.id.txt_position_name,mContext.getResources().getColor(R.color.black_dark));
            }

            // Every card tap records an analytics event and starts the detail screen with
            // startActivityForResult, which needs mContext to be an Activity.
            holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Rows built from layout_position_other_list_item open the single-position
                    // screen with only the job id; every other layout opens the pager-style detail
                    // screen with the whole job list.
                    if (layoutId == R.layout.layout_position_other_list_item) {
                        MobclickAgent.onEvent(mContext,"onJobOtherJobEvent");
                        if (isJobOther){
                            AnalyticsUtils.track("职位详情页",AnalyticsUtils.buildProperties("类型","职位详情-其他职位推荐"));
                        }else {
                            AnalyticsUtils.track("职位详情页",AnalyticsUtils.buildProperties("类型","企业介绍-其他职位推荐"));
                        }

                        intent.setClass(mContext, SinglePositionDetailActivity.class);
                        intent.putExtra("JOBID", jobid);
                    } else {
                        AnalyticsUtils.track("职位详情页",AnalyticsUtils.buildProperties("类型","职位列表"));
                        // mFromPager is 0 in work-recommendation mode and 2 otherwise.
                        if (isWorkRec){
                            intent.putExtra("mFromPager", 0);
                        }else{
                            intent.putExtra("mFromPager", 2);
                        }
                        intent.setClass(mContext, NewPositionDetailActivity.class);
                        SerMap serMap = new SerMap();
                        serMap.setMap(searchMap);
                        intent.putExtra("current_jobid", jobid);
                        Bundle bundle = new Bundle();
                        // Only type "0" items go into the list, so banners are left out, and
                        // mSelectorPos is the clicked job's index in that filtered list. For [job
                        // A, banner, job B], tapping B gives list [A, B] and position 1; if the id
                        // is not found, indexOf returns -1 and Math.max makes it 0.
                        ArrayList<String> jobList = new ArrayList<>();
                        for (int i = 0; i < mDatas.size(); i++) {
                            if ("0".equals(mDatas.get(i).getType())) {
                                jobList.add(mDatas.get(i).getJob_id());
                            }
                        }
                        bundle.putSerializable("mJobList", jobList);//只保留职位条目
                        bundle.putSerializable("searchMap", serMap);
                        intent.putExtra("mSelectorPos", Math.max(0, jobList.indexOf(jobid))).putExtras(bundle);

                    }

                    // The item is marked read locally only when a user ticket is stored; there is
                    // no notify here, so the dimming shows on the next bind of the row.
                    String user_id = UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
                    if (!StringUtils.isEmpty(user_id)) {
                        recommPosition.setIs_read("1");
                    }
                    ((Activity) mContext).startActivityForResult(intent, 6017);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        } else {
            holder.setVisible(R.id.rela_content, View.GONE);
            holder.setVisible(R.id.iv_banner, View.VISIBLE);

            // With no banner data the image view is shown empty, with its image and click
            // listener cleared in this bind.
            final BannerData bannerData = recommPosition.getBanner();
            // A banner row binds its image with fitCenter and routes taps to bannerClick with the
            // same BannerData.
            if (bannerData != null) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_banner);
                Glide.with(mContext).load(bannerData.getImage())
                        .fitCenter()
                        .into(imageView);

                holder.setOnClickListener(R.id.iv_banner, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bannerClick(bannerData);
                    }
                });
            } else {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_banner);
                Glide.with(mContext).clear(imageView);
                imageView.setOnClickListener(null);
            }
        }
    }


    /**
     * Banner 点击事件
     */
    private void bannerClick(BannerData bannerData) {
        // A null banner or an empty action does nothing, and an action code other than "1", "2",
        // "3", "6" or "7" also leaves the tap with no effect; each handled code starts an activity
        // through mContext cast to Activity.
        if (bannerData != null) {
            String action = bannerData.getAction();
            if (!TextUtils.isEmpty(action)) {
                // Any exception thrown while building or starting an intent here is caught and
                // shown as a toast instead of escaping the click.
                try {
                    if (action.equals("1")) {
                        // 网页链接
                        Intent intent = new Intent(mContext, AdverPageActivity.class);
                        intent.putExtra("url", bannerData.getUri());
                        ((Activity) mContext).startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        // The checks for codes 2, 3, 6 and 7 are separate ifs, but the codes are
                        // distinct strings, so at most one of them runs.
                        if (action.equals("2")) {
                            // 企业
                            Intent intent = new Intent(mContext, SingleCompanyDetailActivity.class);
                            intent.putExtra("CID", bannerData.getC_userid());
                            // The company screen is opened with both of these display flags turned
                            // off.
                            intent.putExtra("showpagePositon", false);
                            intent.putExtra("showOtherPosition", false);
                            ((Activity) mContext).startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        if (action.equals("3")) {
                            // 职位
                            Intent intent = new Intent(mContext, SinglePositionDetailActivity.class);
                            intent.putExtra("JOBID", bannerData.getJob_id());
                            intent.putExtra("showOtherPosition", false);
                            ((Activity) mContext).startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        if (action.equals("6")) {
                            // H5活动
                            Intent intent = new Intent(mContext, H5CallBackAppActivity.class);
                            intent.putExtra("url", bannerData.getUri());
                            // The H5 page gets the address, title and sharing fields taken
                            // directly from the banner.
                            intent.putExtra("share_url",bannerData.getShare_url());
                            intent.putExtra("title",bannerData.getTitle());
                            intent.putExtra("share_title",bannerData.getShare_title());
                            intent.putExtra("share_description",bannerData.getShare_description());
                            ((Activity) mContext).startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        // With no stored user ticket, WXEntryActivity is started for a result and
                        // slides up from the bottom; with a ticket, EditResumeActivity opens with
                        // the side slide.
                        if (action.equals("7")){
                            // 完善简历
                            if(StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))){
                                Intent intent = new Intent();
                                intent.setClass(mContext, WXEntryActivity.class);
                                ((Activity)mContext).startActivityForResult(intent, 1983);
                                ((Activity)mContext).overridePendingTransition(
                                        R.anim.slide_in_bottom,R.anim.activity_stay);
                            }else {
                                Intent intent = new Intent(mContext, EditResumeActivity.class);
                               ((Activity) mContext).startActivity(intent);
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


}
