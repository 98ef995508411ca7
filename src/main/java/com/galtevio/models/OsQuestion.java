/*
 * Describes one questionnaire question as Gson parses it: number, text, input type, radio choices,
 * answer tag and an aggregation flag. Only the number has a setter, so a question can be
 * renumbered after parsing while the rest stays as received.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * One question of the Organise & Store property questionnaire ("question_json" of
 * OsQuestionnaireData). type is "radio" (choices, keyed by the answer stored), "text", or the
 * address page; name tags the answer (property_name, property_status, ...).
 */
public class OsQuestion {

    @SerializedName("question_no")
    @Expose
    private int questionNo;

    @SerializedName("question_text")
    @Expose
    private String questionText;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * JSON object keys are strings, and Gson converts them to Integer for this map, so a choice
     * under "2" is looked up with 2. The map is null for a question that has no "choices".
     */
    @SerializedName("choices")
    @Expose
    private HashMap<Integer, String> choices;

    /**
     * False unless the reply sets aggregate_answers to true.
     */
    @SerializedName("aggregate_answers")
    @Expose
    private boolean aggregateAnswers;

    @SerializedName("name")
    @Expose
    private String name;

    public int getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getType() {
        return type;
    }

    public HashMap<Integer, String> getChoices() {
        return choices;
    }

    public boolean isAggregateAnswers() {
        return aggregateAnswers;
    }

    public String getName() {
        return name;
    }
}
