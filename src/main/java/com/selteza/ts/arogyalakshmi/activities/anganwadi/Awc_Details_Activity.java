/*
 * Collects building details for an anganwadi centre from a form and posts them as one JSON object
 * inside an array to the building-insert endpoint. onCreate binds the views, fills six spinners
 * (five from fixed arrays, one from a generated year list) and attaches listeners that copy each
 * choice into a String field, using "Select" to mean nothing is chosen yet. The ownership spinner
 * also sets pos and shows only the matching card (own, rent or rent free) through the three toggle
 * methods. The submit button checks the shared fields for the chosen ownership type and, when
 * every check passes, calls InsertAEC_DETAILS. That method builds the payload from those same
 * fields plus codes returned by Utils, then shows a dialog that depends on the server's message.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.services.GetStockDetailsChild_Activity;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity's fields double as the form state: listeners write into them, and both the submit
 * check and the payload builder read them back, so each value is whatever the last listener call
 * stored.
 */
public class Awc_Details_Activity extends AppCompatActivity {
    CardView card_own, card_rent, card_rentfree;
    Spinner sp_awcstructure, sp_natureofcon, sp_typeofownership, sp_yearofcons, sp_fundsrecivedfrom, sp_natureofconrentfree;
    EditText edt_totalplinth, edt_ownername, edt_rent, edt_rooms, edt_renttotalplinth, edt_deedupto;
    AppCompatButton btn_submit;
    RadioButton rb_ingovtpremyes, rb_ingovtpremno, rb_Sanctionedyes, rb_Sanctionedno, rb_rentSanctionedyes, rb_rentSanctionedno, rb_Sanctionedyesrentfree, rb_Sanctionednorentfree;
    RadioGroup rg_ingovtprem, rg_Sanctioned, rg_rentSanctioned, rg_Sanctionedrentfree;
    /**
     * Each spinner choice is held as its display text, or "Select" when position 0 is chosen; the
     * submit check compares against "Select" case-insensitively. Only the year field starts as
     * "Select"; the others get their first value from their spinner listener.
     */
    String select_sp_awcstructure, select_sp_natureofcon, select_sp_typeofownership, select_sp_yearofcons = "Select", select_sp_fundsrecivedfrom, select_sp_natureofconrentfree;
    private ProgressDialog pDialog;
    /**
     * Device IPv4 address taken from the Wi-Fi connection in onCreate and sent in the payload as
     * ipaddress.
     */
    String ip;
    LocationTrack locationTrack;
    String android_id;
    double latitude, longitude;
    /**
     * Index of the chosen ownership entry: 1 Own, 2 Rent, 3 Rent Free, and 0 while "Select" is
     * chosen. It picks both the validation branch on submit and the set of fields written by
     * InsertAEC_DETAILS.
     */
    int pos = 0;
    private ArrayAdapter<String> adap_NatureofConstruction;
    private ArrayAdapter<String> adap_AWCStructurestatus;
    private ArrayAdapter<String> adap_FundsFrom;
    /**
     * Radio answers stay "Select" until a button in their group is checked, then hold "Yes" or
     * "No".
     */
    String select_rg_ingovtprem = "Select", select_rg_Sanctioned = "Select", select_rg_rentSanctioned = "Select", select_rg_Sanctionedrentfree = "Select";
    /**
     * Index 0 of every option array is the "Select" placeholder, which the listeners turn into the
     * not-chosen marker.
     */
    String[] NatureofConstruction = {"Select", "RCC", "Tiled", "Thatched"};
    private ArrayAdapter<String> adap_Nature_of_Building;
    private ArrayAdapter<String> adap_owner;
    private ArrayAdapter<String> adap_year;
    String[] AWCStructurestatus = {"Select", "Pucca", "Semi Pucca", "Kutcha"};
    String[] FundsFrom = {"Select", "RIDF XIV", "RIDF XVI", "RIDF XIX", "RIDF XXI", "BRGF", "ZEPF", "SC ST plan", "Gen Fund", "World Bank", "APIP", "MGNREGA", "CSR Funds", "Others"};

    String[] Nature_of_Building = {"Select", "Community Hall", "Primary School Premises", "GramPanchayath Building", "Other Building", "Other Space"};
    /**
     * Order matters: positions 1, 2 and 3 are what the ownership listener maps to owntoggle,
     * renttoggle and freetoggle, and what pos is compared against elsewhere.
     */
    String[] ownership = {"Select", "Own", "Rent", "Rent Free"};
    /**
     * Set by the toggle methods so that one of the three is true; own is also overwritten inside
     * the submit check with the result of each own-building check.
     */
    boolean own = false;
    boolean rent = false;
    boolean rentfree = false;
    private static final String TAG = GetStockDetailsChild_Activity.class.getSimpleName();
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awc_details);
        findViewByIds();
        card_own.setVisibility(View.GONE);
        card_rent.setVisibility(View.GONE);
        card_rentfree.setVisibility(View.GONE);
        // ANDROID_ID is the per-device identifier read from secure settings.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // Turns the integer IPv4 address reported by the current Wi-Fi connection into dotted
        // text.
        ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        locationTrack = new LocationTrack(Awc_Details_Activity.this);
        // Coordinates are read once here; if location cannot be obtained the user gets a settings
        // prompt and latitude and longitude keep their default of 0.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }
        // Made non-cancelable so the user cannot dismiss it while a request is in flight;
        // showpDialog and hidepDialog wrap it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        // Each spinner gets an adapter over its option array, using the standard item and
        // drop-down layouts.
        adap_NatureofConstruction = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, NatureofConstruction);
        adap_NatureofConstruction.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_natureofcon.setAdapter(adap_NatureofConstruction);
        adap_AWCStructurestatus = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, AWCStructurestatus);
        adap_AWCStructurestatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_awcstructure.setAdapter(adap_AWCStructurestatus);
        adap_FundsFrom = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, FundsFrom);
        adap_FundsFrom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_fundsrecivedfrom.setAdapter(adap_FundsFrom);
        adap_Nature_of_Building = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Nature_of_Building);
        adap_Nature_of_Building.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_natureofconrentfree.setAdapter(adap_Nature_of_Building);
        adap_owner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ownership);
        adap_owner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_typeofownership.setAdapter(adap_owner);

        // Year list is "Select" followed by 1950 to 2020 inclusive, so position 1 is "1950" and
        // position 71 is "2020".
        ArrayList<String> list_years = new ArrayList<>();
        list_years.add("Select");
        for (int j = 1950; j <= 2020; j++) {
            String year = String.valueOf(j);
            list_years.add(year);
        }
        adap_year = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list_years);
        adap_year.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_yearofcons.setAdapter(adap_year);


// Each spinner listener hides the keyboard first, then stores the selected text, or "Select" for
// position 0.
sp_natureofcon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Utils.callHideKeyBoard(Awc_Details_Activity.this);
        if (position == 0) {
            select_sp_natureofcon = "Select";
        } else {
            select_sp_natureofcon = sp_natureofcon.getSelectedItem().toString();

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
});


// Nature of building for the rent-free card; this spinner uses the Nature_of_Building options, not
// NatureofConstruction.
sp_natureofconrentfree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Utils.callHideKeyBoard(Awc_Details_Activity.this);
        if (position == 0) {
            select_sp_natureofconrentfree = "Select";
        } else {
            select_sp_natureofconrentfree = sp_natureofconrentfree.getSelectedItem().toString();

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
});

        // The funds source is checked on submit only for own buildings.
        sp_fundsrecivedfrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Utils.callHideKeyBoard(Awc_Details_Activity.this);
                if (position == 0) {
                    select_sp_fundsrecivedfrom = "Select";
                } else {
                    select_sp_fundsrecivedfrom = sp_fundsrecivedfrom.getSelectedItem().toString();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the year as text, for example position 1 gives "1950".
        sp_yearofcons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Utils.callHideKeyBoard(Awc_Details_Activity.this);
                if (position == 0) {
                    select_sp_yearofcons = "Select";
                } else {
                    select_sp_yearofcons = sp_yearofcons.getSelectedItem().toString();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Besides storing the text, copies the position into pos and switches the visible card.
        // Choosing "Select" resets pos to 0 but leaves the last shown card and the three flags as
        // they were.
        sp_typeofownership.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Utils.callHideKeyBoard(Awc_Details_Activity.this);
                if (position == 0) {
                    select_sp_typeofownership = "Select";
                    pos = 0;
                } else {
                    pos = position;
                    // 1, 2 and 3 follow the ownership array order Own, Rent, Rent Free.
                    if (pos == 1) {
                        owntoggle();
                    } else if (pos == 2) {
                        renttoggle();
                    } else if (pos == 3) {
                        freetoggle();
                    }
                    select_sp_typeofownership = sp_typeofownership.getSelectedItem().toString();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_awcstructure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Utils.callHideKeyBoard(Awc_Details_Activity.this);
                if (position == 0) {
                    select_sp_awcstructure = "Select";
                } else {
                    select_sp_awcstructure = sp_awcstructure.getSelectedItem().toString();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The deed date field opens a date picker instead of taking typed text.
        edt_deedupto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                //  DatePickerDialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(Awc_Details_Activity.this, AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months count from 0, so 1 is added: dayOfMonth 7 with
                                // monthOfYear 2 in year Y gives "7-3-Y" before
                                // Utils.dateFormat_disp formats it for display.
                                edt_deedupto.setText(Utils.dateFormat_disp(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year));
                            }
                        }, mYear, mMonth, mDay);
                // The minimum is the current time minus one second, so today and later dates can
                // be picked but earlier ones cannot.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();

            }
        });

        // Each radio group maps its two button ids to "Yes" or "No"; any other id leaves the
        // stored answer unchanged.
        rg_ingovtprem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_ingovtpremyes:
                        select_rg_ingovtprem = "Yes";
                        break;
                    case R.id.rb_ingovtpremno:
                        select_rg_ingovtprem = "No";
                        break;
                }
            }
        });

        // Sanction answer for the own-building card.
        rg_Sanctioned.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_Sanctionedyes:
                        select_rg_Sanctioned = "Yes";
                        break;
                    case R.id.rb_Sanctionedno:
                        select_rg_Sanctioned = "No";
                        break;
                }
            }
        });

        // Sanction answer for the rented-building card.
        rg_rentSanctioned.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_rentSanctionedyes:
                        select_rg_rentSanctioned = "Yes";
                        break;
                    case R.id.rb_rentSanctionedno:
                        select_rg_rentSanctioned = "No";
                        break;
                }
            }
        });

        // Sanction answer for the rent-free card; all three sanction answers are sent under the
        // same ownbuilding_sanc key.
        rg_Sanctionedrentfree.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_Sanctionedyesrentfree:
                        select_rg_Sanctionedrentfree = "Yes";
                        break;
                    case R.id.rb_Sanctionednorentfree:
                        select_rg_Sanctionedrentfree = "No";
                        break;
                }
            }
        });


        // Checks run in order and stop at the first failure, each showing an alert: the three
        // common spinners first, then the fields of the chosen ownership type, and the request is
        // sent only when every check for that type passes.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the own flag as left by the last toggle or the previous submit.
                Log.e("kefjvekf", "" + own);
                if (select_sp_natureofcon.equalsIgnoreCase("Select")) {
                    Utils.showAlertDialog(Awc_Details_Activity.this, "Alert", "Please Select Nature Of Construction", false);
                    return;
                } else if (select_sp_awcstructure.equalsIgnoreCase("Select")) {
                    Utils.showAlertDialog(Awc_Details_Activity.this, "Alert", "Please Select AWC Structure Status", false);
                    return;
                } else if (select_sp_typeofownership.equalsIgnoreCase("Select")) {
                    Utils.showAlertDialog(Awc_Details_Activity.this, "Alert", "Please Select Type of OwnerShip", false);
                    return;
                }
                // Own branch: own is reused to hold the result of the latest check, so it ends
                // true after a failed year or plinth check and false when both pass.
                if (pos == 1) {

                    // A year still at "Select" fails first; the plinth area is checked only once a
                    // year is chosen.
                    own = select_sp_yearofcons.equalsIgnoreCase("Select");
                    if (own) {

                        Utils.showAlertDialog(Awc_Details_Activity.this, "Alert", "Please Select Year of Construction", false);

                    } else {
                        own = edt_totalplinth.getText().length() == 0;
                        if (own) {
                            Utils.showAlertDialog(Awc_Details_Activity.this, "Alert", "Please Enter Plinth Area ", false);
                            edt_totalplinth.requestFocus();
                        } else if (pos == 1 && select_sp_fundsrecivedfrom.equalsIgnoreCase("Select")) {
                            Utils.showAlertDialog(Awc_Details_Activity.this, "Alert", "Please Select Funds Received From", false);
                        } else if (pos == 1 && select_rg_ingovtprem.equalsIgnoreCase("Select")) {
                            Utils.showAlertDialog(Awc_Details_Activity.this, "Alert", "Please Select Building Located in Govt School Premises", false);
                        } else if (pos == 1 && select_rg_Sanctioned.equalsIgnoreCase("Select")) {
                            Utils.showAlertDialog(Awc_Details_Activity.this, "Alert", "Please Select whether Building Sanctioned or Not ", false);
                        } else {
                            InsertAEC_DETAILS();
                        }

                    }
                }


                // Rent branch: owner name, rent, number of rooms and deed date must be non-empty,
                // then the rent sanction answer must be chosen; the rent plinth area is not
                // checked and may be sent as empty text.
                if (pos == 2) {
                    if (pos == 2 && edt_ownername.getText().length() == 0) {
                        Utils.showAlertDialog(Awc_Details_Activity.this, "Alert", "Please Enter Owner Name ", false);
                        edt_ownername.requestFocus();

                    } else if (pos == 2 && edt_rent.getText().length() == 0) {
                        Utils.showAlertDialog(Awc_Details_Activity.this, "Alert", "Please Enter Rent Per Month ", false);
                        edt_rent.requestFocus();
                    } else if (pos == 2 && edt_rooms.getText().length() == 0) {
                        Utils.showAlertDialog(Awc_Details_Activity.this, "Alert", "Please Enter No of Rooms ", false);
                        edt_rooms.requestFocus();
                    } else if (pos == 2 && edt_deedupto.getText().length() == 0) {
                        Utils.showAlertDialog(Awc_Details_Activity.this, "Alert", "Please Enter Deed Upto ", false);
                        edt_deedupto.requestFocus();
                    } else if (pos == 2 && select_rg_rentSanctioned.equalsIgnoreCase("Select")) {
                        Utils.showAlertDialog(Awc_Details_Activity.this, "Alert", "Please Select whether Building Sanctioned or Not(Rent) ", false);
                    } else {
                        InsertAEC_DETAILS();

                    }

                }


                // Rent-free branch: only the nature of building and the rent-free sanction answer
                // are required.
                if (pos == 3) {
                    if (pos == 3 && select_sp_natureofconrentfree.equalsIgnoreCase("Select")) {
                        Utils.showAlertDialog(Awc_Details_Activity.this, "Alert", "Please Select Nature Of Building ", false);

                    } else if (pos == 3 && select_rg_Sanctionedrentfree.equalsIgnoreCase("Select")) {
                        Utils.showAlertDialog(Awc_Details_Activity.this, "Alert", "Please Select whether Building Sanctioned or Not(Free) ", false);
                    } else {
                        InsertAEC_DETAILS();

                    }
                }


            }
        });
    }

    /**
     * Posts the form as a one-element JSON array. For each of the three ownership types the same
     * keys are written, with the chosen type's values and "0" or empty text for the others, so the
     * server receives one shape for all types.
     */
    private void InsertAEC_DETAILS() {
        // The progress dialog is shown before the request and hidden again in both the success and
        // error listeners.
        showpDialog();
        String urls = Utils.urlmain + Utils.AwcBuildingInsert;
        // Logging happens only when Utils.showLogs is 0.
        if (Utils.showLogs == 0) {
            Log.e("AWC_BuildingURL==>", "" + urls);
        }



        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            // Common fields are written for every type; typeofownership carries the spinner text
            // such as "Rent".
            obj.put("natureofconstruction", select_sp_natureofcon);
            obj.put("awcstructurestatus", select_sp_awcstructure);
            obj.put("typeofownership",select_sp_typeofownership);
            // Own: locatedin and locatedin_govt both get the same government-premises answer, and
            // the rent fields are filled with "0" or empty text.
            if(pos == 1){
                obj.put("yearofconstruction", select_sp_yearofcons);
                obj.put("totalplintharea", edt_totalplinth.getText().toString());
                obj.put("fundsreceivedfrom",select_sp_fundsrecivedfrom);
                obj.put("locatedin", select_rg_ingovtprem);
                obj.put("locatedin_govt", select_rg_ingovtprem);
                obj.put("ownbuilding_sanc", select_rg_Sanctioned);
                obj.put("rentedbuilding","");
                obj.put("ownername","");
                obj.put("rentpermonth","0");
                obj.put("noofrooms","0");
                obj.put("rentplintharea","0");
                obj.put("rentdeedupto","");
                obj.put("natureofbuilding","");

            }

            // Rent: the own-building numbers are sent as "0", ownbuilding_sanc carries the rent
            // sanction answer and rentedbuilding is "Yes".
            if(pos == 2){
                obj.put("yearofconstruction", "0");
                obj.put("totalplintharea", "0");
                obj.put("fundsreceivedfrom","");
                obj.put("locatedin", "");
                obj.put("locatedin_govt", "");
                obj.put("ownbuilding_sanc", select_rg_rentSanctioned);
                obj.put("rentedbuilding","Yes");
                obj.put("ownername", edt_ownername.getText().toString());
                obj.put("rentpermonth",edt_rent.getText().toString());
                obj.put("noofrooms",edt_rooms.getText().toString());
                obj.put("rentplintharea",edt_renttotalplinth.getText().toString());
                obj.put("rentdeedupto",edt_deedupto.getText().toString());
                obj.put("natureofbuilding","");

            }

            // Rent free: only natureofbuilding and the rent-free sanction answer carry user input.
            if(pos == 3){
                obj.put("yearofconstruction", "0");
                obj.put("totalplintharea", "0");
                obj.put("fundsreceivedfrom","");
                obj.put("locatedin", "");
                obj.put("locatedin_govt", "");
                obj.put("ownbuilding_sanc", select_rg_Sanctionedrentfree);
                obj.put("rentedbuilding","");
                obj.put("ownername","");
                obj.put("rentpermonth","0");
                obj.put("noofrooms","0");
                obj.put("rentplintharea","0");
                obj.put("rentdeedupto","");
                obj.put("natureofbuilding",select_sp_natureofconrentfree);

            }
            // State, district, project, sector and centre codes, role and user name come from
            // Utils, read with this activity as context.
            obj.put("statecode", Utils.getStateCode(Awc_Details_Activity.this));
            obj.put("distcode", Utils.getDistCode(Awc_Details_Activity.this));
            obj.put("projectcode", Utils.getProjectCode(Awc_Details_Activity.this));
            obj.put("sectorcode", Utils.getSectorCode(Awc_Details_Activity.this));
            obj.put("awcid", Utils.getAwcID(Awc_Details_Activity.this));
            obj.put("roleid", Utils.getRoleID(Awc_Details_Activity.this));
            obj.put("created_by", Utils.getUserName(Awc_Details_Activity.this));
            obj.put("ipaddress", ip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        array.put(obj);
        if (Utils.showLogs == 0) {
            Log.e("Req_AWC_Building--->", array.toString());
        }

        // The body is the one-element array; the response is read as an array of objects, each
        // holding a message.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, urls, array, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (Utils.showLogs == 0) {
                    Log.e("Resp_AWC_Building===>", response.toString());
                }
                String message = "", resp = "";
                try {
                    // Every entry's message is appended to resp for logging, but message keeps
                    // only the last entry's value, and that alone picks the dialog: for
                    // [{"message":"x"},{"message":"success"}] the success path runs.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject obj = (JSONObject) response.get(i);
                        message = obj.getString("message");
                        resp = resp + "Message: " + message + "\n\n";
                    }
                    // Success shows a non-cancelable dialog whose Ok opens the services menu and
                    // finishes this screen.
                    if (message.equalsIgnoreCase("success")) {

                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Awc_Details_Activity.this);
                        alertDialogBuilder.setTitle("Alert");
                        alertDialogBuilder.setIcon(R.drawable.ic_check);
                        alertDialogBuilder.setMessage("AWC Building Information Has Been Successfully Inserted")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent(Awc_Details_Activity.this, AnganwadiServicesMenu_Activity.class);
                                        startActivity(i);
                                        finish();

                                    }
                                });
                        AlertDialog alert = alertDialogBuilder.create();
                        alert.show();


                    } else if (message.equalsIgnoreCase("failure")) {
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Awc_Details_Activity.this);
                        alertDialogBuilder.setTitle(message);
                        alertDialogBuilder.setMessage("Details Are Not Inserted...Please Try again")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent(Awc_Details_Activity.this, Awc_Details_Activity.class);
                                        startActivity(i);
                                        finish();

                                    }
                                });
                        AlertDialog alert = alertDialogBuilder.create();
                        alert.show();

                    } else {
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Awc_Details_Activity.this);
                        alertDialogBuilder.setTitle("Alert");
                        alertDialogBuilder.setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        AlertDialog alert = alertDialogBuilder.create();
                        alert.show();


                    }
                    if (Utils.showLogs == 0) {
                        Log.e("Response>>>>>>", resp);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    Toast.makeText(Awc_Details_Activity.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                hidepDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: " + error.getMessage());
                Toast.makeText(Awc_Details_Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        // Queued on the app-wide Volley queue; the listeners run later, after this method has
        // returned.
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }


    /**
     * Shows the dialog only if it is not already showing, so repeated calls leave one dialog.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only a showing dialog, so the success and error paths can both call it.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Marks own as the active type and shows only the own card; renttoggle and freetoggle do the
     * same for their cards, so after any of them one card is visible.
     */
    public void owntoggle() {
        own = true;
        rent = false;
        rentfree = false;
        card_own.setVisibility(View.VISIBLE);
        card_rent.setVisibility(View.GONE);
        card_rentfree.setVisibility(View.GONE);

    }


    /**
     * Makes rent the active type and shows only the rent card.
     */
    public void renttoggle() {
        own = false;
        rent = true;
        rentfree = false;
        card_own.setVisibility(View.GONE);
        card_rent.setVisibility(View.VISIBLE);
        card_rentfree.setVisibility(View.GONE);


    }


    /**
     * Makes rent free the active type and shows only the rent-free card.
     */
    public void freetoggle() {
        own = false;
        rent = false;
        rentfree = true;
        card_own.setVisibility(View.GONE);
        card_rent.setVisibility(View.GONE);
        card_rentfree.setVisibility(View.VISIBLE);


    }


    /**
     * Binds every view field to its layout id; onCreate calls it right after setContentView and
     * before anything else, because the visibility calls, adapters and listeners that follow use
     * these references.
     */
    private void findViewByIds() {
        sp_natureofcon = findViewById(R.id.sp_natureofcon);
        sp_awcstructure = findViewById(R.id.sp_awcstructure);
        sp_typeofownership = findViewById(R.id.sp_typeofownership);
        sp_yearofcons = findViewById(R.id.sp_yearofcons);
        sp_fundsrecivedfrom = findViewById(R.id.sp_fundsrecivedfrom);
        sp_natureofconrentfree = findViewById(R.id.sp_natureofconrentfree);
        card_own = findViewById(R.id.card_own);
        card_rent = findViewById(R.id.card_rent);
        card_rentfree = findViewById(R.id.card_rentfree);
        edt_totalplinth = findViewById(R.id.edt_totalplinth);
        edt_ownername = findViewById(R.id.edt_ownername);
        edt_rent = findViewById(R.id.edt_rent);
        edt_rooms = findViewById(R.id.edt_rooms);
        edt_renttotalplinth = findViewById(R.id.edt_renttotalplinth);
        edt_deedupto = findViewById(R.id.edt_deedupto);
        rg_ingovtprem = findViewById(R.id.rg_ingovtprem);
        rg_Sanctioned = findViewById(R.id.rg_Sanctioned);
        rg_rentSanctioned = findViewById(R.id.rg_rentSanctioned);
        rg_Sanctionedrentfree = findViewById(R.id.rg_Sanctionedrentfree);
        rb_ingovtpremyes = findViewById(R.id.rb_ingovtpremyes);
        rb_ingovtpremno = findViewById(R.id.rb_ingovtpremno);
        rb_Sanctionedyes = findViewById(R.id.rb_Sanctionedyes);
        rb_Sanctionedno = findViewById(R.id.rb_Sanctionedno);
        rb_rentSanctionedyes = findViewById(R.id.rb_rentSanctionedyes);
        rb_rentSanctionedno = findViewById(R.id.rb_rentSanctionedno);
        rb_Sanctionedyesrentfree = findViewById(R.id.rb_Sanctionedyesrentfree);
        rb_Sanctionednorentfree = findViewById(R.id.rb_Sanctionednorentfree);

        btn_submit = findViewById(R.id.btn_submit);
    }
}
