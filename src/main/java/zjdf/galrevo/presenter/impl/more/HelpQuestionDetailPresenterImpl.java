/*
 * Connects the FAQ detail screen to a FeedbackPresenter that this class creates with itself as the
 * QuestionCallback. loadQuestionDetail forwards the id, and the answers come back through the
 * callback methods below, each of which is passed on to the view only while the view is still set.
 * release clears the view and then releases the FeedbackPresenter, so answers that arrive
 * afterwards are dropped.
 */
package zjdf.galrevo.presenter.impl.more;

import android.content.Context;

import java.util.List;

import zjdf.galrevo.entity.QuestionDetailEntity;
import zjdf.galrevo.entity.QuestionEntity;
import zjdf.galrevo.pager.mainpage.common.QuestionCallback;
import zjdf.galrevo.pager.view.more.HelpQuestionDetailView;
import zjdf.galrevo.presenter.more.QuestionDetailPresenter;
import zjdf.galrevo.presenter.network.FeedbackPresenter;

/**
 * The FAQ detail request is FeedbackPresenter's (fetchQuestionDetail(questionId) loads /faq/{id});
 * this hands its answers on to the detail screen.
 */
public class HelpQuestionDetailPresenterImpl implements QuestionDetailPresenter, QuestionCallback {

    private HelpQuestionDetailView view;
    private FeedbackPresenter feedbackPresenter;

    public HelpQuestionDetailPresenterImpl(Context context, HelpQuestionDetailView view) {
        this.view = view;
        // Passing this registers this object as the receiver of the FeedbackPresenter's results.
        this.feedbackPresenter = new FeedbackPresenter(this, context);
    }

    @Override
    public void loadQuestionDetail(String questionId) {
        feedbackPresenter.fetchQuestionDetail(questionId);
    }

    @Override
    public void release() {
        // The view is cleared first, so any callback that fires during or after the release finds
        // it null.
        view = null;
        feedbackPresenter.release();
    }

    @Override
    public void showQuestions(List<QuestionEntity> items) {
        if (view != null) view.showRelatedQuestions(items);
    }

    @Override
    public void showDetail(QuestionDetailEntity detail) {
        if (view != null) view.showQuestionDetail(detail);
    }

    /**
     * Only a failure of the question list goes to onLoadFailed; submit errors and detail errors
     * both go to showError.
     */
    @Override
    public void onQuestionsError(int code, String msg) {
        if (view != null) view.onLoadFailed(code, msg);
    }

    @Override
    public void onSubmitError(int code, String msg) {
        if (view != null) view.showError(code, msg);
    }

    @Override
    public void onQuestionDetailError(int code, String msg) {
        if (view != null) view.showError(code, msg);
    }

    /**
     * Loading is reported as finished only when the FeedbackPresenter calls hideLoading, not after
     * each result.
     */
    @Override
    public void hideLoading() {
        if (view != null) view.onLoadFinished();
    }
}
