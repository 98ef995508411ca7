/*
 * Opens the privacy policy from side menu item 10. It then checks that the web view requested the
 * local page address and that the page served there carries the expected heading.
 */
package com.galtevio.privacypolicy;

import com.galtevio.AppTest;
import com.galtevio.homepage.HomePage;
import com.galtevio.sidemenubar.MyAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyPolicyTest extends AppTest {
    @Test
    public void pageLoadsFromTheMenu() throws Exception {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        MyAdapter.mListener.onItemTouch(10);
        PrivacyPolicy privacy = follow(home, PrivacyPolicy.class);
        // The shadow web view only records the last URL requested and renders nothing, so the
        // content is fetched separately below.
        String url = shadowOf(privacy.privacyWebView).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8765/pages/privacy_policy.html", url);
        // try-with-resources closes the stream even when the assertion fails.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), UTF_8).contains("<h1>Privacy Policy</h1>"));
        }
    }
}
