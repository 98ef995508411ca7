/*
 * Prints a walk from splash to home: the splash screen is built and its text printed, follow waits
 * for it to start the home screen and prints that, then the side drawer is opened and its menu
 * printed once shown, and last the requests the backend served.
 */
package com.galtevio;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;
import com.galtevio.splashscreen.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README): starts the backend stand-in, launches the launcher activity
 * under Robolectric, follows it to the home screen and prints what each screen shows.
 */
public class StartApp extends AppTest {
    @Test
    public void start() {
        System.out.println("Backend stand-in: " + backend.HOST + "/api/v1/");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        System.out.println("== SplashScreen\n" + texts(splash.getWindow().getDecorView()));
        HomePage home = follow(splash, HomePage.class);
        System.out.println("== HomePage\n" + texts(home.findViewById(R.id.scroll)));
        ((DrawerLayout) home.findViewById(R.id.home_page_drawer_layout)).openDrawer(Gravity.RIGHT, false);
        // The drawer's list is printed only after it reports being shown.
        waitUntil("side menu", () -> ((RecyclerView) home.findViewById(R.id.home_page_sidebar)).isShown());
        System.out.println("== Side menu\n" + texts(home.findViewById(R.id.home_page_sidebar)));
        System.out.println("== Requests served\n" + String.join("\n", backend.log));
    }
}
