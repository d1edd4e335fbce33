/*
 * Tests the worker's stock entry screen: each missing field is refused in a fixed order, and a
 * complete entry ends up as one stock row in the backend. The screen is opened from tile 6 of the
 * services menu, and its date and time fields are filled through the picker dialogs that
 * Robolectric's ShadowDialog exposes. A second test opens the screen while its commodity list
 * fails to load and checks that the commodity is still asked for.
 */
package com.selteza.ts.arogyalakshmi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.selteza.ts.arogyalakshmi.activities.anganwadi.AnganwadiServicesMenu_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.stockentry.StockEntryAwc_Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Step 6: the worker records stock received at her AWC. */
public class StockEntryTest extends AppTest {

    @Test
    public void stockEntryChecksEachFieldInOrderThenAddsTheStock() {
        AnganwadiServicesMenu_Activity menu = signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        // Tile 6 of the services menu opens stock entry.
        row(menu.findViewById(R.id.recyclerview_dashboard), 6).findViewById(R.id.linear).performClick();
        StockEntryAwc_Activity entry = follow(menu, StockEntryAwc_Activity.class);
        Spinner commodity = entry.findViewById(R.id.sp_commodity);
        // The commodity spinner gets its adapter only after the backend answers, so the test waits
        // for it.
        waitFor("the commodities", () -> commodity.getAdapter() != null);
        // The spinner holds 8 entries, which is why position 1 is picked below rather than 0.
        assertEquals(8, commodity.getAdapter().getCount());

        // Each submitExpecting submits with one more field filled and expects the alert for the
        // next empty field, which pins down the order of the checks.
        submitExpecting(entry, "Please Select Commodity");
        commodity.setSelection(1);
        // The spinner's selection listener runs on the main looper, so it is idled before the
        // units field is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the commodity at position 1 fills the units field with Kg.
        assertEquals("Kg", ((TextView) entry.findViewById(R.id.edt_units)).getText().toString());
        submitExpecting(entry, "Please Enter Quantity");
        type(entry, R.id.edt_quantity, "25");
        submitExpecting(entry, "Please Select Received Date");
        click(entry, R.id.et_receiveddate);
        // Accepting the date dialog without changing it records today's date, which is compared at
        // the end.
        ok(ShadowDialog.getLatestDialog());
        submitExpecting(entry, "Please Select Received Time");
        click(entry, R.id.et_receivedtime);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(14, 5);
        ok(ShadowDialog.getLatestDialog());
        submitExpecting(entry, "Please Enter Supplier Name");
        type(entry, R.id.edt_supplierName, "Civil Supplies");
        submitExpecting(entry, "Please Enter Transpoter Name");
        type(entry, R.id.edt_transpoterName, "Ravi Transport");
        submitExpecting(entry, "Please Enter Purchase Order Number");
        type(entry, R.id.edt_ponumber, "PO-77");
        submitExpecting(entry, "Please Select Purchase Order Date");
        click(entry, R.id.et_podate);
        DatePickerDialog poDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so month 0 is January and the date is stored as
        // 05-01-2026.
        poDate.updateDate(2026, 0, 5);
        ok(poDate);

        click(entry, R.id.btn_submit);
        ok(awaitAlert("Stock Entry Has Been Added Successfully"));
        // After the success alert, the entry screen opens a fresh copy of itself.
        follow(entry, StockEntryAwc_Activity.class);
        // The stock row is looked up by the worker's AWC id 501111 and commodity code 1, and
        // exactly one must exist.
        List<JSONObject> stock = backend.store.where("stockentries", "awcid", "501111", "commcode", "1");
        assertEquals(1, stock.size());
        assertEquals("25", stock.get(0).optString("quantity"));
        // The received date is today's date as dd-MM-yyyy, taken from the default of the date
        // dialog.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()), stock.get(0).optString("daterecv"));
        assertEquals("14:05", stock.get(0).optString("timerecv"));
        assertEquals("05-01-2026", stock.get(0).optString("podate"));
    }

    @Test
    public void stockEntryWhoseCommodityListFailedAsksForTheCommodity() throws Exception {
        signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        // With the commodity list failing to load, the spinner has nothing to choose, so a submit
        // still asks for the commodity.
        StockEntryAwc_Activity entry = openOffline(StockEntryAwc_Activity.class);
        submitExpecting(entry, "Please Select Commodity");
    }

}
