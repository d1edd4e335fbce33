/*
 * Collects an anganwadi centre infrastructure survey as yes/no radio answers, dropdown choices and
 * a few typed amounts, checks it, and posts it to the server as one JSON record. onCreate binds
 * the views through findViewByIds, fills the dropdowns, and wires listeners that copy each answer
 * into a matching String field and show or hide the follow-up section that an answer unlocks. The
 * submit button runs an ordered chain of checks that stops at the first missing answer with an
 * alert. When every check passes, InsertInfraStructureInfo_JsonArrayResponse reads those String
 * fields, blanks the follow-ups whose parent answer rules them out, adds the codes Utils returns,
 * and sends the record with Volley. The server's message then decides whether the screen returns
 * to the services menu or reopens empty.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.Login_Activity;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for one infrastructure record. Its state lives in two places: the widgets, which the
 * submit checks read through isChecked, getCheckedRadioButtonId and getSelectedItemPosition, and
 * the selected_* String mirrors, which the listeners fill and the payload builder reads. Both
 * sides must stay in step, so a new question needs a widget field, a mirror field, a listener, a
 * submit check and a payload key.
 */
public class InfrastructureInfo_Activity extends AppCompatActivity {

    private static final String TAG = InfrastructureInfo_Activity.class.getSimpleName();
    /**
     * One RadioGroup per question. Submit treats getCheckedRadioButtonId() == -1 as unanswered,
     * because a RadioGroup returns -1 while none of its buttons is checked.
     */
    RadioGroup rg_availmuactapeadult,rg_availmuactapechild,rg_chairsavail,rg_whetherfunctioningstadiometer,
            rg_stadiometeravail,rg_whetherfunctioninginfantometer,rg_infantometeravail,rg_whetherfunctioningmotherchildweigh;
    RadioGroup rg_motherchildweighscale,rg_whetherfunctioningsalterweighingscal,rg_salterweighingscaleavail,rg_gasstoveburner,rg_gasstove,rg_gascyclinder,
            rg_gasconnavail,rg_measuringcupsavail,rg_storagebinsfordal,rg_cookingutensils,rg_glassesavail,rg_platesavail,rg_availseparateroom;
    RadioGroup rg_dunagesavail,rg_awcspaceforstorefood,rg_safedrinkingavail,rg_compoundwallavail,rg_dustbinarranged,rg_shoerackavail;
    RadioGroup rg_outdoorplayavail,rg_playgroundavail,rg_awcadequatespace,rg_medicalkitavail,rg_preschoolkitavail,rg_matsfrsleepavail,rg_tablesavail;
    RadioGroup rg_kitchengardenavail,rg_elecavail,rg_handwashareaproper,rg_waterfacilityavail,
            rg_toiletinuse,rg_toiletavail,rg_villagemapavail,rg_awcnameboardavail,rg_awcboarddisplaypresb;
    RadioGroup rg_iecbccmaterials, rg_icdsregisters,rg_whonewgrowthcharts;
    /**
     * Answer mirrors written by the radio listeners: "Yes" or "No" for most groups, but the gas
     * cylinder and burner groups store "Single/Double Cyclinder" and "Single/Double Burner"
     * labels. Each stays null until its group is first checked, and no listener sets one back to
     * null, so a value remains after its section is hidden; the payload builder decides from the
     * yes buttons whether to send it.
     */
    String selected_rg_availmuactapeadult,selected_rg_availmuactapechild,selected_rg_chairsavail,selected_rg_whetherfunctioningstadiometer,
            selected_rg_stadiometeravail,selected_rg_whetherfunctioninginfantometer,selected_rg_infantometeravail,selected_rg_whetherfunctioningmotherchildweigh;
    String selected_rg_motherchildweighscale,selected_rg_whetherfunctioningsalterweighingsca,selected_rg_salterweighingscaleavail,selected_rg_gasstoveburner,selected_rg_gasstove,selected_rg_gascyclinder,
            selected_rg_gasconnavail,selected_rg_measuringcupsavail,selected_rg_storagebinsfordal,selected_rg_cookingutensils,selected_rg_glassesavail,selected_rg_platesavail,selected_rg_availseparateroom;
    String selected_rg_dunagesavail,selected_rg_awcspaceforstorefood,selected_rg_safedrinkingavail,selected_rg_compoundwallavail,selected_rg_dustbinarranged,selected_rg_shoerackavail;
    String selected_rg_outdoorplayavail,selected_rg_playgroundavail,selected_rg_awcadequatespace,selected_rg_medicalkitavail,selected_rg_preschoolkitavail,selected_rg_matsfrsleepavail,selected_rg_tablesavail;
    String selected_rg_kitchengardenavail,selected_rg_elecavail,selected_rg_handwashareaproper,selected_rg_waterfacilityavail,
            selected_rg_toiletinuse,selected_rg_toiletavail,selected_rg_villagemapavail,selected_rg_awcnameboardavail,selected_rg_awcboarddisplaypresb;
    String selected_rg_iecbccmaterials, selected_rg_icdsregisters,selected_rg_whonewgrowthcharts;
    /**
     * Buttons kept for isChecked tests: the "yes" buttons decide which follow-up checks run in
     * submit and which payload keys carry real values instead of "". The "no" ids are not uniform
     * (rb_availmuactapeadultdno, rb_tablesavaildno, rb_storagebinsfordalsno), so each listener
     * must compare against the exact R.id of its own group.
     */
    RadioButton rb_availmuactapeadultyes,rb_availmuactapeadultdno,rb_availmuactapechildyes,rb_availmuactapechildno,rb_chairsavailyes,rb_chairsavailno,rb_whetherfunctioningstadiometeryes,rb_whetherfunctioningstadiometerno;
    RadioButton rb_stadiometeravailyes,rb_stadiometeravailno,rb_whetherfunctioninginfantometeryes,rb_whetherfunctioninginfantometerno,rb_infantometeravailyes,rb_infantometeravailno,rb_whetherfunctioningymotherchildweighyes,rb_whetherfunctioningymotherchildweighno;
    RadioButton rb_motherchildweighscaleyes,rb_motherchildweighscaleno,rb_whetherfunctioningsalterweighingscalyes,rb_whetherfunctioningsalterweighingscalno,rb_salterweighingscaleavailyes,rb_salterweighingscaleavailno,rb_gasstoveburneryes,rb_gasstoveburnerno,rb_gasstoveyes,rb_gasstoveno,rb_gascyclinderyes,rb_gascyclinderno,rb_gasconnavailyes,rb_gasconnavailno,rb_measuringcupsavailyes,rb_measuringcupsavailno;
    RadioButton  rb_storagebinsfordalyes,rb_storagebinsfordalsno,rb_cookingutensilsyes,rb_cookingutensilsno,rb_glassesavailyes,rb_glassesavailno,rb_platesyes,rb_platesno,rb_availseparateroomyes,rb_availseparateroomno;
    RadioButton rb_dunagesavailyes,rb_dunagesavailno,rb_awcspaceforstorefoodyes,rb_awcspaceforstorefoodno,rb_safedrinkingavailyes,rb_safedrinkingavailno,rb_compoundwallavailyes,rb_compoundwallavailno,rb_dustbinarrangedyes,rb_dustbinarrangedno,rb_shoerackavailyes,rb_shoerackavailno;
    RadioButton rb_outdoorplayavailyes,rb_outdoorplayavailno,rb_playgroundavailyes,rb_playgroundavailno,rb_awcadequatespaceyes,rb_awcadequatespaceno,rb_medicalkitavailyes,rb_medicalkitavailno,rb_preschoolkitavailyes,rb_preschoolkitavailno,rb_matsfrsleepavailyes,rb_matsfrsleepavailno,rb_tablesavailyes,rb_tablesavaildno;
    RadioButton rb_kitchengardenavailyes,rb_kitchengardenavailno,rb_elecavailyes,rb_elecavailno,rb_handwashareaproperyes,rb_handwashareaproperno,rb_waterfacilityavailyes,rb_waterfacilityavailno,
            rb_toiletinuseyes,rb_toiletinuseno,rb_toiletavailyes,rb_toiletavailno,rb_villagemapavailyes,rb_villagemapavailno,rb_awcnameboardavailyes,rb_awcnameboardavailno,rb_awcboarddisplaypresbyes,rb_awcboarddisplaypresbno;
    RadioButton rb_iecbccmaterialsyes,rb_iecbccmaterialsno, rb_icdsregistersyes,rb_icdsregistersno,rb_whonewgrowthchartsyes,rb_whonewgrowthchartsno;
    /**
     * Free-text follow-ups. Each is required only while its parent answer unlocks it: ICDS
     * registers "No", electricity "Yes", "Tap Connection" as drinking-water type, gas connection
     * "Yes". Submit tests only getText().length() == 0, so any text of one character or more, a
     * single space included, passes and is posted as typed.
     */
    EditText edt_metntionnotavailregs,edt_elecavailbillamount,edt_amountpaidfortapconn,edt_gasconsumernumber;
    /**
     * Dropdowns. Three share the rooms adapter and six share the year adapter; each Spinner still
     * keeps its own selected position, so sharing a list does not tie their answers together.
     */
    Spinner sp_noofrooms,sp_noofroomsgoodcond,sp_noofroomsreqrepair,sp_typeofavail,sp_typeoftoilet,sp_facilityType,sp_typeofsafedrinkingwater,sp_typeofdrinkingwaterstorage,sp_yearofsupplysalterweighingscal,sp_yearofsupplymotherchildweigh,sp_yearofsupplyinfantometer,sp_yearofsupplystadiometer,sp_preshckyrofsply,sp_medicinekitofsuply,sp_appropriateawcspace;
    /**
     * Filled by the item listeners. "0" means the placeholder at position 0 is selected; otherwise
     * the field holds the exact item text. The room counts offer "0" as an answer, so their
     * checks test the position instead.
     */
    String selected_sp_noofrooms,selected_sp_noofroomsgoodcond,selected_sp_noofroomsreqrepair,selected_sp_typeofavail,selected_sp_typeoftoilet,selected_sp_facilityType,selected_sp_typeofsafedrinkingwater,selected_sp_typeofdrinkingwaterstorage,selected_sp_yearofsupplysalterweighingscal,selected_sp_yearofsupplymotherchildweigh,selected_sp_yearofsupplyinfantometer,selected_sp_yearofsupplystadiometer,selected_sp_preshckyrofsply,selected_sp_medicinekitofsuply,selected_sp_appropriateawcspace;
    AppCompatButton btn_submit;

    /**
     * Rooms list. Position p > 0 holds the count p − 1: position 1 is "0", position 3 is "2",
     * position 7 is "6".
     */
    String noofrooms[]={"Select","0","1","2","3","4","5","6"};
    /**
     * Fixed option lists; index 0 is the "Select" placeholder that the listeners turn into "0".
     * The chosen item text, for example "Flush Type" or "Steel Drum", is posted verbatim, so
     * renaming an option changes what the server receives.
     */
    String typeavail[]={"Select","Child-Friendly","Regular"};
    String typeoftoilet[]={"Select","Pit Type(Latrine)","Only Urinals","Flush Type","Others"};
    String facilityType[]={"Select","Tap Connection","Storage Water"};
    /**
     * The "Tap Connection" entry here must match the literal that the drinking-water listener, the
     * submit check and the payload builder compare with equalsIgnoreCase; if the texts drift
     * apart, the tap-amount field is never shown, checked or sent.
     */
    String safeDw[]={"Select","Bore Well","Tap Connection","Others"};
    String dwstorage[]={"Select","Steel Drum","Pot for drinking water", "Others"};
    String apprOne[]={"Select", "Adequate Indoor Space", "Adequate Outdoor Space", "Adequate Indoor and Outdoor Space"};
    /**
     * adap_sp_yearofsupply wraps arr_year, which is built at runtime in onCreate; the other
     * adapters wrap the fixed arrays above.
     */
    ArrayAdapter<String> adap_sp_noofrooms,adap_sp_typeofavail,adap_sp_typeoftoilet,adap_sp_facilityType,adap_sp_typeofsafedrinkingwater,adap_sp_typeofdrinkingwaterstorage,adap_sp_yearofsupply,adap_sp_appropriateawcspace;

    /**
     * Follow-up sections. findViewByIds hides every one of them at start. Most are revealed by
     * their parent's "Yes" and hidden by "No"; linear_mentionnotavailregs works the other way
     * round, and linear_tapconndrinkingwater follows the "Tap Connection" dropdown choice instead
     * of a radio group.
     */
    LinearLayout linear_mentionnotavailregs,linear_toiletavail_yes,linear_facilitytype,linear_elecavail_yes,linear_tapconndrinkingwater,linear_gasstoveburner,linear_gasconnectyes,linear_gasconsumernumber,linear_salterweighingscaleavail,linear_awcadequatespaceyes,linear_motherchildweighyes,linear_infantometer,linear_stadiometer;
    LinearLayout linear_preshcoolyofsuply,linear_medicalyofsuply;
    /**
     * Year choices: "Select" at position 0, then every year from 2000 through the device's current
     * year in ascending order.
     */
    ArrayList<String> arr_year;

    /*Location Update*/
    double longitude;
    /**
     * Coordinates read once in onCreate when LocationTrack reports that it can get a location;
     * otherwise they keep Java's default 0.0.
     */
    double latitude;
    LocationTrack locationTrack;
    /**
     * Modal "Please wait..." dialog shown while the insert request is in flight; both Volley
     * callbacks dismiss it through hidepDialog.
     */
    private ProgressDialog pDialog;


    /* Device IP Address*/
    String android_id,ip;

    /**
     * Builds the form in a fixed order. Views are bound first because every later step
     * dereferences those fields; then the wait dialog, device id, IP address and location are
     * captured, the dropdowns receive their adapters, and finally the listeners and the submit
     * handler are attached. A Spinner reports its initial selection to its listener after layout,
     * which is how the selected_sp_* mirrors start out as "0" before the user touches anything;
     * submit's string tests rely on that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrastructure_info_);
        findViewByIds();

        // arr_year must exist before the year loop and before the adapter that wraps it; "Select"
        // goes in first so that it sits at position 0, the position every year listener treats as
        // no choice.
        arr_year=new ArrayList<>();
        arr_year.add("Select");
        // setCancelable(false) keeps the back key from closing the wait dialog, so only
        // hidepDialog dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        /*Android device ID*/
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        /*Device IP Address*/
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // formatIpAddress turns WifiManager's packed integer address into dotted text; the string
        // is stored in ip and later posted under "ipaddress".
        ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        /*Location*/
        locationTrack = new LocationTrack(InfrastructureInfo_Activity.this);
        // Location is read only here, once per screen. When LocationTrack cannot get a location it
        // shows its settings alert, and the coordinates stay at 0.0 for the rest of this screen.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        Calendar calendar = Calendar.getInstance();
        // cYear comes from the device clock, so the newest selectable year follows the device's
        // date setting.
        int cYear = calendar.get(Calendar.YEAR);

        // Appends one string per year from 2000 to cYear inclusive. The list then holds cYear −
        // 2000 + 1 years plus "Select", and position k > 0 selects year 1999 + k, so position 1 is
        // "2000".
        for(int year=2000;year<=cYear;year++){
            arr_year.add(String.valueOf(year));
        }

        // One adapter backs all six year spinners. Any later change to arr_year would alter all
        // six lists at once, and would need notifyDataSetChanged on this adapter before the
        // spinners showed it.
        adap_sp_yearofsupply=new ArrayAdapter(InfrastructureInfo_Activity.this,android.R.layout.simple_spinner_item,arr_year);
        adap_sp_yearofsupply.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_yearofsupplysalterweighingscal.setAdapter(adap_sp_yearofsupply);
        sp_yearofsupplymotherchildweigh.setAdapter(adap_sp_yearofsupply);
        sp_yearofsupplyinfantometer.setAdapter(adap_sp_yearofsupply);
        sp_yearofsupplystadiometer.setAdapter(adap_sp_yearofsupply);
        sp_preshckyrofsply.setAdapter(adap_sp_yearofsupply);
        sp_medicinekitofsuply.setAdapter(adap_sp_yearofsupply);



        // The three room spinners share this adapter over noofrooms, so they all offer "Select"
        // plus "0" to "6" and follow the same position rule in submit.
        adap_sp_noofrooms=new ArrayAdapter(InfrastructureInfo_Activity.this,android.R.layout.simple_spinner_item,noofrooms);
        adap_sp_noofrooms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_noofrooms.setAdapter(adap_sp_noofrooms);
        sp_noofroomsgoodcond.setAdapter(adap_sp_noofrooms);
        sp_noofroomsreqrepair.setAdapter(adap_sp_noofrooms);

        // Each remaining dropdown gets its own adapter over its fixed array, using the platform's
        // stock layouts for the closed spinner and for the dropdown rows.
        adap_sp_typeofavail=new ArrayAdapter(InfrastructureInfo_Activity.this,android.R.layout.simple_spinner_item,typeavail);
        adap_sp_typeofavail.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_typeofavail.setAdapter(adap_sp_typeofavail);

        adap_sp_typeoftoilet=new ArrayAdapter(InfrastructureInfo_Activity.this,android.R.layout.simple_spinner_item,typeoftoilet);
        adap_sp_typeoftoilet.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_typeoftoilet.setAdapter(adap_sp_typeoftoilet);


        adap_sp_facilityType=new ArrayAdapter(InfrastructureInfo_Activity.this,android.R.layout.simple_spinner_item,facilityType);
        adap_sp_facilityType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_facilityType.setAdapter(adap_sp_facilityType);

        adap_sp_typeofsafedrinkingwater=new ArrayAdapter(InfrastructureInfo_Activity.this,android.R.layout.simple_spinner_item,safeDw);
        adap_sp_typeofsafedrinkingwater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_typeofsafedrinkingwater.setAdapter(adap_sp_typeofsafedrinkingwater);


        adap_sp_typeofdrinkingwaterstorage=new ArrayAdapter(InfrastructureInfo_Activity.this,android.R.layout.simple_spinner_item,dwstorage);
        adap_sp_typeofdrinkingwaterstorage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_typeofdrinkingwaterstorage.setAdapter(adap_sp_typeofdrinkingwaterstorage);


        // Options for the follow-up revealed by a "Yes" on adequate PSE space; the chosen text is
        // posted as "pseactivities_yes".
        adap_sp_appropriateawcspace=new ArrayAdapter(InfrastructureInfo_Activity.this,android.R.layout.simple_spinner_item,apprOne);
        adap_sp_appropriateawcspace.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_appropriateawcspace.setAdapter(adap_sp_appropriateawcspace);


        // Radio listeners all follow one pattern: map the checked id to the string the payload
        // will carry and, where the question has a follow-up, toggle that section. RadioGroup
        // passes -1 when its check is cleared; neither branch matches then and the stored value
        // stays as it was. This group is the first one the submit chain checks.
        rg_villagemapavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_villagemapavailyes){
                    selected_rg_villagemapavail="Yes";

                }else if(checkedId==R.id.rb_villagemapavailno){
                    selected_rg_villagemapavail="No";
                }
            }
        });

        // Stores the name-board answer, posted as "awcnameboard"; it is the second check in the
        // submit chain.
        rg_awcnameboardavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_awcnameboardavailyes){
                    selected_rg_awcnameboardavail="Yes";

                }else if(checkedId==R.id.rb_awcnameboardavailno){
                    selected_rg_awcnameboardavail="No";
                }
            }
        });

        // Stores whether the board is displayed as prescribed; the payload key is spelled exactly
        // "awcboarddiplayed".
        rg_awcboarddisplaypresb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_awcboarddisplaypresbyes){
                    selected_rg_awcboarddisplaypresb="Yes";

                }else if(checkedId==R.id.rb_awcboarddisplaypresbno){
                    selected_rg_awcboarddisplaypresb="No";
                }
            }
        });

        // Stores the IEC/BCC materials answer, posted as "iecbccmaterials"; it has no follow-up
        // section.
        rg_iecbccmaterials.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_iecbccmaterialsyes){
                    selected_rg_iecbccmaterials="Yes";
                }else if(checkedId==R.id.rb_iecbccmaterialsno){
                    selected_rg_iecbccmaterials="No";
                }
            }
        });
        // Inverse of the usual pattern: "No" reveals the section, because its text field lists the
        // registers that are missing. Hiding it again on "Yes" does not clear the typed text, but
        // the payload builder sends "" for "notavalregisters" whenever Yes is checked, so stale
        // text is not posted.
        rg_icdsregisters.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_icdsregistersyes){
                    selected_rg_icdsregisters="Yes";
                    linear_mentionnotavailregs.setVisibility(View.GONE);
                }else if(checkedId==R.id.rb_icdsregistersno){
                    selected_rg_icdsregisters="No";
                    linear_mentionnotavailregs.setVisibility(View.VISIBLE);
                }
            }
        });

        // Stores the WHO growth chart answer, posted as "whogrowthchart"; it is the last radio
        // check before the room-count dropdowns.
        rg_whonewgrowthcharts.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_whonewgrowthchartsyes){
                    selected_rg_whonewgrowthcharts="Yes";
                }else if(checkedId==R.id.rb_whonewgrowthchartsno){
                    selected_rg_whonewgrowthcharts="No";
                }
            }
        });




        // "Yes" reveals the type-of-availability and toilet-type dropdowns. Their mirrors keep
        // whatever was chosen even after a later "No"; submit checks them and the payload sends
        // them only while rb_toiletavailyes is checked, so both keys become "" otherwise.
        rg_toiletavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_toiletavailyes){
                    selected_rg_toiletavail="Yes";
                    linear_toiletavail_yes.setVisibility(View.VISIBLE);
                }else if(checkedId==R.id.rb_toiletavailno){
                    selected_rg_toiletavail="No";
                    linear_toiletavail_yes.setVisibility(View.GONE);
                }
            }
        });

        // Required in submit even when toilet availability is "No", since its check is not guarded
        // by rb_toiletavailyes.
        rg_toiletinuse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_toiletinuseyes){
                    selected_rg_toiletinuse="Yes";
                }else if(checkedId==R.id.rb_toiletinuseno){
                    selected_rg_toiletinuse="No";
                }
            }
        });


        // "Yes" reveals the facility-type dropdown (tap connection or storage water); its value is
        // demanded and posted as "waterfacility_type" only while Yes is checked.
        rg_waterfacilityavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_waterfacilityavailyes){
                    selected_rg_waterfacilityavail="Yes";
                    linear_facilitytype.setVisibility(View.VISIBLE);
                }else if(checkedId==R.id.rb_waterfacilityavailno){
                    selected_rg_waterfacilityavail="No";
                    linear_facilitytype.setVisibility(View.GONE);
                }
            }
        });

        // Stores the hand-wash area answer, posted as "handwasharea"; no section depends on it.
        rg_handwashareaproper.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_handwashareaproperyes){
                    selected_rg_handwashareaproper="Yes";
                }else if(checkedId==R.id.rb_handwashareaproperno){
                    selected_rg_handwashareaproper="No";
                }
            }
        });

        // "Yes" reveals the monthly bill field. Submit then requires at least one character there,
        // and the payload posts the text as "electricity_billamount", or "" when No is checked.
        rg_elecavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_elecavailyes){
                    selected_rg_elecavail="Yes";
                    linear_elecavail_yes.setVisibility(View.VISIBLE);
                }else if(checkedId==R.id.rb_elecavailno){
                    selected_rg_elecavail="No";
                    linear_elecavail_yes.setVisibility(View.GONE);
                }
            }
        });

        // Stores the separate kitchen room answer; the payload sends it under "kitchenroom".
        rg_availseparateroom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_availseparateroomyes){
                    selected_rg_availseparateroom="Yes";
                }else if(checkedId==R.id.rb_availseparateroomno){
                    selected_rg_availseparateroom="No";
                }
            }
        });

        // Stores the kitchen garden answer, posted as "kitchengarden".
        rg_kitchengardenavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_kitchengardenavailyes){
                    selected_rg_kitchengardenavail="Yes";
                }else if(checkedId==R.id.rb_kitchengardenavailno){
                    selected_rg_kitchengardenavail="No";
                }
            }
        });

        // Stores the compound wall answer, posted as "compoundwall".
        rg_compoundwallavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_compoundwallavailyes){
                    selected_rg_compoundwallavail="Yes";
                }else if(checkedId==R.id.rb_compoundwallavailno){
                    selected_rg_compoundwallavail="No";
                }
            }
        });

        // Only stored and posted as "safedrinking"; the drinking-water type dropdown is required
        // in submit whichever answer is given here.
        rg_safedrinkingavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_safedrinkingavailyes){
                    selected_rg_safedrinkingavail="Yes";
                }else if(checkedId==R.id.rb_safedrinkingavailno){
                    selected_rg_safedrinkingavail="No";
                }
            }
        });

        // Stores whether there is space for food commodities, posted as "foodcommodities_storage".
        rg_awcspaceforstorefood.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_awcspaceforstorefoodyes){
                    selected_rg_awcspaceforstorefood="Yes";
                }else if(checkedId==R.id.rb_awcspaceforstorefoodno){
                    selected_rg_awcspaceforstorefood="No";
                }
            }
        });

        // Stores the dunages answer, posted as "dunages_avail".
        rg_dunagesavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_dunagesavailyes){
                    selected_rg_dunagesavail="Yes";
                }else if(checkedId==R.id.rb_dunagesavailno){
                    selected_rg_dunagesavail="No";
                }
            }
        });

        // Stores the plates answer from rb_platesyes or rb_platesno, posted as "plates_avail".
        rg_platesavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_platesyes){
                    selected_rg_platesavail="Yes";
                }else if(checkedId==R.id.rb_platesno){
                    selected_rg_platesavail="No";
                }
            }
        });

        // Stores the glasses answer, posted as "glasses_avail".
        rg_glassesavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_glassesavailyes){
                    selected_rg_glassesavail="Yes";
                }else if(checkedId==R.id.rb_glassesavailno){
                    selected_rg_glassesavail="No";
                }
            }
        });

        // Stores the cooking utensils answer, posted as "cookingutensils_avail".
        rg_cookingutensils.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_cookingutensilsyes){
                    selected_rg_cookingutensils="Yes";
                }else if(checkedId==R.id.rb_cookingutensilsno){
                    selected_rg_cookingutensils="No";
                }
            }
        });
        // Stores the storage bins answer; the no button's id is rb_storagebinsfordalsno, and the
        // value is posted as "storagebins".
        rg_storagebinsfordal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_storagebinsfordalyes){
                    selected_rg_storagebinsfordal="Yes";
                }else if(checkedId==R.id.rb_storagebinsfordalsno){
                    selected_rg_storagebinsfordal="No";
                }
            }
        });
        // Stores the measuring cups answer, posted as "measuringcups".
        rg_measuringcupsavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_measuringcupsavailyes){
                    selected_rg_measuringcupsavail="Yes";
                }else if(checkedId==R.id.rb_measuringcupsavailno){
                    selected_rg_measuringcupsavail="No";
                }
            }
        });

        // "Yes" reveals two sections at once, the cylinder choice and the consumer number field.
        // Submit then requires both, and the payload sends "gascylinder" and "consumerno" only
        // while Yes is checked, "" for each otherwise.
        rg_gasconnavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_gasconnavailyes){
                    selected_rg_gasconnavail="Yes";
                    linear_gasconnectyes.setVisibility(View.VISIBLE);
                    linear_gasconsumernumber.setVisibility(View.VISIBLE);
                }else if(checkedId==R.id.rb_gasconnavailno){
                    linear_gasconnectyes.setVisibility(View.GONE);
                    selected_rg_gasconnavail="No";
                    linear_gasconsumernumber.setVisibility(View.GONE);
                }
            }
        });
        // Not a yes/no question: the first button stores "Single Cyclinder" and the second "Double
        // Cyclinder", and that exact text is posted as "gascylinder".
        rg_gascyclinder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_gascyclinderyes){
                    selected_rg_gascyclinder="Single Cyclinder";
                }else if(checkedId==R.id.rb_gascyclinderno){
                    selected_rg_gascyclinder="Double Cyclinder";
                }
            }
        });
        // "Yes" reveals the burner choice; submit then demands a burner answer, and
        // "gasstoveburner" is posted as "" when No is checked.
        rg_gasstove.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_gasstoveyes){
                    selected_rg_gasstove="Yes";
                    linear_gasstoveburner.setVisibility(View.VISIBLE);
                }else if(checkedId==R.id.rb_gasstoveno){
                    selected_rg_gasstove="No";
                    linear_gasstoveburner.setVisibility(View.GONE);
                }
            }
        });

        // Like the cylinder group, the two buttons store labels rather than Yes/No: "Single
        // Burner" or "Double Burner".
        rg_gasstoveburner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_gasstoveburneryes){
                    selected_rg_gasstoveburner="Single Burner";
                }else if(checkedId==R.id.rb_gasstoveburnerno){
                    selected_rg_gasstoveburner="Double Burner";
                }
            }
        });

        // "Yes" reveals one section holding both the year-of-supply dropdown and the functioning
        // question; submit checks them in that order, year first.
        rg_salterweighingscaleavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_salterweighingscaleavailyes){
                    selected_rg_salterweighingscaleavail="Yes";
                    linear_salterweighingscaleavail.setVisibility(View.VISIBLE);
                }else if(checkedId==R.id.rb_salterweighingscaleavailno){
                    selected_rg_salterweighingscaleavail="No";
                    linear_salterweighingscaleavail.setVisibility(View.GONE);
                }
            }
        });
        // Stores whether the Salter scale works; posted as "salterweighingscale_func" only while
        // the scale is marked available, otherwise "".
        rg_whetherfunctioningsalterweighingscal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_whetherfunctioningsalterweighingscalyes){
                    selected_rg_whetherfunctioningsalterweighingsca="Yes";
                }else if(checkedId==R.id.rb_whetherfunctioningsalterweighingscalno){
                    selected_rg_whetherfunctioningsalterweighingsca="No";
                }
            }
        });
        // "Yes" reveals the mother-and-child scale's year dropdown and functioning question, which
        // submit then checks year first.
        rg_motherchildweighscale.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_motherchildweighscaleyes){
                    selected_rg_motherchildweighscale="Yes";
                    linear_motherchildweighyes.setVisibility(View.VISIBLE);
                }else if(checkedId==R.id.rb_motherchildweighscaleno){
                    selected_rg_motherchildweighscale="No";
                    linear_motherchildweighyes.setVisibility(View.GONE);
                }
            }
        });
        // Stores whether the mother-and-child scale works; the ids here contain
        // "whetherfunctioningy", and the value is posted as "motherchildweighingscale_func" only
        // with a "Yes" on the scale.
        rg_whetherfunctioningmotherchildweigh.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_whetherfunctioningymotherchildweighyes){
                    selected_rg_whetherfunctioningmotherchildweigh="Yes";
                }else if(checkedId==R.id.rb_whetherfunctioningymotherchildweighno){
                    selected_rg_whetherfunctioningmotherchildweigh="No";
                }
            }
        });
        // "Yes" reveals the infantometer's year dropdown and functioning question; "No" hides them
        // and makes the payload send "" for both.
        rg_infantometeravail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_infantometeravailyes){
                    selected_rg_infantometeravail="Yes";
                    linear_infantometer.setVisibility(View.VISIBLE);
                }else if(checkedId==R.id.rb_infantometeravailno){
                    selected_rg_infantometeravail="No";
                    linear_infantometer.setVisibility(View.GONE);
                }
            }
        });
        // Stores whether the infantometer works, posted as "infantometer_func" only while the
        // infantometer is marked available.
        rg_whetherfunctioninginfantometer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_whetherfunctioninginfantometeryes){
                    selected_rg_whetherfunctioninginfantometer="Yes";
                }else if(checkedId==R.id.rb_whetherfunctioninginfantometerno){
                    selected_rg_whetherfunctioninginfantometer="No";
                }
            }
        });
        // "Yes" reveals the stadiometer's year dropdown and functioning question; the same
        // year-then-functioning order applies in submit.
        rg_stadiometeravail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_stadiometeravailyes){
                    selected_rg_stadiometeravail="Yes";
                    linear_stadiometer.setVisibility(View.VISIBLE);
                }else if(checkedId==R.id.rb_stadiometeravailno){
                    selected_rg_stadiometeravail="No";
                    linear_stadiometer.setVisibility(View.GONE);
                }
            }
        });
        // Stores whether the stadiometer works, posted as "stadiometer_func" only while the
        // stadiometer is marked available.
        rg_whetherfunctioningstadiometer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_whetherfunctioningstadiometeryes){
                    selected_rg_whetherfunctioningstadiometer="Yes";
                }else if(checkedId==R.id.rb_whetherfunctioningstadiometerno){
                    selected_rg_whetherfunctioningstadiometer="No";
                }
            }
        });
        // Stores the chairs answer, posted as "chairs"; no follow-up depends on it.
        rg_chairsavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_chairsavailyes){
                    selected_rg_chairsavail="Yes";
                }else if(checkedId==R.id.rb_chairsavailno){
                    selected_rg_chairsavail="No";
                }
            }
        });
        // Stores the MUAC tape for children answer, posted as "muactape_children".
        rg_availmuactapechild.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_availmuactapechildyes){
                    selected_rg_availmuactapechild="Yes";
                }else if(checkedId==R.id.rb_availmuactapechildno){
                    selected_rg_availmuactapechild="No";
                }
            }
        });
        // Stores the MUAC tape for adults answer; the no button's id is rb_availmuactapeadultdno,
        // and the value is posted as "muactape_adult".
        rg_availmuactapeadult.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_availmuactapeadultyes){
                    selected_rg_availmuactapeadult="Yes";
                }else if(checkedId==R.id.rb_availmuactapeadultdno){
                    selected_rg_availmuactapeadult="No";
                }
            }
        });
        // Stores the tables answer; the no id is rb_tablesavaildno, and the payload sends it under
        // the key "tablets".
        rg_tablesavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_tablesavailyes){
                    selected_rg_tablesavail="Yes";
                }else if(checkedId==R.id.rb_tablesavaildno){
                    selected_rg_tablesavail="No";
                }
            }
        });
        // Stores the sleeping mats answer, posted as "mats".
        rg_matsfrsleepavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_matsfrsleepavailyes){
                    selected_rg_matsfrsleepavail="Yes";
                }else if(checkedId==R.id.rb_matsfrsleepavailno){
                    selected_rg_matsfrsleepavail="No";
                }
            }
        });
        // "Yes" reveals the pre-school kit year dropdown; its year is demanded and posted as
        // "preschoolkit_year" only with Yes, and there is no functioning question for this kit.
        rg_preschoolkitavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_preschoolkitavailyes){
                    selected_rg_preschoolkitavail="Yes";
                    linear_preshcoolyofsuply.setVisibility(View.VISIBLE);
                }else if(checkedId==R.id.rb_preschoolkitavailno){
                    selected_rg_preschoolkitavail="No";
                    linear_preshcoolyofsuply.setVisibility(View.GONE);
                }
            }
        });
        // "Yes" reveals the medicine kit year dropdown, posted as "medicinekit_year" only with
        // Yes.
        rg_medicalkitavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_medicalkitavailyes){
                    selected_rg_medicalkitavail="Yes";
                    linear_medicalyofsuply.setVisibility(View.VISIBLE);
                }else if(checkedId==R.id.rb_medicalkitavailno){
                    selected_rg_medicalkitavail="No";
                    linear_medicalyofsuply.setVisibility(View.GONE);
                }
            }
        });

        // "Yes" reveals the dropdown for which kind of adequate space is present; both answers are
        // posted, as "pseactivities" and "pseactivities_yes".
        rg_awcadequatespace.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_awcadequatespaceyes){
                    selected_rg_awcadequatespace="Yes";
                    linear_awcadequatespaceyes.setVisibility(View.VISIBLE);
                }else if(checkedId==R.id.rb_awcadequatespaceno){
                    selected_rg_awcadequatespace="No";
                    linear_awcadequatespaceyes.setVisibility(View.GONE);
                }
            }
        });
        // Stores the playground answer, posted as "playground".
        rg_playgroundavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_playgroundavailyes){
                    selected_rg_playgroundavail="Yes";
                }else if(checkedId==R.id.rb_playgroundavailno){
                    selected_rg_playgroundavail="No";
                }
            }
        });
        // Stores the outdoor play equipment answer, posted as "outdoorplay".
        rg_outdoorplayavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_outdoorplayavailyes){
                    selected_rg_outdoorplayavail="Yes";
                }else if(checkedId==R.id.rb_outdoorplayavailno){
                    selected_rg_outdoorplayavail="No";
                }
            }
        });
        // Stores the shoe rack answer, posted as "shoerack".
        rg_shoerackavail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_shoerackavailyes){
                    selected_rg_shoerackavail="Yes";
                }else if(checkedId==R.id.rb_shoerackavailno){
                    selected_rg_shoerackavail="No";
                }
            }
        });
        // Stores the dustbin answer, posted as "dustbin"; this group is the last check before
        // submit sends the request.
        rg_dustbinarranged.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_dustbinarrangedyes){
                    selected_rg_dustbinarranged="Yes";
                }else if(checkedId==R.id.rb_dustbinarrangedno){
                    selected_rg_dustbinarranged="No";
                }
            }
        });

        // Picking position 3 stores "2"; the placeholder and the "0" item both store "0", so only
        // the position tells them apart. The stored text is what gets posted as "noofrooms".
        sp_noofrooms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    selected_sp_noofrooms="0";
                }else{
                    selected_sp_noofrooms=sp_noofrooms.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same rooms list and same position rule as the total; the stored count is posted under
        // the key spelled "noofrooms_goodconditon".
        sp_noofroomsgoodcond.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    selected_sp_noofroomsgoodcond="0";
                }else{
                    selected_sp_noofroomsgoodcond=sp_noofroomsgoodcond.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Rooms needing repair, on the shared rooms list; posted as "noofrooms_reqrepair".
        sp_noofroomsreqrepair.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    selected_sp_noofroomsreqrepair="0";
                }else{
                    selected_sp_noofroomsreqrepair=sp_noofroomsreqrepair.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // No option in this list is the text "0", so the "0" sentinel is unambiguous here and
        // submit can test the string instead of the position.
        sp_typeofavail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    selected_sp_typeofavail="0";
                }else{
                    selected_sp_typeofavail=sp_typeofavail.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Stores the toilet type text, for example "Pit Type(Latrine)", or "0" for the
        // placeholder; submit demands a real choice only while the toilet is marked available.
        sp_typeoftoilet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    selected_sp_typeoftoilet="0";
                }else{
                    selected_sp_typeoftoilet=sp_typeoftoilet.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Stores "Tap Connection" or "Storage Water", or "0"; checked and posted only while the
        // water-facility answer is "Yes".
        sp_facilityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    selected_sp_facilityType="0";
                }else{
                    selected_sp_facilityType=sp_facilityType.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Besides storing the text, this listener shows the tap-amount field only for "Tap
        // Connection" and hides it for any other real choice. Returning to position 0 stores "0"
        // without changing that field's visibility; submit then stops at the placeholder check
        // before the amount check is reached.
        sp_typeofsafedrinkingwater.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    selected_sp_typeofsafedrinkingwater="0";
                }else{
                    selected_sp_typeofsafedrinkingwater=sp_typeofsafedrinkingwater.getSelectedItem().toString();
                    if(selected_sp_typeofsafedrinkingwater.equalsIgnoreCase("Tap Connection")){
                        linear_tapconndrinkingwater.setVisibility(View.VISIBLE);
                    }else{
                        linear_tapconndrinkingwater.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Stores the storage type text, or "0"; submit requires a real choice unconditionally and
        // posts it as "drinkingwater".
        sp_typeofdrinkingwaterstorage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    selected_sp_typeofdrinkingwaterstorage="0";
                }else{
                    selected_sp_typeofdrinkingwaterstorage=sp_typeofdrinkingwaterstorage.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Year text such as "2000" at position 1 is stored and posted as
        // "salterweighingscale_year"; the placeholder stays "0", which submit rejects while the
        // scale is marked available.
        sp_yearofsupplysalterweighingscal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    selected_sp_yearofsupplysalterweighingscal="0";
                }else{
                    selected_sp_yearofsupplysalterweighingscal=sp_yearofsupplysalterweighingscal.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Mother-and-child scale year, on the shared year list; "0" means not chosen and blocks
        // submit only when that scale is marked available.
        sp_yearofsupplymotherchildweigh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    selected_sp_yearofsupplymotherchildweigh="0";
                }else{
                    selected_sp_yearofsupplymotherchildweigh=sp_yearofsupplymotherchildweigh.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Infantometer year, stored as the year text or "0", and posted as "infantometer_year"
        // only with a "Yes" on the infantometer.
        sp_yearofsupplyinfantometer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    selected_sp_yearofsupplyinfantometer="0";
                }else{
                    selected_sp_yearofsupplyinfantometer=sp_yearofsupplyinfantometer.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Stadiometer year, stored as the year text or "0", and posted as "stadiometer_year" only
        // with a "Yes" on the stadiometer.
        sp_yearofsupplystadiometer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    selected_sp_yearofsupplystadiometer="0";
                }else{
                    selected_sp_yearofsupplystadiometer=sp_yearofsupplystadiometer.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Pre-school kit year; a position other than 0 stores text such as "2000", posted as
        // "preschoolkit_year".
        sp_preshckyrofsply.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    selected_sp_preshckyrofsply="0";
                }else{
                    selected_sp_preshckyrofsply=sp_preshckyrofsply.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Medicine kit year; same sentinel rule, posted as "medicinekit_year" only when the kit is
        // marked available.
        sp_medicinekitofsuply.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    selected_sp_medicinekitofsuply="0";
                }else{
                    selected_sp_medicinekitofsuply=sp_medicinekitofsuply.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Stores the chosen adequate-space description, or "0"; submit requires a real choice only
        // while the adequate-space answer is "Yes".
        sp_appropriateawcspace.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    selected_sp_appropriateawcspace="0";
                }else{
                    selected_sp_appropriateawcspace=sp_appropriateawcspace.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Validation is one else-if chain, so each tap shows at most one alert, and the request
        // fires only when every branch has been skipped. Unanswered groups are detected by id -1,
        // dropdowns by the "0" sentinel or, for rooms, position 0, and each follow-up check is
        // guarded by the answer that reveals it, so a hidden section is never demanded. The order
        // of the branches decides which message the user sees first.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rg_villagemapavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Village Map Availability in AWC",false);
                }else if(rg_awcnameboardavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select AWC Name Board Available",false);
                }else if(rg_awcboarddisplaypresb.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select AWC Board Displayed as Prescribed",false);
                }else if(rg_iecbccmaterials.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select IEC/BCC Materials",false);
                }else if(rg_icdsregisters.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select ICDS Registers(11+3 numbers) as prescribed by Gol and State Govt",false);
                }else if(rb_icdsregistersno.isChecked() && edt_metntionnotavailregs.getText().length()==0){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Enter Not available Registers",false);
                }else if(rg_whonewgrowthcharts.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select WHO New Growth Charts",false);
                }else if(sp_noofrooms.getSelectedItemPosition()==0){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select No of Rooms",false);
                }else if(sp_noofroomsgoodcond.getSelectedItemPosition()==0){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select No of Rooms in Good Condition",false);
                }else if(sp_noofroomsreqrepair.getSelectedItemPosition()==0){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select No of Rooms Required Repair",false);
                }else if(rg_toiletavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Toilet Available",false);
                }else if(rb_toiletavailyes.isChecked() && selected_sp_typeofavail.equalsIgnoreCase("0")){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Type of Availability",false);
                }else if(rb_toiletavailyes.isChecked() && selected_sp_typeoftoilet.equalsIgnoreCase("0")){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Type of Toilet",false);
                }else if(rg_toiletinuse.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Toilet in Use",false);
                }else if(rg_waterfacilityavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Whether Water Facility Available In The Toilet",false);
                }else if(rb_waterfacilityavailyes.isChecked() && selected_sp_facilityType.equalsIgnoreCase("0")){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Facility Type",false);
                }else if(rg_handwashareaproper.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Hand Wash Area With Proper Drainage Available",false);
                }else if(rg_elecavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Electricity Available",false);
                }else if(rb_elecavailyes.isChecked() && edt_elecavailbillamount.getText().length()==0){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Enter Bill Amount per Month",false);
                }else if(rg_availseparateroom.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Availability of Separate Room For Kitchen",false);
                }else if(rg_kitchengardenavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Kitchen Garden Available",false);
                }else if(rg_compoundwallavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Compound Wall Available",false);
                }else if(rg_safedrinkingavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Safe Drinking Availability",false);
                }else if(selected_sp_typeofsafedrinkingwater.equalsIgnoreCase("0")){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Type of Safe drinking water facility available in AWC",false);
                }else if(selected_sp_typeofsafedrinkingwater.equalsIgnoreCase("Tap Connection") && edt_amountpaidfortapconn.getText().length()==0){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Enter AWC- Amount paid per month for Tap Connection",false);
                }else if(selected_sp_typeofdrinkingwaterstorage.equalsIgnoreCase("0")){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Type of Drinking water Storage",false);
                }else if(rg_awcspaceforstorefood.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select AWC has space for storing food commodities",false);
                }else if(rg_awcspaceforstorefood.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select AWC has space for storing food commodities",false);
                }else if(rg_dunagesavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Dunages Availability",false);
                }else if(rg_platesavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Plates Availability",false);
                }else if(rg_glassesavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Glasses Availability",false);
                }else if(rg_cookingutensils.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Cooking Utensils Availability",false);
                }else if(rg_storagebinsfordal.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Storage Bins for Dal,Oil Condiments Availability",false);
                }else if(rg_measuringcupsavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Measuring cups available",false);
                }else if(rg_gasconnavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Gas Connection Available",false);
                }else if(rb_gasconnavailyes.isChecked() && rg_gascyclinder.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Gas Connection Available",false);
                }else if(rb_gasconnavailyes.isChecked() && edt_gasconsumernumber.getText().length()==0){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Enter Consumer Number",false);
                }else if(rg_gasstove.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Gas Stove",false);
                }else if(rb_gasstoveyes.isChecked() && rg_gasstoveburner.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Gas Stove Burner",false);
                }else if(rg_salterweighingscaleavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Salter Weighing Scale Available",false);
                }else if(rb_salterweighingscaleavailyes.isChecked() && selected_sp_yearofsupplysalterweighingscal.equalsIgnoreCase("0")){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Salter Weighing Scale Year Of Supply",false);
                }else if(rb_salterweighingscaleavailyes.isChecked() && rg_whetherfunctioningsalterweighingscal.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Whether Salter Weighing Scale is Functioning",false);
                }else if(rg_motherchildweighscale.getCheckedRadioButtonId()==-1) {
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Mother and Child Weighing Scale Available",false);
                }else if(rb_motherchildweighscaleyes.isChecked() && selected_sp_yearofsupplymotherchildweigh.equalsIgnoreCase("0")){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Mother and Child Weighing Scale Year Of Supply",false);
                }else if(rb_motherchildweighscaleyes.isChecked() && rg_whetherfunctioningmotherchildweigh.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Whether Mother and Child Weighing Scale is Functioning",false);
                }else if(rg_infantometeravail.getCheckedRadioButtonId()==-1) {
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Infantometer Available",false);
                }else if(rb_infantometeravailyes.isChecked() && selected_sp_yearofsupplyinfantometer.equalsIgnoreCase("0")){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Infantometer Year Of Supply",false);
                }else if(rb_infantometeravailyes.isChecked() && rg_whetherfunctioninginfantometer.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Whether Infantometer is Functioning",false);
                }else if(rg_stadiometeravail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Stadiometer Available",false);
                }else if(rb_stadiometeravailyes.isChecked() && selected_sp_yearofsupplystadiometer.equalsIgnoreCase("0")){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Stadiometer Year Of Supply",false);
                }else if(rb_stadiometeravailyes.isChecked() && rg_whetherfunctioningstadiometer.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Whether Stadiometer is Functioning",false);
                }else if(rg_chairsavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Chairs Available",false);
                }else if(rg_availmuactapechild.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Availability of MUAC Tape for Children",false);
                }else if(rg_availmuactapeadult.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Availability of MUAC Tape for Adult",false);
                }else if(rg_tablesavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Tables Available",false);
                }else if(rg_matsfrsleepavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Mats for Sleeping Available",false);
                }else if(rg_preschoolkitavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Pre School Kit Available",false);
                }else if(rb_preschoolkitavailyes.isChecked() && selected_sp_preshckyrofsply.equalsIgnoreCase("0")){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Pre School Kit Year Of Supply",false);
                }else if(rg_medicalkitavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Medicine Kit Available",false);
                }else if(rb_medicalkitavailyes.isChecked() && selected_sp_medicinekitofsuply.equalsIgnoreCase("0")){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Medicine Kit Year Of Supply",false);
                }else if(rg_awcadequatespace.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Does AWC has adequate space for PSE activities",false);
                }else if(rb_awcadequatespaceyes.isChecked() && selected_sp_appropriateawcspace.equalsIgnoreCase("0")){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select the Appropriate one",false);
                }else if(rg_playgroundavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Play Ground Available",false);
                }else if(rg_outdoorplayavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Out Door Play Equipment Available",false);
                }else if(rg_shoerackavail.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Shoe Rack Available",false);
                }else if(rg_dustbinarranged.getCheckedRadioButtonId()==-1){
                    Utils.showAlertDialogFailure(InfrastructureInfo_Activity.this,"Alert","Please Select Is Dustbin Arranged",false);
                }else{
                    // Reached only when every check above has passed; the payload is built
                    // synchronously inside this call from the mirrors as they are now.
                    InsertInfraStructureInfo_JsonArrayResponse();
                }
            }
        });



    }//OnCreate

    /**
     * Binds every widget field to its layout id and hides all follow-up sections, so the form
     * opens showing only the top-level questions. It must run right after setContentView, because
     * findViewById finds nothing before the layout is set and onCreate dereferences these fields
     * straight afterwards. A field not bound here stays null and would throw when onCreate
     * attaches its adapter or listener.
     */
    private void findViewByIds() {

        rg_villagemapavail=(RadioGroup)findViewById(R.id.rg_villagemapavail);
        rb_villagemapavailyes=(RadioButton)findViewById(R.id.rb_villagemapavailyes);
        rb_villagemapavailno=(RadioButton)findViewById(R.id.rb_villagemapavailno);
        rg_awcnameboardavail=(RadioGroup)findViewById(R.id.rg_awcnameboardavail);
        rb_awcnameboardavailyes=(RadioButton)findViewById(R.id.rb_awcnameboardavailyes);
        rb_awcnameboardavailno=(RadioButton)findViewById(R.id.rb_awcnameboardavailno);
        rg_awcboarddisplaypresb=(RadioGroup)findViewById(R.id.rg_awcboarddisplaypresb);
        rb_awcboarddisplaypresbyes=(RadioButton)findViewById(R.id.rb_awcboarddisplaypresbyes);
        rb_awcboarddisplaypresbno=(RadioButton)findViewById(R.id.rb_awcboarddisplaypresbno);
        rg_iecbccmaterials=(RadioGroup)findViewById(R.id.rg_iecbccmaterials);
        rb_iecbccmaterialsyes=(RadioButton)findViewById(R.id.rb_iecbccmaterialsyes);
        rb_iecbccmaterialsno=(RadioButton)findViewById(R.id.rb_iecbccmaterialsno);
        rg_icdsregisters=(RadioGroup)findViewById(R.id.rg_icdsregisters);
        rb_icdsregistersyes=(RadioButton)findViewById(R.id.rb_icdsregistersyes);
        rb_icdsregistersno=(RadioButton)findViewById(R.id.rb_icdsregistersno);
        rg_whonewgrowthcharts=(RadioGroup)findViewById(R.id.rg_whonewgrowthcharts);
        rb_whonewgrowthchartsyes=(RadioButton)findViewById(R.id.rb_whonewgrowthchartsyes);
        rb_whonewgrowthchartsno=(RadioButton)findViewById(R.id.rb_whonewgrowthchartsno);

        rg_toiletavail=(RadioGroup)findViewById(R.id.rg_toiletavail);
        rb_toiletavailyes=(RadioButton)findViewById(R.id.rb_toiletavailyes);
        rb_toiletavailno=(RadioButton)findViewById(R.id.rb_toiletavailno);
        rg_toiletinuse=(RadioGroup)findViewById(R.id.rg_toiletinuse);
        rb_toiletinuseyes=(RadioButton)findViewById(R.id.rb_toiletinuseyes);
        rb_toiletinuseno=(RadioButton)findViewById(R.id.rb_toiletinuseno);
        rg_waterfacilityavail=(RadioGroup)findViewById(R.id.rg_waterfacilityavail);
        rb_waterfacilityavailyes=(RadioButton)findViewById(R.id.rb_waterfacilityavailyes);
        rb_waterfacilityavailno=(RadioButton)findViewById(R.id.rb_waterfacilityavailno);
        rg_handwashareaproper=(RadioGroup)findViewById(R.id.rg_handwashareaproper);
        rb_handwashareaproperyes=(RadioButton)findViewById(R.id.rb_handwashareaproperyes);
        rb_handwashareaproperno=(RadioButton)findViewById(R.id.rb_handwashareaproperno);
        rg_elecavail=(RadioGroup)findViewById(R.id.rg_elecavail);
        rb_elecavailyes=(RadioButton)findViewById(R.id.rb_elecavailyes);
        rb_elecavailno=(RadioButton)findViewById(R.id.rb_elecavailno);
        rg_availseparateroom=(RadioGroup)findViewById(R.id.rg_availseparateroom);
        rb_availseparateroomyes=(RadioButton)findViewById(R.id.rb_availseparateroomyes);
        rb_availseparateroomno=(RadioButton)findViewById(R.id.rb_availseparateroomno);
        rg_kitchengardenavail=(RadioGroup)findViewById(R.id.rg_kitchengardenavail);
        rb_kitchengardenavailyes=(RadioButton)findViewById(R.id.rb_kitchengardenavailyes);
        rb_kitchengardenavailno=(RadioButton)findViewById(R.id.rb_kitchengardenavailno);
        rg_compoundwallavail=(RadioGroup)findViewById(R.id.rg_compoundwallavail);
        rb_compoundwallavailyes=(RadioButton)findViewById(R.id.rb_compoundwallavailyes);
        rb_compoundwallavailno=(RadioButton)findViewById(R.id.rb_compoundwallavailno);
        rg_safedrinkingavail=(RadioGroup)findViewById(R.id.rg_safedrinkingavail);
        rb_safedrinkingavailyes=(RadioButton)findViewById(R.id.rb_safedrinkingavailyes);
        rb_safedrinkingavailno=(RadioButton)findViewById(R.id.rb_safedrinkingavailno);
        rg_awcspaceforstorefood=(RadioGroup)findViewById(R.id.rg_awcspaceforstorefood);
        rb_awcspaceforstorefoodyes=(RadioButton)findViewById(R.id.rb_awcspaceforstorefoodyes);
        rb_awcspaceforstorefoodno=(RadioButton)findViewById(R.id.rb_awcspaceforstorefoodno);
        rg_dunagesavail=(RadioGroup)findViewById(R.id.rg_dunagesavail);
        rb_dunagesavailyes=(RadioButton)findViewById(R.id.rb_dunagesavailyes);
        rb_dunagesavailno=(RadioButton)findViewById(R.id.rb_dunagesavailno);
        rg_platesavail=(RadioGroup)findViewById(R.id.rg_platesavail);
        rb_platesyes=(RadioButton)findViewById(R.id.rb_platesyes);
        rb_platesno=(RadioButton)findViewById(R.id.rb_platesno);
        rg_glassesavail=(RadioGroup)findViewById(R.id.rg_glassesavail);
        rb_glassesavailyes=(RadioButton)findViewById(R.id.rb_glassesavailyes);
        rb_glassesavailno=(RadioButton)findViewById(R.id.rb_glassesavailno);
        rg_cookingutensils=(RadioGroup)findViewById(R.id.rg_cookingutensils);
        rb_cookingutensilsyes=(RadioButton)findViewById(R.id.rb_cookingutensilsyes);
        rb_cookingutensilsno=(RadioButton)findViewById(R.id.rb_cookingutensilsno);
        rg_storagebinsfordal=(RadioGroup)findViewById(R.id.rg_storagebinsfordal);
        rb_storagebinsfordalyes=(RadioButton)findViewById(R.id.rb_storagebinsfordalyes);
        rb_storagebinsfordalsno=(RadioButton)findViewById(R.id.rb_storagebinsfordalsno);
        rg_measuringcupsavail=(RadioGroup)findViewById(R.id.rg_measuringcupsavail);
        rb_measuringcupsavailyes=(RadioButton)findViewById(R.id.rb_measuringcupsavailyes);
        rb_measuringcupsavailno=(RadioButton)findViewById(R.id.rb_measuringcupsavailno);
        rg_gasconnavail=(RadioGroup)findViewById(R.id.rg_gasconnavail);
        rb_gasconnavailyes=(RadioButton)findViewById(R.id.rb_gasconnavailyes);
        rb_gasconnavailno=(RadioButton)findViewById(R.id.rb_gasconnavailno);
        rg_gasstove=(RadioGroup)findViewById(R.id.rg_gasstove);
        rb_gasstoveyes=(RadioButton)findViewById(R.id.rb_gasstoveyes);
        rb_gasstoveno=(RadioButton)findViewById(R.id.rb_gasstoveno);
        rg_gascyclinder=(RadioGroup)findViewById(R.id.rg_gascyclinder);
        rb_gascyclinderyes=(RadioButton)findViewById(R.id.rb_gascyclinderyes);
        rb_gascyclinderno=(RadioButton)findViewById(R.id.rb_gascyclinderno);
        rg_gasstoveburner=(RadioGroup)findViewById(R.id.rg_gasstoveburner);
        rb_gasstoveburneryes=(RadioButton)findViewById(R.id.rb_gasstoveburneryes);
        rb_gasstoveburnerno=(RadioButton)findViewById(R.id.rb_gasstoveburnerno);
        rg_salterweighingscaleavail=(RadioGroup)findViewById(R.id.rg_salterweighingscaleavail);
        rb_salterweighingscaleavailyes=(RadioButton)findViewById(R.id.rb_salterweighingscaleavailyes);
        rb_salterweighingscaleavailno=(RadioButton)findViewById(R.id.rb_salterweighingscaleavailno);
        linear_salterweighingscaleavail=(LinearLayout)findViewById(R.id.linear_salterweighingscaleavail);
        // Hidden here and revealed only by the scale's "Yes"; the same is done below for the
        // mother-and-child scale, infantometer and stadiometer sections.
        linear_salterweighingscaleavail.setVisibility(View.GONE);
        rg_whetherfunctioningsalterweighingscal=(RadioGroup)findViewById(R.id.rg_whetherfunctioningsalterweighingscal);
        rb_whetherfunctioningsalterweighingscalyes=(RadioButton)findViewById(R.id.rb_whetherfunctioningsalterweighingscalyes);
        rb_whetherfunctioningsalterweighingscalno=(RadioButton)findViewById(R.id.rb_whetherfunctioningsalterweighingscalno);
        sp_yearofsupplysalterweighingscal=(Spinner)findViewById(R.id.sp_yearofsupplysalterweighingscal);
        rg_motherchildweighscale=(RadioGroup)findViewById(R.id.rg_motherchildweighscale);
        rb_motherchildweighscaleyes=(RadioButton)findViewById(R.id.rb_motherchildweighscaleyes);
        rb_motherchildweighscaleno=(RadioButton)findViewById(R.id.rb_motherchildweighscaleno);
        linear_motherchildweighyes=(LinearLayout)findViewById(R.id.linear_motherchildweighyes);
        linear_motherchildweighyes.setVisibility(View.GONE);
        sp_yearofsupplymotherchildweigh=(Spinner)findViewById(R.id.sp_yearofsupplymotherchildweigh);
        rg_whetherfunctioningmotherchildweigh=(RadioGroup)findViewById(R.id.rg_whetherfunctioningmotherchildweigh);
        rb_whetherfunctioningymotherchildweighyes=(RadioButton)findViewById(R.id.rb_whetherfunctioningymotherchildweighyes);
        rb_whetherfunctioningymotherchildweighno=(RadioButton)findViewById(R.id.rb_whetherfunctioningymotherchildweighno);
        rg_infantometeravail=(RadioGroup)findViewById(R.id.rg_infantometeravail);
        rb_infantometeravailyes=(RadioButton)findViewById(R.id.rb_infantometeravailyes);
        rb_infantometeravailno=(RadioButton)findViewById(R.id.rb_infantometeravailno);
        linear_infantometer=(LinearLayout)findViewById(R.id.linear_infantometer);
        linear_infantometer.setVisibility(View.GONE);
        sp_yearofsupplyinfantometer=(Spinner)findViewById(R.id.sp_yearofsupplyinfantometer);
        rg_whetherfunctioninginfantometer=(RadioGroup)findViewById(R.id.rg_whetherfunctioninginfantometer);
        rb_whetherfunctioninginfantometeryes=(RadioButton)findViewById(R.id.rb_whetherfunctioninginfantometeryes);
        rb_whetherfunctioninginfantometerno=(RadioButton)findViewById(R.id.rb_whetherfunctioninginfantometerno);
        rg_stadiometeravail=(RadioGroup)findViewById(R.id.rg_stadiometeravail);
        rb_stadiometeravailyes=(RadioButton)findViewById(R.id.rb_stadiometeravailyes);
        rb_stadiometeravailno=(RadioButton)findViewById(R.id.rb_stadiometeravailno);
        linear_stadiometer=(LinearLayout)findViewById(R.id.linear_stadiometer);
        linear_stadiometer.setVisibility(View.GONE);
        sp_yearofsupplystadiometer=(Spinner)findViewById(R.id.sp_yearofsupplystadiometer);
        rg_whetherfunctioningstadiometer=(RadioGroup)findViewById(R.id.rg_whetherfunctioningstadiometer);
        rb_whetherfunctioningstadiometeryes=(RadioButton)findViewById(R.id.rb_whetherfunctioningstadiometeryes);
        rb_whetherfunctioningstadiometerno=(RadioButton)findViewById(R.id.rb_whetherfunctioningstadiometerno);
        rg_chairsavail=(RadioGroup)findViewById(R.id.rg_chairsavail);
        rb_chairsavailyes=(RadioButton)findViewById(R.id.rb_chairsavailyes);
        rb_chairsavailno=(RadioButton)findViewById(R.id.rb_chairsavailno);
        rg_availmuactapechild=(RadioGroup)findViewById(R.id.rg_availmuactapechild);
        rb_availmuactapechildyes=(RadioButton)findViewById(R.id.rb_availmuactapechildyes);
        rb_availmuactapechildno=(RadioButton)findViewById(R.id.rb_availmuactapechildno);
        rg_availmuactapeadult=(RadioGroup)findViewById(R.id.rg_availmuactapeadult);
        rb_availmuactapeadultyes=(RadioButton)findViewById(R.id.rb_availmuactapeadultyes);
        rb_availmuactapeadultdno=(RadioButton)findViewById(R.id.rb_availmuactapeadultdno);
        rg_tablesavail=(RadioGroup)findViewById(R.id.rg_tablesavail);
        rb_tablesavailyes=(RadioButton)findViewById(R.id.rb_tablesavailyes);
        rb_tablesavaildno=(RadioButton)findViewById(R.id.rb_tablesavaildno);
        rg_matsfrsleepavail=(RadioGroup)findViewById(R.id.rg_matsfrsleepavail);
        rb_matsfrsleepavailyes=(RadioButton)findViewById(R.id.rb_matsfrsleepavailyes);
        rb_matsfrsleepavailno=(RadioButton)findViewById(R.id.rb_matsfrsleepavailno);
        rg_preschoolkitavail=(RadioGroup)findViewById(R.id.rg_preschoolkitavail);
        rb_preschoolkitavailyes=(RadioButton)findViewById(R.id.rb_preschoolkitavailyes);
        rb_preschoolkitavailno=(RadioButton)findViewById(R.id.rb_preschoolkitavailno);
        rg_medicalkitavail=(RadioGroup)findViewById(R.id.rg_medicalkitavail);
        rb_medicalkitavailyes=(RadioButton)findViewById(R.id.rb_medicalkitavailyes);
        rb_medicalkitavailno=(RadioButton)findViewById(R.id.rb_medicalkitavailno);
        rg_awcadequatespace=(RadioGroup)findViewById(R.id.rg_awcadequatespace);
        rb_awcadequatespaceyes=(RadioButton)findViewById(R.id.rb_awcadequatespaceyes);
        rb_awcadequatespaceno=(RadioButton)findViewById(R.id.rb_awcadequatespaceno);
        rg_playgroundavail=(RadioGroup)findViewById(R.id.rg_playgroundavail);
        rb_playgroundavailyes=(RadioButton)findViewById(R.id.rb_playgroundavailyes);
        rb_playgroundavailno=(RadioButton)findViewById(R.id.rb_playgroundavailno);
        rg_outdoorplayavail=(RadioGroup)findViewById(R.id.rg_outdoorplayavail);
        rb_outdoorplayavailyes=(RadioButton)findViewById(R.id.rb_outdoorplayavailyes);
        rb_outdoorplayavailno=(RadioButton)findViewById(R.id.rb_outdoorplayavailno);
        rg_shoerackavail=(RadioGroup)findViewById(R.id.rg_shoerackavail);
        rb_shoerackavailyes=(RadioButton)findViewById(R.id.rb_shoerackavailyes);
        rb_shoerackavailno=(RadioButton)findViewById(R.id.rb_shoerackavailno);
        rg_dustbinarranged=(RadioGroup)findViewById(R.id.rg_dustbinarranged);
        rb_dustbinarrangedyes=(RadioButton)findViewById(R.id.rb_dustbinarrangedyes);
        rb_dustbinarrangedno=(RadioButton)findViewById(R.id.rb_dustbinarrangedno);

        // The remaining sections start hidden as well, including linear_mentionnotavailregs, which
        // a "No" reveals rather than a "Yes".
        linear_mentionnotavailregs=(LinearLayout)findViewById(R.id.linear_mentionnotavailregs);
        linear_mentionnotavailregs.setVisibility(View.GONE);
        linear_toiletavail_yes=(LinearLayout)findViewById(R.id.linear_toiletavail_yes);
        linear_toiletavail_yes.setVisibility(View.GONE);
        linear_facilitytype=(LinearLayout)findViewById(R.id.linear_facilitytype);
        linear_facilitytype.setVisibility(View.GONE);
        linear_elecavail_yes=(LinearLayout)findViewById(R.id.linear_elecavail_yes);
        linear_elecavail_yes.setVisibility(View.GONE);
        linear_tapconndrinkingwater=(LinearLayout)findViewById(R.id.linear_tapconndrinkingwater);
        linear_tapconndrinkingwater.setVisibility(View.GONE);
        linear_gasconsumernumber=(LinearLayout)findViewById(R.id.linear_gasconsumernumber);
        linear_gasconsumernumber.setVisibility(View.GONE);
        linear_awcadequatespaceyes=(LinearLayout)findViewById(R.id.linear_awcadequatespaceyes);
        linear_awcadequatespaceyes.setVisibility(View.GONE);
        linear_gasconnectyes=(LinearLayout)findViewById(R.id.linear_gasconnectyes);
        linear_gasconnectyes.setVisibility(View.GONE);
        linear_gasstoveburner=(LinearLayout)findViewById(R.id.linear_gasstoveburner);
        linear_gasstoveburner.setVisibility(View.GONE);
        linear_preshcoolyofsuply=(LinearLayout)findViewById(R.id.linear_preshcoolyofsuply);
        linear_preshcoolyofsuply.setVisibility(View.GONE);
        linear_medicalyofsuply=(LinearLayout)findViewById(R.id.linear_medicalyofsuply);
        linear_medicalyofsuply.setVisibility(View.GONE);

        // Text fields read by submit's length checks and by the payload builder, each only while
        // its section's parent answer applies.
        edt_metntionnotavailregs = (EditText)findViewById(R.id.edt_metntionnotavailregs);
        edt_elecavailbillamount= (EditText) findViewById(R.id.edt_elecavailbillamount);
        edt_amountpaidfortapconn= (EditText)findViewById(R.id.edt_amountpaidfortapconn);
        edt_gasconsumernumber= (EditText)findViewById(R.id.edt_gasconsumernumber);


        // Submit button and the non-year dropdowns; the four equipment year spinners were bound
        // above next to their sections.
        btn_submit=(AppCompatButton)findViewById(R.id.btn_submit);
        sp_noofrooms=(Spinner)findViewById(R.id.sp_noofrooms);
        sp_noofroomsgoodcond=(Spinner)findViewById(R.id.sp_noofroomsgoodcond);
        sp_noofroomsreqrepair=(Spinner)findViewById(R.id.sp_noofroomsreqrepair);
        sp_typeofavail=(Spinner)findViewById(R.id.sp_typeofavail);
        sp_typeoftoilet=(Spinner)findViewById(R.id.sp_typeoftoilet);
        sp_facilityType=(Spinner)findViewById(R.id.sp_facilityType);
        sp_typeofsafedrinkingwater=(Spinner)findViewById(R.id.sp_typeofsafedrinkingwater);
        sp_typeofdrinkingwaterstorage=(Spinner)findViewById(R.id.sp_typeofdrinkingwaterstorage);
        sp_preshckyrofsply=(Spinner)findViewById(R.id.sp_preshckyrofsply);
        sp_medicinekitofsuply=(Spinner)findViewById(R.id.sp_medicinekitofsuply);
        sp_appropriateawcspace=(Spinner)findViewById(R.id.sp_appropriateawcspace);

    }

    /**
     * Sends the validated answers by POST to Utils.urlmain + Utils.InfraawcInsert as a one-element
     * JSON array. Without a network it shows an alert whose Ok opens the login screen and finishes
     * this one, so the answers are lost. With a network it shows the wait dialog, builds the
     * record, queues the request and returns at once; the Volley callbacks later dismiss the
     * dialog and act on the server's reply.
     */
    private void InsertInfraStructureInfo_JsonArrayResponse() {
        if(Utils.isNetworkAvaliable(InfrastructureInfo_Activity.this)) {
            showpDialog();
            String url = Utils.urlmain + Utils.InfraawcInsert;
            // Request and response logging runs only while Utils.showLogs equals 0.
            if (Utils.showLogs == 0) {
                Log.e("URL_Infraawc==>", url);
            }

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                // Values come from the selected_* mirrors, not from the widgets, so each posted
                // answer is whatever its listener last stored.
                jsonObject.put("villagemap", selected_rg_villagemapavail);
                jsonObject.put("awcnameboard", selected_rg_awcnameboardavail);
                jsonObject.put("awcboarddiplayed", selected_rg_awcboarddisplaypresb);
                jsonObject.put("iecbccmaterials", selected_rg_iecbccmaterials);
                jsonObject.put("icdsregisters", selected_rg_icdsregisters);
                // The listener reveals the text field for "No", so its text is posted only then;
                // with "Yes" the key carries "" even if text was typed before switching.
                if(rb_icdsregistersyes.isChecked()) {
                    jsonObject.put("notavalregisters", "");
                }else{
                    jsonObject.put("notavalregisters", edt_metntionnotavailregs.getText().toString());
                }
                jsonObject.put("whogrowthchart", selected_rg_whonewgrowthcharts);
                // Spinner values are posted as stored, so the room counts are always a digit from
                // "0" to "6" once submit has passed.
                jsonObject.put("noofrooms", selected_sp_noofrooms);
                // Key names such as "noofrooms_goodconditon" are spelled exactly as they must
                // appear in the payload.
                jsonObject.put("noofrooms_goodconditon", selected_sp_noofroomsgoodcond);
                jsonObject.put("noofrooms_reqrepair", selected_sp_noofroomsreqrepair);
                jsonObject.put("toiletaval", selected_rg_toiletavail);
                // Both toilet detail keys are always put, either with the dropdown texts or with
                // "", so the record has the same shape for either answer.
                if(rb_toiletavailyes.isChecked()) {
                    jsonObject.put("toilettype_availability", selected_sp_typeofavail);
                    jsonObject.put("toilettype", selected_sp_typeoftoilet);
                }else{
                    jsonObject.put("toilettype_availability", "");
                    jsonObject.put("toilettype", "");
                }
                jsonObject.put("toiletinuse", selected_rg_toiletinuse);
                jsonObject.put("water_toilet", selected_rg_waterfacilityavail);
                // Facility type, such as "Storage Water", goes out only with a "Yes" on water in
                // the toilet.
                if(rb_waterfacilityavailyes.isChecked()) {
                    jsonObject.put("waterfacility_type", selected_sp_facilityType);
                }else{
                    jsonObject.put("waterfacility_type", "");
                }
                jsonObject.put("handwasharea", selected_rg_handwashareaproper);
                jsonObject.put("electricity_available", selected_rg_elecavail);
                // The bill amount is sent as the typed text, not parsed: "450" stays the string
                // "450".
                if(rb_elecavailyes.isChecked()) {
                    jsonObject.put("electricity_billamount", edt_elecavailbillamount.getText().toString());
                }else{
                    jsonObject.put("electricity_billamount", "");
                }
                jsonObject.put("kitchenroom", selected_rg_availseparateroom);
                jsonObject.put("kitchengarden", selected_rg_kitchengardenavail);
                jsonObject.put("compoundwall", selected_rg_compoundwallavail);
                jsonObject.put("safedrinking", selected_rg_safedrinkingavail);
                // The drinking-water type is posted unconditionally, as its check in submit is;
                // only the tap amount depends on its value.
                jsonObject.put("type_safedrinking", selected_sp_typeofsafedrinkingwater);
                if(selected_sp_typeofsafedrinkingwater.equalsIgnoreCase("Tap Connection")) {
                    jsonObject.put("tapconnection_amount", edt_amountpaidfortapconn.getText().toString());
                }else{
                    jsonObject.put("tapconnection_amount", "");
                }
                jsonObject.put("drinkingwater", selected_sp_typeofdrinkingwaterstorage);
                jsonObject.put("foodcommodities_storage", selected_rg_awcspaceforstorefood);
                jsonObject.put("dunages_avail", selected_rg_dunagesavail);
                jsonObject.put("plates_avail", selected_rg_platesavail);
                jsonObject.put("glasses_avail", selected_rg_glassesavail);
                jsonObject.put("cookingutensils_avail", selected_rg_cookingutensils);
                jsonObject.put("storagebins", selected_rg_storagebinsfordal);
                jsonObject.put("measuringcups", selected_rg_measuringcupsavail);
                jsonObject.put("gasconnection", selected_rg_gasconnavail);
                // Cylinder label and consumer number travel together, both real or both "".
                if(rb_gasconnavailyes.isChecked()) {
                    jsonObject.put("gascylinder", selected_rg_gascyclinder);
                    jsonObject.put("consumerno", edt_gasconsumernumber.getText().toString());
                }else{
                    jsonObject.put("gascylinder", "");
                    jsonObject.put("consumerno", "");
                }
                jsonObject.put("gasstove", selected_rg_gasstove);
                // The burner label is sent only with a stove marked "Yes".
                if(rb_gasstoveyes.isChecked()) {
                    jsonObject.put("gasstoveburner", selected_rg_gasstoveburner);
                }else{
                    jsonObject.put("gasstoveburner", "");
                }
                jsonObject.put("salterweighingscale", selected_rg_salterweighingscaleavail);
                // Each equipment block posts its year and functioning answer only with "Yes"; with
                // "No" both are "", even if a year was picked before the answer changed.
                if(rb_salterweighingscaleavailyes.isChecked()) {
                    jsonObject.put("salterweighingscale_year", selected_sp_yearofsupplysalterweighingscal);
                    jsonObject.put("salterweighingscale_func", selected_rg_whetherfunctioningsalterweighingsca);
                }else{
                    jsonObject.put("salterweighingscale_year", "");
                    jsonObject.put("salterweighingscale_func", "");
                }
                jsonObject.put("motherchildweighingscale", selected_rg_motherchildweighscale);
                if(rb_motherchildweighscaleyes.isChecked()) {
                    jsonObject.put("motherchildweighingscale_year", selected_sp_yearofsupplymotherchildweigh);
                    jsonObject.put("motherchildweighingscale_func", selected_rg_whetherfunctioningmotherchildweigh);
                }else{
                    jsonObject.put("motherchildweighingscale_year", "");
                    jsonObject.put("motherchildweighingscale_func", "");
                }
                jsonObject.put("infantometer", selected_rg_infantometeravail);
                if(rb_infantometeravailyes.isChecked()) {
                    jsonObject.put("infantometer_year", selected_sp_yearofsupplyinfantometer);
                    jsonObject.put("infantometer_func", selected_rg_whetherfunctioninginfantometer);
                }else{
                    jsonObject.put("infantometer_year", "");
                    jsonObject.put("infantometer_func", "");
                }
                jsonObject.put("stadiometer", selected_rg_stadiometeravail);
                if(rb_stadiometeravailyes.isChecked()) {
                    jsonObject.put("stadiometer_year", selected_sp_yearofsupplystadiometer);
                    jsonObject.put("stadiometer_func", selected_rg_whetherfunctioningstadiometer);
                }else{
                    jsonObject.put("stadiometer_year", "");
                    jsonObject.put("stadiometer_func", "");
                }
                jsonObject.put("chairs", selected_rg_chairsavail);
                jsonObject.put("muactape_children", selected_rg_availmuactapechild);
                jsonObject.put("muactape_adult", selected_rg_availmuactapeadult);
                // The tables answer is posted under the key "tablets".
                jsonObject.put("tablets", selected_rg_tablesavail);
                jsonObject.put("mats", selected_rg_matsfrsleepavail);
                jsonObject.put("preschoolkit", selected_rg_preschoolkitavail);
                if(rb_preschoolkitavailyes.isChecked()) {
                    jsonObject.put("preschoolkit_year", selected_sp_preshckyrofsply);
                }else{
                    jsonObject.put("preschoolkit_year", "");
                }
                jsonObject.put("medicinekit", selected_rg_medicalkitavail);
                if(rb_medicalkitavailyes.isChecked()) {
                    jsonObject.put("medicinekit_year", selected_sp_medicinekitofsuply);
                }else{
                    jsonObject.put("medicinekit_year", "");
                }
                // The adequate-space answer and its description are posted as a pair; the
                // description is "" when the answer is "No".
                jsonObject.put("pseactivities", selected_rg_awcadequatespace);
                if(rb_awcadequatespaceyes.isChecked()) {
                    jsonObject.put("pseactivities_yes", selected_sp_appropriateawcspace);
                }else{
                    jsonObject.put("pseactivities_yes", "");
                }
                jsonObject.put("playground", selected_rg_playgroundavail);
                jsonObject.put("outdoorplay", selected_rg_outdoorplayavail);
                jsonObject.put("shoerack", selected_rg_shoerackavail);
                jsonObject.put("dustbin", selected_rg_dustbinarranged);



                // Location and user codes are read through Utils getters for this context, and
                // created_by carries the user name they return.
                jsonObject.put("statecode", Utils.getStateCode(InfrastructureInfo_Activity.this));
                jsonObject.put("distcode", Utils.getDistCode(InfrastructureInfo_Activity.this));
                jsonObject.put("projectcode", Utils.getProjectCode(InfrastructureInfo_Activity.this));
                jsonObject.put("sectorcode", Utils.getSectorCode(InfrastructureInfo_Activity.this));
                jsonObject.put("awcid", Utils.getAwcID(InfrastructureInfo_Activity.this));
                jsonObject.put("roleid", Utils.getRoleID(InfrastructureInfo_Activity.this));
                jsonObject.put("created_by", Utils.getUserName(InfrastructureInfo_Activity.this));
                // The dotted Wi-Fi address captured in onCreate.
                jsonObject.put("ipaddress", ip);


            } catch (Exception e) {
                // A failure while filling the object is only printed; the request is still built
                // and sent with whatever keys were put before the exception.
                e.printStackTrace();
            }

            // The array always holds exactly this one object, the single record being inserted.
            jsonArray.put(jsonObject);
            if (Utils.showLogs == 0) {
                Log.e("Req_Infra--->", jsonArray.toString());
            }

            // JsonArrayRequest posts the array as the request body and parses the reply as a JSON
            // array; any parse or network failure goes to the error listener instead.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, jsonArray,
                    response -> {
                        String message = "";

                        JSONObject json;
                        try {
                            String result = "";
                            // Each element must be an object with a "message" string. message ends
                            // up holding the last element's message, which alone drives the
                            // outcome; result accumulates all of them only for the log. An empty
                            // array leaves message as "", which falls to the final else branch.
                            for (int i = 0; i < response.length(); i++) {
                                json = (JSONObject) response.get(i);
                                message = json.getString("message");
                                result = result + "Message: " + message + "\n\n";
                                if (Utils.showLogs == 0) {
                                    Log.e("InsertInfraStructure==>", result);
                                }
                            }

                            // The comparison ignores case, so "SUCCESS" counts too, and the dialog
                            // title shows the text exactly as the server returned it.
                            if(message.equalsIgnoreCase("success")){

                                AlertDialog.Builder alert = new AlertDialog.Builder(InfrastructureInfo_Activity.this);
                                alert.setTitle(message);
                                alert.setIcon(R.drawable.ic_check).setMessage("Infrastructure Information Has Been Added Successfully").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // After success, Ok opens the services menu and finishes
                                        // this screen.
                                        Intent intent = new Intent(InfrastructureInfo_Activity.this, AnganwadiServicesMenu_Activity.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();

                            }else if(message.equalsIgnoreCase("failure")){

                                // On "failure", Ok starts a fresh instance of this screen and
                                // finishes the current one, so the user refills an empty form.
                                AlertDialog.Builder alert = new AlertDialog.Builder(InfrastructureInfo_Activity.this);
                                alert.setTitle(message);
                                alert.setIcon(R.drawable.ic_cancel).setMessage("Details Are Not Inserted...Please Try again").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(InfrastructureInfo_Activity.this, InfrastructureInfo_Activity.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();

                            }else{

                                // Any other message, including the empty one from an empty array,
                                // is shown as-is, and Ok returns to the services menu.
                                AlertDialog.Builder alert = new AlertDialog.Builder(InfrastructureInfo_Activity.this);
                                alert.setTitle("Alert");
                                alert.setIcon(R.drawable.ic_cancel).setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(InfrastructureInfo_Activity.this, AnganwadiServicesMenu_Activity.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();
                            }

                        } catch (Exception e) {
                            // Reached when an element is not a JSONObject or lacks "message"; the
                            // exception text is shown in a long toast and no navigation happens.
                            e.printStackTrace();
                            if (Utils.showLogs == 0){Log.e("catch_exp******>", e.toString());}
                            Toast.makeText(InfrastructureInfo_Activity.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                        }
                        // Runs after every branch above, so the wait dialog closes while the
                        // result dialog, if any, stays up.
                        hidepDialog();
                    }, error -> {
                // Network or server errors only log and toast; the user stays on the filled form
                // and can tap submit again.
                if (Utils.showLogs == 0){VolleyLog.e("Error: " + error.getMessage());}
                Toast.makeText(InfrastructureInfo_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            });
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonArrayRequest);
        }else{
            // Offline branch: nothing is sent, and Ok closes the alert and goes to the login
            // screen.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Alert");
            alert.setIcon(R.drawable.ic_cancel).setMessage("Please make sure you are connected to the internet and restart app").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                    startActivity(intent);
                    finish();

                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }

    /**
     * Back always returns to the services menu: CLEAR_TOP and NEW_TASK bring the menu forward, and
     * finish drops this form and any unsent answers.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(InfrastructureInfo_Activity.this, AnganwadiServicesMenu_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Guarded so that a second call while the dialog is up does nothing.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded because both Volley callbacks call this, and only an open dialog can be dismissed.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
