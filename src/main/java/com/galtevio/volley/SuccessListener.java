/*
 * Callback pair: onSuccess takes a JSON object and array, and onError takes the VolleyError, a
 * reason text and a response code.
 */
package com.galtevio.volley;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public interface SuccessListener {
    public void onSuccess(JSONObject obj, JSONArray jArray);

    public void onError(VolleyError err, String errReason, int responseErrCode);
}
