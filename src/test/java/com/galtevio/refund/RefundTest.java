/*
 * Covers refund claims on token payments, reached from side menu item 6. tokenPayment writes a
 * payment row straight into the backend state and hands back the same object. Tests can therefore
 * age it before open, or read refund_status and refund_reason after the app's request. A claim
 * runs through a reason dialog that validates locally before anything is sent. The server's answer
 * then shows as a toast, or as a dialog when refused.
 */
package com.galtevio.refund;

import android.app.Dialog;
import android.widget.EditText;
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

import standin.Backend;
import standin.State;

import static org.junit.Assert.assertEquals;

public class RefundTest extends AppTest {
    /**
     * Inserts a token_payments row for the user with the given refund_status. Its creation time is
     * now, so by default it sits inside the refund period. Tests change created_at, or read fields
     * back from the returned object.
     */
    static JsonObject tokenPayment(State s, State.User user, String transId, int status) {
        JsonObject t = new JsonObject();
        t.addProperty("id", s.newId());
        t.addProperty("user_id", user.id);
        t.addProperty("builder_id", 19);
        t.addProperty("project_name", "Greenwood Residency");
        t.addProperty("pymt_towards", 101);
        t.addProperty("active", true);
        t.addProperty("refund_status", status);
        t.addProperty("trans_id", transId);
        t.addProperty("created_at", Backend.now());
        s.table("token_payments").add(t);
        return t;
    }

    /**
     * Clicks the row with a freshly built view at that position, passing the position as the id
     * too.
     */
    static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Opens refunds from side menu item 6 and returns only once the payment list has an adapter.
     */
    static RefundMain open() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        MyAdapter.mListener.onItemTouch(6);
        RefundMain refunds = follow(home, RefundMain.class);
        ListView list = refunds.findViewById(R.id.refund_list);
        waitUntil("payments", () -> list.getAdapter() != null);
        return refunds;
    }

    @Test
    public void sideMenuListsTokenPaymentsAndAClaimIsSent() {
        State.User user = logIn();
        JsonObject payment = tokenPayment(backend.state, user, "pay_R1", 1);
        RefundMain refunds = open();
        ListView list = refunds.findViewById(R.id.refund_list);
        // Kept so the later wait can tell when the list is rebuilt, since a claim sets a new
        // adapter instance.
        android.widget.ListAdapter first = list.getAdapter();
        // texts ends each text piece with a newline, hence the trailing newline after the project
        // name.
        assertEquals("Greenwood Residency\n", texts(list.getAdapter().getView(0, null, list).findViewById(R.id.remainder_row_title)));

        tap(list, 0);
        Dialog reasons = ShadowDialog.getLatestDialog();
        // Submitting with no reason picked is refused locally with a toast.
        reasons.findViewById(R.id.pop_up_refund_submit).performClick();
        assertEquals(refunds.getString(R.string.please_select_a_valid_reason), ShadowToast.getTextOfLatestToast());
        // Reason 4 also needs typed text; without it, a second, different warning appears.
        reasons.findViewById(R.id.pop_up_refund_reason4).performClick();
        reasons.findViewById(R.id.pop_up_refund_submit).performClick();
        assertEquals(refunds.getString(R.string.please_enter_a_valid_reason), ShadowToast.getTextOfLatestToast());
        ((EditText) reasons.findViewById(R.id.pop_up_refund_reason_inputs)).setText("Bought elsewhere");
        reasons.findViewById(R.id.pop_up_refund_submit).performClick();
        waitUntil("claim", () -> refunds.getString(R.string.refund_success_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Bought elsewhere", payment.get("refund_reason").getAsString());

        // A claim moves refund_status from 1 to 2. After the reload, tapping the row only shows a
        // progress toast instead of the reason dialog.
        assertEquals(2, payment.get("refund_status").getAsInt());
        waitUntil("reload", () -> list.getAdapter() != first);
        tap(list, 0);
        waitUntil("in progress", () -> "Refund is in progress".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aClaimPastTheRefundPeriodShowsTheServersReason() {
        JsonObject payment = tokenPayment(backend.state, logIn(), "pay_R2", 1);
        // An old creation time puts the payment past the refund period. The server then refuses
        // the claim, its message appears in a dialog, and the status becomes 4.
        payment.addProperty("created_at", "2020-01-01T00:00:00Z");
        RefundMain refunds = open();
        tap(refunds.findViewById(R.id.refund_list), 0);
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.pop_up_refund_reason1).performClick();
        reasons.findViewById(R.id.pop_up_refund_submit).performClick();
        waitUntil("refused", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The refund period of this project is over."));
        assertEquals(4, payment.get("refund_status").getAsInt());
    }
}
