/*
 * Robolectric tests that drive account screens through helpers inherited from AppTest: open,
 * click, type, pick, follow and the alert helpers. Each test checks both the alerts a screen shows
 * and what the backend stored or mailed. Mail bodies read from the backend stand in for what a
 * user would receive, such as an OTP or a new password. The cases cover registration, password
 * recovery, supplier registration, the helpdesk button and the full-screen image screen.
 */
package com.selteza.ts.arogyalakshmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.selteza.ts.arogyalakshmi.activities.ForgotPassword_Activity;
import com.selteza.ts.arogyalakshmi.activities.Login_Activity;
import com.selteza.ts.arogyalakshmi.activities.OtpActivity;
import com.selteza.ts.arogyalakshmi.activities.SupplierRegistration_Activity;
import com.selteza.ts.arogyalakshmi.activities.UserRegistrationForm_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.AnganwadiServicesMenu_Activity;
import com.selteza.ts.arogyalakshmi.activities.sector.ListofAnganwadiOfficers_Activity;
import com.selteza.ts.arogyalakshmi.utils.Utils;
import com.selteza.ts.arogyalakshmi.utils.ViewFullScreenImage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/** Step 3: registering with an e-mailed OTP, a forgotten password, supplier registration, helpdesk, full-screen image. */
public class AccountTest extends AppTest {

    /**
     * The registration form must be filled with these exact values, because they equal the officer
     * row seeded in the first test; the next test shows that an unmatched pair is refused.
     */
    private static final String EMAIL = "kavitha.rao@example.org";
    private static final String MOBILE = "9000000014";

    /**
     * Seeds an officer row, registers through the form, rejects a wrong OTP, accepts the mailed
     * one, then signs in with the new credentials.
     */
    @Test
    public void anOfficerRegistersWithTheMailedOtpAndSignsIn() throws Exception {
        // A sector officer added by the project officer above, who has no sign-in yet.
        backend.store.add("users", new JSONObject().put("id", backend.store.nextId()).put("full_name", "Kavitha").put("role_id", "4")
                .put("email", EMAIL).put("mobile", MOBILE).put("statecode", "36").put("distcode", "501")
                .put("projectcode", "5011").put("sectorcode", "50112").put("awcid", "0"));
        Login_Activity login = open(Login_Activity.class);
        click(login, R.id.tv_register);
        UserRegistrationForm_Activity form = follow(login, UserRegistrationForm_Activity.class);
        fillRegistration(form, "kavitha_so", "Kavi@123", "Kavi@123", EMAIL, MOBILE);
        click(form, R.id.btn_register);
        // The success alert is awaited before the mail is read. The OTP is taken from the mail
        // text, so the test does not depend on how the code is generated.
        Dialog sent = awaitAlert("Otp Has Been Sent to Your Registered Email Id");
        waitFor("the OTP mail", () -> backend.lastMailTo(EMAIL) != null);
        String otp = backend.lastMailTo(EMAIL).getString("text");
        ok(sent);

        OtpActivity otpScreen = follow(form, OtpActivity.class);
        PinEntryEditText pin = otpScreen.findViewById(R.id.txt_pin_entry);
        // The PIN is taken when the last digit's pop-in animation (200 ms) ends.
        pin.setText(otp.equals("000000") ? "111111" : "000000");
        // Advances the main looper's clock well past the animation, so the entry is actually
        // submitted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Please Enter Valid OTP", ((TextView) otpScreen.findViewById(R.id.errortxt)).getText().toString());
        // A rejected OTP also clears the entry, so the correct one is typed into an empty field.
        assertEquals("", pin.getText().toString());
        pin.setText(otp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ok(awaitAlert("Registration Successful"));
        follow(otpScreen, Login_Activity.class);
        signIn("kavitha_so", "Kavi@123", ListofAnganwadiOfficers_Activity.class);
    }

    @Test
    public void registrationChecksItsFieldsAndRejectsAnUnknownOfficer() {
        Login_Activity login = open(Login_Activity.class);
        click(login, R.id.tv_register);
        UserRegistrationForm_Activity form = follow(login, UserRegistrationForm_Activity.class);
        // Each row holds user name, password, confirmation, e-mail, mobile and the expected alert
        // text. The rows are an all-empty form, a five-digit mobile, and passwords that differ.
        String[][] cases = {
                {"", "", "", "", "", "Please Enter User Name"},
                {"new_user", "Pass@1", "Pass@1", "new.user@example.org", "12345", "Please Enter Valid Mobile Number"},
                {"new_user", "Pass@1", "Pass@2", "new.user@example.org", "9000000099", "Password and Confirm Password are not matching"},
        };
        for (String[] c : cases) {
            fillRegistration(form, c[0], c[1], c[2], c[3], c[4]);
            click(form, R.id.btn_register);
            assertEquals(c[5], alertText());
            ok(alert());
        }
        // Every field is valid, but no seeded row has this e-mail and mobile, so the backend
        // answers failure, the form stays open and no mail is sent.
        fillRegistration(form, "new_user", "Pass@1", "Pass@1", "new.user@example.org", "9000000099");
        click(form, R.id.btn_register);
        ok(awaitAlert("failure"));
        follow(form, UserRegistrationForm_Activity.class);
        assertTrue(backend.smtpOutbox.isEmpty());
    }

    @Test
    public void aForgottenPasswordIsMailedAndSignsIn() throws Exception {
        Login_Activity login = open(Login_Activity.class);
        click(login, R.id.tv_forgotpwd);
        // Opening forgot password finishes the login screen, so the way back must start
        // Login_Activity again.
        assertTrue(login.isFinishing());
        ForgotPassword_Activity forgot = follow(login, ForgotPassword_Activity.class);
        type(forgot, R.id.et_username, "sector_officer");
        type(forgot, R.id.et_emailid, "sector.officer@example.org");
        click(forgot, R.id.btn_submit);
        ok(awaitAlert("New Password has been sent to your Registered Email Id"));
        follow(forgot, Login_Activity.class);
        // The whole mail text is the new password; signing in with it shows that the backend
        // replaced the stored one.
        String password = backend.lastMailTo("sector.officer@example.org").getString("text");
        signIn("sector_officer", password, ListofAnganwadiOfficers_Activity.class);
    }

    @Test
    public void forgotPasswordChecksItsFieldsAndAnUnknownPairThenBackReturnsToLogin() {
        Login_Activity login = open(Login_Activity.class);
        click(login, R.id.tv_forgotpwd);
        ForgotPassword_Activity forgot = follow(login, ForgotPassword_Activity.class);
        // Checks run in this order: empty user name, then empty e-mail, then a user name and
        // e-mail that belong to different users.
        click(forgot, R.id.btn_submit);
        assertEquals("Please Enter User Name", alertText());
        ok(alert());
        type(forgot, R.id.et_username, "state_officer");
        click(forgot, R.id.btn_submit);
        assertEquals("Please Enter Email Id", alertText());
        ok(alert());
        type(forgot, R.id.et_emailid, "sector.officer@example.org");
        click(forgot, R.id.btn_submit);
        ok(awaitAlert("User Name and Email Id are not matching"));
        assertTrue(backend.smtpOutbox.isEmpty());
        // Back from forgot password must start the login screen again, since it was finished on
        // the way in.
        forgot.onBackPressed();
        follow(forgot, Login_Activity.class);
    }

    @Test
    public void aSupplierIsRegisteredWithThePlacesFromTheMasters() throws Exception {
        signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        SupplierRegistration_Activity form = open(SupplierRegistration_Activity.class);
        // This Aadhaar number passes the Verhoeff check. The one ending in 8 in the next test
        // differs only in its last digit and fails.
        fillSupplier(form, "Sri Sai Traders", "498712345679");
        pick(form, R.id.sp_state, "Telangana");
        pick(form, R.id.sp_district, "Hyderabad");
        pick(form, R.id.sp_tehsil, "Bahadurpura");
        pick(form, R.id.sp_village, "Jahanuma");
        // pickDate takes a 0-based month, as DatePickerDialog does, so 2026, 11, 31 shows as
        // 31-12-2026.
        pickDate(form, R.id.et_sofrmdate, 2026, 0, 1);
        pickDate(form, R.id.et_sotodate, 2026, 11, 31);
        assertEquals("31-12-2026", ((TextView) form.findViewById(R.id.et_sotodate)).getText().toString());
        click(form, R.id.btn_submit);
        ok(awaitAlert("Supplier Details Has Been Added Successfully"));
        follow(form, AnganwadiServicesMenu_Activity.class);

        JSONObject supplier = backend.store.first("suppliers", "suppliername", "Sri Sai Traders");
        // The stored codes must be the ones the masters hold for the picked names; they are joined
        // only to compare them in one assertion.
        assertEquals("36/501/5101/510102", supplier.getString("statecode") + "/" + supplier.getString("distcode") + "/"
                + supplier.getString("mandalcode") + "/" + supplier.getString("villagecode"));
        // Dates are stored in the same dd-MM-yyyy form the field shows.
        assertEquals("01-01-2026", supplier.getString("sofromdate"));
        assertEquals("498712345679", supplier.getString("aadharno"));
    }

    @Test
    public void supplierRegistrationChecksItsFieldsInOrder() throws Exception {
        signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        // With the backend out of reach no state list loads, and no place is chosen.
        SupplierRegistration_Activity offline = openOffline(SupplierRegistration_Activity.class);
        // Name and Aadhaar are valid, so with no state available the first failing rule is the
        // state.
        fillSupplier(offline, "Sri Sai Traders", "498712345679");
        submitExpecting(offline, "Please Select State");

        SupplierRegistration_Activity form = open(SupplierRegistration_Activity.class);
        // The state spinner gets its adapter only when the list has loaded; submitting earlier
        // would race the request.
        waitFor("the states", () -> ((Spinner) form.findViewById(R.id.sp_state)).getAdapter() != null);
        // On an empty form, supplier name is the first rule checked.
        submitExpecting(form, "Please Enter Supplier Name");
        fillSupplier(form, "Sri Sai Traders", "");
        submitExpecting(form, "Please Enter Representative Aadhaar number");
        // Ten digits are rejected for length before the check digit is tested.
        type(form, R.id.et_respaadhaarnumber, "4987123456");
        submitExpecting(form, "Please Enter 12 digit Aadhaar number");
        type(form, R.id.et_respaadhaarnumber, "498712345678");
        submitExpecting(form, "Please Enter valid Aadhaar number");
        type(form, R.id.et_respaadhaarnumber, "498712345679");
        submitExpecting(form, "Please Select State");
        pick(form, R.id.sp_state, "Telangana");
        submitExpecting(form, "Please Select District");
        pick(form, R.id.sp_district, "Warangal");
        submitExpecting(form, "Please Select Tehsil");
        pick(form, R.id.sp_tehsil, "Hasanparthy");
        submitExpecting(form, "Please Select Village");
        pick(form, R.id.sp_village, "Hasanparthy Village");
        // Street is cleared because fillSupplier filled it earlier.
        type(form, R.id.et_street, "");
        submitExpecting(form, "Please Enter Street Name");
        type(form, R.id.et_street, "Main Road");
        submitExpecting(form, "Please Select Supply Order Validity - From Date");
        pickDate(form, R.id.et_sofrmdate, 2026, 0, 1);
        submitExpecting(form, "Please Select Supply Order Validity - To Date");
        // None of the refused submits stored a supplier.
        assertEquals(0, backend.store.table("suppliers").length());
    }

    @Test
    public void theHelpdeskOpensWhereInstalledElseOffersTheDownload() {
        Login_Activity login = open(Login_Activity.class);
        // With no helpdesk app installed, the button offers a download, and Ok starts a view
        // intent for Utils.help_url.
        click(login, R.id.fab);
        Dialog offer = awaitAlert("Please Download HelpDesk Application");
        ok(offer);
        Intent download = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(Utils.help_url), download.getData());

        ComponentName helpdesk = new ComponentName("nic.cdg.com.helpdesk_cdg", "nic.cdg.com.helpdesk_cdg.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering the activity and its launcher filter in the shadow package manager makes the
        // app look installed, so the second click starts it directly.
        shadowOf(login.getPackageManager()).addActivityIfNotPresent(helpdesk);
        shadowOf(login.getPackageManager()).addIntentFilterForActivity(helpdesk, launcher);
        click(login, R.id.fab);
        assertEquals(helpdesk, shadowOf(login).getNextStartedActivity().getComponent());
    }

    @Test
    public void theFullScreenImageShowsTheBase64ImageItIsHanded() {
        signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        // Width and height differ, so the check can tell whether the decoded image kept its
        // orientation.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The image travels as Base64 PNG text in the "imgURL" extra, not as a link.
        Intent intent = new Intent().putExtra("imgURL", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        // Turning the device makes the screen again, which decodes the image again.
        ViewFullScreenImage screen = Robolectric.buildActivity(ViewFullScreenImage.class, intent).setup().recreate().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.full_image)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    /**
     * The name field is left blank when the user name is blank, so the all-empty case leaves every
     * field empty.
     */
    private static void fillRegistration(Activity form, String user, String password, String confirm, String email, String mobile) {
        type(form, R.id.et_username, user);
        type(form, R.id.et_password, password);
        type(form, R.id.et_confirmpassword, confirm);
        type(form, R.id.et_name, user.isEmpty() ? "" : "Kavitha Rao");
        type(form, R.id.et_emailid, email);
        type(form, R.id.et_mobilenumber, mobile);
    }

    /**
     * Fills the text fields that the supplier tests share, but no spinners or dates; callers
     * overwrite single fields afterwards to trip one rule at a time.
     */
    private static void fillSupplier(Activity form, String name, String aadhaar) {
        type(form, R.id.et_suppliername, name);
        type(form, R.id.et_registrationNumber, "REG-2026-17");
        type(form, R.id.et_respaadhaarnumber, aadhaar);
        type(form, R.id.et_street, "Main Road");
        type(form, R.id.et_pincode, "500053");
        type(form, R.id.et_ordernumber, "SO-44");
    }

}
