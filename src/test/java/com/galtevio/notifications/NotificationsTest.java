/*
 * Exercises NotificationActivity against reminders, messages and verification results seeded in
 * backend.state. Screens are opened as a user opens them, through the side menu on HomePage. The
 * tests wait for the adapter and idle the main looper so that rows are laid out before they are
 * read or clicked. loggedInWithProperty fills the user and property fields for the tests that call
 * it. Those tests cover the row button, swipe-to-delete with undo, the verification result screen
 * and the proof screen. The last test covers the refusal without login and the empty list reached
 * from a push.
 */
package com.galtevio.notifications;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.ImageView;

import com.galtevio.AppTest;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;
import com.galtevio.remainders.ViewProofActivity;
import com.galtevio.sidemenubar.MyAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;

import standin.NotificationsApi;
import standin.PropertyApi;
import standin.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends AppTest {
    /**
     * Set by loggedInWithProperty; stays null in tests that do not call it.
     */
    private State.User user;
    private JsonObject property;

    /**
     * Fires menu position 2 through MyAdapter's static listener. That index is what leads to
     * NotificationActivity, so reordering the menu breaks this helper.
     */
    private static NotificationActivity openFromMenu() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        MyAdapter.mListener.onItemTouch(2);
        return follow(home, NotificationActivity.class);
    }

    private static NotificationActivity openList() {
        NotificationActivity screen = openFromMenu();
        // Waits until notificationAdapter is non-null, then idles the looper for 50 ms so the
        // RecyclerView lays out its first rows.
        waitUntil("notifications", () -> screen.notificationAdapter != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        return screen;
    }

    private void loggedInWithProperty() {
        user = logIn();
        property = PropertyApi.addProperty(backend.state, user, "Lake View 4B", "karnataka", "bengaluru");
    }

    private static RecyclerView.ViewHolder row(NotificationActivity screen, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // the looper is idled first. A null here still means the row is not bound or is off
        // screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        return screen.notificationListView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsRemindersAndMessagesSwipesAwayWithUndoAndOpensTheGallery() {
        loggedInWithProperty();
        JsonObject message = NotificationsApi.addMessage(backend.state, user, 1, "Maintenance paid", "Receipt for June",
                "The society received your June maintenance.", "payment-receipt.png", null);
        // Setting next_remind_date to today makes the reminder show "Due on" with today's date,
        // which the expected text builds from LocalDate.now().
        NotificationsApi.reminders(backend.state, property).get(0).addProperty("next_remind_date", LocalDate.now().toString());
        NotificationActivity screen = openList();
        // The expected order is the reminder row first (button label, document, property, due
        // date), then the message row (title, subject).
        assertEquals("Upload\nElectricity Bill\nLake View 4B\nDue on " + LocalDate.now() + "\nMaintenance paid\nReceipt for June\n",
                texts(screen.notificationListView));
        // Opening the list is expected to mark the message read, and the check reads is_read on
        // the shared JsonObject.
        waitUntil("message read", () -> message.get("is_read").getAsBoolean());

        row(screen, 0).itemView.findViewById(R.id.remainder_row_button_holder).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewOsDocsGallery.class.getName(), gallery.getComponent().getClassName());
        // The gallery receives the property's id as OSID and the reminder's document name under
        // remaindersdocname.
        assertEquals(property.get("id").getAsInt(), gallery.getIntExtra("OSID", 0));
        assertEquals("Electricity Bill", gallery.getStringExtra("remaindersdocname"));

        // The ItemTouchHelper is the list's item decoration 0. Its callback sits in the private
        // field mCallback, read by reflection so swipes can be driven without touch events.
        ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(screen.notificationListView.getItemDecorationAt(0), "mCallback");
        swipe.onSwiped(row(screen, 1), ItemTouchHelper.LEFT);
        // A swipe only marks row 1 as pending removal; the item stays in the adapter until its
        // delay runs out.
        assertTrue(screen.notificationAdapter.isPendingRemoval(1));
        row(screen, 1).itemView.findViewById(R.id.undo_button).performClick();
        // After undo, idling past the delay that the second swipe needs shows the cancelled
        // removal never runs: both rows stay and the message is not deleted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2, screen.notificationAdapter.getItemCount());
        assertFalse(message.get("is_deleted").getAsBoolean());

        swipe.onSwiped(row(screen, 1), ItemTouchHelper.LEFT);
        // With no undo, 3 seconds of idle is enough for the pending removal to run: the row leaves
        // the adapter and the message is marked deleted in backend.state.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, screen.notificationAdapter.getItemCount());
        waitUntil("message deleted", () -> message.get("is_deleted").getAsBoolean());
    }

    @Test
    public void verificationResultShowsThePropertyAndOpensItsGallery() {
        loggedInWithProperty();
        // The "<property name>" placeholder in the title and the text is expected to be replaced
        // by the building name, as the assertions below show.
        NotificationsApi.addVerificationResult(backend.state, property, 2, 3, "<property name> is verified",
                "The documents of <property name> are in order.");
        NotificationActivity screen = openList();
        assertEquals("View\nLake View 4B is verified\nLake View 4B\n", texts(screen.notificationListView));
        row(screen, 0).itemView.findViewById(R.id.remainder_row_button_holder).performClick();
        ResultAndUpdateActivity result = follow(screen, ResultAndUpdateActivity.class);
        waitUntil("result", () -> result.resultText.getText().length() > 0);
        assertEquals("The documents of Lake View 4B are in order.", result.resultText.getText().toString().trim());
        // The green icon is checked by resource id, since the shadow records which resource the
        // drawable was created from.
        assertEquals(R.mipmap.phc_green, shadowOf(result.resultIcon.getDrawable()).getCreatedFromResId());
        result.goToPropCTA.performClick();
        Intent gallery = shadowOf(result).getNextStartedActivity();
        assertEquals(NewOsDocsGallery.class.getName(), gallery.getComponent().getClassName());
        assertEquals("Lake View 4B", gallery.getStringExtra("DOCNAME"));
    }

    @Test
    public void proofShowsItsImageTitleAndText() {
        loggedInWithProperty();
        NotificationsApi.addMessage(backend.state, user, 1, "Maintenance paid", "Receipt for June",
                "The society received your June maintenance.", "payment-receipt.png", null);
        NotificationActivity screen = openList();
        // For a message, the row body opens the proof screen, not the row button.
        row(screen, 0).itemView.findViewById(R.id.remainder_row_layout_holder).performClick();
        ViewProofActivity proof = follow(screen, ViewProofActivity.class);
        assertEquals("Maintenance paid\nThe society received your June maintenance.\n", texts(proof.getWindow().getDecorView()));
        ImageView image = proof.findViewById(R.id.view_proof_image);
        waitUntil("proof image", () -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void withoutLoginTheServerRefusesAndFromAPushAnEmptyListSaysSo() {
        openFromMenu();
        // Without logIn, the server's refusal text is expected inside a dialog.
        waitUntil("refusal", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Authentication credentials were not provided."));
        logIn();
        // With the user logged in but nothing seeded, a push-style intent of type remainder must
        // reach NotificationActivity with notificationType set. There, the empty list is reported
        // by a toast.
        HomePage pushed = Robolectric.buildActivity(HomePage.class, new Intent().putExtra("type", "remainder")).setup().get();
        assertEquals("remainder", follow(pushed, NotificationActivity.class).notificationType);
        waitUntil("empty list", () -> "No notifications yet".equals(ShadowToast.getTextOfLatestToast()));
    }
}
