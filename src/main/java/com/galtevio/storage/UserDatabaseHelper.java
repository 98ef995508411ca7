/*
 * Keeps each user's own questionnaire work in a SQLite database whose file name is the email held
 * by SharedStorage. Its tables hold property status, PQT answers, OS document lists and OS
 * answers. Answers are stored one row per property and question number, and a status row per
 * property carries its name, status and location; getAllUserAnswers joins the two back into
 * UserAnswers objects. The helper is a lazily created static instance that
 * SharedStorage.clearAuthToken sets to null, so after that reset the next getInstance opens the
 * file named by the email stored then. All SQL text comes from SQLSchema and runs directly through
 * execSQL or rawQuery.
 */
package com.galtevio.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galtevio.models.PqtBriefModel;
import com.galtevio.models.PqtQuestion;
import com.galtevio.models.PqtQuestionnaireData;
import com.galtevio.models.UserAnswers;
import com.galtevio.storage.sql.SQLSchema;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserDatabaseHelper extends SQLiteOpenHelper {
    public static final String TAG = UserDatabaseHelper.class.getSimpleName();
    /**
     * Public so SharedStorage can reset it; getInstance rebuilds it on the next call.
     */
    public static UserDatabaseHelper instance = null;

    /**
     * Uses the application context so the helper does not hold an activity; creation is not
     * synchronized.
     */
    public static UserDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UserDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The database name is read once here, so changing the stored email has no effect until the
     * instance is reset.
     */
    private UserDatabaseHelper(Context context) {
        super(context, SharedStorage
                .getInstance(context).getDataBaseName(), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQLSchema.getStatusCreateSQL());
        db.execSQL(SQLSchema.getUserAnswersCreateSQL());
        db.execSQL(SQLSchema.getCreateOsDocListSQL());
        db.execSQL(SQLSchema.getCreateOsAnswersSQL());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Deletes all answer rows and all status rows in one transaction; because
     * setTransactionSuccessful runs before endTransaction, both deletes commit together. The OS
     * document list and OS answer tables are left untouched.
     */
    public void clearData(String email) {
        String deleteAnswersSQL;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        deleteAnswersSQL = SQLSchema.getDeleteUserAnswersSQL();
        sqLiteDatabase.execSQL(deleteAnswersSQL);
        deleteAnswersSQL = SQLSchema.getDeleteStatusSQL();
        sqLiteDatabase.execSQL(deleteAnswersSQL);
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Builds a question-number-to-answer map for one property; a repeated question number keeps
     * the last row's answer. Returns null, not an empty map, when the property has no rows.
     */
    public HashMap<Integer, String> getUserAnswers(String propertyId) {
        String getUserAnswersSQL = SQLSchema.getUserAnswersQuery(propertyId);
        Cursor cursor = this.getReadableDatabase().rawQuery(getUserAnswersSQL, null);
        int qCol = cursor.getColumnIndex("QUESTION_NO");
        int aCol =  cursor.getColumnIndex("ANSWER");
        HashMap<Integer, String> answersMap = new HashMap<Integer, String>();
        if(cursor.moveToFirst()) {
            do{
                int question = cursor.getInt(qCol);
                String answer = cursor.getString(aCol);
                answersMap.put(question, answer);
            }while (cursor.moveToNext());
            cursor.close();
        }
        else {
            cursor.close();
            answersMap = null;
        }
        return answersMap;
    }

    /**
     * Writes one insert per answer and then a status row, each as a separate statement outside any
     * transaction. An empty answer map writes nothing, not even the status. A missing status is
     * filled from the existing status row by getPqtStatus, which leaves name, status and location
     * unchanged if no such row exists.
     */
    public void insertUserAnswers(UserAnswers userAnswers, String propertyId) {
        HashMap<Integer, String> answerMap;
        Integer questionNo;
        String insertAnswerSQL;
        String insertStatusSQL;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        answerMap = userAnswers.getAnswerMap();

        if(!answerMap.isEmpty()) {
            for (Integer qNo : answerMap.keySet()) {
                questionNo = qNo;
                insertAnswerSQL = SQLSchema
                        .getInsertUserAnswersSQL(questionNo, answerMap.get(questionNo), propertyId);
                Log.e("INSERT_PQT:",insertAnswerSQL);
                sqLiteDatabase.execSQL(insertAnswerSQL);
            }

            if(userAnswers.getStatus() == null) {
                userAnswers = getPqtStatus(userAnswers);
            }
            insertStatusSQL = SQLSchema
                    .getInsertPQTStatusSQL(userAnswers.getPropertyId(), userAnswers.getPropertyName(), userAnswers.getVersion(), userAnswers.getStatus(),userAnswers.getLocation());
            sqLiteDatabase.execSQL(insertStatusSQL);
        }
    }

    /**
     * Groups every stored answer row by property id into one UserAnswers each, stamped with the
     * version of the stored PQT questionnaire, then copies name, status and location from the
     * status table. For rows (p1, 1, "a"), (p1, 2, "b") and (p2, 1, "c"), the result holds two
     * objects: p1 with two answers and p2 with one. List order follows HashMap iteration and is
     * unspecified; null is returned when there are no answer rows.
     */
    public List<UserAnswers> getAllUserAnswers(Context context) {
        List<UserAnswers> userAnswersList = null;
        Cursor cursor = null;
        int propertyIdColIdx;
        int answerColIdx;
        int questionIdColIdx;
        UserAnswers userAnswers;
        String propertyId;
        HashMap<String, UserAnswers> userAnswersMap = new HashMap<String, UserAnswers>();
        String QUERY = SQLSchema.getAllUserAnswersQuery();
        cursor = this.getReadableDatabase().rawQuery(QUERY, null);
        propertyIdColIdx = cursor.getColumnIndex("PROPERTYID");
        answerColIdx = cursor.getColumnIndex("ANSWER");
        questionIdColIdx = cursor.getColumnIndex("QUESTION_NO");
        System.out.println("Count"+cursor.getCount());
        if(cursor.moveToFirst()) {
            // Read once, only when at least one answer row exists, and reused for every new
            // property.
            PqtQuestionnaireData pqtQuestionnaireData = new CommonDatabaseHelper(context).getPqtQuestionnaireData(context);
            do {
                propertyId = cursor.getString(propertyIdColIdx);
                String answer = cursor.getString(answerColIdx);
                int questionNo = cursor.getInt(questionIdColIdx);
                userAnswers = userAnswersMap.get(propertyId);
                if(userAnswers == null) {
                    userAnswers = new UserAnswers(propertyId);
                    userAnswers.setVersion(pqtQuestionnaireData.getVersion());
                }
                userAnswers.putAnswer(questionNo,answer);
                userAnswersMap.put(propertyId,userAnswers);
            }while (cursor.moveToNext());
            // Each status row is looked up in the map built above, so each status id is expected
            // to have answer rows.
            ArrayList<PqtBriefModel> statusList = getAllUid();
            for(PqtBriefModel status:statusList){
                userAnswers = userAnswersMap.get(status.getUuid());
                userAnswers.setPropertyName(status.getPropertyName());
                userAnswers.setStatus(status.getPropertyStatus());
                userAnswers.setLocation(status.getLocation());
                userAnswersMap.put(status.getUuid(),userAnswers);
            }

            cursor.close();
            userAnswersList = new ArrayList<UserAnswers>(userAnswersMap.values());
        }
        else {
            cursor.close();
            userAnswersList = null;
        }
        return userAnswersList;
    }

    /**
     * Returns every status row as a PqtBriefModel. On a read error it returns the models gathered
     * so far, and the finally block closes the cursor on both paths.
     */
    public ArrayList<PqtBriefModel> getAllUid() {
        ArrayList<PqtBriefModel> pqtBriefModel = new ArrayList<PqtBriefModel>();
        String QUERY = SQLSchema.getAllStatusQuery();
        Cursor cursor=null;
        try{
            cursor = this.getReadableDatabase().rawQuery(QUERY, null);
            if (cursor.moveToFirst()) {
                int uuidCol = cursor.getColumnIndex("PROPERTYID");
                int nameCol = cursor.getColumnIndex("PROPERTY_NAME");
                int statusCol = cursor.getColumnIndex("STATUS");
                int locationCol = cursor.getColumnIndex("LOCATION");
                do {
                    String uuid = cursor.getString(uuidCol);
                    String name = cursor.getString(nameCol);
                    String status = cursor.getString(statusCol);
                    String location = cursor.getString(locationCol);
                    PqtBriefModel model = new PqtBriefModel();
                    model.setUuid(uuid);
                    model.setPropertyName(name);
                    model.setPropertyStatus(status);
                    model.setLocation(location);
                    pqtBriefModel.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.e(TAG, "Failed to get status list:"+ex.getMessage());
            ex.printStackTrace();
            return pqtBriefModel;
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return pqtBriefModel;
    }

    /**
     * Removes one property's answers and then its status row as two separate statements.
     */
    public void deletePqtRecords(String propertyId) {
        String deletePqtSQL;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        deletePqtSQL = SQLSchema.getDeleteUserAnswersSQL(propertyId);
        sqLiteDatabase.execSQL(deletePqtSQL);
        deletePqtSQL = SQLSchema.getDeleteStatusSQL(propertyId);
        sqLiteDatabase.execSQL(deletePqtSQL);
    }

    /**
     * Fills status, name and location on the passed object from the first status row matching its
     * version and property id, then returns that same object; with no match the fields stay as
     * they were.
     */
    public UserAnswers getPqtStatus(UserAnswers userAnswers) {
        String getStatusSQL = SQLSchema.getPropertyStatusQuery(userAnswers.getVersion(), userAnswers.getPropertyId());
        Cursor cursor = this.getReadableDatabase().rawQuery(getStatusSQL, null);
        int nCol = cursor.getColumnIndex("PROPERTY_NAME");
        int sCol = cursor.getColumnIndex("STATUS");
        int lCol = cursor.getColumnIndex("LOCATION");
        if(cursor.moveToFirst()) {
            String status = cursor.getString(sCol);
            String name = cursor.getString(nCol);
            String location = cursor.getString(lCol);
            userAnswers.setStatus(status);
            userAnswers.setPropertyName(name);
            userAnswers.setLocation(location);
        }
        cursor.close();
        return userAnswers;
    }

    public void insertDocumentList(int propertyId, Object documentList) {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        String jsonDocList = gson.toJson(documentList);
        String inserDocListSQL = SQLSchema.getInsertOsDocListSQL(propertyId, jsonDocList);
        Log.d("inserDocListSQL",inserDocListSQL);
        this.getWritableDatabase().execSQL(inserDocListSQL);
    }

    public void removeDocumentList(int propertyId) {
        String removeDocumentListSQL = SQLSchema.getRemoveOsDocListSQL(propertyId);
        Log.d("removeDocListSQL",removeDocumentListSQL);
        this.getWritableDatabase().execSQL(removeDocumentListSQL);
    }

    /**
     * Returns the JSON text from the first matching row, or null when the property has no stored
     * document list.
     */
    public String getOsDocList(int propertyId) {
        String docListJson = null;
        String getDocListSQL = SQLSchema.getOsDocListSQL(propertyId);
        Cursor cursor = this.getReadableDatabase().rawQuery(getDocListSQL, null);
        int docListColIdx = cursor.getColumnIndex("DOCLISTJSON");
        if(cursor.moveToFirst()) {
            docListJson = cursor.getString(docListColIdx);
            cursor.close();
        } else {
            cursor.close();
        }
        return docListJson;
    }

    /**
     * Serializes with the explicit HashMap<String, String> type and stores the JSON for the
     * property in one statement.
     */
    public void insertOsAnswers(int propertyId, HashMap<String, String> osAnswers) {
        Type hashmapType = new TypeToken<HashMap<String, String>>(){}.getType();
        String jsonOsAnswers = new Gson().toJson(osAnswers, hashmapType);
        String sqlInsertOsAnswers = SQLSchema.getInsertOsAnswersSQL(propertyId, jsonOsAnswers);
        Log.i("InsertOsAnswers",sqlInsertOsAnswers);
        this.getWritableDatabase().execSQL(sqlInsertOsAnswers);
    }

    /**
     * Finds the first question whose tag equals "LOCATION", ignoring case, and writes the given
     * location into that question's stored answer for the property and into its status row. If no
     * question has that tag, question number 0 is passed to the update.
     */
    public void updatePropertyName(String uuid,String location,Context context){
        PqtQuestionnaireData pqtQuestionnaireData=PqtQuestionnaireData.getInstance(context);
        List<PqtQuestion> questions=pqtQuestionnaireData.getPqtQuestionList() ;
        int locationQueNo = 0;
        for(PqtQuestion question:questions){
            if(question.getTag().equalsIgnoreCase("LOCATION")){
                locationQueNo=question.getQuestionNo();
                break;
            }
        }
        String updateNameSQL = SQLSchema.getUpdatePqtSQL(locationQueNo,uuid,location);
        this.getWritableDatabase().execSQL(updateNameSQL);
        updateNameSQL =SQLSchema.getUpdatePqtStatusSQL(uuid,location);
        this.getWritableDatabase().execSQL(updateNameSQL);
    }

}
