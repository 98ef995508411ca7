/*
 * Describes one question: its number and type, the number of the next question, its text, a list
 * of FieldsItem entries and a result flag. All fields are private, with setter and getter pairs,
 * and there are no Gson annotations.
 */
package com.galtevio.models;

import java.util.List;

public class QuestionJsonItem{

	private int questionNo;

	private int questionType;

	/**
	 * A primitive int, so an unset next question reads as 0.
	 */
	private int nextQuestion;

	private String questionDetail;

	private List<FieldsItem> fields;

	private boolean isResult;

	public void setQuestionNo(int questionNo){
		this.questionNo = questionNo;
	}

	public int getQuestionNo(){
		return questionNo;
	}

	public void setQuestionType(int questionType){
		this.questionType = questionType;
	}

	public int getQuestionType(){
		return questionType;
	}

	public void setNextQuestion(int nextQuestion){
		this.nextQuestion = nextQuestion;
	}

	public int getNextQuestion(){
		return nextQuestion;
	}

	public void setQuestionDetail(String questionDetail){
		this.questionDetail = questionDetail;
	}

	public String getQuestionDetail(){
		return questionDetail;
	}

	public void setFields(List<FieldsItem> fields){
		this.fields = fields;
	}

	public List<FieldsItem> getFields(){
		return fields;
	}

	public void setIsResult(boolean isResult){
		this.isResult = isResult;
	}

	/**
	 * The boolean field isResult is read through a getter named isIsResult.
	 */
	public boolean isIsResult(){
		return isResult;
	}

	@Override
 	public String toString(){
		// The labels use snake_case names even though the fields carry no such keys; the output is
		// for display only.
		return 
			"QuestionJsonItem{" + 
			"question_no = '" + questionNo + '\'' + 
			",question_type = '" + questionType + '\'' + 
			",next_question = '" + nextQuestion + '\'' + 
			",question_detail = '" + questionDetail + '\'' + 
			",fields = '" + fields + '\'' + 
			",isResult = '" + isResult + '\'' + 
			"}";
		}
}
