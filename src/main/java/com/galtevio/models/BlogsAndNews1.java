/*
 * Holds one org.json JSONArray, created empty, and hands out that same instance.
 */
package com.galtevio.models;

import org.json.JSONArray;

public class BlogsAndNews1 {
    JSONArray jsArray = new JSONArray();

    public JSONArray getJsArray() {
        return jsArray;
    }
}
