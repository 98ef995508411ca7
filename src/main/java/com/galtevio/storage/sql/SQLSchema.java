/*
 * Builds every SQL statement the app runs against its local SQLite database, as plain strings that
 * callers execute themselves. The CREATE statements must run before any insert, query or delete
 * that touches the same table. Each string value passes through escape before it is placed in a
 * quoted literal, while integers go in through %d with no quotes. Most tables declare a key or
 * UNIQUE constraint with ON CONFLICT REPLACE, so inserting a row whose key already exists replaces
 * the old row.
 */
package com.galtevio.storage.sql;

public class SQLSchema {

    /**
     * Column names are public so code outside this class can refer to the same names these
     * statements use.
     */
    public static final String col_location = "LOCATION";
    public static final String col_status = "STATUS";
    public static final String col_version = "VERSION";
    public static final String col_propertyName = "PROPERTY_NAME";
    public static final String col_propertyId = "PROPERTYID";
    public static final String col_questionNo = "QUESTION_NO";
    public static final String col_answer = "ANSWER";

    /**
     * Table names stay private, so the statement builders below are the only way other code gets
     * at these tables.
     */
    private static final String tbl_pqtQuestoinnaire = "PQT_QUESTIONNAIRE";
    private static final String tbl_osQuestoinnaire = "OS_QUESTIONNAIRE";
    private static final String tbl_pqtAnswers = "PQT_ANSWERS";
    private static final String tbl_status = "PQT_STATUS";
    private static final String tbl_osDocList = "OS_DOC_LIST";
    private static final String tbl_osAnswers = "OS_ANSWERS";
    public static final String col_questionListJson = "QUESTIONLIST";
    public static final String col_nextQuestion = "NEXT_QUESTION";
    public static final String col_questionDetail = "QUESTION_DETAIL";
    public static final String col_tag = "TAG";
    public static final String col_options = "OPTIONS";
    public static final String col_questionType = "QUESTION_TYPE";
    public static final String col_hint = "HINT";
    public static final String col_isResult = "IS_RESULT";

    public static final int appDatabaseVersion = 1;

    /**
     * VERSION is the key with REPLACE on conflict, so inserting version 3 twice leaves one row
     * holding the second JSON text.
     */
    private static final String sql_createQuestionnaire = "CREATE TABLE IF NOT EXISTS " +
            tbl_pqtQuestoinnaire + "(" + col_version + " INTEGER PRIMARY KEY ON CONFLICT REPLACE" +
            "," + col_questionListJson + " TEXT);";

    private static final String sql_osCreateQuestionnaire = "CREATE TABLE IF NOT EXISTS " +
            tbl_osQuestoinnaire + "(" + col_version + " INTEGER PRIMARY KEY ON CONFLICT REPLACE" +
            "," + col_questionListJson + " TEXT);";

    /**
     * The UNIQUE pair means an answer is replaced per question and property: inserting question 5
     * for "p1" twice keeps only the later answer, while question 5 for "p2" is a separate row.
     */
    private static final String sql_createPqtUserAnswers = "CREATE TABLE IF NOT EXISTS " + tbl_pqtAnswers + " ( " + col_questionNo + " INTEGER," + col_answer + " TEXT, " + col_propertyId + " TEXT, UNIQUE(" + col_questionNo + "," + col_propertyId + ") ON CONFLICT REPLACE);";

    /**
     * One status row per property id; a second insert for the same id replaces the whole row,
     * including name, version and location.
     */
    private static final String sql_createStatus = "CREATE TABLE IF NOT EXISTS " + tbl_status + " (" + col_propertyId + " TEXT PRIMARY KEY ON CONFLICT REPLACE, " + col_propertyName + " TEXT, " + col_version + " INTEGER," + col_status + " TEXT," + col_location + " TEXT);";

    /**
     * Keeps only the given version: with 4 this becomes "DELETE FROM PQT_QUESTIONNAIRE WHERE
     * VERSION != 4".
     */
    private static final String sql_deleteQuestionnaireVersions = "DELETE FROM " + tbl_pqtQuestoinnaire + " WHERE " + col_version + " != %d";
    /**
     * A row matches only when both the version and the property id are equal to the given values.
     */
    private static final String sql_getAllPqtStatus = "SELECT * FROM " + tbl_status + " WHERE " + col_version + " = %d AND " + col_propertyId + " = '%s'";

    /**
     * With no WHERE clause this statement empties the whole answers table; the per-property form
     * below limits the delete.
     */
    private static String sql_deleteUserAnswers = "DELETE FROM " + tbl_pqtAnswers;
    private static String sql_deleteUserAnswersForPqt = "DELETE FROM " + tbl_pqtAnswers + " WHERE " + col_propertyId + "='%s'";
    private static String sql_deleteStatusForPqt = "DELETE FROM " + tbl_status + " WHERE " + col_propertyId + "='%s'";
    private static String sql_deleteStatus = "DELETE FROM " + tbl_status;
    private static String sql_getAllUserAnswers = "SELECT * FROM " + tbl_pqtAnswers;
    /**
     * Positional VALUES must follow the table's column order: QUESTION_NO, ANSWER, PROPERTYID.
     */
    private static String insertUserAnswersSQL = "INSERT INTO " + tbl_pqtAnswers + " values( %d,  '%s', '%s' );";
    private static String allStatusQuery = "SELECT * FROM " + tbl_status;
    /**
     * Positional order is PROPERTYID, PROPERTY_NAME, VERSION, STATUS, LOCATION, matching the
     * status table definition.
     */
    private static String sql_insertPQTStatus = "INSERT INTO " + tbl_status + " values( '%s', '%s', %d, '%s','%s');";
    private static String sql_insertOsQuestionnaire = "INSERT INTO " + tbl_osQuestoinnaire + " values( %d, '%s');";
    /**
     * Descending order with LIMIT 1 returns the newest stored version.
     */
    private static String sql_getOsQuestionnaireData = "SELECT * FROM " + tbl_osQuestoinnaire + " ORDER BY " + col_version + " DESC LIMIT 1";
    private static String sql_insertPqtQuestionnaireData = "INSERT INTO " + tbl_pqtQuestoinnaire + " values( %d, '%s');";
    /**
     * Applies the same newest-version selection to the PQT table.
     */
    private static String sql_getPqtQuestionnaireData = "SELECT * FROM " + tbl_pqtQuestoinnaire + " ORDER BY " +col_version + " DESC LIMIT 1";
    private static String sql_getPqtAnswers = "SELECT * FROM " + tbl_pqtAnswers +  "  WHERE "
            +col_propertyId + " = '%s' ";
    /**
     * Stores one document-list JSON per OSID; inserting an existing OSID replaces its JSON.
     */
    private static String sql_createOsDocList=
            "CREATE TABLE IF NOT EXISTS OS_DOC_LIST (OSID INTEGER PRIMARY KEY ON CONFLICT " +
                    "REPLACE, DOCLISTJSON TEXT);";
    public static final String col_osId="OSID";
    public static final String col_OsDocListJson="DOCLISTJSON";
    private static String sql_insertOsDocList="INSERT INTO "+tbl_osDocList+" values(%d,'%s')";
    /**
     * OSID goes in through %d and so needs no quotes or escaping.
     */
    private static String sql_getOsDocList="SELECT * FROM "+tbl_osDocList+" WHERE "+col_osId+"=%d";
    private static String sql_removeDocList="DELETE FROM "+tbl_osDocList+" WHERE "+col_osId+"=%d";
    private static String sql_InsertOsAnswers="INSERT INTO "+tbl_osAnswers+" VALUES(%d,'%s')";
    /**
     * One answers JSON per OSID, replaced on a repeated insert.
     */
    private static String sql_createOsAnswers=
            "CREATE TABLE IF NOT EXISTS OS_ANSWERS (OSID INTEGER PRIMARY KEY ON CONFLICT REPLACE, "+
                    "OSANSWERSJSON TEXT);";
    public static final String col_OsAnswersJson="OSANSWERSJSON";
    /**
     * Changes only the answer of the row matching both the question number and the property id; no
     * row is created if none matches.
     */
    private static String updatePqtSQL="UPDATE PQT_ANSWERS SET ANSWER='%s' WHERE QUESTION_NO=%d " +
            "AND PROPERTYID='%s'";
    /**
     * Renames a property in the status table, matched by property id alone.
     */
    private static String sql_getUpdatePqtStatusSQL="UPDATE "+tbl_status+" SET "+col_propertyName+
            "='%s' WHERE "+col_propertyId+"='%s'";

    /* doubles single quotes so a value can sit inside a quoted SQL literal */
    private static String escape(String value) {
        // "O'Neil" becomes "O''Neil", which SQLite reads back as O'Neil inside quotes. A null
        // stays null, and String.format prints it as the text null, so the stored value becomes
        // the four-letter string rather than SQL NULL.
        return value == null ? null : value.replace("'", "''");
    }

    public static String getPQTCreateSQL() {
        return sql_createQuestionnaire;
    }

    public static String getOSCreateSQL() {
        return sql_osCreateQuestionnaire;
    }

    public static String getUserAnswersCreateSQL() {
        return sql_createPqtUserAnswers;
    }

    public static String getStatusCreateSQL() {
        return sql_createStatus;
    }

    public static String getUserAnswersQuery(String ProperyId) {
        return String.format(sql_getPqtAnswers, escape(ProperyId));
    }

    public static String getPropertyStatusQuery(int version, String propertyId) {
        return String.format(sql_getAllPqtStatus, version, escape(propertyId));
    }

    public static String getQuestionnaireInsertSQL(int questionNo, int version, String hint, int nextQuestion, int questionType, boolean isResult, String questionDetail, String tag, String options, String status){
        return String.format(sql_insertPqtQuestionnaireData, questionNo, version, hint, nextQuestion, questionType, isResult, questionDetail, tag, options, status);
    }
    public static String getQuestionnaireInsertSQL(int version,  String  questionListJson){
        // The JSON is escaped because quotes inside it would otherwise end the SQL literal early.
        return String.format(sql_insertPqtQuestionnaireData, version, escape(questionListJson));
    }
    /**
     * Returns the same string as getPqtQuestionnaireListSQL.
     */
    public static String getQuestionListSQL() {
        return sql_getPqtQuestionnaireData ;
    }

    public static String getDeleteOtherQuestionnaireSQL(int version){
        return String.format(sql_deleteQuestionnaireVersions, version);
    }
    public static String getPqtQuestionnaireListSQL() {
        return sql_getPqtQuestionnaireData ;
    }
    public static String getOsQuestionnaireListSQL() {
        return sql_getOsQuestionnaireData ;
    }
    public static String getDeleteUserAnswersSQL() {
        return sql_deleteUserAnswers;
    }

    /**
     * Deletes only the answers whose PROPERTYID equals the given id.
     */
    public static String getDeleteUserAnswersSQL(String pqtId) {
        return String.format(sql_deleteUserAnswersForPqt, escape(pqtId));
    }

    public static String getDeleteStatusSQL() {
        return sql_deleteStatus;
    }

    /**
     * Deletes only the status row for the given id, unlike the overload above that clears the
     * whole table.
     */
    public static String getDeleteStatusSQL(String pqtId) {
        return String.format(sql_deleteStatusForPqt, escape(pqtId));
    }

    public static String getAllUserAnswersQuery() {
        return sql_getAllUserAnswers;
    }

    public static String getInsertUserAnswersSQL(int questionNo, String answer, String propertyId) {
        // questionNo needs no escaping because %d writes only digits and an optional sign.
        return String.format(insertUserAnswersSQL, questionNo, escape(answer), escape(propertyId));
    }

    public static String getAllStatusQuery() {
        return allStatusQuery;
    }

    /**
     * Every string field is escaped separately; version is written as a bare integer.
     */
    public static String getInsertPQTStatusSQL(String propertyId, String propertyName, int version, String status, String location) {
        return String.format(sql_insertPQTStatus, escape(propertyId), escape(propertyName), version, escape(status), escape(location));
    }

    public static String getOsQuestionnaireInsertSQL(int version, String cipher) {
        // The value is stored as text in the QUESTIONLIST column next to the version key.
        return String.format(sql_insertOsQuestionnaire, version, escape(cipher));
    }

    public static String getCreateOsDocListSQL() {
        return sql_createOsDocList;
    }

    public static String getInsertOsDocListSQL(int osId, String docListJson) {
        return String.format(sql_insertOsDocList,osId,escape(docListJson));
    }

    public static String getOsDocListSQL(int osId) {
        return String.format(sql_getOsDocList,osId);
    }

    public static String getRemoveOsDocListSQL(int osId) {
        return String.format(sql_removeDocList,osId);
    }

    public static String getInsertOsAnswersSQL(int osId, String answersJson) {
        return String.format(sql_InsertOsAnswers,osId,escape(answersJson));
    }

    public static String getCreateOsAnswersSQL() {
        return sql_createOsAnswers;
    }

    public static String getUpdatePqtSQL(int questionNo, String propertyId, String answer) {
        // The parameter order differs from the placeholder order, so the arguments are passed as
        // answer, questionNo, propertyId to fill SET before WHERE.
        return String.format(updatePqtSQL,escape(answer),questionNo,escape(propertyId));
    }

    public static String getUpdatePqtStatusSQL(String uuid, String name) {
        // The name fills the SET value and the uuid fills the WHERE match, in the template's
        // order.
        return String.format(sql_getUpdatePqtStatusSQL,escape(name),escape(uuid));
    }
}
