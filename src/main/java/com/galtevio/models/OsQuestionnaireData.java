/*
 * Holds one shared questionnaire: parsed questions keyed by number strings, plus a UserAnswers
 * record per osId that grows as answers are added or removed. On the object getInstance creates,
 * setQuestions must run before getNextQuestion, and a PROJECT_NAME or STATUS tag, matched in any
 * case, also copies the answer into the record's property name or status.
 */
package com.galtevio.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtevio.storage.UserDatabaseHelper;

import java.util.HashMap;
import java.util.TreeMap;

public class OsQuestionnaireData {

    /**
     * Created lazily by getInstance with new; an object Gson parses from JSON is a separate
     * instance.
     */
    static OsQuestionnaireData instance = null;

    @SerializedName("question_json")
    @Expose
    TreeMap<String, OsQuestion> questions;

    @SerializedName("version")
    @Expose
    int version;

    private HashMap<String, UserAnswers> userAnswersMap = new HashMap<>();

    public static OsQuestionnaireData getInstance() {
        if (instance == null) {
            instance = new OsQuestionnaireData();
        }
        return instance;
    }

    public TreeMap<String, OsQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(TreeMap<String, OsQuestion> questions) {
        this.questions = questions;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void addUserAnswer(String osId, Integer questionNo, String answer, String tag) {
        // Reuses the osId's record or starts a new one; the put at the end stores a new record and
        // rewrites an existing one harmlessly.
        UserAnswers userAnswers = userAnswersMap.get(osId);
        if (userAnswers == null) {
            userAnswers = new UserAnswers(osId);
        }
        userAnswers.putAnswer(questionNo, answer);
        if (tag != null) {
            switch (tag.toUpperCase()) {
                case "PROJECT_NAME":
                    userAnswers.setPropertyName(answer);
                    break;
                case "STATUS":
                    userAnswers.setStatus(answer);
                    break;
            }
        }
        userAnswersMap.put(osId, userAnswers);
    }

    public void removeUserAnswer(String osId, Integer questionNo, String tag) {
        UserAnswers userAnswers = userAnswersMap.get(osId);
        if (userAnswers == null) {
            // Even with no record, removal creates and stores an empty one, so getUserAnswers
            // returns a non-null record afterwards.
            userAnswers = new UserAnswers(osId);
        }
        userAnswers.removeAnswer(questionNo);
        if (tag != null) {
            switch (tag.toUpperCase()) {
                case "PROJECT_NAME":
                    userAnswers.setPropertyName(null);
                    break;
                case "STATUS":
                    userAnswers.setStatus(null);
                    break;
            }
        }
        userAnswersMap.put(osId, userAnswers);
    }

    public UserAnswers getUserAnswers(String osId, Context context, boolean canQueryDatabase) {
        UserAnswers userAnswers = userAnswersMap.get(osId);
        // The database is consulted only when a record exists, its status is null and the caller
        // allows it; the result is returned but not put back into the map.
        if (userAnswers != null && userAnswers.getStatus() == null && canQueryDatabase) {
            UserDatabaseHelper databaseHelper = UserDatabaseHelper.getInstance(context);
            userAnswers = databaseHelper.getPqtStatus(userAnswers);
        }
        return userAnswers;
    }

    public String getAnswerForQuestion(String osId, Integer questionNo) {
        return (userAnswersMap.get(osId) != null) ? userAnswersMap.get(osId).getAnswer(questionNo) : null;
    }

    public String getOsStatus(String osId) {
        UserAnswers userAnswers = userAnswersMap.get(osId);
        return (userAnswers == null) ? null : userAnswers.getStatus();
    }

    public OsQuestion getNextQuestion(String osId, int lastQuestionNo) {
        // Keys are number strings, so after question 4 it looks up "5"; a missing key returns
        // null, and with questions unset this throws NullPointerException.
        return questions.get(String.valueOf(lastQuestionNo + 1));
    }

    public void addAnswersForOs(String osId, HashMap<Integer, String> answerMap) {
        // Builds a fresh record, replacing any earlier one for the osId along with its property
        // name and status.
        UserAnswers userAnswers = new UserAnswers(osId);
        userAnswers.setAnswerMap(answerMap);
        userAnswersMap.put(osId, userAnswers);
    }

}
