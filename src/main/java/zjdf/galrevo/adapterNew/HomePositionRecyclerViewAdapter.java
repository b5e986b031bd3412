/*
 * Backs a RecyclerView of job postings: one shared list of RecommPosition entries feeds every row,
 * each entry's type string picks the row kind (job, ad image or empty placeholder), and one extra
 * slot past the list holds a loading or no-more footer. Ads arrive asynchronously from
 * FeedAdManager; when they load, insertAdItems removes every entry whose type is not "0" and
 * inserts up to three ad entries at fixed indices. Clicking a job row opens a detail screen, and
 * an ad click goes to FeedAdManager, which calls back onAdItemClick to choose the screen. The list
 * type string changes row decoration, click target and tracking label.
 */
package zjdf.galrevo.adapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.feed.manager.FeedAdManager;
import joer.boge.advert.controller.IAdItemClickToNextListener;
import joer.boge.advert.tools.BaseAdEntity;

import app.galrevo.R;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEditActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeVideoActivity;
import zjdf.galrevo.activity.search.AdverPageActivity;
import zjdf.galrevo.activity.search.H5CallBackAppActivity;
import zjdf.galrevo.activity.search.NewPositionDetailActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.entity.ZtjBaseStrKeyValueEntity;
import zjdf.galrevo.login.OneKeyLogin;
import job.utils.AnalyticsUtils;
import job.utils.StringUtils;
import job.utils.TagViewUtils;

public class HomePositionRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdItemClickToNextListener {
    /**
     * Picks the footer's look while footerEnabled is true: true shows the loading bar, false shows
     * the no-more text; changed through setHasMore and read at the next footer bind.
     */
    private   boolean          hasMore = true;

    /**
     * Held by cast, not copied, so adds and removals here also change the caller's list; a List
     * that is not an ArrayList fails the cast with ClassCastException.
     */
    private ArrayList<RecommPosition> positions;
    private Context           context;
    public Activity activity;

    /**
     * Only the three-argument constructor moves it off "1"; onBindViewHolder and trackListClick
     * branch on "1" to "4".
     */
    private String             listType    = "1";          // 为2时是企业介绍页的其他职位推荐
    /**
     * When false the footer slot is still counted and bound, but both of its views are hidden.
     */
    private boolean footerEnabled = true;
    private FeedAdManager adManager;

    /**
     * Keeps listType at "1", creates the ad manager and requests ads at once; ad rows appear only
     * after the load callback runs insertAdItems.
     */
    public HomePositionRecyclerViewAdapter(List<RecommPosition> positions, Activity activity){
        this.positions = (ArrayList<RecommPosition>) positions;
        this.activity = activity;
        context = activity;
        adManager = new FeedAdManager(context);

        adManager.setOnAdLoadedListener(new FeedAdManager.OnAdLoadedListener() {
            @Override
            public void onAdLoaded() {
                insertAdItems();
            }
        });

        // loadAds later refreshes this same placement id.
        adManager.requestAds("2520190819112941746");
    }

    /**
     * Also removes ad entries; with an empty list the count becomes 0, so the footer disappears
     * too.
     */
    public void clearItems(){
        if(null != positions) {
            positions.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * New entries go after any ad entries already present; ads are not repositioned until
     * insertAdItems runs again. A null argument is ignored, but a null held list still triggers a
     * refresh.
     */
    public void addItems(List<RecommPosition> positions){
        if(positions == null){
            return;
        }
        if(null!=this.positions) {
            this.positions.addAll(positions);
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing after the three-argument constructor, which never creates the ad manager.
     */
    public void loadAds() {
        if (null == adManager) {
            return;
        }
        adManager.refreshAds("2520190819112941746");
    }

    public void enableFooter(){
        footerEnabled = true;
    }

    @Override
    public int getItemCount(){
        // An empty list yields 0 rows, so no footer; otherwise one slot is added for the footer.
        // Example: 10 entries give 11 rows, and row 10 is the footer.
        if(positions==null) return 0;
        return positions.size()==0?0:(positions.size() +  1);
    }

    /**
     * ADV_TYPE and EMPTY_TYPE equal the entry type strings "7" and "33" that getItemViewType
     * matches.
     */
    private static final int ITEM_TYPE = 0;
    private static final int FOOT_TYPE = 1;
    private static final int ADV_TYPE = 7;
    private static final int EMPTY_TYPE = 33;

    @Override
    public int getItemViewType(int position) {
        // The footer test must come first, because for the last slot positions.get(position) would
        // be past the end of the list.
        if ((position + 1) == getItemCount()) {
            return FOOT_TYPE;
        }else if("7".equals(positions.get(position).getType())){
            return ADV_TYPE;
        }else if("33".equals(positions.get(position).getType())){
            return EMPTY_TYPE;
        }
        // Any other type, "0" or null included, becomes a job row.
        return ITEM_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // Footer rows return early because they have no entry in the list; footerEnabled takes
        // precedence over hasMore.
        if (holder instanceof FootViewHolder) {
            //最后一行
            if(!footerEnabled){
                ((FootViewHolder) holder).footer_no_more.setVisibility(View.GONE);
                ((FootViewHolder) holder).ll_loading.setVisibility(View.GONE);
            }else if (hasMore) {//是否有更更多
                ((FootViewHolder) holder).footer_no_more.setVisibility(View.GONE);
                ((FootViewHolder) holder).ll_loading.setVisibility(View.VISIBLE);
            } else {
                ((FootViewHolder) holder).footer_no_more.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).ll_loading.setVisibility(View.GONE);
            }
            return;
        }

        // The index lies within the list here, since the footer is the only slot past its end.
        final RecommPosition position = positions.get(index);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).rlContent.setVisibility(View.VISIBLE);

            // job name
            String jobName = String.valueOf(Html.fromHtml("<font color='#333333'>" + position.getJob_name() + "<font />"));
            ((ItemViewHolder) holder).jobName.setText(jobName);
            //公司名称
            if (position.getCompany_name() != null)
                ((ItemViewHolder) holder).companyName.setText(position.getCompany_name().trim());
            else
                ((ItemViewHolder) holder).companyName.setText(position.getCompany_name());
            //运营投放广告
            if ("1".equals(position.getIs_ops())) {
                ((ItemViewHolder) holder).tv_company_ops_adv.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).tv_company_ops_adv.setVisibility(View.GONE);
            }
            // Only the first company tag is shown.
            showCompanyTag(((ItemViewHolder) holder).companyNameLabes,positions.get(index).getCompany_tag());

            //更新时间
            ((ItemViewHolder) holder).date.setText(position.getUpdate_time());
            //薪资
            String salary = position.getSalary();
            // An empty salary, "0-0" or "0" shows the negotiable label 面议; anything else, such as
            // "3000-5000", is shown as given.
            salary = StringUtils.isEmpty((CharSequence) salary) ? "面议" : (salary.equals("0-0")||salary.equals("0")?"面议":salary);
            ((ItemViewHolder) holder).salary.setText(salary);
            //公司Logo
            if (TextUtils.isEmpty(position.getCompany_logo())) {
                ((ItemViewHolder) holder).ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_company_logo_rectangle_default));
            } else {
                // The default logo is used both while loading and after a failed load.
                RequestOptions options = new RequestOptions().error(R.drawable.icon_company_logo_rectangle_default).placeholder(R.drawable.icon_company_logo_rectangle_default);
                Glide.with(context).load(position.getCompany_logo()).apply(options).into(((ItemViewHolder) holder).ivLogo);
            }
            //工作地点
            if(!TextUtils.isEmpty(position.getWork_place())){
                ((ItemViewHolder) holder).txt_position_info.setText(position.getWork_place());
                ((ItemViewHolder) holder).txt_position_info.setVisibility(View.VISIBLE);
            }else{
                ((ItemViewHolder) holder).txt_position_info.setText("");
                ((ItemViewHolder) holder).txt_position_info.setVisibility(View.GONE);
            }
            //经验
            if(!TextUtils.isEmpty(position.getExp())){
                ((ItemViewHolder) holder).txt_position_exp.setText(position.getExp());
                ((ItemViewHolder) holder).txt_position_exp.setVisibility(View.VISIBLE);
            }else{
                ((ItemViewHolder) holder).txt_position_exp.setText("");
                ((ItemViewHolder) holder).txt_position_exp.setVisibility(View.GONE);
            }
            //学历
            if(!StringUtils.isEmpty((CharSequence) position.getEducation())){
                ((ItemViewHolder) holder).txt_position_edu.setText(position.getEducation());
                ((ItemViewHolder) holder).txt_position_edu.setVisibility(View.VISIBLE);
            }else{
                ((ItemViewHolder) holder).txt_position_edu.setText("");
                ((ItemViewHolder) holder).txt_position_edu.setVisibility(View.GONE);
            }
            //食宿
            if(!StringUtils.isEmpty((CharSequence) position.getRoom_board())) {
                ((ItemViewHolder) holder).txt_position_room.setText(position.getRoom_board());
                ((ItemViewHolder) holder).txt_position_room.setVisibility(View.VISIBLE);
            }else{
                ((ItemViewHolder) holder).txt_position_room.setText("");
                ((ItemViewHolder) holder).txt_position_room.setVisibility(View.GONE);
            }
            //公司行业
            ((ItemViewHolder) holder).tv_company_info.setText(position.getIndustry_star());
            //公司规模
            ((ItemViewHolder) holder).tv_company_size.setText(position.getCompany_size());
            //行业或公司规模为空时不显示分割线
            if(TextUtils.isEmpty(position.getIndustry_star())||TextUtils.isEmpty(position.getCompany_size())){
                ((ItemViewHolder) holder).txt_position_l4.setVisibility(View.GONE);
            }else{
                ((ItemViewHolder) holder).txt_position_l4.setVisibility(View.VISIBLE);
            }

            // Only the exact value "1" shows the urgent icon; null or any other value hides it.
            if(position.getIs_urgent()!=null){
                ((ItemViewHolder) holder).ivHot.setVisibility(position.getIs_urgent().equals("1")?View.VISIBLE:View.GONE);
            }else{
                ((ItemViewHolder) holder).ivHot.setVisibility(View.GONE);
            }
            //已读的职位显示为灰色
            final String jobId = position.getJob_id();
            // Entries already flagged as read skip the lookup in the locally stored read job ids.
            if(!"1".equals(position.getIs_read())){
                // Both sides are wrapped in commas so only whole ids match: a stored "12,345"
                // becomes ",12,345,", which contains ",345," but not ",34,".
                if(("," + UserInfoNewKeeper.getReadedJobsAndExpire(context) + ",").contains("," + jobId + ",")){
                    // The flag is written into the entry itself, so later binds of this row skip
                    // the lookup.
                    position.setIs_read("1");
                }
            }
            // Runs on every bind because recycled holders keep the alpha and colour of their
            // previous row.
            bindReadState((ItemViewHolder) holder,position.getIs_read());

            //根据列表类型控制顶部、底部和公司栏的显示
            if ("2".equals(listType)) {
                ((ItemViewHolder) holder).topView.setVisibility(View.GONE);
                ((ItemViewHolder) holder).rlCompany.setVisibility(View.GONE);
                ((ItemViewHolder) holder).bottomView.setVisibility(View.VISIBLE);
            }
            // In the home list the top spacer shows above every row except the first.
            if ("1".equals(listType)) {
                ((ItemViewHolder) holder).rlCompany.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).topView.setVisibility(index > 0 ? View.VISIBLE : View.GONE);
                ((ItemViewHolder) holder).bottomView.setVisibility(View.GONE);
            }
            // For listType values outside "1" to "4" none of these three views are set in this
            // method, so they keep whatever a recycled holder last had.
            if("3".equals(listType)||"4".equals(listType)){
                ((ItemViewHolder) holder).rlCompany.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).topView.setVisibility(View.GONE);
                ((ItemViewHolder) holder).bottomView.setVisibility(View.VISIBLE);
            }
            // 条目
            ((ItemViewHolder) holder).rlContent.setOnClickListener(new View.OnClickListener() {
                // The entry and jobId are captured at bind time, so the click acts on the row as
                // it was bound.
                @Override
                public void onClick(View v){
                    //已登录时标记为已读
                    if(StringUtils.isEmpty((CharSequence) UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))){//未登录不做任何处理
                    }else{
                        // Only a logged-in user (non-empty ticket) marks the entry read; no
                        // refresh is requested, so the greyed look appears when the row is next
                        // bound.
                        position.setIs_read("1");
                    }
                    //统计点击
                    trackListClick();
                    // Company-page recommendations open the single-job screen with just this job
                    // id; every other list type opens the swipeable detail screen with the whole
                    // job list.
                    if("2".equals(listType)){
                        Intent intent = new Intent(context, SinglePositionDetailActivity.class);
                        intent.putExtra("JOBID", jobId);
                        ((Activity) context).startActivityForResult(intent, 6017);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }else{
                        Intent intent = new Intent(context, NewPositionDetailActivity.class);
                        intent.putExtra("mFromPager", 1);
                        Bundle bundle = new Bundle();
                        ArrayList<String> mJobList = new ArrayList<String>();
                        // pos becomes this job's index among the type "0" entries only, so ad and
                        // placeholder entries do not shift it. Example: entries [A, ad, B] and a
                        // click on B give mJobList [A, B] and pos 1. If the id is not found pos
                        // stays 0, and with duplicate ids the last match wins.
                        int pos = 0;
                        for(int i=0;i<positions.size();i++){
                            if("0".equals(positions.get(i).getType())){
                                if(jobId.equals(positions.get(i).getJob_id())){
                                    pos = mJobList.size();
                                }
                                mJobList.add(positions.get(i).getJob_id());
                            }
                        }
                        intent.putExtra("mSelectorPos", pos);
                        bundle.putSerializable("mJobList", mJobList);
                        //携带首页搜索条件
                        if(homeSearchMap!=null) {
                            // The cast holds because setHomeSearchMap only ever stores a HashMap,
                            // which is Serializable.
                            bundle.putSerializable("mHomeSearchMap", (Serializable)homeSearchMap);
                        }
                        intent.putExtras(bundle);
                        ((Activity) context).startActivityForResult(intent, 6019);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                }
            });
        }else if(holder instanceof AdvItemViewHolder){
            // Ad rows show the material image that insertAdItems stored in company_logo;
            // dontAnimate skips Glide's fade-in.
            RequestOptions options = new RequestOptions().dontAnimate();
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(position.getCompany_logo()).apply(options);
            requestBuilder.into(((AdvItemViewHolder) holder).iv_adv_item);

            ((AdvItemViewHolder) holder).iv_adv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // handleAdClick compares this entry's job_id, which holds the ad id, with the
                    // manager's current ad list.
                    handleAdClick(position);
                }
            });
        }else if(holder instanceof EmptyItemViewHolder){

        }
    }

    /**
     * Stays null until setHomeSearchMap receives a non-null map; after that it is this adapter's
     * own copy, passed on to the detail screen.
     */
    private Map<String,String> homeSearchMap;

    /**
     * The view type picks both the layout and the holder class; an unknown type returns null
     * before any holder is made.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View v;
        if (type == ITEM_TYPE) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_position_list_item, viewGroup, false);
        } else if(type == ADV_TYPE){
            v = LayoutInflater.from(context).inflate(R.layout.layout_position_list_item_for_adv, viewGroup, false);
        } else if(type == FOOT_TYPE){
            v = LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, viewGroup, false);
        } else if(type == EMPTY_TYPE){
            v = LayoutInflater.from(context).inflate(R.layout.layout_position_list_item_for_ylbzydj, viewGroup, false);
        } else{
            return null;
        }
        if(type == ITEM_TYPE){
            ItemViewHolder holder = new ItemViewHolder(v);
            return holder;
        }else if(type == ADV_TYPE){
            return new AdvItemViewHolder(v);
        }else if(type == EMPTY_TYPE){
            return new EmptyItemViewHolder(v);
        }else{
            // FOOT_TYPE is the only type that reaches this branch.
            return new FootViewHolder(v);
        }
    }

    /**
     * Unlike addItems there are no null checks: the held list and datas must both be non-null. Ad
     * entries from the old list are dropped unless datas carries them.
     */
    public void resetData(List<RecommPosition> datas){
        positions.clear();;
        positions.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, ad entries included; changes made through it reach the RecyclerView
     * only if the caller notifies the adapter.
     */
    public List<RecommPosition> getPositions() {
        return positions;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void disableFooter(){
        footerEnabled = false;
    }

    /**
     * Runs from the ad-load callback and rebuilds ad placement from scratch each time, so repeated
     * loads do not stack duplicate ad entries.
     */
    public void insertAdItems(){
        if(null == adManager){
            return;
        }

        if(null == adManager.getAdList()){
            return;
        }

        //先删除广告
        for(int i=0;i<positions.size();i++){
            if(!"0".equals(positions.get(i).getType())){
                positions.remove(i);
                i--;
            }
        }

        // Each threshold is checked against the size including ads already inserted. Example with
        // 20 jobs: the first ad goes to 5 (size 21), the second to 12 (size 22), the third to 17
        // (size 23). With 12 jobs only the first fits, since 13 is not greater than 13.
        if(adManager.getAdList().size() > 0 && positions.size() > 6){
            RecommPosition position = new RecommPosition();
            position.setType("7");
            // Ad data is carried in job fields: job_id holds the ad id that handleAdClick matches,
            // and company_logo holds the image URL the ad row loads.
            position.setC_userid(((BaseAdEntity) adManager.getAdList().get(0)).getPlaceId());
            position.setJob_id(((BaseAdEntity) adManager.getAdList().get(0)).getId());
            position.setJob_name(((BaseAdEntity) adManager.getAdList().get(0)).getLinkType());
            position.setJob_area(((BaseAdEntity) adManager.getAdList().get(0)).getLinkUrl());
            position.setCompany_logo(((BaseAdEntity) adManager.getAdList().get(0)).getMaterialUrl());
            // Later inserts use higher indices, so this ad stays at index 5.
            positions.add(5,position);
        }

        if(adManager.getAdList().size() > 1 && positions.size() > 13){
            RecommPosition position = new RecommPosition();
            position.setType("7");
            position.setC_userid(((BaseAdEntity) adManager.getAdList().get(1)).getPlaceId());
            position.setJob_id(((BaseAdEntity) adManager.getAdList().get(1)).getId());
            position.setJob_name(((BaseAdEntity) adManager.getAdList().get(1)).getLinkType());
            position.setJob_area(((BaseAdEntity) adManager.getAdList().get(1)).getLinkUrl());
            position.setCompany_logo(((BaseAdEntity) adManager.getAdList().get(1)).getMaterialUrl());
            // Inserting at 12 leaves the first ad at 5; only the jobs from here on move down by
            // one.
            positions.add(12,position);
        }

        if(adManager.getAdList().size() > 2 && positions.size() > 17){
            RecommPosition position = new RecommPosition();
            position.setType("7");
            position.setC_userid(((BaseAdEntity) adManager.getAdList().get(2)).getPlaceId());
            position.setJob_id(((BaseAdEntity) adManager.getAdList().get(2)).getId());
            position.setJob_name(((BaseAdEntity) adManager.getAdList().get(2)).getLinkType());
            position.setJob_area(((BaseAdEntity) adManager.getAdList().get(2)).getLinkUrl());
            position.setCompany_logo(((BaseAdEntity) adManager.getAdList().get(2)).getMaterialUrl());
            positions.add(17,position);
        }

        // One full refresh covers both the removals and the inserts.
        notifyDataSetChanged();
    }

    /**
     * Copies into a map this adapter owns, so later changes to the caller's map are not seen; a
     * null argument keeps the previous map.
     */
    public void setHomeSearchMap(Map<String, String> homeSearchMap) {
        if (homeSearchMap == null) {
            return;
        }

        if (this.homeSearchMap == null) {
            this.homeSearchMap = new HashMap<String, String>();
        }
        this.homeSearchMap.clear();
        this.homeSearchMap.putAll(homeSearchMap);
    }

    /**
     * No refresh is requested; the footer shows the new state when it is next bound.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Null when the adapter was built with the three-argument constructor.
     */
    public FeedAdManager getAdManager() {
        return adManager;
    }

    /**
     * Holds the job row's views; onBindViewHolder fills them and changes their visibility for
     * every entry.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_position_name)
        TextView jobName;
        @BindView(R.id.top_view)
        View topView;
        @BindView(R.id.bottom_view)
        View bottomView;
        @BindView(R.id.txt_position_company)
        TextView companyName;
        @BindView(R.id.txt_position_company_labes)
        TextView companyNameLabes;
        @BindView(R.id.txt_position_date)
        TextView date;
        @BindView(R.id.txt_position_salary)
        TextView salary;
        //工作地点
        @BindView(R.id.txt_position_info)
        TextView txt_position_info;
        //公司经验
        @BindView(R.id.txt_position_exp)
        TextView txt_position_exp;
        //公司学历
        @BindView(R.id.txt_position_edu)
        TextView txt_position_edu;
        //公司食宿
        @BindView(R.id.txt_position_room)
        TextView txt_position_room;
        //企业规模
        @BindView(R.id.tv_company_size)
        TextView tv_company_size;
        //运营广告
        @BindView(R.id.tv_company_ops_adv)
        TextView tv_company_ops_adv;
        /**
         * Divider between industry and company size, hidden when either value is empty.
         */
        @BindView(R.id.txt_position_l4)
        TextView txt_position_l4;
        //行业类型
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


        /**
         * ButterKnife.bind fills every annotated field from itemView and throws if any id is
         * missing.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class AdvItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_adv_item)
        ImageView iv_adv_item;
        public AdvItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class EmptyItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Uses the ad row's image id, so the placeholder layout must contain that id;
         * onBindViewHolder sets nothing on this row.
         */
        @BindView(R.id.iv_adv_item)
        ImageView iv_adv_item;
        public EmptyItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }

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

    /**
     * Both branches set the same eight text views and the job name colour, so a recycled holder
     * always ends up matching the current entry; read rows drop to 60% opacity.
     */
    private void  bindReadState(ItemViewHolder holder,String is_read){
        if("1".equals(is_read)){
            holder.tv_company_info.setAlpha(0.6F);
            holder.txt_position_info.setAlpha(0.6F);
            holder.txt_position_exp.setAlpha(0.6F);
            holder.txt_position_edu.setAlpha(0.6F);
            holder.txt_position_room.setAlpha(0.6F);
            holder.tv_company_size.setAlpha(0.6F);
            holder.companyName.setAlpha(0.6F);
            holder.jobName.setAlpha(0.6F);
            holder.jobName.setTextColor(context.getResources().getColor(R.color.my_item_text_color));
        }else{
            holder.tv_company_info.setAlpha(1F);
            holder.txt_position_info.setAlpha(1F);
            holder.companyName.setAlpha(1F);
            holder.txt_position_exp.setAlpha(1F);
            holder.txt_position_edu.setAlpha(1F);
            holder.txt_position_room.setAlpha(1F);
            holder.tv_company_size.setAlpha(1F);
            holder.jobName.setAlpha(1F);
            holder.jobName.setTextColor(context.getResources().getColor(R.color.black_dark));
        }
    }


    /**
     * Takes listType from the caller but creates no ad manager, so loadAds, insertAdItems and
     * handleAdClick return early and getAdManager returns null.
     */
    public HomePositionRecyclerViewAdapter(List<RecommPosition> positions, Activity activity, String list_type) {
        this.positions = (ArrayList<RecommPosition>) positions;
        this.activity = activity;
        context = activity;
        this.listType = list_type;
    }


    /**
     * The tag text comes from the first entry's key and its background colour from that entry's
     * value; a null or empty list hides the view.
     */
    private void showCompanyTag(TextView exchangeTag, List<ZtjBaseStrKeyValueEntity> exchangeTagStr) {
        if(exchangeTag==null){
            return;
        }
        if (exchangeTagStr == null || exchangeTagStr.size() == 0) {
            exchangeTag.setVisibility(View.GONE);
        } else {
            String tv_text = exchangeTagStr.get(0).getmKey();
            String tv_bg_color = exchangeTagStr.get(0).getmValue();
            TagViewUtils.showTag(context,exchangeTag,tv_text,tv_bg_color);
        }
    }

    /**列表点击统计**/
    private void trackListClick(){
        // Maps listType to the detail-page event label; "1" and any unknown value are tracked as
        // the home list.
        if ("2".equals(listType)) {
            AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("类型", "企业介绍-其他职位推荐"));
        }else if("3".equals(listType)){
            AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("类型", "薪酬查询"));
        } else if("4".equals(listType)){
            AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("类型", "订阅的职位"));
        } else{
            AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("类型", "首页"));
        }
    }

    /**
     * The click is tracked with the ad id before the manager checks, so it is logged even when no
     * ad manager exists.
     */
    private void handleAdClick(RecommPosition position) {
        if(position==null){
            return;
        }
        AnalyticsUtils.trackEvent("首页信息流广告",AnalyticsUtils.buildJson("ID",position.getJob_id()));
        if (null == adManager) {
            return;
        }
        if (null == adManager.getAdList()) {
            return;
        }
        // Only the first ad with a matching id is passed on; performAdClick gets this adapter as
        // the listener, so its result comes back through onAdItemClick.
        for (int i = 0; i < adManager.getAdList().size(); i ++) {
            if (position.getJob_id().equals(((BaseAdEntity) adManager.getAdList().get(i)).getId())) {
                adManager.performAdClick(HomePositionRecyclerViewAdapter.this, (BaseAdEntity) adManager.getAdList().get(i));
                break;
            }
        }
    }

    /**
     * object is cast to String in every handled branch and holds a job id, company id or page URL,
     * depending on the type. Resume edit and video need a login ticket; without one the login flow
     * opens and nothing else happens. Click types not listed here do nothing.
     */
    @Override
    public void onAdItemClick(EAdItemClickType clickType, Object object) {
        if (clickType == EAdItemClickType.E_AD_ITEM_TYPE_POSI_DETAIL) {
            Intent intent_detail = new Intent(activity, SinglePositionDetailActivity.class);
            intent_detail.putExtra("JOBID", (String) object);
            intent_detail.putExtra("showOtherPosition", false);
            activity.startActivity(intent_detail);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (clickType == EAdItemClickType.E_AD_ITEM_TYPE_COM_DETAIL) {
            AnalyticsUtils.trackEvent("公司详情页", AnalyticsUtils.buildJson("类型", "首页信息流广告"));
            Intent intent_company = new Intent(activity, SingleCompanyDetailActivity.class);
            intent_company.putExtra("CID", (String) object);
            intent_company.putExtra("showpagePositon", false);
            intent_company.putExtra("showOtherPosition", false);
            activity.startActivity(intent_company);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        if (clickType == EAdItemClickType.E_AD_ITEM_TYPE_RESUME_EDIT) {
            if (TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET)) ) {
                new OneKeyLogin(activity, "", 1983);
                return;
            }
            activity.startActivity(new Intent(activity, YlbZtjResumeEditActivity.class));
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        if (clickType ==EAdItemClickType.E_AD_ITEM_TYPE_RESUME_VIDEO){
            if (TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET)) ) {
                new OneKeyLogin(activity, "", 1983);
                return;
            }
            activity.startActivity(new Intent(activity, YlbZtjResumeVideoActivity.class));
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); 
        }
        if (clickType == EAdItemClickType.E_AD_ITEM_TYPE_H5_DETAIL) {
            Intent intent_adver = new Intent(activity, AdverPageActivity.class);
            intent_adver.putExtra("url", (String) object);
            activity.startActivity(intent_adver);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (clickType == EAdItemClickType.E_AD_ITEM_TYPE_JOB_ZHUANCHANG) {
            Intent intent_adver = new Intent(activity, H5CallBackAppActivity.class);
            intent_adver.putExtra("url", (String) object);
            activity.startActivity(intent_adver);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
