/*
 * One answer choice: display text and the number of the question it leads to, ordered by that text
 * ignoring case.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PqtOption implements Comparable<PqtOption> {

    @SerializedName("detail")
    @Expose
    private String detail;

    @SerializedName("next_question")
    @Expose
    private Integer nextQuestion;

    public Integer getNextQuestion() {
        return nextQuestion;
    }

    public void setNextQuestion(Integer nextQuestion) {
        this.nextQuestion = nextQuestion;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public int compareTo(PqtOption option) {
        // Lowercases both sides, so "banana" sorts before "Cherry"; a null detail on either side
        // throws NullPointerException.
        return this.detail.toLowerCase().compareTo(option.detail.toLowerCase());
    }
}
