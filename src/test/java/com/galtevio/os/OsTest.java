/*
 * Drives the property questionnaire, its result screen, the Organise & Store subscription screen
 * and UpgradeProperty against backend.state, then checks what the app wrote back. The helpers act
 * as a user: answer fills each ViewPager page by the widgets it holds, pick selects a spinner
 * entry once it has loaded, and promo and pay open the promo dialog and type a code. addProperty
 * and fromList reach the screens under test. Payments go through Checkout with a test payment id
 * that ProjectsApi has authorised for an amount, so a test sets the id before the click that
 * starts payment. Each way of being granted a subscription or an upgrade is paired with the
 * refusals around it.
 */
package com.galtevio.os;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtevio.AppTest;
import com.galtevio.builderMyProperty.BuilderMyPropertyHome;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.myapplication.R;
import com.galtevio.payment.PaymentGateway;
import com.galtevio.phc.PHChomePage;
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

public class OsTest extends AppTest {
    /** Answers the questionnaire page by page as a user does: choice texts, owner and property name, state and city. */
    static void answer(OsQuestionnaireActivity q, String... answers) {
        ViewPager pager = q.findViewById(R.id.container);
        // The pager's page count must equal the number of answers, so an answer list of the wrong
        // length never satisfies this wait.
        waitUntil("questions", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == answers.length);
        for (int i = 0; i < answers.length; i++) {
            // Pages are fragments created only when the pager shows them, so each page is selected
            // first and then looked up by tag.
            pager.setCurrentItem(i);
            waitUntil("page " + i, () -> page(q, pager.getCurrentItem()) != null);
            View page = page(q, i).getView();
            // Each answer is split on "/". On the name page, a[0] is the owner and a[1] the
            // property name. On the location page, a[0], a[1] and a[2] are state, city and house
            // number. Elsewhere only a[0], the choice text, is used. For example,
            // "Karnataka/Mysuru/12A" picks Karnataka, then Mysuru, and types 12A.
            String[] a = answers[i].split("/");
            // A page is recognised by which widget it holds, checked in this order; a page with
            // neither of these widgets is treated as a choice page.
            if (page.findViewById(R.id.os_question_owner_name) != null) {
                ((EditText) page.findViewById(R.id.os_question_property_name)).setText(a[1]);
                ((EditText) page.findViewById(R.id.os_question_owner_name)).setText(a[0]);
            } else if (page.findViewById(R.id.statespinner) != null) {
                // The state is picked before the city, and pick waits until the city spinner is
                // enabled and holds the named entry.
                pick(page.findViewById(R.id.statespinner), a[0]);
                pick(page.findViewById(R.id.cityspinner), a[1]);
                ((EditText) page.findViewById(R.id.houseNum)).setText(a[2]);
            } else {
                ViewGroup choices = page.findViewById(R.id.choiceGroup);
                for (int c = 0; c < choices.getChildCount(); c++) {
                    View v = choices.getChildAt(c);
                    // Only a RadioButton whose text equals a[0] exactly is clicked. If no text
                    // matches, nothing is chosen and the page stays unanswered.
                    if (v instanceof RadioButton && ((RadioButton) v).getText().toString().equals(a[0])) v.performClick();
                }
            }
        }
    }

    static String popups() {
        StringBuilder sb = new StringBuilder();
        // Joins the text of every dialog still showing, so a check finds a message whichever
        // dialog holds it and ignores dismissed ones.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) sb.append(texts(d.getWindow().getDecorView()));
        return sb.toString();
    }

    static Dialog promo(OrganiseAndStore os, String code) {
        os.findViewById(R.id.subscribe_button).performClick();
        // The fee text showing on a dialog marks the subscribe click as done, and the latest
        // dialog is then taken to be the promo dialog.
        waitUntil("promo", () -> popups().contains("An yearly subscription fee of \u20b9999 is applicable."));
        Dialog promo = ShadowDialog.getLatestDialog();
        ((EditText) promo.findViewById(R.id.promo_layout_promo_code_edittext)).setText(code);
        return promo;
    }

    static Fragment page(OsQuestionnaireActivity q, int i) {
        // Uses the tag FragmentPagerAdapter gives a page: "android:switcher:", the pager's view id
        // and the page index. The result is null until that page has been created.
        return q.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + i);
    }

    static void pick(AppCompatSpinner spinner, String item) {
        // Retries until the spinner is enabled and its adapter holds the item, then selects it
        // without animation. The second wait confirms the spinner's selected view shows that text.
        waitUntil(item, () -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (spinner.isEnabled() && spinner.getAdapter().getItem(i).equals(item)) {
                    spinner.setSelection(i, false);
                    return true;
                }
            }
            return false;
        });
        waitUntil(item + " chosen", () -> spinner.getSelectedView() != null && ((TextView) spinner.getSelectedView()).getText().toString().equals(item));
    }

    /** Adds a property from the verify & secure home's add button through the questionnaire; the result screen. */
    static OsResultActivity addProperty(String name, String place) {
        PHChomePage home = Robolectric.buildActivity(PHChomePage.class).setup().get();
        // The verify & secure home must be showing its premium property list before its upgrade
        // button is pressed.
        waitUntil("list", () -> home.findViewById(R.id.phc_premium_prop_list_screen).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.phc_upgrade_button).performClick();
        OsQuestionnaireActivity q = follow(home, OsQuestionnaireActivity.class);
        // The eight answers follow the questionnaire's pages in order; the fourth is the place, in
        // answer's state/city/house form.
        answer(q, "Apartment", "Ready to move in", "Asha Rao/" + name, place, "Joint owners", "No", "Yes", "Yes");
        View submit = q.findViewById(R.id.submit);
        // The test waits for submit to become visible, since clicking it while it is hidden would
        // not be a user's path.
        waitUntil("submit", () -> submit.getVisibility() == View.VISIBLE);
        submit.performClick();
        return follow(q, OsResultActivity.class);
    }

    @Test
    public void questionnaireCreatesTheProjectAndPropertyThenShowsTheResult() {
        State.User user = logIn();
        OsResultActivity result = addProperty("Palm Grove 12", "Karnataka/Mysuru/12A");
        JsonObject p = backend.state.find("properties", "building_name", "Palm Grove 12");
        assertEquals(user.id, p.get("created_by").getAsInt());
        // The city is picked by display name, Mysuru, and the property stores the lower-case slug
        // mysuru.
        assertEquals("mysuru", p.get("city_slug").getAsString());
        // property_status is an array whose index 1 holds the second answer, Ready to move in.
        assertEquals("Ready to move in", p.getAsJsonArray("property_status").get(1).getAsString());
        // The questionnaire also creates a lookup project named after the property, reached
        // through the property's project id.
        assertEquals("Palm Grove 12", backend.state.find("lookup_projects", "id", p.get("project").getAsInt()).get("name").getAsString());
        // The result screen is opened with the new property's id as OSID.
        assertEquals(p.get("id").getAsInt(), result.getIntent().getIntExtra("OSID", 0));
        assertTrue(texts(result.findViewById(R.id.resultLayout)).startsWith("Excellent!"));
    }

    @Test
    public void resultRequestsAHomeScanOnceAndOpensTheUpgradeOrTheGallery() {
        logIn();
        OsResultActivity result = addProperty("Palm Grove 12", "Karnataka/Bengaluru/12A");
        JsonObject p = backend.state.find("properties", "building_name", "Palm Grove 12");
        result.findViewById(R.id.wat_is_vh_text4).performClick();
        // The first request sets home_scan_service on the property and shows a popup naming it.
        waitUntil("scan requested", () -> popups().contains("schedule the home scan of Palm Grove 12"));
        assertTrue(p.get("home_scan_service").getAsBoolean());
        // A second request, made through the view with id 14, must be refused with the
        // already-requested message.
        result.findViewById(14).performClick();
        waitUntil("refused", () -> popups().contains("Home scan is already requested for Palm Grove 12."));

        result.findViewById(R.id.wat_is_vh_go_prop).performClick();
        Intent upgrade = shadowOf(result).getNextStartedActivity();
        assertEquals(UpgradeProperty.class.getName(), upgrade.getComponent().getClassName());
        // The state goes across exactly as picked, Karnataka, under the extra key "karnataka".
        assertEquals("Karnataka", upgrade.getStringExtra("karnataka"));
        result.findViewById(R.id.wat_is_vh_no_cta).performClick();
        Intent gallery = shadowOf(result).getNextStartedActivity();
        assertEquals(NewOsDocsGallery.class.getName(), gallery.getComponent().getClassName());
        assertEquals(p.get("id").getAsInt(), gallery.getIntExtra("OSID", 0));
    }

    @Test
    public void organiseAndStoreSubscribesWithAPromoCodeThenOpensRenamesDeletesAndAdds() {
        State.User user = logIn();
        // STORE1 is made for "os", the product whose refusal message below names Organise & Store.
        // It is then typed as "store1 " in lower case with a trailing space, which is expected to
        // be accepted.
        PropertyApi.addPromoCode(backend.state, "STORE1", "os");
        JsonObject lake = PropertyApi.addProperty(backend.state, user, "Lake View 4B", "karnataka", "bengaluru");
        // Hill Nest is already premium and is expected to stay off this list, which is why the
        // count below is 1.
        PropertyApi.addProperty(backend.state, user, "Hill Nest", "karnataka", "mysuru").addProperty("premium", true);
        OrganiseAndStore os = Robolectric.buildActivity(OrganiseAndStore.class).setup().get();
        ListView list = os.findViewById(R.id.compare_list_view);
        waitUntil("list", () -> list.getAdapter() != null);
        // Before the user subscribes, the subscription screen is shown.
        assertEquals(View.VISIBLE, os.findViewById(R.id.subscription_screen).getVisibility());

        promo(os, "store1 ").findViewById(R.id.promo_layout_submit).performClick();
        waitUntil("subscribed", () -> os.findViewById(R.id.add_property_screen).getVisibility() == View.VISIBLE);
        // The promo subscription is recorded as billing_plan 2 in the user's profile.
        assertEquals(2, user.profile.get("billing_plan").getAsInt());

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lake View 4B\n", texts(row.findViewById(R.id.precheck_property_title)));
        // performItemClick runs the list's item click listener for row 0, as a tap would.
        list.performItemClick(row, 0, 0);
        Intent gallery = shadowOf(os).getNextStartedActivity();
        assertEquals(NewOsDocsGallery.class.getName(), gallery.getComponent().getClassName());
        assertEquals(lake.get("id").getAsInt(), gallery.getIntExtra("OSID", 0));

        // A long press opens a menu dialog, and its rename and delete entries each open a further
        // dialog, so the latest dialog is read again after each click.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.renameInput)).setText("Lake View Tower");
        rename.findViewById(R.id.submit).performClick();
        waitUntil("renamed", () -> texts(list.getAdapter().getView(0, null, list)).contains("Lake View Tower"));

        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Deletion is checked on screen (empty list and toast) and in backend.state, where the
        // property is gone.
        waitUntil("deleted", () -> list.getAdapter().getCount() == 0 && "Property Deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.state.find("properties", "id", lake.get("id").getAsInt()));

        // Once subscribed, the add icon starts the questionnaire.
        os.findViewById(R.id.compare_add_icon).performClick();
        assertEquals(OsQuestionnaireActivity.class.getName(), shadowOf(os).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void organiseAndStoreSubscriptionIsGrantedOnlyForAValidCodeOrACapturedPayment() {
        State.User user = logIn();
        // VERIFY1 is made for "vs", so here it draws the wrong-place warning, unlike NOPE, which
        // draws the invalid-code toast.
        PropertyApi.addPromoCode(backend.state, "VERIFY1", "vs");
        OrganiseAndStore os = Robolectric.buildActivity(OrganiseAndStore.class).setup().get();
        Dialog promo = promo(os, "NOPE");
        promo.findViewById(R.id.promo_layout_submit).performClick();
        waitUntil("refused", () -> "Invalid promo code.".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) promo.findViewById(R.id.promo_layout_promo_code_edittext)).setText("VERIFY1");
        promo.findViewById(R.id.promo_layout_submit).performClick();
        waitUntil("wrong place", () -> os.getString(R.string.warning_promo_wrong_place).equals(ShadowToast.getTextOfLatestToast()));

        // Before any payment has been authorised, skipping the code ends with the Payment failed
        // toast.
        promo(os, "").findViewById(R.id.promo_layout_skip).performClick();
        waitUntil("unpaid", () -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));
        // authorised for less than the price: the capture and the billing record are refused
        ProjectsApi.authorisePayment(backend.state, "pay_OS0", 10000);
        Checkout.setTestPaymentId("pay_OS0");
        promo(os, "").findViewById(R.id.promo_layout_skip).performClick();
        // Even after the short authorisation the screen moves on to PHChomePage, so the check that
        // matters is that no billing_plan was written.
        follow(os, PHChomePage.class);
        assertFalse(user.profile.has("billing_plan"));

        ProjectsApi.authorisePayment(backend.state, "pay_OS1", 99900);
        Checkout.setTestPaymentId("pay_OS1");
        // A fresh OrganiseAndStore is built because the first one has already moved on to
        // PHChomePage.
        OrganiseAndStore again = Robolectric.buildActivity(OrganiseAndStore.class).setup().get();
        promo(again, "").findViewById(R.id.promo_layout_skip).performClick();
        follow(again, PHChomePage.class);
        assertEquals(2, user.profile.get("billing_plan").getAsInt());
        // The plan is granted together with the capture, which leaves the payment stored as
        // captured.
        assertEquals("captured", backend.state.find("payments", "id", "pay_OS1").get("status").getAsString());
    }

    @Test
    public void resultTakesThePaymentResultThenCapturesAndCountsTheDocuments() {
        logIn();
        OsResultActivity result = addProperty("Palm Grove 12", "Karnataka/Bengaluru/12A");
        ProjectsApi.authorisePayment(backend.state, "pay_RS1", 59900);
        Checkout.setTestPaymentId("pay_RS1");
        // The payment is started directly through PaymentGateway, with the result screen as its
        // host and "599" as the amount string.
        new PaymentGateway(result).makeFullSubscriptionPayment("599");
        // After the capture, the result screen requests the property's document list, and that
        // request appearing in backend.log is the signal the flow has finished.
        waitUntil("captured", () -> backend.log.contains("GET /api/v1/property/" + OsResultActivity.osId + "/document_list/"));
        assertEquals("captured", backend.state.find("payments", "id", "pay_RS1").get("status").getAsString());
    }

    /** The upgrade screen as a row of the my-property list opens it. */
    static UpgradeProperty fromList(int row) {
        // Each call builds the my-property list fresh. In these tests, rows 0 and 1 are expected
        // to be the properties in the order they were added.
        BuilderMyPropertyHome home = Robolectric.buildActivity(BuilderMyPropertyHome.class).setup().get();
        ListView list = home.findViewById(R.id.my_property_list);
        waitUntil("my properties", () -> list.getAdapter() != null);
        list.getAdapter().getView(row, null, list).findViewById(R.id.row_my_prop_click).performClick();
        UpgradeProperty upgrade = follow(home, UpgradeProperty.class);
        // The screen counts as ready once the pay button is visible and the price text has been
        // filled.
        waitUntil("price", () -> upgrade.findViewById(R.id.wat_is_vh_yes_cta).getVisibility() == View.VISIBLE && texts(upgrade.findViewById(R.id.bottom_text_upgrade)).length() > 0);
        return upgrade;
    }

    static void pay(UpgradeProperty upgrade, String code) {
        // Taps pay, takes the latest dialog as the promo dialog, types the code and submits. With
        // an empty code, the tests below expect the payment path instead of a code check.
        upgrade.findViewById(R.id.wat_is_vh_yes_cta).performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        ((EditText) promo.findViewById(R.id.promo_layout_promo_code_edittext)).setText(code);
        promo.findViewById(R.id.promo_layout_submit).performClick();
    }

    @Test
    public void upgradeTakesAPromoCodeInKarnatakaAndRequestsTheServiceElsewhere() {
        State.User user = logIn();
        PropertyApi.addPromoCode(backend.state, "VERIFY1", "vs");
        JsonObject palm = PropertyApi.addProperty(backend.state, user, "Palm Grove", "karnataka", "bengaluru");
        JsonObject hill = PropertyApi.addProperty(backend.state, user, "Hill Nest", "kerala", "kochi");
        // Both properties get a null builder, so their rows open UpgradeProperty.
        palm.add("builder", null);
        hill.add("builder", null);

        UpgradeProperty kerala = fromList(1);
        kerala.findViewById(R.id.wat_is_vh_yes_cta).performClick();
        // For the Kerala property, the button only records interest: expecting_vs_service is set
        // and a not-available popup appears.
        waitUntil("requested", () -> popups().contains("not yet available in your state"));
        assertTrue(hill.get("expecting_vs_service").getAsBoolean());

        UpgradeProperty karnataka = fromList(0);
        karnataka.findViewById(R.id.wat_is_vh_yes_cta).performClick();
        assertTrue(popups().contains("Please pay \u20b9599 to upgrade this property"));
        Dialog promo = ShadowDialog.getLatestDialog();
        ((EditText) promo.findViewById(R.id.promo_layout_promo_code_edittext)).setText("verify1");
        promo.findViewById(R.id.promo_layout_submit).performClick();
        waitUntil("upgraded", karnataka::isFinishing);
        // The screen finishes with result code 1 and mpcouponapplied set in its result intent, and
        // the property becomes premium.
        assertEquals(1, shadowOf(karnataka).getResultCode());
        assertTrue(shadowOf(karnataka).getResultIntent().getBooleanExtra("mpcouponapplied", false));
        assertTrue(palm.get("premium").getAsBoolean());
    }

    @Test
    public void upgradeIsGrantedOnlyForAVerifyCodeOrACapturedPayment() {
        State.User user = logIn();
        PropertyApi.addPromoCode(backend.state, "STORE1", "os");
        JsonObject palm = PropertyApi.addProperty(backend.state, user, "Palm Grove", "karnataka", "bengaluru");
        palm.add("builder", null);
        UpgradeProperty upgrade = fromList(0);
        pay(upgrade, "STORE1");
        // STORE1 is made for "os", so UpgradeProperty refuses it with the Organise & Store
        // message.
        waitUntil("wrong code", () -> "This promo code is valid only for Organise & Store.".equals(ShadowToast.getTextOfLatestToast()));
        pay(upgrade, "");
        // With no code and no authorised payment, the payment ends as cancelled by the user.
        waitUntil("unpaid", () -> popups().contains("Payment cancelled by user."));
        // pay_UP0 is authorised for 100, less than the 59900 that succeeds below, so the server
        // refuses and the property stays non-premium.
        ProjectsApi.authorisePayment(backend.state, "pay_UP0", 100);
        Checkout.setTestPaymentId("pay_UP0");
        pay(upgrade, "");
        waitUntil("refused", () -> upgrade.getString(R.string.server_error_message).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(palm.get("premium").getAsBoolean());

        ProjectsApi.authorisePayment(backend.state, "pay_UP1", 59900);
        Checkout.setTestPaymentId("pay_UP1");
        pay(upgrade, "");
        // The successful payment finishes the screen with result code 1 and makes the property
        // premium.
        waitUntil("upgraded", upgrade::isFinishing);
        assertTrue(palm.get("premium").getAsBoolean());
        assertEquals(1, shadowOf(upgrade).getResultCode());
    }
}
