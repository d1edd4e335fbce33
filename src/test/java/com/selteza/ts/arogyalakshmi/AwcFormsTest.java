/*
 * Drives the AWC forms reached from the services menu, and the address form, through their real
 * activities under Robolectric against the test backend, then checks the row that backend stored.
 * Most tests sign in as aw_awc_21 through fromMenu, which taps a menu tile by its adapter
 * position. Each form is walked through its checks with submitExpecting: a submit shows one prompt
 * for one missing answer, the test supplies it, and the next submit shows the next prompt, so the
 * order of steps must follow the order of the screen's checks. collect finds widgets by class
 * where no single id reaches them, and settle and waitFor let posted looper work and backend
 * answers arrive before the next step.
 */
package com.selteza.ts.arogyalakshmi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.activities.anganwadi.AddressofBeneficiary_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.AnganwadiServicesMenu_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.Awc_Details_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.BeneficiaryAttendance_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.FCREntry_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.FeedbackInformation_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.FoodQuality_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.InfrastructureInfo_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.ReferralInformation_Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Step 7: the AWC forms behind the services menu, and the address form, against the stand-in. */
public class AwcFormsTest extends AppTest {

    @Test
    public void infrastructureChecksItsAnswersInOrderAndIsAdded() throws Exception {
        // Position 8 of the menu's tile list opens this form; the tile positions in this file are
        // adapter positions, so a change in the menu's tile order moves every test.
        InfrastructureInfo_Activity inf = fromMenu(8, InfrastructureInfo_Activity.class);
        // With nothing answered, the first check the screen makes is on village map availability.
        submitExpecting(inf, "Please Select Village Map Availability in AWC");
        List<RadioGroup> groups = new ArrayList<>();
        // The radio groups have no shared id, so they are gathered from the whole window in layout
        // order; the count of 46 pins the form's layout and fails as soon as a group is added or
        // removed.
        collect(inf.getWindow().getDecorView(), RadioGroup.class, groups);
        assertEquals(46, groups.size());
        for (RadioGroup group : groups) {
            // Checking each group's first child answers every yes/no at once; the gas cylinder
            // answer read back below as "Single Cyclinder" comes from this loop, since no other
            // step sets it.
            group.check(group.getChildAt(0).getId());
        }
        // Runs main-looper work that falls due within the next 100 ms, so that anything the checks
        // posted with a delay has happened before the next submit.
        settle();
        submitExpecting(inf, "Please Select No of Rooms");
        pick(inf, R.id.sp_noofrooms, "2");
        pick(inf, R.id.sp_noofroomsgoodcond, "2");
        // These three spinners give the record's room counts, read back below as "2/2/0".
        pick(inf, R.id.sp_noofroomsreqrepair, "0");
        submitExpecting(inf, "Please Select Type of Availability");
        Object[][] answers = {{R.id.sp_typeofavail, "Child-Friendly"}, {R.id.sp_typeoftoilet, "Flush Type"},
                {R.id.sp_facilityType, "Tap Connection"}, {R.id.sp_typeofsafedrinkingwater, "Tap Connection"},
                {R.id.sp_typeofdrinkingwaterstorage, "Steel Drum"}, {R.id.sp_yearofsupplysalterweighingscal, "2019"},
                {R.id.sp_yearofsupplymotherchildweigh, "2018"}, {R.id.sp_yearofsupplyinfantometer, "2017"},
                {R.id.sp_yearofsupplystadiometer, "2016"}, {R.id.sp_preshckyrofsply, "2020"},
                {R.id.sp_medicinekitofsuply, "2021"}, {R.id.sp_appropriateawcspace, "Adequate Indoor Space"}};
        // Each pick waits until its label is in the spinner's list, because some lists fill only
        // after an earlier choice or a backend answer.
        for (Object[] answer : answers) {
            pick(inf, (Integer) answer[0], (String) answer[1]);
        }
        type(inf, R.id.edt_elecavailbillamount, "450");
        type(inf, R.id.edt_amountpaidfortapconn, "100");
        type(inf, R.id.edt_gasconsumernumber, "CN-77");
        click(inf, R.id.btn_submit);
        ok(awaitAlert("Infrastructure Information Has Been Added Successfully"));
        follow(inf, AnganwadiServicesMenu_Activity.class);
        JSONObject record = last("infrastructure");
        // Joining the three room fields into one string makes a single assertion report all of
        // them when one differs.
        assertEquals("2/2/0", record.getString("noofrooms") + "/" + record.getString("noofrooms_goodconditon")
                + "/" + record.getString("noofrooms_reqrepair"));
        assertEquals("100", record.getString("tapconnection_amount"));
        assertEquals("Single Cyclinder", record.getString("gascylinder"));
        assertEquals("2019", record.getString("salterweighingscale_year"));
        // The same awcid is asserted for every record posted in this file while signed in as
        // aw_awc_21.
        assertEquals("501111", record.getString("awcid"));
    }

    @Test
    public void infrastructureShowsEachFollowUpOnlyForItsAnswer() {
        InfrastructureInfo_Activity inf = fromMenu(8, InfrastructureInfo_Activity.class);
        // Each rule is {answer that shows the part, answer that hides it, the part}; both gas
        // connection rules use the same pair of buttons because that answer governs two parts.
        int[][] rules = { // the answer that shows the part, the one that hides it, the part
                {R.id.rb_icdsregistersno, R.id.rb_icdsregistersyes, R.id.linear_mentionnotavailregs},
                {R.id.rb_toiletavailyes, R.id.rb_toiletavailno, R.id.linear_toiletavail_yes},
                {R.id.rb_waterfacilityavailyes, R.id.rb_waterfacilityavailno, R.id.linear_facilitytype},
                {R.id.rb_elecavailyes, R.id.rb_elecavailno, R.id.linear_elecavail_yes},
                {R.id.rb_gasconnavailyes, R.id.rb_gasconnavailno, R.id.linear_gasconnectyes},
                {R.id.rb_gasconnavailyes, R.id.rb_gasconnavailno, R.id.linear_gasconsumernumber},
                {R.id.rb_gasstoveyes, R.id.rb_gasstoveno, R.id.linear_gasstoveburner},
                {R.id.rb_salterweighingscaleavailyes, R.id.rb_salterweighingscaleavailno, R.id.linear_salterweighingscaleavail},
                {R.id.rb_motherchildweighscaleyes, R.id.rb_motherchildweighscaleno, R.id.linear_motherchildweighyes},
                {R.id.rb_infantometeravailyes, R.id.rb_infantometeravailno, R.id.linear_infantometer},
                {R.id.rb_stadiometeravailyes, R.id.rb_stadiometeravailno, R.id.linear_stadiometer},
                {R.id.rb_preschoolkitavailyes, R.id.rb_preschoolkitavailno, R.id.linear_preshcoolyofsuply},
                {R.id.rb_medicalkitavailyes, R.id.rb_medicalkitavailno, R.id.linear_medicalyofsuply},
                {R.id.rb_awcadequatespaceyes, R.id.rb_awcadequatespaceno, R.id.linear_awcadequatespaceyes}};
        for (int[] rule : rules) {
            View part = inf.findViewById(rule[2]);
            // Each part must start hidden, so a rule also fails when its part is visible before
            // any answer is given.
            assertEquals(View.GONE, part.getVisibility());
            click(inf, rule[0]);
            assertEquals(View.VISIBLE, part.getVisibility());
            click(inf, rule[1]);
            assertEquals(View.GONE, part.getVisibility());
        }
        // This follow-up is driven by a spinner choice, not a radio answer, so it is checked
        // outside the rules table.
        View tap = inf.findViewById(R.id.linear_tapconndrinkingwater);
        pick(inf, R.id.sp_typeofsafedrinkingwater, "Tap Connection");
        assertEquals(View.VISIBLE, tap.getVisibility());
        pick(inf, R.id.sp_typeofsafedrinkingwater, "Bore Well");
        assertEquals(View.GONE, tap.getVisibility());
    }

    @Test
    public void fcrTakesTheMonthTheCommodityWithItsUnitsAndTheQuantity() throws Exception {
        FCREntry_Activity fcr = fromMenu(7, FCREntry_Activity.class);
        Spinner commodities = fcr.findViewById(R.id.sp_commodity);
        // A count above 1 means the list holds more than one entry, taken here as the backend's
        // commodities having arrived.
        waitFor("the commodities", () -> commodities.getCount() > 1);
        submitExpecting(fcr, "Please Select Month & Year");
        click(fcr, R.id.et_monthyear);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The month-year picker is a custom dialog, so its NumberPicker wheels are found by class;
        // in layout order the first wheel is the month and the second the year.
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        // The month wheel counts from 0: value 11 shows as "December-2024" in the field and is
        // stored as month_transac "12".
        wheels.get(0).setValue(11);
        wheels.get(1).setValue(2024);
        ok(picker);
        assertEquals("December-2024", text(fcr, R.id.et_monthyear));
        pick(fcr, R.id.sp_commodity, "Oil");
        // Choosing a commodity fills its units field; Oil gives "Litre".
        assertEquals("Litre", text(fcr, R.id.edt_units));
        type(fcr, R.id.edt_quantityloss, "3");
        click(fcr, R.id.btn_submit);
        ok(awaitAlert("FCR Has Been Added Successfully"));
        follow(fcr, AnganwadiServicesMenu_Activity.class);
        JSONObject record = last("fcr");
        assertEquals("12", record.getString("month_transac"));
        assertEquals("2024", record.getString("year_transac"));
        // The record's commcode and quantity both read "3" here, so the one joined string checks
        // them together with the units.
        assertEquals("3 3 Litre", record.getString("commcode") + " " + record.getString("quantity") + " "
                + record.getString("unitsofquantity"));
    }

    @Test
    public void fcrWhoseCommodityListFailedAsksForTheCommodity() throws Exception {
        // Signing in first gives the screen a session; only the form itself is then opened with
        // the backend out of reach.
        signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        // openOffline points the main address at a closed port while the screen opens, so its
        // commodity list request fails and the spinner has no commodity to choose.
        FCREntry_Activity fcr = openOffline(FCREntry_Activity.class);
        click(fcr, R.id.et_monthyear);
        // Accepting the picker with its preset values satisfies the month check, so the submit
        // that follows reaches the commodity check.
        ok(ShadowDialog.getLatestDialog());
        submitExpecting(fcr, "Please Select Commodity");
    }

    @Test
    public void feedbackLooksTheBeneficiaryUpAndSendsTheValuableInformationAnswer() throws Exception {
        FeedbackInformation_Activity fb = fromMenu(10, FeedbackInformation_Activity.class);
        click(fb, R.id.rb_mother);
        type(fb, R.id.et_beneficiaryId, "1");
        click(fb, R.id.btn_getdetails_benfid);
        // The details block becomes visible only once the lookup has answered, which makes its
        // visibility the signal to wait for.
        waitFor("the lookup", () -> fb.findViewById(R.id.linear_benfdetails).getVisibility() == View.VISIBLE);
        assertEquals("Sita Devi", text(fb, R.id.edt_benfName));
        // pickDate months count from 0: (2026, 0, 5) is stored as daterecp "05-01-2026".
        pickDate(fb, R.id.et_dateofphonecall, 2026, 0, 5);
        click(fb, R.id.rb_valueinfono);
        click(fb, R.id.btn_submit);
        ok(awaitAlert("Feedback Information Has Been Added Successfully"));
        follow(fb, AnganwadiServicesMenu_Activity.class);
        JSONObject record = last("feedback");
        assertEquals("No", record.getString("valuableinfo"));
        // Looking the beneficiary up under the mother button stores benftypecode "2".
        assertEquals("1/2/05-01-2026", record.getString("benfid") + "/" + record.getString("benftypecode") + "/"
                + record.getString("daterecp"));
    }

    @Test
    public void awcBuildingInformationOfARentedBuildingIsAdded() throws Exception {
        Awc_Details_Activity awc = fromMenu(12, Awc_Details_Activity.class);
        pick(awc, R.id.sp_natureofcon, "RCC");
        pick(awc, R.id.sp_awcstructure, "Pucca");
        pick(awc, R.id.sp_typeofownership, "Rent");
        type(awc, R.id.edt_ownername, "Ramaiah");
        type(awc, R.id.edt_rent, "3000");
        type(awc, R.id.edt_rooms, "2");
        type(awc, R.id.edt_renttotalplinth, "400");
        // (2099, 2, 31) is 31 March 2099 and is stored as rentdeedupto "31-03-2099".
        pickDate(awc, R.id.edt_deedupto, 2099, 2, 31);
        click(awc, R.id.rb_rentSanctionedyes);
        click(awc, R.id.btn_submit);
        ok(awaitAlert("AWC Building Information Has Been Successfully Inserted"));
        follow(awc, AnganwadiServicesMenu_Activity.class);
        JSONObject record = last("awcbuildings");
        assertEquals("Rent", record.getString("typeofownership"));
        assertEquals("Ramaiah 3000 31-03-2099 Yes", record.getString("ownername") + " " + record.getString("rentpermonth")
                + " " + record.getString("rentdeedupto") + " " + record.getString("ownbuilding_sanc"));
    }

    @Test
    public void eachOwnershipShowsItsCardAndChecksItsAnswers() {
        Awc_Details_Activity awc = fromMenu(12, Awc_Details_Activity.class);
        // The prompts below must match the screen's text exactly, including the trailing spaces
        // that several of them carry.
        submitExpecting(awc, "Please Select Nature Of Construction");
        pick(awc, R.id.sp_natureofcon, "Tiled");
        submitExpecting(awc, "Please Select AWC Structure Status");
        pick(awc, R.id.sp_awcstructure, "Kutcha");
        submitExpecting(awc, "Please Select Type of OwnerShip");
        int[] cards = {R.id.card_own, R.id.card_rent, R.id.card_rentfree};
        String[] types = {"Own", "Rent", "Rent Free"};
        // For each ownership type, only the card at the same index may be visible; the message
        // passed to assertEquals names the type under test when a card is wrong.
        for (int t = 0; t < 3; t++) {
            pick(awc, R.id.sp_typeofownership, types[t]);
            for (int c = 0; c < 3; c++) {
                assertEquals(types[t], c == t ? View.VISIBLE : View.GONE, awc.findViewById(cards[c]).getVisibility());
            }
        }
        // The Own card's checks are walked until its last one, the sanction question, which is
        // left unanswered so that switching to Rent moves the checks to the rent card's fields.
        pick(awc, R.id.sp_typeofownership, "Own");
        submitExpecting(awc, "Please Select Year of Construction");
        pick(awc, R.id.sp_yearofcons, "2015");
        submitExpecting(awc, "Please Enter Plinth Area ");
        type(awc, R.id.edt_totalplinth, "600");
        submitExpecting(awc, "Please Select Funds Received From");
        pick(awc, R.id.sp_fundsrecivedfrom, "MGNREGA");
        submitExpecting(awc, "Please Select Building Located in Govt School Premises");
        click(awc, R.id.rb_ingovtpremno);
        submitExpecting(awc, "Please Select whether Building Sanctioned or Not ");
        pick(awc, R.id.sp_typeofownership, "Rent");
        submitExpecting(awc, "Please Enter Owner Name ");
        type(awc, R.id.edt_ownername, "Ramaiah");
        submitExpecting(awc, "Please Enter Rent Per Month ");
        type(awc, R.id.edt_rent, "3000");
        submitExpecting(awc, "Please Enter No of Rooms ");
        type(awc, R.id.edt_rooms, "2");
        submitExpecting(awc, "Please Enter Deed Upto ");
        pickDate(awc, R.id.edt_deedupto, 2099, 0, 1);
        submitExpecting(awc, "Please Select whether Building Sanctioned or Not(Rent) ");
        pick(awc, R.id.sp_typeofownership, "Rent Free");
        submitExpecting(awc, "Please Select Nature Of Building ");
        pick(awc, R.id.sp_natureofconrentfree, "Community Hall");
        submitExpecting(awc, "Please Select whether Building Sanctioned or Not(Free) ");
        // Each walk ends on an unanswered sanction question, so no submit may have posted a row.
        assertEquals(0, backend.store.table("awcbuildings").length());
    }

    @Test
    public void attendanceListsTheBeneficiariesOfAKindAndPostsOneRecordEach() throws Exception {
        // Removing the first seeded child leaves the child kind with no rows, which the no-records
        // text below confirms.
        JSONArray children = backend.store.table("children");
        children.remove(0);
        // The copy of the first seeded mother is made through toString so that it is a separate
        // object; with code "7" and name Lakshmi it gives the mothers list a second row.
        backend.store.add("mothers", new JSONObject(backend.store.table("mothers").getJSONObject(0).toString())
                .put("code", "7").put("benfname", "Lakshmi"));
        BeneficiaryAttendance_Activity att = fromMenu(5, BeneficiaryAttendance_Activity.class);
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        // The attendance date field opens preset to the current date in dd-MM-yyyy form.
        assertEquals(today, text(att, R.id.et_attendancedate));
        TextView empty = att.findViewById(R.id.tv_empty);
        click(att, R.id.rb_child);
        waitFor("the no-records text", () -> empty.getVisibility() == View.VISIBLE);
        click(att, R.id.rb_mother);
        RecyclerView list = att.findViewById(R.id.recycler_view);
        waitFor("the mothers", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, empty.getVisibility());
        View second = row(list, 1);
        assertEquals("Lakshmi", ((TextView) second.findViewById(R.id.tv_benfname)).getText().toString());
        ((CheckBox) second.findViewById(R.id.cb_present)).performClick();
        pickDate(att, R.id.et_attendancedate, 2026, 0, 5);
        click(att, R.id.btn_submit);
        ok(awaitAlert("Attendance Has Been Added Successfully"));
        follow(att, AnganwadiServicesMenu_Activity.class);
        JSONArray kept = backend.store.table("attendance");
        // One record is posted for each listed beneficiary, present or not, and in list order.
        assertEquals(2, kept.length());
        for (int i = 0; i < 2; i++) {
            JSONObject r = kept.getJSONObject(i);
            assertEquals(i == 0 ? "1 No" : "7 Yes", r.getString("benfid") + " " + r.getString("present"));
            // Every record carries the mothers' benftypecode "2", the picked date (2026, 0, 5) as
            // "05-01-2026", and the worker's awcid.
            assertEquals("2 05-01-2026 501111", r.getString("benftypecode") + " " + r.getString("attendancedate")
                    + " " + r.getString("awcid"));
        }
    }

    @Test
    public void referralLooksTheChildUpAndSendsWhereAndWhy() throws Exception {
        ReferralInformation_Activity ref = fromMenu(9, ReferralInformation_Activity.class);
        click(ref, R.id.rb_mother);
        type(ref, R.id.et_beneficiaryId, "1");
        click(ref, R.id.btn_getdetails_benfid);
        waitFor("the lookup", () -> ref.findViewById(R.id.linear_benfdetails).getVisibility() == View.VISIBLE);
        assertEquals("Sita Devi", text(ref, R.id.edt_benfName));
        // Changing the kind and typing a new id hides the earlier lookup's details, so a submit
        // now asks for the lookup to be done again.
        click(ref, R.id.rb_child);
        type(ref, R.id.et_beneficiaryId, "2");
        assertEquals(View.GONE, ref.findViewById(R.id.linear_benfdetails).getVisibility());
        submitExpecting(ref, "Please Get Beneficiary Details");
        click(ref, R.id.btn_getdetails_benfid);
        waitFor("the lookup", () -> ref.findViewById(R.id.linear_benfdetails).getVisibility() == View.VISIBLE);
        assertEquals("Anu", text(ref, R.id.edt_benfName));
        pickDate(ref, R.id.et_datereferred, 2026, 1, 14);
        pick(ref, R.id.sp_referredto, "PHC");
        type(ref, R.id.edt_reason, "Fever");
        click(ref, R.id.btn_submit);
        ok(awaitAlert("Referral Information Has Been Added Successfully"));
        follow(ref, AnganwadiServicesMenu_Activity.class);
        JSONObject record = last("referrals");
        // A child looked up under the child button stores benftypecode "4", and (2026, 1, 14) is
        // stored as "14-02-2026".
        assertEquals("2/4/14-02-2026/PHC/Fever", record.getString("benfid") + "/" + record.getString("benftypecode")
                + "/" + record.getString("datereferred") + "/" + record.getString("referredto") + "/"
                + record.getString("reason"));
    }

    @Test
    public void foodQualityOfACommodityIsAdded() throws Exception {
        FoodQuality_Activity fq = fromMenu(11, FoodQuality_Activity.class);
        Spinner commodities = fq.findViewById(R.id.sp_commodity);
        waitFor("the commodities", () -> commodities.getCount() > 1);
        // (2026, 2, 1) is 1 March 2026 and is stored as datecheck "01-03-2026".
        pickDate(fq, R.id.et_datecheck, 2026, 2, 1);
        pick(fq, R.id.sp_commodity, "Rice");
        click(fq, R.id.rb_average);
        type(fq, R.id.edt_remarks, "Some stones");
        click(fq, R.id.btn_submit);
        ok(awaitAlert("Food Quality Information Has Been Added Successfully"));
        follow(fq, AnganwadiServicesMenu_Activity.class);
        JSONObject record = last("foodquality");
        // Rice is stored as commcode "1"; the quality is the label of the tapped radio button.
        assertEquals("01-03-2026/1/Average/Some stones", record.getString("datecheck") + "/"
                + record.getString("commcode") + "/" + record.getString("quality") + "/" + record.getString("remarks"));
    }

    @Test
    public void theAddressShowsForASixDigitPincodeAndIsPosted() throws Exception {
        signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        // The address form is opened directly, not through a menu tile, after sign-in has set up
        // the session.
        AddressofBeneficiary_Activity adr = open(AddressofBeneficiary_Activity.class);
        View address = adr.findViewById(R.id.linear_benfaddress);
        // A five-digit pincode keeps the address block hidden; the sixth digit shows it and starts
        // the place lookup.
        type(adr, R.id.edt_pincode, "50000");
        assertEquals(View.GONE, address.getVisibility());
        type(adr, R.id.edt_pincode, "500002");
        assertEquals(View.VISIBLE, address.getVisibility());
        // The lookup answers asynchronously, so the test waits for the village field before
        // reading the other filled-in places.
        waitFor("the pincode's places", () -> text(adr, R.id.edt_village).equals("Moghalpura"));
        assertEquals("Telangana/Hyderabad/Charminar Mandal", text(adr, R.id.edt_state) + "/"
                + text(adr, R.id.edt_district) + "/" + text(adr, R.id.edt_subdistrict));
        String[][] fields = {{"Please Enter Locality", "Falaknuma"}, {"Please Enter Road/Street Name", "Main Road"},
                {"Please Enter Building Name/Number", "Sai Nilayam"}, {"Please Enter Door Number", "4-12"}};
        int[] ids = {R.id.edt_locality, R.id.edt_roadstreet, R.id.edt_buildingnamenumber, R.id.edt_doornumber};
        // Each submit is made while the next field is still empty and must name that field; the
        // field is then filled, so the loop follows the screen's check order: locality, road,
        // building, door number.
        for (int i = 0; i < ids.length; i++) {
            submitExpecting(adr, fields[i][0]);
            type(adr, ids[i], fields[i][1]);
        }
        click(adr, R.id.btn_submit);
        ok(awaitAlert("Address Has Been Added Successfully"));
        follow(adr, AnganwadiServicesMenu_Activity.class);
        JSONObject record = last("addresses");
        assertEquals("500002/Falaknuma/Main Road/Sai Nilayam/4-12/501111", record.getString("pincode") + "/"
                + record.getString("locality") + "/" + record.getString("street") + "/" + record.getString("building")
                + "/" + record.getString("doorno") + "/" + record.getString("awcid"));
    }

    /** Signs the worker in and opens the services menu's tile. */
    private static <T extends Activity> T fromMenu(int tile, Class<T> screen) {
        // Each call signs in afresh on a new login screen, so a test that calls it starts from the
        // menu that sign-in opens.
        AnganwadiServicesMenu_Activity menu = signIn("aw_awc_21", "1234", AnganwadiServicesMenu_Activity.class);
        return tile(menu, tile, screen);
    }

    private static void settle() {
        // idleFor advances the main looper's clock and runs the tasks that fall due within that
        // span, which idle alone would not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity a, int id) {
        // Only for EditText fields: any other view type fails here with a ClassCastException.
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth first, in child order, and adds every view of the given class; a
     * matching view's own children are not searched.
     */
    private static <V> void collect(View view, Class<V> kind, List<V> found) {
        if (kind.isInstance(view)) {
            found.add(kind.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), kind, found);
            }
        }
    }
}
