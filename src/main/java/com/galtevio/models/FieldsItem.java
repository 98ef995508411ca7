/*
 * Plain bean with five strings: hint, api, tag, detail and type, each with a getter and setter. It
 * has no Gson annotations, so default mapping uses these names.
 */
package com.galtevio.models;

public class FieldsItem {

	private String hint;
	private String api;
	private String tag;
	private String detail;
	private String type;

	public void setHint(String hint){
		this.hint = hint;
	}

	public String getHint(){
		return hint;
	}

	public void setApi(String api){
		this.api = api;
	}

	public String getApi(){
		return api;
	}

	public void setTag(String tag){
		this.tag = tag;
	}

	public String getTag(){
		return tag;
	}

	public void setDetail(String detail){
		this.detail = detail;
	}

	public String getDetail(){
		return detail;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	@Override
 	public String toString(){
		// Wraps each value in single quotes, so a null field prints as 'null'.
		return 
			"FieldsItem{" + 
			"hint = '" + hint + '\'' + 
			",api = '" + api + '\'' + 
			",tag = '" + tag + '\'' + 
			",detail = '" + detail + '\'' + 
			",type = '" + type + '\'' + 
			"}";
		}
}
