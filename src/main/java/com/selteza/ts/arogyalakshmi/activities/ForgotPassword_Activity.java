/*
 * Sends a user name and e-mail id to the server's forgot-password method and reports the outcome
 * in a dialog. The submit click checks that both fields are filled and that the e-mail id passes
 * Utils.checkemailformat, stopping at the first failure and focusing that field. Only then, and
 * only with a network, is the keyboard hidden and the request made. The request method shows a
 * non-cancelable progress dialog that the response or error listener hides. A success reply, the
 * offline dialog's Ok and Back each start Login_Activity and finish this screen.
 */
package com.selteza.ts.arogyalakshmi.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to send a new password to the e-mail id registered for a user name. Login
 * finishes itself when it opens this screen, so this screen opens Login again when done and on
 * Back.
 */
public class ForgotPassword_Activity extends AppCompatActivity {

    EditText et_username, et_emailid;
    AppCompatButton btn_submit;
    /**
     * Built once in onCreate and reused for every request. showpDialog and hidepDialog test
     * isShowing first, so calling either twice does nothing extra.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_);

        findViewByIds();

        // Made before any click can reach ForgotPassword_JsonArrayResponse, which needs it.
        // Because it is not cancelable, it stays up and blocks further taps until a listener hides
        // it.
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A false result from getEdittextLengthZeroOrNot is treated as an empty field. The
                // checks stop at the first failing field and move focus there.
                if (!Utils.getEdittextLengthZeroOrNot(et_username)) {
                    Utils.showAlertDialogFailure(ForgotPassword_Activity.this, "Alert", "Please Enter User Name", false);
                    et_username.requestFocus();
                } else if (!Utils.getEdittextLengthZeroOrNot(et_emailid)) {
                    Utils.showAlertDialogFailure(ForgotPassword_Activity.this, "Alert", "Please Enter Email Id", false);
                    et_emailid.requestFocus();
                } else if (!Utils.checkemailformat(ForgotPassword_Activity.this, et_emailid.getText().toString().trim())) {
                    Utils.showAlertDialogFailure(ForgotPassword_Activity.this, "Alert", "Please Enter Valid Email Id", false);
                    et_emailid.requestFocus();
                } else {

                    // The network check comes after validation, so an offline user still sees
                    // field errors first.
                    if (Utils.isNetworkAvaliable(ForgotPassword_Activity.this)) {

                        Utils.callHideKeyBoard(ForgotPassword_Activity.this);
                        ForgotPassword_JsonArrayResponse();

                    } else {
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(ForgotPassword_Activity.this);
                        alertbox.setTitle("Alert");
                        alertbox.setIcon(R.drawable.ic_cancel);
                        // Not cancelable, so Ok is the only way out, and Ok leaves this screen for
                        // Login.
                        alertbox.setCancelable(false)
                                .setMessage(("Please make sure you are connected to the internet and restart app"))
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();

                                        Intent intent = new Intent(ForgotPassword_Activity.this, Login_Activity.class);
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

    private void findViewByIds() {
        et_username = findViewById(R.id.et_username);
        et_emailid = findViewById(R.id.et_emailid);
        btn_submit = findViewById(R.id.btn_submit);
    }

    /**
     * Builds the body, shows the wait dialog and queues a POST on the AppController queue. The
     * reply arrives later on the listeners below, which close the dialog.
     */
    private void ForgotPassword_JsonArrayResponse() {
        // Showing progress dialog before making http request
        showpDialog();
        String url;
        //***********************Method: ForgotPassword***********************
        url = Utils.urlmain + Utils.ForgotPassword;

        // Logging runs only when Utils.showLogs is 0; any other value silences these Log.e calls.
        if (Utils.showLogs == 0) {
            Log.e("FORGOTPWD_URL==>", url);
        }

        // The body is a one-element array, for example [{"user_name":"abc","emailid":...}]. Both
        // values are trimmed, so a name typed as " abc " is sent as "abc".
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("user_name", et_username.getText().toString().trim());
            jsonObject.put("emailid", et_emailid.getText().toString().trim());

        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);

        if (Utils.showLogs == 0) {
            Log.e("Req_forgotpwd--->", jsonArray.toString());
        }

        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST,
                url, jsonArray,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (Utils.showLogs == 0) {
                            Log.e("Resp_ForgotPwd===>", response.toString());
                        }

                        try {
                            // The last element's message decides the outcome
                            String message = "";
                            // An empty reply leaves message as "", which falls through to the last
                            // branch and shows an alert with empty text.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject object = (JSONObject) response.get(i);
                                message = object.getString("message");
                            }

                            if (message.equalsIgnoreCase("success")) {
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(ForgotPassword_Activity.this);
                                alertbox.setTitle("Alert");
                                alertbox.setMessage("New Password has been sent to your Registered Email Id").setCancelable(false)
                                        .setIcon(R.drawable.ic_check)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // NEW_TASK with CLEAR_TOP clears any screens above
                                                // an existing Login_Activity in the task before it
                                                // is shown.
                                                Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                AlertDialog alert = alertbox.create();
                                alert.show();

                            } else if (message.equalsIgnoreCase("failure")) {
                                Utils.showAlertDialogFailure(ForgotPassword_Activity.this, "Alert", "User Name and Email Id are not matching", false);
                            } else {
                                // Any message other than success or failure is shown to the user
                                // exactly as the server sent it.
                                Utils.showAlertDialogFailure(ForgotPassword_Activity.this, "Alert", message, false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                            if (Utils.showLogs == 0) {
                                Log.e("Exception_catch==>", e.toString());
                            }

                            // A reply element without a "message" key ends up here. hidepDialog
                            // below still runs because the catch does not return.
                            Utils.Error_Msg(ForgotPassword_Activity.this, e.getMessage());
                        }
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: " + error.getMessage());
                // The Volley error text is shown briefly. The fields keep their values, so the
                // user can submit again.
                Toast.makeText(ForgotPassword_Activity.this,
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayReq);
    }

    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back always returns to Login, with the same flags as the success path, and not to
        // whatever screen lies below.
        Intent i = new Intent(getApplicationContext(), Login_Activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
