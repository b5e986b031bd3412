/*
 * Renders job rows for list screens and routes taps to job detail pages. convert chooses divider
 * and banner visibility from the row's recommend flag and the adapter flags, and it fills job
 * fields only for rows of type "0". It dims rows whose job was already read, checking the local
 * read list when the item is not yet marked. The setters must run before rows bind, since convert
 * and the click handler read their flags and the search map. A tap opens either a single-job page
 * or a pager over every type "0" job in the current data, passing the tapped job's place in that
 * list.
 */
package zjdf.galrevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.galrevo.R;
import zjdf.galrevo.activity.search.NewPositionDetailActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.entity.ZtjBaseStrKeyValueEntity;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.StringUtils;
import job.utils.TagViewUtils;
import zjdf.galrevo.widget.SWImageView;
import zjdf.galrevo.widget.SerMap;
import zjdf.galrevo.adapterNew.CommonViewHolder;

public class BasePositionListViewAdapter extends AbsAdapter<RecommPosition> {
	/**
	 * Never null: it starts empty and setSearchMap ignores null, so the click handler can always
	 * wrap it.
	 */
	private Map<String, Object> searchMap = new HashMap<>();
	/**
	 * Kept to choose the detail screen on tap: the other-positions layout goes to the single-job
	 * page.
	 */
	private  int layoutId;
	/**
	 * Set by setShowView; for non-recommended rows it hides the top divider and, unless isJobOther
	 * is set, the company area.
	 */
	private boolean flag =false;
	private boolean isWorkRec=false;
	private boolean isAttention=false;
	private boolean isJobOther=false;

	public BasePositionListViewAdapter(Context context, int layoutId, List<RecommPosition> datas) {
		super(context, layoutId, datas);
		this.layoutId =layoutId;
	}


	/**
	 * A recommended row gets a 50 dp, full-width header holding the remark layout; otherwise the
	 * header is emptied and shrunk to 6 dp with its width kept. The cast requires the header's
	 * parent to be a LinearLayout.
	 */
	private void showRecommendPositionRemarkText(RelativeLayout remarkLayout, boolean isRecommend){
		if(remarkLayout==null){
			return;
		}
		remarkLayout.removeAllViews();
		if(isRecommend){
			LinearLayout.LayoutParams remarkLayoutParam = (LinearLayout.LayoutParams)remarkLayout.getLayoutParams();
			remarkLayoutParam.height = DisplayUtils.dip2px(mContext,50);
			remarkLayoutParam.width = -1;
			remarkLayout.setGravity(Gravity.CENTER);
			View view = LayoutInflater.from(mContext).inflate(R.layout.layout_position_list_item_for_recommend_remark,null);
			remarkLayout.setLayoutParams(remarkLayoutParam);
			remarkLayout.addView(view);
		}
		else{
			LinearLayout.LayoutParams remarkLayoutParam = (LinearLayout.LayoutParams)remarkLayout.getLayoutParams();
			remarkLayoutParam.height = DisplayUtils.dip2px(mContext,6);
			remarkLayout.setLayoutParams(remarkLayoutParam);
		}
	}
	private void showCompanyTag(TextView view, List<ZtjBaseStrKeyValueEntity> list){
		if(view==null){
			return;
		}
		// Only the first tag is shown; a null or empty list hides the view.
		if(list==null||list.size()==0){
			view.setVisibility(View.GONE);
			return;
		}
		String key = list.get(0).getmKey();
		String value = list.get(0).getmValue();
		TagViewUtils.showTag(mContext,view,key,value);
	}


    public void setShowView(boolean b) {
        this.flag = b;
    }

    public void setIsWorkRec(boolean b) {
        this.isWorkRec=b;
    }
    //从关注或者搜索过来时需要跳转选中当前页面
    public void setIsAttention(boolean b){
    	this.isAttention=b;
	}
    //是否是其他职位推荐
    public void setJobOther(boolean isJobOther){
    	this.isJobOther = isJobOther;
	}
	//设置搜索内容
    public void setSearchMap(Map<String, Object> map) {
        if (map != null) {
            this.searchMap = map;
        }
    }

    @Override
    public void convert(CommonViewHolder helper, final RecommPosition item, final int position) {

		// For rows without a recommend flag the first matching case wins: the first row of a
		// work-recommend list, then setShowView mode, then the default of top divider only. Rows
		// with any recommend flag show both dividers.
		if(TextUtils.isEmpty(item.getIsRecommend())){//非推荐内容
			if(isWorkRec&&position==0){
				helper.setVisible(R.id.top_view, View.GONE);
				helper.setVisible(R.id.bottom_view, View.VISIBLE);
			}else if(flag){
				//首页推荐不显示横线
				helper.setVisible(R.id.top_view, View.GONE);
				helper.setVisible(R.id.bottom_view, View.VISIBLE);
				//非其他职位推荐时隐藏公司区域
				if(!isJobOther)
				helper.setVisible(R.id.rl_company, View.GONE);
			}else{
				helper.setVisible(R.id.top_view, View.VISIBLE);
				helper.setVisible(R.id.bottom_view, View.GONE);
			}
		}
		else{
			helper.setVisible(R.id.top_view, View.VISIBLE);
			helper.setVisible(R.id.bottom_view, View.VISIBLE);
		}
		//显示顶部区域，是否推荐；
		showRecommendPositionRemarkText((RelativeLayout)helper.getView(R.id.top_view),"2".equals(item.getIsRecommend()));

		helper.setVisible(R.id.tv_company_ops_adv, "1".equals(item.getIs_ops())?View.VISIBLE:View.GONE);

        // Runs after the divider choice above, so it overrides that choice for the first row.
        if (isAttention&&position==0) {//关注过来第一个取消横线
            helper.setVisible(R.id.top_view, View.GONE);
        }
        // Rows of any other type show no content and skip all the binding and click setup below.
        if(!"0".equals(item.getType())){
        	helper.setVisible(R.id.rela_content, View.GONE);
        }
        if("0".equals(item.getType())){
        	helper.setVisible(R.id.rela_content, View.VISIBLE);
            helper.setText(R.id.txt_position_name, item.getJob_name());
            helper.setText(R.id.txt_position_company, item.getCompany_name());
			//显示公司标签
			showCompanyTag((TextView) helper.getView(R.id.txt_position_company_labes),item.getCompany_tag());
            String company_name = item.getUpdate_time();
            if (company_name != null) {
                helper.setText(R.id.txt_position_date, company_name);
            }
            String salary = item.getSalary();
            // Empty, "0-0" and "0" salaries are all shown as negotiable.
            if (StringUtils.isEmpty(salary) || salary.equals("0-0") || salary.equals("0")) {
                salary="面议";
            }
            helper.setText(R.id.txt_position_salary, salary);
            // An IllegalArgumentException from Glide is printed, and the rest of the row still
            // binds.
            try{
                Glide
                        .with(mContext)
						.asBitmap()
                        .load(item.getCompany_logo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.icon_company_logo_rectangle_default)
                                .error(R.drawable.icon_company_logo_rectangle_default))
                        .into((SWImageView) helper.getView(R.id.iv_logo));
            } catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

            if (!StringUtils.isEmpty(item.getWork_place())) {
                helper.setText(R.id.txt_position_info,
                        item.getWork_place());
                helper.setVisible(R.id.txt_position_info, true);
            } else {
                helper.setText(R.id.txt_position_info, "");
                helper.setVisible(R.id.txt_position_info, false);
            }

            if (!StringUtils.isEmpty(item.getExp())) {
                helper.setText(R.id.txt_position_exp,item.getExp());
                helper.setVisible(R.id.txt_position_exp, true);
            } else {
                helper.setText(R.id.txt_position_exp, "");
                helper.setVisible(R.id.txt_position_exp, false);
            }

            if (!StringUtils.isEmpty(item.getEducation())) {
                helper.setText(R.id.txt_position_edu, item.getEducation());
                helper.setVisible(R.id.txt_position_edu, true);
            } else {
                helper.setText(R.id.txt_position_edu, "");
                helper.setVisible(R.id.txt_position_edu, false);
            }

            if (!StringUtils.isEmpty(item.getRoom_board())) {
                helper.setText(R.id.txt_position_room, item.getRoom_board());
                helper.setVisible(R.id.txt_position_room, true);
            } else {
                helper.setText(R.id.txt_position_room, "");
                helper.setVisible(R.id.txt_position_room, false);
            }

            helper.setText(R.id.tv_company_info, item.getIndustry_star());
            helper.setText(R.id.tv_company_size, item.getCompany_size());

			// The fourth line shows only when both industry and company size are present.
			helper.setVisible(R.id.txt_position_l4,!TextUtils.isEmpty(item.getIndustry_star())&&!TextUtils.isEmpty(item.getCompany_size())?View.VISIBLE:View.GONE);
            int visibility = View.GONE;
            // A null value, or any value other than "1", hides the urgent icon.
            if (item.getIs_urgent() != null) {
                visibility = (item.getIs_urgent().equals("1")) ? View.VISIBLE
                        : View.GONE;
            }
			helper.setVisible(R.id.iv_image_hot, visibility);


            final String jobid = item.getJob_id();
            /**
             * jobid 是否在本地
             */
            if(!"1".equals(item.getIs_read())){
                // Wrapping both sides in commas makes the search match whole ids: a stored
                // "12,345" becomes ",12,345,", so job 345 is found but job 34 or 45 is not. A hit
                // is written back to the item, so later binds skip this lookup.
                if (("," + UserInfoNewKeeper.getReadedJobsAndExpire(mContext) + ",").contains("," + jobid + ",")) {
                    item.setIs_read("1");
                }
            }
            if("1".equals(item.getIs_read())){
				// Both branches set the same four alphas and the name color, so no look is left
				// over from a row's earlier item; read rows drop to 0.6.
				helper.setAlpha(R.id.tv_company_info, 0.6f);
				helper.setAlpha(R.id.txt_position_company, 0.6f);
				helper.setAlpha(R.id.tv_company_size, 0.6f);
				helper.setAlpha(R.id.txt_position_name, 0.6f);
				helper.setTextColor(R.id.txt_position_name,  mContext.getResources().getColor(R.color.my_item_text_color));
            }
            else{
				helper.setAlpha(R.id.tv_company_info, 1f);
				helper.setAlpha(R.id.txt_position_company, 1f);
				helper.setAlpha(R.id.tv_company_size,1f);
				helper.setAlpha(R.id.txt_position_name,1f);
				helper.setTextColor(R.id.txt_position_name,mContext.getResources().getColor(R.color.black_dark));
            }

			helper.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The item is marked read only when a user ticket is stored, and the dimming
					// appears on its next bind.
					if (!StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(mContext,UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
						item.setIs_read("1");
                    }
                    Intent intent = new Intent();
                    // Both branches use request code 6017 and need mContext to be an Activity.
                    if (layoutId==R.layout.layout_position_other_list_item) {
                        AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("类型", isJobOther?"职位详情-其他职位推荐":"企业介绍-其他职位推荐"));
                        intent.setClass(mContext,	SinglePositionDetailActivity.class);
                        intent.putExtra("JOBID", jobid);
                        ((Activity)mContext).startActivityForResult(intent, 6017);
                        ((Activity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }else{
                        AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("类型", isAttention?"关注企业的职位":"职位列表"));
                        intent.setClass(mContext,NewPositionDetailActivity.class);
                        // mFromPager is 0 for work-recommend lists and 2 otherwise.
                        intent.putExtra("mFromPager", isWorkRec ? 0 : 2);
						SerMap serMap = new SerMap();
						serMap.setMap(searchMap);
						Bundle bundle = new Bundle();
						// currPos is the tapped job's index among type "0" rows only, not in
						// mDatas. For types 0,1,0,0 with the third row tapped, jobIds holds the
						// ids of rows 0, 2 and 3, and currPos is 1. If the id repeats, the last
						// match wins; if it is missing, currPos stays 0.
						int currPos = 0;
						ArrayList<String> jobIds = new ArrayList<>();
						for(int i=0;i<mDatas.size();i++){
							if("0".equals(mDatas.get(i).getType())){
								if(jobid.equals(mDatas.get(i).getJob_id())){
									currPos = jobIds.size();
								}
								jobIds.add(mDatas.get(i).getJob_id());
							}
						}
						intent.putExtra("mSelectorPos", currPos);
						bundle.putSerializable("mJobList", jobIds);
						bundle.putSerializable("searchMap", serMap);
						intent.putExtras(bundle);
						((Activity)mContext).startActivityForResult(intent, 6017);
						((Activity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				}
			});

        }
    }
}
