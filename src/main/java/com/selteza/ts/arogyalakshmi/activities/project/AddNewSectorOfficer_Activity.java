/*
 * Lets a user register a new sector officer: it loads the selectable sectors from the server into
 * a spinner, checks a name, email and mobile number form, and posts the details together with
 * stored session codes, the device id and the current coordinates. onCreate wires everything, and
 * it requests the sector list only when a network is available. A successful fetch fills two
 * parallel lists, and the spinner listener reads them to set the chosen sector code. The submit
 * button reaches the insert request only after every check passes, and the server's message picks
 * which dialog is shown and which screen follows. Both requests share one progress dialog.
 */
package com.selteza.ts.arogyalakshmi.activities.project;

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

public class AddNewSectorOfficer_Activity extends AppCompatActivity {

    private static final String TAG = AddNewSectorOfficer_Activity.class.getSimpleName();

    Spinner sp_sector;
    EditText et_fullname,et_emailid,et_mobilenumber;
    AppCompatButton btn_submit;

    String android_id;

    private ProgressDialog pDialog;

    /**
     * These are parallel lists. Index i of the names list is the label shown at spinner position
     * i, and index i of the codes list is the sector code sent for it. Index 0 always holds the
     * placeholder pair "Select" / "0".
     */
    ArrayList<String> arr_sector_name;
    ArrayList<String> arr_sector_code;
    ArrayAdapter<String> adap_sp_sector;
    /**
     * Only the code gets an initial value of "0". The name stays null until a real sector is
     * chosen, and it is not part of the insert request.
     */
    String selected_sp_sector_name,selected_sp_sector_code = "0";

    /**
     * Read once in onCreate. When the location cannot be obtained, both stay at the default 0.0,
     * which the insert request sends as the text "0.0".
     */
    double longitude;
    double latitude;
    LocationTrack locationTrack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_sector_officer_);

        findViewByIds();

        // A device-scoped identifier, sent in the insert request under the "ipaddress" key.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        locationTrack = new LocationTrack(AddNewSectorOfficer_Activity.this);
        // The coordinates are assigned only here, so a location fix that becomes available after
        // the settings alert is not picked up by this instance of the screen.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        // Created before the network check because both server calls and their callbacks show and
        // hide this dialog. Because it is not cancelable, it blocks the screen until a callback
        // hides it.
        pDialog = new ProgressDialog(this);

        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // Without a connection the sector list is never requested, so the spinner gets no adapter
        // and the user can only leave through the dialog below.
        if (Utils.isNetworkAvaliable(AddNewSectorOfficer_Activity.this)) {

            Utils.callHideKeyBoard(AddNewSectorOfficer_Activity.this);
            //Call Sector Spinner Details
            GetSectorList_JsonArrayResponse();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(AddNewSectorOfficer_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel);
            //Setting message manually and performing action on button click
            builder.setCancelable(false)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int id) {

                            dialog.cancel();

                            Intent i = new Intent(AddNewSectorOfficer_Activity.this, Login_Activity.class);
                            startActivity(i);
                            finish();
                        }
                    });

            //Creating dialog box
            AlertDialog alert = builder.create();
            alert.show();
        }

        // Registered right after the fetch is queued but before any data arrives. The lists it
        // indexes are filled in the response callback, and the spinner only reports selections
        // once addSectorSpinner gives it an adapter.
        sp_sector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id){

                // Position 0 is the placeholder row. Example: after a response with one sector,
                // code "S1" and name "North", the codes list is ["0","S1"], so selecting position
                // 1 stores "S1" and "North".
                if (position == 0){
                    selected_sp_sector_code = "0";
                }else {
                    selected_sp_sector_code = arr_sector_code.get(position);
                    selected_sp_sector_name = sp_sector.getSelectedItem().toString();
                }

            }
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Checks run in a fixed order and stop at the first failure: sector first, then empty
        // name, empty email and empty mobile, then mobile format, and finally email format. Only
        // the three emptiness checks move focus to the offending field.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (selected_sp_sector_code == "0") {
                    Utils.showAlertDialog(AddNewSectorOfficer_Activity.this, "Alert",
                            "Please Select District", false);
                } else{
                    //Full name check
                    if (et_fullname.getText().length() == 0 ) {
                        Utils.showAlertDialog(AddNewSectorOfficer_Activity.this, "Alert",
                                "Please Enter Sector Officer Full Name", false);
                        et_fullname.requestFocus();
                    } else if (et_emailid.getText().length() == 0 ) {
                        Utils.showAlertDialog(AddNewSectorOfficer_Activity.this, "Alert",
                                "Please Enter Sector Officer Email Id", false);
                        et_emailid.requestFocus();
                    } else if (et_mobilenumber.getText().length() == 0 ) {
                        Utils.showAlertDialog(AddNewSectorOfficer_Activity.this, "Alert",
                                "Please Enter Sector Officer Mobile Number", false);
                        et_mobilenumber.requestFocus();
                    } else if (!Utils.checkmobileformat(AddNewSectorOfficer_Activity.this, et_mobilenumber.getText().toString())) {
                        Utils.showAlertDialog(AddNewSectorOfficer_Activity.this, "Alert",
                                "Please Enter Valid  Mobile Number", false);
                    } else if (!Utils.checkemailformat(AddNewSectorOfficer_Activity.this, et_emailid.getText().toString())) {
                        Utils.showAlertDialog(AddNewSectorOfficer_Activity.this, "Alert",
                                "Please Enter Valid Email Id", false);
                    }
                    else {
                        // Reached only when every check passes. The request reads the field values
                        // at this moment.
                        InsertSectorOfficerDetails_JsonArrayResponse();
                    }
                }
            }
        });



    }

    private void findViewByIds() {
        sp_sector = (Spinner)findViewById(R.id.sp_sector);
        et_fullname = (EditText)findViewById(R.id.et_fullname);
        et_emailid = (EditText)findViewById(R.id.et_emailid);
        et_mobilenumber= (EditText)findViewById(R.id.et_mobilenumber);
        btn_submit = (AppCompatButton)findViewById(R.id.btn_submit);

    }

    /**
     * Rebuilds both lists from scratch with the placeholder pair first, so a repeated call does
     * not keep sectors from an earlier response.
     */
    private void GetSectorList_JsonArrayResponse() {
        arr_sector_name = new ArrayList<String>();
        arr_sector_name.add("Select");
        arr_sector_code = new ArrayList<String>();
        arr_sector_code.add("0");

        showpDialog();
        String url_main = Utils.urlmain + Utils.GetSector_Mst;
        JsonArrayRequest arrreq = null;

        // The request body is a JSON array holding one object, and that object carries only the
        // stored project code.
        JSONArray jarr = new JSONArray();
        JSONObject job = new JSONObject();
        try {
            job.put("projectcode", Utils.getProjectCode(AddNewSectorOfficer_Activity.this));
        } catch (Exception e ){
            e.printStackTrace();
        }
        jarr.put(job);

        // Logging happens only when Utils.showLogs equals 0.
        if (Utils.showLogs == 0) {
            Log.e("REQ_STATE_URL--->", url_main);
            Log.e("REQ_STATE_PARAMS--->", jarr.toString());
        }

        // Volley delivers both callbacks on the main thread, which is why they can touch the
        // lists, the spinner and the dialog directly.
        arrreq = new JsonArrayRequest(Request.Method.POST, url_main, jarr, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                if (Utils.showLogs == 0) {
                    Log.e("Rep_FormName====>", response.toString());
                }
                try {
                    // Every element needs both "sectorcode" and "sectorname". A missing key throws
                    // JSONException, which skips addSectorSpinner, so the spinner keeps no
                    // adapter.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = (JSONObject) response.get(i);
                        String sectorcode = object.getString("sectorcode");
                        String sectorname = object.getString("sectorname");

                        arr_sector_code.add(sectorcode);
                        arr_sector_name.add(sectorname);

                    }
                    // The placeholder alone makes the size at least 1, so an empty response still
                    // sets an adapter that shows just "Select".
                    if (arr_sector_name.size() > 0){
                        addSectorSpinner();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
                // Runs after both a good parse and a parse failure, so the non-cancelable dialog
                // is released on every response.
                hidepDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                // The error path also hides the dialog; in that case the spinner keeps no adapter.
                hidepDialog();
            }
        });
        // The request runs asynchronously on the shared queue, so this method returns before any
        // sector arrives.
        AppController.getInstance().addToRequestQueue(arrreq);
    }

    private void addSectorSpinner() {
        // The adapter is backed by the names list itself, so its positions line up with the codes
        // list read by the selection listener.
        adap_sp_sector = new ArrayAdapter<String>(AddNewSectorOfficer_Activity.this, R.layout.custom_spinner_item_, arr_sector_name);
        adap_sp_sector.setDropDownViewResource(R.layout.spinner_text);
        sp_sector.setAdapter(adap_sp_sector);
    }

    /**
     * Builds a one-object array from the form fields, the chosen sector code, the captured
     * coordinates, the device id and values Utils supplies for the current session, then posts it.
     */
    private void InsertSectorOfficerDetails_JsonArrayResponse() {
        showpDialog();
        String url_main = Utils.urlmain + Utils.InsertUserCheck;
        JsonArrayRequest arrreq = null;
        if (Utils.showLogs == 0) {
            Log.e("URL_MAIN==>", url_main);
        }
        JSONArray jarr = new JSONArray();
        JSONObject job = new JSONObject();
        try {
            job.put("name", et_fullname.getText().toString());
            job.put("mobileno", et_mobilenumber.getText().toString());
            job.put("emailid", et_emailid.getText().toString());
            job.put("role", Utils.getRoleID(AddNewSectorOfficer_Activity.this));
            job.put("statecode", Utils.getStateCode(AddNewSectorOfficer_Activity.this));
            job.put("distcode", Utils.getDistCode(AddNewSectorOfficer_Activity.this));
            job.put("projectcode", Utils.getProjectCode(AddNewSectorOfficer_Activity.this));
            job.put("sectorcode", selected_sp_sector_code);
            job.put("awccode", Utils.getAwcID(AddNewSectorOfficer_Activity.this));
            job.put("lat", String.valueOf(latitude));
            job.put("lng", String.valueOf(longitude));
            job.put("created_by", Utils.getUserName(AddNewSectorOfficer_Activity.this));
            job.put("ipaddress", android_id);

        } catch (Exception e) {
            // A failing put leaves that key and every later key out of the object, and the object
            // is still sent.
            e.printStackTrace();
        }
        jarr.put(job);
        if (Utils.showLogs == 0) {
            Log.e("Req_GeneralInfo--->", jarr.toString());
        }
        arrreq = new JsonArrayRequest(Request.Method.POST, url_main, jarr, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                // Unlike the other logs, this one is not gated by Utils.showLogs.
                Log.e("Insert_GeneralInfo===>", response.toString());
                String message = "";
                try {
                    String resp = "";
                    // Each iteration overwrites message, so the branch below is chosen by the last
                    // element's "message"; resp collects all of them only for the log. An empty
                    // array leaves message as "", which falls to the final branch with an empty
                    // dialog text.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = (JSONObject) response.get(i);
                        message = object.getString("message");
                        resp = resp + "Message: " + message + "\n\n";
                    }

                    // Matching ignores case. Every outcome except "failure" ends with Ok opening
                    // the sector officer list and closing this screen.
                    if (message.equalsIgnoreCase("success")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewSectorOfficer_Activity.this);
                        builder.setTitle("Alert");
                        builder.setMessage("Sector Officer Details Has Been Added Successfully").setCancelable(false)
                                .setIcon(R.drawable.ic_check)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int id) {
                                        Intent in = new Intent(AddNewSectorOfficer_Activity.this, ListofSectorOfficer_Activity.class);
                                        startActivity(in);
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();

                    } else if (message.equalsIgnoreCase("failure")) {
                        // A "failure" reply starts this same activity again and finishes the
                        // current one, so the form comes back empty and the sector list is
                        // requested again.
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewSectorOfficer_Activity.this);
                        builder.setTitle("Alert");
                        builder.setIcon(R.drawable.ic_cancel).setMessage("Details Are Not Inserted...Please Try again").setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int id) {
                                        Intent in = new Intent(AddNewSectorOfficer_Activity.this, AddNewSectorOfficer_Activity.class);
                                        startActivity(in);
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }else if (message.equalsIgnoreCase("Email ID Already Exists")) {
                        // The duplicate email case and the duplicate mobile case show the server
                        // text itself and then go to the list, the same as the default branch.
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewSectorOfficer_Activity.this);
                        builder.setTitle("Alert");
                        builder.setIcon(R.drawable.ic_cancel).setMessage(message).setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int id) {
                                        Intent in = new Intent(AddNewSectorOfficer_Activity.this, ListofSectorOfficer_Activity.class);
                                        startActivity(in);
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }else if (message.equalsIgnoreCase("Mobile Number Already Exists")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewSectorOfficer_Activity.this);
                        builder.setTitle("Alert");
                        builder.setIcon(R.drawable.ic_cancel).setMessage(message).setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int id) {
                                        Intent in = new Intent(AddNewSectorOfficer_Activity.this, ListofSectorOfficer_Activity.class);
                                        startActivity(in);
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }else {
                        // Any other message, including an unknown or empty one, is shown as the
                        // server sent it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewSectorOfficer_Activity.this);
                        builder.setTitle("Alert");
                        builder.setIcon(R.drawable.ic_cancel).setMessage(message).setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int id) {
                                        Intent in = new Intent(AddNewSectorOfficer_Activity.this, ListofSectorOfficer_Activity.class);
                                        startActivity(in);
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                    if (Utils.showLogs == 0) {
                        Log.e("Response>>>>>>", resp);
                    }
                } catch (Exception e) {
                    // Catches a failed cast when an element is not a JSONObject, as well as a
                    // missing "message" key. No result dialog appears then, only a toast.
                    e.printStackTrace();
                    Toast.makeText(AddNewSectorOfficer_Activity.this,
                            "Error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
                // Hidden after the result dialog is shown, so the result stays on screen while the
                // progress dialog goes away.
                hidepDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: " + error.getMessage());
                // On a network or HTTP error the form stays filled in, so the user can submit
                // again.
                Toast.makeText(AddNewSectorOfficer_Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(arrreq);
    }

    @Override
    public void onBackPressed() {
        // Back always returns to the sector officer list. FLAG_ACTIVITY_CLEAR_TOP reuses an
        // existing list instance in the task and removes the activities above it.
        Intent in = new Intent(AddNewSectorOfficer_Activity.this, ListofSectorOfficer_Activity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }

    /**
     * Guarded so that calls from both requests neither show the dialog twice nor dismiss one that
     * is not showing.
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
