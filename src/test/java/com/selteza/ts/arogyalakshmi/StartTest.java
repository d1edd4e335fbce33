/*
 * Tests the start of the app: the splash delay, the login form's checks, each role's landing
 * screen, an empty home list, and the worker's services menu with its 13 tiles. Each test signs in
 * with a seeded account, or changes the backend store before signing in, then checks what the home
 * screen loads. Robolectric's main looper is advanced by hand where the code under test waits on a
 * timer.
 */
package com.selteza.ts.arogyalakshmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.activities.Login_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.AnganwadiServicesMenu_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.Awc_Details_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.BeneficiaryAttendance_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.FCREntry_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.FeedbackInformation_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.FoodQuality_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.InfrastructureInfo_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.ReferralInformation_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.UpdateBeneficiaryStatus_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.child.ListofChildrenRegistered_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.growthmonitor.ListofChildAdded_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.services.THRDistributionCategoryWise_Acitivity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.stockentry.StockEntryAwc_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.women.ListofPregnantWomenRegistered_Activity;
import com.selteza.ts.arogyalakshmi.activities.district.ListofProjectOfficers_Activity;
import com.selteza.ts.arogyalakshmi.activities.project.ListofSectorOfficer_Activity;
import com.selteza.ts.arogyalakshmi.activities.sector.ListofAnganwadiOfficers_Activity;
import com.selteza.ts.arogyalakshmi.activities.state.ListofDistrictOfficers_Activity;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

/** Step 2: the app starts, signs each role in to its home, and the services menu opens every screen. */
public class StartTest extends AppTest {

    @Test
    public void splashShowsTheVersionThenOpensLogin() {
        Splash_Activity splash = open(Splash_Activity.class);
        // The splash screen shows the app version as soon as it opens.
        assertEquals("Version : 1.2", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        // After 3.9 s nothing has started; 0.2 s later the login screen has, so the splash delay
        // lies between 3.9 and 4.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(null, started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        follow(splash, Login_Activity.class);
        // The splash screen finishes itself once login is started.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signInChecksItsFieldsAndThePassword() throws Exception {
        // Even a debug build (showLogs 0) fills in no account of its own.
        Utils.showLogs = 0;
        Login_Activity login = open(Login_Activity.class);
        // showLogs is static, so it is set back at once; only the login screen's creation sees 0,
        // and later tests are not affected.
        Utils.showLogs = 1;
        // The checks run in order: username first, then password, and each alert is dismissed
        // before the next try.
        click(login, R.id.btn_login);
        assertEquals("Please Enter Username", alertText());
        ok(alert());
        type(login, R.id.et_username, "aw_awc_21");
        click(login, R.id.btn_login);
        assertEquals("Please Enter Password", alertText());
        ok(alert());
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        // A wrong password is refused by the backend, which is why the test waits for the alert.
        ok(awaitAlert("Invalid Username or Password"));
        // An officer added by the level above has no user name or password until registering.
        backend.store.add("users", new JSONObject().put("id", "99").put("full_name", "Kavitha Rani")
                .put("role_id", "2").put("email", "kavitha@example.org").put("mobile", "9123456780"));
        // Blank credentials must not match the added user, whose username and password are unset.
        type(login, R.id.et_username, "   ");
        type(login, R.id.et_password, "   ");
        click(login, R.id.btn_login);
        awaitAlert("Invalid Username or Password");
        // A refused login starts no screen.
        assertEquals(null, started(login));
    }

    @Test
    public void eachRoleLandsOnItsHomeWithItsListFromTheBackend() {
        // Each row gives a username, its password, the home screen that role must land on, and a
        // name expected in that home's list.
        Object[][] roles = {
                {"state_officer", "State@123", ListofDistrictOfficers_Activity.class, "Ramesh Kumar"},
                {"dist_officer", "Dist@123", ListofProjectOfficers_Activity.class, "Sunitha Rao"},
                {"project_officer", "Project@123", ListofSectorOfficer_Activity.class, "Anitha Reddy"},
                {"sector_officer", "Sector@123", ListofAnganwadiOfficers_Activity.class, "Padma Bai"},
        };
        for (Object[] role : roles) {
            // The cast is unchecked because the class is taken from an Object array.
            @SuppressWarnings("unchecked")
            Activity home = signIn((String) role[0], (String) role[1], (Class<Activity>) role[2]);
            RecyclerView list = home.findViewById(R.id.recycler_view);
            // The test waits for a non-empty list before asserting, since the rows arrive after
            // the request.
            waitFor("the officers' list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            // Each role sees exactly one officer below it in the seed data.
            assertEquals(1, list.getAdapter().getItemCount());
            assertTrue(((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString().contains((String) role[3]));
        }
        // The worker role lands on the services menu instead of an officer list.
        AnganwadiServicesMenu_Activity menu = signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        // The login saves the worker's role, AWC code and AWC name under login_info, where later
        // screens can read them.
        SharedPreferences prefs = menu.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        assertEquals("5", prefs.getString("role_id", ""));
        assertEquals("501111", prefs.getString("awcid_code", ""));
        assertEquals("Falaknuma AWC 1", prefs.getString("awc_name", ""));
    }

    @Test
    public void aHomeWithNoOfficersBelowShowsNoRecords() {
        // The test relies on the last seeded user being the only one listed under the sector
        // officer; removing it leaves that home with nothing to show.
        JSONArray users = backend.store.table("users");
        users.remove(users.length() - 1);
        Activity home = signIn("sector_officer", "Sector@123", ListofAnganwadiOfficers_Activity.class);
        View empty = home.findViewById(R.id.tv_empty);
        // An empty answer shows the no-records text and raises no alert.
        waitFor("the no-records text", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(null, alertText());
    }

    @Test
    public void theServicesMenuOpensEachTileAndBackLogsOut() {
        AnganwadiServicesMenu_Activity menu = signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        // The screens are listed in the same order as the menu tiles, so index i of the array
        // pairs with tile i.
        Class<?>[] screens = {ListofPregnantWomenRegistered_Activity.class, ListofChildrenRegistered_Activity.class,
                THRDistributionCategoryWise_Acitivity.class, ListofChildAdded_Activity.class,
                UpdateBeneficiaryStatus_Activity.class, BeneficiaryAttendance_Activity.class, StockEntryAwc_Activity.class,
                FCREntry_Activity.class, InfrastructureInfo_Activity.class, ReferralInformation_Activity.class,
                FeedbackInformation_Activity.class, FoodQuality_Activity.class, Awc_Details_Activity.class};
        RecyclerView tiles = menu.findViewById(R.id.recyclerview_dashboard);
        // The menu must hold 13 tiles, one for each screen listed.
        assertEquals(13, tiles.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Activity screen = tile(menu, i, (Class<Activity>) screens[i]);
            assertTrue(screen.getWindow().getDecorView().isShown());
        }
        // Back from the services menu asks to log out as well; confirming leads to login.
        menu.onBackPressed();
        awaitAlert("Are You Sure,Do you want to logout");
        ok(alert());
        follow(menu, Login_Activity.class);
    }
}
