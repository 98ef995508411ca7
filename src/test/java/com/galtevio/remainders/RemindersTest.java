/*
 * Exercises bill reminders for one property, opened from side menu item 3 and then the property's
 * bills list. openBills keeps the backend's reminder rows, so tests can edit them before a tap or
 * read what the app saved. Each bill opens a popup where time, frequency and date are picked.
 * remindMe sends the choices and waits for both the toast and a rebuilt list. The on/off switch
 * saves on its own, and an inactive reminder sends nothing when Remind me is pressed.
 */
package com.galtevio.remainders;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;

import com.galtevio.AppTest;
import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;
import com.galtevio.sidemenubar.MyAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.NotificationsApi;
import standin.PropertyApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class RemindersTest extends AppTest {
    /**
     * The backend's reminder rows for the property, in the order the bills list shows them. The
     * toasts tie index 0 to electricity, 1 to water and 4 to the builder payment receipt.
     */
    private List<JsonObject> reminders;

    /** Logs in with one property, opens Reminders from the side menu, then the property's bills. */
    private BillsActivity openBills() {
        JsonObject property = PropertyApi.addProperty(backend.state, logIn(), "Lake View 4B", "karnataka", "bengaluru");
        reminders = NotificationsApi.reminders(backend.state, property);
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        MyAdapter.mListener.onItemTouch(3);
        RemainderActivityConsumer properties = follow(home, RemainderActivityConsumer.class);
        waitUntil("properties", () -> properties.phcPropListView.getAdapter() != null);
        // Opens the bills of the first and only property, passing null as the row view.
        properties.phcPropListView.performItemClick(null, 0, 0);
        BillsActivity bills = follow(properties, BillsActivity.class);
        waitUntil("bills", () -> bills.billsList.getAdapter() != null);
        return bills;
    }

    /** Taps a bill; returns its reminder popup. */
    private static Dialog open(BillsActivity bills, int row) {
        ListView list = bills.billsList;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the popup's date picker, sets the date and confirms. DatePicker months are zero-based,
     * so 0 is January and 5 is June. The main looper is idled so the picker's callback has updated
     * the popup before the caller continues.
     */
    private static void pickDate(Dialog popup, int year, int month, int day) {
        popup.findViewById(R.id.time_date_layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Sends the popup's choices; waits for the toast and the reloaded list. */
    private static void remindMe(BillsActivity bills, Dialog popup, String toast) {
        // The old adapter is captured so the wait requires a reload as well as the toast.
        Object before = bills.billsList.getAdapter();
        popup.findViewById(R.id.reminder_remind_me).performClick();
        waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()) && bills.billsList.getAdapter() != before);
    }

    @Test
    public void billReminderIsSetThenSwitchedOff() {
        BillsActivity bills = openBills();
        assertEquals("Lake View 4B", bills.titleText.getText().toString());
        Dialog popup = open(bills, 0);
        popup.findViewById(R.id.time_time_layout).performClick();
        // Morning sets the send time to 08:00:00 and quarterly sets frequency 3, as the assertion
        // below reads them back from the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.morning_text).performClick();
        popup.findViewById(R.id.time_frequency_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.time_quaterly).performClick();
        pickDate(popup, 2030, 0, 15);
        remindMe(bills, popup, "Reminder set for Electricity Bill as per your preference");
        JsonObject electricity = reminders.get(0);
        assertEquals("08:00:00 3 2030-01-15", electricity.get("send_time").getAsString() + " "
                + electricity.get("frequency") + " " + electricity.get("next_remind_date").getAsString());
        // Reopening the bill shows the saved choices. Each label and value ends in a newline from
        // texts, and the frequency appears as the app spells it.
        assertEquals("Electricity Bill\nDate\n15-Jan-2030\nTime\n8:00 AM\nRepeat\nQuaterly\nRemind me\n",
                texts(open(bills, 0).getWindow().getDecorView()));

        ((SwitchCompat) ShadowDialog.getLatestDialog().findViewById(R.id.reminder_on_off_switch)).setChecked(false);
        waitUntil("switched off", () -> "Reminder switched off successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Switching off is saved on the backend row as inactive.
        assertFalse(electricity.get("active").getAsBoolean());
    }

    @Test
    public void reminderSwitchedOnInThePopupSendsItsNewDateAndKeepsItsTime() {
        BillsActivity bills = openBills();
        // A preset evening send time lets the test see that switching on and then picking a date
        // leaves the time unchanged.
        reminders.get(1).addProperty("send_time", "18:00:00");
        Object before = bills.billsList.getAdapter();
        ((SwitchCompat) open(bills, 1).findViewById(R.id.reminder_on_off_switch)).setChecked(false);
        // Waiting for the reload after switching off makes the reopened popup start from the off
        // state, so the next toggle is a real switch-on.
        waitUntil("switched off", () -> bills.billsList.getAdapter() != before);
        Dialog popup = open(bills, 1);
        ((SwitchCompat) popup.findViewById(R.id.reminder_on_off_switch)).setChecked(true);
        waitUntil("switched on", () -> "Reminder switched on successfully".equals(ShadowToast.getTextOfLatestToast()));
        pickDate(popup, 2030, 5, 1);
        remindMe(bills, popup, "Reminder set for Water Bill as per your preference");
        assertEquals("18:00:00 2030-06-01", reminders.get(1).get("send_time").getAsString() + " "
                + reminders.get(1).get("next_remind_date").getAsString());
    }

    @Test
    public void remindMeNeedsAPickSendsNothingWhenOffAndBuilderPaymentRunsAYear() {
        BillsActivity bills = openBills();
        // Remind me with nothing picked is refused locally.
        open(bills, 1).findViewById(R.id.reminder_remind_me).performClick();
        assertEquals("Please select a value", ShadowToast.getTextOfLatestToast());

        // Made inactive on the backend only. The reload that follows the builder payment step
        // picks this up, so row 1 shows as off when opened later.
        reminders.get(1).addProperty("active", false);
        Dialog payment = open(bills, 4);
        pickDate(payment, 2030, 2, 5);
        remindMe(bills, payment, "Reminder set for Builder Payment Receipt as per your preference");
        // For the builder payment receipt, only a date is picked. The end date is one year after
        // it, the frequency is 0 and the send time is 13:00:00.
        assertEquals("2030-03-05 2031-03-05 0 13:00:00", reminders.get(4).get("next_remind_date").getAsString() + " "
                + reminders.get(4).get("end_date").getAsString() + " " + reminders.get(4).get("frequency") + " "
                + reminders.get(4).get("send_time").getAsString());

        // Counts backend requests so the next step can prove it sends none.
        int requests = backend.log.size();
        Dialog off = open(bills, 1);
        pickDate(off, 2030, 5, 1);
        off.findViewById(R.id.reminder_remind_me).performClick();
        waitUntil("idle", () -> true);
        assertEquals(requests, backend.log.size());
        // With the reminder off nothing is sent, and next_remind_date stays non-primitive instead
        // of taking the picked date.
        assertFalse(reminders.get(1).get("next_remind_date").isJsonPrimitive());
    }
}
