package com.belbevia.cf_android_mysql;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class H13ScratchTest {
    @Test
    public void branchChange() {
        StandIn.login("a0048", "ADM02");
        ItemIssueToFarmerActivity screen = Robolectric.buildActivity(ItemIssueToFarmerActivity.class).setup().get();
        screen.findViewById(R.id.btn_itemIssue1_Date).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Spinner dockets = screen.findViewById(R.id.sp_itemissue1_docketID);
        Spinner branches = screen.findViewById(R.id.sp_itemissue1_branch);
        StandIn.waitFor(() -> dockets.getCount() >= 2);
        branches.setSelection(1);
        StandIn.settle(1500);
        branches.setSelection(0);
        StandIn.settle(1500);
        System.out.println("DOCKETS " + dockets.getCount());
    }
}
