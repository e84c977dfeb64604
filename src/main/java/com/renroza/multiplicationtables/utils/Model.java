package com.renroza.multiplicationtables.utils;

/**
 * One question of the multiple-choice and typed-answer quizzes: the two numbers shown, the
 * question text, its answer, the user's answer (null until answered) and which number is hidden
 * (1 the first factor, 2 the second, 3 the product).
 */
public class Model {

    private String value1;
    private String value2;
    private String question;
    private String answer;
    private String userAnswer;
    private int missingTag;

    public Model(String value1, String value2, String question, String answer, String userAnswer, int missingTag) {
        this.value1 = value1;
        this.value2 = value2;
        this.question = question;
        this.answer = answer;
        this.userAnswer = userAnswer;
        this.missingTag = missingTag;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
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

    public int getMissingTag() {
        return missingTag;
    }
}
