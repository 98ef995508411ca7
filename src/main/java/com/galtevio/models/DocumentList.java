/*
 * Wraps a documents map, created empty, and reports how many entries it holds.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;

import java.util.HashMap;

public class DocumentList {
    @Expose
    HashMap<String, Object> documents =  new HashMap<>();

    public int getSize(){
        return  documents.size();
    }


}
