/*
 * Holds one question's text, four options and its answer, all set by the constructor. option_5 and
 * explanation stay null unless their setters are called.
 */
package com.renlara.gkquestions.question;

public class Question {
    public String question_value;
    public String option_1;
    public String option_2;
    public String option_3;
    public String option_4;

    public void setOption_5(String option_5) {
        this.option_5 = option_5;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String option_5;
    public String answer;
    public String explanation;

    public Question(String question_value, String option_1, String option_2, String option_3, String option_4, String answer) {
        this.option_1 = option_1;
        this.option_2 = option_2;
        this.option_3 = option_3;
        this.option_4 = option_4;
        this.question_value = question_value;
        this.answer = answer;

    }


}
