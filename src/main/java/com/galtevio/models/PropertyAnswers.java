/*
 * Pairs an int id with a map of answer strings; it has no Gson annotations.
 */
package com.galtevio.models;

import java.util.HashMap;

public class PropertyAnswers {
    int osId;

    public int getOsId() {
        return osId;
    }

    public void setOsId(int osId) {
        this.osId = osId;
    }

    public HashMap<String, String> getAnswersMap() {
        return answersMap;
    }

    public void setAnswersMap(HashMap<String, String> answersMap) {
        this.answersMap = answersMap;
    }

    /**
     * Null until setAnswersMap stores the caller's map itself, not a copy.
     */
    HashMap<String,String> answersMap;
}
