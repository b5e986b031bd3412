/*
 * Builds a small job-share thumbnail showing the salary, a place, experience and education line,
 * and the company labels. The constructor inflates the layout into this FrameLayout and caches
 * three views. bindData stores the Position and fillData writes it into those views, so bindData
 * must follow construction.
 */
package zjdf.galrevo.fragmentNew;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.entity.Position;
import job.utils.DisplayUtils;
import zjdf.galrevo.widget.FlowLayout;

/**
 * 职位分享截图控件
 */

public class YlbztjCustomShareJobToXcxThumb extends FrameLayout {
    /**
     * 分享控件根布局
     */
    private View rootView;

    /**
     * 薪水
     */
    private TextView salaryText;
    /**
     * 工作地点
     */
    private TextView areaText;
    /**
     * 公司标签列表
     */
    private FlowLayout labelsLayout;

    private Context context;

    private Position position;

    public YlbztjCustomShareJobToXcxThumb(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Returns early on a null position; otherwise the labels are read from the position's company
     * details.
     */
    private void fillData(){

        if (position == null)
            return;
        salaryText.setText(position.getSalary());
        // The three values are joined with " · " and have no fallback; for example, place A,
        // experience B and education C give "A · B · C".
        String areaStr = position.getWork_place() + " · " + position.getExp() + " · " + position.getEducation();
        areaText.setText(areaStr);
        addLabels(position.getCompany_detail().getLabel());
    }

    public void bindData(Position position){
        this.position = position;
        fillData();
    }

    public YlbztjCustomShareJobToXcxThumb(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YlbztjCustomShareJobToXcxThumb(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    private void initViews(){
        rootView = LayoutInflater.from(context).inflate(R.layout.share_custom_job_info_wxxcx_thumb_view, this, true);
        salaryText = (TextView)rootView.findViewById(R.id.text_name_xinzi);
        areaText = (TextView)rootView.findViewById(R.id.text_name_area);
        labelsLayout = (FlowLayout)rootView.findViewById(R.id.share_linear_labels);
    }

    private void addLabels(List<String> labelList){
        // A null or empty list returns before removeAllViews, so previous labels stay.
        if (labelList == null || labelList.size() == 0)
            return;
        labelsLayout.removeAllViews();
        // Labels are 12dp tall, centred vertically and spaced by a 9dp right gap, sharing one
        // LayoutParams object. They use 8sp white text and no background drawable.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dip2px(context, 12));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(0, 0, DisplayUtils.dip2px(context, 9), 0);
        for (String labelItem : labelList) {
            TextView textView = new TextView(context);
            textView.setText(labelItem);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            labelsLayout.addView(textView, params);
        }
    }
}
