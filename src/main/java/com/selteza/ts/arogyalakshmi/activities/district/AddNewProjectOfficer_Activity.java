/*
 * Lets a district-level user register a new project officer: it loads the district's projects from
 * the server into a spinner, checks the typed name, email and mobile number, and posts them with
 * location and stored user codes. onCreate wires everything, reading the device location once and
 * starting the project fetch only when the network is available. The spinner listener keeps the
 * chosen project code in a field that both the submit handler and the insert request read. The
 * insert response's message picks a dialog whose Ok button either reopens this screen with an
 * empty form or moves to the officer list.
 */
package com.selteza.ts.arogyalakshmi.activities.district;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.selteza.ts.arogyalakshmi.activities.Login_Activity;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form screen for adding a project officer. Network calls are Volley requests queued on
 * AppController, and the shared progress dialog is shown before each request and hidden in both
 * its success and error callbacks.
 */
public class AddNewProjectOfficer_Activity extends AppCompatActivity {

    private static final String TAG = AddNewProjectOfficer_Activity.class.getSimpleName();
    /**
     * Created in onCreate before any request can call showpDialog or hidepDialog, so those helpers
     * rely on onCreate having run. It is non-cancelable, so the user cannot dismiss it while a
     * request is pending.
     */
    private ProgressDialog pDialog;
    AppCompatButton btn_submit;
    /**
     * Parallel lists: index i in arr_project_name and arr_project_code describes the same project.
     * Index 0 holds the "Select" placeholder with code "0", and the spinner relies on this
     * alignment.
     */
    ArrayList<String> arr_project_code, arr_project_name;
    ArrayAdapter<String> adap_sp_projectName;
    Spinner sp_projectName;
    EditText et_fullname, et_emailid, et_mobilenumber;
    LocationTrack locationTrack;
    /**
     * These stay 0.0 when location cannot be read in onCreate, and those zeros are then sent in
     * the insert request.
     */
    double longitude, latitude;
    /**
     * The project code starts at "0", meaning no project is chosen, until the spinner reports a
     * real selection.
     */
    String android_id, selected_sp_projectName_name,
            selected_sp_projectName_code = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_project_officer);
        findViewByIds();
        // The device's ANDROID_ID, which is later sent under the "ipaddress" key of the insert
        // request.
        android_id = Settings.Secure.getString(getApplicationContext().
                getContentResolver(), Settings.Secure.ANDROID_ID);
        locationTrack = new LocationTrack(AddNewProjectOfficer_Activity.this);
        // Coordinates are read only here, once per activity creation. If location is not
        // available, the settings alert is shown and latitude and longitude keep their defaults.
        if ((locationTrack.canGetLocation())) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();

        } else {
            locationTrack.showSettingsAlert();
        }

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // Only the online branch loads projects. Offline, the spinner gets no adapter, and the
        // non-cancelable alert sends the user back to Login_Activity and finishes this screen.
        if (Utils.isNetworkAvaliable(this)) {
            Utils.callHideKeyBoard(AddNewProjectOfficer_Activity.this);
            GetProjectNames_JsonArrayResponse();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel);
            AlertDialog.Builder dialog = builder.setCancelable(false)
                    .setMessage("Please make sure you are connected to the internet and restart app");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    Intent intent = new Intent(AddNewProjectOfficer_Activity.this,
                            Login_Activity.class);
                    startActivity(intent);
                    finish();

                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        // Position 0 is the "Select" placeholder and resets the code to "0". Any other position
        // looks up the code at the same index in arr_project_code; for example, with projects A
        // and B loaded, picking position 2 yields B's code.
        sp_projectName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    selected_sp_projectName_code = "0";
                } else {
                    selected_sp_projectName_name = sp_projectName.getSelectedItem().toString();
                    selected_sp_projectName_code = arr_project_code.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in this order, and only the first failing one shows an alert: project
                // chosen, then name, email and mobile non-empty, then mobile format, then email
                // format. The insert request is sent only when every check passes.
                if (selected_sp_projectName_code == "0") {
                    Utils.showAlertDialog(AddNewProjectOfficer_Activity.this, "Alert", "Please Select Sub District", false);
                } else if (et_fullname.getText().length() == 0) {
                    Utils.showAlertDialog(AddNewProjectOfficer_Activity.this, "Alert", "Please Enter Sub-District Officer Full Name", false);
                    et_fullname.requestFocus();
                } else if (et_emailid.getText().length() == 0) {
                    Utils.showAlertDialog(AddNewProjectOfficer_Activity.this, "Alert", "Please Enter Sub-Distict Officer Email Id", false);
                    et_emailid.requestFocus();
                } else if (et_mobilenumber.getText().length() == 0) {
                    Utils.showAlertDialog(AddNewProjectOfficer_Activity.this, "Alert", "Please Enter Sub-Distict Officer Mobile Number", false);
                    et_mobilenumber.requestFocus();
                } else if (!Utils.checkmobileformat(AddNewProjectOfficer_Activity.this, et_mobilenumber.getText().toString())) {
                    Utils.showAlertDialog(AddNewProjectOfficer_Activity.this, "Alert", "Please Enter Valid  Mobile Number", false);
                } else if (!Utils.checkemailformat(AddNewProjectOfficer_Activity.this, et_emailid.getText().toString())) {
                    Utils.showAlertDialog(AddNewProjectOfficer_Activity.this, "Alert", "Please Enter Valid Email Id", false);
                } else {
                    InsertProjectOfficersList_JsonArrayResponse();
                }

            }
        });

    }


    // find View by Id's
    private void findViewByIds() {
        et_fullname = findViewById(R.id.et_fullname);
        et_emailid = findViewById(R.id.et_emailid);
        et_mobilenumber = findViewById(R.id.et_mobilenumber);
        btn_submit = findViewById(R.id.btn_submit);
        sp_projectName = findViewById(R.id.sp_projectName);

    }

    /**
     * Rebuilds both lists with the placeholder first, then posts a one-element JSON array holding
     * the stored district code. Each returned project's code and name is appended in response
     * order. The call runs asynchronously, so the spinner only shows projects after onResponse
     * completes.
     */
    private void GetProjectNames_JsonArrayResponse() {
        arr_project_name = new ArrayList<>();
        arr_project_name.add("Select");

        arr_project_code = new ArrayList<>();
        arr_project_code.add("0");
        showpDialog();
        JSONArray jarray = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        // A failure to add distcode is only printed; the request is still sent with whatever the
        // object holds.
        try {
            jsonObj.put("distcode", Utils.getDistCode(AddNewProjectOfficer_Activity.this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        jarray.put(jsonObj);
        String URL_MAIN = Utils.urlmain + Utils.GetProject_Mst;
        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST, URL_MAIN,
                jarray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (Utils.showLogs == 0) {
                    Log.e("Rep_FormName====>", response.toString());
                }
                try {
                    // Each element must have string fields "projectcode" and "projectname". A
                    // missing field throws JSONException, which stops the loop and skips the
                    // spinner setup, though entries appended before it stay in the lists.
                    for (int i = 0; i < response.length(); i++) {

                        JSONObject object = (JSONObject) response.get(i);
                        String projectcode = object.getString("projectcode");
                        String projectname = object.getString("projectname");

                        arr_project_code.add(projectcode);
                        arr_project_name.add(projectname);

                    }
                    // The placeholder keeps the size at least 1, so an empty response still
                    // produces a spinner containing just "Select".
                    if (arr_project_name.size() > 0) {
                        addProjectNamesSpinner();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();

                }
                // Reached after both the normal path and the JSON-error path, so the progress
                // dialog is hidden once any response arrives.
                hidepDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                // Volley errors are shown as a short toast of the error message. The lists then
                // hold only the placeholder, and no adapter is set on the spinner.
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonArrayReq);
    }

    /**
     * Binds the name list to the spinner. The adapter is built over arr_project_name, whose index
     * order matches arr_project_code, so a selected position maps straight to a code.
     */
    private void addProjectNamesSpinner() {
        adap_sp_projectName = new ArrayAdapter<String>(this, R.layout.custom_spinner_item_, arr_project_name);
        adap_sp_projectName.setDropDownViewResource(R.layout.spinner_text);
        //Setting the ArrayAdapter data on the Spinner
        sp_projectName.setAdapter(adap_sp_projectName);

    }

    /**
     * Posts the form contents as a one-element JSON array. It combines the typed fields, the
     * selected project code, the coordinates, the ANDROID_ID and codes read through Utils for the
     * logged-in user.
     */
    private void InsertProjectOfficersList_JsonArrayResponse() {

        showpDialog();
        String URL_MAIN = Utils.urlmain + Utils.InsertUserCheck;
        if (Utils.showLogs == 0) {
            Log.e("URL_MAIN==>", URL_MAIN);
        }
        JSONArray jarray = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        // Any exception while filling the object is only printed, and the request is still sent
        // with the fields added up to that point.
        try {
            jsonObj.put("name", et_fullname.getText().toString());
            jsonObj.put("mobileno", et_mobilenumber.getText().toString());
            jsonObj.put("emailid", et_emailid.getText().toString());
            jsonObj.put("role", Utils.getRoleID(AddNewProjectOfficer_Activity.this));
            jsonObj.put("statecode", Utils.getStateCode(AddNewProjectOfficer_Activity.this));
            jsonObj.put("distcode", Utils.getDistCode(AddNewProjectOfficer_Activity.this));
            jsonObj.put("projectcode", selected_sp_projectName_code);
            jsonObj.put("sectorcode", Utils.getSectorCode(AddNewProjectOfficer_Activity.this));
            jsonObj.put("awccode", Utils.getAwcID(AddNewProjectOfficer_Activity.this));
            jsonObj.put("lat", String.valueOf(latitude));
            jsonObj.put("lng", String.valueOf(longitude));
            jsonObj.put("created_by", Utils.getUserName(AddNewProjectOfficer_Activity.this));
            jsonObj.put("ipaddress", android_id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        jarray.put(jsonObj);

        if (Utils.showLogs == 0) {
            Log.e("Req_GeneralInfo--->", jarray.toString());

        }
        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST, URL_MAIN, jarray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("Insert_GeneralInfo===>", response.toString());
                String message = "";
                try {
                    String resposnetocal = "";
                    // Every element's "message" is appended to the log text, but only the last
                    // element's message is kept in message and chooses the dialog below. An empty
                    // response leaves it as "" and falls through to the final branch.
                    for (int i = 0; i < response.length(); i++) {

                        JSONObject object = (JSONObject) response.get(i);

                        message = object.getString("message");
                        resposnetocal += "Message: " + message + "\n\n";

                    }
                    // Matching ignores case. "success" and any unrecognised message lead to
                    // ListofProjectOfficers_Activity, while "failure" and the two duplicate
                    // messages restart this activity with a fresh form. Every dialog is
                    // non-cancelable, so the user must press Ok to leave it.
                    if (message.equalsIgnoreCase("success")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewProjectOfficer_Activity.this);
                        builder.setTitle(message);
                        AlertDialog.Builder dialog = builder.setMessage("Project Officer Details Has Been Added Successfully")
                                .setCancelable(false);
                        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intsucess = new Intent(AddNewProjectOfficer_Activity.this,
                                        ListofProjectOfficers_Activity.class);
                                startActivity(intsucess);
                                finish();
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    } else if (message.equalsIgnoreCase("failure")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewProjectOfficer_Activity.this);
                        builder.setTitle("Alert");
                        AlertDialog.Builder dialog = builder.setMessage("Details Are Not Inserted...Please Try again")
                                .setCancelable(false);
                        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Starting a new instance and finishing this one clears the
                                // entered fields and reloads the project list.
                                Intent intnotinserted = new Intent(AddNewProjectOfficer_Activity.this,
                                        AddNewProjectOfficer_Activity.class);
                                startActivity(intnotinserted);
                                finish();

                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else if (message.equalsIgnoreCase("Email ID Already Exists")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewProjectOfficer_Activity.this);
                        builder.setTitle("Alert");
                        builder.setIcon(R.drawable.ic_cancel).setMessage(message)
                                .setCancelable(false);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(AddNewProjectOfficer_Activity.this,
                                        AddNewProjectOfficer_Activity.class);
                                startActivity(intent);
                                finish();
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();


                    } else if (message.equalsIgnoreCase("Mobile Number Already Exists")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewProjectOfficer_Activity.this);
                        builder.setTitle("Alert");
                        builder.setIcon(R.drawable.ic_cancel).setMessage(message)
                                .setCancelable(false);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(AddNewProjectOfficer_Activity.this,
                                        AddNewProjectOfficer_Activity.class);
                                startActivity(intent);
                                finish();
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewProjectOfficer_Activity.this);
                        builder.setTitle("Alert");
                        AlertDialog.Builder dialog = builder.setMessage(message)
                                .setCancelable(false);
                        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intnotinserted = new Intent(AddNewProjectOfficer_Activity.this,
                                        ListofProjectOfficers_Activity.class);
                                startActivity(intnotinserted);
                                finish();

                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                    if (Utils.showLogs == 0) {
                        Log.e("Response>>>>>>", resposnetocal);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    Toast.makeText(AddNewProjectOfficer_Activity.this, "Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();

                }
                // Runs after a dialog has been shown or after the JSON error toast, so the
                // progress dialog closes in both cases.
                hidepDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: " + error.getMessage());
                Toast.makeText(AddNewProjectOfficer_Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonArrayReq);
    }

    /**
     * Back always goes to the officer list instead of the previous screen. CLEAR_TOP reuses an
     * existing list activity in the task and removes the screens above it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(AddNewProjectOfficer_Activity.this, ListofProjectOfficers_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The isShowing guards make repeated show or hide calls harmless, for example when hidepDialog
     * runs with no dialog open.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
