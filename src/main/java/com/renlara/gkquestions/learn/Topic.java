/*
 * Pairs a topic name with its list of questions.
 */
package com.renlara.gkquestions.learn;

import java.util.ArrayList;

public class Topic {
    String name;
    ArrayList<LearnQuestion> questionsList;
}
