/*
 * Runs user self-registration. It validates six form fields, then posts the email, user id and
 * mobile number to a user-check service. On a "success" reply it emails the returned OTP and hands
 * a full registration payload to OtpActivity. Codes from the check reply are stored in the
 * *_usrchk fields, and the success dialog's OK handler later reads them, so that handler only
 * works after a completed check. Each request is a Volley JsonArrayRequest wrapping one JSON
 * object, queued on the AppController singleton, with one shared progress dialog shown on send and
 * hidden by its handlers.
 */
package com.selteza.ts.arogyalakshmi.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all registration state in instance fields, so a restart of this activity (used by the
 * failure dialogs) discards any earlier check results and typed input.
 */
public class UserRegistrationForm_Activity extends AppCompatActivity {

    /**
     * Registration inputs; the click handler validates them in a fixed order and reads their text
     * again when each request body is built.
     */
    EditText et_username, et_password, et_confirmpassword, et_name, et_emailid, et_mobilenumber;
    AppCompatButton btn_register;
    /**
     * android_id is set in onCreate; the *_usrchk values stay null until the user-check response
     * fills them, and each later response overwrites them.
     */
    String android_id, sectorcode_usrchk, distcode_usrchk, roleid_usrchk, projectcode_usrchk, statecode_usrchk, message_usrchk;
    /**
     * otp_usrchk is read by both send methods and by the OtpActivity intent, so those must run
     * only after a user-check response has set it.
     */
    String otp_usrchk, awcid_usrchk;
    /**
     * A single dialog shared by every request in this activity; created in onCreate before any
     * request can start.
     */
    private ProgressDialog pDialog;
    LocationTrack locationTrack;
    /**
     * Primitive doubles default to 0.0, so if no fix is read they are sent as the string "0.0" in
     * the registration payload.
     */
    double longitude, latitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citizen_registration_form);

        findViewByIds();
        // This device identifier is later sent under the "ipaddress" key of the registration
        // payload.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        locationTrack = new LocationTrack(UserRegistrationForm_Activity.this);

        // Coordinates are read only once, here; if location is unavailable the settings alert is
        // shown and both values stay 0.0 for this activity instance.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }
        // Must exist before showpDialog or hidepDialog run, since both dereference pDialog without
        // a null check.
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Please wait...");
        // Non-cancelable, so only hidepDialog closes it, either from a response handler or from an
        // error handler.
        pDialog.setCancelable(false);

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The else-if chain stops at the first failing check, so only one alert shows per
                // tap; with username and password both empty, only the username alert appears.
                if (et_username.getText().length() == 0) {
                    Utils.showAlertDialog(UserRegistrationForm_Activity.this, "Alert", "Please Enter User Name", false);
                    et_username.requestFocus();
                } else if (et_password.getText().length() == 0) {
                    Utils.showAlertDialog(UserRegistrationForm_Activity.this, "Alert", "Please Enter Password", false);
                    et_password.requestFocus();
                } else if (et_confirmpassword.getText().length() == 0) {
                    Utils.showAlertDialog(UserRegistrationForm_Activity.this, "Alert", "Please Enter Confirm Password", false);
                    et_confirmpassword.requestFocus();
                } else if (et_name.getText().length() == 0) {
                    Utils.showAlertDialog(UserRegistrationForm_Activity.this, "Alert", "Please Enter Full Name", false);
                    et_name.requestFocus();
                } else if (et_emailid.getText().length() == 0) {
                    Utils.showAlertDialog(UserRegistrationForm_Activity.this, "Alert", "Please Enter Email Id", false);
                    et_emailid.requestFocus();
                } else if (et_mobilenumber.getText().length() == 0) {
                    Utils.showAlertDialog(UserRegistrationForm_Activity.this, "Alert", "Please Enter Mobile Number", false);
                    et_mobilenumber.requestFocus();
                } else if (!Utils.checkmobileformat(UserRegistrationForm_Activity.this, et_mobilenumber.getText().toString())) {
                    Utils.showAlertDialog(UserRegistrationForm_Activity.this, "Alert", "Please Enter Valid Mobile Number", false);

                } else if (!Utils.checkemailformat(UserRegistrationForm_Activity.this, et_emailid.getText().toString())) {
                    Utils.showAlertDialog(UserRegistrationForm_Activity.this, "Alert", "Please Enter Valid Email Id", false);
                } else if (!et_password.getText().toString().equals(et_confirmpassword.getText().toString())) {
                    Utils.showAlertDialog(UserRegistrationForm_Activity.this, "Alert", "Password and Confirm Password are not matching", false);
                } else {

                    // No request is sent without connectivity; the keyboard is hidden first so the
                    // progress dialog is not covered.
                    if (Utils.isNetworkAvaliable(UserRegistrationForm_Activity.this)) {

                        Utils.callHideKeyBoard(UserRegistrationForm_Activity.this);
                        UserCheck_JsonArrayResponse();

                    } else {
                        // Non-cancelable, so the user must press OK, which leaves the form for
                        // Login_Activity and finishes this activity.
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(UserRegistrationForm_Activity.this);
                        alertbox.setTitle("Alert");
                        alertbox.setIcon(R.drawable.ic_cancel);
                        alertbox.setCancelable(false)
                                .setMessage(("Please make sure you are connected to the internet and restart app"))
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();

                                        Intent intent = new Intent(UserRegistrationForm_Activity.this, Login_Activity.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                        alertbox.create().show();
                    }

                }
            }
        });


    }


    /**
     * Binds the views that onCreate needs before it attaches the click listener to btn_register.
     */
    private void findViewByIds() {

        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        et_confirmpassword = findViewById(R.id.et_confirmpassword);
        et_name = findViewById(R.id.et_name);
        et_emailid = findViewById(R.id.et_emailid);
        et_mobilenumber = findViewById(R.id.et_mobilenumber);
        btn_register = findViewById(R.id.btn_register);

        // When showLogs is 0 the form is prefilled; username and password come from system
        // properties that default to an empty string, and confirm-password reuses the password
        // property so the match check passes.
        if (Utils.showLogs == 0) {
            et_username.setText(System.getProperty("login_user", ""));
            et_password.setText(System.getProperty("login_password", ""));
            et_confirmpassword.setText(System.getProperty("login_password", ""));
            et_name.setText("Test User");
            et_emailid.setText("test.user@mail.example");
            et_mobilenumber.setText("9876543210");

        }

    }

    /**
     * Sends the user-check request and branches on its "message" field; on success it starts the
     * email OTP request and shows the dialog that leads to OtpActivity.
     */
    private void UserCheck_JsonArrayResponse() {
        // Showing progress dialog before making http request
        showpDialog();
        String url;
        //***********************Method: UserCheck***********************
        url = Utils.urlmain + Utils.UserCheck;

        if (Utils.showLogs == 0) {
            Log.e("REG_URL==>", url);
        }

        // The request body is a JSON array holding one object with the three identifying fields
        // typed in the form.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("emailid", et_emailid.getText().toString());
            jsonObject.put("userid", et_username.getText().toString());
            jsonObject.put("mobileno", et_mobilenumber.getText().toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);

        if (Utils.showLogs == 0) {
            Log.e("Req_usereg--->", jsonArray.toString());
        }


        // POST with a JSON array body and a JSON array response; Volley delivers both listeners on
        // the main thread, so they can touch views and dialogs directly.
        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST,
                url, jsonArray,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The response carries the OTP, so only its size is logged
                        Log.e("Resp_UserReg===>", "items: " + response.length());

                        try {

                            // Parsing the fetched Json String to JSON Object

                            int i;

                            // Each element overwrites the same fields, so the last element wins;
                            // with an empty array they keep earlier values, null on a first
                            // attempt, and equalsIgnoreCase below then throws into the catch at
                            // 291.
                            for (i = 0; i < response.length(); i++) {
                                JSONObject object = (JSONObject) response.get(i);
                                sectorcode_usrchk = object.getString("sectorcode");
                                distcode_usrchk = object.getString("distcode");
                                roleid_usrchk = object.getString("roleid");
                                projectcode_usrchk = object.getString("projectcode");
                                statecode_usrchk = object.getString("statecode");
                                message_usrchk = object.getString("message");
                                otp_usrchk = object.getString("otp");
                                awcid_usrchk = object.getString("awcid");
                            }

                            // Three outcomes, matched case-insensitively: "success" continues to
                            // OTP, "failure" reloads this form, and any other text is shown as-is
                            // before returning to login.
                            if (message_usrchk.equalsIgnoreCase("success")) {
                                // Started before the dialog so the email goes out while the user
                                // reads it; it reads otp_usrchk, which the loop above has just
                                // set.
                                SendEmailOtpToUser_JsonArrayResponse();

                                // custom dialog
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(UserRegistrationForm_Activity.this);
                                alertbox.setTitle("Alert");
                                alertbox.setMessage("Otp Has Been Sent to Your Registered Email Id").setCancelable(false)
                                        .setIcon(R.drawable.ic_check)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // The payload is built when OK is pressed, so it
                                                // uses the form text at that moment and the codes
                                                // from the last check; lat and lng are sent as
                                                // strings and created_by as an empty string.
                                                JSONArray jsonArray = new JSONArray();
                                                JSONObject jsonObject = new JSONObject();
                                                try {

                                                    jsonObject.put("username", et_username.getText().toString());
                                                    jsonObject.put("password", et_password.getText().toString());
                                                    jsonObject.put("fullname", et_name.getText().toString());
                                                    jsonObject.put("role", roleid_usrchk);
                                                    jsonObject.put("state", statecode_usrchk);
                                                    jsonObject.put("email", et_emailid.getText().toString());
                                                    jsonObject.put("mobile", et_mobilenumber.getText().toString());
                                                    jsonObject.put("lat", String.valueOf(latitude));
                                                    jsonObject.put("lng", String.valueOf(longitude));
                                                    jsonObject.put("created_by", "");
                                                    jsonObject.put("ipaddress", android_id);
                                                    jsonObject.put("distcode", distcode_usrchk);
                                                    jsonObject.put("projectcode", projectcode_usrchk);
                                                    jsonObject.put("sectorcode", sectorcode_usrchk);
                                                    jsonObject.put("awcid", awcid_usrchk);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                jsonArray.put(jsonObject);

                                                // OtpActivity receives the serialized payload plus
                                                // each code and the OTP as separate extras; finish
                                                // removes this form from the back stack.
                                                Intent intent = new Intent(UserRegistrationForm_Activity.this, OtpActivity.class);
                                                intent.putExtra("userreg_json", jsonArray.toString());
                                                intent.putExtra("sectorcode", sectorcode_usrchk);
                                                intent.putExtra("distcode", distcode_usrchk);
                                                intent.putExtra("roleid", roleid_usrchk);
                                                intent.putExtra("projectcode", projectcode_usrchk);
                                                intent.putExtra("statecode", statecode_usrchk);
                                                intent.putExtra("awcid", awcid_usrchk);
                                                intent.putExtra("otp", otp_usrchk);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                AlertDialog alert = alertbox.create();
                                alert.show();

                            } else if (message_usrchk.equalsIgnoreCase("failure")) {
                                // Shows the server's own message text; OK starts a fresh instance
                                // of this activity, so typed input is lost unless the debug
                                // prefill applies.
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(UserRegistrationForm_Activity.this);
                                alertbox.setTitle("Alert");
                                alertbox.setMessage(message_usrchk).setCancelable(false)
                                        .setIcon(R.drawable.ic_cancel)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                Intent intent = new Intent(UserRegistrationForm_Activity.this, UserRegistrationForm_Activity.class);
                                                startActivity(intent);
                                                finish();

                                            }
                                        });
                                AlertDialog alert = alertbox.create();
                                alert.show();

                            } else {
                                // Any message other than success or failure is shown verbatim, and
                                // OK returns the user to Login_Activity.
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(UserRegistrationForm_Activity.this);
                                alertbox.setTitle("Alert");
                                alertbox.setMessage(message_usrchk).setCancelable(false)
                                        .setIcon(R.drawable.ic_cancel)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                Intent intent = new Intent(UserRegistrationForm_Activity.this, Login_Activity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                AlertDialog alert = alertbox.create();
                                alert.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (Utils.showLogs == 0) {
                                Log.e("Exception_catch==>", e.toString());
                            }

                            Toast.makeText(UserRegistrationForm_Activity.this,
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                        // Runs on every path of this handler. On the success path the email
                        // request is still pending, because showpDialog at 204 found the dialog
                        // already showing; that request's own hidepDialog call then finds it
                        // hidden and does nothing.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {

            // Network or HTTP failures land here; the toast shows Volley's message and the form is
            // left as it was for another attempt.
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: " + error.getMessage());
                Toast.makeText(UserRegistrationForm_Activity.this,
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayReq);

    }


    /**
     * Posts the mobile number and the current OTP to the SMS endpoint; its response handling
     * matches the email method below.
     */
    private void SendSMSOtpToUser_JsonArrayResponse() {
        // Showing progress dialog before making http request
        showpDialog();
        String url;
        url = Utils.urlmain_sms;

        if (Utils.showLogs == 0) {
            Log.e("URL_SMTP==>", url);
        }

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {

            // The mobile text goes under "mbl" and otp_usrchk under "mes"; if no check has run
            // yet, otp_usrchk is null.
            jsonObject.put("mbl", et_mobilenumber.getText().toString());
            jsonObject.put("mes", otp_usrchk);


        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);

        if (Utils.showLogs == 0) {
            Log.e("Req_GeneralInfo--->", jsonArray.toString());
        }


        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST,
                url, jsonArray,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Insert_GeneralInfo===>", response.toString());


                        try {

                            // Parsing the fetched Json String to JSON Object
                            String msg = "";
                            String msg1 = "";

                            int i;

                            // msg ends as the last element's message, while msg1 collects all of
                            // them; two replies "ok" and "success" give msg "success" and msg1
                            // "Message: ok\n\nMessage: success\n\n".
                            for (i = 0; i < response.length(); i++) {
                                JSONObject object = (JSONObject) response.get(i);
                                msg = object.getString("message");
                                msg1 = msg1 + "Message: " + msg + "\n\n";
                            }

                            // On "success" nothing further happens. With an empty response, msg
                            // stays "", so the else branch shows a dialog with an empty message.
                            if (msg.equalsIgnoreCase("success")) {

                            } else if (msg.equalsIgnoreCase("failure")) {
                                //custom dialog
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(UserRegistrationForm_Activity.this);
                                alertbox.setTitle(msg);
                                // OK on either non-success dialog restarts this activity,
                                // discarding form input and check results.
                                alertbox.setMessage("Details Are Not Inserted...Please Try again").setCancelable(false)

                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                Intent intent = new Intent(UserRegistrationForm_Activity.this, UserRegistrationForm_Activity.class);
                                                startActivity(intent);
                                                finish();

                                            }
                                        });
                                AlertDialog alert = alertbox.create();
                                alert.show();
                            } else {

                                //custom dialog
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(UserRegistrationForm_Activity.this);
                                alertbox.setTitle("Alert");
                                alertbox.setMessage(msg).setCancelable(false)

                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                Intent intent = new Intent(UserRegistrationForm_Activity.this, UserRegistrationForm_Activity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                AlertDialog alert = alertbox.create();
                                alert.show();

                            }

                            // The collected messages are logged only when showLogs is 0.
                            if (Utils.showLogs == 0) {
                                Log.e("Response>>>>>>", msg1);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                            Toast.makeText(UserRegistrationForm_Activity.this,
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: " + error.getMessage());
                Toast.makeText(UserRegistrationForm_Activity.this,
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayReq);

    }

    /**
     * Emails the OTP from the last user check to the typed address; it is called from the
     * user-check success branch, after otp_usrchk is set.
     */
    private void SendEmailOtpToUser_JsonArrayResponse() {
        // Showing progress dialog before making http request
        showpDialog();
        String url;
        url = Utils.urlmain_smtp;

        if (Utils.showLogs == 0) {
            Log.e("URL_SMTP==>", url);
        }

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {

            // toemail comes from the form at send time, the subject is fixed, and the text field
            // carries only the OTP value.
            jsonObject.put("toemail", et_emailid.getText().toString());
            jsonObject.put("subject", "Rest Password - OTP");
            jsonObject.put("text", otp_usrchk);


        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);

        if (Utils.showLogs == 0) {
            Log.e("Req_GeneralInfo--->", jsonArray.toString());
        }


        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST,
                url, jsonArray,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Insert_GeneralInfo===>", response.toString());

                        try {

                            // Parsing the fetched Json String to JSON Object
                            String msg = "";
                            String msg1 = "";

                            int i;

                            // Same aggregation as the SMS handler: msg is the last element's
                            // message and msg1 the combined log text.
                            for (i = 0; i < response.length(); i++) {
                                JSONObject object = (JSONObject) response.get(i);
                                msg = object.getString("message");
                                msg1 = msg1 + "Message: " + msg + "\n\n";
                            }

                            // A success reply shows nothing, leaving the OtpActivity dialog opened
                            // by the user-check handler as the user's next step.
                            if (msg.equalsIgnoreCase("success")) {

                            } else if (msg.equalsIgnoreCase("failure")) {
                                //custom dialog
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(UserRegistrationForm_Activity.this);
                                alertbox.setTitle(msg);
                                // A "failure" reply opens its own dialog, which restarts this form
                                // when OK is pressed.
                                alertbox.setMessage("Details Are Not Inserted...Please Try again").setCancelable(false)

                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                Intent intent = new Intent(UserRegistrationForm_Activity.this, UserRegistrationForm_Activity.class);
                                                startActivity(intent);
                                                finish();

                                            }
                                        });
                                AlertDialog alert = alertbox.create();
                                alert.show();
                            } else {

                                //custom dialog
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(UserRegistrationForm_Activity.this);
                                alertbox.setTitle("Alert");
                                alertbox.setMessage(msg).setCancelable(false)

                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                Intent intent = new Intent(UserRegistrationForm_Activity.this, UserRegistrationForm_Activity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                AlertDialog alert = alertbox.create();
                                alert.show();

                            }

                            if (Utils.showLogs == 0) {
                                Log.e("Response>>>>>>", msg1);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                            Toast.makeText(UserRegistrationForm_Activity.this,
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                        // Hides the shared dialog once the email reply has been handled, whether
                        // or not parsing succeeded.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: " + error.getMessage());
                Toast.makeText(UserRegistrationForm_Activity.this,
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayReq);

    }

    /**
     * The isShowing guard makes repeated calls harmless, so nested requests can each call it
     * without stacking dialogs.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded the same way, so a second hide after another handler already dismissed the dialog
     * does nothing.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Back always goes to Login_Activity instead of the previous screen, and this form is
     * finished.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), Login_Activity.class);
        // NEW_TASK is needed because the intent starts from the application context; CLEAR_TOP
        // removes activities above an existing Login_Activity in the task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
