/*
 * Plain bean holding a list of QuestionJsonItem and an int version. It has no SerializedName
 * annotations, so a default Gson maps the Java names questionJson and version.
 */
package com.galtevio.models;

import java.util.List;

public class DeleteResponse{

	private List<QuestionJsonItem> questionJson;
	private int version;

	public void setQuestionJson(List<QuestionJsonItem> questionJson){
		this.questionJson = questionJson;
	}

	public List<QuestionJsonItem> getQuestionJson(){
		return questionJson;
	}

	public void setVersion(int version){
		this.version = version;
	}

	public int getVersion(){
		return version;
	}

	/**
	 * Prints the list under question_json, with each value in single quotes; the list elements
	 * appear through their own toString.
	 */
	@Override
 	public String toString(){
		return 
			"DeleteResponse{" + 
			"question_json = '" + questionJson + '\'' + 
			",version = '" + version + '\'' + 
			"}";
		}
}
