package zjdf.galrevo.pager.view.more;

import java.util.List;

import zjdf.galrevo.entity.QuestionDetailEntity;
import zjdf.galrevo.entity.QuestionEntity;

/**
 * What the help question detail screen shows of a FAQ entry and its loading state.
 */
public interface HelpQuestionDetailView {
    void showQuestionDetail(QuestionDetailEntity entity);

    void showRelatedQuestions(List<QuestionEntity> questionEntityList);

    void onLoadFinished();

    void onLoadFailed(int code, String errorMsg);

    void showError(int code, String errorMsg);

    void onRequestStart(int requestCode, String name);
}
