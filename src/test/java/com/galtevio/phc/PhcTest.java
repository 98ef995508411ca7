/*
 * Drives the verified-home screen (PHChomePage) with Robolectric against the shared backend state.
 * Each test seeds properties before opening the screen. open builds the activity and blocks until
 * both the list adapter and the full subscription price have loaded. Every row action then goes
 * through tap, because a row's buttons only respond after the row itself was clicked. Popups are
 * read back through popups or the latest shown dialog. Assertions check both the text the user
 * would see and the JsonObject rows the backend changed.
 */
package com.galtevio.phc;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevio.AppTest;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;
import com.galtevio.os.OsResultActivity;
import com.galtevio.remainders.BillsActivity;
import com.galtevio.remainders.RemainderActivityConsumer;
import com.galtevio.sidemenubar.MyAdapter;
import com.google.gson.JsonObject;
import com.razorpay.Checkout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ProjectsApi;
import standin.PropertyApi;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhcTest extends AppTest {
    /**
     * Set by each test from logIn; own needs it so every new property belongs to that user.
     */
    State.User user;
    /**
     * The activity and its property list are replaced each time open runs. A test that calls open
     * twice acts on the newer pair from then on.
     */
    PHChomePage home;
    ListView list;

    /**
     * Joins the text of every dialog Robolectric has recorded that is still showing, so a check
     * passes whichever popup holds the message. Dismissed dialogs are skipped through isShowing.
     */
    static String popups() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) sb.append(texts(d.getWindow().getDecorView()));
        return sb.toString();
    }

    /** The user's own property (not handed over by the builder). */
    JsonObject own(String name, String state) {
        JsonObject p = PropertyApi.addProperty(backend.state, user, name, state, "bengaluru");
        // Gson stores a JSON null under this key. That overwrites whatever builder value
        // PropertyApi.addProperty may have set, so the row reads as the user's own.
        p.add("builder", null);
        return p;
    }

    void open() {
        home = Robolectric.buildActivity(PHChomePage.class).setup().get();
        list = home.findViewById(R.id.phc_premium_prop_list_view);
        // Both parts must hold before rows are tapped. A set adapter shows the list has loaded.
        // 1499 is the full subscription amount, the same figure the third test writes into the
        // profile, so prices are known before any verify flow starts.
        waitUntil("list and prices", () -> list.getAdapter() != null && ConstantMethods.getFullSubscriptionAmount(home) == 1499);
    }

    /** Taps a row's tool bar (the list wires its actions on the row tapped), then one of its actions. */
    void tap(int row, int action) {
        // A null convertView makes the adapter build a fresh row. That same view is passed to the
        // item click, so the handler wires its actions onto it before the action below is clicked.
        View v = list.getAdapter().getView(row, null, list);
        list.performItemClick(v, row, row);
        v.findViewById(action).performClick();
    }

    @Test
    public void listVerifiesWithACodeRenamesDeletesAndExplains() {
        user = logIn();
        // Seeds a coupon so the promo dialog below can accept it with no payment.
        PropertyApi.addPromoCode(backend.state, "VERIFY1", "vs");
        // Rows follow insertion order: row 0 is the karnataka property and row 1 the kerala one.
        JsonObject palm = own("Palm Grove", "karnataka"), hill = own("Hill Nest", "kerala");
        open();
        tap(0, R.id.info_icon);
        assertTrue(popups().contains("For a low price of \u20b9599"));

        // The kerala row is refused with a state-limited message instead of opening the promo
        // dialog.
        tap(1, R.id.verified_home_text);
        assertTrue(popups().contains("ONLY for karnataka"));
        tap(0, R.id.verified_home_text);
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(texts(promo.getWindow().getDecorView()).contains("Payment \u20b9599 is applicable per property."));
        ((EditText) promo.findViewById(R.id.promo_layout_promo_code_edittext)).setText("VERIFY1");
        promo.findViewById(R.id.promo_layout_submit).performClick();
        waitUntil("verified", () -> popups().contains("Your coupon applied successfully."));
        // The flag is read from the same JsonObject the backend holds, so the coupon's effect
        // shows without any reload.
        assertTrue(palm.get("premium").getAsBoolean());

        tap(1, R.id.vs_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.renameInput)).setText("Hill Nest II");
        rename.findViewById(R.id.submit).performClick();
        waitUntil("renamed", () -> "Hill Nest II".equals(hill.get("building_name").getAsString()));
        // The adapter is rebuilt after a rename, so the new name is read from a freshly built row
        // rather than the old one.
        waitUntil("reloaded", () -> texts(list.getAdapter().getView(1, null, list)).contains("Hill Nest II"));

        tap(1, R.id.vs_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil("deleted", () -> "Property Deleted".equals(ShadowToast.getTextOfLatestToast()));
        // The row is removed from the properties table, not just hidden from the list.
        assertNull(backend.state.find("properties", "id", hill.get("id").getAsInt()));
    }

    @Test
    public void verifiedRowsStatusOpensItsLegend() {
        user = logIn();
        JsonObject lake = own("Lake View", "karnataka");
        lake.addProperty("premium", true);
        // Marks the property as verified with a result the test expects to select the green legend
        // text.
        lake.addProperty("property_result", 3);
        open();
        list.getAdapter().getView(0, null, list).findViewById(R.id.phc_premium_status_overall_icon).performClick();
        PHClegends legend = follow(home, PHClegends.class);
        assertTrue(texts(legend.findViewById(R.id.phc_legends_text1)).startsWith(legend.getString(R.string.phc_legends_green_text1)));
        legend.findViewById(R.id.phc_legends_cta_button).performClick();
        // The call-to-action forwards the property id as the OSID extra; 0 is only the default
        // when the extra is missing.
        assertEquals(lake.get("id").getAsInt(), shadowOf(legend).getNextStartedActivity().getIntExtra("OSID", 0));
    }

    @Test
    public void verifyNeedsACapturedPaymentUnlessTheUserHasAFullSubscription() {
        user = logIn();
        JsonObject palm = own("Palm Grove", "karnataka");
        open();
        tap(0, R.id.verified_home_text);
        // Skipping the promo code leads to the payment prompt. With no authorised payment,
        // checkout ends as cancelled and the property stays unverified.
        ShadowDialog.getLatestDialog().findViewById(R.id.promo_layout_skip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.phc_pop_up_no_prop_add_now).performClick();
        waitUntil("unpaid", () -> popups().contains("Payment cancelled by user."));
        assertFalse(palm.get("premium").getAsBoolean());

        // Authorises 59900, the ₹599 fee in paise, under the id that setTestPaymentId makes
        // Checkout return. That makes this second attempt complete.
        ProjectsApi.authorisePayment(backend.state, "pay_VS1", 59900);
        Checkout.setTestPaymentId("pay_VS1");
        tap(0, R.id.verified_home_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.promo_layout_skip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.phc_pop_up_no_prop_add_now).performClick();
        waitUntil("paid", () -> popups().contains(home.getString(R.string.vs_payment_complete_msg)));
        assertTrue(palm.get("premium").getAsBoolean());

        // An active profile-level full subscription of 1499 lets verification skip the payment
        // dialogs. open is called again so the screen reloads with it.
        JsonObject full = new JsonObject();
        full.addProperty("amount", 1499);
        full.addProperty("active", true);
        user.profile.add("full_scription_details", full);
        JsonObject hill = own("Hill Nest", "karnataka");
        open();
        // Row 1 is the property just added. It goes straight to the result screen with its id as
        // OSID and is marked premium.
        tap(1, R.id.verified_home_text);
        OsResultActivity result = follow(home, OsResultActivity.class);
        assertEquals(hill.get("id").getAsInt(), result.getIntent().getIntExtra("OSID", 0));
        assertTrue(hill.get("premium").getAsBoolean());
    }

    @Test
    public void reminderListHighlightsTheChosenProperty() {
        user = logIn();
        own("Lake View 4B", "karnataka");
        own("Hill Nest", "karnataka");
        // Starts from the home screen because the reminders list is reached through side menu item
        // 3.
        HomePage start = Robolectric.buildActivity(HomePage.class).setup().get();
        MyAdapter.mListener.onItemTouch(3);
        RemainderActivityConsumer reminders = follow(start, RemainderActivityConsumer.class);
        ListView rows = reminders.findViewById(R.id.phc_pop_up_prop_list_list_view);
        waitUntil("properties", () -> rows.getAdapter() != null);
        // Tapping row 1 both starts the bills screen and recolours that row's name. The colour is
        // checked on a freshly built row.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals(BillsActivity.class.getName(), shadowOf(reminders).getNextStartedActivity().getComponent().getClassName());
        TextView name = rows.getAdapter().getView(1, null, rows).findViewById(R.id.phc_row_layout_property_name);
        assertEquals(reminders.getResources().getColor(R.color.realdocs_green_color), name.getCurrentTextColor());
    }
}
