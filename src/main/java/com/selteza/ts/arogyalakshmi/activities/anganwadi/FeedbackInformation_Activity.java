/*
 * Records feedback from a phone call with one beneficiary of the worker's centre. The user picks
 * mother or child, types a registration number and can fetch that person's name and mobile number
 * through GetBeneficiaryData_JsonArrayRequest. Submit checks the ID, the call date and the
 * valuable-information choice, then InsertFeedBack_JsonArrayResponse posts one JSON object holding
 * the form values, the type code, the centre and user codes read from Utils and the device's Wi-Fi
 * address. Both requests go through the app-wide Volley queue in AppController and show the shared
 * progress dialog, which each response or error callback hides. Listeners and requests share state
 * through fields: the two radio selections as strings, the looked-up beneficiary values and the
 * address read in onCreate.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.Login_Activity;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackInformation_Activity extends AppCompatActivity {
    private static final String TAG = FeedbackInformation_Activity.class.getSimpleName();

    /**
     * Mother/child choice; its listener sets selected_rg_benfselect and reveals the ID row.
     */
    RadioGroup rg_benfselect;
    RadioButton rb_mother, rb_child, rb_valueinfoyes, rb_valueinfono;
    EditText et_beneficiaryId, edt_benfName, edt_benfNumber, et_dateofphonecall;
    AppCompatButton btn_getdetails_benfid, btn_submit;
    LinearLayout linear_benfid, linear_benfdetails;
    /**
     * Type code sent as benftypecode on insert, "2" for mother and "4" for child; it stays null
     * until one of the two radios is checked.
     */
    String selected_rg_benfselect;

    RadioGroup rg_valueinfo;
    /**
     * "Yes" or "No" from rg_valueinfo; null until a button is checked, which the submit check on
     * the group covers.
     */
    String selected_rg_valueinfo;

    TextView tv_awccode;
    String android_id;
    /**
     * ip is set once in onCreate and sent as ipaddress; the *_benf fields hold the last row of the
     * lookup response, and message_benf picks the branch the lookup result takes.
     */
    String ip, code_benf, husborfathname_benf, benfname_benf, mobileno_benf, aadharno_benf,message_benf;
    /**
     * Shared by both requests; it is built once in onCreate and cannot be cancelled, so the form
     * stays covered until a callback hides it.
     */
    private ProgressDialog pDialog;
    LocationTrack locationTrack;
    /**
     * Filled once in onCreate only when a location is available; otherwise both keep the default
     * 0.0.
     */
    double longitude;
    double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewByIds, because findViewById finds nothing until
        // the views are inflated.
        setContentView(R.layout.activity_feedback_information_);
        findViewByIds();
        pDialog = new ProgressDialog(FeedbackInformation_Activity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // The Wi-Fi address comes back as an int and is turned into dotted text; it is read only
        // here, so a later network change is not seen by the insert.
        ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        //Get Current Location
        locationTrack = new LocationTrack(FeedbackInformation_Activity.this);
        // Coordinates are read only when LocationTrack reports it can get them; otherwise it shows
        // its settings prompt instead.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        rg_benfselect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice stores a numeric code for the insert, shows the ID row and clears
                // the ID field, so a number typed for one type is not sent under the other.
                if (checkedId == R.id.rb_mother) {
                    selected_rg_benfselect = "2";
                    linear_benfid.setVisibility(View.VISIBLE);
                    et_beneficiaryId.setText("");
                } else if (checkedId == R.id.rb_child) {
                    selected_rg_benfselect = "4";
                    linear_benfid.setVisibility(View.VISIBLE);
                    et_beneficiaryId.setText("");
                }
            }
        });

        rg_valueinfo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the answer as text, which the insert sends unchanged as valuableinfo.
                if (checkedId == R.id.rb_valueinfoyes) {
                    selected_rg_valueinfo = "Yes";
                } else if (checkedId == R.id.rb_valueinfono) {
                    selected_rg_valueinfo = "No";
                }
            }
        });

        btn_getdetails_benfid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty ID stops here with an alert and focus on the field; otherwise the
                // keyboard is hidden before the lookup starts.
                if (et_beneficiaryId.getText().length() == 0) {
                    Utils.showAlertDialogFailure(FeedbackInformation_Activity.this, "Alert", "Please Select Beneficiary ID", false);
                    et_beneficiaryId.requestFocus();
                } else {
                    Utils.callHideKeyBoard(FeedbackInformation_Activity.this);
                    // Network is checked here and again inside the lookup method; when offline,
                    // the dialog's Ok sends the user to the login screen and closes this one.
                    if (Utils.isNetworkAvaliable(FeedbackInformation_Activity.this)) {
                        GetBeneficiaryData_JsonArrayRequest();
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FeedbackInformation_Activity.this);
                        alertDialogBuilder.setTitle("Alert");
                        alertDialogBuilder.setIcon(R.drawable.ic_cancel);
                        alertDialogBuilder
                                .setCancelable(false)
                                .setMessage("Please make sure you are connected to the internet and restart app")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        Intent mIntent = new Intent(FeedbackInformation_Activity.this, Login_Activity.class);
                                        startActivity(mIntent);
                                        finish();
                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }
            }
        });

        et_dateofphonecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // To show current date in the datepicker
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                // Calendar months run from 0 to 11, and the picker takes and returns the month on
                // that same scale.
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog mDatePicker = new DatePickerDialog(FeedbackInformation_Activity.this, android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // The month is shifted to 1-based before the day-month-year text is built;
                        // for example the 7th day with selectedmonth 0 becomes "7-1-" followed by
                        // the year, and Utils.dateFormat_disp turns that into the text shown.
                        et_dateofphonecall.setText((Utils.dateFormat_disp(selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear)));
                    }
                }, mYear, mMonth, mDay);
                // The picker is capped at the current moment, so a future call date cannot be
                // chosen.
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                mDatePicker.show();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The beneficiary ID (typed once a type is chosen, so a type comes with it), the
                // date and the valuable-information choice are checked here; the ID is sent as it
                // stands in the field.
                if (et_beneficiaryId.getText().length() == 0) {
                    Utils.showAlertDialogFailure(FeedbackInformation_Activity.this, "Alert", "Please Select Beneficiary ID", false);
                } else if (et_dateofphonecall.length() == 0) {
                    Utils.showAlertDialogFailure(FeedbackInformation_Activity.this, "Alert", "Please Select Date Referred", false);
                } else if (rg_valueinfo.getCheckedRadioButtonId() == -1) {
                    Utils.showAlertDialogFailure(FeedbackInformation_Activity.this, "Alert", "Please Select Whether provided any valuable information", false);
                } else {
                    // Network availability is checked inside the insert method, not here.
                    InsertFeedBack_JsonArrayResponse();
                }
            }
        });
    }

    /**
     * Binds every widget field and hides the ID row and the details row until a type is chosen and
     * a lookup succeeds; the centre code label is filled from Utils.getAwcID.
     */
    private void findViewByIds() {
        rg_benfselect = findViewById(R.id.rg_benfselect);
        rb_mother = findViewById(R.id.rb_mother);
        rb_child = findViewById(R.id.rb_child);

        rg_valueinfo = findViewById(R.id.rg_valueinfo);
        rb_valueinfoyes = findViewById(R.id.rb_valueinfoyes);
        rb_valueinfono = findViewById(R.id.rb_valueinfono);

        et_beneficiaryId = findViewById(R.id.et_beneficiaryId);
        edt_benfName = findViewById(R.id.edt_benfName);
        edt_benfNumber = findViewById(R.id.edt_benfNumber);
        et_dateofphonecall = findViewById(R.id.et_dateofphonecall);
        btn_getdetails_benfid = findViewById(R.id.btn_getdetails_benfid);
        btn_submit = findViewById(R.id.btn_submit);

        linear_benfid = findViewById(R.id.linear_benfid);
        linear_benfid.setVisibility(View.GONE);
        linear_benfdetails = findViewById(R.id.linear_benfdetails);
        linear_benfdetails.setVisibility(View.GONE);
        tv_awccode = findViewById(R.id.tv_awccode);
        tv_awccode.setText(Utils.getAwcID(FeedbackInformation_Activity.this));
    }

    // Looks up the beneficiary by registration number
    private void GetBeneficiaryData_JsonArrayRequest() {
        // When offline, nothing is sent and the dialog's Ok moves to the login screen instead.
        if (Utils.isNetworkAvaliable(FeedbackInformation_Activity.this)) {
            showpDialog();
            String url = Utils.urlmain + Utils.GetSearchdtls;
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                // The lookup uses the letters M and C, unlike the numeric codes sent on insert; if
                // neither radio is checked the benftype key is left out.
                if (rb_mother.isChecked()) {
                    jsonObject.put("benftype", "M");
                } else if (rb_child.isChecked()) {
                    jsonObject.put("benftype", "C");
                }
                // Only the registration number is searched, so the Aadhaar and mobile keys are
                // sent as empty strings.
                jsonObject.put("searchtype", "regno");
                jsonObject.put("regno", et_beneficiaryId.getText().toString());
                jsonObject.put("aadhno", "");
                jsonObject.put("mobileno", "");
                jsonObject.put("awcid", Utils.getAwcID(FeedbackInformation_Activity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The server takes a one-element array wrapping the single request object.
            jsonArray.put(jsonObject);

            // Logging runs only when Utils.showLogs is 0.
            if (Utils.showLogs == 0) {
                Log.e("Mom_Url---->>", url);
                Log.e("Mom_List---->>", jsonArray.toString());
            }

            JsonArrayRequest req = new JsonArrayRequest(com.android.volley.Request.Method.POST, url, jsonArray,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            if (Utils.showLogs == 0) {
                                Log.e("RespJsonList---->>", response.toString());
                            }
                            try {
                                // Each row overwrites the fields, so with several rows only the
                                // last one counts; with no rows message_benf keeps its earlier
                                // value, and if it was never set the call below throws and the
                                // catch shows the server alert.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jresponse = (JSONObject) response.get(i);
                                    code_benf = jresponse.getString("code");
                                    husborfathname_benf = jresponse.getString("husborfathname");
                                    benfname_benf = jresponse.getString("benfname");
                                    mobileno_benf = jresponse.getString("mobileno");
                                    aadharno_benf = jresponse.getString("aadharno");
                                    message_benf = jresponse.getString("message");
                                }
                                // A success message fills the name and mobile fields and shows the
                                // details row; a failure message clears the name, hides the row
                                // and reports no records; any other message is shown as the server
                                // updating.
                                if (message_benf.equalsIgnoreCase("success")) {
                                    edt_benfName.setText(benfname_benf);
                                    edt_benfNumber.setText(mobileno_benf);
                                    linear_benfdetails.setVisibility(View.VISIBLE);
                                } else if (message_benf.equalsIgnoreCase("failure")) {
                                    // Only the name is cleared here; the mobile field keeps its
                                    // previous text while the row is hidden.
                                    edt_benfName.setText("");
                                    linear_benfdetails.setVisibility(View.GONE);
                                    Utils.showAlertDialogFailure(FeedbackInformation_Activity.this, "Alert", "No Records Found", false);
                                } else {
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FeedbackInformation_Activity.this);
                                    builder.setIcon(R.drawable.ic_cancel)
                                            .setTitle("Alert")
                                            .setMessage("Server is updating,please try again...")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                    android.app.AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            } catch (Exception e) {
                                // Reached on a missing key, a row that is not an object, or a null
                                // message; the user gets the same alert as for an unknown message.
                                e.printStackTrace();
                                if (Utils.showLogs == 0) {
                                    Log.e("RESP_CATCH-->>", e.toString());
                                }

                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FeedbackInformation_Activity.this);
                                builder.setIcon(R.drawable.ic_cancel)
                                        .setTitle("Alert")
                                        .setMessage("Server is updating,please try again...")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                android.app.AlertDialog alert = builder.create();
                                alert.show();

                            }


                            // Sits after the try/catch, so the progress dialog is dismissed
                            // whether the parsing worked or not.
                            hidepDialog();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    }
                    // Any Volley failure, such as a timeout or an HTTP error status, ends here
                    // with an alert, and the progress dialog is hidden.
                    Utils.showAlertDialog(FeedbackInformation_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();
                }
            });
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(req);
        } else {
            // Reached only if the network drops between the button's check and this one; Ok sends
            // the user to the login screen.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FeedbackInformation_Activity.this);
            builder.setTitle("Alert");
            builder.setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent mIntent = new Intent(getApplicationContext(), Login_Activity.class);
                                    startActivity(mIntent);
                                    finish();
                                }
                            });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    //Insert JsonArray
    private void InsertFeedBack_JsonArrayResponse() {
        // When offline, nothing is sent, and the dialog at the end sends the user to the login
        // screen and closes this one.
        if (Utils.isNetworkAvaliable(FeedbackInformation_Activity.this)) {
            showpDialog();
            String url = Utils.urlmain + Utils.FeedbackInsert;
            if (Utils.showLogs == 0) {
                Log.e("URL_REFERAL==>", url);
            }
            //Request Parameters
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                // The ID is sent as typed, not the code returned by the lookup, so a submit works
                // even without fetching details first.
                jsonObject.put("benfid", et_beneficiaryId.getText().toString());
                // "2" or "4", set by the type radio listener.
                jsonObject.put("benftypecode", selected_rg_benfselect);
                // The date text exactly as shown, already formatted by Utils.dateFormat_disp.
                jsonObject.put("daterecp", et_dateofphonecall.getText().toString());
                // "Yes" or "No" from rg_valueinfo, which submit requires.
                jsonObject.put("valuableinfo", selected_rg_valueinfo);
                // State, district, project, sector, centre, role and user name all come from Utils
                // getters called with this activity.
                jsonObject.put("statecode", Utils.getStateCode(FeedbackInformation_Activity.this));
                jsonObject.put("distcode", Utils.getDistCode(FeedbackInformation_Activity.this));
                jsonObject.put("projectcode", Utils.getProjectCode(FeedbackInformation_Activity.this));
                jsonObject.put("sectorcode", Utils.getSectorCode(FeedbackInformation_Activity.this));
                jsonObject.put("awcid", Utils.getAwcID(FeedbackInformation_Activity.this));
                jsonObject.put("roleid", Utils.getRoleID(FeedbackInformation_Activity.this));
                jsonObject.put("created_by", Utils.getUserName(FeedbackInformation_Activity.this));
                // The address captured once in onCreate.
                jsonObject.put("ipaddress",ip);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // As in the lookup, the object is wrapped in a one-element array.
            jsonArray.put(jsonObject);

            if (Utils.showLogs == 0) {
                Log.e("Req_Referral--->", jsonArray.toString());
            }

            JsonArrayRequest req = new JsonArrayRequest(com.android.volley.Request.Method.POST, url, jsonArray,
                    new com.android.volley.Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            String disp_message = "";


                            try {
                                String result = "";
                                // disp_message ends up holding the last row's message; result
                                // gathers every message, but only for the log.
                                for (int i = 0; i < response.length(); i++) {

                                    JSONObject jresponse = (JSONObject) response.get(i);
                                    disp_message = jresponse.getString("message");
                                    result += "Message: " + disp_message + "\n\n";
                                    if (Utils.showLogs == 0) {
                                        Log.e("InsertStock_Benf_Mst==>", result);
                                    }
                                }

                                // Success returns to the services menu; failure restarts this
                                // screen; any other text, including the empty string left when the
                                // array has no rows, is shown as is and then the menu opens.
                                if (disp_message.equalsIgnoreCase("success")) {
                                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(FeedbackInformation_Activity.this);
                                    alertDialogBuilder.setTitle(disp_message);
                                    alertDialogBuilder.setMessage("Feedback Information Has Been Added Successfully")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent mIntent = new Intent(FeedbackInformation_Activity.this, AnganwadiServicesMenu_Activity.class);
                                                    startActivity(mIntent);
                                                    finish();
                                                }
                                            });

                                    android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                } else if (disp_message.equalsIgnoreCase("failure")) {

                                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(FeedbackInformation_Activity.this);
                                    alertDialogBuilder.setTitle(disp_message);
                                    alertDialogBuilder.setMessage("Details Are Not Inserted...Please Try again")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Starting a new instance and finishing this one
                                                    // gives the user an empty form to try again.
                                                    Intent mIntent = new Intent(FeedbackInformation_Activity.this, FeedbackInformation_Activity.class);
                                                    startActivity(mIntent);
                                                    finish();
                                                }
                                            });

                                    android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                } else {
                                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(FeedbackInformation_Activity.this);
                                    alertDialogBuilder.setTitle("Alert");
                                    alertDialogBuilder.setMessage(disp_message)
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent mIntent = new Intent(FeedbackInformation_Activity.this, AnganwadiServicesMenu_Activity.class);
                                                    startActivity(mIntent);
                                                    finish();
                                                }
                                            });

                                    android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utils.showLogs == 0) {
                                    Log.e("catch_exp******>", e.toString());
                                }
                                // Parse errors are shown as raw text in a toast; the progress
                                // dialog is still hidden below.
                                Toast.makeText(FeedbackInformation_Activity.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                            }

                            hidepDialog();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(com.android.volley.VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Error: " + error.getMessage());
                    }
                    // The error is shown briefly as raw text in a toast and the form stays as it
                    // was, so the user can submit again.
                    Toast.makeText(FeedbackInformation_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    hidepDialog();
                }
            });
            AppController.getInstance().addToRequestQueue(req);
        } else {
            // Offline branch: Ok dismisses the dialog, opens the login screen and closes this one.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FeedbackInformation_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent mIntent = new Intent(getApplicationContext(), Login_Activity.class);
                                    startActivity(mIntent);
                                    finish();
                                }
                            });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent(FeedbackInformation_Activity.this, AnganwadiServicesMenu_Activity.class);
        // CLEAR_TOP reuses an existing menu in the task and drops any screens above it rather than
        // stacking a new one, and finish() removes this screen.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        finish();
    }

    private void showpDialog() {
        // The guard keeps an already visible dialog from being shown a second time.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        // Dismisses only when showing, so both the response and error paths can call this without
        // checking first.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
