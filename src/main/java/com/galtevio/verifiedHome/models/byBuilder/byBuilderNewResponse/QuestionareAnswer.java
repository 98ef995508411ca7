/*
 * Declares no fields, so Gson drops any members of its JSON object, and toString returns a fixed
 * text.
 */
package com.galtevio.verifiedHome.models.byBuilder.byBuilderNewResponse;

@SuppressWarnings({"ALL", "unused"})
public class QuestionareAnswer{
	@Override
 	public String toString(){
		return 
			"QuestionareAnswer{" + 
			"}";
		}
}
