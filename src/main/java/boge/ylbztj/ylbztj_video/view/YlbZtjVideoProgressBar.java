/*
 * Inflates a layout into this linear layout and shows a processing percentage in its text view.
 */
package boge.ylbztj.ylbztj_video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import boge.ylbztj.ylbztj_video.AppResources;

public class YlbZtjVideoProgressBar extends LinearLayout {

    private TextView progressText;

    private Context context;

    public YlbZtjVideoProgressBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public YlbZtjVideoProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public YlbZtjVideoProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.ylb_ztj_basic_video_progress_bar, this, true);
        progressText = findViewById(AppResources.IdRes.ylb_ztj_text_progress);
    }

    /**
     * Writes the value as given, with no range check; for example, 42 shows "正在处理:42%".
     */
    public void setProgressBarText(int process) {
        // Does nothing if the inflated layout has no view with the progress text id.
        if (progressText == null) return;
        progressText.setText("正在处理:" + process + "%");
    }


}
