/*
 * Collects a beneficiary's address in two steps: typing a six-character pincode sends a POST
 * lookup that fills the state, district, sub-district and village fields, and the submit button
 * checks four typed fields before POSTing them with the pincode, values read through Utils getters
 * and the Wi-Fi IP. Both requests share one non-cancelable progress dialog. It is shown before a
 * request is queued on AppController's queue and hidden in that request's response or error
 * callback. Without a network, either step shows only a dialog that leads back to Login_Activity.
 * After a submission, as after the back button, the user goes to AnganwadiServicesMenu_Activity,
 * unless the server answers "failure".
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressofBeneficiary_Activity extends AppCompatActivity {
    private static final String TAG = "AddressofBeneficiary_Activity";

    AppCompatButton btn_submit;
    /**
     * edt_state through edt_village are filled by the pincode lookup; edt_locality through
     * edt_doornumber are typed by the user and are the only fields the submit button checks.
     */
    EditText edt_pincode,edt_state,edt_district,edt_subdistrict,edt_village,edt_locality,edt_roadstreet,edt_buildingnamenumber,edt_doornumber;
    /**
     * These are fields rather than locals so the lookup callback can write them; they keep the
     * previous lookup's values until the next reply overwrites them.
     */
    String str_message,str_state,str_district,str_subdistrict,str_village;
    LinearLayout linear_benfaddress;
    /**
     * Shared by both requests and created in onCreate, before either request can be started.
     */
    private ProgressDialog pDialog;
    LocationTrack locationTrack;
    double longitude;
    double latitude;
    String android_id,ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressof_beneficiary);

        findViewByIds();

        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // Read once when the screen is created and sent as ipaddress with every submission; it is
        // not read again if the network changes while the screen is open.
        ip = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());

        //Get Lat-logs
        locationTrack = new LocationTrack(this);
        // Coordinates are read once at creation; when no location is available the settings alert
        // is shown and both fields keep their default of 0.0.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        edt_pincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters reveals the address section, hides the keyboard and looks
                // the pincode's places up; fewer hides it again. A length above six leaves the
                // visibility as it was.
                if (s.toString().length() == 6) {
                    linear_benfaddress.setVisibility(View.VISIBLE);
                    Utils.callHideKeyBoard(AddressofBeneficiary_Activity.this);
                    // This runs on every change that leaves six characters, so editing one digit
                    // of a complete pincode (six, then five, then six again) sends a fresh lookup.
                    GetPrepopulatevaluefrompincode_jsonarrayresponse();
                } else if(s.toString().length() < 6){
                    linear_benfaddress.setVisibility(View.GONE);
                }
            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first empty field, so only one
                // alert shows at a time. A length check counts spaces, so a field holding only
                // spaces passes; the pincode and the looked-up fields are not checked here.
                if(edt_locality.getText().length() == 0){
                    Utils.showAlertDialogFailure(AddressofBeneficiary_Activity.this,"Alert","Please Enter Locality", false);
                }else if(edt_roadstreet.getText().length() == 0){
                    Utils.showAlertDialogFailure(AddressofBeneficiary_Activity.this,"Alert","Please Enter Road/Street Name", false);
                }else if(edt_buildingnamenumber.getText().length() == 0){
                    Utils.showAlertDialogFailure(AddressofBeneficiary_Activity.this,"Alert","Please Enter Building Name/Number", false);
                }else if(edt_doornumber.getText().length() == 0){
                    Utils.showAlertDialogFailure(AddressofBeneficiary_Activity.this,"Alert","Please Enter Door Number", false);
                }else{
                    InsertAddressofBenf_JsonArray();
                }
            }
        });

    }

    /**
     * Must run right after setContentView and before onCreate attaches the listeners, since those
     * listeners use these references; the address section starts hidden until the pincode reaches
     * six characters.
     */
    private void findViewByIds() {
        edt_pincode = (EditText) findViewById(R.id.edt_pincode);
        edt_state = (EditText) findViewById(R.id.edt_state);
        edt_district = (EditText) findViewById(R.id.edt_district);
        edt_subdistrict = (EditText) findViewById(R.id.edt_subdistrict);
        edt_village = (EditText) findViewById(R.id.edt_village);

        edt_locality = (EditText) findViewById(R.id.edt_locality);
        edt_roadstreet = (EditText) findViewById(R.id.edt_roadstreet);
        edt_buildingnamenumber = (EditText) findViewById(R.id.edt_buildingnamenumber);
        edt_doornumber = (EditText) findViewById(R.id.edt_doornumber);

        linear_benfaddress = (LinearLayout) findViewById(R.id.linear_benfaddress);
        linear_benfaddress.setVisibility(View.GONE);

        btn_submit = (AppCompatButton) findViewById(R.id.btn_submit);
    }


    /**
     * Sends the pincode as a one-element array, [{"pincode":"<text>"}], by POST to Utils.urlmain +
     * Utils.GetSearchdtls, which answers the pincode's statename, distname, mandalname (the
     * sub-district) and villagename. The progress dialog stays up until a response or an error
     * comes back.
     */
    private void GetPrepopulatevaluefrompincode_jsonarrayresponse() {

        // The progress dialog is shown only inside this branch, so the no-network path never
        // leaves a spinner up.
        if (Utils.isNetworkAvaliable(AddressofBeneficiary_Activity.this)) { // Checking Network Connection
            showpDialog();

            String pincode_url = Utils.urlmain + Utils.GetSearchdtls;

            JSONArray pincode_json_array = new JSONArray();

            JSONObject pincode_obj = new JSONObject();
            try {
                // If put throws, the error is only printed and the array is still sent, holding an
                // empty object.
                pincode_obj.put("pincode", edt_pincode.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            pincode_json_array.put(pincode_obj);

            // Request and response are logged only when Utils.showLogs is 0.
            if (Utils.showLogs == 0) {
                Log.e("Mom_Url---->>", pincode_url);
                Log.e("Mom_List---->>", pincode_json_array.toString());
            }


            // Volley runs both listeners on the main thread, so they can update the views and show
            // dialogs directly.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, pincode_url, pincode_json_array,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            if (Utils.showLogs == 0) {
                                Log.e("RespJsonList---->>", response.toString());
                            }

                            // An empty reply skips the loop. On the first lookup str_message is
                            // then still null, so the comparison below throws and the catch shows
                            // the server alert; on a later lookup the previous reply's values are
                            // reused.
                            try {
                                // Parsing json
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject object = (JSONObject) response.get(i);
                                    str_state = object.getString("statename");
                                    str_district = object.getString("distname");
                                    str_subdistrict = object.getString("mandalname");
                                    str_village = object.getString("villagename");
                                    str_message = object.getString("message");

                                }

                                // "success" fills the state, district, sub-district and village,
                                // "failure" means no record exists for the pincode, and any other
                                // value is reported as the server being unavailable.
                                if(str_message.equalsIgnoreCase("success")){
                                    edt_state.setText(str_state);
                                    edt_district.setText(str_district);
                                    edt_subdistrict.setText(str_subdistrict);
                                    edt_village.setText(str_village);
                                }else if(str_message.equalsIgnoreCase("failure")){

                                    Utils.showAlertDialogFailure(AddressofBeneficiary_Activity.this,"Alert","No Records Found", false);
                                }else{
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AddressofBeneficiary_Activity.this);
                                    builder.setIcon(R.drawable.ic_cancel)
                                            .setTitle("Alert")
                                            .setMessage("Server is updating,please try again...")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utils.showLogs == 0) { Log.e("RESP_CATCH-->>", e.toString() ); }

                                AlertDialog.Builder builder = new AlertDialog.Builder(AddressofBeneficiary_Activity.this);
                                builder.setIcon(R.drawable.ic_cancel)
                                        .setTitle("Alert")
                                        .setMessage("Server is updating,please try again...")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();

                            }

                            // Placed after the try/catch so the dialog is dismissed on every
                            // response path, including the parse-error one.
                            hidepDialog();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    }
                    // Error responses, such as timeouts or HTTP error statuses, leave the pincode
                    // field as typed, so the user can change it to six characters again to retry.
                    Utils.showAlertDialog(AddressofBeneficiary_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();
                }
            });

            AppController.getInstance().addToRequestQueue(jsonArrayRequest);

        } else {
            // With no network, OK opens Login_Activity and finishes this screen, so everything
            // entered here is lost.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            String networkStatus = "Please make sure you are connected to the internet and restart app";
            builder.setMessage(networkStatus)
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }


    /**
     * Sends one object holding the pincode, the four typed fields, seven values from Utils getters
     * and the ip field as a one-element array to Utils.urlmain + Utils.AddressInsert. The state,
     * district, sub-district and village texts are not part of this request.
     */
    private void InsertAddressofBenf_JsonArray() {
        if (Utils.isNetworkAvaliable(AddressofBeneficiary_Activity.this)) {
            showpDialog();
            String url = Utils.urlmain + Utils.AddressInsert;

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pincode", edt_pincode.getText().toString());
                jsonObject.put("locality", edt_locality.getText().toString());
                jsonObject.put("street", edt_roadstreet.getText().toString());
                jsonObject.put("building", edt_buildingnamenumber.getText().toString());
                jsonObject.put("doorno", edt_doornumber.getText().toString());
                // Each Utils getter is passed this activity as its context.
                jsonObject.put("statecode", Utils.getStateCode(AddressofBeneficiary_Activity.this));
                jsonObject.put("distcode", Utils.getDistCode(AddressofBeneficiary_Activity.this));
                jsonObject.put("projectcode", Utils.getProjectCode(AddressofBeneficiary_Activity.this));
                jsonObject.put("sectorcode", Utils.getSectorCode(AddressofBeneficiary_Activity.this));
                jsonObject.put("awcid", Utils.getAwcID(AddressofBeneficiary_Activity.this));
                jsonObject.put("roleid", Utils.getRoleID(AddressofBeneficiary_Activity.this));
                jsonObject.put("created_by", Utils.getUserName(AddressofBeneficiary_Activity.this));
                jsonObject.put("ipaddress", ip);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);

            if (Utils.showLogs == 0) {
                Log.e("URL_Address==>", url);
                Log.e("Req_Address--->", jsonArray.toString());
            }

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, jsonArray,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // Starts empty, so an empty reply leaves "", which matches neither
                            // branch below: the alert is titled "Alert" with an empty message, and
                            // OK then goes to the menu.
                            String message = "";
                            try {
                                // The last element's message decides the alert.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject object = (JSONObject) response.get(i);
                                    message = object.getString("message");
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(AddressofBeneficiary_Activity.this);
                                if (message.equalsIgnoreCase("success")) {
                                    builder.setTitle(message).setIcon(R.drawable.ic_check).setMessage("Address Has Been Added Successfully");
                                } else if (message.equalsIgnoreCase("failure")) {
                                    builder.setTitle(message).setIcon(R.drawable.ic_cancel).setMessage("Details Are Not Inserted...Please Try again");
                                } else {
                                    builder.setTitle("Alert").setIcon(R.drawable.ic_cancel).setMessage(message);
                                }
                                // Computed once and final so the click listener can capture it.
                                final boolean failure = message.equalsIgnoreCase("failure");
                                builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Failure gives a blank form for another attempt; any other
                                        // answer returns to the services menu.
                                        Intent intent = new Intent(AddressofBeneficiary_Activity.this,
                                                failure ? AddressofBeneficiary_Activity.class : AnganwadiServicesMenu_Activity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(AddressofBeneficiary_Activity.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                            }
                            hidepDialog();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Error: " + error.getMessage());
                    }
                    // The form is kept as typed, so the user can press submit again.
                    Toast.makeText(AddressofBeneficiary_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    hidepDialog();
                }
            });

            AppController.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(AddressofBeneficiary_Activity.this, AnganwadiServicesMenu_Activity.class);
        // If the menu already exists in this task, CLEAR_TOP closes the activities above it;
        // finish then removes this screen from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Both requests call this, and the check avoids calling show on a dialog that is already
     * visible.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The check makes it harmless to call this on a dialog that is not showing.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
