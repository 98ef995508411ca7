/*
 * Describes one question parsed by Gson, with options for choice questions and a default next
 * question number. getNextPqtQuestionNo routes an answer: for a type 1 question the first option
 * whose text matches decides, otherwise the question-level nextQuestion does. compareTo orders
 * questions by their numbers.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PqtQuestion implements Comparable<PqtQuestion> {

    @SerializedName("question_no")
    @Expose
    private Integer questionNo;

    @SerializedName("question_detail")
    @Expose
    private String questionDetail;

    /**
     * Starts empty, which remains when options is absent from the JSON.
     */
    @SerializedName("options")
    @Expose
    private List<PqtOption> options = new ArrayList<>();

    @SerializedName("api")
    @Expose
    private String api;

    /**
     * 1 marks an options question and 0 a text question; other values are neither, and null makes
     * both checks throw.
     */
    @SerializedName("question_type")
    @Expose
    private Integer questionType;

    @SerializedName("isResult")
    @Expose
    private Boolean isResult;

    @SerializedName("next_question")
    @Expose
    private Integer nextQuestion;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("tag")
    @Expose
    private String tag;

    @SerializedName("hint")
    @Expose
    private String hint;

    @SerializedName("status")
    @Expose
    private String status;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public Integer getNextQuestion() {
        return nextQuestion;
    }

    public void setNextQuestion(Integer nextQuestion) {
        this.nextQuestion = nextQuestion;
    }

    public int getNextPqtQuestionNo(String answer) {
        if (isOptionsQuestion()) {
            // With options Yes→5 and No→7, the answer "yes" returns 5; an unmatched answer falls
            // through to nextQuestion.
            for (PqtOption pqtOption : options) {
                if (pqtOption.getDetail().equalsIgnoreCase(answer)) {
                    // Unboxed to int, so an option with no next_question throws
                    // NullPointerException; an option with a null detail throws before the
                    // comparison.
                    return pqtOption.getNextQuestion();
                }
            }
        }
        // Also unboxed, so a question with no next_question throws here instead of returning a
        // value.
        return nextQuestion;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public Boolean getIsResult() {
        return isResult;
    }

    public void setIsResult(Boolean isResult) {
        this.isResult = isResult;
    }

    public String getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(String questionDetail) {
        this.questionDetail = questionDetail;
    }

    public Integer getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(Integer questionNo) {
        this.questionNo = questionNo;
    }

    public List<PqtOption> getOptions() {
        return options;
    }

    public void setOptions(List<PqtOption> options) {
        this.options = options;
    }

    public boolean isOptionsQuestion() {
        return questionType.equals(1);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isTextQuestion(){
        return questionType.equals(0);
    }

    public void setStatus(String status){
        this.status = status;
    }

    public String getStatus(){
        return status;
    }

    @Override
    public int compareTo(PqtQuestion question) {
        // Numeric Integer order, so question 2 sorts before 10; a null questionNo on either side
        // throws.
        return this.questionNo.compareTo(question.questionNo);
    }
}
