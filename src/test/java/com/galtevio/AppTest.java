package com.galtevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevio.builderLogin.BuilderLoginActivity;
import com.galtevio.models.OsQuestionnaireData;
import com.galtevio.models.PqtQuestionnaireData;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.UserDatabaseHelper;
import com.google.android.gms.auth.api.Auth;
import com.facebook.login.LoginManager;
import com.razorpay.Checkout;
import com.galtevio.myapplication.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import standin.Backend;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh backend stand-in; helpers to follow the app from screen to screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Each test is a fresh start of the app: singletons of the last one (its preferences and
        // databases) go, as they would with the process.
        for (Class<?> c : new Class<?>[]{SharedStorage.class, UserDatabaseHelper.class, PqtQuestionnaireData.class, OsQuestionnaireData.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        backend = Backend.start();
    }

    @After
    public void stopBackend() throws InterruptedException {
        backend.stop();
        // Replies still on their way reach this test's screens, not the next test's: the main
        // looper runs until it has had nothing to do for a while.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300) {
            if (!shadowOf(android.os.Looper.getMainLooper()).isIdle()) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
        // No sign-in account or payment outlives the test that set it.
        LoginManager.setTestAccount(null, null, null, null);
        Auth.setTestAccount(null, null, null, null);
        Checkout.setTestPaymentId(null);
    }

    /**
     * Opens an account on the backend and logs in through the login screen, as a user does;
     * returns the account.
     */
    protected State.User logIn() {
        State.User user = backend.state.addUser("owner@galtevio.example", "secret1", "Asha Rao");
        BuilderLoginActivity login = Robolectric.buildActivity(BuilderLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.builder_emailInput)).setText(user.email);
        ((EditText) login.findViewById(R.id.builder_passwordInput)).setText(user.password);
        login.findViewById(R.id.builder_loginButton).performClick();
        waitUntil("login", login::isFinishing);
        return user;
    }

    /** Lets the main looper run until the condition holds (network replies arrive on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the activity to start the given screen, then starts it as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        final Intent[] next = new Intent[1];
        waitUntil(screen.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // The intent travels as a parcel, as it does between screens on a device.
        Parcel parcel = Parcel.obtain();
        next[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(screen, delivered).setup().get();
    }

    /** The visible texts of a screen, top to bottom. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
