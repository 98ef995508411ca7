/*
 * Carries a project's name, location and builder name, an int result and a questionnaire answer
 * map, mapped to JSON keys by Gson, with plain getters and setters.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class PreCheckRenameModel {

    @SerializedName("project_name")
    @Expose
    String projectName;

    /**
     * A primitive int, so it stays 0 when the JSON has no result key.
     */
    @SerializedName("result")
    @Expose
    int result;

    @SerializedName("project_location")
    @Expose
    String projectLocation;

    @SerializedName("builder_name")
    @Expose
    String builderName;

    @SerializedName("questionnaire_answer")
    HashMap<String, String> questionnaireAnswer;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getProjectLocation() {
        return projectLocation;
    }

    public void setProjectLocation(String projectLocation) {
        this.projectLocation = projectLocation;
    }

    public String getBuilderName() {
        return builderName;
    }

    public void setBuilderName(String builderName) {
        this.builderName = builderName;
    }

    public HashMap<String, String> getQuestionnaireAnswer() {
        return questionnaireAnswer;
    }

    public void setQuestionnaireAnswer(HashMap<String, String> questionnaireAnswer) {
        this.questionnaireAnswer = questionnaireAnswer;
    }
}
