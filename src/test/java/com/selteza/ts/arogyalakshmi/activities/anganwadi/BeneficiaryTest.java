/*
 * Drives the anganwadi worker's beneficiary screens end to end under Robolectric. Each test signs
 * in and opens a screen from the services menu or directly, then fills forms through helpers
 * inherited from AppTest. It then checks the dialogs the app shows and the JSON records read back
 * with last or from the backend store. Some tests add rows to backend tables before or between
 * steps so that a caste, status or reason list fails, and then check how the form reacts. The
 * private helpers at the end reach a child form or a looked-up woman, fill common answers, fake
 * the camera result and build dates relative to today. The DeviceToast shadow is installed for
 * every test through the class's Config and turns toasts with null text into empty ones.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.AppTest;
import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.child.ChildRegistration_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.child.ChildrenRegistration_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.child.ListofChildrenRegistered_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.growthmonitor.GrowthMonitoring_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.growthmonitor.ListofChildAdded_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.women.ListofMotherAdded_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.women.ListofPregnantWomenRegistered_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.women.PregnantWomenRegistration_Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Step 5: the anganwadi worker's beneficiaries: pregnant women, children, growth and status. */
@Config(shadows = BeneficiaryTest.DeviceToast.class)
public class BeneficiaryTest extends AppTest {

    /**
     * Registers a woman from the women's list. The list first shows its one seeded row, and the
     * form refuses to submit until a photo exists. The ID card shown afterwards must carry the
     * same code as the record sent. The status spinner is expected to hold 3 entries once its
     * lists load, so it is waited on before any pick.
     */
    @Test
    public void registersAPregnantWomanWithHerPhotoAndFindsHerInTheList() throws Exception {
        AnganwadiServicesMenu_Activity menu = signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        ListofPregnantWomenRegistered_Activity list = tile(menu, 0, ListofPregnantWomenRegistered_Activity.class);
        RecyclerView seeded = list.findViewById(R.id.recycler_view);
        // count returns -1 until the adapter exists and the list is visible, so this wait cannot
        // pass on a list that has not loaded yet.
        waitFor("the women of the AWC", () -> count(seeded) == 1);
        click(list, R.id.btn_add);
        PregnantWomenRegistration_Activity form = follow(list, PregnantWomenRegistration_Activity.class);
        Spinner status = form.findViewById(R.id.sp_status);
        // The status spinner gets its adapter only after its list arrives, so this wait keeps
        // later picks from running against an empty spinner.
        waitFor("castes and statuses", () -> status.getAdapter() != null);
        assertEquals(3, status.getAdapter().getCount());

        type(form, R.id.edt_householdNo, "H-40");
        type(form, R.id.edt_memberAadhaarNo, "234567890124");
        type(form, R.id.edt_memberName, "Lakshmi Bai");
        type(form, R.id.edt_husbandorfatherName, "Suresh");
        type(form, R.id.edt_memberContactNo, "9123456780");
        click(form, R.id.rb_dob);
        // date(1996, 4, 20) takes a month counted from 1; the helper subtracts one, so Calendar
        // receives 3, which is April.
        pickDate(form, R.id.et_dateofbirth, date(1996, 4, 20));
        pick(form, R.id.sp_category, "SC");
        click(form, R.id.rb_minorityno);
        click(form, R.id.edt_orderofpregnancy);
        ((ListView) alert().findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        pickDate(form, R.id.et_lmpdate, daysAgo(90));
        pick(form, R.id.sp_membertype, "Permanent");
        type(form, R.id.edt_height, "152.5");
        type(form, R.id.edt_weight, "55.5");
        pick(form, R.id.sp_status, "Pregnant Woman");
        // The first submit is expected to stop at the photo check, which shows that every field
        // before it passed validation.
        click(form, R.id.btn_submit);
        assertEquals("Please Capture Photo", alertText());
        ok(alert());
        takePhoto(form, R.id.btn_take_pic_mother);
        click(form, R.id.btn_submit);

        Dialog card = awaitIdCard();
        JSONObject sent = last("mothers");
        assertEquals(sent.getString("code"), text(card, R.id.tv_idcardnumber));
        assertEquals("Lakshmi Bai", text(card, R.id.tv_name));
        // The "SC" picked in the category spinner is expected to travel as caste code "1".
        assertEquals("1", sent.getString("caste"));
        assertEquals("second trimester", sent.getString("order_pregnancy"));
        // The expected due date is the LMP plus 280 days. With the LMP 90 days ago, that is 190
        // days from today, formatted dd-MM-yyyy to match the stored string.
        Calendar edd = daysAgo(90);
        edd.add(Calendar.DATE, 280);
        assertEquals(ddMMyyyy(edd), sent.getString("est_delv_date"));
        // A non-empty photo field shows that the captured bitmap was encoded into the record.
        assertFalse(sent.getString("photo").isEmpty());
        card.findViewById(R.id.btn_ok).performClick();

        // Pressing OK on the card is expected to return to the list, which then holds the seeded
        // woman plus the new one.
        list = follow(form, ListofPregnantWomenRegistered_Activity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor("her in the list", () -> count(rows) == 2);
        ((SearchView) list.findViewById(R.id.searchView)).setQuery("lakshmi", false);
        waitFor("the search", () -> count(rows) == 1);
        assertEquals("Lakshmi Bai", text(row(rows, 0), R.id.tv_memberName));
        // Each row label puts "ID Card Number: " before the code that was sent.
        assertEquals("ID Card Number: " + sent.getString("code"), text(row(rows, 0), R.id.tv_registrationid));
    }

    /**
     * Uses two separate forms. The first opens while the caste table holds an extra empty row. The
     * second opens after that row is removed and the status table has gained a row holding only a
     * type. Each form is filled up to its failing spinner and must refuse to submit, showing that
     * spinner's message.
     */
    @Test
    public void theWomansFormAsksForTheCasteOrStatusWhoseListFailedToLoad() throws Exception {
        signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        JSONArray castes = backend.store.table("socialcategories");
        castes.put(new JSONObject()); // a row the stand-in cannot answer: the caste list fails
        PregnantWomenRegistration_Activity noCastes = open(PregnantWomenRegistration_Activity.class);
        awaitLoaded(); // the caste list has failed
        fillWoman(noCastes);
        submitExpecting(noCastes, "Please Select Caste");

        // Removing the extra caste row lets the second form load castes normally, so only its
        // status list fails.
        castes.remove(castes.length() - 1);
        backend.store.table("benftypes").put(new JSONObject().put("benftype", "M")); // now the status list fails
        PregnantWomenRegistration_Activity form = open(PregnantWomenRegistration_Activity.class);
        fillWoman(form);
        pick(form, R.id.sp_category, "SC");
        click(form, R.id.rb_minorityno);
        click(form, R.id.edt_orderofpregnancy);
        ((ListView) alert().findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        pickDate(form, R.id.et_lmpdate, daysAgo(30));
        pick(form, R.id.sp_membertype, "Temporary");
        type(form, R.id.edt_height, "150.5");
        type(form, R.id.edt_weight, "50.5");
        submitExpecting(form, "Please Select Status");
    }

    /**
     * Registers a child under six months whose mother is already registered. Answering yes opens
     * the mother search. Picking the first name fills in the mother's Aadhaar, father's name,
     * mobile number and caste from her record and locks those fields. The sent record links the
     * child to mother code "1" with caste "3", the code the BC label is expected to carry.
     */
    @Test
    public void registersAChildUnderSixMonthsUnderHerRegisteredMotherAndListsHer() throws Exception {
        ChildrenRegistration_Activity form = childForm(signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class));
        type(form, R.id.edt_householdNo, "H-12");
        type(form, R.id.edt_nameofchild, "Meena");
        click(form, R.id.rb_female);
        pick(form, R.id.sp_placeofbirth, "Government Hospital");
        pickDate(form, R.id.et_dateofbirth, daysAgo(100));
        click(form, R.id.rb_motherregatawcyes);
        View mother = form.findViewById(R.id.edt_searchmothername);
        // The mothers' names load asynchronously, and the field gets its click listener only once
        // they arrive, so clicking earlier would open nothing.
        waitFor("the mothers' names", mother::hasOnClickListeners);
        mother.performClick();
        ((ListView) alert().findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        waitFor("her details", () -> "498712345679".equals(text(form, R.id.edt_motherAadhaarNo_yl6)));
        assertEquals("Ravi Kumar", text(form, R.id.edt_fathername_yl6));
        assertEquals("BC", ((Spinner) form.findViewById(R.id.sp_caste_yl6)).getSelectedItem());
        assertTrue(((RadioButton) form.findViewById(R.id.rb_minorityno_yl6)).isChecked());
        // Each field copied from the mother's record must be disabled, so those values cannot be
        // edited on this form.
        for (int id : new int[]{R.id.edt_motherAadhaarNo_yl6, R.id.edt_fathername_yl6, R.id.edt_parentMobileNumber_yl6,
                R.id.sp_caste_yl6}) {
            assertFalse(form.findViewById(id).isEnabled());
        }
        click(form, R.id.rb_disabilityno);
        pick(form, R.id.sp_typeofregistration, "Permanent");
        pickDate(form, R.id.et_dateof1stweighing, daysAgo(99));
        type(form, R.id.edt_firstbirthweight, "3.2");
        click(form, R.id.rb_breastfeedyes);
        click(form, R.id.btn_submit);

        Dialog card = awaitIdCard();
        JSONObject sent = last("children");
        assertEquals(sent.getString("code"), text(card, R.id.tv_idcardnumber));
        assertEquals("Yes", sent.getString("motherreg_awc"));
        assertEquals("1", sent.getString("motherbenfid"));
        assertEquals("3", sent.getString("caste"));
        card.findViewById(R.id.btn_ok).performClick();

        ListofChildrenRegistered_Activity list = follow(form, ListofChildrenRegistered_Activity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor("her in the list", () -> count(rows) == 2);
        ((SearchView) list.findViewById(R.id.searchView)).setQuery("MEE", false);
        waitFor("the search", () -> count(rows) == 1);
        assertEquals("Meena", text(row(rows, 0), R.id.tv_childName));
        // The date-of-birth column shows the same dd-MM-yyyy text that the helper produces for 100
        // days ago.
        assertEquals(ddMMyyyy(daysAgo(100)), text(row(rows, 0), R.id.tv_dob));
    }

    @Test
    public void theSecondOfTwoMothersWithOneNameIsTheOnePicked() throws Exception {
        // Parsing the first mother's toString into a new JSONObject gives an independent copy.
        // Changing the copy's code and Aadhaar therefore leaves the original row as it was, and
        // both mothers share one name.
        backend.store.add("mothers", new JSONObject(backend.store.table("mothers").getJSONObject(0).toString())
                .put("code", "7").put("aadharno", "234567890124"));
        ChildrenRegistration_Activity form = childForm(signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class));
        pickDate(form, R.id.et_dateofbirth, daysAgo(100));
        click(form, R.id.rb_motherregatawcyes);
        View mother = form.findViewById(R.id.edt_searchmothername);
        waitFor("the mothers' names", mother::hasOnClickListeners);
        mother.performClick();
        ((ListView) alert().findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        waitFor("the second one's details", () -> "234567890124".equals(text(form, R.id.edt_motherAadhaarNo_yl6)));
    }

    /**
     * Walks one form through three ages: 100 days (under six months), 400 days (over a year) and
     * 1500 days (about four years). Each row of the table gives the expected visibility of the six
     * sections in the order of the sections array. The test checks that the sections switch as the
     * date of birth changes.
     */
    @Test
    public void theChildFormShowsEachAgeItsSectionsAndAsksTheRationWhereShown() throws Exception {
        ChildrenRegistration_Activity form = childForm(signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class));
        type(form, R.id.edt_householdNo, "H-7");
        type(form, R.id.edt_nameofchild, "Ravi");
        click(form, R.id.rb_male);
        pick(form, R.id.sp_placeofbirth, "Home");
        // The order here matches the boolean arrays below: index 4 is the ration section and index
        // 5 is preschool.
        int[] sections = {R.id.linear_less_six, R.id.linear_greater_six, R.id.linear_childdetails,
                R.id.linear_parentcommondetails, R.id.linear_recvingthr, R.id.ln_preschool};
        Object[][] ages = {
                {100, new boolean[]{true, false, false, false, false, false}},
                {400, new boolean[]{false, true, true, true, true, false}},
                {1500, new boolean[]{false, true, true, true, false, true}},
        };
        for (Object[] age : ages) {
            pickDate(form, R.id.et_dateofbirth, daysAgo((Integer) age[0]));
            for (int i = 0; i < sections.length; i++) {
                // The message names the age and the section index, so a failure points to the
                // exact cell of the table.
                assertEquals(age[0] + " days, section " + i, ((boolean[]) age[1])[i],
                        form.findViewById(sections[i]).getVisibility() == View.VISIBLE);
            }
            // Only at 400 days is the ration question both shown and still blank, so submit must
            // stop there. The alert is dismissed so that the next date can be picked.
            if ((Integer) age[0] == 400) {
                fillChildDetails(form);
                click(form, R.id.btn_submit);
                assertEquals("Please Select Receiving Ration", alertText());
                ok(alert());
            }
        }
        // The last date picked is 1500 days ago, where the ration section is hidden and preschool
        // is shown, so only the preschool answer is added before submitting.
        fillChildDetails(form);
        click(form, R.id.rb_attendpreshcoolno);
        click(form, R.id.btn_submit);
        awaitIdCard();
        JSONObject sent = last("children");
        assertEquals("Ravi", sent.getString("benfname"));
        // The hidden ration question is sent as an empty string rather than left out of the
        // record.
        assertEquals("", sent.getString("receivingration"));
        assertEquals("No", sent.getString("preschool"));
    }

    /**
     * The mothers list is opened directly, shows no Add button, and registers a child under
     * whichever mother is tapped. A search that matches nobody must leave a visible list with zero
     * rows rather than -1. A search by the husband's name finds her again.
     */
    @Test
    public void theHostStartedMothersListRegistersAChildUnderTheMotherPicked() throws Exception {
        signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        ListofMotherAdded_Activity list = open(ListofMotherAdded_Activity.class);
        assertEquals(View.GONE, list.findViewById(R.id.btn_add).getVisibility());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor("the mothers", () -> count(rows) == 1);
        SearchView search = list.findViewById(R.id.searchView);
        search.setQuery("nobody", false);
        waitFor("an empty search", () -> count(rows) == 0);
        search.setQuery("ravi", false);
        waitFor("a search by the husband's name", () -> count(rows) == 1);
        // Tapping the row opens the child form for that mother, which shows her name at the top.
        row(rows, 0).performClick();

        ChildRegistration_Activity form = follow(list, ChildRegistration_Activity.class);
        assertEquals("Sita Devi", text(form, R.id.tv_motherName));
        type(form, R.id.edt_childName, "Ravi Teja");
        type(form, R.id.edt_aadharnumber, "345678901238");
        pickDate(form, R.id.et_dateofbirth, daysAgo(30));
        pick(form, R.id.sp_placeofdelivery, "Govt");
        type(form, R.id.edt_noearlierissues, "1");
        pick(form, R.id.sp_birthstatus, "Live");
        click(form, R.id.rb_breastfeedyes);
        type(form, R.id.edt_birthweight, "2.9");
        click(form, R.id.btn_submit);
        // As on the woman's form, the first submit stops at the missing child photo.
        assertEquals("Please Capture Child Photo", alertText());
        ok(alert());
        takePhoto(form, R.id.btn_take_pic_child);
        click(form, R.id.btn_submit);

        Dialog card = awaitIdCard();
        JSONObject sent = last("children");
        assertEquals(sent.getString("code"), text(card, R.id.tv_idcardnumber));
        assertEquals("Ravi Teja", text(card, R.id.tv_name));
        // The sent record ties the child to the mother through benfmother_id, and the date of
        // birth is sent as deliv_date.
        assertEquals("1", sent.getString("benfmother_id"));
        assertEquals(ddMMyyyy(daysAgo(30)), sent.getString("deliv_date"));
        card.findViewById(R.id.btn_ok).performClick();
        // OK on the card is expected to lead back to the mothers list.
        follow(form, ListofMotherAdded_Activity.class);
    }

    /**
     * Opens growth monitoring from the menu tile at index 3. A search with no match empties the
     * list, a name search brings back the one child, and tapping that row opens the measurement
     * form. Validation then runs field by field in the order date, weight, height.
     */
    @Test
    public void growthMonitoringRecordsAMeasurementForTheChildPicked() throws Exception {
        AnganwadiServicesMenu_Activity menu = signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        ListofChildAdded_Activity list = tile(menu, 3, ListofChildAdded_Activity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor("the children", () -> count(rows) == 1);
        ((SearchView) list.findViewById(R.id.searchView)).setQuery("zz", false);
        waitFor("an empty search", () -> count(rows) == 0);
        ((SearchView) list.findViewById(R.id.searchView)).setQuery("anu", false);
        waitFor("the search", () -> count(rows) == 1);
        row(rows, 0).performClick();

        GrowthMonitoring_Activity form = follow(list, GrowthMonitoring_Activity.class);
        assertEquals("Anu", text(form, R.id.tv_childName));
        submitExpecting(form, "Please Select Date of Measuring");
        pickDate(form, R.id.et_dateofmeasure, daysAgo(0));
        submitExpecting(form, "Please Enter Weight");
        type(form, R.id.edt_weight, "10.557");
        // Typing a weight with three decimals leaves the field empty, so the input must accept at
        // most two decimal places. The value 10.55 is then accepted.
        assertEquals("", text(form, R.id.edt_weight));
        type(form, R.id.edt_weight, "10.55");
        submitExpecting(form, "Please Enter Height");
        type(form, R.id.edt_height, "80.5");
        click(form, R.id.btn_submit);
        ok(awaitAlert("Growth Monitoring Details Has Been Added Successfully"));
        follow(form, ListofChildAdded_Activity.class);
        JSONObject sent = last("growth");
        // The record identifies the child by benfid "2" and carries the awcid and roleid expected
        // for the signed-in worker.
        assertEquals("2", sent.getString("benfid"));
        assertEquals(ddMMyyyy(daysAgo(0)), sent.getString("dateofmeasure"));
        assertEquals("10.55", sent.getString("weight"));
        assertEquals("80.5", sent.getString("height"));
        assertEquals("501111", sent.getString("awcid"));
        assertEquals("5", sent.getString("roleid"));
    }

    /**
     * Reports woman 1 as dead. An unknown registration number first gives "No Records Found" and
     * keeps the status panel hidden; the real number then loads four statuses. The death panel
     * checks date, reason and remarks in that order. Afterwards the stored row holds status code
     * "1", death code "2" and the death date, and the pregnant-women list shows its empty view.
     */
    @Test
    public void updatesAWomansStatusToDeathAndTheListsLeaveHerOut() throws Exception {
        AnganwadiServicesMenu_Activity menu = signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        UpdateBeneficiaryStatus_Activity form = tile(menu, 4, UpdateBeneficiaryStatus_Activity.class);
        click(form, R.id.rb_pwlw);
        click(form, R.id.rb_benfid);
        type(form, R.id.et_beneficiaryId, "77");
        click(form, R.id.btn_getdetails_benfid);
        ok(awaitAlert("No Records Found"));
        assertEquals(View.GONE, form.findViewById(R.id.linear_statustype).getVisibility());
        type(form, R.id.et_beneficiaryId, "1");
        click(form, R.id.btn_getdetails_benfid);
        Spinner statuses = form.findViewById(R.id.sp_statustype);
        waitFor("the statuses", () -> statuses.getAdapter() != null && statuses.getAdapter().getCount() == 4);
        assertEquals("Beneficiary Name: Sita Devi", text(form, R.id.tv_benfName));
        pick(form, R.id.sp_statustype, "Death");
        Spinner reasons = form.findViewById(R.id.sp_deathreason);
        // The reason list is fetched only once Death is picked, so the test waits until it holds
        // more than one entry.
        waitFor("the death reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 1);
        submitExpecting(form, "Please Select Date of Death");
        pickDate(form, R.id.et_dateofdeath, daysAgo(3));
        submitExpecting(form, "Please Select Reason for Death");
        pick(form, R.id.sp_deathreason, "Anaemia");
        submitExpecting(form, "Please Enter Remarks");
        type(form, R.id.edt_deathremarks, "At the district hospital");
        click(form, R.id.btn_submit);
        ok(awaitAlert("Beneficiary Status Has Been Updated Successfully"));

        menu = follow(form, AnganwadiServicesMenu_Activity.class);
        JSONObject sita = backend.store.first("mothers", "code", "1");
        assertEquals("1", sita.getString("benfstatuscode"));
        assertEquals("2", sita.getString("benfdeathstatuscode"));
        assertEquals(ddMMyyyy(daysAgo(3)), sita.getString("reason_date"));
        ListofPregnantWomenRegistered_Activity list = tile(menu, 0, ListofPregnantWomenRegistered_Activity.class);
        View empty = list.findViewById(R.id.tv_empty);
        // With her left out, the list has no rows, and the test waits for the empty-state view to
        // appear.
        waitFor("the empty list", () -> empty.getVisibility() == View.VISIBLE);
    }

    /**
     * Checks that status panels do not linger. Going back to spinner position 0 hides the death
     * panel and the submit button, and a failed lookup of another number does the same. When the
     * status list then fails for a found woman, the spinner must shrink from the four earlier
     * statuses to a single entry.
     */
    @Test
    public void theStatusPanelsCloseWhenTheStatusOrTheBeneficiaryIsGone() {
        UpdateBeneficiaryStatus_Activity form = womanOne(signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class));
        View death = form.findViewById(R.id.linear_death);
        View submit = form.findViewById(R.id.btn_submit);
        pick(form, R.id.sp_statustype, "Death");
        // This overload picks the spinner's first entry by its index rather than by a label.
        pick(form, R.id.sp_statustype, 0);
        assertEquals(View.GONE, death.getVisibility());
        assertEquals(View.GONE, submit.getVisibility());
        pick(form, R.id.sp_statustype, "Death");
        type(form, R.id.et_beneficiaryId, "77");
        click(form, R.id.btn_getdetails_benfid);
        ok(awaitAlert("No Records Found"));
        assertEquals(View.GONE, death.getVisibility());
        assertEquals(View.GONE, submit.getVisibility());

        backend.store.table("benfstatuses").put(new JSONObject()); // the status list fails
        type(form, R.id.et_beneficiaryId, "1");
        click(form, R.id.btn_getdetails_benfid);
        Spinner statuses = form.findViewById(R.id.sp_statustype);
        waitFor("the earlier statuses to go", () -> statuses.getAdapter().getCount() == 1);
    }

    /**
     * The reason list is fetched again each time Death is picked. With an extra women's row in the
     * table the fetch fails and no reason can be picked, so submit stops at the reason. With the
     * row removed, the list loads 4 entries; with the row back, it drops to 1.
     */
    @Test
    public void aReasonListThatFailsToLoadLeavesNoReasonToPick() throws Exception {
        UpdateBeneficiaryStatus_Activity form = womanOne(signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class));
        JSONArray reasons = backend.store.table("deathreasons");
        reasons.put(new JSONObject().put("benftypecode", "2")); // the reason list for women fails
        pick(form, R.id.sp_statustype, "Death");
        pickDate(form, R.id.et_dateofdeath, daysAgo(3));
        submitExpecting(form, "Please Select Reason for Death");

        reasons.remove(reasons.length() - 1);
        // Switching away from Death and back is what triggers a fresh fetch of the reasons.
        pick(form, R.id.sp_statustype, "Permanently Migrated");
        pick(form, R.id.sp_statustype, "Death");
        Spinner reasonList = form.findViewById(R.id.sp_deathreason);
        assertEquals(4, reasonList.getAdapter().getCount());
        reasons.put(new JSONObject().put("benftypecode", "2"));
        pick(form, R.id.sp_statustype, "Permanently Migrated");
        pick(form, R.id.sp_statustype, "Death");
        assertEquals(1, reasonList.getAdapter().getCount());
    }

    /**
     * Looks up a child by Aadhaar. Choosing the child type disables the women's option and hides
     * the mobile-number search. Migration and transfer each open their own panel, which checks the
     * date and then the reasons, and switching from one to the other hides the first. A successful
     * transfer stores status code "3", death code "0" and the typed reasons as remarks.
     */
    @Test
    public void aChildIsFoundByAadhaarAndEachStatusPanelChecksItsFields() throws Exception {
        AnganwadiServicesMenu_Activity menu = signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        UpdateBeneficiaryStatus_Activity form = tile(menu, 4, UpdateBeneficiaryStatus_Activity.class);
        click(form, R.id.rb_child);
        assertFalse(form.findViewById(R.id.rb_pwlw).isEnabled());
        assertEquals(View.GONE, form.findViewById(R.id.rb_benfmobilenumber).getVisibility());
        click(form, R.id.rb_benfaadharnumber);
        type(form, R.id.et_benf_aadhaarnum, "567812348901");
        click(form, R.id.btn_getdetails_benfaadhaar);
        Spinner statuses = form.findViewById(R.id.sp_statustype);
        waitFor("the statuses", () -> statuses.getAdapter() != null);
        assertEquals("Beneficiary Name: Anu", text(form, R.id.tv_benfName));

        pick(form, R.id.sp_statustype, "Permanently Migrated");
        assertEquals(View.VISIBLE, form.findViewById(R.id.linear_migration).getVisibility());
        submitExpecting(form, "Please Select Date of Migration");
        pickDate(form, R.id.et_dateofmigration, daysAgo(5));
        submitExpecting(form, "Please Enter Reasons for Migration");

        pick(form, R.id.sp_statustype, "Transferred to another AWC");
        assertEquals(View.GONE, form.findViewById(R.id.linear_migration).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.linear_transfer).getVisibility());
        submitExpecting(form, "Please Select Date of Transfer");
        pickDate(form, R.id.et_dateoftransfer, daysAgo(5));
        submitExpecting(form, "Please Enter Reasons for Transfer");
        type(form, R.id.edt_reasonstransfer, "Family moved to Warangal");
        click(form, R.id.btn_submit);
        ok(awaitAlert("Beneficiary Status Has Been Updated Successfully"));
        JSONObject anu = backend.store.first("children", "code", "2");
        assertEquals("3", anu.getString("benfstatuscode"));
        assertEquals("0", anu.getString("benfdeathstatuscode"));
        assertEquals("Family moved to Warangal", anu.getString("remarks"));
    }

    /**
     * Every Aadhaar entry point must reject a number whose check digit fails. The points covered
     * are the women's form, the child form's field for older children, the form opened under a
     * mother, and the status lookup.
     */
    @Test
    public void everyFormRefusesAnAadhaarNumberThatFailsVerhoeff() {
        AnganwadiServicesMenu_Activity menu = signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        ListofPregnantWomenRegistered_Activity women = tile(menu, 0, ListofPregnantWomenRegistered_Activity.class);
        click(women, R.id.btn_add);
        PregnantWomenRegistration_Activity pw = follow(women, PregnantWomenRegistration_Activity.class);
        // Each step pairs the expected message with the Aadhaar to type first, or null to leave
        // the field as it is. The steps go from an empty field, to 11 digits, to 12 digits with a
        // wrong last digit, and finally to a number that passes and moves validation on to the
        // name.
        String[][] steps = {
                {"Please Enter Household No", null},
                {"Please Enter Beneficiary Aadhaar number", null},
                {"Please enter 12 digit Aadhaar number", "49871234567"},
                {"Please enter valid Aadhaar number", "498712345678"},
                {"Please Enter Beneficiary Name", "498712345679"},
        };
        for (String[] step : steps) {
            if (step[1] != null) {
                type(pw, R.id.edt_memberAadhaarNo, step[1]);
            }
            submitExpecting(pw, step[0]);
            // The household number is typed after each step. After the first step this lets every
            // later submit get past that check and reach the Aadhaar checks.
            type(pw, R.id.edt_householdNo, "H-1");
        }

        ChildrenRegistration_Activity child = childForm(menu);
        type(child, R.id.edt_householdNo, "H-7");
        type(child, R.id.edt_nameofchild, "Ravi");
        click(child, R.id.rb_male);
        pick(child, R.id.sp_placeofbirth, "Home");
        pickDate(child, R.id.et_dateofbirth, daysAgo(400));
        // The child is 400 days old, so the Aadhaar field for children over six months is shown.
        type(child, R.id.edt_childaadharnumberg6, "567812348902");
        submitExpecting(child, "Please Enter Valid Child Aadhaar Number");

        ListofMotherAdded_Activity mothers = open(ListofMotherAdded_Activity.class);
        RecyclerView rows = mothers.findViewById(R.id.recycler_view);
        waitFor("the mothers", () -> count(rows) == 1);
        row(rows, 0).performClick();
        ChildRegistration_Activity underMother = follow(mothers, ChildRegistration_Activity.class);
        type(underMother, R.id.edt_childName, "Ravi Teja");
        type(underMother, R.id.edt_aadharnumber, "345678901239");
        submitExpecting(underMother, "Please enter valid Aadhaar number");

        UpdateBeneficiaryStatus_Activity status = tile(menu, 4, UpdateBeneficiaryStatus_Activity.class);
        click(status, R.id.rb_pwlw);
        click(status, R.id.rb_benfaadharnumber);
        type(status, R.id.et_benf_aadhaarnum, "498712345697");
        // The status screen validates on its Aadhaar lookup button rather than on submit, so the
        // button id is passed.
        submitExpecting(status, R.id.btn_getdetails_benfaadhaar, "Please Enter valid aadhaar number");
    }

    // ---------------------------------------------------------------------------------------

    /**
     * The toast as a device makes it: a failed request's message is null, which a device shows as
     * an empty toast and the host's own toast cannot take.
     */
    @Implements(Toast.class)
    public static class DeviceToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Null text becomes an empty string, and any other text passes unchanged to the stock
            // shadow's makeText.
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    /** "Children Registration" on the menu, then Add: the child form with its castes loaded. */
    private static ChildrenRegistration_Activity childForm(AnganwadiServicesMenu_Activity menu) {
        // Tile index 1 opens the registered children list. Waiting for its one seeded row ensures
        // the list has loaded before Add is pressed.
        ListofChildrenRegistered_Activity list = tile(menu, 1, ListofChildrenRegistered_Activity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor("the children of the AWC", () -> count(rows) == 1);
        click(list, R.id.btn_add);
        ChildrenRegistration_Activity form = follow(list, ChildrenRegistration_Activity.class);
        Spinner castes = form.findViewById(R.id.sp_caste_yl6);
        // Returning only once the caste spinner has an adapter means callers can rely on castes
        // being present, as the BC check after the mother pick does.
        waitFor("the castes", () -> castes.getAdapter() != null);
        return form;
    }

    /** The woman's form up to her caste: household, Aadhaar, names and mobile number. */
    private static void fillWoman(PregnantWomenRegistration_Activity form) {
        type(form, R.id.edt_householdNo, "H-41");
        type(form, R.id.edt_memberAadhaarNo, "234567890124");
        type(form, R.id.edt_memberName, "Kamala");
        type(form, R.id.edt_husbandorfatherName, "Raju");
        type(form, R.id.edt_memberContactNo, "9123456781");
    }

    /** "Update Beneficiary Status" on the menu with woman 1 found by her registration number. */
    private static UpdateBeneficiaryStatus_Activity womanOne(AnganwadiServicesMenu_Activity menu) {
        // A count of exactly four means the lookup succeeded and the status list loaded, which is
        // the state the status tests start from.
        UpdateBeneficiaryStatus_Activity form = tile(menu, 4, UpdateBeneficiaryStatus_Activity.class);
        click(form, R.id.rb_pwlw);
        click(form, R.id.rb_benfid);
        type(form, R.id.et_beneficiaryId, "1");
        click(form, R.id.btn_getdetails_benfid);
        Spinner statuses = form.findViewById(R.id.sp_statustype);
        waitFor("the statuses", () -> statuses.getAdapter() != null && statuses.getAdapter().getCount() == 4);
        return form;
    }

    /** The answers every child over six months gives, after the date of birth has cleared them. */
    private static void fillChildDetails(ChildrenRegistration_Activity form) {
        // This Aadhaar passes validation, so the filled details never stop a submit at the Aadhaar
        // check.
        type(form, R.id.edt_childaadharnumberg6, "456789012341");
        click(form, R.id.rb_disabilityno);
        pick(form, R.id.sp_typeofregistration, "Temporary");
        pickDate(form, R.id.et_dateof1stweighing, daysAgo(60));
        type(form, R.id.edt_firstbirthweight, "12.4");
        click(form, R.id.rb_breastfeedno);
    }

    /** Taps the date field and sets the picker that opens. */
    private static void pickDate(Activity a, int field, Calendar date) {
        // Splits the Calendar into year, month and day for the AppTest overload. The month stays
        // 0-based, as Calendar holds it.
        pickDate(a, field, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    /** Taps the camera button and hands back a small photo, as the camera would. */
    private static void takePhoto(Activity a, int button) {
        click(a, button);
        // Takes the intent the camera button started for a result. Asserting its action confirms
        // that the button asked for image capture.
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The bitmap goes in the "data" extra, where an image-capture result without an output URI
        // carries its thumbnail. Idling the main looper runs any work the result posted before the
        // test submits.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog awaitIdCard() {
        // Other alerts, such as validation messages, can be showing. Only a dialog containing the
        // ID-card number view ends the wait.
        waitFor("the ID card", () -> alert() != null && alert().findViewById(R.id.tv_idcardnumber) != null);
        return alert();
    }

    private static int count(RecyclerView list) {
        // -1 stands for a list that is not loaded or not visible. No expected count matches it, so
        // even a wait for 0 needs a visible list with an adapter.
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(Object from, int id) {
        // Accepts an Activity, a Dialog or any View, such as a RecyclerView row. EditText values
        // read the same way because EditText is a TextView.
        View view = from instanceof Activity ? ((Activity) from).findViewById(id)
                : from instanceof Dialog ? ((Dialog) from).findViewById(id) : ((View) from).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static Calendar date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Subtracting one turns a month counted from 1 into Calendar's 0-based field; the time of
        // day stays the current time.
        c.set(year, month - 1, day);
        return c;
    }

    private static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        // Starts from the current time and steps back whole days, so daysAgo(0) is today.
        c.add(Calendar.DATE, -days);
        return c;
    }

    private static String ddMMyyyy(Calendar c) {
        // Locale.ENGLISH keeps the output independent of the device locale; for example, 20 April
        // 1996 becomes "20-04-1996".
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(c.getTime());
    }
}
