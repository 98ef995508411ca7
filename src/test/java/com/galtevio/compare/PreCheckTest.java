/*
 * Tests the pre-check flow from the home page card through help, login, the list of pre-checks,
 * the questionnaire and its result screen, checking what each step keeps on the device and sends
 * to the backend. homeCard returns the intent the card starts, and openList follows it to
 * CompareActivity and waits for the list to load. card and choose fill the questionnaire's pager
 * pages, and answer runs the whole questionnaire and returns the result screen. serverPreCheck
 * writes records straight into the backend's state, so the list, rename and delete can be tested
 * on rows the app did not create.
 */
package com.galtevio.compare;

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

import com.galtevio.AppTest;
import com.galtevio.builderLogin.BuilderLoginActivity;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.homepage.HomePage;
import com.galtevio.models.PqtBriefModel;
import com.galtevio.models.TimeStampResponse;
import com.galtevio.models.UserAnswers;
import com.galtevio.myapplication.R;
import com.galtevio.phc.PHChomePage;
import com.galtevio.service.PqtRestoreService;
import com.galtevio.service.PqtSyncService;
import com.galtevio.storage.CommonDatabaseHelper;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.UserDatabaseHelper;
import com.galtevio.utils.PqtUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreCheckTest extends AppTest {

    /**
     * Clicks the card on a new home page and returns the started intent without building the next
     * screen, so callers can start PreCheckHelpActivity with their own controller.
     */
    private static Intent homeCard() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.home_page_pre_check_parent).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static CompareActivity openList() {
        // No button is clicked here: follow waits for the help screen to start CompareActivity by
        // itself, which each caller sets up by logging in first.
        PreCheckHelpActivity help = Robolectric.buildActivity(PreCheckHelpActivity.class, homeCard()).setup().get();
        CompareActivity list = follow(help, CompareActivity.class);
        // The adapter is set only once the list has loaded, so rows can be read after this wait.
        waitUntil("pre-check list", () -> list.compareListView.getAdapter() != null);
        return list;
    }

    private static View row(CompareActivity list, int position) {
        return row(list.compareListView, position);
    }

    private static View row(ListView rows, int position) {
        // A fresh row view is built on each call, so a row read after a reload shows the reloaded
        // data.
        return rows.getAdapter().getView(position, null, rows);
    }

    private static String name(CompareActivity list, int position) {
        // The name is taken as the first line of the row's visible texts.
        return texts(row(list, position)).split("\n")[0];
    }

    /** Brings a card of the questionnaire to the front, as a swipe does, and returns its view. */
    private static View card(PqtQuestionnaireActivity q, int position) {
        ((ViewPager) q.findViewById(android.support.design.R.id.container)).setCurrentItem(position);
        // The wait ends only when the fragment for this position has a view; every fragment is
        // cast to PlaceholderFragment.
        View[] card = new View[1];
        waitUntil("card " + position, () -> {
            for (Fragment f : q.getSupportFragmentManager().getFragments()) {
                if (((PlaceholderFragment) f).pagePosition == position && f.getView() != null) card[0] = f.getView();
            }
            return card[0] != null;
        });
        return card[0];
    }

    /** Answers the cards from position 2 on, one option each. */
    private static void choose(PqtQuestionnaireActivity q, String... options) {
        // Options map to cards by an offset of two, because cards 0 and 1 hold the names and the
        // place: with six options, options[0] answers card 2 and options[5] card 7.
        for (int position = 2; position < options.length + 2; position++) {
            // The answer widgets sit in the first child of inputFrame; only RadioButtons whose
            // label equals the option exactly are clicked, so an option with no match leaves its
            // card unanswered without failing here.
            ViewGroup group = (ViewGroup) ((ViewGroup) card(q, position).findViewById(R.id.inputFrame)).getChildAt(0);
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = group.getChildAt(i);
                if (v instanceof RadioButton && ((RadioButton) v).getText().toString().equals(options[position - 2])) v.performClick();
            }
        }
    }

    /** From the list's "+": the name, builder, state and city cards, then the given options. */
    private static PqtResultActivity answer(CompareActivity list, String property, String state, String city, String... options) {
        list.findViewById(R.id.compare_add_icon).performClick();
        PqtQuestionnaireActivity q = follow(list, PqtQuestionnaireActivity.class);
        // Card 0 has two text fields: one gets the builder name, the same for every pre-check
        // here, the other the property name.
        View names = card(q, 0);
        ((EditText) names.findViewById(R.id.osEditText2)).setText("Galtevio Homes");
        ((EditText) names.findViewById(R.id.osEditText1)).setText(property);
        View place = card(q, 1);
        AppCompatSpinner states = place.findViewById(R.id.precheck_statespinner);
        AppCompatSpinner cities = place.findViewById(R.id.precheck_cityspinner);
        // The state spinner shows a selection only once the states arrive from the backend; the
        // city spinner is enabled and filled only after a state is chosen, hence the separate
        // waits.
        waitUntil("states", () -> states.getSelectedView() != null);
        for (int i = 0; i < states.getAdapter().getCount(); i++) if (state.equals(states.getAdapter().getItem(i))) states.setSelection(i);
        waitUntil("cities", () -> cities.isEnabled() && cities.getSelectedView() != null);
        for (int i = 0; i < cities.getAdapter().getCount(); i++) if (city.equals(cities.getAdapter().getItem(i))) cities.setSelection(i);
        // The wait ends only when the spinner reports the wanted city as selected; if no item
        // matches, it times out instead of going on with another city.
        waitUntil("city", () -> city.equals(cities.getSelectedItem()));
        choose(q, options);
        // Nothing here moves past the last answered card, so the questionnaire must start the
        // result screen by itself once the options are chosen.
        return follow(q, PqtResultActivity.class);
    }

    /**
     * Builds a pre-check record in the backend's stored form and adds it to the prechecks table.
     * clientId is the id the device gave the pre-check, and result the numeric outcome, which the
     * tests below read as 1 for SAFE, 2 for WAIT and 3 for CAUTION.
     */
    private JsonObject serverPreCheck(State.User user, long clientId, String name, int result) {
        JsonObject p = JsonParser.parseString("{builder_name: 'Galtevio Homes', project_location: 'Bengaluru', created_from_builder: 19,"
                + " questionnaire_answer: {PROJECT_STATUS: 'Completed'}}").getAsJsonObject();
        // newId gives each record its own server id, so two records with the same clientId are
        // still separate rows.
        p.addProperty("id", backend.state.newId());
        p.addProperty("user", user.id);
        p.addProperty("client_precheck_id", clientId);
        p.addProperty("project_name", name);
        p.addProperty("result", result);
        // State and city are the seeded rows with id 1, nested whole in the record.
        p.add("state", backend.state.find("states", "id", 1));
        p.add("city", backend.state.find("cities", "id", 1));
        backend.state.table("prechecks").add(p);
        return p;
    }

    @Test
    public void helpLeadsToLoginAndBackFromLoginToTheList() {
        ActivityController<PreCheckHelpActivity> help = Robolectric.buildActivity(PreCheckHelpActivity.class, homeCard()).setup();
        assertTrue(texts(help.get().findViewById(android.R.id.content)).startsWith("Pre-check\n"));
        help.get().findViewById(R.id.pc_lets_go_btn).performClick();
        // Without an account, the help screen's button leads to login.
        assertEquals(BuilderLoginActivity.class.getName(), shadowOf(help.get()).getNextStartedActivity().getComponent().getClassName());
        logIn();
        // After login, pausing and resuming the help screen makes it go on to the list, and it
        // finishes itself so back does not return to it.
        help.pause().resume();
        follow(help.get(), CompareActivity.class);
        assertTrue(help.get().isFinishing());
    }

    @Test
    public void listMergesServerAndLocalRowsRenamesAndDeletes() {
        State.User user = logIn();
        serverPreCheck(user, 11111, "Lakeview Residency", 1);
        // A second record with the same client id must still show as a single row in the list.
        serverPreCheck(user, 11111, "Lakeview Residency", 1); // uploaded again when the result screen was re-created
        JsonObject gardenCourt = serverPreCheck(user, 22222, "Garden Court", 2);
        // A pre-check of another user must not appear in this user's list.
        serverPreCheck(backend.state.addUser("other@galtevio.example", "secret2", "Ravi K"), 44444, "Not mine", 1);
        // this device's own copies: one of the server's pre-checks and one never uploaded
        for (String id : new String[]{"11111", "33333"}) {
            UserAnswers local = new UserAnswers(id);
            local.putAnswer(1, id.equals("11111") ? "Lakeview Residency" : "Old Farm");
            local.setPropertyName(local.getAnswer(1));
            local.setStatus("WAIT");
            // Local copies go into the device database under their client ids: 11111 matches the
            // server records, 33333 exists only on the device.
            UserDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).insertUserAnswers(local, id);
        }
        CompareActivity list = openList();
        waitUntil("rows", () -> list.compareListView.getAdapter().getCount() == 3);
        // Three rows result: the duplicated server pre-check merged with its device copy, Garden
        // Court from the server alone and Old Farm from the device alone; the other user's record
        // is left out.
        assertEquals(Arrays.asList("Lakeview Residency", "Garden Court", "Old Farm"),
                Arrays.asList(name(list, 0), name(list, 1), name(list, 2)));
        // Opening the list also leaves the questionnaire stored in the common database.
        assertNotNull(new CommonDatabaseHelper(list).getPqtQuestionnaireData(list));

        row(list, 0).findViewById(R.id.precheck_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.renameInput)).setText("  Lakeview Phase 2 ");
        // The spaces around the new name are dropped on saving, as the two assertions below show.
        rename.findViewById(R.id.submit).performClick();
        waitUntil("renamed", () -> "Pre-check renamed".equals(ShadowToast.getTextOfLatestToast()));
        // The list reloads after the rename; waiting for the name as well as the count keeps the
        // rows from being read before the reload lands.
        waitUntil("reload", () -> list.compareListView.getAdapter().getCount() == 3 && name(list, 0).equals("Lakeview Phase 2"));
        assertEquals("Lakeview Phase 2", backend.state.find("prechecks", "client_precheck_id", 11111).get("project_name").getAsString());

        // Row 1 is Garden Court, a server record, so confirming the delete removes it from the
        // backend's prechecks table.
        row(list, 1).findViewById(R.id.precheck_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil("deleted", () -> "Pre-check deleted".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("reload", () -> list.compareListView.getAdapter().getCount() == 2);
        assertTrue(!backend.state.table("prechecks").contains(gardenCourt));
        // the one never uploaded has no server id, and goes from this device alone
        assertEquals("Old Farm", name(list, 1));
        // Old Farm was never uploaded, so its delete succeeds with no server call and removes it
        // from the device database.
        row(list, 1).findViewById(R.id.precheck_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil("local one deleted", () -> list.compareListView.getAdapter().getCount() == 1);
        assertNull(UserDatabaseHelper.getInstance(list).getUserAnswers("33333"));

        // After the deletions, the add button still opens the questionnaire.
        list.findViewById(R.id.compare_add_icon).performClick();
        follow(list, PqtQuestionnaireActivity.class);
    }

    @Test
    public void questionnaireStoresAnswersAndOpensTheResult() {
        logIn();
        // Six options answer cards 2 to 7, and these answers give SAFE.
        PqtResultActivity result = answer(openList(), "Lakeview Residency", "Karnataka", "Mysuru", "Yes", "Completed", "Yes", "Yes", "Yes", "Yes");
        Intent shown = result.getIntent();
        // The result intent carries the pre-check's client id under PQTID, which keys the stored
        // answers and the state and city read below.
        String pqtId = shown.getStringExtra("PQTID");
        assertEquals("SAFE", shown.getStringExtra("pqtresultstatus"));
        assertEquals("Lakeview Residency", shown.getStringExtra("qc property name"));
        assertEquals(new HashSet<>(Arrays.asList("Occupancy Certificate", "Sanctioned Building Plan", "No Objection Certificates (NOC)", "Conversion Order")),
                new HashSet<>(shown.getStringArrayListExtra("pqtrequireddocslist")));
        // The device keeps the answers under that id, with Completed at index 5.
        assertEquals("Completed", UserDatabaseHelper.getInstance(result).getUserAnswers(pqtId).get(5));
        assertEquals("SAFE", UserDatabaseHelper.getInstance(result).getAllUid().get(0).getPropertyStatus());
        assertEquals("Karnataka", ConstantMethods.getPreCheckStateName(result, pqtId));
        assertEquals("Mysuru", ConstantMethods.getPreCheckCityName(result, pqtId));
        // The backend's request log shows the states, the cities of state 1 and the projects being
        // fetched while answering.
        assertTrue(backend.log.containsAll(Arrays.asList("GET /api/v1/state/", "GET /api/v1/city/?state_id=1", "GET /api/v1/projects/")));
    }

    @Test
    public void safeInKarnatakaUploadsOffersPremiumAndMailsTheReport() {
        State.User user = logIn();
        // Item 1 of the billing charges is set to 799, and that amount must reach the result
        // screen as the premium price.
        backend.state.table("billing_charges").get(1).getAsJsonObject().addProperty("amount", "799");
        PqtResultActivity result = answer(openList(), "Lakeview Residency", "Karnataka", "Bengaluru", "Yes", "Completed", "Yes", "Yes", "Yes", "Yes");
        // The result is uploaded without any click once the screen shows, so the test polls the
        // backend's table.
        waitUntil("upload", () -> backend.state.table("prechecks").size() == 1);
        JsonObject stored = backend.state.table("prechecks").get(0).getAsJsonObject();
        assertEquals(1, stored.get("result").getAsInt());
        assertEquals("Karnataka", stored.getAsJsonObject("state").get("display_name").getAsString());
        assertTrue(texts(result.findViewById(android.R.id.content)).contains("SAFE TO CONSIDER"));

        // statusMessage opens the list of required documents, four rows with Occupancy Certificate
        // at row 1.
        result.findViewById(R.id.statusMessage).performClick();
        ListView docs = ShadowDialog.getLatestDialog().findViewById(R.id.phc_pop_up_prop_list_list_view);
        assertEquals(4, docs.getAdapter().getCount());
        assertEquals("Occupancy Certificate\n", texts(row(docs, 1)));
        // The price arrives in a separate reply, so the test waits for the field before opening
        // the premium info, which shows it with the rupee sign.
        waitUntil("premium price", () -> "799".equals(result.vsPremiumAmount));
        result.findViewById(R.id.statusMessage2).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().findViewById(R.id.info_message_4)).contains("₹799"));

        result.findViewById(R.id.actionButtonYes).performClick();
        // no_cta declines the premium offer, and the report is then mailed to the logged-in user's
        // address.
        ShadowDialog.getLatestDialog().findViewById(R.id.no_cta).performClick();
        waitUntil("report mailed", () -> backend.state.table("sent_mails").size() == 1);
        JsonObject mail = backend.state.table("sent_mails").get(0).getAsJsonObject();
        assertEquals(user.email, mail.get("to").getAsString());
        assertTrue(mail.get("body").getAsString().contains("Lakeview Residency by Galtevio Homes, Bengaluru, Karnataka: SAFE TO CONSIDER"));
        // A second popup titled No problem follows; its no_cta starts the home page in a new,
        // cleared task, so back cannot return to the result.
        waitUntil("no problem popup", () -> ShadowDialog.getLatestDialog().findViewById(R.id.no_cta) != null
                && "No problem".equals(texts(ShadowDialog.getLatestDialog().findViewById(android.support.v4.R.id.title)).trim()));
        ShadowDialog.getLatestDialog().findViewById(R.id.no_cta).performClick();
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void aListedSafePreCheckOffersThePremiumCheck() {
        // A SAFE pre-check from the server, opened from the list, also offers the premium check on
        // its result screen.
        serverPreCheck(logIn(), 11111, "Lakeview Residency", 1);
        CompareActivity list = openList();
        waitUntil("row", () -> list.compareListView.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.pre_check_clickable).performClick();
        PqtResultActivity result = follow(list, PqtResultActivity.class);
        result.findViewById(R.id.actionButtonYes).performClick();
        // yes_cta accepts the offer and opens PHChomePage with the pre-check's client id and a
        // flag saying it came from the result page.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_cta).performClick();
        Intent offer = shadowOf(result).getNextStartedActivity();
        assertEquals(PHChomePage.class.getName(), offer.getComponent().getClassName());
        assertEquals("11111", offer.getStringExtra("pqtid"));
        assertTrue(offer.getBooleanExtra("precheckresultpage", false));
    }

    @Test
    public void answersLeadToCautionOrWaitAndUploadTheirCode() {
        logIn();
        // Two No answers are enough to give CAUTION, and that result is uploaded without any
        // click.
        PqtResultActivity caution = answer(openList(), "Hilltop Towers", "Maharashtra", "Pune", "No", "No");
        assertTrue(texts(caution.findViewById(android.R.id.content)).contains("CAUTION"));
        waitUntil("caution uploaded", () -> backend.state.table("prechecks").size() == 1);
        caution.findViewById(R.id.actionButtonYes).performClick();
        // On a CAUTION result, the action button starts the questionnaire again.
        follow(caution, PqtQuestionnaireActivity.class);

        // openList builds a new list screen from the home card; a No on the third answered card
        // gives WAIT.
        PqtResultActivity wait = answer(openList(), "Garden Court", "Karnataka", "Bengaluru", "Yes", "Completed", "No");
        assertTrue(texts(wait.findViewById(android.R.id.content)).contains("WAIT"));
        waitUntil("wait uploaded", () -> backend.state.table("prechecks").size() == 2);
        // Uploads land in the order made: CAUTION as 3 first, WAIT as 2 second, and the first
        // keeps Maharashtra as its state.
        assertEquals(Arrays.asList(3, 2), Arrays.asList(backend.state.table("prechecks").get(0).getAsJsonObject().get("result").getAsInt(),
                backend.state.table("prechecks").get(1).getAsJsonObject().get("result").getAsInt()));
        assertEquals("Maharashtra", backend.state.table("prechecks").get(0).getAsJsonObject().getAsJsonObject("state").get("display_name").getAsString());
    }

    @Test
    public void refusedRenameAndDeleteKeepTheRow() {
        JsonObject lakeview = serverPreCheck(logIn(), 11111, "Lakeview Residency", 1);
        CompareActivity list = openList();
        waitUntil("row", () -> list.compareListView.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.precheck_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.renameInput)).setText("   ");
        rename.findViewById(R.id.submit).performClick();
        assertEquals("Invalid Property Name", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());

        // With the record gone from the backend, the server refuses the delete and the row stays
        // in the list.
        backend.state.table("prechecks").remove(lakeview); // deleted meanwhile from another phone
        row(list, 0).findViewById(R.id.precheck_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil("refused", () -> list.getString(R.string.pre_check_cannot_delete).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.compareListView.getAdapter().getCount());
    }

    @Test
    public void withoutTheQuestionnaireNoPreCheckStarts() {
        logIn();
        // Without the seeded questionnaire its download fails with the server error toast, and the
        // add button then starts no screen.
        backend.state.seed.remove("precheck_questionnaire");
        CompareActivity list = follow(Robolectric.buildActivity(PreCheckHelpActivity.class, homeCard()).setup().get(), CompareActivity.class);
        waitUntil("download refused", () -> list.getString(R.string.warning_server_error_message).equals(ShadowToast.getTextOfLatestToast()));
        list.findViewById(R.id.compare_add_icon).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /**
     * Nothing on the screens calls the sync or the restore (CompareActivity's renameSelectedProperty
     * and getOldPreCheckedPropertyDatas are private and unused), so this drives the two entries the
     * code has, after a pre-check made on the screens, with the service the application starts.
     */
    @Test
    public void syncSendsTheAnswersAndRestoreBringsThemBack() {
        // The first service the application started is the sync service; create runs it before any
        // pre-check exists.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PqtSyncService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(PqtSyncService.class, service).create();
        logIn();
        PqtResultActivity result = answer(openList(), "Lakeview Residency", "Karnataka", "Bengaluru", "Yes", "Completed", "No");
        PqtBriefModel renamed = UserDatabaseHelper.getInstance(result).getAllUid().get(0);
        renamed.setPropertyName("Lakeview Phase 2");
        // updatePqtData saves the rename on the device; the wait ends when one backup is on the
        // backend and the stored sync flag is cleared.
        PqtUtils.updatePqtData(renamed, result);
        waitUntil("synced", () -> backend.state.table("pqt_backups").size() == 1 && !SharedStorage.getInstance(result).syncStatus());

        // clearData empties the device's pre-checks, so only the restore can bring them back.
        UserDatabaseHelper.getInstance(result).clearData(null);
        // The backend's backup rows are parsed into TimeStampResponse objects, the form restore
        // takes.
        List<TimeStampResponse> copy = new Gson().fromJson(backend.state.table("pqt_backups"), new TypeToken<List<TimeStampResponse>>() {}.getType());
        assertTrue(PqtRestoreService.restore(copy, result));
        PqtBriefModel restored = UserDatabaseHelper.getInstance(result).getAllUid().get(0);
        // The restored pre-check keeps its uuid, its new name and its WAIT status from before the
        // wipe, and its answers too.
        assertEquals(Arrays.asList(renamed.getUuid(), "Lakeview Phase 2", "WAIT"),
                Arrays.asList(restored.getUuid(), restored.getPropertyName(), restored.getPropertyStatus()));
        assertEquals("Completed", UserDatabaseHelper.getInstance(result).getUserAnswers(renamed.getUuid()).get(5));
    }
}
