/*
 * Lets adapters report a loaded topic list or a chosen question with its index.
 */
package com.renlara.gkquestions.learn;

import java.util.ArrayList;

public interface LearnLoadCallbackQuestionList{
    void onQuestionListLoaded(ArrayList<LearnQuestion> questionArrayList, String topic_name);
    void onQuestionLoaded(LearnQuestion question,int id);
}
