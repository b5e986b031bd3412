/*
 * Feedback actions a screen can request: load the questions, fetch one question's detail, send
 * feedback with images.
 */
package zjdf.galrevo.view.data;

import java.util.List;

import zjdf.galrevo.base.ActionListener;

public interface FeedbackListener extends ActionListener {

    void loadQuestions();

    void fetchQuestionDetail(String questionId);

    void sendFeedback(String questionType, String contact, String content, List<String> images);
}
