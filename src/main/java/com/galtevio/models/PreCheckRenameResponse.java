/*
 * Gson model for a pre-check rename record: creation and modification times, builder, project name
 * and location, an int id and user, and the questionnaire answers. Fields are accessed only
 * through setters and getters, and toString prints them for logging.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class PreCheckRenameResponse{

	/**
	 * Both times are kept as the raw strings from JSON; nothing here parses them.
	 */
	@SerializedName("created_time")
	@Expose
	private String createdTime;

	@SerializedName("modified_time")
	@Expose
	private String modifiedTime;

	@SerializedName("builder_name")
	@Expose
	private String builderName;

	/**
	 * Question key to answer text; stays null when the key is absent.
	 */
	@SerializedName("questionnaire_answer")
	@Expose
	private HashMap<String,String> questionnaireAnswer;

	/**
	 * Both id and user are primitive ints, so a missing or null JSON value leaves them at 0.
	 */
	@SerializedName("id")
	@Expose
	private int id;

	@SerializedName("project_name")
	@Expose
	private String projectName;

	@SerializedName("user")
	@Expose
	private int user;

	@SerializedName("project_location")
	@Expose
	private String projectLocation;

	public void setCreatedTime(String createdTime){
		this.createdTime = createdTime;
	}

	public String getCreatedTime(){
		return createdTime;
	}

	public void setModifiedTime(String modifiedTime){
		this.modifiedTime = modifiedTime;
	}

	public String getModifiedTime(){
		return modifiedTime;
	}

	public void setBuilderName(String builderName){
		this.builderName = builderName;
	}

	public String getBuilderName(){
		return builderName;
	}

	public void setQuestionnaireAnswer(HashMap<String,String> questionnaireAnswer){
		this.questionnaireAnswer = questionnaireAnswer;
	}

	public HashMap<String,String> getQuestionnaireAnswer(){
		return questionnaireAnswer;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setProjectName(String projectName){
		this.projectName = projectName;
	}

	public String getProjectName(){
		return projectName;
	}

	public void setUser(int user){
		this.user = user;
	}

	public int getUser(){
		return user;
	}

	public void setProjectLocation(String projectLocation){
		this.projectLocation = projectLocation;
	}

	public String getProjectLocation(){
		return projectLocation;
	}

	@Override
 	public String toString(){
		// Labels each value with its JSON key name and prints the map through its own toString,
		// covering all eight fields.
		return 
			"PreCheckRenameResponse{" + 
			"created_time = '" + createdTime + '\'' + 
			",modified_time = '" + modifiedTime + '\'' + 
			",builder_name = '" + builderName + '\'' + 
			",questionnaire_answer = '" + questionnaireAnswer + '\'' + 
			",id = '" + id + '\'' + 
			",project_name = '" + projectName + '\'' + 
			",user = '" + user + '\'' + 
			",project_location = '" + projectLocation + '\'' + 
			"}";
		}
}
