/*
 * Callback contract of six methods: onApplyClicked passes a string-to-string map, two others pass
 * one string each, and the rest carry no data.
 */
package com.galtevio.verifiedHome.interfaces;

import java.util.HashMap;

public interface OnVHSearchFilterFragmentListener {

    void onSearchByViewSelected();

    void onRegionSelected();

    void onCloseIconSelected();

    void onApplyClicked(HashMap<String, String> filterParams);

    void onFilterByViewSelected(String regionName);

    void onSetTitle(String title);

}
