/*
 * Wraps the help-screen payload in one Gson field; getScreen returns null when the reply has no
 * "screen" key.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of GET app_screen/{screenId}/3/: the text of one help screen, under "screen".
 */
public class MpHelpScreenModel {

    @SerializedName("screen")
    @Expose
    private Screen screen;

    public Screen getScreen() {
        return screen;
    }
}
