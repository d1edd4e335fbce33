/*
 * Tests that officers at the state, district, project and sector levels sign in, add an officer
 * one level below, find that officer through the list's search, and reach the masters menu. Each
 * test signs in with a seeded account, drives the screens through the shared helpers of AppTest,
 * and then checks both the alerts on screen and the rows in the backend store. The private helpers
 * at the end wrap the recycler view, the search box and the three name, email and mobile fields
 * that every add screen shares. The last test swaps two backend handlers for empty answers and
 * puts the usual ones back in a finally block, so the store and handlers that later tests rely on
 * are unchanged.
 */
package com.selteza.ts.arogyalakshmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.activities.Login_Activity;
import com.selteza.ts.arogyalakshmi.activities.district.AddNewProjectOfficer_Activity;
import com.selteza.ts.arogyalakshmi.activities.district.ListofProjectOfficers_Activity;
import com.selteza.ts.arogyalakshmi.activities.masters.BenfStockMaster_Activity;
import com.selteza.ts.arogyalakshmi.activities.masters.StateLevelMasterMenu_Activity;
import com.selteza.ts.arogyalakshmi.activities.project.AddNewSectorOfficer_Activity;
import com.selteza.ts.arogyalakshmi.activities.project.ListofSectorOfficer_Activity;
import com.selteza.ts.arogyalakshmi.activities.sector.ListofAnganwadiOfficers_Activity;
import com.selteza.ts.arogyalakshmi.activities.state.AddNewDistrictOfficer_Activity;
import com.selteza.ts.arogyalakshmi.activities.state.ListofDistrictOfficers_Activity;
import com.selteza.ts.arogyalakshmi.activities.sub_district.AddNewSubDistrictOfficer_Activity;
import com.selteza.ts.arogyalakshmi.activities.sub_district.ListofSubDistrictOfficers_Activity;
import com.selteza.ts.arogyalakshmi.activities.village.AddNewGramPanchayatOfficer_Activity;
import com.selteza.ts.arogyalakshmi.activities.village.ListofGramPanchayatOfficer_Activity;
import com.selteza.ts.arogyalakshmi.backend.OfficerApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

/** Step 4: the officers of roles 1 to 4 list, search and add the officers one level below; the masters. */
public class OfficersTest extends AppTest {

    @Test
    public void stateOfficerAddsADistrictOfficerWhoShowsInTheSearchableListAndBackAsksToLogOut() {
        // The seeded state account lands on the district officers list, which is the home screen
        // for that role.
        ListofDistrictOfficers_Activity home = signIn("state_officer", "State@123", ListofDistrictOfficers_Activity.class);
        click(home, R.id.btn_add);
        AddNewDistrictOfficer_Activity add = follow(home, AddNewDistrictOfficer_Activity.class);
        // The district has to be picked before submitting; the next test shows that a submit
        // without it stops at "Please Select District".
        pick(add, R.id.sp_district, "Warangal");
        fill(add, "Kavitha Rani", "kavitha@example.org", "9123456780");
        click(add, R.id.btn_submit);
        ok(awaitAlert("District Officer Details Has Been Added Successfully"));
        // The new row in the users table is looked up by its email, and it must carry role_id 2
        // and the distcode that the Warangal pick maps to in the seeded data.
        JSONObject officer = backend.store.first("users", "email", "kavitha@example.org");
        assertEquals("2", officer.optString("role_id"));
        assertEquals("502", officer.optString("distcode"));

        // Once the success alert is dismissed, the add screen goes back to the district officers
        // list.
        ListofDistrictOfficers_Activity list = follow(add, ListofDistrictOfficers_Activity.class);
        // The list shows two rows: the seeded district officer and the one just added.
        RecyclerView rows = rows(list, 2);
        // The lower-case query still matches "Warangal", so the search ignores case and looks at
        // the district as well as the name; only the new officer is in Warangal.
        search(list, "warangal");
        // Filtering finishes after the query is set, so the test waits for the item count to
        // settle instead of reading it at once.
        waitFor("the search", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Kavitha Rani", text(rows, 0, R.id.tv_name));
        // An empty query brings back both rows.
        search(list, "");
        waitFor("the full list again", () -> rows.getAdapter().getItemCount() == 2);

        // Back on a home list does not simply close the screen: it asks for confirmation, and
        // confirming leads to the login screen.
        list.onBackPressed();
        ok(awaitAlert("Are You Sure,Do you want to logout"));
        follow(list, Login_Activity.class);
    }

    @Test
    public void aDistrictOfficerWithAnEmailInUseIsRefused() {
        ListofDistrictOfficers_Activity home = signIn("state_officer", "State@123", ListofDistrictOfficers_Activity.class);
        click(home, R.id.btn_add);
        AddNewDistrictOfficer_Activity add = follow(home, AddNewDistrictOfficer_Activity.class);
        fill(add, "Kavitha Rani", "dist.officer@example.org", "9123456780");
        click(add, R.id.btn_submit);
        // The district is checked on the screen before anything is sent, so the missing district
        // is reported first and the duplicate email only once a district is chosen.
        ok(awaitAlert("Please Select District"));
        pick(add, R.id.sp_district, "Warangal");
        click(add, R.id.btn_submit);
        ok(awaitAlert("Email ID Already Exists"));
        // A refused add leaves no user row behind.
        assertNull(backend.store.first("users", "full_name", "Kavitha Rani"));
        // Dismissing the refusal still returns to the list, which keeps its single seeded row.
        rows(follow(add, ListofDistrictOfficers_Activity.class), 1);
    }

    @Test
    public void theMastersMenuOpensTheStockMasterWhoseEntitlementTheBackendKeeps() {
        ListofDistrictOfficers_Activity home = signIn("state_officer", "State@123", ListofDistrictOfficers_Activity.class);
        click(home, R.id.btn_addmasters);
        StateLevelMasterMenu_Activity menu = follow(home, StateLevelMasterMenu_Activity.class);
        // The masters menu is a grid of tiles, and the stock master is its first tile.
        RecyclerView tiles = menu.findViewById(R.id.recyclerview_dashboard);
        assertEquals("Beneficiary Stock Master", text(tiles, 0, R.id.tv_menuName));
        // The click goes to the tile's inner layout, which holds the click listener, rather than
        // to the row view itself.
        row(tiles, 0).findViewById(R.id.linear).performClick();
        BenfStockMaster_Activity master = follow(menu, BenfStockMaster_Activity.class);
        // Picking a commodity fills the units field by itself; for Oil the unit shown is Litre.
        pick(master, R.id.sp_commodity, "Oil");
        assertEquals("Litre", ((TextView) master.findViewById(R.id.edt_units)).getText().toString());
        pick(master, R.id.sp_benfType, "Lactating Woman");
        // Submits are checked field by field: quantity first, then permitted frequency, and each
        // refusal is dismissed before the next field is filled.
        click(master, R.id.btn_submit);
        ok(awaitAlert("Please Enter Quantity"));
        type(master, R.id.edt_quantity, "2");
        click(master, R.id.btn_submit);
        ok(awaitAlert("Please Enter Premitted Frequency"));
        type(master, R.id.edt_premittedfreq, "30");
        click(master, R.id.btn_submit);
        ok(awaitAlert("Beneficiary Stock Has Been Added Successfully"));
        // The entitlement row is keyed by state code 36 and by the codes that the Oil and
        // Lactating Woman picks map to in the seeded data.
        JSONObject entitlement = backend.store.first("entitlements", "statecode", "36", "commcode", "3", "benftypecode", "2");
        assertEquals("2", entitlement.optString("quantity"));
        assertEquals("Litre", entitlement.optString("unitsofquantity"));
        assertEquals("30", entitlement.optString("permittedfreq"));

        // After the success alert, the master screen returns to the masters menu.
        StateLevelMasterMenu_Activity again = follow(master, StateLevelMasterMenu_Activity.class);
        // Back from the menu returns straight to the district list, with no logout prompt.
        again.onBackPressed();
        follow(again, ListofDistrictOfficers_Activity.class);
    }

    @Test
    public void districtOfficerAddsAProjectOfficerWhoShowsInTheList() {
        // The district account lands on the project officers list.
        ListofProjectOfficers_Activity home = signIn("dist_officer", "Dist@123", ListofProjectOfficers_Activity.class);
        click(home, R.id.btn_addprojectofficer);
        AddNewProjectOfficer_Activity add = follow(home, AddNewProjectOfficer_Activity.class);
        pick(add, R.id.sp_projectName, "Golconda");
        fill(add, "Kavitha Rani", "kavitha@example.org", "9123456780");
        click(add, R.id.btn_submit);
        ok(awaitAlert("Project Officer Details Has Been Added Successfully"));
        // The stored projectcode is the one the Golconda pick maps to in the seeded data.
        assertEquals("5012", backend.store.first("users", "email", "kavitha@example.org").optString("projectcode"));
        ListofProjectOfficers_Activity list = follow(add, ListofProjectOfficers_Activity.class);
        RecyclerView rows = rows(list, 2);
        // Here the search matches the officer's name, and the unit-name column of the one
        // remaining row shows the project picked.
        search(list, "kavitha");
        waitFor("the search", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Golconda", text(rows, 0, R.id.tv_unitname));
    }

    @Test
    public void anAddScreenWhoseUnitListDidNotLoadAsksForTheUnit() throws Exception {
        signIn("dist_officer", "Dist@123", ListofProjectOfficers_Activity.class);
        // openOffline opens the screen while its list of units fails to load, so the spinner has
        // nothing to pick.
        AddNewProjectOfficer_Activity project = openOffline(AddNewProjectOfficer_Activity.class);
        fill(project, "Kavitha Rani", "kavitha@example.org", "9123456780");
        // Each screen reports the missing unit in its own wording, which is why the two expected
        // messages differ.
        submitExpecting(project, "Please Select Sub District");
        AddNewSectorOfficer_Activity sector = openOffline(AddNewSectorOfficer_Activity.class);
        fill(sector, "Kavitha Rani", "kavitha@example.org", "9123456780");
        submitExpecting(sector, "Please Select District");
        // Neither submit reached the backend, so no user row exists for the email.
        assertNull(backend.store.first("users", "email", "kavitha@example.org"));
    }

    @Test
    public void projectOfficerAddsASectorOfficerWhoShowsInTheList() {
        // The project account lands on the sector officers list.
        ListofSectorOfficer_Activity home = signIn("project_officer", "Project@123", ListofSectorOfficer_Activity.class);
        click(home, R.id.btn_add);
        AddNewSectorOfficer_Activity add = follow(home, AddNewSectorOfficer_Activity.class);
        pick(add, R.id.sp_sector, "Shalibanda");
        fill(add, "Kavitha Rani", "kavitha@example.org", "9123456780");
        click(add, R.id.btn_submit);
        ok(awaitAlert("Sector Officer Details Has Been Added Successfully"));
        // The stored sectorcode is the one the Shalibanda pick maps to in the seeded data.
        assertEquals("50112", backend.store.first("users", "email", "kavitha@example.org").optString("sectorcode"));
        ListofSectorOfficer_Activity list = follow(add, ListofSectorOfficer_Activity.class);
        RecyclerView rows = rows(list, 2);
        // Searching by sector name leaves only the new officer.
        search(list, "shalibanda");
        waitFor("the search", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Kavitha Rani", text(rows, 0, R.id.tv_name));
    }

    @Test
    public void sectorOfficerSearchesTheAnganwadiWorkersAndBackAsksToLogOut() {
        // The sector officer's home lists one seeded anganwadi worker, whose unit is Falaknuma AWC
        // 1.
        ListofAnganwadiOfficers_Activity home = signIn("sector_officer", "Sector@123", ListofAnganwadiOfficers_Activity.class);
        RecyclerView rows = rows(home, 1);
        assertEquals("Falaknuma AWC 1", text(rows, 0, R.id.tv_unitname));
        // A query that matches nothing empties the list instead of keeping the old rows.
        search(home, "nobody");
        waitFor("the search", () -> rows.getAdapter().getItemCount() == 0);
        // A mobile number is also a search key: it brings back the one worker.
        search(home, "9000000005");
        waitFor("the search", () -> rows.getAdapter().getItemCount() == 1);
        // Like the other homes, back asks to log out and confirming leads to login.
        home.onBackPressed();
        ok(awaitAlert("Are You Sure,Do you want to logout"));
        follow(home, Login_Activity.class);
    }

    @Test
    public void theSubDistrictListAddsAnOfficerThroughItsAddScreen() {
        // The district sign-in supplies the session; the sub-district list is then opened directly
        // instead of through a menu.
        signIn("dist_officer", "Dist@123", ListofProjectOfficers_Activity.class);
        ListofSubDistrictOfficers_Activity home = open(ListofSubDistrictOfficers_Activity.class);
        click(home, R.id.btn_addsubdistict);
        AddNewSubDistrictOfficer_Activity add = follow(home, AddNewSubDistrictOfficer_Activity.class);
        pick(add, R.id.sp_projectName, "Golconda");
        fill(add, "Kavitha Rani", "kavitha@example.org", "9123456780");
        click(add, R.id.btn_submit);
        ok(awaitAlert("Sub-District Officer Details Has Been Added Successfully"));
        ListofSubDistrictOfficers_Activity list = follow(add, ListofSubDistrictOfficers_Activity.class);
        // The list shows the seeded officer and the new one.
        RecyclerView rows = rows(list, 2);
        search(list, "golconda");
        waitFor("the search", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Kavitha Rani", text(rows, 0, R.id.tv_name));

        click(list, R.id.btn_addsubdistict);
        AddNewSubDistrictOfficer_Activity again = follow(list, AddNewSubDistrictOfficer_Activity.class);
        pick(again, R.id.sp_projectName, "Golconda");
        // 9000000002 already belongs to a seeded user, so the backend refuses this second add.
        fill(again, "Ravi Kumar", "ravi@example.org", "9000000002");
        click(again, R.id.btn_submit);
        ok(awaitAlert("Mobile Number Already Exists"));
        // Dismissing the refusal leads to a new add screen rather than back to the list.
        follow(again, AddNewSubDistrictOfficer_Activity.class);
    }

    @Test
    public void theGramPanchayatListAddsAnOfficerThroughItsAddScreen() {
        // The project sign-in supplies the session for the gram panchayat list, which is opened
        // directly.
        signIn("project_officer", "Project@123", ListofSectorOfficer_Activity.class);
        ListofGramPanchayatOfficer_Activity home = open(ListofGramPanchayatOfficer_Activity.class);
        click(home, R.id.btn_add);
        AddNewGramPanchayatOfficer_Activity add = follow(home, AddNewGramPanchayatOfficer_Activity.class);
        pick(add, R.id.sp_sector, "Shalibanda");
        fill(add, "Kavitha Rani", "kavitha@example.org", "9123456780");
        click(add, R.id.btn_submit);
        ok(awaitAlert("Gram Panchayat Officer Details Has Been Added Successfully"));
        ListofGramPanchayatOfficer_Activity list = follow(add, ListofGramPanchayatOfficer_Activity.class);
        // The list shows two rows once the add succeeds.
        RecyclerView rows = rows(list, 2);
        search(list, "shalibanda");
        waitFor("the search", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Kavitha Rani", text(rows, 0, R.id.tv_name));
    }

    @Test
    public void anEmptyAnswerShowsEachOfficerListEmpty() throws Exception {
        // Both list endpoints now answer with an empty array, whatever is posted to them.
        backend.on("GetUserCheck", body -> new JSONArray());
        backend.on("GetOfficersList", body -> new JSONArray());
        // The handlers are replaced for the whole loop, so the finally block must restore them
        // even if one screen fails.
        try {
            for (Class<? extends Activity> list : Arrays.asList(ListofDistrictOfficers_Activity.class,
                    ListofProjectOfficers_Activity.class, ListofSectorOfficer_Activity.class,
                    ListofSubDistrictOfficers_Activity.class, ListofGramPanchayatOfficer_Activity.class)) {
                // Each list screen is opened directly, and awaitLoaded lets its request complete
                // before anything is checked.
                Activity screen = open(list);
                awaitLoaded();
                // The screen's simple class name is the assertion message, which tells which of
                // the five screens failed to show its empty text.
                assertEquals(list.getSimpleName(), View.VISIBLE, screen.findViewById(R.id.tv_empty).getVisibility());
                // An empty answer must show the no-records text without raising an alert.
                assertNull(alert());
            }
        } finally {
            // Re-registering OfficerApi puts back the usual handlers for later tests.
            OfficerApi.register(backend);
        }
    }

    /** Waits for the screen's list to hold that many rows, and returns it. */
    private static RecyclerView rows(Activity screen, int count) {
        // Every list screen uses the same recycler view id.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The adapter is only attached once the backend answers, so the wait checks for null
        // before counting rows.
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /**
     * Reads the text of a TextView with the given id inside the row at that adapter position.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Types into the screen's search box, as a user would. */
    private static void search(Activity screen, String text) {
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery(text, false);
    }

    /**
     * The three fields share their ids across every add-officer screen, so one helper serves all
     * of them.
     */
    private static void fill(Activity form, String name, String email, String mobile) {
        type(form, R.id.et_fullname, name);
        type(form, R.id.et_emailid, email);
        type(form, R.id.et_mobilenumber, mobile);
    }
}
