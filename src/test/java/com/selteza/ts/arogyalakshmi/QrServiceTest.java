/*
 * Tests the anganwadi worker's QR service screens: the beneficiary search with its input-type
 * checks, the photo capture, the commodity and ID scanners, and the THR forms that only toggle
 * sections. A @Before method signs the worker in before every test, so each screen is opened with
 * a live session. The camera is answered through Robolectric's shadow of the activity with a small
 * bitmap, and scans are made by the scan helper, which types a code into the scanner fragment's
 * view and presses its button.
 */
package com.selteza.ts.arogyalakshmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.ts.arogyalakshmi.activities.anganwadi.AnganwadiServicesMenu_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.BenificaryDetailsToAvailService_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.FoodConsolidationReport_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.ScanAvailService_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.ScanBenificaryId_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.ScanId_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.SuccessDisplay_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.child.THRChildDistribution_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.services.THRDistributionfor6Mchild_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.women.THRPregnantWomen_Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Step 6: the QR service screens, through the scanner stand-in, and the screens that only show a form. */
public class QrServiceTest extends AppTest {

    @Before
    public void signInAsTheWorker() {
        // Every test here starts signed in as the worker and on the services menu.
        signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
    }

    @Test
    public void aTypedBeneficiaryLeadsToThePhotoAndTheScannedCommodity() {
        ScanBenificaryId_Activity search = open(ScanBenificaryId_Activity.class);
        // Position 2 of the input-type spinner shows the Aadhaar field.
        pick(search, R.id.sp_inputtype, 2);
        assertEquals(View.VISIBLE, search.findViewById(R.id.linear_aadharnumber).getVisibility());
        // Each pair is an input and the alert it must raise: an empty field, a 10-digit number,
        // and a 12-digit number the screen still rejects.
        String[][] aadhaar = {{"", "Please enter Aadhaar number"}, {"4987123456", "Please enter 12 digit Aadhaar number"},
                {"498712345678", "Please enter valid Aadhaar number"}};
        // The loop types, submits, checks the alert and dismisses it before the next case, because
        // an alert left open would be read as the next case's alert.
        for (String[] check : aadhaar) {
            type(search, R.id.et_aadharnumber, check[0]);
            click(search, R.id.btn_submit);
            assertEquals(check[1], alertText());
            ok(alert());
        }
        // Position 4 switches the input to a mobile number.
        pick(search, R.id.sp_inputtype, 4);
        type(search, R.id.edt_mobilenumber, "12345");
        click(search, R.id.btn_submit);
        // The expected text keeps the double space exactly as the screen shows it.
        assertEquals("Please Enter Valid  Mobile Number", alertText());
        ok(alert());
        type(search, R.id.edt_mobilenumber, "9876543210");
        click(search, R.id.btn_submit);
        // A valid 10-digit mobile number leads on to the beneficiary details screen.
        BenificaryDetailsToAvailService_Activity details = follow(search, BenificaryDetailsToAvailService_Activity.class);

        click(details, R.id.btn_take_pic_citizen);
        // The camera intent the screen started is caught, and a 64 by 48 bitmap in the "data"
        // extra is sent back as if a photo had been taken.
        Intent camera = shadowOf(details).getNextStartedActivityForResult().intent;
        shadowOf(details).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        // The returned bitmap must end up as the citizen image.
        assertNotNull(((ImageView) details.findViewById(R.id.im_citizen_image)).getDrawable());
        click(details, R.id.qr_scan_serivce);
        ScanAvailService_Activity scanner = follow(details, ScanAvailService_Activity.class);
        // The code scanned here is accepted as a commodity code, so the success screen opens and
        // reports an Egg delivery.
        scan(scanner, "36e9af2e0a7fe54ccb34b0ebbf55924f");
        SuccessDisplay_Activity success = follow(scanner, SuccessDisplay_Activity.class);
        assertEquals("Egg Commodity has been delivered Successfully",
                ((TextView) success.findViewById(R.id.tv_display_message)).getText().toString());
        // Earlier starts are cleared, so started() reports only what the second scan might open.
        shadowOf(scanner).clearNextStartedActivities();
        // A code the screen does not accept opens nothing and shows a toast instead.
        scan(scanner, "8901234567890");
        assertNull(started(scanner));
        assertEquals("Invalid Commodity QR Code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theIdCardsQrCodeIsScannedOnScanId() {
        ScanBenificaryId_Activity search = open(ScanBenificaryId_Activity.class);
        // Position 6 is the scan-QR input, which shows the scan section and hides the submit
        // button.
        pick(search, R.id.sp_inputtype, 6);
        assertEquals(View.VISIBLE, search.findViewById(R.id.linear_scanqrcode).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.btn_submit).getVisibility());
        click(search, R.id.qr_scan_id);
        ScanId_Activity scanId = follow(search, ScanId_Activity.class);
        // The scanned text "2" is taken as the beneficiary's ID, so the details screen opens.
        scan(scanId, "2");
        follow(scanId, BenificaryDetailsToAvailService_Activity.class);
        // The ID scanner finishes itself once the details screen has been started.
        assertTrue(scanId.isFinishing());
    }

    @Test
    public void theFormOnlyScreensShowTheThrPartOnlyForThr() {
        // Both forms start with the THR section hidden.
        Activity[] forms = {open(THRPregnantWomen_Activity.class), open(THRChildDistribution_Activity.class)};
        for (Activity form : forms) {
            assertEquals(View.GONE, form.findViewById(R.id.linear_thr).getVisibility());
            // Choosing THR shows its section and the submit button; choosing spot feeding hides
            // both again.
            click(form, R.id.rb_typeofdistributionthr);
            assertEquals(View.VISIBLE, form.findViewById(R.id.linear_thr).getVisibility());
            assertEquals(View.VISIBLE, form.findViewById(R.id.btn_submit).getVisibility());
            click(form, R.id.rb_typeofdistributionspotfeeding);
            assertEquals(View.GONE, form.findViewById(R.id.linear_thr).getVisibility());
            assertEquals(View.GONE, form.findViewById(R.id.btn_submit).getVisibility());
        }
        // Back from the child distribution form returns to the beneficiary details screen.
        forms[1].onBackPressed();
        follow(forms[1], BenificaryDetailsToAvailService_Activity.class);
        // These two screens only need to open and show their window.
        assertTrue(open(THRDistributionfor6Mchild_Activity.class).getWindow().getDecorView().isShown());
        assertTrue(open(FoodConsolidationReport_Activity.class).getWindow().getDecorView().isShown());
    }

    /** Types the code into the scanner stand-in and presses its "Scan" button. */
    private static void scan(AppCompatActivity a, String code) {
        // The scanner fragment's view is taken to hold the code field as its first child and the
        // scan button as its second, as the casts below assume.
        ViewGroup reader = (ViewGroup) a.getSupportFragmentManager().findFragmentById(R.id.barcode_scanner).getView();
        ((EditText) reader.getChildAt(0)).setText(code);
        reader.getChildAt(1).performClick();
        // Idling the main looper runs the work the click posts before the caller checks its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
