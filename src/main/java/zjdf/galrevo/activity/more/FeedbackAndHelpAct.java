/*
 * Builds the help screen: a title bar, a list of common questions filling the remaining height,
 * and a feedback entry at the bottom that opens FeedbackActivity. Questions are requested once
 * from FeedbackPresenter on creation with the loading indicator up, and every callback closes it
 * again. Both other error callbacks fall through to onQuestionsError, which toasts the message.
 */
package zjdf.galrevo.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zjdf.galrevo.adapterNew.HelpQuestionAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.QuestionDetailEntity;
import zjdf.galrevo.entity.QuestionEntity;
import zjdf.galrevo.pager.mainpage.common.QuestionCallback;
import zjdf.galrevo.presenter.network.FeedbackPresenter;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 帮助与反馈：常见问题列表（点击进入问题详情）和意见反馈入口
 */
public class FeedbackAndHelpAct extends BaseActivity implements QuestionCallback {

    private FeedbackPresenter presenter;
    private HelpQuestionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("帮助与反馈");
        root.addView(titleBar);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HelpQuestionAdapter(this);
        list.setAdapter(adapter);
        // Height 0 with weight 1 lets the list take whatever space the title bar and the feedback
        // entry leave.
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        TextView feedback = new TextView(this);
        feedback.setText("意见反馈");
        feedback.setGravity(Gravity.CENTER);
        feedback.setPadding(0, 40, 0, 40);
        // The intent carries no extras, so no screenshot is attached to feedback opened from here.
        feedback.setOnClickListener(v -> startActivity(new Intent(this, FeedbackActivity.class)));
        root.addView(feedback, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        presenter = new FeedbackPresenter(this, this);
        showLoading();
        presenter.loadQuestions();
    }

    @Override
    public void showQuestions(List<QuestionEntity> items) {
        hideLoading();
        // A null result keeps the current rows instead of clearing them.
        if (items != null) {
            adapter.replaceQuestions(items);
        }
    }

    @Override
    public void showDetail(QuestionDetailEntity detail) {
        // Detail results only close the loading indicator on this screen.
        hideLoading();
    }

    @Override
    public void onQuestionsError(int code, String msg) {
        hideLoading();
        T.showCustomToast(this, 0, msg, 0);
    }

    @Override
    public void onSubmitError(int code, String msg) {
        onQuestionsError(code, msg);
    }

    @Override
    public void onQuestionDetailError(int code, String msg) {
        onQuestionsError(code, msg);
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }
}
