/*
 * Robolectric test of the admin chick receipt note screen. On opening, the screen asks for a
 * branch in a dialog; then the party is picked from server suggestions, its flocks and chick items
 * load, and the typed quantity, rate and discount set the billable birds label. Saving writes a
 * receipt_notes row that the test reads back by its reference number.
 */
package com.belbevia.cf_android_mysql;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class adminChiksReceipteNoteTest {
    @Test
    public void savesAChickReceiptWithoutAPurchaseOrder() throws Exception {
        StandIn.login("a0048", "ADM02");
        adminChiksReceipteNote screen = Robolectric.buildActivity(adminChiksReceipteNote.class).setup().get();
        // The branch dialog must exist before its spinner and OK button can be looked up inside
        // it.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Spinner branch = ShadowDialog.getLatestDialog().findViewById(R.id.sp_voucherIdForm_branch);
        branch.setSelection(1);
        // The pause lets the branch selection take effect before OK is pressed.
        StandIn.settle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_voucherIdForm_ok).performClick();
        final AutoCompleteTextView party = screen.findViewById(R.id.tv_receipt_party_name);
        party.setText("Pun");
        // Exactly one suggestion for the three typed letters must be shown before picking.
        StandIn.waitFor(() -> party.getAdapter() != null && party.getAdapter().getCount() == 1);
        StandIn.pick(party, "Pune Hatchery");
        final Spinner flock = screen.findViewById(R.id.sp_flock_Number);
        final Spinner chicks = screen.findViewById(R.id.sp_receipt_chicksName);
        // Three flock entries and one chick item show that the party's lists have arrived.
        StandIn.waitFor(() -> flock.getCount() == 3 && chicks.getCount() == 1);
        ((EditText) screen.findViewById(R.id.edt_receipt_refNo)).setText("GRN-5");
        ((EditText) screen.findViewById(R.id.edt_receipt_qty)).setText("2040");
        ((EditText) screen.findViewById(R.id.edt_receipt_rate)).setText("30");
        // no discount typed: all birds are billable
        assertEquals("2040.00", ((TextView) screen.findViewById(R.id.txt_receipt_billable_birds)).getText().toString());
        ((EditText) screen.findViewById(R.id.edt_receipt_discnt)).setText("2");
        // The expected values fit billable = quantity / (1 + discount / 100): 2040 / 1.02 =
        // 2000.00.
        assertEquals("2000.00", ((TextView) screen.findViewById(R.id.txt_receipt_billable_birds)).getText().toString());
        flock.setSelection(1);
        StandIn.settle(100);
        screen.findViewById(R.id.btn_receipt_save).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Data Submit Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The amount 60000.00 is the 2000 billable birds times the rate of 30, not 2040 × 30 =
        // 61200.
        assertEquals("B2 P5 V41 C1 FLK-2026-02 60000.00", StandIn.server().db.value("SELECT branch_id || ' ' || party_id || ' '"
                + " || voucher_id || ' ' || item_id || ' ' || flock || ' ' || amount FROM receipt_notes WHERE ref_no = 'GRN-5'"));
    }
}
