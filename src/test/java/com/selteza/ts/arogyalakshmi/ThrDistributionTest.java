/*
 * Tests THR distribution to a woman and to children, and the two stock-details screens that take
 * quantities through a number picker. Each test first seeds entitlements and AWC stock by posting
 * to the backend over HTTP with entitle and stock, then signs in and drives the category screen
 * into the matching distribution screen. State carries across the steps of a test through the
 * backend store, which remembers deliveries and lowers stock, and through the login_info
 * preferences, whose selected mother and child codes tell screens opened directly whom they serve.
 * The pick helper enters a quantity in a row's dialog and reports whether a dialog opened at all,
 * which the tests use to check quantities that the screens refuse.
 */
package com.selteza.ts.arogyalakshmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.activities.anganwadi.AnganwadiServicesMenu_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.services.GetStockDetailsChild_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.services.GetStockDetailsMother_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.services.THRDistributionCategoryWise_Acitivity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.services.THRDistributionforPWLW_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.services.THRDistributionfor3Yrsto6Yrs_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.services.THRDistributionfor7Mto3Yrs_Activity;
import com.selteza.ts.arogyalakshmi.backend.Backend;
import com.selteza.ts.arogyalakshmi.backend.StockApi;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Step 6: THR distribution for a woman and a child, and the stock-details screens. */
public class ThrDistributionTest extends AppTest {

    @Test
    public void aWomanGetsHerRationAtTheDoorStepAndASecondVisitFindsItDelivered() throws Exception {
        // Beneficiary type 1 is entitled to 4 of commodity 1 and 2 of commodity 2; the AWC holds
        // 10 and 5 of them.
        entitle("1", "1", "4");
        entitle("1", "2", "2");
        stock("1", "10");
        stock("2", "5");
        // Category 1 with registration number 1 finds Sita Devi.
        THRDistributionCategoryWise_Acitivity cat = find(openCategoryScreen(), 1, "1");
        assertEquals("Sita Devi", text(cat, R.id.tv_benificaryName));
        // The Aadhaar number is shown masked except for its last four digits.
        assertEquals("xxxx-xxxx-5679", text(cat, R.id.tv_aadharnumber));
        // Choosing door-step delivery shows the delivery-photo section, and the next click refuses
        // to go on without a photo.
        click(cat, R.id.rb_deliveryatdoorstep);
        assertEquals(View.VISIBLE, cat.findViewById(R.id.ln_pic_deliverypic).getVisibility());
        click(cat, R.id.btn_availcommodities);
        ok(awaitAlert("Please Capture Beneficiary Photo"));
        click(cat, R.id.btn_take_pic_deliverypic);
        Intent camera = shadowOf(cat).getNextStartedActivityForResult().intent;
        // The photo button must start a standard image-capture intent, which is answered with a 64
        // by 48 bitmap.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(cat).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        assertNotNull(((ImageView) cat.findViewById(R.id.im_deliverypic_image)).getDrawable());
        click(cat, R.id.btn_availcommodities);
        // The delivery place is saved to login_info before the distribution screen opens.
        assertEquals("Door Step", cat.getSharedPreferences("login_info", Context.MODE_PRIVATE).getString("delivery_at", ""));
        THRDistributionforPWLW_Activity thr = follow(cat, THRDistributionforPWLW_Activity.class);

        RecyclerView list = awaitList(thr);
        assertEquals("Sita Devi", text(thr, R.id.tv_benfName));
        // Two commodity rows are shown: Rice with 4 still to deliver and none delivered yet.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Rice", cell(list, 0, R.id.tv_commodity));
        assertEquals("4", cell(list, 0, R.id.tv_qtytobedelivered));
        assertEquals("0", cell(list, 0, R.id.tv_qtydelivered));
        // 3 of the 4 Rice and both units of the second commodity are chosen.
        assertTrue(pick(list, 0, "3"));
        assertTrue(pick(list, 1, "2"));
        click(thr, R.id.btn_next);
        // Next first asks for confirmation and then reports success.
        ok(awaitAlert("Do you want to Insert commodity"));
        ok(awaitAlert("Commodities has been delivered Successfully"));
        JSONObject delivery = last("deliveries");
        assertEquals("Door Step", delivery.getString("delivery_at"));
        // The stored delivery photo is the same string Utils keeps for the screen, and its length
        // over 100 shows that a real encoded image was sent.
        assertEquals(Utils.getDeliveryAtBenfImage(thr), delivery.getString("delivery_at_benf_image"));
        assertTrue(delivery.getString("delivery_at_benf_image").length() > 100);

        // The second visit uses delivery at the AWC, which needs no photo.
        cat = find(follow(thr, THRDistributionCategoryWise_Acitivity.class), 1, "1");
        click(cat, R.id.rb_deliveryatawc);
        click(cat, R.id.btn_availcommodities);
        thr = follow(cat, THRDistributionforPWLW_Activity.class);
        list = awaitList(thr);
        // The earlier delivery shows up: 3 delivered and 1 left, that is 4 minus 3.
        assertEquals("3", cell(list, 0, R.id.tv_qtydelivered));
        assertEquals("1", cell(list, 0, R.id.tv_qtytobedelivered));
        // The second commodity was fully delivered, so its balance of 0 opens no dialog and a
        // toast explains why.
        assertFalse(pick(list, 1, "1"));
        assertEquals("Current Balance is :- 0.0 Hence Cannot access this Commodity", ShadowToast.getTextOfLatestToast());
        assertTrue(pick(list, 0, "1"));
        click(thr, R.id.btn_next);
        // Sending the last Rice unit on a second visit is answered with the already-delivered
        // alert.
        awaitAlert("Already Items Delivered to this Beneficiary");
    }

    @Test
    public void aCommodityLeftWithoutAQuantityIsSentAsNoneDelivered() throws Exception {
        entitle("1", "1", "4");
        entitle("1", "2", "2");
        stock("1", "10");
        stock("2", "5");
        THRDistributionCategoryWise_Acitivity cat = find(openCategoryScreen(), 1, "1");
        click(cat, R.id.rb_deliveryatawc);
        click(cat, R.id.btn_availcommodities);
        THRDistributionforPWLW_Activity thr = follow(cat, THRDistributionforPWLW_Activity.class);
        assertTrue(pick(awaitList(thr), 0, "3"));
        List<JSONArray> sent = new ArrayList<>();
        // The handler is swapped for one that records each body it receives and answers success,
        // so the sent rows can be inspected.
        backend.on("Mother_Benf_Trans", body -> {
            sent.add(body);
            return Backend.rows(Backend.message("success"));
        });
        try {
            click(thr, R.id.btn_next);
            ok(awaitAlert("Do you want to Insert commodity"));
            ok(awaitAlert("Commodities has been delivered Successfully"));
        } finally {
            // Re-registering StockApi puts back the usual handlers, even if the clicks above fail.
            StockApi.register(backend);
        }
        // Only Rice was given a quantity (3); the second commodity is still sent, with qty "0", in
        // the second row of the same body.
        assertEquals("3 0", sent.get(0).getJSONObject(0).getString("qty") + " " + sent.get(0).getJSONObject(1).getString("qty"));
    }

    @Test
    public void aChildOf7MonthsTo3YearsGetsHerRationAndASecondVisitRecordingNothingFails() throws Exception {
        // Beneficiary type 3 is entitled to 2 of commodity 6 and 1 of commodity 1.
        entitle("3", "6", "2");
        entitle("3", "1", "1");
        stock("6", "5");
        stock("1", "5");
        // Category 2 with registration number 2 finds the child Anu, whose search offers no
        // mobile-number option.
        THRDistributionCategoryWise_Acitivity cat = find(openCategoryScreen(), 2, "2");
        assertEquals("Anu", text(cat, R.id.tv_benificaryName));
        assertEquals(View.GONE, cat.findViewById(R.id.rb_benfmobilenumber).getVisibility());
        click(cat, R.id.rb_deliveryatvhnd);
        click(cat, R.id.btn_availcommodities);
        THRDistributionfor7Mto3Yrs_Activity thr = follow(cat, THRDistributionfor7Mto3Yrs_Activity.class);
        RecyclerView list = awaitList(thr);
        assertEquals("Balamrutham", cell(list, 0, R.id.tv_commodity));
        assertTrue(pick(list, 0, "1"));
        click(thr, R.id.btn_next);
        ok(awaitAlert("Do you want to Insert commodity"));
        ok(awaitAlert("Commodities has been delivered Successfully"));
        // VHND delivery is stored with the delivery place "VHND".
        assertEquals("VHND", last("deliveries").getString("delivery_at"));

        // Only the rice is still to be delivered, and its quantity was not chosen: nothing is recorded.
        cat = find(follow(thr, THRDistributionCategoryWise_Acitivity.class), 2, "2");
        click(cat, R.id.rb_deliveryatvhnd);
        click(cat, R.id.btn_availcommodities);
        thr = follow(cat, THRDistributionfor7Mto3Yrs_Activity.class);
        assertTrue(pick(awaitList(thr), 0, "1"));
        click(thr, R.id.btn_next);
        ok(awaitAlert("Do you want to Insert commodity"));
        // This visit fails with the insert-again alert, so the deliveries table keeps its single
        // row.
        ok(awaitAlert("Details Are Not Inserted..Please Insert Again"));
        assertEquals(1, backend.store.table("deliveries").length());
        // The failure still returns to the category screen.
        follow(thr, THRDistributionCategoryWise_Acitivity.class);
    }

    @Test
    public void nextAfterAFailedStockFetchSendsNoRowsOfAnEarlierVisit() throws Exception {
        entitle("3", "6", "2");
        stock("6", "5");
        AnganwadiServicesMenu_Activity menu = signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        // The 3-to-6-years screen is opened directly, so the child's code is written to login_info
        // first.
        menu.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().putString("child_selected_code", "2").apply();
        // A quantity is picked on a first visit, so there is an earlier row that could be sent
        // again.
        assertTrue(pick(awaitList(open(THRDistributionfor3Yrsto6Yrs_Activity.class)), 0, "1"));

        // Reopened offline, the stock fetch fails and the screen shows its server alert.
        THRDistributionfor3Yrsto6Yrs_Activity thr = openOffline(THRDistributionfor3Yrsto6Yrs_Activity.class);
        ok(awaitAlert("Server is updating,please try again...."));
        // Next must then ask for a quantity, which shows that no rows from the earlier visit were
        // kept.
        submitExpecting(thr, R.id.btn_next, "Please Select Commodity Quantity");
    }

    @Test
    public void theStockDetailsScreensTakeQuantitiesWithTheNumberPicker() throws Exception {
        entitle("1", "1", "2");
        entitle("3", "6", "1");
        stock("1", "10");
        stock("6", "4");
        AnganwadiServicesMenu_Activity menu = signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        // Both stock-details screens read the selected mother and child codes from login_info.
        menu.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit()
                .putString("mother_selected_code", "1").putString("child_selected_code", "2").apply();

        GetStockDetailsMother_Activity mother = open(GetStockDetailsMother_Activity.class);
        RecyclerView list = awaitList(mother);
        assertEquals("Rice", cell(list, 0, R.id.tv_commodityName));
        // The stock column shows the 10 units seeded for Rice.
        assertEquals("10", cell(list, 0, R.id.tv_stockavailqty));
        click(mother, R.id.btn_next);
        // Next without a quantity is refused before anything is sent.
        ok(awaitAlert("Please Select Commodity Quantity"));
        // The number picker set to 2 fills the row's quantity cell.
        pickNumber(list, 0, 2);
        assertEquals("2", cell(list, 0, R.id.tv_quantity));
        click(mother, R.id.btn_next);
        ok(awaitAlert("Do you want to Insert commodity"));
        ok(awaitAlert("Commodities has been delivered Successfully"));
        follow(mother, THRDistributionCategoryWise_Acitivity.class);
        list = awaitList(open(GetStockDetailsMother_Activity.class));
        // Reopening shows the stock lowered from 10 to 8 and 2 delivered.
        assertEquals("8", cell(list, 0, R.id.tv_stockavailqty));
        assertEquals("2", cell(list, 0, R.id.tv_quantitydelivered));

        GetStockDetailsChild_Activity child = open(GetStockDetailsChild_Activity.class);
        list = awaitList(child);
        // The child screen lists commodity 6 as Balamrutham.
        assertEquals("Balamrutham", cell(list, 0, R.id.tv_commodityName));
        pickNumber(list, 0, 1);
        click(child, R.id.btn_next);
        ok(awaitAlert("Do you want to Insert commodity"));
        ok(awaitAlert("Commodities has been delivered Successfully"));
    }

    @Test
    public void theQuantityDialogKeepsWithinTheBalanceAndTheStockInStore() throws Exception {
        // Three entitlements of 4, 2 and 3, but stock of only 3 and 1 for the first two and none
        // for the third.
        entitle("1", "1", "4");
        entitle("1", "2", "2");
        entitle("1", "3", "3");
        stock("1", "3");
        stock("2", "1");
        THRDistributionCategoryWise_Acitivity cat = find(openCategoryScreen(), 1, "1");
        click(cat, R.id.rb_deliveryatawc);
        click(cat, R.id.btn_availcommodities);
        THRDistributionforPWLW_Activity thr = follow(cat, THRDistributionforPWLW_Activity.class);
        RecyclerView list = awaitList(thr);
        click(thr, R.id.btn_next);
        // Next with no quantity chosen is refused.
        ok(awaitAlert("Please Select Commodity Quantity"));

        // 0 is refused, 5 is more than the balance of 4, and 4 is more than the 3 units in store;
        // each is rejected with its own toast.
        String[][] refused = {{"0", "Required Qty cannot be :- O"}, {"5", "Cannot Exceed Qty to be Distributed"},
                {"4", "Available Stock in Store is :- 3.0"}};
        for (String[] entry : refused) {
            assertTrue(pick(list, 0, entry[0]));
            assertEquals(entry[1], ShadowToast.getTextOfLatestToast());
            // A refused quantity leaves the row's required cell empty.
            assertEquals("", cell(list, 0, R.id.tv_required));
        }
        assertTrue(pick(list, 0, "3"));
        assertEquals("3", cell(list, 0, R.id.tv_required));
        assertTrue(pick(list, 1, "1"));
        assertEquals("1", cell(list, 1, R.id.tv_required));
        // The third commodity has no stock, so no dialog opens.
        assertFalse(pick(list, 2, "1"));
        assertEquals("Stock in store not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQuantityChosenOnASearchedRowIsForTheCommodityShownThereAndAnEmptyOneIsRefused() throws Exception {
        entitle("1", "1", "2");
        entitle("1", "2", "2");
        entitle("3", "6", "2");
        entitle("3", "1", "2");
        stock("1", "5");
        stock("2", "5");
        stock("6", "5");
        AnganwadiServicesMenu_Activity menu = signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        menu.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit()
                .putString("mother_selected_code", "1").putString("child_selected_code", "2").apply();

        for (Class<? extends Activity> screen : Arrays.asList(GetStockDetailsMother_Activity.class, GetStockDetailsChild_Activity.class)) {
            RecyclerView list = awaitList(open(screen));
            // The list is filtered to the commodity of row 1, which then shows at position 0.
            search(list, cell(list, 1, R.id.tv_commodityName));
            pickNumber(list, 0, 2);
            search(list, "");
            assertEquals("", cell(list, 0, R.id.tv_quantity));
            // After the filter is cleared, the quantity sits on row 1, the commodity that was
            // shown, and not on row 0.
            assertEquals("2", cell(list, 1, R.id.tv_quantity));
        }
        for (Class<? extends Activity> screen : Arrays.asList(THRDistributionforPWLW_Activity.class,
                THRDistributionfor7Mto3Yrs_Activity.class, THRDistributionfor3Yrsto6Yrs_Activity.class)) {
            RecyclerView list = awaitList(open(screen));
            // An empty quantity is treated as 0 and refused with the same toast.
            assertTrue(pick(list, 0, ""));
            assertEquals("Required Qty cannot be :- O", ShadowToast.getTextOfLatestToast());
            // The same check is repeated on the THR screens, using the required cell instead of
            // the quantity cell.
            search(list, cell(list, 1, R.id.tv_commodity));
            assertTrue(pick(list, 0, "2"));
            search(list, "");
            assertEquals("", cell(list, 0, R.id.tv_required));
            assertEquals("2", cell(list, 1, R.id.tv_required));
        }
    }

    @Test
    public void noRecordsFoundForAnUnknownBeneficiaryOrOneWithNoEntitlement() {
        THRDistributionCategoryWise_Acitivity cat = openCategoryScreen();
        pick(cat, R.id.sp_thrdiscategory, 1);
        click(cat, R.id.rb_benfid);
        // Registration number 999 matches no beneficiary, so the search shows No Records Found and
        // keeps the details hidden.
        type(cat, R.id.et_beneficiaryId, "999");
        click(cat, R.id.btn_getdetails_benfid);
        ok(awaitAlert("No Records Found"));
        assertEquals(View.GONE, cat.findViewById(R.id.linear_benfdetails).getVisibility());

        // Beneficiary 1 is found, but with no entitlements seeded here, so the distribution screen
        // reports No Records Found.
        find(cat, 1, "1");
        click(cat, R.id.rb_deliveryatawc);
        click(cat, R.id.btn_availcommodities);
        THRDistributionforPWLW_Activity thr = follow(cat, THRDistributionforPWLW_Activity.class);
        ok(awaitAlert("No Records Found"));
        // Dismissing that alert returns to the category screen.
        follow(thr, THRDistributionCategoryWise_Acitivity.class);
    }

    @Test
    public void anotherCategoryAfterASearchNeedsANewSearch() {
        THRDistributionCategoryWise_Acitivity cat = find(openCategoryScreen(), 1, "1");
        // Changing the category hides the details found under the old one, so a new search is
        // needed.
        pick(cat, R.id.sp_thrdiscategory, 2);
        assertEquals(View.GONE, cat.findViewById(R.id.linear_benfdetails).getVisibility());
    }

    /** Signs the worker in and opens "THR Distribution" from the services menu. */
    private static THRDistributionCategoryWise_Acitivity openCategoryScreen() {
        AnganwadiServicesMenu_Activity menu = signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        // Tile 2 of the services menu opens THR distribution.
        return tile(menu, 2, THRDistributionCategoryWise_Acitivity.class);
    }

    /** Chooses the category and finds the beneficiary by registration number. */
    private static THRDistributionCategoryWise_Acitivity find(THRDistributionCategoryWise_Acitivity cat, int category, String regno) {
        pick(cat, R.id.sp_thrdiscategory, category);
        click(cat, R.id.rb_benfid);
        type(cat, R.id.et_beneficiaryId, regno);
        click(cat, R.id.btn_getdetails_benfid);
        View details = cat.findViewById(R.id.linear_benfdetails);
        // The details section appears only after the backend answers, so the search result is
        // waited for.
        waitFor("the beneficiary's details", () -> details.getVisibility() == View.VISIBLE);
        return cat;
    }

    private static RecyclerView awaitList(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The list counts as loaded once it is visible and has an adapter.
        waitFor("the commodity list", () -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        return list;
    }

    /** Filters the list's rows by that text, as a search would (these screens show no search box), and waits for them. */
    private static void search(RecyclerView list, String text) {
        // A one-element array holds the flag because the lambda can only capture effectively final
        // locals.
        boolean[] shown = {false};
        ((Filterable) list.getAdapter()).getFilter().filter(text, count -> shown[0] = true);
        // Filtering is asynchronous, so the filter listener sets the flag and the wait blocks on
        // it.
        waitFor("the rows for \"" + text + "\"", () -> shown[0]);
    }

    /** Taps the row's "required" cell and confirms the quantity; false when no dialog opened. */
    private static boolean pick(RecyclerView list, int position, String qty) {
        // The latest dialog is read before the tap, so a dialog left over from an earlier pick is
        // not mistaken for a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        row(list, position).findViewById(R.id.tv_required).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no new dialog appeared, or it is not showing, the row refused the pick.
        if (dialog == before || !dialog.isShowing()) {
            return false;
        }
        ((EditText) dialog.findViewById(R.id.editpicker)).setText(qty);
        dialog.findViewById(R.id.btn_dialog).performClick();
        // Idling runs the work the confirm button posts, such as toasts and cell updates, before
        // the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Taps the row's quantity cell of a stock-details screen and confirms the picker's value. */
    private static void pickNumber(RecyclerView list, int position, int value) {
        row(list, position).findViewById(R.id.tv_quantity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A stock-details row must always open its picker dialog.
        assertTrue(dialog.isShowing());
        ((NumberPicker) dialog.findViewById(R.id.numberpicker)).setValue(value);
        dialog.findViewById(R.id.btn_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String cell(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The state's entitlement of a beneficiary type to a commodity, as the state's master screen posts it. */
    private static void entitle(String benftypecode, String commcode, String quantity) throws Exception {
        // The unit Kg and frequency Monthly are the same for every entitlement; only the type,
        // commodity and quantity vary.
        post("InsertStock_Benf_Mst", "[{\"statecode\":\"36\",\"commcode\":\"" + commcode + "\",\"benftypecode\":\""
                + benftypecode + "\",\"quantity\":\"" + quantity + "\",\"unitsofquantity\":\"Kg\",\"permittedfreq\":\"Monthly\","
                + "\"roleid\":\"1\",\"created_by\":\"state_officer\",\"ipaddress\":\"0.0.0.0\"}]");
    }

    /** Stock received at the worker's AWC, as the stock entry screen posts it. */
    private static void stock(String commcode, String quantity) throws Exception {
        // Stock is always received at AWC 501111, the signed-in worker's AWC.
        post("StockEntry_awc", "[{\"commcode\":\"" + commcode + "\",\"quantity\":\"" + quantity + "\",\"awcid\":\"501111\","
                + "\"statecode\":\"36\",\"roleid\":\"5\",\"created_by\":\"aw_awc_21\"}]");
    }

    private static void post(String endpoint, String body) throws Exception {
        // The request goes to the backend's own base URL, the same one the app's screens use.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.urlmain() + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Closing the output stream ends the body before the response is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // Any reply without "success" fails the test at the seeding step, before any screen
            // opens.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("success"));
        }
    }
}
