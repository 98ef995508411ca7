package com.galtevio.splashscreen;

import com.galtevio.AppTest;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class SplashScreenTest extends AppTest {
    @Test
    public void launchStoresBuilderAndHelpTextsThenOpensHome() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNotNull(splash.findViewById(R.id.builder_app_splash_layout));
        HomePage home = follow(splash, HomePage.class);
        assertEquals("Galtevio Homes", ConstantMethods.getBuilderName(splash));
        System.out.println(texts(home.getWindow().getDecorView()));
    }
}
