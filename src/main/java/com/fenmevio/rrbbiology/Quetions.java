/*
 * Plain mutable holder for one multiple-choice question: its text, its answer and four options,
 * each a String that stays null until its setter is called.
 */
package com.fenmevio.rrbbiology;

public class Quetions {
    /**
     * Package-private, so classes in this package can also read and write them directly, bypassing
     * the getters and setters.
     */
    String question,answer,optiona,optionb,optionc,optiond;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getOptiona() {
        return optiona;
    }

    public void setOptiona(String optiona) {
        this.optiona = optiona;
    }

    public String getOptionc() {
        return optionc;
    }

    public void setOptionc(String optionc) {
        this.optionc = optionc;
    }

    public String getOptionb() {
        return optionb;
    }

    public void setOptionb(String optionb) {
        this.optionb = optionb;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOptiond() {
        return optiond;
    }

    public void setOptiond(String optiond) {
        this.optiond = optiond;
    }
}
