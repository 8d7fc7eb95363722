/*
 * Receives the outcome of a question-list load: the parsed list with its topic name, or an error
 * signal.
 */
package com.renlara.gkquestions.question;

import java.util.ArrayList;

public interface LoadCallbackQuestionList {
    void onQuestionLoaded(Question question);
    void onQuestionListLoaded(ArrayList<Question> QuestionList, String topicName);
    void onQuestionError();
}
