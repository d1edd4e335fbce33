/*
 * Collects a supplier's registration details, including a cascading state, district, tehsil and
 * village choice, checks them and posts them to the server. onCreate binds views, reads the WiFi
 * address and a one-time location, and loads the state list. Each spinner's real selection fetches
 * the next level's list through GetMasterList_JsonArrayResponse, which refills that level's code
 * and name lists and gives its spinner a new adapter. The submit button runs an ordered chain of
 * checks and, only when all of them pass, calls SupplierReg_JsonArrayResponse. The selected_sp_
 * codes, which stay "0" until a real entry is picked, are the state shared by the spinner
 * listeners, the checks and the request body. Both kinds of request share one progress dialog.
 */
package com.selteza.ts.arogyalakshmi.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.AnganwadiServicesMenu_Activity;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;
import com.selteza.ts.arogyalakshmi.utils.Verhoeff;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

public class SupplierRegistration_Activity extends AppCompatActivity {
    private static final String TAG = SupplierRegistration_Activity.class.getSimpleName();
    /**
     * Form fields read at submit time; the two date fields get their text from date pickers that
     * open on click.
     */
    EditText et_suppliername, et_registrationNumber, et_respaadhaarnumber, et_street, et_pincode, et_ordernumber, et_sofrmdate,
            et_sotodate;
    AppCompatButton btn_submit;
    Spinner sp_state,sp_district,sp_tehsil,sp_village;
    ArrayAdapter<String> adap_sp_state,adap_sp_district,adap_sp_tehsil, adap_sp_village;
    // Index 0 of each list is the "Select" / "0" placeholder, so a spinner position indexes its codes
    ArrayList<String> arr_state_code = new ArrayList<>(), arr_state_name = new ArrayList<>(),
            arr_district_code = new ArrayList<>(), arr_district_name = new ArrayList<>(),
            arr_tehsil_code = new ArrayList<>(), arr_tehsil_name = new ArrayList<>(),
            arr_village_code = new ArrayList<>(), arr_village_name = new ArrayList<>();

    /**
     * Each selected code starts at "0", the same value the placeholder entries carry, so the
     * submit checks treat "0" as nothing chosen. The names are set alongside the codes but are not
     * part of the request body.
     */
    String ip,str_et_respaadhaarnumber,selected_sp_state_code = "0",selected_sp_state_name,
            selected_sp_district_code = "0",selected_sp_district_name,
            selected_sp_tehsil_code = "0",selected_sp_tehsil_name,
            selected_sp_village_code = "0",selected_sp_village_name;
    LocationTrack locationTrack;
    /**
     * Both stay 0.0 when no location is available and are then sent as "0.0".
     */
    double longitude,latitude;
    // Progress dialog
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_registration_);
        findViewByIds();

        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // Taken from the current WiFi connection info and formatted to dotted form; it is read
        // once here and sent with the registration.
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        locationTrack=new LocationTrack(SupplierRegistration_Activity.this);
        // Location is read once, at start; when it is unavailable only the settings alert is
        // shown.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        // Starts the cascade: the state list has no parent filter, so key and value are null and
        // the body is [{}].
        GetMasterList_JsonArrayResponse(Utils.GetState_Mst, null, null, "statecode", "statename",
                arr_state_code, arr_state_name, sp_state);

        // The picker opens on today's date. DatePicker months are zero-based, so 1 is added.
        // Example: day 5 with selectedMonth 2 builds "5-3-" plus the year, which
        // Utils.dateFormat_disp then turns into the displayed text.
        et_sofrmdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // calender class's instance and get current date , month and year from calender
                final Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog dialog = new DatePickerDialog(SupplierRegistration_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int dayOfMonth) {
                        et_sofrmdate.setText(Utils.dateFormat_disp(dayOfMonth + "-" + (selectedMonth + 1) + "-" + selectedYear));
                    }
                }, year, month, day);
                dialog.show();
            }
        });
        // Built the same way as the from-date picker but writes into the to-date field.
        et_sotodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // calender class's instance and get current date , month and year from calender
                final Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog dialog = new DatePickerDialog(SupplierRegistration_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int dayOfMonth) {
                        et_sotodate.setText(Utils.dateFormat_disp(dayOfMonth + "-" + (selectedMonth + 1) + "-" + selectedYear));
                    }
                }, year, month, day);
                dialog.show();
            }
        });

        // Spinner element
        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder, so the code goes back to "0" and nothing is
                // fetched. Any other position takes the code at the same index, because the code
                // and name lists are filled in step. Example: the third row (i = 2) gives
                // arr_state_code.get(2), the second code from the reply.
                if (i == 0) {
                    selected_sp_state_code = "0";
                } else {
                    selected_sp_state_name = sp_state.getSelectedItem().toString();
                    selected_sp_state_code = arr_state_code.get(i);
                    // A real state fetches its districts, filtered by statecode, into the district
                    // lists and spinner.
                    GetMasterList_JsonArrayResponse(Utils.GetDist_Mst, "statecode", selected_sp_state_code,
                            "distcode", "distname", arr_district_code, arr_district_name, sp_district);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Spinner element
        sp_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same pattern one level down: a real district fetches its mandals, filtered by
                // distcode, into the tehsil lists and spinner.
                if (i == 0) {
                    selected_sp_district_code = "0";
                } else {
                    selected_sp_district_name = sp_district.getSelectedItem().toString();
                    selected_sp_district_code = arr_district_code.get(i);
                    GetMasterList_JsonArrayResponse(Utils.GetMandal_Mst, "distcode", selected_sp_district_code,
                            "mandalcode", "mandalname", arr_tehsil_code, arr_tehsil_name, sp_tehsil);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Spinner element
        sp_tehsil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A real tehsil fetches its villages, filtered by mandalcode, into the village
                // lists and spinner.
                if (i == 0) {
                    selected_sp_tehsil_code = "0";
                } else {
                    selected_sp_tehsil_name = sp_tehsil.getSelectedItem().toString();
                    selected_sp_tehsil_code = arr_tehsil_code.get(i);
                    GetMasterList_JsonArrayResponse(Utils.GetVillage_Mst, "mandalcode", selected_sp_tehsil_code,
                            "villagecode", "villagename", arr_village_code, arr_village_name, sp_village);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Spinner element
        sp_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Village is the last level, so a selection only records its code and name.
                if (i == 0) {
                    selected_sp_village_code = "0";
                } else {
                    selected_sp_village_name = sp_village.getSelectedItem().toString();
                    selected_sp_village_code = arr_village_code.get(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checksum result comes from the trimmed text and is computed before any check
                // runs, while the untrimmed text is what gets stored for sending.
                boolean isAadhaarValid = Verhoeff.validateVerhoeff(et_respaadhaarnumber.getText().toString().trim());
                str_et_respaadhaarnumber = et_respaadhaarnumber.getText().toString();

                // Checks run in this order and stop at the first failure, which shows an alert
                // through Utils.showAlertDialog; only the first two also move focus to their
                // field.
                if(et_suppliername.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter Supplier Name", false);
                    et_suppliername.requestFocus();
                } else if(et_registrationNumber.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter Registration Number", false);
                    et_registrationNumber.requestFocus();
                } else if(et_respaadhaarnumber.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter Representative Aadhaar number", false);
                } else if (et_respaadhaarnumber.getText().length() < 12) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter 12 digit Aadhaar number", false  );
                } else if (!isAadhaarValid) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter valid Aadhaar number", false);
                } else if(selected_sp_state_code.equalsIgnoreCase("0")) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Select State", false);
                } else if(selected_sp_district_code.equalsIgnoreCase("0")) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Select District", false);
                } else if(selected_sp_tehsil_code.equalsIgnoreCase("0")) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Select Tehsil", false);
                } else if(selected_sp_village_code.equalsIgnoreCase("0")) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Select Village", false);
                } else if(et_street.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter Street Name", false);
                } else if(et_pincode.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter Pincode", false);
                } else if(et_ordernumber.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter Order Number", false);
                } else if(et_sofrmdate.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Select Supply Order Validity - From Date", false);
                } else if(et_sotodate.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Select Supply Order Validity - To Date", false);
                } else {
                    // Reached only when every check above has passed.
                    SupplierReg_JsonArrayResponse();
                }
            }
        });

    }

    /**
     * Binds every view the form uses; it must run before onCreate sets any listener, since those
     * calls use these fields.
     */
    private void findViewByIds() {
        et_suppliername= (EditText)findViewById(R.id.et_suppliername);
        et_registrationNumber= (EditText)findViewById(R.id.et_registrationNumber);
        et_respaadhaarnumber= (EditText)findViewById(R.id.et_respaadhaarnumber);
        et_street= (EditText)findViewById(R.id.et_street);
        et_pincode= (EditText)findViewById(R.id.et_pincode);
        et_ordernumber= (EditText)findViewById(R.id.et_ordernumber);
        et_sofrmdate= (EditText)findViewById(R.id.et_sofrmdate);
        et_sotodate= (EditText)findViewById(R.id.et_sotodate);
        sp_state= (Spinner)findViewById(R.id.sp_state);
        sp_district= (Spinner)findViewById(R.id.sp_district);
        sp_tehsil= (Spinner)findViewById(R.id.sp_tehsil);
        sp_village= (Spinner)findViewById(R.id.sp_village);

        btn_submit= (AppCompatButton)findViewById(R.id.btn_submit);
    }

    /**
     * Loads a master list into the spinner. The code and name lists start again from the
     * "Select" / "0" placeholder when the reply arrives, and the spinner gets a new adapter.
     */
    private void GetMasterList_JsonArrayResponse(String method, String key, String value, final String codeKey, final String nameKey,
                                                 final ArrayList<String> arr_code, final ArrayList<String> arr_name, final Spinner spinner) {
        // The shared dialog opens per request, and the first reply or error to arrive closes it.
        showpDialog();
        String url_main = Utils.urlmain + method;

        JSONArray jsonArray = new JSONArray();
        JSONObject job = new JSONObject();
        try {
            // A null key sends an empty filter object; otherwise the parent's code goes under the
            // given key, such as {"statecode": picked code}.
            if (key != null) {
                job.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonArray.put(job);

        if (Utils.showLogs == 0) {
            Log.e("REQ_MASTER_URL--->", url_main);
            Log.e("REQ_MASTER_PARAMS--->", jsonArray.toString());
        }

        JsonArrayRequest arrreq = new JsonArrayRequest(Request.Method.POST, url_main, jsonArray, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                if (Utils.showLogs == 0) {
                    Log.e("Rep_Master====>", response.toString());
                }
                // The lists are cleared only when a reply arrives, and the placeholder goes back
                // in at index 0 so spinner positions still line up with codes. Example: a reply of
                // two districts gives codes ["0", c1, c2] and names ["Select", n1, n2].
                arr_code.clear();
                arr_code.add("0");
                arr_name.clear();
                arr_name.add("Select");
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = (JSONObject) response.get(i);
                        arr_code.add(object.getString(codeKey));
                        arr_name.add(object.getString(nameKey));
                    }
                } catch (JSONException e) {
                    // An element missing either key stops the loop; entries parsed before it stay,
                    // and the spinner still gets that partial list.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
                // ArrayAdapter wraps arr_name itself rather than a copy, so the shown rows and the
                // code list stay matched by index.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(SupplierRegistration_Activity.this, R.layout.custom_spinner_item_, arr_name);
                adapter.setDropDownViewResource(R.layout.spinner_text);
                spinner.setAdapter(adapter);
                hidepDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the lists and the spinner keep their previous contents; only a toast is
                // shown.
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(arrreq);
    }

    /**
     * Sends the checked fields with the location and the WiFi address as a single-object JSON
     * array; the last reply element's message decides the alert.
     */
    private void SupplierReg_JsonArrayResponse() {
        showpDialog();
        String url_main = Utils.urlmain + Utils.SupplierReg;
        if (Utils.showLogs == 0) {
            Log.e("URL_MAIN==>", url_main);
        }
        JSONArray jarr = new JSONArray();
        JSONObject job = new JSONObject();
        try {
            job.put("suppliername", et_suppliername.getText().toString());
            job.put("registrationno", et_registrationNumber.getText().toString());
            // The untrimmed Aadhaar text captured at submit; the field is not read again here.
            job.put("aadharno", str_et_respaadhaarnumber);
            job.put("statecode", selected_sp_state_code);
            job.put("distcode", selected_sp_district_code);
            job.put("mandalcode", selected_sp_tehsil_code);
            job.put("villagecode", selected_sp_village_code);
            job.put("street", et_street.getText().toString());
            job.put("pincode", et_pincode.getText().toString());
            job.put("ordernumber", et_ordernumber.getText().toString());
            job.put("sofromdate", et_sofrmdate.getText().toString());
            job.put("sotodate", et_sotodate.getText().toString());
            // Coordinates are sent as string forms of the doubles read in onCreate.
            job.put("lat", String.valueOf(latitude));
            job.put("lng", String.valueOf(longitude));
            job.put("ipaddress", ip);
        } catch (Exception e) {
            // A failed put is only printed; the object is still sent with whichever keys were
            // added before it.
            e.printStackTrace();
        }
        jarr.put(job);

        if (Utils.showLogs == 0) {
            Log.e("Req_SupplierReg--->", jarr.toString());
        }
        JsonArrayRequest arrreq = new JsonArrayRequest(Request.Method.POST, url_main, jarr, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // An empty reply leaves message as "" and ends in the last branch with an empty
                // alert; an element without a message key goes to the catch.
                String message = "";
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = (JSONObject) response.get(i);
                        message = object.getString("message");
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(SupplierRegistration_Activity.this);
                    if (message.equalsIgnoreCase("success")) {
                        builder.setTitle(message);
                        builder.setMessage("Supplier Details Has Been Added Successfully").setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Success leaves through onBackPressed, which leads to the
                                        // services menu.
                                        onBackPressed();
                                    }
                                });
                    } else if (message.equalsIgnoreCase("failure")) {
                        builder.setTitle("Alert");
                        builder.setMessage("Details Are Not Inserted...Please Try again").setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Failure starts a new instance of this screen and
                                        // finishes the current one, so the form opens empty and
                                        // the state list reloads.
                                        Intent intent = new Intent(SupplierRegistration_Activity.this,
                                                SupplierRegistration_Activity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                    } else {
                        builder.setTitle("Alert");
                        builder.setIcon(R.drawable.ic_cancel).setMessage(message).setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        onBackPressed();
                                    }
                                });
                    }
                    // One builder serves all three branches and is shown once a branch has set it
                    // up.
                    builder.create().show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SupplierRegistration_Activity.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Runs after the try in both outcomes, so the dialog closes whether or not the
                // reply parsed.
                hidepDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only show a toast; the filled form stays for another
                // submit.
                VolleyLog.d("Error: " + error.getMessage());
                Toast.makeText(SupplierRegistration_Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });

        AppController.getInstance().addToRequestQueue(arrreq);
    }

    /**
     * Shared by every request; the isShowing check keeps overlapping loads from stacking dialogs.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * With two loads in flight, the first reply dismisses the one dialog for both.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Back always leads to AnganwadiServicesMenu_Activity; CLEAR_TOP removes the activities above
     * it if it is already in the task, and this screen finishes.
     */
    public void onBackPressed() {
        {
            Intent intent = new Intent(SupplierRegistration_Activity.this, AnganwadiServicesMenu_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
