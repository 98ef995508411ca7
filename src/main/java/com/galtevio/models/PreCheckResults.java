/*
 * Holds a pre-check outcome for Gson: an int result, builder and project names, state and city
 * ids, a client pre-check id, a builder id, and an answer map. Answers are added one entry at a
 * time instead of set as a whole map.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class PreCheckResults{

	@SerializedName("result")
	@Expose
	private int result;

	@SerializedName("builder_name")
	@Expose
	private String builderName;

	@SerializedName("questionnaire_answer")
	@Expose
	private HashMap<String, String> questionAnswers = new HashMap<>();

	@SerializedName("state_id")
	@Expose
	private String stateId;

	@SerializedName("project_name")
	@Expose
	private String projectName;

	@SerializedName("client_precheck_id")
	@Expose
	private String clientPrecheckId;

	@SerializedName("city_id")
	@Expose
	private String cityId;

	/**
	 * Written under created_from_builder; there is a setter but no getter, and the value is 0
	 * until set.
	 */
	@SerializedName("created_from_builder")
	@Expose
	private int builderId;

	/**
	 * The explicit no-arg constructor lets Gson create objects this way, so the field
	 * initializers, including the empty map, run.
	 */
	public PreCheckResults() {
	}

    public void setBuilderId(int builderId) {
        this.builderId = builderId;
    }

    public void setResult(int result){
		this.result = result;
	}

	public int getResult(){
		return result;
	}

	public void setBuilderName(String builderName){
		this.builderName = builderName;
	}

	public String getBuilderName(){
		return builderName;
	}

	/**
	 * Adds one entry; a repeated question id overwrites its earlier answer.
	 */
	public void setQuestionnaireAnswer(String questionId,String answer) {
		questionAnswers.put(questionId, answer);
	}

	/**
	 * Returns the live map, so any change by the caller alters this object.
	 */
	public HashMap<String, String> getQuestionnaireAnswer(){
		return questionAnswers;
	}

	public void setStateId(String stateId){
		this.stateId = stateId;
	}

	public String getStateId(){
		return stateId;
	}

	public void setProjectName(String projectName){
		this.projectName = projectName;
	}

	public String getProjectName(){
		return projectName;
	}

	public void setClientPrecheckId(String clientPrecheckId) {
		this.clientPrecheckId = clientPrecheckId;
	}

	public String getClientPrecheckId(){
		return clientPrecheckId;
	}

	public void setCityId(String cityId){
		this.cityId = cityId;
	}

	public String getCityId(){
		return cityId;
	}

	@Override
 	public String toString(){
		// Prints every field except builderId.
		return
			"PreCheckResults{" +
			"result = '" + result + '\'' + 
			",builder_name = '" + builderName + '\'' + 
			",questionnaire_answer = '" + questionAnswers + '\'' +
			",state_id = '" + stateId + '\'' + 
			",project_name = '" + projectName + '\'' + 
			",client_precheck_id = '" + clientPrecheckId + '\'' + 
			",city_id = '" + cityId + '\'' + 
			"}";
		}

}
