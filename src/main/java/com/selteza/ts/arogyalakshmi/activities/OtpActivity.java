/*
 * Checks a PIN typed by the user against an OTP handed in by the launching screen and, on a match,
 * posts the registration JSON array that screen also handed in. onCreate reads the intent extras
 * and parses the registration payload into jsonArray_send. It also wires two listeners: the PIN
 * listener either calls RegisterUser_JsonArrayResponse or clears the entry, and the forgot-OTP
 * text counts taps toward a lockout alert. The request opens the shared progress dialog, and its
 * reply handler picks an alert from the reply's message. Each alert's button moves to another
 * screen and finishes this one.
 */
package com.selteza.ts.arogyalakshmi.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alimuzaffar.lib.pin.PinEntryEditText;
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

public class OtpActivity extends AppCompatActivity {
    private static final String TAG = OtpActivity.class.getSimpleName();
    private ProgressDialog pDialog;
    TextView enterpintv, errtxt, forgottv;
    PinEntryEditText pinEntry;
    /**
     * The shrd_ values are copied from the launching intent's extras in onCreate; shrd_otpcheck is
     * the value a typed PIN must match, ignoring case.
     */
    String mobileno, recivetype = "Mobile", otp, ecode, android_id, shrd_awcid, shrd_sectorcode,shrd_projectcode,shrd_statecode, shrd_distcode, shrd_roleid, shrd_userreg_json, shrd_otpcheck;
     /**
      * Registration payload parsed from the userreg_json extra; it is posted unchanged as the
      * request body once the PIN matches, and stays null if that extra does not parse.
      */
     JSONArray jsonArray_send;
    LocationTrack locationTrack;
    /**
     * Read once in onCreate; both stay 0.0 when no location is available.
     */
    double longitude, latitude;
    /**
     * Counts taps on the forgot-OTP text; nothing resets it while this screen lives.
     */
    int otpcount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        locationTrack = new LocationTrack(OtpActivity.this);
        // Location is read only once, here; when it is unavailable the settings alert is shown and
        // the coordinates keep their defaults.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        // Progress dialog
        pDialog = new ProgressDialog(OtpActivity.this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot dismiss it while the registration request is pending;
        // only hidepDialog closes it.
        pDialog.setCancelable(false);
        errtxt = findViewById(R.id.errortxt);
        enterpintv = findViewById(R.id.enterpin);
        pinEntry = findViewById(R.id.txt_pin_entry);
        forgottv = findViewById(R.id.forgototp);

        // Each extra is read from the launching intent, so the extras bundle must be present. A
        // missing otp extra leaves shrd_otpcheck null, and equalsIgnoreCase(null) returns false,
        // so no PIN would match.
        shrd_userreg_json = getIntent().getExtras().getString("userreg_json");
        shrd_sectorcode = getIntent().getExtras().getString("sectorcode");
        shrd_distcode = getIntent().getExtras().getString("distcode");
        shrd_roleid = getIntent().getExtras().getString("roleid");
        shrd_projectcode = getIntent().getExtras().getString("projectcode");
        shrd_statecode = getIntent().getExtras().getString("statecode");
        shrd_awcid = getIntent().getExtras().getString("awcid");
        shrd_otpcheck = getIntent().getExtras().getString("otp");


        // A parse failure only prints the stack trace; the screen still opens, with jsonArray_send
        // left unset.
        try {
            jsonArray_send = new JSONArray(shrd_userreg_json);
            // Logging runs only while Utils.showLogs equals 0; the same gate is used throughout
            // both screens.
            if (Utils.showLogs == 0) {
                Log.e("SHRD_JSONARRAY===>", jsonArray_send.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        forgottv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap counts, but the alert appears only from the third tap on; taps one and
                // two have no visible effect. Example: on the third tap otpcount becomes 3 and the
                // alert shows, and every later tap shows it again.
                otpcount++;
                if (otpcount >= 3) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OtpActivity.this);
                    builder.setMessage("OTP Verification failed multiple times please try again later ..!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(OtpActivity.this, UserRegistrationForm_Activity.class);
                                    // CLEAR_TOP removes the activities above the registration form
                                    // if that form is already in the task, so the user lands on it
                                    // instead of stacking a new copy.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                    AlertDialog alert = builder.create();
                    // Skips showing the alert once this screen is already finishing.
                    if (!OtpActivity.this.isFinishing()) {
                        alert.show();
                    }
                }
            }
        });
        if (pinEntry != null) {
            pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    // The entered text is compared with shrd_otpcheck ignoring case; only a match
                    // sends the registration request.
                    if (str.toString().equalsIgnoreCase(shrd_otpcheck)) {
                        RegisterUser_JsonArrayResponse();
                    } else {
                        // On a mismatch the entry is flagged as an error and the message is shown.
                        // The digits are cleared 100 ms later through the view's message queue so
                        // the user can type again; the error text stays until it is replaced.
                        pinEntry.setError(true);
                        errtxt.setText("Please Enter Valid OTP");
                        pinEntry.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pinEntry.setText(null);
                            }
                        }, 100);
                    }
                }
            });
        }

    }

    /**
     * Posts jsonArray_send to Utils.urlmain + Utils.UserReg and turns the reply into one of three
     * alerts; the progress dialog opens here and closes in either callback.
     */
    private void RegisterUser_JsonArrayResponse() {
        showpDialog();
        String url = Utils.urlmain + Utils.UserReg;
        if (Utils.showLogs == 0) {
            Log.e("REG_URL==>", url);
        }
        if (Utils.showLogs == 0) {
            Log.e("Req_usereg--->", jsonArray_send.toString());
        }

        final JsonArrayRequest jsonArrReq = new JsonArrayRequest(Request.Method.POST, url, jsonArray_send,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Resp_UserReg===>", response.toString());
                        String msg = "", message = "";
                        try {
                            // Each pass overwrites message, so only the last element decides the
                            // branch, while msg collects every element's message for the log.
                            // Example: a reply [{"message":"failure"},{"message":"success"}] leads
                            // to the success alert. An empty reply leaves message as "" and falls
                            // to the last branch, which shows an empty alert.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject object = (JSONObject) response.get(i);
                                message = object.getString("message");
                                msg += "Message: " + message + "\n\n";
                            }
                            if (message.equalsIgnoreCase("success")) {
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(OtpActivity.this);
                                alertbox.setTitle(message);
                                alertbox.setMessage("Registration Successful")
                                        .setCancelable(false)
                                        .setIcon(R.drawable.ic_check)
                                        .setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        // Success goes to the login screen and finishes this
                                                        // one, so the OTP entry is not left on the back
                                                        // stack.
                                                        Intent home = new Intent(OtpActivity.this, Login_Activity.class);
                                                        startActivity(home);
                                                        finish();

                                                    }
                                                });

                                AlertDialog alert = alertbox.create();
                                alert.show();

                            } else if (message.equalsIgnoreCase("failure")) {
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(OtpActivity.this);
                                alertbox.setTitle(message);
                                alertbox.setMessage("Details Are Not Inserted...Please Try again")
                                        .setCancelable(false)
                                        .setIcon(R.drawable.ic_cancel)
                                        .setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        // Failure sends the user back to the registration
                                                        // form to try again.
                                                        Intent home = new Intent(OtpActivity.this, UserRegistrationForm_Activity.class);
                                                        startActivity(home);
                                                        finish();
                                                    }
                                                });

                                AlertDialog alert = alertbox.create();
                                alert.show();
                            } else {
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(OtpActivity.this);
                                alertbox.setTitle("Alert");
                                alertbox.setMessage(message)
                                        .setCancelable(false)
                                        .setIcon(R.drawable.ic_cancel)
                                        .setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        // Any other message is shown as it came and also
                                                        // leads to login.
                                                        Intent home = new Intent(OtpActivity.this, Login_Activity.class);
                                                        startActivity(home);
                                                        finish();
                                                    }
                                                });

                                AlertDialog alert = alertbox.create();
                                alert.show();
                            }
                            if (Utils.showLogs == 0) {
                                Log.e("Resp_UserReg>>>>>>", msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (Utils.showLogs == 0) {
                                Log.e("Otp_Catch==>", e.toString());
                            }
                            Toast.makeText(OtpActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Runs after the try in both outcomes, so the dialog closes whether or not
                        // the reply parsed.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures land here; only a toast is shown and the user stays on
                // this screen.
                VolleyLog.d("Error: " + error.getMessage());
                Toast.makeText(OtpActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrReq);
    }

    /**
     * The isShowing checks make repeated calls harmless.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Replaces the default back behaviour: it always returns to the registration form and finishes
     * this screen, dropping the OTP step.
     */
    public void onBackPressed() {
        {
            Intent intent = new Intent(getApplicationContext(), UserRegistrationForm_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
