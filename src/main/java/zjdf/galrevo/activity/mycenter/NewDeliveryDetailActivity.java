/*
 * Shows the details of one job application. It reads the job and company ids from the launching
 * intent, asks DeliveryDetailPresenter to load the record, and fills in the job summary, the
 * current status and a timeline of tracking steps when showDeliveryDetail is called back. The
 * loaded entity is kept in deliveryDetail and jobPosition, and every click handler waits for
 * jobPosition before acting. From here the user can open the job page, start a chat that carries
 * the job's summary, dial the contact through a confirm dialog, or add and view an interview
 * reminder in the system calendar. The calendar path needs read and write calendar permission; a
 * failed check requests it, and the permission result runs the same click handler again.
 */
package zjdf.galrevo.activity.mycenter;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.activity.message.NewChattingActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.DeliveryDetailEntity;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.pager.viewInterface.deliverModule.DeliverDetailCallback;
import zjdf.galrevo.mvp.delivery.DeliveryDetailContract;
import presenters.delivery.DeliveryDetailPresenter;
import job.utils.AnalyticsUtils;
import job.utils.CalendarUtils;
import job.utils.DateUtils;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.SerMap;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class NewDeliveryDetailActivity extends BaseActivity implements DeliverDetailCallback {

    /**
     * Ties the calendar permission request made in checkCalendarPermissions to its answer in
     * onRequestPermissionsResult; results with any other request code are ignored there.
     */
    private static final int REQUEST_CODE_CALENDAR = 7;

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
    @BindView(R.id.relative_status_info)
    RelativeLayout relativeStatusInfo;
    @BindView(R.id.tv_status_info)
    TextView tvStatusInfo;
    @BindView(R.id.tv_status_calendar_btn)
    TextView tvStatusCalendarBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_chat_hr)
    TextView tvChatHr;
    @BindView(R.id.tv_call)
    TextView tvCall;
    /**
     * Timeline rows drawn by trackAdapter; showDeliveryDetail appends to this list and the adapter
     * reads it by position, so both must use this same instance.
     */
    private List<DeliveryDetailEntity.TrackText> trackTexts = new ArrayList<>();
    private TrackAdapter trackAdapter;
    /**
     * Read from the intent; when true the call button stays hidden even if a contact number
     * exists.
     */
    boolean inappropriate = false;//投递记录是否合格

    private DeliveryDetailContract presenter;

    /**
     * Last loaded record; the calendar methods read its invite times and company name, and they
     * return early or hide the button while it is still null.
     */
    private DeliveryDetailEntity deliveryDetail;
    private ConfirmDialog phoneDialog;
    String jobId;
    String companyId;
    private String allowContact = "1";//1.可以联系
    /**
     * Stays null until a detail with job info arrives; onViewClicked ignores every click while it
     * is null.
     */
    private RecommPosition jobPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_delivery_detail);
        super.onCreate(savedInstanceState);
        // The default "1" is kept only when the extra is absent; a present extra replaces it even
        // if its value is null, and only the exact string "1" later shows the chat button.
        allowContact = getIntent().hasExtra("is_allow_contact") ? getIntent().getStringExtra("is_allow_contact") : allowContact;
        jobId = getIntent().getStringExtra("job_id");
        companyId = getIntent().getStringExtra("company_id");
        inappropriate = getIntent().getBooleanExtra("inappropriate", false);
        presenter = new DeliveryDetailPresenter(this, this);
        trackAdapter = new TrackAdapter();
        // Without both ids no request is made, so the screen stays empty and every button click is
        // ignored because jobPosition never gets set.
        if (!TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(companyId)) {
            showLoading();
            presenter.loadDetail(jobId, companyId);
        }
        // Vertical scrolling is switched off for the timeline list, so it does not scroll on its
        // own.
        RecyclerViewLinearLayoutManager layoutManager = new RecyclerViewLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(trackAdapter);
        tvChatHr.setVisibility("1".equals(allowContact) ? View.VISIBLE : View.GONE);
        // Clears the status text until showDeliveryDetail sets the loaded value.
        tvCurrentStatus.setText("");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Draws the tracking timeline from trackTexts; each row has a point plus line segments above
     * and below it that join it to neighbouring rows.
     */
    class TrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_detail_list, parent, false);
            return new TrackViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Row styling depends on position: the first row gets an orange point and no line
            // above, the last row gets no line below, and middle rows get a grey point with both
            // lines. A single row passes both first and last checks, so it shows an orange point
            // with no lines; for three rows the points run orange, grey, grey.
            if (position == trackTexts.size() - 1) {
                ((TrackViewHolder) holder).point.setBackgroundResource(R.color.grey_sex);
                if (position == 0) {
                    ((TrackViewHolder) holder).lineTop.setVisibility(View.GONE);
                    ((TrackViewHolder) holder).point.setBackgroundResource(R.color.orange);
                } else {
                    ((TrackViewHolder) holder).lineTop.setVisibility(View.VISIBLE);
                }
                ((TrackViewHolder) holder).lineBottom.setVisibility(View.GONE);
            } else {
                if (position == 0) {
                    //橙色
                    ((TrackViewHolder) holder).point.setBackgroundResource(R.color.orange);
                    ((TrackViewHolder) holder).lineBottom.setVisibility(View.VISIBLE);
                    ((TrackViewHolder) holder).lineTop.setVisibility(View.GONE);
                } else {
                    //灰色
                    ((TrackViewHolder) holder).point.setBackgroundResource(R.color.grey_sex);
                    ((TrackViewHolder) holder).lineBottom.setVisibility(View.VISIBLE);
                    ((TrackViewHolder) holder).lineTop.setVisibility(View.VISIBLE);
                }
            }

            String trackAbbr = trackTexts.get(position).getTrackAbbr();
            String trackTime = trackTexts.get(position).getTrackTime();
            // Empty time or status values are skipped, so the row keeps whatever text its view
            // already holds.
            if (!TextUtils.isEmpty(trackTime)) {
                ((TrackViewHolder) holder).timeText.setText(trackTime);
            }
            if (!TextUtils.isEmpty(trackAbbr)) {
                ((TrackViewHolder) holder).statusText.setText(trackAbbr);
            }
        }

        @Override
        public int getItemCount() {
            return trackTexts.size();
        }

        private class TrackViewHolder extends RecyclerView.ViewHolder {

            ImageView lineTop;
            ImageView point;
            ImageView lineBottom;
            TextView statusText;
            TextView timeText;

            public TrackViewHolder(View itemView) {
                super(itemView);
                lineTop = itemView.findViewById(R.id.iv_line_top);
                point = itemView.findViewById(R.id.iv_point);
                lineBottom = itemView.findViewById(R.id.iv_line_bottom);
                statusText = itemView.findViewById(R.id.tv_status);
                timeText = itemView.findViewById(R.id.tv_time);
            }
        }
    }

    /**
     * Shared handler for the four bound click targets; all of them, the calendar button included,
     * do nothing until jobPosition has been loaded.
     */
    @OnClick({R.id.rl_delivery_job, R.id.tv_chat_hr, R.id.tv_call, R.id.tv_status_calendar_btn})
    public void onViewClicked(View view) {
        if (jobPosition == null) {
            return;
        }
        if (view.getId() == R.id.rl_delivery_job) {
            //职位栏
            AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("类型", "投递记录"));
            Intent intent = new Intent(this, SinglePositionDetailActivity.class);
            intent.putExtra("JOBID", jobId);
            startActivity(intent);

        } else if (view.getId() == R.id.tv_chat_hr) {
            //沟通
            AnalyticsUtils.trackEvent("沟通对话框", AnalyticsUtils.buildJson("类型", "投递详情页"));
            Intent intent1 = new Intent(this, NewChattingActivity.class);
            //打包职位信息
            Map map = new HashMap<>();
            map.put("custom_type", "jobinfo");
            map.put("job_id", jobId);
            map.put("job_name", jobPosition.getJob_name());
            map.put("job_remark", jobPosition.getWork_place() + "/" + jobPosition.getExp() + "/" + jobPosition.getEducation() + "/"
                    + jobPosition.getRoom_board());
            map.put("job_company_name", jobPosition.getCompany_name());
            map.put("job_salary", jobPosition.getSalary());
            SerMap serializableMap = new SerMap();
            serializableMap.setMap(map);
            Bundle bundle = new Bundle();
            bundle.putSerializable("jobInfo", serializableMap);
            intent1.putExtra("companyId", companyId);
            intent1.putExtra("fromList", false);
            intent1.putExtras(bundle);
            startActivity(intent1);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } else if (view.getId() == R.id.tv_call) {
            //打电话
            AnalyticsUtils.trackEvent("给HR打电话", (JSONObject) null);
            dialPhone(jobPosition.getContact());
        } else if (view.getId() == R.id.tv_status_calendar_btn) {
            //添加日历提醒
            onCalendarButtonClick();
        }
    }

    /**
     * Builds the confirm dialog on first use only; its listener keeps the phone value from that
     * first call, and later calls just show the same dialog again. Confirming opens the dialer
     * with a tel: URI through ACTION_DIAL, which fills in the number without placing the call.
     */
    private void dialPhone(final String phone) {
        if (phoneDialog == null) {
            phoneDialog = new ConfirmDialog(this);
            phoneDialog.setContent("是否拨打电话？", "取消", "确定").setTitleVisibility(View.GONE);
            phoneDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneDialog.dismiss();
                    Uri phone1 = Uri.parse("tel:" + phone);
                    Intent intent = new Intent(Intent.ACTION_DIAL, phone1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }
        if (phoneDialog != null) {
            phoneDialog.show();
        }
    }

    @Override
    public void showDeliveryDetail(DeliveryDetailEntity detailEntity) {
        // Loading is hidden before the null check, so a null result still clears the loading
        // state.
        hideLoading();
        if (detailEntity == null) {
            return;
        }
        this.deliveryDetail = detailEntity;
        jobPosition = detailEntity.getJob_info();
        if (jobPosition != null) {
            // The call button shows only when the record is not marked inappropriate and a contact
            // number is present.
            if (!inappropriate) {
                if (!TextUtils.isEmpty(jobPosition.getContact())) {
                    tvCall.setVisibility(View.VISIBLE);
                } else {
                    tvCall.setVisibility(View.GONE);
                }
            } else {
                tvCall.setVisibility(View.GONE);
            }
            tvJobName.setText(jobPosition.getJob_name());
            tvSalary.setText(jobPosition.getSalary());
            tvDate.setText(jobPosition.getUpdate_time());
            String workPlace = jobPosition.getWork_place();
            String exp = jobPosition.getExp();
            // Builds "place  |  experience  |  education" and greys out the two five-character
            // separators. With workPlace "Beijing" (7 chars) and exp "3-5y" (4 chars), expStart is
            // 12, so the spans cover 7 to 12 and 16 to 21.
            String s = workPlace + "  |  " + exp + "  |  " + jobPosition.getEducation();
            SpannableString spannableString = new SpannableString(s);
            int color = Color.parseColor("#e6e6e6");
            // 设置颜色
            int expStart = workPlace.length() + 5;
            spannableString.setSpan(new ForegroundColorSpan(color), workPlace.length(), expStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color), expStart + exp.length(), expStart + exp.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInfo.setText(spannableString);
        }

        DeliveryDetailEntity.TrackStatus status = detailEntity.getTrack_status();
        if (status != null) {
            // The status box is shown only when the status carries text, and only then is the
            // calendar button check started.
            if (!TextUtils.isEmpty(status.getTrackText())) {
                relativeStatusInfo.setVisibility(View.VISIBLE);
                tvStatusInfo.setText(status.getTrackText());
                showCalendarHintIfInvited();
            } else {
                relativeStatusInfo.setVisibility(View.GONE);
            }
            tvCurrentStatus.setText(status.getTrackStatus());
        }
        if (detailEntity.getTrack_text() != null) {
            // Rows are appended without clearing the list first, then the whole adapter is
            // refreshed.
            trackTexts.addAll(detailEntity.getTrack_text());
            trackAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 邀请面试状态下显示日历提醒按钮
     */
    private void showCalendarHintIfInvited() {
        if (deliveryDetail == null || deliveryDetail.getTrack_status() == null) {
            return;
        }
        String trackStatus = deliveryDetail.getTrack_status().getTrackStatus();
        //限制为：投递状态为已邀请面试才显示
        if (!trackStatus.contains("邀请面试")) {
            return;
        }
        // The button update is queued on tvStatusInfo so it runs after the current UI work; the
        // add label is chosen when no matching calendar event is found or a permission is missing.
        tvStatusInfo.post(new Runnable() {
            @Override
            public void run() {
                boolean showCalendarHint = !canAddCalendarReminder();
                updateCalendarButton(showCalendarHint);
            }
        });
    }

    /**
     * 判断该面试日程是否已经在系统日历中
     */
    private boolean canAddCalendarReminder() {
        // Returns true only when both calendar permissions are granted and an event with the exact
        // reminder title exists; a missing record, invite or permission gives false.
        if (deliveryDetail == null || deliveryDetail.getInvite_info() == null) {
            return false;
        }
        //检查日历权限
        int REAgreed = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR);
        // 0 is PackageManager.PERMISSION_GRANTED; any other value stops the lookup.
        if (REAgreed != 0) return false;
        int WRAgreed = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR);
        if (WRAgreed != 0) return false;
        //判断该日程是否已经在系统日历中
        String title = "【面试提醒】" + deliveryDetail.getJob_info().getCompany_name() + "邀请你" + deliveryDetail.getInvite_info().getStart_time() + "面试，记得提前做好准备哦~";
        boolean calendarEvent = CalendarUtils.hasCalendarEvent(context, title);
        if (calendarEvent) {
            return true;
        }
        return false;
    }

    @Override
    public void onDetailError(int errorCode, String error) {
        // Hides loading and shows the error text as a toast; no retry is made.
        hideLoading();
        T.showCustomToast(this, 0, error, 0);
    }

    /**
     * 判断权限集合
     */
    private boolean checkCalendarPermissions() {
        // Before Android 6.0 calendar permissions are granted at install, so it returns true
        // straight away. From 6.0 on, the missing permissions are requested together and it
        // returns false; the flow resumes in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();

            int REAgreed = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR);
            if (REAgreed != 0) {
                permissionList.add(Manifest.permission.READ_CALENDAR);
            }
            int WRAgreed = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR);
            if (WRAgreed != 0) {
                permissionList.add(Manifest.permission.WRITE_CALENDAR);
            }
            //未授权的权限申请
            if (permissionList.size() != 0) {
                String[] permissions = permissionList.toArray(new String[permissionList.size()]);
                requestPermissions(permissions, REQUEST_CODE_CALENDAR);
                return false;
            }
        }
        return true;
    }


    private void onCalendarButtonClick() {
        boolean add = false;
        // The action is chosen from the button's current label: the add label adds a reminder and
        // any other text opens the calendar. The label is read again when this handler runs after
        // a grant.
        if (tvStatusCalendarBtn != null && tvStatusCalendarBtn.getText().toString().equals("添加日历提醒")) {
            add = true;
        }
        if (!checkCalendarPermissions()) {
            return;
        }
        if (add) {
            addCalendarReminder();
        } else {
            openCalendarEvent();
            AnalyticsUtils.trackEvent("查看日历提醒", (JSONObject) null);
        }
    }

    /**
     * 申请权限返回的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CALENDAR) {
            // Any denied permission shows a hint toast and stops; only when no result is a denial
            // is the calendar click handled again.
            for (int grantResult : grantResults) {
                if (grantResult != 0) {
                    T.showCustomToast(context, 0, "日历授权失败，如想再次授权\n可在设置-示例应用-日历中手动设置", 1);
                    return;
                }
            }
            onCalendarButtonClick();
        }
    }


    /**
     * 添加日程提醒
     */
    private void addCalendarReminder() {
        // Needs a non-empty invite start time; DateUtils turns the start and end strings into
        // milliseconds for the event.
        if (deliveryDetail != null && !TextUtils.isEmpty(deliveryDetail.getInvite_info().getStart_time())) {
            String title = "【面试提醒】" + deliveryDetail.getJob_info().getCompany_name() + "邀请你" + deliveryDetail.getInvite_info().getStart_time() + "面试，记得提前做好准备哦~";
            long beginTime = DateUtils.getTimeMillis(deliveryDetail.getInvite_info().getStart_time());
            long endTime = DateUtils.getTimeMillis(deliveryDetail.getInvite_info().getEnd_time());
            boolean addSucceed = CalendarUtils.addCalendarEvent(context, title, "", beginTime, endTime);
            // On success the button switches to the view label without the icon, and the calendar
            // opens at the start time 325 ms later; a failed add shows nothing.
            if (addSucceed) {
                T.showCustomToast(context, 0, "日历提醒添加成功", 0);
                AnalyticsUtils.trackEvent("添加日历提醒", AnalyticsUtils.buildJson("类型", "成功"));
                updateCalendarButton(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openCalendarEvent();
                    }
                }, 325);
            }
        }
    }

    private void openCalendarEvent() {
        if (deliveryDetail == null) {
            return;
        }
        try {
            String dateStr = deliveryDetail.getInvite_info().getStart_time();
            // The calendar content URI with a millisecond time asks the calendar app to show that
            // moment; any exception, such as no app handling the intent, is printed and ignored.
            Uri uri = Uri.parse("content://com.android.calendar/time/" + DateUtils.getTimeMillis(dateStr));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCalendarButton(boolean showDrawable) {
        Logger.d(LogUtils.TAG, "showDrawable:" + showDrawable);
        if (tvStatusCalendarBtn == null) {
            return;
        }
        // Without an invite start time the button is made INVISIBLE, which keeps its space in the
        // layout.
        if (deliveryDetail == null || deliveryDetail.getInvite_info() == null || TextUtils.isEmpty(deliveryDetail.getInvite_info().getStart_time())) {
            tvStatusCalendarBtn.setVisibility(View.INVISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvStatusCalendarBtn.getLayoutParams();
            // Places the button five text lines below the status text plus 17dp; with a 40px line
            // height and 34px from dip2px the top margin is 234px.
            layoutParams.topMargin = tvStatusInfo.getLineHeight() * 5 + DisplayUtils.dip2px(context, 17.0F);
            tvStatusCalendarBtn.setLayoutParams(layoutParams);
            tvStatusCalendarBtn.setVisibility(View.VISIBLE);
            tvStatusCalendarBtn.setText(showDrawable ? "添加日历提醒" : "查看日历提醒");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_mine_delivery_detail_calendar_add);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; the icon appears only in add mode.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStatusCalendarBtn.setCompoundDrawables(showDrawable ? drawable : null, null, null, null);
        }
    }
}
