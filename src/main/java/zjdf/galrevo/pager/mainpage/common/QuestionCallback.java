package zjdf.galrevo.pager.mainpage.common;

import java.util.List;

import zjdf.galrevo.entity.QuestionDetailEntity;
import zjdf.galrevo.entity.QuestionEntity;

/**
 * Question list, submit and question detail failures each have their own hook, each with a code
 * and message.
 */
public interface QuestionCallback {
    void showQuestions(List<QuestionEntity> items);
    void showDetail(QuestionDetailEntity detail);
    void onQuestionsError(int code, String msg);
    void onSubmitError(int code, String msg);
    void onQuestionDetailError(int code, String msg);
    void hideLoading();
}
