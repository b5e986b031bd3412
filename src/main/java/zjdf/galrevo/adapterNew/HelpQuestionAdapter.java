/*
 * Lists help questions by title and opens HelpQuestionDetailAct with the tapped question's id. The
 * adapter owns its list, which starts empty, and replaceQuestions swaps the contents and redraws.
 * Every row but the last shows a divider.
 */
package zjdf.galrevo.adapterNew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.more.HelpQuestionDetailAct;
import zjdf.galrevo.entity.QuestionEntity;

public class HelpQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<QuestionEntity> questions;
    Context context;

    public HelpQuestionAdapter(Context context) {
        // The adapter's own list: replaceQuestions copies the caller's items in, so later changes
        // to the caller's list do not show here.
        this.questions = new ArrayList<>();
        this.context = context;
    }

    /**
     * Clears before adding, so it replaces the content; the argument must be non-null, because
     * addAll is called on it after the clear.
     */
    public void replaceQuestions(List<QuestionEntity> questions) {
        this.questions.clear();
        this.questions.addAll(questions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        questions.get(position).getId();
        HelpQuestionViewHolder questionViewHolder = (HelpQuestionViewHolder) holder;

        questionViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the question up at click time by the position captured at bind and passes
                // its id under the key "id".
                context.startActivity(new android.content.Intent(context, HelpQuestionDetailAct.class).putExtra("id", questions.get(position).getId()));
            }
        });
        questionViewHolder.questionText.setText(questions.get(position).getTitle());
        // With 5 questions only position 4 hides its divider; the other branch sets it visible
        // again for recycled holders.
        questionViewHolder.lineView.setVisibility(position==(questions.size()-1) ? View.GONE :View.VISIBLE );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context rather than the stored one, attaching nothing so
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_question, parent,false);
        return new HelpQuestionViewHolder(view);
    }

    class HelpQuestionViewHolder extends RecyclerView.ViewHolder {

        private TextView questionText;
        private RelativeLayout itemLayout;
        private View lineView;

        public HelpQuestionViewHolder(View itemView) {
            super(itemView);
            questionText = (TextView) itemView.findViewById(R.id.tv_question);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}
