package zjdf.galrevo.presenter.more;

/**
 * Loads one FAQ entry by its id for the help question detail screen.
 */
public interface QuestionDetailPresenter {
    void loadQuestionDetail(String questionId);

    void release();
}
