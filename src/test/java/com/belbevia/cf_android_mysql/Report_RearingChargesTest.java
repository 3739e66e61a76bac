/*
 * Robolectric tests of the rearing charges screen. Both tests tap farmer suggestions through
 * tapFarmer, which calls the box's item listener with a ListView built from a copy of the
 * suggestions. They then wait for the fields or the shed spinner that the tap's server request
 * fills. The second test taps two farmers back to back and checks that only the second farmer's
 * sheds remain.
 */
package com.belbevia.cf_android_mysql;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Report_RearingChargesTest {
    /** The farmer suggestions as they stand before typing filters them. */
    private static ArrayAdapter<Object> farmers(Report_RearingCharges a) {
        // Copying into a new adapter keeps positions fixed for every later tap in the same test.
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < a.tv_farmerList.getAdapter().getCount(); i++) items.add(a.tv_farmerList.getAdapter().getItem(i));
        return new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, items);
    }

    /** Taps the farmer's suggestion without waiting for what the tap asks of the server. */
    private static void tapFarmer(Report_RearingCharges a, ArrayAdapter<Object> farmers, String name) {
        ListView list = new ListView(a);
        list.setAdapter(farmers);
        // getPosition gives -1 if the name is missing.
        int i = farmers.getPosition(name);
        // The name is set in the box before the listener runs, which is how a real tap would leave
        // it.
        a.tv_farmerList.setText(name);
        a.tv_farmerList.getOnItemClickListener().onItemClick(list, null, i, i);
    }

    @Test
    public void farmerShedAndBatchGiveTheRearingFigures() {
        StandIn.login("a0001", "ADM04");
        Report_RearingCharges a = Robolectric.buildActivity(Report_RearingCharges.class).setup().get();
        // The test waits only until the suggestion adapter exists, and then copies the farmer list
        // as it stands.
        StandIn.waitFor(() -> a.tv_farmerList.getAdapter() != null);
        tapFarmer(a, farmers(a), "Joseph Mathew");
        StandIn.waitFor(() -> a.txt_Per_profitLoss.getText().length() > 0);
        assertEquals("157500", a.txt_birds_cost.getText().toString());
        // Per-bird figures divide by a single count: 157500 / 35 = 4500 birds, and 461500 / 4500 ≈
        // 102.56.
        assertEquals("35", a.txt_Per_birds_cost.getText().toString());
        assertEquals("461500", a.txt_grossProdCost.getText().toString());
        assertEquals("102.56", a.txt_Per_grossProdCost.getText().toString());
        assertEquals("483500", a.txt_productionCost.getText().toString());
        assertEquals("64000", a.txt_NetSellingCost.getText().toString()); // the batch's three sales
        // Profit or loss is net selling minus production cost: 64000 − 483500 = −419500, and
        // −419500 / 4500 ≈ −93.22 per bird.
        assertEquals("-419500", a.txt_profitLoss.getText().toString());
        assertEquals("-93.22", a.txt_Per_profitLoss.getText().toString());
        assertEquals("268.2", a.txt_bpi.getText().toString());
    }

    @Test
    public void aSecondFarmerTappedBeforeTheShedsArriveGetsOnlyHisSheds() {
        StandIn.login("a0117", "ADM01");
        Report_RearingCharges a = Robolectric.buildActivity(Report_RearingCharges.class).setup().get();
        StandIn.waitFor(() -> a.tv_farmerList.getAdapter() != null);
        ArrayAdapter<Object> farmers = farmers(a);
        tapFarmer(a, farmers, "Mahesh Gowda");
        // The second tap comes before the first farmer's sheds arrive.
        tapFarmer(a, farmers, "Basava Hegde"); // Basava Hegde has one shed
        StandIn.waitFor(() -> a.sp_shed.getCount() > 0);
        // The settle lets a late reply for the first farmer land before the sheds are counted.
        StandIn.settle(500);
        assertEquals(1, a.sp_shed.getCount());
    }
}
