/*
 * Holds one multiple-choice question, its options, an answer string that is compared against the
 * option labels, and an explanation. The fifth option and the explanation are set separately; a
 * null fifth option hides that button.
 */
package com.renlara.gkquestions.learn;

public class LearnQuestion {
    String question_value, option_1,option_2,option_3,option_4,option_5,answer;
    String explanation;

    public LearnQuestion(String question, String option_1,String option_2,String option_3,String option_4,String answer) {
        this.option_1 = option_1;
        this.option_2 = option_2;
        this.option_3 = option_3;
        this.option_4 = option_4;
        question_value = question;
        this.answer = answer;
    }
    public void setOption_5(String option_5){
        this.option_5 = option_5;
    }
    public void setExplanation(String expln){
        explanation = expln;
    }
}
