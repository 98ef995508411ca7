/*
 * Gson-mapped record for one result entry, combining plain values, nested City and State objects
 * and a free-form answer map. When a key is absent from the JSON, primitive fields keep their
 * defaults (0, false) and object fields stay null, so a zero id or result may mean the key was
 * missing.
 */
package com.galtevio.preCheckModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtevio.builderModels.City;
import com.galtevio.builderModels.State;

import java.util.HashMap;

public class ResultsItem {

    @SerializedName("result")
    @Expose
    private int result;
    @SerializedName("created_time")
    @Expose
    private String createdTime;
    @SerializedName("modified_time")
    @Expose
    private String modifiedTime;
    @SerializedName("city")
    @Expose
    private City city;
    @SerializedName("builder_name")
    @Expose
    private String builderName;
    @SerializedName("active")
    @Expose
    private boolean active;
    /**
     * Unlike QuestionnaireAnswer, which has three fixed fields, this map keeps whatever string
     * keys and values the JSON object holds, and it is null when the key is absent.
     */
    @SerializedName("questionnaire_answer")
    @Expose
    private HashMap<String, String> questionnaireAnswer;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("state")
    @Expose
    private State state;
    @SerializedName("project_name")
    @Expose
    private String projectName;
    @SerializedName("user")
    @Expose
    private int user;
    /**
     * Stored as a long, so Gson can fill it with values beyond the int range straight from JSON.
     */
    @SerializedName("client_precheck_id")
    @Expose
    private long clientPrecheckId;

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public City getCity() {
        return city;
    }

    public void setBuilderName(String builderName) {
        this.builderName = builderName;
    }

    public String getBuilderName() {
        return builderName;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setQuestionnaireAnswer(HashMap<String, String> questionnaireAnswer) {
        this.questionnaireAnswer = questionnaireAnswer;
    }

    public HashMap<String, String> getQuestionnaireAnswer() {
        return questionnaireAnswer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public int getUser() {
        return user;
    }

    /**
     * Takes an int that widens to the long field, so a value set here always lies within the int
     * range even though the getter returns a long.
     */
    public void setClientPrecheckId(int clientPrecheckId) {
        this.clientPrecheckId = clientPrecheckId;
    }

    public long getClientPrecheckId() {
        return clientPrecheckId;
    }

    @Override
    public String toString() {
        // Every value is wrapped in quotes, numbers and booleans included; city, state and the map
        // are rendered through their own toString, and a null one prints as "null".
        return
                "ResultsItem{" +
                        "result = '" + result + '\'' +
                        ",created_time = '" + createdTime + '\'' +
                        ",modified_time = '" + modifiedTime + '\'' +
                        ",city = '" + city + '\'' +
                        ",builder_name = '" + builderName + '\'' +
                        ",active = '" + active + '\'' +
                        ",questionnaire_answer = '" + questionnaireAnswer + '\'' +
                        ",id = '" + id + '\'' +
                        ",state = '" + state + '\'' +
                        ",project_name = '" + projectName + '\'' +
                        ",user = '" + user + '\'' +
                        ",client_precheck_id = '" + clientPrecheckId + '\'' +
                        "}";
    }
}
