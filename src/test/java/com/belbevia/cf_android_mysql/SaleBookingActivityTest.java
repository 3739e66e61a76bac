package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaleBookingActivityTest {
    private SaleBookingActivity screen;

    @Before
    public void open() {
        // The farmer, km and vehicle values go into the preferences that login() has just written,
        // before the screen is built.
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Mahesh Gowda")
                .putString("Km", "42").putString("PrevKM", "30").putString("Vehicle", "KA25AB1234").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix goes to every provider, not just GPS, so the screen reads 15.3647 and 75.124
        // whichever provider it asks; booksASaleWithOneTap expects exactly these in LAT and LNG.
        for (String provider : lm.getAllProviders()) {
            Location fix = new Location(provider);
            fix.setLatitude(15.3647);
            fix.setLongitude(75.124);
            shadowOf(lm).setLastKnownLocation(provider, fix);
        }
        screen = Robolectric.buildActivity(SaleBookingActivity.class).setup().get();
        // Both the dialog and the available-birds count depend on replies, so the wait needs both
        // before the dialog's OK button is tapped.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && text(R.id.txt_book_availableBirds).length() > 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_voucherIdForm_ok).performClick();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private Map<String, Object> saved() throws Exception {
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Strips "V11/" plus digits and the trailing space, so only the fixed part of the message
        // is compared.
        assertEquals("Entry Submit Successfully. \nYour Voucher Number ",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().replaceAll("V11/\\d+ ", ""));
        // The second pattern keeps the first run of non-space characters after "Number" as the
        // voucher number; (?s) lets the dots match across the newline in the message.
        return StandIn.server().db.row("SELECT * FROM sale_bookings WHERE db = 'a0117' AND voucher_no = ?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().replaceAll("(?s).*Number (\\S+).*", "$1"));
    }

    private void fillSale() {
        TempororyCreditLimitTest.pick(screen.findViewById(R.id.autoCompleteTextView1), "Sai Traders");
        // A credit limit of 500000 shows that the trader's reply has come back before the other
        // fields are typed.
        StandIn.waitFor(() -> text(R.id.txt_book_creditLimit).equals("500000"));
        type(R.id.edt_book_Weight, "1000");
        type(R.id.edt_book_Rate, "95");
        type(R.id.edt_book_driverNm, "Ramesh Kumar");
        type(R.id.edt_book_Contact, "9845012345");
        type(R.id.edt_book_vehicle, "KA25AB1234");
        TempororyCreditLimitTest.pick(screen.findViewById(R.id.auto_book_Agent), "Lokesh Loaders");
        type(R.id.edt_book_comm, "200");
    }

    @Test
    public void booksASaleWithOneTap() throws Exception {
        // The size is filled before any input; it is stored with three decimals, as 2.100.
        assertEquals("2.1", text(R.id.edt_book_Size));
        fillSale();
        screen.findViewById(R.id.btn_book_save).performClick();
        Map<String, Object> b = saved();
        // In order: identity S for a sale, trader T101, agent A1, weight and rate as entered
        // (1000.000 and 95.00), driver, vehicle, commission 200 as LOADER_AMT, shed S1, voucher
        // series V11, then the fix set in open().
        assertEquals("S T101 A1 1000.000 95.00 2.100 Ramesh Kumar KA25AB1234 200 S1 V11 15.3647 75.124", b.get("IDENTITY") + " " + b.get("TRADER_ID")
                + " " + b.get("AGENT_ID") + " " + b.get("WEIGHT") + " " + b.get("RATE") + " " + b.get("SIZE") + " " + b.get("DRIVER") + " "
                + b.get("VEHICLE") + " " + b.get("LOADER_AMT") + " " + b.get("SHED_NO") + " " + b.get("VOUCHER_SERIES") + " " + b.get("LAT") + " " + b.get("LNG"));
    }

    @Test
    public void aClearedLoaderIsNotSent() throws Exception {
        fillSale();
        // A five-digit contact is refused with a toast first; the agent and commission are then
        // cleared before a valid number is entered and the sale is saved again.
        type(R.id.edt_book_Contact, "12345");
        screen.findViewById(R.id.btn_book_save).performClick();
        StandIn.waitFor(() -> "Please enter \n valid moblie number".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        type(R.id.auto_book_Agent, "");
        type(R.id.edt_book_comm, "");
        type(R.id.edt_book_Contact, "9845012345");
        screen.findViewById(R.id.btn_book_save).performClick();
        Map<String, Object> b = saved();
        // AGENT_ID comes back as the text NULL and LOADER_AMT as an empty value, so the joined
        // string is "NULL ".
        assertEquals("NULL ", b.get("AGENT_ID") + " " + b.get("LOADER_AMT"));
    }

    @Test
    public void booksADivisionOut() throws Exception {
        screen.findViewById(R.id.radio_booking_divisionOut).performClick();
        AutoCompleteTextView branch = screen.findViewById(R.id.tv_book_branchNm), driver = screen.findViewById(R.id.tv_book_driverNm);
        TempororyCreditLimitTest.pick(branch, "Hubli");
        // Hubli's drivers include Kiran Hosmani; after Dharwad is picked, the list must be
        // replaced rather than added to, so exactly one driver remains.
        StandIn.waitFor(() -> driver.getAdapter() != null && TempororyCreditLimitTest.index(driver.getAdapter(), "Kiran Hosmani") >= 0);
        TempororyCreditLimitTest.pick(branch, "Dharwad");
        StandIn.waitFor(() -> TempororyCreditLimitTest.index(driver.getAdapter(), "Prakash Desai") >= 0);
        assertEquals(1, driver.getAdapter().getCount());
        TempororyCreditLimitTest.pick(driver, "Prakash Desai");
        TempororyCreditLimitTest.pick(screen.findViewById(R.id.av_vehicleNo), "KA63EF9012");
        type(R.id.edt_book_Weight, "500");
        type(R.id.edt_book_Rate, "90");
        type(R.id.edt_book_Contact, "9845054321");
        screen.findViewById(R.id.btn_book_save).performClick();
        Map<String, Object> b = saved();
        // A division out is stored with identity M, no trader, branch B2, the picked driver as E21
        // and module 6.
        assertEquals("M null B2 E21 KA63EF9012 6", b.get("IDENTITY") + " " + b.get("TRADER_ID") + " " + b.get("BRANCH_ID") + " "
                + b.get("DRIVER") + " " + b.get("VEHICLE") + " " + b.get("MODULE"));
    }

    @Test
    public void opensWithoutALocationPermission() {
        // The permission is denied before a second screen is built; the test passes if that screen
        // still loads its available birds.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen = Robolectric.buildActivity(SaleBookingActivity.class).setup().get();
        StandIn.waitFor(() -> text(R.id.txt_book_availableBirds).length() > 0);
    }

    @Test
    public void aDivisionOutRefusedForItsDriverDoesNotBlockTheSale() throws Exception {
        screen.findViewById(R.id.radio_booking_divisionOut).performClick();
        // The fields are typed rather than picked from suggestions, so the vehicle is not taken as
        // a registered one.
        type(R.id.tv_book_branchNm, "Hubli");
        type(R.id.tv_book_driverNm, "Kiran");
        type(R.id.av_vehicleNo, "KA25CD5678");
        type(R.id.edt_book_Weight, "500");
        type(R.id.edt_book_Rate, "90");
        type(R.id.edt_book_Contact, "9845054321");
        screen.findViewById(R.id.btn_book_save).performClick();
        // The toast is checked right after the click with no wait, so this refusal happens on the
        // click itself.
        assertEquals("Please Enter Register Vehicle Number", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.radio_booking_sale).performClick();
        fillSale();
        screen.findViewById(R.id.btn_book_save).performClick();
        Map<String, Object> b = saved();
        assertEquals("S T101", b.get("IDENTITY") + " " + b.get("TRADER_ID"));
    }

    @Test
    public void aBookingOverTheStockCanBeCorrectedAndSaved() throws Exception {
        fillSale();
        type(R.id.edt_book_Weight, "20000");
        screen.findViewById(R.id.btn_book_save).performClick();
        // String.valueOf turns a missing toast into "null" so startsWith does not throw while
        // waiting.
        StandIn.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Enter quantity is not greater than Stock"));
        // The save button must still be enabled after the stock refusal, or the corrected weight
        // could not be saved.
        assertTrue(screen.findViewById(R.id.btn_book_save).isEnabled());
        type(R.id.edt_book_Weight, "1000");
        screen.findViewById(R.id.btn_book_save).performClick();
        assertEquals("1000.000", saved().get("WEIGHT").toString());
    }
}
