/*
 * Callback type with one method that hands its implementer a list of strings.
 */
package com.galtevio.verifiedHome.interfaces;

import java.util.ArrayList;

public interface AdapterInterface {
    void onRegionSelected(ArrayList<String> projectNames);
}
