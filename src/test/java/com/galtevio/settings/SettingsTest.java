/*
 * Runs the Settings screen's three ViewPager tabs after a fresh login and a side menu jump to item
 * 7. tab turns to a page and finds its fragment's view by type, so tests never rely on fragment
 * order. Profile and referral forms are validated locally, warning by warning, before a save
 * reaches the backend user or referrals table. The app tab covers auto login, a password reset
 * that logs the user out, and reminders, which list only the owner's properties.
 */
package com.galtevio.settings;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.galtevio.AppTest;
import com.galtevio.builderLogin.BuilderLoginActivity;
import com.galtevio.builderLogin.BuilderLoginTest;
import com.galtevio.compare.PreCheckHelpActivity;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;
import com.galtevio.remainders.BillsActivity;
import com.galtevio.sidemenubar.MyAdapter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {
    /**
     * Both fields are set in openSettings before every test.
     */
    private State.User user;
    private SettingsActivity settings;

    /** Logged in, then Settings from the home screen's side menu. */
    @Before
    public void openSettings() {
        user = logIn();
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        // Side menu item 7 is Settings.
        MyAdapter.mListener.onItemTouch(7);
        settings = follow(home, SettingsActivity.class);
    }

    /**
     * Switches the pager and idles the main looper so the page's fragment is attached. It then
     * returns the view of the first attached fragment of the given type, and raises an
     * AssertionError when none is found.
     */
    private View tab(int position, Class<? extends Fragment> type) {
        ((ViewPager) settings.findViewById(R.id.view_pager)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void fill(View v, int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }

    /**
     * Waits until the latest toast equals the text; used where the toast follows a backend reply.
     */
    private void toast(String text) {
        waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileIsCheckedThenSaved() {
        View profile = tab(0, SettingProfile.class);
        // The checks run in a fixed order: an empty name, then a five-digit phone, then a missing
        // gender. Each stops the save with its own warning, so every fix reveals the next.
        fill(profile, R.id.input_name, "");
        profile.findViewById(R.id.btn_submit).performClick();
        toast(settings.getString(R.string.warning_please_name));
        fill(profile, R.id.input_name, "Asha R Rao");
        fill(profile, R.id.input_phone, "98765");
        profile.findViewById(R.id.btn_submit).performClick();
        toast(settings.getString(R.string.warning_please_enter_mobile_number));
        fill(profile, R.id.input_phone, "9876543210");
        profile.findViewById(R.id.btn_submit).performClick();
        toast(settings.getString(R.string.warning_please_gender));

        // The test expects female to be stored as gender 2, age index 10 as 25 and income index 2
        // as income_range 3. The gender is also kept on the device.
        profile.findViewById(R.id.radioFemale).performClick();
        ((Spinner) profile.findViewById(R.id.age_spinner)).setSelection(10);
        ((Spinner) profile.findViewById(R.id.income_spinner)).setSelection(2);
        profile.findViewById(R.id.btn_submit).performClick();
        toast(settings.getString(R.string.success_userinfo_changed));
        assertEquals("Asha R Rao", user.fullName);
        assertEquals("9876543210", user.mobile);
        assertEquals("{\"gender\":2,\"age\":25,\"income_range\":3}", user.profile.toString());
        assertEquals(2, ConstantMethods.getUserGender(settings));
    }

    @Test
    public void referAFriend() {
        // The account tab's submit button opens the refer-a-friend dialog rather than saving
        // anything.
        tab(1, SettingAccount.class).findViewById(R.id.btn_submit).performClick();
        Dialog refer = ShadowDialog.getLatestDialog();
        fill(refer.getWindow().getDecorView(), R.id.referal_friend_name, "Dev Nair");
        fill(refer.getWindow().getDecorView(), R.id.referal_friend_email, "dev@galtevio.example");
        // A five-digit mobile is refused.
        fill(refer.getWindow().getDecorView(), R.id.referal_friend_mobile, "12345");
        refer.findViewById(R.id.referal_submit).performClick();
        assertEquals(settings.getString(R.string.warning_invalid_phone_no), ShadowToast.getTextOfLatestToast());
        fill(refer.getWindow().getDecorView(), R.id.referal_friend_mobile, "");
        // An empty mobile is accepted.
        refer.findViewById(R.id.referal_submit).performClick();
        toast(settings.getString(R.string.success_referal_sent));
        JsonObject referral = backend.state.table("referrals").get(0).getAsJsonObject();
        assertEquals(user.id, referral.get("referred_by").getAsInt());
        assertEquals("dev@galtevio.example", referral.get("email_id").getAsString());
        // The empty mobile was sent as "0".
        assertEquals("0", referral.get("mobile_no").getAsString());
    }

    @Test
    public void autoLoginOffMakesTheHelpScreenAskForLogin() {
        SwitchCompat autoLogin = tab(2, SettingApp.class).findViewById(R.id.auto_login_switch);
        // Auto login starts on for a logged-in user; one click turns the stored setting off.
        assertTrue(autoLogin.isChecked());
        autoLogin.performClick();
        assertFalse(ConstantMethods.getAutoLoginStatus(settings));

        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.home_page_pre_check_parent).performClick();
        PreCheckHelpActivity help = follow(home, PreCheckHelpActivity.class);
        // With auto login off, the help screen starts nothing by itself; only the lets-go button
        // moves on to login.
        assertNull(shadowOf(help).getNextStartedActivity());
        help.findViewById(R.id.pc_lets_go_btn).performClick();
        follow(help, BuilderLoginActivity.class);
    }

    @Test
    public void resetPasswordLogsOutAndOnlyTheNewPasswordWorks() {
        String oldToken = ConstantMethods.getUserAuthToken(settings);
        tab(2, SettingApp.class).findViewById(R.id.reset_password).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        fill(reset.getWindow().getDecorView(), R.id.enter_password, "newpass1");
        fill(reset.getWindow().getDecorView(), R.id.confirm_password, "newpass2");
        reset.findViewById(R.id.referal_submit).performClick();
        // Mismatched fields are refused locally.
        assertEquals("both fields are mismatch", ShadowToast.getTextOfLatestToast());
        fill(reset.getWindow().getDecorView(), R.id.confirm_password, "newpass1");
        reset.findViewById(R.id.referal_submit).performClick();
        // A matching reset logs the user out: the stored token is cleared, and the backend no
        // longer knows the old token.
        BuilderLoginActivity login = follow(settings, BuilderLoginActivity.class);
        assertNull(ConstantMethods.getUserAuthToken(login));
        assertNull(backend.state.userByToken(oldToken));

        // The original password is refused after the reset and the login screen stays open; only
        // the new password finishes it.
        BuilderLoginTest.enter(login, user.email, "secret1");
        waitUntil("refusal", () -> "Unable to log in with provided credentials.".equals(BuilderLoginTest.popup()));
        assertFalse(login.isFinishing());
        BuilderLoginTest.enter(login, user.email, "newpass1");
        waitUntil("login", login::isFinishing);
        // Identity comparison: the new token must resolve to the very same user object.
        assertTrue(backend.state.userByToken(ConstantMethods.getUserAuthToken(login)) == user);
    }

    @Test
    public void remindersListTheOwnersPropertiesAndOpenBills() {
        View app = tab(2, SettingApp.class);
        app.findViewById(R.id.reminders_layout).performClick();
        // With no properties yet, the reminders entry only shows a toast.
        toast("Sorry, No Properties Available");

        // Rows are written straight into the properties table with created_by set to the user, so
        // they count as the owner's.
        for (String name : new String[]{"Lake View 4B", "Hill Crest 12"}) {
            JsonObject p = new JsonObject();
            p.addProperty("id", backend.state.newId());
            p.addProperty("building_name", name);
            p.addProperty("created_by", user.id);
            p.addProperty("builder", 19);
            backend.state.table("properties").add(p);
        }
        app.findViewById(R.id.reminders_layout).performClick();
        waitUntil("property list", () -> ShadowDialog.getLatestDialog().findViewById(R.id.phc_pop_up_prop_list_list_view) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.phc_pop_up_prop_list_list_view);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is clicked with id 0, and the bills screen still receives row 1's name and id, the
        // second property added.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        BillsActivity bills = follow(settings, BillsActivity.class);
        assertEquals("Hill Crest 12", bills.getIntent().getStringExtra("reminderpropertyname"));
        assertEquals(backend.state.table("properties").get(1).getAsJsonObject().get("id").getAsInt(), bills.getIntent().getIntExtra("propertyId", 0));
    }
}
