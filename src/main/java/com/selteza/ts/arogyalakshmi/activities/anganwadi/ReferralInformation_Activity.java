/*
 * Runs a two-step form: a lookup request turns the typed registration number into a server code,
 * and a submit request posts the referral with that code. Listeners on the radio group, the ID
 * field, the date field and the spinner keep selected_rg_benfselect, selected_benfid and
 * selected_sp_referredto in step with the widgets. The submit handler reads these fields only
 * after checking that each one is set. Both requests are Volley POSTs of a one-element JSON array
 * and share one progress dialog that the user cannot cancel. Each reply is judged by the "message"
 * of its last element, and with no network either path sends the user back to the login screen.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for recording that a beneficiary of this AWC was referred elsewhere. The user picks the
 * beneficiary type, looks up the registration number, then gives the date, the place referred to
 * and the reason. The referral is posted to the server along with the worker's location codes.
 */
public class ReferralInformation_Activity extends AppCompatActivity {
    private static final String TAG = ReferralInformation_Activity.class.getSimpleName();

    RadioGroup rg_benfselect;
    RadioButton rb_mother, rb_child;
    EditText et_beneficiaryId, edt_benfName, edt_benfNumber, et_datereferred, edt_reason;
    AppCompatButton btn_getdetails_benfid, btn_submit;
    LinearLayout linear_benfid, linear_benfdetails;
    Spinner sp_referredto;
    TextView tv_awccode;
    /**
     * "2" for a mother, "4" for a child, sent as "benftypecode"; null until a type is chosen.
     */
    String selected_rg_benfselect;
    /**
     * "0" while the placeholder is selected, otherwise the item text, sent as "referredto".
     */
    String selected_sp_referredto = "0";
    /**
     * Index 0 is a placeholder that the spinner listener maps to "0", which the submit check
     * rejects. Every other entry is sent as its own text.
     */
    String[] referredTo = {"Select", "PHC", "CHC", "Area Hospital", "District Hospital", "Other"};
    ArrayAdapter<String> adap_sp_referredto;

    /**
     * ip is read once in onCreate and sent with each referral. The fields ending in _benf are
     * overwritten by every lookup reply.
     */
    String ip, code_benf, husborfathname_benf, benfname_benf, mobileno_benf, aadharno_benf, message_benf;
    /**
     * The "code" of the last successful lookup for the ID as typed, sent as "benfid".
     */
    String selected_benfid;
    /**
     * Shared by the lookup and the submit request. showpDialog and hidepDialog guard it so that
     * repeated calls do no harm.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_information_);
        findViewByIds();
        // The dialog cannot be cancelled, which keeps the form blocked while a request is pending.
        // Every response and error callback below dismisses it.
        pDialog = new ProgressDialog(ReferralInformation_Activity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // formatIpAddress turns the packed int into dotted IPv4 text. The value is taken only
        // here, so a network change after the screen opens is not reflected in what gets
        // submitted.
        ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        adap_sp_referredto = new ArrayAdapter<String>(ReferralInformation_Activity.this, android.R.layout.simple_spinner_item, referredTo);
        adap_sp_referredto.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The first item, the placeholder, is selected initially. The listener then reports
        // position 0 and leaves selected_sp_referredto at "0".
        sp_referredto.setAdapter(adap_sp_referredto);

        rg_benfselect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Mother maps to "2" and child to "4". The ID field is cleared on every switch so
                // a number typed for one type is not looked up as the other.
                if (checkedId == R.id.rb_mother) {
                    selected_rg_benfselect = "2";
                    // The ID row is shown only once a type is picked, so the lookup button cannot
                    // be reached with neither radio button checked.
                    linear_benfid.setVisibility(View.VISIBLE);
                    et_beneficiaryId.setText("");
                } else if (checkedId == R.id.rb_child) {
                    selected_rg_benfselect = "4";
                    linear_benfid.setVisibility(View.VISIBLE);
                    et_beneficiaryId.setText("");
                }
            }
        });

        // A changed ID (the type switch above clears it too) needs a new lookup before submit.
        et_beneficiaryId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dropping the code here makes the submit check ask for a new lookup after any
                // edit. For example, if a successful lookup is followed by one more typed digit,
                // submit shows "Please Get Beneficiary Details". Hiding the panel keeps a stale
                // name and number off the screen.
                selected_benfid = null;
                linear_benfdetails.setVisibility(View.GONE);
            }
        });

        btn_getdetails_benfid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected here, so an ID made only of spaces is still sent
                // to the server.
                if (et_beneficiaryId.getText().length() == 0) {
                    Utils.showAlertDialogFailure(ReferralInformation_Activity.this, "Alert", "Please Enter Beneficiary ID", false);
                    et_beneficiaryId.requestFocus();
                } else {
                    Utils.callHideKeyBoard(ReferralInformation_Activity.this);
                    // Network is checked here and again inside the lookup method. Both offline
                    // branches end on the login screen.
                    if (Utils.isNetworkAvaliable(ReferralInformation_Activity.this)) {
                        GetBeneficiaryData_JsonArrayRequest();
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReferralInformation_Activity.this);
                        alertDialogBuilder.setTitle("Alert");
                        alertDialogBuilder.setIcon(R.drawable.ic_cancel);
                        alertDialogBuilder
                                .setCancelable(false)
                                .setMessage("Please make sure you are connected to the internet and restart app")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        // Acknowledging the offline alert leaves this form and
                                        // discards whatever was entered.
                                        Intent mIntent = new Intent(ReferralInformation_Activity.this, Login_Activity.class);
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

        et_datereferred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar.getInstance gives the current moment in the default time zone, and only
                // its year, month and day seed the picker.
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today's date.
                DatePickerDialog mDatePicker = new DatePickerDialog(ReferralInformation_Activity.this, android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    // The chosen day, month and year are joined with dashes before formatting, and
                    // the result becomes the exact "datereferred" text sent on submit.
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // The picker month is zero-based, hence the +1; shown as dd-MM-yyyy.
                        et_datereferred.setText((Utils.dateFormat_disp(selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear)));
                    }
                }, mYear, mMonth, mDay);
                // No date after now can be picked.
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                // The field only gets its text from this picker, so an empty field means no date
                // was chosen.
                mDatePicker.show();
            }
        });

        sp_referredto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A real choice stores the item text, not its index. For example, picking position
                // 2 stores "CHC", and that string is what goes out as "referredto".
                if (position == 0) {
                    selected_sp_referredto = "0";
                } else {
                    selected_sp_referredto = sp_referredto.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in form order and stop at the first missing answer.
                if (rg_benfselect.getCheckedRadioButtonId() == -1) {
                    // The checks need a checked radio button; getCheckedRadioButtonId returns -1
                    // while neither is checked.
                    Utils.showAlertDialogFailure(ReferralInformation_Activity.this, "Alert", "Please Select Beneficiary Type", false);
                } else if (et_beneficiaryId.getText().length() == 0) {
                    Utils.showAlertDialogFailure(ReferralInformation_Activity.this, "Alert", "Please Enter Beneficiary ID", false);
                } else if (selected_benfid == null) {
                    // Reached when the ID field has text but no lookup has succeeded since its
                    // last edit. This happens when an ID is typed and submitted directly, or when
                    // the lookup answered "failure".
                    Utils.showAlertDialogFailure(ReferralInformation_Activity.this, "Alert", "Please Get Beneficiary Details", false);
                } else if (et_datereferred.length() == 0) {
                    // length() counts the text the date picker wrote, so this fails only if no
                    // date was picked.
                    Utils.showAlertDialogFailure(ReferralInformation_Activity.this, "Alert", "Please Select Date Referred", false);
                } else if (selected_sp_referredto.equalsIgnoreCase("0")) {
                    // "0" is the sentinel the spinner listener stores for the placeholder.
                    Utils.showAlertDialogFailure(ReferralInformation_Activity.this, "Alert", "Please Select Referred To", false);
                } else if (edt_reason.getText().length() == 0) {
                    // Like the ID check, this rejects only empty text; spaces alone pass.
                    Utils.showAlertDialogFailure(ReferralInformation_Activity.this, "Alert", "Please Enter Reason for Referral", false);
                } else {
                    // All fields were checked above, so benfid and benftypecode go into the
                    // request as non-null values.
                    InsertReferral_JsonArrayResponse();
                }
            }
        });
    }

    /**
     * Must run after setContentView and before onCreate attaches listeners, because the listeners
     * and the dialog setup use the fields bound here.
     */
    private void findViewByIds() {
        rg_benfselect = findViewById(R.id.rg_benfselect);
        rb_mother = findViewById(R.id.rb_mother);
        rb_child = findViewById(R.id.rb_child);

        et_beneficiaryId = findViewById(R.id.et_beneficiaryId);
        edt_benfName = findViewById(R.id.edt_benfName);
        edt_benfNumber = findViewById(R.id.edt_benfNumber);
        et_datereferred = findViewById(R.id.et_datereferred);
        sp_referredto = findViewById(R.id.sp_referredto);
        edt_reason = findViewById(R.id.edt_reason);
        btn_getdetails_benfid = findViewById(R.id.btn_getdetails_benfid);
        btn_submit = findViewById(R.id.btn_submit);

        linear_benfid = findViewById(R.id.linear_benfid);
        // The ID row stays hidden until a beneficiary type is chosen.
        linear_benfid.setVisibility(View.GONE);
        linear_benfdetails = findViewById(R.id.linear_benfdetails);
        // The details panel stays hidden until a lookup answers "success".
        linear_benfdetails.setVisibility(View.GONE);
        tv_awccode = findViewById(R.id.tv_awccode);
        // Shows the same stored AWC id that both requests send as "awcid".
        tv_awccode.setText(Utils.getAwcID(ReferralInformation_Activity.this));
    }

    // Looks up the beneficiary by registration number
    private void GetBeneficiaryData_JsonArrayRequest() {
        // If the connection drops between the button's own check and this one, the user gets this
        // method's offline alert instead.
        if (Utils.isNetworkAvaliable(ReferralInformation_Activity.this)) {
            showpDialog();
            // The endpoint is the shared base URL plus the search path, both held in Utils.
            String url = Utils.urlmain + Utils.GetSearchdtls;
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                // The lookup codes the type as "M" or "C", while the submit request codes the same
                // choice as "2" or "4".
                if (rb_mother.isChecked()) {
                    jsonObject.put("benftype", "M");
                } else if (rb_child.isChecked()) {
                    jsonObject.put("benftype", "C");
                }
                // The search runs by registration number, so the Aadhaar and mobile keys are sent
                // empty.
                jsonObject.put("searchtype", "regno");
                jsonObject.put("regno", et_beneficiaryId.getText().toString());
                jsonObject.put("aadhno", "");
                jsonObject.put("mobileno", "");
                jsonObject.put("awcid", Utils.getAwcID(ReferralInformation_Activity.this));
            } catch (Exception e) {
                // A failed put is only printed, and the request still goes out with whatever keys
                // were set before the failure.
                e.printStackTrace();
            }
            // The server expects an array even though it holds a single search object.
            jsonArray.put(jsonObject);

            // Request and reply logging is switched on only while Utils.showLogs equals 0.
            if (Utils.showLogs == 0) {
                Log.e("Referral_Search_Url-->", url);
                Log.e("Referral_Search_Req-->", jsonArray.toString());
            }

            // Volley delivers both listeners on the main thread, so they can update the views and
            // show dialogs directly.
            JsonArrayRequest req = new JsonArrayRequest(com.android.volley.Request.Method.POST, url, jsonArray,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            if (Utils.showLogs == 0) {
                                Log.e("RespJsonList---->>", response.toString());
                            }
                            try {
                                // Only the last element's values are used.
                                message_benf = "";
                                // getString throws if a key is missing, and the cast throws if an
                                // element is not an object; either case lands in the catch. An
                                // empty reply [] leaves message_benf as "", which falls through to
                                // the server-updating alert.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jresponse = (JSONObject) response.get(i);
                                    code_benf = jresponse.getString("code");
                                    husborfathname_benf = jresponse.getString("husborfathname");
                                    benfname_benf = jresponse.getString("benfname");
                                    mobileno_benf = jresponse.getString("mobileno");
                                    aadharno_benf = jresponse.getString("aadharno");
                                    message_benf = jresponse.getString("message");
                                }
                                // The comparison ignores case, so "SUCCESS" also counts.
                                if (message_benf.equalsIgnoreCase("success")) {
                                    edt_benfName.setText(benfname_benf);
                                    edt_benfNumber.setText(mobileno_benf);
                                    linear_benfdetails.setVisibility(View.VISIBLE);
                                    // The stored value is the server's "code", not the typed ID.
                                    // Setting it is the only thing that lets the submit checks
                                    // pass the lookup step.
                                    selected_benfid = code_benf;
                                } else if (message_benf.equalsIgnoreCase("failure")) {
                                    // A "failure" clears any earlier match as well as the shown
                                    // name and number, so submit asks for a new lookup.
                                    selected_benfid = null;
                                    edt_benfName.setText("");
                                    edt_benfNumber.setText("");
                                    linear_benfdetails.setVisibility(View.GONE);
                                    Utils.showAlertDialogFailure(ReferralInformation_Activity.this, "Alert", "No Records Found", false);
                                } else {
                                    // For any other message, including the empty one,
                                    // selected_benfid and the details panel are left as they were.
                                    Utils.showAlertDialogFailure(ReferralInformation_Activity.this, "Alert", "Server is updating,please try again...", false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utils.showLogs == 0) {
                                    Log.e("RESP_CATCH-->>", e.toString());
                                }

                                Utils.showAlertDialogFailure(ReferralInformation_Activity.this, "Alert", "Server is updating,please try again...", false);
                            }
                            // Runs after both the try and the catch, so the dialog closes on every
                            // parsed or unparsed reply.
                            hidepDialog();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    }
                    // Covers timeouts, HTTP error statuses and bodies that do not parse as a JSON
                    // array. The form keeps its contents.
                    Utils.showAlertDialog(ReferralInformation_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();
                }
            });
            // The request goes onto the single queue held by AppController and runs off the main
            // thread.
            AppController.getInstance().addToRequestQueue(req);
        } else {
            // Shows the same offline message as the button handler, built with the framework
            // AlertDialog builder instead of the AppCompat one.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ReferralInformation_Activity.this);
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

    //Insert JsonArray
    private void InsertReferral_JsonArrayResponse() {
        // Offline here means the entered referral is not sent, and the alert below leaves the form
        // for the login screen.
        if (Utils.isNetworkAvaliable(ReferralInformation_Activity.this)) {
            showpDialog();
            // Same base URL as the lookup, with the insert path appended.
            String url = Utils.urlmain + Utils.ReferralInfoInsert;
            if (Utils.showLogs == 0) {
                Log.e("URL_REFERAL==>", url);
            }
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                // This is the code from the last successful lookup, not the text in the ID field.
                jsonObject.put("benfid", selected_benfid);
                jsonObject.put("benftypecode", selected_rg_benfselect);
                // The text is sent exactly as the date picker formatted it.
                jsonObject.put("datereferred", et_datereferred.getText().toString());
                // The spinner item text, for example "District Hospital".
                jsonObject.put("referredto", selected_sp_referredto);
                jsonObject.put("reason", edt_reason.getText().toString());
                // The location codes, role, user name and AWC id all come from Utils for the
                // signed-in worker, not from the form.
                jsonObject.put("statecode", Utils.getStateCode(ReferralInformation_Activity.this));
                jsonObject.put("distcode", Utils.getDistCode(ReferralInformation_Activity.this));
                jsonObject.put("projectcode", Utils.getProjectCode(ReferralInformation_Activity.this));
                jsonObject.put("sectorcode", Utils.getSectorCode(ReferralInformation_Activity.this));
                jsonObject.put("awcid", Utils.getAwcID(ReferralInformation_Activity.this));
                jsonObject.put("roleid", Utils.getRoleID(ReferralInformation_Activity.this));
                jsonObject.put("created_by", Utils.getUserName(ReferralInformation_Activity.this));
                // The address captured in onCreate.
                jsonObject.put("ipaddress", ip);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            jsonArray.put(jsonObject);

            if (Utils.showLogs == 0) {
                Log.e("Req_Referral--->", jsonArray.toString());
            }

            JsonArrayRequest req = new JsonArrayRequest(com.android.volley.Request.Method.POST, url, jsonArray,
                    new com.android.volley.Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // Declared outside the try so that the branches after the loop can
                            // read the last element's message.
                            String disp_message = "";
                            try {
                                // result gathers every message for the log only; the dialogs use
                                // disp_message alone.
                                String result = "";
                                // The last element's message decides the dialog.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jresponse = (JSONObject) response.get(i);
                                    disp_message = jresponse.getString("message");
                                    result += "Message: " + disp_message + "\n\n";
                                    if (Utils.showLogs == 0) {
                                        Log.e("ReferralInfoInsert==>", result);
                                    }
                                }

                                // On success the dialog title is the server's own message text.
                                // Its button returns to the services menu.
                                if (disp_message.equalsIgnoreCase("success")) {
                                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(ReferralInformation_Activity.this);
                                    alertDialogBuilder.setTitle(disp_message);
                                    alertDialogBuilder.setIcon(R.drawable.ic_check);
                                    alertDialogBuilder.setMessage("Referral Information Has Been Added Successfully")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent mIntent = new Intent(ReferralInformation_Activity.this, AnganwadiServicesMenu_Activity.class);
                                                    startActivity(mIntent);
                                                    finish();
                                                }
                                            });

                                    android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                } else if (disp_message.equalsIgnoreCase("failure")) {
                                    // A "failure" reply leads, through the dialog's button, to a
                                    // fresh copy of this screen, and everything entered is
                                    // discarded.
                                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(ReferralInformation_Activity.this);
                                    alertDialogBuilder.setTitle(disp_message);
                                    alertDialogBuilder.setIcon(R.drawable.ic_cancel);
                                    alertDialogBuilder.setMessage("Details Are Not Inserted...Please Try again")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // A new instance gives a blank form for another attempt.
                                                    Intent mIntent = new Intent(ReferralInformation_Activity.this, ReferralInformation_Activity.class);
                                                    startActivity(mIntent);
                                                    finish();
                                                }
                                            });

                                    android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                } else {
                                    // Any other message, including "" from an empty reply, is
                                    // shown as the dialog body. With an empty reply the dialog has
                                    // a title but no text, and its button still returns to the
                                    // menu.
                                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(ReferralInformation_Activity.this);
                                    alertDialogBuilder.setTitle("Alert");
                                    alertDialogBuilder.setIcon(R.drawable.ic_cancel);
                                    alertDialogBuilder.setMessage(disp_message)
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent mIntent = new Intent(ReferralInformation_Activity.this, AnganwadiServicesMenu_Activity.class);
                                                    startActivity(mIntent);
                                                    finish();
                                                }
                                            });

                                    android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                }
                            } catch (Exception e) {
                                // A reply that cannot be parsed ends in a toast showing the
                                // exception, and the form stays filled.
                                e.printStackTrace();
                                if (Utils.showLogs == 0) {
                                    Log.e("catch_exp******>", e.toString());
                                }
                                Toast.makeText(ReferralInformation_Activity.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                            }

                            // Runs whichever dialog branch was taken, closing the progress dialog
                            // before the user taps the result dialog.
                            hidepDialog();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(com.android.volley.VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Error: " + error.getMessage());
                    }
                    // On a network error the user stays on the filled form and can submit again.
                    Toast.makeText(ReferralInformation_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    // Both the error listener and the response listener close the progress dialog,
                    // so the form is never left blocked.
                    hidepDialog();
                }
            });
            AppController.getInstance().addToRequestQueue(req);
        } else {
            // Same offline handling as in the lookup: the entered data is lost when the login
            // screen opens.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ReferralInformation_Activity.this);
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
        // Back always opens the services menu instead of returning to whatever screen came before.
        Intent mIntent = new Intent(ReferralInformation_Activity.this, AnganwadiServicesMenu_Activity.class);
        // CLEAR_TOP brings an existing menu instance forward and closes activities above it, and
        // this screen finishes right after.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        finish();
    }

    /**
     * The guard keeps a second request started while one is pending from showing the dialog twice.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The guard makes calls after an earlier dismiss harmless, since both callback paths call this
     * method.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
