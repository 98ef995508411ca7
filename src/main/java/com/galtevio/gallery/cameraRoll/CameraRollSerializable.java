/*
 * Serializable holder for a list of Gson LinkedTreeMap string-to-string maps, reached through a
 * plain getter and setter that store the given list as is.
 */
package com.galtevio.gallery.cameraRoll;

import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.List;

public class CameraRollSerializable implements Serializable {
    List<LinkedTreeMap<String,String>> cameraRollDataMap ;

    public List<LinkedTreeMap<String, String>> getCameraRollDataMap() {
        return cameraRollDataMap;
    }

    public void setCameraRollDataMap(List<LinkedTreeMap<String, String>> cameraRollDataMap) {
        this.cameraRollDataMap=cameraRollDataMap;
    }
}
