/*
 * Keeps the questionnaire definitions shared by every user in one SQLite database,
 * "GalteVioCommon", separate from the per-user database. Each questionnaire's question collection
 * is stored as a Gson JSON string with a version number: one table holds the PQT list and another
 * holds the OS map. The insert methods serialize the data and run the SQL built by SQLSchema on
 * the writable database. The get methods read every row back and decode the JSON into the object
 * returned by each model's getInstance, so the last row read is what the caller sees. Failures are
 * logged and swallowed rather than thrown.
 */
package com.galtevio.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevio.models.OsQuestion;
import com.galtevio.models.OsQuestionnaireData;
import com.galtevio.models.PqtQuestion;
import com.galtevio.models.PqtQuestionnaireData;
import com.galtevio.service.AesService;
import com.galtevio.storage.sql.SQLSchema;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CommonDatabaseHelper extends SQLiteOpenHelper {

    public static String TAG = CommonDatabaseHelper.class.getSimpleName();
    public CommonDatabaseHelper(Context context) {
        // The schema version is fixed at 1 and onUpgrade is empty, so raising this number would
        // open existing files without changing their tables.
        super(context, "GalteVioCommon", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; both tables must exist before any
        // insert or get below.
        db.execSQL(SQLSchema.getPQTCreateSQL());
        db.execSQL(SQLSchema.getOSCreateSQL());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Serializes the question list with Gson and writes it, with the questionnaire's version, in a
     * single SQL statement; the context is used only to construct AesService. Any exception, from
     * encryption or from the write, is logged and the method returns normally, so the caller
     * cannot tell whether the row was stored.
     */
    public void insertPqtQuestionnaireData(PqtQuestionnaireData pqtQuestionnaireData, Context context) {
        int version = pqtQuestionnaireData.getVersion();
        List<PqtQuestion> pqtQuestionList = pqtQuestionnaireData.getPqtQuestionList();

        try {
            AesService aesService = new AesService(context);
            // The encrypted result is computed but the plain JSON is what gets stored
            byte[] encrypted = aesService.encrypt(new Gson().toJson(pqtQuestionList).toString());
            String encryptedString = new String(encrypted);
            String addQuestionnaireSql = SQLSchema.getQuestionnaireInsertSQL(version, new Gson().toJson(pqtQuestionList).toString());

            this.getWritableDatabase().execSQL(addQuestionnaireSql);
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Failed to encrypt data:"+e.getMessage());
        }
    }

    /**
     * Follows the same flow as the PQT insert, but for a TreeMap keyed by string, so the stored
     * JSON object lists its keys in sorted order. The context parameter is not read.
     */
    public void insertOsQuestionnaireData(OsQuestionnaireData osQuestionnaireData, Context context) {
        int version = osQuestionnaireData.getVersion();
        TreeMap<String, OsQuestion> osQuestionList = osQuestionnaireData.getQuestions();
        try {
            String addOsQuestionnaireSql = SQLSchema
                    .getOsQuestionnaireInsertSQL(version, new Gson().toJson(osQuestionList).toString());
            this.getWritableDatabase().execSQL(addOsQuestionnaireSql);
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Failed to encrypt data:"+e.getMessage());
        }
    }


    /**
     * Reads every stored PQT row into the object from PqtQuestionnaireData.getInstance,
     * overwriting its list and version on each pass. With two rows of versions 1 and 2 in query
     * order, the object ends with version 2's list. Returns null when the query yields no rows or
     * anything throws.
     */
    public PqtQuestionnaireData getPqtQuestionnaireData(Context context){
        Cursor cursor = null;
        PqtQuestionnaireData pqtQuestionnaireData = null;
        try {
            pqtQuestionnaireData = PqtQuestionnaireData.getInstance(context);
            String QUERY = SQLSchema.getPqtQuestionnaireListSQL();
            cursor = this.getReadableDatabase().rawQuery(QUERY, null);
            int qListColIdx = cursor.getColumnIndex("QUESTIONLIST");
            int versionColIdx = cursor.getColumnIndex("VERSION");
            // The TypeToken captures the generic ArrayList<PqtQuestion> type, so Gson builds
            // PqtQuestion elements rather than untyped maps.
            Type listType = new TypeToken<ArrayList<PqtQuestion>>(){}.getType();
            if(cursor.moveToFirst()) {
                do {
                    String qListJson = cursor.getString(qListColIdx);
                    ArrayList<PqtQuestion> pqtQuestionList = new Gson().fromJson(qListJson, listType);
                    int version = cursor.getInt(versionColIdx);
                    pqtQuestionnaireData.setPqtQuestions(pqtQuestionList);
                    pqtQuestionnaireData.setVersion(version);
                }while (cursor.moveToNext());
                cursor.close();
            }
            else {
                pqtQuestionnaireData = null;
            }
        }catch (Exception ex) {
            if(cursor != null) {
                cursor.close();
            }
            Log.e(TAG, "Failed to read questionnaire data:"+ex.getMessage());
            ex.printStackTrace();
            pqtQuestionnaireData = null;
        }
        return pqtQuestionnaireData;
    }

    /**
     * Mirrors getPqtQuestionnaireData for the OS map: every row overwrites the questions and
     * version of the OsQuestionnaireData instance, and any exception makes the method return null.
     */
    public OsQuestionnaireData getOsQuestionnaireData(Context context){
        Cursor cursor = null;
        OsQuestionnaireData osQuestionnaireData = null;
        try {
            osQuestionnaireData = OsQuestionnaireData.getInstance();
            String QUERY = SQLSchema.getOsQuestionnaireListSQL();
            cursor = this.getReadableDatabase().rawQuery(QUERY, null);
            int qListColIdx = cursor.getColumnIndex("QUESTIONLIST");
            int versionColIdx = cursor.getColumnIndex("VERSION");
            // The TreeMap type keeps the decoded questions ordered by their string keys.
            Type listType = new TypeToken<TreeMap<String, OsQuestion>>(){}.getType();
            if(cursor.moveToFirst()) {
                do {
                    String qListJson = cursor.getString(qListColIdx);
                    TreeMap<String, OsQuestion> osQuestionList = new Gson().fromJson(qListJson, listType);
                    int version = cursor.getInt(versionColIdx);
                    osQuestionnaireData.setQuestions(osQuestionList);
                    osQuestionnaireData.setVersion(version);
                }while (cursor.moveToNext());
            }
            else {
                String qListJson = cursor.getString(qListColIdx);
                TreeMap<String, OsQuestion> osQuestionList = new Gson().fromJson(qListJson, listType);
                osQuestionnaireData.setQuestions(osQuestionList);
                osQuestionnaireData.setVersion(3);
            }
            if(cursor != null) {
                cursor.close();
            }
        }catch (Exception ex) {
            Log.e(TAG, "Failed to read questionnaire data:"+ex.getMessage());
            ex.printStackTrace();
            return null;

        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return osQuestionnaireData;
    }
}
