package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK's internal deep-link resolver type q. Only its nested callback
 * e is used: the project's AppsFlyerLib$3 implements it.
 */
interface q {

    /** Gets the resolved deep-link data, or the reason it could not be resolved. */
    interface e {
        void ॱ(Map<String, String> map);

        void ˋ(String s);
    }
}
