package com.renroza.multiplicationtables.utils;

/**
 * One question of the true/false quiz: the equation shown, its answer (the true_1 or false_1
 * text) and the user's answer (null until answered).
 */
public class ModelTrueFalse {

    private String question;
    private String answer;
    private String userAnswer;

    public ModelTrueFalse(String question, String answer, String userAnswer) {
        this.question = question;
        this.answer = answer;
        this.userAnswer = userAnswer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
