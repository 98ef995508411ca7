/*
 * Plain holder with a getter and setter per field and no other logic, so both kinds of source fill
 * the same shape for the list. The setters store values as given, without checks.
 * questionnaireAnswer keeps the caller's own map, so a change made to the map passed in, or
 * through getQuestionnaireAnswer, shows in this row.
 */
package com.galtevio.preCheckModels;

import java.util.HashMap;

/**
 * One row of the pre-check list, built from a server result or from a pre-check kept on the
 * device. id is the server's id (0 for a local one); pqtId is the pre-check's own id.
 */
public class PreCheckOfflineOnlineData {

    private int id;
    private String pqtId;
    private String propName;
    private String builderName;
    private String stateName;
    private String cityName;
    private String propStatus;
    /**
     * Answers keyed by string; null until setQuestionnaireAnswer is called.
     */
    private HashMap<String, String> questionnaireAnswer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPqtId() {
        return pqtId;
    }

    public void setPqtId(String pqtId) {
        this.pqtId = pqtId;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getBuilderName() {
        return builderName;
    }

    public void setBuilderName(String builderName) {
        this.builderName = builderName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPropStatus() {
        return propStatus;
    }

    public void setPropStatus(String propStatus) {
        this.propStatus = propStatus;
    }

    public HashMap<String, String> getQuestionnaireAnswer() {
        return questionnaireAnswer;
    }

    public void setQuestionnaireAnswer(HashMap<String, String> questionnaireAnswer) {
        this.questionnaireAnswer = questionnaireAnswer;
    }
}
