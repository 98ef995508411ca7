/*
 * Holds four untyped lists read from the keys ownership, construction, repository and overall.
 * Each getter returns its list instance itself. Element types follow Gson's parsing of each entry,
 * and a missing key leaves its list null.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GalleryTabsStatus {
    @SerializedName("ownership")
    @Expose
    ArrayList<Object> ownership;

    @SerializedName("construction")
    @Expose
    ArrayList<Object> construction;

    public ArrayList<Object> getConstruction() {
        return construction;
    }

    public ArrayList<Object> getRepository() {
        return repository;
    }

    @SerializedName("repository")
    @Expose
    ArrayList<Object> repository;

    public ArrayList<Object> getOwnership() {
        return ownership;
    }

    public ArrayList<Object> getOverall() {
        return overall;
    }

    @SerializedName("overall")
    @Expose
    ArrayList<Object> overall;


}
