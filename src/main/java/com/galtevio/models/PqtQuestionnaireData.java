/*
 * Keeps one shared questionnaire in memory: the question list and version come from JSON through
 * Gson, and each property's answers are kept in a map of UserAnswers keyed by id. Callers record
 * or remove answers, read them back, and ask for the next question. The answer to the current
 * question picks the next question, which is looked up by its position in the sorted question
 * list. Most tags only fill a field on the entry, but a STATUS answer also saves the entry through
 * PqtUtils and updates the SharedStorage timestamp and sync flag. findMaxPathLength follows option
 * branches recursively to measure the longest chain of option questions.
 */
package com.galtevio.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.UserDatabaseHelper;
import com.galtevio.utils.PqtUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class PqtQuestionnaireData {
    /**
     * The one shared instance; the constructor also assigns it, so any construction replaces
     * whatever getInstance handed out before.
     */
    static PqtQuestionnaireData instance;

    /**
     * Creates the instance on the first call only; the context is accepted but not used here.
     */
    public static PqtQuestionnaireData getInstance(Context context) {
        if (instance == null)
            instance = new PqtQuestionnaireData();
        return instance;
    }

    private PqtQuestionnaireData() {
        instance = this;
    }

    @SerializedName("version")
    @Expose
    private Integer version;
    /**
     * Gson fills this from the question_json key; the blank line below does not detach the
     * annotations from the field.
     */
    @SerializedName("question_json")
    @Expose

    private ArrayList<PqtQuestion> pqtQuestions = new ArrayList<>();
    /**
     * One UserAnswers per id. Entries are added only by the add and remove methods and by
     * addAnswersForPqt.
     */
    private HashMap<String, UserAnswers> userAnswersMap = new HashMap<String, UserAnswers>();

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Sorts in place before returning the live list rather than a copy, so positions match the
     * indexes used by getNextQuestion and getPqtQuestionNo.
     */
    public ArrayList<PqtQuestion> getPqtQuestionList() {
        Collections.sort(pqtQuestions);
        return pqtQuestions;
    }

    /**
     * Keeps the caller's list object itself and sorts it in place, so the caller sees the new
     * order too; a null list makes the sort throw.
     */
    public void setPqtQuestions(ArrayList<PqtQuestion> questionJson) {
        this.pqtQuestions = questionJson;
        Collections.sort(pqtQuestions);
    }

    public void addUserAnswer(String pqtId, Integer questionNo, String
            answer, String tag, Context context) {

        UserAnswers userAnswers = userAnswersMap.get(pqtId);

        // A missing entry is created here and stored by the put at the end of the method.
        if (userAnswers == null)
            userAnswers = new UserAnswers(pqtId);

        userAnswers.putAnswer(questionNo, answer);

        if (tag != null) {
            // Tags are matched after upper-casing, so "status" and "Status" both hit STATUS; any
            // other tag only stores the answer.
            switch (tag.toUpperCase()) {
                case "PROJECT_NAME":
                    userAnswers.setPropertyName(answer);
                    break;

                case "LOCATION":
                    userAnswers.setLocation(answer);
                    break;

                case "STATUS":
                    // The status is set before saving so that the saved data includes it; only
                    // this tag triggers persistence and the sync flag.
                    userAnswers.setStatus(answer);

                    PqtUtils.savePqtData(userAnswers, context, pqtId);
                    SharedStorage.getInstance(context).setTimeStamp();
                    SharedStorage.getInstance(context).syncStatus(true);
                    break;
            }
        }

        userAnswersMap.put(pqtId, userAnswers);
    }

    /**
     * Mirrors addUserAnswer without saving anything; only PROJECT_NAME and STATUS clear a field,
     * and an unknown id still gets an empty entry stored.
     */
    public void removeAnswer(String pqtId, Integer questionNo, String tag) {
        UserAnswers userAnswers = userAnswersMap.get(pqtId);

        if (userAnswers == null)
            userAnswers = new UserAnswers(pqtId);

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

        userAnswersMap.put(pqtId, userAnswers);

    }

    /**
     * Returns null when there is no entry. When the entry has no status, the database helper's
     * result is returned but not put back into the map.
     */
    public UserAnswers getUserAnswers(String pqtId, Context context) {
        UserAnswers userAnswers = userAnswersMap.get(pqtId);

        if (userAnswers == null)
            return null;

        if (userAnswers.getStatus() == null) {
            userAnswers = UserDatabaseHelper.getInstance(context).getPqtStatus(userAnswers);
        }

        return userAnswers;
    }

    public String getAnswerForQuestion(String pqtId, Integer questionNo) {
        // Null both when the id has no entry and when that question has no stored answer.
        return userAnswersMap.get(pqtId) != null ? userAnswersMap.get(pqtId).getAnswer(questionNo) : null;
    }

    /**
     * Replaces any earlier entry for this id, so its name, location and status fields are lost.
     */
    public void addAnswersForPqt(String propertyId, HashMap<Integer, String> answerMap) {
        UserAnswers userAnswers = new UserAnswers(propertyId);
        userAnswers.setAnswerMap(answerMap);
        userAnswersMap.put(propertyId, userAnswers);
    }

    /**
     * Reads only the in-memory status, unlike getUserAnswers, which falls back to the database.
     */
    public String getPqtStatus(String propertyId) {
        UserAnswers pqtInfo = userAnswersMap.get(propertyId);
        return pqtInfo == null ? null : pqtInfo.getStatus();
    }

    /**
     * Question numbers act as list indexes. For example, with current number 3, the list's element
     * 3 picks the next number from its stored answer, which is null if none was stored. An
     * out-of-range number throws IndexOutOfBoundsException.
     */
    public PqtQuestion getNextQuestion(String propertyId, int currentQuestionNo) {
        String answer = getAnswerForQuestion(propertyId, currentQuestionNo);
        PqtQuestion currentQuestion = pqtQuestions.get(currentQuestionNo);
        int pqtNextQuestionNo = currentQuestion.getNextPqtQuestionNo(answer);
        return pqtQuestions.get(pqtNextQuestionNo);
    }

    public PqtQuestion getPqtQuestionNo(int pos) {
        return pqtQuestions.get(pos);
    }

    /* Function to find the path with maximum length */
    public int findMaxPathLength(PqtQuestion question) {

        {

            /* Initialize it just once */

            int maxLength = 0, currentLength = 0;

            // Each option counts 1 toward its path, plus the longest path below it when its target
            // also has options. For example, option A leads to a question without options and
            // option B leads to an option question whose targets have none, so the result is
            // max(1, 1 + 1) = 2. The option graph must not loop, or the recursion never ends.
            for (PqtOption option : question.getOptions()) {
                PqtQuestion nextPqtQuestion = getPqtQuestionNo(option.getNextQuestion());

                if (nextPqtQuestion.isOptionsQuestion())
                    currentLength = 1 + findMaxPathLength(nextPqtQuestion);
                else {
                    currentLength = 1;
                }

                if (currentLength > maxLength)
                    maxLength = currentLength;

            }

            // Returns 0 when the question has no options.
            return maxLength;
        }
    }

}
