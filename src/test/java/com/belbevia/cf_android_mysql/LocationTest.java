/*
 * Robolectric tests of the Location map screen. The first test picks yesterday in the date dialog
 * and chooses the branch Hubli from the one suggestion for "H". It then presses Show once to load
 * and again to draw, and checks the markers and the last polyline on the map. The second test adds
 * a marker itself and checks that tapping it opens a dialog with the marker's title. Both tests
 * read the GoogleMap through getMapAsync into an AtomicReference, which relies on the callback
 * having run before map.get() is read.
 */
package com.belbevia.cf_android_mysql;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    @Test
    public void showsTheBranchTrailOfTheDayOnTheMap() {
        StandIn.login("a0117", "ADM01");
        Location screen = Robolectric.buildActivity(Location.class).setup().visible().get();
        // yesterday: one seed point and the supervisor's km reading
        Calendar day = Calendar.getInstance();
        // Subtracting through Calendar rolls the month and year over, so on 1 March the picker
        // gets the last day of February.
        day.add(Calendar.DAY_OF_MONTH, -1);
        screen.findViewById(R.id.btn_loc_Date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, like the picker's month argument, so it passes through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final AutoCompleteTextView branch = screen.findViewById(R.id.auto_loc_EmployeeName);
        branch.setText("H");
        // Picking only once the adapter holds exactly one entry means the typed "H" matched a
        // single branch and the list is ready to choose from.
        StandIn.waitFor(() -> branch.getAdapter() != null && branch.getAdapter().getCount() == 1);
        StandIn.pick(branch, "Hubli");
        final Button show = screen.findViewById(R.id.btn_loc_Show);
        show.performClick();
        // The first click loads the trail, and the second click comes only after the label reads
        // "Show\n2".
        StandIn.waitFor(() -> show.getText().toString().equals("Show\n2"));
        show.performClick();
        StandIn.settle(1000);
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        // Two markers and a final polyline of two points are expected. The first marker's title
        // carries its time twice, split by "\nEnd Time: ".
        assertEquals(2, map.get().getMarkers().size());
        assertEquals("08.45\nEnd Time: 08.45", map.get().getMarkers().get(0).getTitle());
        assertEquals(2, map.get().getPolylines().get(map.get().getPolylines().size() - 1).getPoints().size());
    }

    @Test
    public void aTappedMarkerShowsItsDetails() {
        StandIn.login("a0117", "ADM01");
        Location screen = Robolectric.buildActivity(Location.class).setup().visible().get();
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        // The marker is placed directly, so this test covers only the tap handling and needs no
        // date, branch or loaded trail.
        Marker marker = map.get().addMarker(new MarkerOptions().position(new LatLng(15.3647, 75.1240)).title("08.45\nEnd Time: 08.45"));
        map.get().clickMarker(marker);
        // The details come in a dialog's txt_custom_toast view rather than in a real toast.
        TextView details = ShadowDialog.getLatestDialog().findViewById(R.id.txt_custom_toast);
        assertEquals("08.45\nEnd Time: 08.45", details.getText().toString());
    }
}
