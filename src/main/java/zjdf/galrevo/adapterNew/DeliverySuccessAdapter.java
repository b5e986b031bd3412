/*
 * Shows recommended positions as rows with a checkbox, job name, salary, a tinted info line and a
 * company logo, and tracks which rows the user has ticked. Positions passed to addPositions go
 * into both the display list and the selection list, so they start checked. Toggling a checkbox
 * edits the selection list, calls the optional selection listener and rebinds every row.
 * getSelectedJobIds then turns the selection into one comma-separated string. Tapping a row or its
 * logo records an analytics event and opens the detail screen for that job id.
 */
package zjdf.galrevo.adapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.entity.RecommPosition;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.widget.SWImageView;

@Deprecated
public class DeliverySuccessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order, read by index in getItemCount and onBindViewHolder.
     */
    ArrayList<RecommPosition> positions = new ArrayList<>();
    /**
     * Ticked positions, checked with contains and remove, so membership follows RecommPosition
     * equality. Only addPositions and the checkbox listener change it.
     */
    ArrayList<RecommPosition> selectedPositions = new ArrayList<>();
    Context context;
    private OnSelectionChangedListener selectionListener;

    public DeliverySuccessAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the field itself, so callers see later toggles, and anything they change alters the
     * adapter's selection.
     */
    public List<RecommPosition> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RecommPosition recommPosition = positions.get(position);
        if (recommPosition == null) return;

        // detach the recycled listener so setChecked does not trigger it
        ((DeliveryViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
        // The checkbox state comes from the selection list rather than the view, because a
        // recycled holder still carries the previous row's state.
        if (selectedPositions.contains(recommPosition)) {
            ((DeliveryViewHolder) holder).checkBox.setChecked(true);
        } else {
            ((DeliveryViewHolder) holder).checkBox.setChecked(false);
        }

        ((DeliveryViewHolder) holder).jobNameView.setText(recommPosition.getJob_name());
        ((DeliveryViewHolder) holder).salaryView.setText(recommPosition.getSalary());

        // The parts are joined with a five-character separator (two spaces, a bar and two spaces),
        // and the span offsets below rely on that length.
        String infoString = recommPosition.getWork_place() +
                "  |  " +
                recommPosition.getExp() +
                "  |  " +
                recommPosition.getEducation();

        SpannableString spanString = new SpannableString(infoString);
        // Greys out both separators. With place "ABC", experience "DE" and education "FG" the
        // string has 17 characters, and the spans cover 3 to 8 and 10 to 15.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#e6e6e6")), recommPosition.getWork_place().length(), recommPosition.getWork_place().length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#e6e6e6")),
                infoString.length() - recommPosition.getEducation().length() - 5,
                infoString.length() - recommPosition.getEducation().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        ((DeliveryViewHolder) holder).infoView.setText(spanString);

        // The placeholder shows the default company icon while the logo loads, and dontAnimate
        // skips Glide's fade-in.
        Glide.with(context)
                .load(recommPosition.getCompany_logo())
                .apply(new RequestOptions().dontAnimate().placeholder(R.drawable.icon_company_head_default))
                .into(((DeliveryViewHolder) holder).logoView);

        ((DeliveryViewHolder) holder).logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPositionDetail(recommPosition.getJob_id());
            }
        });

        ((DeliveryViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPositionDetail(recommPosition.getJob_id());
            }
        });

        ((DeliveryViewHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedPositions.add(recommPosition);
                } else {
                    selectedPositions.remove(recommPosition);
                }

                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }

                // Rebinds all rows after each toggle. Binding clears this listener before it calls
                // setChecked, so the rebind does not fire the listener again and add or remove the
                // position a second time.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_success_recommend, parent, false);
        return new DeliveryViewHolder(view);
    }

    /**
     * Appends rather than replaces, marks every new position as selected, then redraws the whole
     * list.
     */
    public void addPositions(List<RecommPosition> positions) {
        this.positions.addAll(positions);
        this.selectedPositions.addAll(positions);
        notifyDataSetChanged();
    }


    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Keeps the row's views, found by id once, so each bind only sets their contents.
     */
    class DeliveryViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        CheckBox checkBox;
        TextView jobNameView, salaryView, infoView;
        SWImageView logoView;

        public DeliveryViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            jobNameView = (TextView) itemView.findViewById(R.id.tv_job_name);
            salaryView = (TextView) itemView.findViewById(R.id.tv_job_salary);
            infoView = (TextView) itemView.findViewById(R.id.tv_job_info);
            logoView = (SWImageView) itemView.findViewById(R.id.iv_company_logo);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.itemview);
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    /**
     * Builds the ids in selection order with a comma after each one, including the last. Ids "a"
     * and "b" give "a,b,", and an empty selection gives an empty string.
     */
    public String getSelectedJobIds() {
        String jobIds = "";
        for (int i = 0; i < selectedPositions.size(); i++) {
            jobIds += selectedPositions.get(i).getJob_id() + ",";
        }
        return jobIds;
    }

    /**
     * Records an analytics event, then starts the detail activity with the job id under the JOBID
     * extra. The cast used for the slide transition requires the adapter's context to be an
     * Activity.
     */
    private void openPositionDetail(String jobId) {
        AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("类型", "投递成功推荐职位"));

        Intent intent = new Intent(context, SinglePositionDetailActivity.class);
        intent.putExtra("JOBID", jobId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
