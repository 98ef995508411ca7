/*
 * Holds one property's answers and metadata. Callers change them in memory through the setters and
 * the put/get/remove helpers, then round-trip the object as JSON with serialize and deserialize.
 * The shared Gson ignores fields without @Expose, so a field added without it is neither saved nor
 * restored.
 */
package com.galtevio.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The answers given for one property (a pre-check or an Organise & Store property), keyed by
 * question number, with the property's name, location, status and the questionnaire version.
 * serialize() and deserialize() carry it to and from the server's pqt backup as JSON of the
 * exposed fields.
 */
public class UserAnswers {

    /**
     * Built once and shared; Gson instances are thread-safe, so serialize and deserialize may run
     * on any thread.
     */
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @SerializedName("property_id")
    @Expose
    private String propertyId;

    @SerializedName("property_name")
    @Expose
    private String propertyName;

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("version")
    @Expose
    private int version;

    /**
     * Keys are question numbers, written as JSON string keys: answer 3 is stored as "3" and read
     * back as Integer 3.
     */
    @SerializedName("answers")
    @Expose
    private HashMap<Integer, String> answerMap = new HashMap<>();

    /**
     * Gson can't call this constructor when parsing, so deserialize creates the object without it
     * or the field initialiser; answerMap is then null unless the JSON has "answers".
     */
    public UserAnswers(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public HashMap<Integer, String> getAnswerMap() {
        return answerMap;
    }

    /**
     * Stores the given map by reference, so later changes to that map show here.
     */
    public void setAnswerMap(HashMap<Integer, String> answerMap) {
        this.answerMap = answerMap;
    }

    /**
     * Overwrites: a second answer for the same question number replaces the first.
     */
    public void putAnswer(Integer questionNo, String answer) {
        answerMap.put(questionNo, answer);
    }

    /**
     * Null for a question number with no answer.
     */
    public String getAnswer(Integer questionNo) {
        return answerMap.get(questionNo);
    }

    /**
     * Removing a number with no answer changes nothing.
     */
    public void removeAnswer(Integer questionNo) {
        answerMap.remove(questionNo);
    }

    /**
     * Writes the exposed fields, e.g. {"property_id":"12","version":0,"answers":{"1":"yes"}}; Gson
     * leaves out null fields by default.
     */
    public String serialize() {
        return gson.toJson(this);
    }

    /**
     * Gson returns null for a null or empty string, so callers must handle a null result.
     */
    public static UserAnswers deserialize(String json) {
        return gson.fromJson(json, UserAnswers.class);
    }
}
