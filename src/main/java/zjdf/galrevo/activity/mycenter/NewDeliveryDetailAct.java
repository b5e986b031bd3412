/*
 * Shows the detail of one job application: the job summary, its current status and a vertical
 * timeline of status entries. onCreate reads the job and company ids from the Intent and asks the
 * presenter for the detail. onDetailLoaded fills the header, stores jobInfo and appends the
 * timeline entries to trackList, which the inner adapter renders. The click handler uses jobId and
 * jobInfo to open the position page, start a chat carrying a job card, or show a dial
 * confirmation. The chat and call actions therefore do nothing until the detail has loaded.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.message.NewChattingActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.DeliveryDetailEntity;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.pager.viewInterface.deliverModule.DeliveryDetailView;
import zjdf.galrevo.presenter.deliverModule.DeliveryDetailPresenter;
import zjdf.galrevo.presenter.impl.deliverModule.DeliveryDetailPresenterImpl;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.SerMap;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class NewDeliveryDetailAct extends BaseActivity implements DeliveryDetailView {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_job_name)
    TextView tvJobName;
    @BindView(R.id.tv_salary)
    TextView tvSalary;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_delivery_job)
    RelativeLayout rlDeliveryJob;
    @BindView(R.id.tv_current_status)
    TextView tvCurrentStatus;
    @BindView(R.id.tv_status_info)
    TextView tvStatusInfo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_chat_hr)
    TextView tvChatHr;
    @BindView(R.id.tv_call)
    TextView tvCall;
    /**
     * Created in onCreate and released in onDestroy.
     */
    DeliveryDetailPresenter presenter;

    DeliveryTrackAdapter trackAdapter;
    /**
     * Read from the Intent extras "job_id" and "company_id". The detail is requested only when
     * both are non-empty.
     */
    String jobId;
    String companyId;
    /**
     * Null until onDetailLoaded receives a detail that has job info. The call and chat clicks
     * check this field first.
     */
    RecommPosition jobInfo;
    private ConfirmDialog callDialog;
    /**
     * The backing list of DeliveryTrackAdapter. onDetailLoaded appends to it and then notifies the
     * adapter.
     */
    List<DeliveryDetailEntity.TrackText> trackList = new ArrayList<>();
    /**
     * When true, onDetailLoaded leaves the call button's visibility as the layout set it.
     */
    boolean isInappropriate = false;//职位是否不适合我

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_delivery_detail);
        super.onCreate(savedInstanceState);
        jobId = getIntent().getStringExtra("job_id");
        companyId = getIntent().getStringExtra("company_id");
        // The extra defaults to false, so by default the call button is shown only when a contact
        // number exists.
        isInappropriate= getIntent().getBooleanExtra("inappropriate", false);
        presenter = new DeliveryDetailPresenterImpl(this, this);
        trackAdapter = new DeliveryTrackAdapter();
        if (!TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(companyId)) {
            // The loading state is shown only when a request is actually sent. Both onDetailLoaded
            // and onLoadFailed hide it.
            showLoading();
            presenter.requestDeliveryDetail(jobId, companyId);//投递记录详请
        }

        // Vertical scrolling is disabled on this layout manager, so the timeline never scrolls on
        // its own.
        RecyclerViewLinearLayoutManager manager = new RecyclerViewLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(trackAdapter);

    }

    @OnClick({R.id.rl_delivery_job, R.id.tv_call, R.id.tv_chat_hr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_delivery_job:
                if (!TextUtils.isEmpty(jobId)) {
                    AnalyticsUtils.track("职位详情页", AnalyticsUtils.buildProperties("类型","投递记录"));
                    Intent intent1 = new Intent(NewDeliveryDetailAct.this, SinglePositionDetailActivity.class);
                    intent1.putExtra("JOBID", jobId);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_call:
                //拨打电话
                if (jobInfo != null) {
                    // Tracked with null properties, unlike the other two events, which pass a "类型"
                    // property.
                    AnalyticsUtils.track("给HR打电话", (JSONObject) null);
                    showCallDialog(jobInfo.getContact());
                }
                break;
            case R.id.tv_chat_hr:
                //沟通hr
                if (jobInfo != null) {
                    AnalyticsUtils.track("沟通对话框", AnalyticsUtils.buildProperties("类型", "投递详情页"));
                    Intent intent = new Intent(NewDeliveryDetailAct.this, NewChattingActivity.class);

                    // Builds the job card passed to the chat screen. job_remark joins place,
                    // experience and education with "/", for example "城区/1-3年/大专".
                    Map<String, Object> Cmap = new HashMap<>();
                    Cmap.put("custom_type", "jobinfo");
                    Cmap.put("job_id", jobId);
                    Cmap.put("job_name", jobInfo.getJob_name());
                    Cmap.put("job_remark", jobInfo.getWork_place() + "/" + jobInfo.getExp() + "/" + jobInfo.getEducation());
                    Cmap.put("job_company_name", jobInfo.getCompany_name());
                    Cmap.put("job_salary", jobInfo.getSalary());
                    // The map is wrapped in SerMap so that it can travel as a single Serializable
                    // under the "jobInfo" key.
                    SerMap serMap = new SerMap();
                    serMap.setMap(Cmap);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("jobInfo", serMap);
                    intent.putExtra("companyId", companyId);
                    // With fromList set to false, companyId is passed as its own extra next to the
                    // job card.
                    intent.putExtra("fromList", false);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDetailLoaded(DeliveryDetailEntity detailEntity) {
        hideLoading();
        if (detailEntity != null) {
            jobInfo = detailEntity.getJob_info();
            if (jobInfo != null) {
                // The contact check is skipped for jobs marked inappropriate, so in that case this
                // method never changes the call button.
                if (isInappropriate == false) {
                    if (!TextUtils.isEmpty(jobInfo.getContact())) {
                        tvCall.setVisibility(View.VISIBLE);
                    } else {
                        tvCall.setVisibility(View.GONE);
                    }
                }
                tvJobName.setText(jobInfo.getJob_name());
                tvSalary.setText(jobInfo.getSalary());
                tvDate.setText(jobInfo.getUpdate_time());
                String distance = jobInfo.getWork_place();
                String exp = jobInfo.getExp();
                String edu = jobInfo.getEducation();

                // The separator "  |  " is 5 characters long. For distance "2km" (length 3) and
                // exp "3年" (length 2), the first grey span covers 3 to 8 and the second covers 10
                // to 15, so only the separators are greyed.
                String content = distance + "  |  " + exp + "  |  " + edu;
                SpannableString spannableString = new SpannableString(content);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#e6e6e6"));
                // The span bounds are computed from the part lengths, so exp starts right after
                // distance and the first separator.
                int expStart = distance.length() + 5;
                spannableString.setSpan(redSpan, distance.length(), expStart, spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.parseColor("#e6e6e6"));
                spannableString.setSpan(redSpan2, expStart + exp.length(), expStart + exp.length() + 5, spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvInfo.setText(spannableString);
            }

            // When the track status is null, the status views keep whatever they showed before. An
            // empty track text hides the info line.
            DeliveryDetailEntity.TrackStatus trackStatus = detailEntity.getTrack_status();
            if (trackStatus != null) {
                if (!TextUtils.isEmpty(trackStatus.getTrackText())) {
                    tvStatusInfo.setVisibility(View.VISIBLE);
                    tvStatusInfo.setText(trackStatus.getTrackText());
                } else {
                    tvStatusInfo.setVisibility(View.GONE);
                }
                tvCurrentStatus.setText(trackStatus.getTrackStatus());
            }
            if (detailEntity.getTrack_text() != null) {
                // Entries are appended without clearing the list, so each successful load adds its
                // entries after any already present.
                trackList.addAll(detailEntity.getTrack_text());
                trackAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        hideLoading();
        T.showCustomToast(this, 0, msg, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }


    /**
     * An inner class, so it reads the activity's trackList directly. The item count always follows
     * that list.
     */
    class DeliveryTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_detail_list, parent, false);
            TrackViewHolder viewHolder = new TrackViewHolder(v);
            return viewHolder;
        }

        /**
         * Draws one timeline row. The first row gets an orange dot and no top line, the last row a
         * grey dot and no bottom line, and the rows between get both lines. With 3 entries: row 0
         * is orange with only a bottom line, row 1 is grey with both lines, and row 2 is grey with
         * only a top line.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            //最后一个需要特殊处理
            if (position == trackList.size() - 1) {
                ((TrackViewHolder) holder).pointView.setBackgroundResource(R.color.grey_sex);
                ((TrackViewHolder) holder).lineBottom.setVisibility(View.GONE);
                // A single entry is both first and last, so both lines are hidden and the dot is
                // turned back to orange.
                if (position == 0) {
                    ((TrackViewHolder) holder).lineTop.setVisibility(View.GONE);
                    ((TrackViewHolder) holder).pointView.setBackgroundResource(R.color.orange);
                } else {
                    ((TrackViewHolder) holder).lineTop.setVisibility(View.VISIBLE);
                }
            } else if (position == 0) {
                //第一个需要特殊处理
                ((TrackViewHolder) holder).pointView.setBackgroundResource(R.color.orange);
                ((TrackViewHolder) holder).lineBottom.setVisibility(View.VISIBLE);
                ((TrackViewHolder) holder).lineTop.setVisibility(View.GONE);
            } else {
                ((TrackViewHolder) holder).pointView.setBackgroundResource(R.color.grey_sex);
                ((TrackViewHolder) holder).lineBottom.setVisibility(View.VISIBLE);
                ((TrackViewHolder) holder).lineTop.setVisibility(View.VISIBLE);
            }

            // Time and status are set only when non-empty. Otherwise a recycled row keeps its
            // earlier text.
            String status = trackList.get(position).getTrackAbbr();
            String time = trackList.get(position).getTrackTime();

            if (!TextUtils.isEmpty(time)) {
                ((TrackViewHolder) holder).timeText.setText(time);
            }

            if (!TextUtils.isEmpty(status)) {
                ((TrackViewHolder) holder).statusText.setText(status);
            }
        }

        @Override
        public int getItemCount() {
            return trackList.size();
        }

        /**
         * Caches the five row views so that onBindViewHolder does not look them up on every bind.
         */
        private class TrackViewHolder extends RecyclerView.ViewHolder {
            ImageView lineTop;
            ImageView pointView;
            ImageView lineBottom;
            TextView statusText;
            TextView timeText;

            public TrackViewHolder(View itemView) {
                super(itemView);
                lineTop = (ImageView) itemView.findViewById(R.id.iv_line_top);
                pointView = (ImageView) itemView.findViewById(R.id.iv_point);
                lineBottom = (ImageView) itemView.findViewById(R.id.iv_line_bottom);
                statusText = (TextView) itemView.findViewById(R.id.tv_status);
                timeText = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }
    }

    /**
     * The dialog is built on the first call and reused on later calls. The confirm listener keeps
     * the number passed when it was built.
     */
    private void showCallDialog(final String phoneNumber) {
        if (callDialog == null) {
            callDialog = new ConfirmDialog(this);
            callDialog.setContent("是否拨打电话？", "取消", "确定").setTitleVisibility(8);
            callDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                    Uri uri = Uri.parse("tel:" + phoneNumber);
                    // ACTION_DIAL opens the dialer with the number filled in. The user still
                    // places the call there.
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }
        if (callDialog != null) {
            callDialog.show();
        }
    }
}
