/*
 * Lets the user pick an end date from a date dialog, or take the "today" option, and returns the
 * year and month to the caller with result code 211 and extras "eyear" and "emoonth". onCreate
 * reads the incoming end year and month, shows them as the label and seeds the picker fields from
 * them. Tapping the label opens the dialog through showDialog(4). Its callback stores the pick,
 * updates the label and closes the page shortly after.
 */
package zjdf.galrevo.activity.editresume;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.widget.TitleBar;

/**
 * Title:结束时间选择页面<p>
 */
public class EndTimeSelectActivity extends BaseActivity {
    private TitleBar titleBar;
    private TextView todayText, timeText;
    /**
     * Current picker position; month is zero-based as in Calendar, unlike endMonth.
     */
    private int year, month, day;
    /**
     * Chosen end date with a one-based month; 0 means no value was passed in.
     */
    private int endYear, endMonth, endDay;
    /**
     * Passed as the enter animation to overridePendingTransition, where 0 means no animation.
     */
    private static final int DEFAULT_MODE = 0;
    private static final int ALT_MODE = 1;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == todayText) {
                // The today option reports year and month as 0, the same values readExtras leaves
                // when no extra is passed.
                returnResult(0, 0);
                finish();
                overridePendingTransition(DEFAULT_MODE, R.anim.slide_out_right);
            }
            if (v == timeText) {
                // Id 4 is the only id onCreateDialog and onPrepareDialog handle.
                showDialog(4);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_endtime_select);
        readExtras();
        findViews();
        Calendar calendar = Calendar.getInstance();
        if (endYear >= 1 && endMonth >= 1) {
            // Months below 10 get a leading zero, so endMonth 7 shows as "-07".
            timeText.setText(endYear + "-" + (endMonth < 10 ? "0" + endMonth : endMonth));
        } else {
            timeText.setText("选择时间");
        }
        // The picker starts at today, then takes the given end year and month; the day stays
        // today's.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        if (endYear > 0) {
            year = endYear;
        }
        if (endMonth > 0) {
            // Converts the one-based end month to Calendar's zero-based month: endMonth 7 becomes
            // 6.
            month = endMonth - 1;
        }
        timeText.setOnClickListener(clickListener);
        todayText.setOnClickListener(clickListener);
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        todayText = (TextView) findViewById(R.id.txt_totoday);
        timeText = (TextView) findViewById(R.id.txt_select_time);
    }

    /**
     * Each extra is read only when present, so absent ones stay 0; the key "emoonth" must match
     * returnResult and the caller.
     */
    private void readExtras() {
        if (getIntent().hasExtra("eyear"))
            endYear = getIntent().getIntExtra("eyear", 0);

        if (getIntent().hasExtra("emoonth"))
            endMonth = getIntent().getIntExtra("emoonth", 0);

        if (getIntent().hasExtra("eday"))
            endDay = getIntent().getIntExtra("eday", 0);
    }

    private void updateTimeText() {
        // month + 1 turns the zero-based month back into a display month, so month 6 and day 5 end
        // in "-07-05".
        timeText.setText(year + "-" + (month + 1 < 10 ? "0" + (month + 1) : month + 1) + "-"
                + (day < 10 ? "0" + day : day));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 4:
                // The framework creates this once for id 4 and reuses it, so onPrepareDialog
                // resyncs the date before each showing.
                dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
                break;
        }
        return dialog;
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The year parameter shadows the field, so the field is qualified; endMonth is derived
            // afterwards from the stored zero-based month.
            endYear = EndTimeSelectActivity.this.year = year;
            month = monthOfYear;
            endDay = day = dayOfMonth;
            endMonth = month + 1;
            updateTimeText();
            // The 100 ms delay lets the updated label draw before the page closes.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    returnResult(endYear, endMonth);
                    finish();
                    overridePendingTransition(DEFAULT_MODE, R.anim.slide_out_right);
                }
            }, 100);
        }
    };

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 4:
                ((DatePickerDialog) dialog).updateDate(year, month, day);
                break;
        }
    }

    /**
     * Only year and month are returned; the day is not sent back.
     */
    private void returnResult(int endYear, int endMonth) {
        Intent intent = new Intent();
        intent.putExtra("eyear", endYear);
        intent.putExtra("emoonth", endMonth);
        setResult(211, intent);
    }
}
