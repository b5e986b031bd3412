/*
 * Lets the user add a new resume certificate or edit one passed in as the serializable extra
 * "resumeCertificate", using a form with a name, an obtained year-month and a description.
 * onCreate sets up the confirm dialog and presenter, then builds the views, then fills them, and
 * the filled text is saved in values. Back navigation compares the form with that saved text and
 * asks before discarding edits. Saving validates the form, copies the fields into the certificate
 * and hands it to the presenter, whose outcome arrives through the SaveView callbacks
 * onSaveSuccess and onSaveError.
 */
package zjdf.galrevo.activity.editresume;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeCertificate;
import zjdf.galrevo.mvp.presenter.ResumeCertificatePresenter;
import zjdf.galrevo.mvp.resume.presenterimpl.ResumeCertificatePresenterImpl;
import zjdf.galrevo.pager.viewInterface.view.SaveView;
import job.utils.StringUtils;
import job.utils.DateUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.TitleBar;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.ConfirmDialog;

/**
 * 证书管理类
 */
public class AddCertificatesActivity extends BaseActivity implements
        SaveView {


    private RelativeLayout timeLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout describeLayout;
    private TextView timeText;
    private EditText nameEdit;
    private TextView describeText;
    private Context context;
    private TitleBar titleBar;
    private List<String> cachedValues = new ArrayList<>();
    private List<String> nowValues = new ArrayList<>();
    /**
     * Snapshot of name, time and description as first shown. It stays as empty strings for a new
     * certificate, so any non-empty field then counts as a change.
     */
    private String[] values = {"", "", ""};
    /**
     * Today as "yyyy-MM". Calendar.MONTH is zero-based, so it adds 1 and zero-pads, e.g. a MONTH
     * of 2 becomes "03".
     */
    private String currentDate;
    private ConfirmDialog confirmDialog;
    private ResumeCertificate certificate;
    private DatePickerDialog datePicker;
    private ResumeCertificatePresenter presenter;
    /**
     * Writes the picked date as year plus zero-padded month, the same "yyyy-MM" form that
     * saveCertificate splits.
     */
    private DatePickerDialog.OnDateSetListener date_listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based: 8 becomes "09".
            timeText.setText(year + "-" + String.format("%02d", monthOfYear + 1));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_resume_certifcate_add_item);
        context = this;
        confirmDialog = new ConfirmDialog(context);
        // Passing 8, the value of View.GONE, hides the dialog title.
        confirmDialog.setContent("你还有数据未保存，\n是否保存？", "取消", "确定").setTitleVisibility(8);
        presenter = new ResumeCertificatePresenterImpl(this, context);
        // A certificate from the intent means editing. Null means a new one, which saveCertificate
        // creates.
        if (getIntent().hasExtra("resumeCertificate"))
            certificate = (ResumeCertificate) getIntent().getSerializableExtra("resumeCertificate");
        else
            certificate = null;
        /*
         * 当前日期
		 */
        Calendar calendar = Calendar.getInstance();
        currentDate = calendar.get(Calendar.YEAR) + "-";
        currentDate += String.format("%02d", (calendar.get(Calendar.MONTH) + 1));
        datePicker = new DatePickerDialog(context, date_listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // initViews must run before fillForm, because fillForm writes into the views it looks up.
        initViews();
        fillForm();
    }

    /**
     * 进行数据填充
     */
    private void fillForm() {
        if (null != certificate) {
            nameEdit
                    .setText(certificate.getCertificate_cn());
            // Pads a one-character month, so "5" shows as "05" and the text stays "yyyy-MM" for
            // the picker and for saving.
            timeText.setText(certificate.getObtained_year() + "-"
                    + (certificate.getObtained_month().length() == 1 ? "0"
                    + certificate.getObtained_month()
                    : certificate.getObtained_month()));
            describeText.setText(certificate.getDetail_cn());
            if (!StringUtils.isEmpty(certificate.getCertificate_cn())) {
                // Moves the cursor to the end of the loaded name after 120 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nameEdit.setSelection(certificate.getCertificate_cn().length());
                    }
                }, 120);
            }
            // The snapshot is read back from the views, so hasChanges compares text in exactly the
            // form it was displayed.
            values[0] = nameEdit.getText().toString();
            values[1] = timeText.getText().toString();
            values[2] = describeText.getText().toString();
        }
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCertificate();
            }
        });
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button follows the same rule as the hardware back key in
                // onKeyDown.
                if (hasChanges()) {
                    confirmDialog.show();
                } else {
                    AddCertificatesActivity.this.finish();
                    AddCertificatesActivity.this.overridePendingTransition(0,
                            R.anim.slide_out_right);
                }
            }
        });
        timeLayout = (RelativeLayout) findViewById(R.id.rela_time);
        nameLayout = (RelativeLayout) findViewById(R.id.rela_name2);
        describeLayout = (RelativeLayout) findViewById(R.id.rela_describe);
        timeText = (TextView) findViewById(R.id.txt_time);
        nameEdit = (EditText) findViewById(R.id.txt_name);
        describeText = (TextView) findViewById(R.id.txt_describe);
        timeLayout.setOnClickListener(clickListener);
        describeLayout.setOnClickListener(clickListener);
        confirmDialog.setOnButtonClickListener(clickListener);

    }


    /**
     * Opens a year-and-month picker limited to the range from month index 10 (November) of 1949 up
     * to today, preset to the month already in timeText.
     */
    private void showTimePicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        String strDate = timeText.getText().toString();
        startDate.set(1949, 10, 1);
        Calendar lastDate = Calendar.getInstance();
        int year = lastDate.get(Calendar.YEAR);
        int month = lastDate.get(Calendar.MONTH);
        endDate.set(lastDate.get(Calendar.YEAR), lastDate.get(Calendar.MONTH), lastDate.get(Calendar.DAY_OF_MONTH));// 设置最大时间

        //时间选择器
        boolean[] type = new boolean[]{true, true, false, false, false, false};//显示类型，只显示年、月
        // Empty text and the literal "至今" leave selectedDate at now. Other text must be "yyyy-MM",
        // or the split and parse throw.
        if (!TextUtils.isEmpty(strDate) && !"至今".equals(strDate)) {
            String[] date = strDate.split("-");
            // When the text is the current month, the picker starts exactly at today, which is
            // also the range end.
            if (Integer.valueOf(date[1]) == month + 1 && Integer.valueOf(date[0]) == year) {
                selectedDate.set(lastDate.get(Calendar.YEAR), lastDate.get(Calendar.MONTH), lastDate.get(Calendar.DAY_OF_MONTH));
            } else {
                // The 1-based month is used as a zero-based index with day 0. Lenient Calendar
                // rolls this back to the last day of the previous month, so "05" (index 5, June,
                // day 0) lands on May 31.
                selectedDate.set(Integer.valueOf(date[0]), Integer.valueOf(date[1]), 0);
            }

        }
        com.bigkoo.pickerview.builder.TimePickerBuilder timePickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(AddCertificatesActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is written back as "yyyy-MM".
                String startTime = DateUtils.formatDate(date.getTime(), "yyyy-MM");
                timeText.setText(startTime);
            }
        });
        // type shows only the year and month columns. The labels are blanked, and setRangDate
        // stops picks later than today.
        timePickerView.setType(type).setCancelColor(getResources().getColor(R.color.grey_sex)).setSubmitColor(getResources().getColor(R.color.orange)).
                setLabel("", "", "",
                        "", "", "").setRangDate(startDate, endDate).setDate(selectedDate).
                isCenterLabel(false).build().show();

    }


    /**
     * 时间选择显示
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the time row, the description row and both confirm-dialog
            // buttons, and picks the action by view id.
            switch (v.getId()) {
                case R.id.rela_time:
                    showTimePicker();
                    break;

                case R.id.rela_describe:
                    // 911 is the request code that onActivityResult checks for the returned
                    // description.
                    DescribeActivity.start(context, describeText.getText()
                            .toString(), 41, 911, false);
                    break;
                // Cancel in the unsaved-changes dialog discards the edits and closes without
                // saving.
                case R.id.txt_dialog_update_cancel:
                    confirmDialog.dismiss();
                    AddCertificatesActivity.this.finish();
                    AddCertificatesActivity.this.overridePendingTransition(0,
                            R.anim.slide_out_right);
                    break;

                // Confirm saves. The activity stays open until onSaveSuccess closes it.
                case R.id.txt_dialog_update_ok:
                    confirmDialog.dismiss();
                    saveCertificate();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of 0 is RESULT_CANCELED, so a cancelled description edit leaves the text
        // unchanged.
        if (requestCode == 0 || resultCode == 0)
            return;
        switch (requestCode) {
            case 911:
                if (data != null && !"".equals(data) && data.hasExtra("describe")) {
                    describeText.setText(data.getStringExtra("describe"));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page and duration analytics; onPause ends both.
        MobclickAgent.onPageStart("AddCertificatesActivity"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddCertificatesActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * True when any of the three fields differs from the snapshot in values.
     */
    private boolean hasChanges(String... strings) {
        if (!values[0].equals(nameEdit.getText().toString())
                || !values[1].equals(timeText.getText().toString())
                || !values[2].equals(describeText.getText().toString())) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here instead of by super. With changes it shows the dialog, otherwise it
        // finishes with the slide-out animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChanges()) {
                confirmDialog.show();
            } else {
                AddCertificatesActivity.this.finish();
                AddCertificatesActivity.this.overridePendingTransition(0,
                        R.anim.slide_out_right);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存
     */
    private void saveCertificate() {
        // With no network it stops before touching the certificate.
        if (!NetworkUtils.isConnected(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        // The certificate is created and the name copied before the time checks. A later failed
        // check therefore still leaves the new name on this object.
        if (null == certificate) {
            certificate = new ResumeCertificate();
        }
        String name = nameEdit.getText().toString();
        String description = describeText.getText().toString();
        String time = timeText.getText().toString();
        if (StringUtils.isEmpty(name)) {
            T.showCustomToast(context, 0, "证书内容不能为空！", 0);
            return;
        }
        certificate.setCertificate_cn(name);

        if (StringUtils.isEmpty(time)) {
            T.showCustomToast(context, 0, "开始时间不能为空！", 0);
            return;
        }

        // A result of 1 means the time is later than currentDate and is rejected. Every other
        // result goes on.
        switch (DateUtils.compareDate(time, currentDate,
                "yyyy-MM")) {
            case 1:
                T.showCustomToast(context, 0, "开始时间不能大于当前时间", 0);
                return;

            default:
                break;
        }
        // Only text longer than 6 characters is split. For "yyyy-MM" the first four characters
        // become the year and characters 5–6 the month. Shorter text keeps the certificate's
        // existing year and month.
        if (time.length() > 6) {
            certificate.setObtained_year(time.substring(0, 4));
            certificate
                    .setObtained_month(time.substring(5, 7));
        }

        // The description may be empty, since only the name and time are required.
        certificate.setDetail_cn(description);
        if (presenter != null) {
            presenter.save(certificate);
        }
    }

    @Override
    public void onSaveSuccess() {
        T.showCustomToast(context, 0, "保存成功", 0);
        // Waits 1000 ms so the success toast is seen before the activity closes.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AddCertificatesActivity.this.finish();
                AddCertificatesActivity.this.overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        }, 1000);
    }

    @Override
    public void onSaveError(int code, String message) {
        // Shows the presenter's message and keeps the form open, so the user can try again.
        T.showCustomToast(context, 0, message, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog and detaches the presenter from this view as the activity is
        // destroyed.
        if (confirmDialog != null) confirmDialog.dismiss();
        if (presenter != null) presenter.detach();
    }
}
