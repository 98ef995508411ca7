/*
 * Restores a user's saved answers from a server response into the local database. restore clears
 * the current user's stored data first, then reads the property JSON of the first list element.
 * That JSON must be an array of strings, each one a serialized UserAnswers.
 * convertJsonToUserAnswers turns the strings into objects, and each object is saved under its own
 * property id. The result is true only when parsing and every save finish without an exception.
 */
package com.galtevio.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galtevio.models.TimeStampResponse;
import com.galtevio.models.UserAnswers;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.UserDatabaseHelper;
import com.galtevio.utils.PqtUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PqtRestoreService
{
	public interface PqtRestoreCallback
	{
		void success();

		void error(String message);
	}

	public static boolean restore(List<TimeStampResponse> pqtModel, Context context)
	{
		boolean isSuccess = false;
		UserDatabaseHelper mDbHelper = UserDatabaseHelper.getInstance(context);
		String user_email = SharedStorage.getInstance(context).getEmail();
		// Clearing happens before the payload is checked, so an empty or unparsable payload still
		// leaves the user with no stored answers.
		mDbHelper.clearData(user_email);
		// pqtModel must hold at least one element, because only index 0 is read and this access is
		// outside the try block.
		if (pqtModel.get(0).getPropertyInfoJson().length() > 0)
		{
			String json = pqtModel.get(0).getPropertyInfoJson();
			try
			{
				// Wrap the stored array in an object so it can be read back as a string
				JSONObject JSONOBJRESP = new JSONObject("{\"JSONARRAY\":" + json + "}");
				json = JSONOBJRESP.getString("JSONARRAY");
				ArrayList<UserAnswers> list1 = convertJsonToUserAnswers(json);

				for (UserAnswers savedPqtModel : list1)
				{
					savedPqtModel.getVersion();
					String pid = savedPqtModel.getPropertyId();
					PqtUtils.savePqtData(savedPqtModel, context, pid);
				}
				isSuccess = true;

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			Log.e("prop json", pqtModel.get(0).getPropertyInfoJson());
			isSuccess = false;
		}
		return isSuccess;
	}

	private static ArrayList<UserAnswers> convertJsonToUserAnswers(String json)
	{
		// The target type is a list of strings, so each array element must be a JSON string and
		// not an object. For example, ["{...}","{...}"] yields two entries.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		Type type = new TypeToken<ArrayList<String>>()
		{
		}.getType();
		Log.i("PropertyJson", json);
		ArrayList<String> userAnswersStrList = gson.fromJson(json, type);
		ArrayList<UserAnswers> userAnswersList = new ArrayList<>();
		for (String answerJson : userAnswersStrList)
		{
			// Each string is parsed separately, so one malformed entry throws and makes restore
			// return false.
			UserAnswers answers = UserAnswers.deserialize(answerJson);
			userAnswersList.add(answers);
		}

		return userAnswersList;
	}
}
