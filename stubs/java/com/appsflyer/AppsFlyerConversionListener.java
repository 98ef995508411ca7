/*
 * The SDK's listener also has conversion-data callbacks.
 */
package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK's AppsFlyerConversionListener: what AppsFlyerLib hands the
 * deep-link attribution to.
 */
public interface AppsFlyerConversionListener {

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
