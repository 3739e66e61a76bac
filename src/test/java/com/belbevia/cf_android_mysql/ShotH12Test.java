package com.belbevia.cf_android_mysql;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotH12Test {
    @Test
    public void shot() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Mahesh Gowda").commit();
        ItemInOutActivity s = Robolectric.buildActivity(ItemInOutActivity.class).setup().visible().get();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_voucherIdForm_ok).performClick();
        StandIn.settle(1500);
        save(s.getWindow().getDecorView(), "/tmp/h12_inout.png");
        ItemIssueApproved a = Robolectric.buildActivity(ItemIssueApproved.class).setup().visible().get();
        a.findViewById(R.id.btn_itemIssue1_Date).performClick();
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle(1500);
        save(a.getWindow().getDecorView(), "/tmp/h12_issue.png");
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static void save(View v, String path) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
