/*
 * Lets a worker find one beneficiary, either a woman ("M") or a child ("C"), by registration
 * number, Aadhaar number or mobile number, then record a death, a permanent migration or a
 * transfer for that person on the server. Control moves forward in steps. The type radio group
 * reveals the search choices, and a search button validates its input and posts a lookup. A
 * successful lookup loads the status list, choosing Death also loads a death-reason list, and
 * submit checks the open panel before posting the update. The steps share state through activity
 * fields: the selected codes, the beneficiary code from the lookup, and parallel name and code
 * lists whose index 0 is a "Select"/"0" placeholder.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.selteza.ts.arogyalakshmi.utils.Verhoeff;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in fields, so the anonymous listeners in onCreate and the three request
 * methods can read what earlier steps chose. Every request goes through the queue from
 * AppController and shares one progress dialog.
 */
public class UpdateBeneficiaryStatus_Activity extends AppCompatActivity {
    private static final String TAG = UpdateBeneficiaryStatus_Activity.class.getSimpleName();
    /**
     * The panels follow the steps. linear_search holds the search choices, and one of
     * linear_benfaadhar, linear_benfid and linear_benfmobilenumber holds the chosen input.
     * linear_statustype and linear_benfName appear once a search passes validation. At most one of
     * linear_death, linear_migration and linear_transfer is open at a time, because every branch
     * that opens one hides the other two.
     */
    LinearLayout linear_search, linear_benfaadhar, linear_benfid, linear_benfmobilenumber,linear_statustype,linear_death,linear_migration,linear_transfer,linear_benfName;
    RadioGroup rg_benfselect, rg_benfsearch;
    RadioButton rb_pwlw, rb_child, rb_benfid, rb_benfaadharnumber,rb_benfmobilenumber;
    EditText et_benf_aadhaarnum, et_beneficiaryId, et_benfmobilenumber,et_dateofdeath,edt_deathremarks,et_dateofmigration,edt_reasonsmigration,et_dateoftransfer,edt_reasonstransfer;
    AppCompatButton btn_getdetails_benfaadhaar, btn_getdetails_benfid,btn_getdetails_benfmobile,btn_submit;
    ImageView btn_refresh;
    Spinner sp_statustype,sp_deathreason;
    TextView tv_benfName;

    /**
     * ip is the Wi-Fi address in dotted IPv4 form, read once in onCreate and sent as ipaddress
     * with the status update.
     */
    String ip, android_id;
    LocationTrack locationTrack;
    /**
     * Set once in onCreate, and only when LocationTrack reports that a location can be read;
     * otherwise they keep the Java default of 0.0.
     */
    double latitude, longitude;

    /**
     * selected_rg_benfselect is "M" or "C", and selected_rg_benfsearch is "regno", "aadhno" or
     * "mobileno". The two spinner codes hold "0" while their spinner shows the placeholder. All of
     * them stay null until the matching radio group or spinner fires its listener.
     */
    String selected_rg_benfselect, selected_rg_benfsearch,selected_sp_statustype_name,selected_sp_statustype_code
            ,selected_sp_deathreason_name,selected_sp_deathreason_code;

    /**
     * These are parallel lists: the code at index i belongs to the label shown at spinner position
     * i, so entries must always be added to both lists together and in the same order.
     */
    ArrayList<String> arr_benfStatusName, arr_benfStatusCode;
    ArrayAdapter<String> adap_sp_statustype;

    ArrayList<String> arr_deathReasonName, arr_deathReasonCode;
    ArrayAdapter<String> adap_sp_deathreason;

    /**
     * Filled from the lookup response. code_benf is later sent as benfid in the update, and
     * message_benf decides which branch the lookup result takes.
     */
    String benfname_benf, husborfathname_benf,code_benf,mobileno_benf,aadharno_benf,message_benf;

    /**
     * One dialog is shared by the lookup, the two list loads and the update. showpDialog and
     * hidepDialog check isShowing, so repeated calls neither show it twice nor dismiss a closed
     * one.
     */
    private ProgressDialog pDialog;
    /**
     * Its labels are the same three texts that the status spinner listener, the submit checks and
     * the update body compare against with equalsIgnoreCase.
     */
    String[] benf_type = {"Select", "Death" ,"Permanently Migrated","Transferred to another AWC"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_beneficiary_status_);
        // Must run before any listener below is attached, because those listeners are set on the
        // view fields this call fills.
        findViewByIds();

        /****************** Refresh Button **********************/
        findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting a new instance and finishing this one is the only way back to an empty
                // form once a beneficiary type is chosen, since that choice disables the other
                // type button.
                Intent intent = new Intent(getApplicationContext(), UpdateBeneficiaryStatus_Activity.class);
                startActivity(intent);
                finish();
            }
        });

        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // formatIpAddress turns the packed int from the Wi-Fi connection info into dotted text.
        ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // The location is read only here, once per activity instance. When it can't be read,
        // showSettingsAlert is called instead and the coordinates stay 0.0.
        locationTrack = new LocationTrack(UpdateBeneficiaryStatus_Activity.this);

        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        // Not cancelable, so the user can't dismiss it while a request is pending; only
        // hidepDialog closes it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        /***********************************************************************
         * RadioGroup - beneficiary type
         ***********************************************************************/

        rg_benfselect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedID) {
                // "M" later maps to benftypecode "2" in the death-reason request and is sent as
                // benftype in the lookup and the update.
                if (checkedID == R.id.rb_pwlw) {
                    selected_rg_benfselect = "M";
                    linear_search.setVisibility(View.VISIBLE);
                    rb_benfmobilenumber.setVisibility(View.VISIBLE);
                    et_benf_aadhaarnum.setText("");
                    et_beneficiaryId.setText("");
                    et_benfmobilenumber.setText("");

                    RadioButton rb_childtype = (RadioButton) rg_benfselect.getChildAt(1);
                    rb_childtype.setEnabled(false);

                } else if (checkedID == R.id.rb_child) {
                    // "C" maps to benftypecode "4" in the death-reason request.
                    selected_rg_benfselect = "C";
                    linear_search.setVisibility(View.VISIBLE);
                    // Mobile number search is offered only for women; for children that option is
                    // hidden, so "mobileno" can only be sent with benftype "M".
                    rb_benfmobilenumber.setVisibility(View.GONE);
                    et_benf_aadhaarnum.setText("");
                    et_beneficiaryId.setText("");
                    et_benfmobilenumber.setText("");

                    RadioButton rb_pwlwtype = (RadioButton) rg_benfselect.getChildAt(0);
                    rb_pwlwtype.setEnabled(false);
                }
            }
        });


        /***********************************************************************
         * RadioGroup - search type
         ***********************************************************************/

        rg_benfsearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedID) {
                // "regno" tells the lookup to match on the registration number field.
                if (checkedID == R.id.rb_benfid) {
                    selected_rg_benfsearch = "regno";
                    linear_benfaadhar.setVisibility(View.GONE);
                    linear_benfid.setVisibility(View.VISIBLE);
                    linear_benfmobilenumber.setVisibility(View.GONE);
                    linear_statustype.setVisibility(View.GONE);
                    linear_benfName.setVisibility(View.GONE);
                    et_benf_aadhaarnum.setText("");
                    et_beneficiaryId.setText("");
                    et_benfmobilenumber.setText("");
                    linear_death.setVisibility(View.GONE);
                    linear_migration.setVisibility(View.GONE);
                    linear_transfer.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    et_dateofdeath.setText("");
                    edt_deathremarks.setText("");
                    sp_deathreason.setAdapter(adap_sp_deathreason);
                    et_dateofmigration.setText("");
                    edt_reasonsmigration.setText("");
                    et_dateoftransfer.setText("");
                    edt_reasonstransfer.setText("");

                } else if (checkedID == R.id.rb_benfaadharnumber) {
                    // "aadhno" tells the lookup to match on the Aadhaar field.
                    selected_rg_benfsearch = "aadhno";
                    linear_benfaadhar.setVisibility(View.VISIBLE);
                    linear_benfid.setVisibility(View.GONE);
                    linear_benfmobilenumber.setVisibility(View.GONE);
                    linear_statustype.setVisibility(View.GONE);
                    linear_benfName.setVisibility(View.GONE);
                    et_benf_aadhaarnum.setText("");
                    et_beneficiaryId.setText("");
                    et_benfmobilenumber.setText("");
                    linear_death.setVisibility(View.GONE);
                    linear_migration.setVisibility(View.GONE);
                    linear_transfer.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    et_dateofdeath.setText("");
                    edt_deathremarks.setText("");
                    sp_deathreason.setAdapter(adap_sp_deathreason);
                    et_dateofmigration.setText("");
                    edt_reasonsmigration.setText("");
                    et_dateoftransfer.setText("");
                    edt_reasonstransfer.setText("");

                } else if (checkedID == R.id.rb_benfmobilenumber) {
                        // Only reachable for women, since this radio button is hidden when the
                        // child type is chosen.
                        selected_rg_benfsearch = "mobileno";
                        linear_benfaadhar.setVisibility(View.GONE);
                        linear_benfid.setVisibility(View.GONE);
                        linear_benfmobilenumber.setVisibility(View.VISIBLE);
                        linear_statustype.setVisibility(View.GONE);
                        linear_benfName.setVisibility(View.GONE);
                        et_benf_aadhaarnum.setText("");
                        et_beneficiaryId.setText("");
                        et_benfmobilenumber.setText("");
                        linear_death.setVisibility(View.GONE);
                        linear_migration.setVisibility(View.GONE);
                        linear_transfer.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        et_dateofdeath.setText("");
                        edt_deathremarks.setText("");
                        sp_deathreason.setAdapter(adap_sp_deathreason);
                        et_dateofmigration.setText("");
                        edt_reasonsmigration.setText("");
                        et_dateoftransfer.setText("");
                        edt_reasonstransfer.setText("");

                }
            }
        });


        // The checks run in order: empty, shorter than 12 characters, then the Verhoeff checksum.
        // The first failure shows its alert and stops. For example, an 11-digit entry fails the
        // length rule and never reaches the checksum message.
        btn_getdetails_benfaadhaar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callHideKeyBoard(UpdateBeneficiaryStatus_Activity.this);

                // Computed before the empty check, but only consulted as the third rule.
                boolean isValid = Verhoeff.validateVerhoeff(et_benf_aadhaarnum.getText().toString().trim());

                if (et_benf_aadhaarnum.getText().length() == 0) {
                    Utils.showAlertDialogFailure(UpdateBeneficiaryStatus_Activity.this, "Alert",
                            "Please Enter aadhaar number", false);
                    et_benf_aadhaarnum.requestFocus();
                } else if (et_benf_aadhaarnum.getText().length() < 12) {
                    Utils.showAlertDialogFailure(UpdateBeneficiaryStatus_Activity.this, "Alert",
                            "Please Enter 12 digit aadhaar number", false);
                    et_benf_aadhaarnum.requestFocus();
                } else if (!isValid) {
                        Utils.showAlertDialogFailure(UpdateBeneficiaryStatus_Activity.this, "Alert",
                                "Please Enter valid aadhaar number", false);

                } else {

                    Utils.callHideKeyBoard(UpdateBeneficiaryStatus_Activity.this);
                    // The name and status rows are shown before the response arrives. A "failure"
                    // response hides them again, and a "success" fills the name.
                    linear_statustype.setVisibility(View.VISIBLE);
                    linear_benfName.setVisibility(View.VISIBLE);
                    // When there is no network, the user is sent to the login screen and this
                    // screen finishes, dropping whatever was entered.
                    if (Utils.isNetworkAvaliable(UpdateBeneficiaryStatus_Activity.this)) {
                        GetBeneficiaryData_JsonArrayRequest();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateBeneficiaryStatus_Activity.this);
                        builder.setTitle("Alert");
                        builder.setIcon(R.drawable.ic_cancel);
                        builder.setCancelable(false).setMessage("Please make sure you are connected to the internet and restart app")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        Intent i_un = new Intent(UpdateBeneficiaryStatus_Activity.this, Login_Activity.class);
                                        startActivity(i_un);
                                        finish();

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        });

        // Only emptiness is checked for the registration number; any non-empty text is sent as
        // regno.
        btn_getdetails_benfid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callHideKeyBoard(UpdateBeneficiaryStatus_Activity.this);
                if (et_beneficiaryId.getText().length() == 0) {
                    Utils.showAlertDialogFailure(UpdateBeneficiaryStatus_Activity.this, "Alert",
                            "Please Enter Beneficiary ID / Reg No", false);
                    et_beneficiaryId.requestFocus();
                }  else {

                    Utils.callHideKeyBoard(UpdateBeneficiaryStatus_Activity.this);
                    // Same flow as the Aadhaar button after validation: show the rows, then look
                    // up or redirect to login when offline.
                    linear_statustype.setVisibility(View.VISIBLE);
                    linear_benfName.setVisibility(View.VISIBLE);
                    if (Utils.isNetworkAvaliable(UpdateBeneficiaryStatus_Activity.this)) {
                        GetBeneficiaryData_JsonArrayRequest();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateBeneficiaryStatus_Activity.this);
                        builder.setTitle("Alert");
                        builder.setIcon(R.drawable.ic_cancel);
                        builder.setCancelable(false).setMessage("Please make sure you are connected to the internet and restart app")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        Intent i_un = new Intent(UpdateBeneficiaryStatus_Activity.this, Login_Activity.class);
                                        startActivity(i_un);
                                        finish();

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        });


        btn_getdetails_benfmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callHideKeyBoard(UpdateBeneficiaryStatus_Activity.this);
                // Empty input is caught first. Then Utils.checkmobileformat decides whether the
                // number is valid enough to be sent.
                if (et_benfmobilenumber.getText().length() == 0) {
                    Utils.showAlertDialogFailure(UpdateBeneficiaryStatus_Activity.this, "Alert",
                            "Please Enter Beneficiary Mobile Number", false);
                    et_benfmobilenumber.requestFocus();
                } else {
                    if (!Utils.checkmobileformat(UpdateBeneficiaryStatus_Activity.this, et_benfmobilenumber.getText().toString())) {
                        Utils.showAlertDialogFailure(UpdateBeneficiaryStatus_Activity.this, "Alert",
                                "Please Enter Valid Mobile Number", false);
                    } else {

                        Utils.callHideKeyBoard(UpdateBeneficiaryStatus_Activity.this);
                        // Same reveal-then-lookup sequence as the other two search buttons.
                        linear_statustype.setVisibility(View.VISIBLE);
                        linear_benfName.setVisibility(View.VISIBLE);
                        if (Utils.isNetworkAvaliable(UpdateBeneficiaryStatus_Activity.this)) {
                            GetBeneficiaryData_JsonArrayRequest();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(UpdateBeneficiaryStatus_Activity.this);
                            builder.setTitle("Alert");
                            builder.setIcon(R.drawable.ic_cancel);
                            builder.setCancelable(false).setMessage("Please make sure you are connected to the internet and restart app")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            Intent i_un = new Intent(UpdateBeneficiaryStatus_Activity.this, Login_Activity.class);
                                            startActivity(i_un);
                                            finish();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }
            }
        });


        sp_statustype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {

                // Position 0 is always the "Select" placeholder added in
                // GetBeneficiaryStatusList_JsonArrayRequest. It maps to code "0", the value that
                // means nothing is chosen, and closes the status panels and the submit button, so
                // no status "0" can be sent. Other positions index straight into
                // arr_benfStatusCode, which stays aligned with the names because both lists get
                // their placeholder at index 0.
                if (position == 0) {
                    selected_sp_statustype_code = "0";
                    linear_death.setVisibility(View.GONE);
                    linear_migration.setVisibility(View.GONE);
                    linear_transfer.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                } else {

                    // The panel is chosen by comparing the label text, not the code. A server
                    // label other than these three sets the name and code but leaves the panels
                    // and submit button as they were. Each matching branch clears the fields of
                    // all three panels, so switching status discards anything typed for the
                    // previous one.
                    selected_sp_statustype_name = sp_statustype.getSelectedItem().toString();
                    // Set before GetReasonForDeathList_JsonArrayRequest below reads it as
                    // benftransferstatuscode, so this order must be kept.
                    selected_sp_statustype_code = arr_benfStatusCode.get(position);

                    if (sp_statustype.getSelectedItem().toString().equalsIgnoreCase("Death")) {

                        linear_death.setVisibility(View.VISIBLE);
                        linear_migration.setVisibility(View.GONE);
                        linear_transfer.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.VISIBLE);
                        et_dateofdeath.setText("");
                        edt_deathremarks.setText("");
                        sp_deathreason.setAdapter(adap_sp_deathreason);
                        et_dateofmigration.setText("");
                        edt_reasonsmigration.setText("");
                        et_dateoftransfer.setText("");
                        edt_reasonstransfer.setText("");

                        // The reason list is fetched again each time Death is chosen, and its
                        // spinner is rebuilt on the placeholder. Any reason picked earlier is
                        // therefore dropped and must be chosen again.
                        GetReasonForDeathList_JsonArrayRequest();

                    } else if (sp_statustype.getSelectedItem().toString().equalsIgnoreCase("Permanently Migrated")) {

                        linear_death.setVisibility(View.GONE);
                        linear_migration.setVisibility(View.VISIBLE);
                        linear_transfer.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.VISIBLE);
                        et_dateofdeath.setText("");
                        edt_deathremarks.setText("");
                        sp_deathreason.setAdapter(adap_sp_deathreason);
                        et_dateofmigration.setText("");
                        edt_reasonsmigration.setText("");
                        et_dateoftransfer.setText("");
                        edt_reasonstransfer.setText("");


                    } else if (sp_statustype.getSelectedItem().toString().equalsIgnoreCase("Transferred to another AWC")) {

                        linear_death.setVisibility(View.GONE);
                        linear_migration.setVisibility(View.GONE);
                        linear_transfer.setVisibility(View.VISIBLE);
                        btn_submit.setVisibility(View.VISIBLE);
                        et_dateofdeath.setText("");
                        edt_deathremarks.setText("");
                        sp_deathreason.setAdapter(adap_sp_deathreason);
                        et_dateofmigration.setText("");
                        edt_reasonsmigration.setText("");
                        et_dateoftransfer.setText("");
                        edt_reasonstransfer.setText("");

                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });



        et_dateofdeath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date. The listener's selectedmonth is zero-based,
                // hence the +1: day 5 of month index 2 is passed to Utils.dateFormat_disp as
                // "5-3-" followed by the year.
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(UpdateBeneficiaryStatus_Activity.this,
                        android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        et_dateofdeath.setText(Utils.dateFormat_disp(selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear));

                    }
                }, mYear, mMonth, mDay);

                // only dates up to yesterday can be picked
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
                mDatePicker.show();
            }
        });

        // Same picker setup as the death date, writing into the migration date field.
        et_dateofmigration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(UpdateBeneficiaryStatus_Activity.this,
                        android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        et_dateofmigration.setText(Utils.dateFormat_disp(selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear));

                    }
                }, mYear, mMonth, mDay);

                // Same cutoff as the death date: 1000*60*60*24 is 86,400,000 ms, so the latest
                // selectable moment is exactly 24 hours before now. The product fits in an int.
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
                mDatePicker.show();
            }
        });

        // Same picker setup again, for the transfer date.
        et_dateoftransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(UpdateBeneficiaryStatus_Activity.this,
                        android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        et_dateoftransfer.setText(Utils.dateFormat_disp(selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear));

                    }
                }, mYear, mMonth, mDay);

                // Same 86,400,000 ms cutoff as the other two pickers.
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
                mDatePicker.show();
            }
        });

        // Position 0 is the "Select" placeholder and maps to "0", which the submit check rejects
        // for a death. Other positions index arr_deathReasonCode, which lines up with the names
        // because both lists got their placeholder first.
        sp_deathreason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {

                if (position == 0) {
                    selected_sp_deathreason_code = "0";
                } else {

                    selected_sp_deathreason_code = arr_deathReasonCode.get(position);
                    selected_sp_deathreason_name = sp_deathreason.getSelectedItem().toString();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Only the rules for the status now shown in sp_statustype apply; the first failing one
        // shows its alert and nothing is sent. For Death the order is date, reason, remarks. The
        // button is made visible only in the three matching status branches, so the placeholder
        // never reaches this handler.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sp_statustype.getSelectedItem().toString().equalsIgnoreCase("Death") &&
                        et_dateofdeath.getText().length() == 0) {
                    Utils.showAlertDialogFailure(UpdateBeneficiaryStatus_Activity.this, "Alert",
                            "Please Select Date of Death", false);
                } else if (sp_statustype.getSelectedItem().toString().equalsIgnoreCase("Death") &&
                        selected_sp_deathreason_code.equalsIgnoreCase("0")) {
                    Utils.showAlertDialogFailure(UpdateBeneficiaryStatus_Activity.this, "Alert",
                            "Please Select Reason for Death", false);
                } else if (sp_statustype.getSelectedItem().toString().equalsIgnoreCase("Death") &&
                        edt_deathremarks.getText().length() == 0) {
                    Utils.showAlertDialogFailure(UpdateBeneficiaryStatus_Activity.this, "Alert",
                            "Please Enter Remarks", false);
                } else if (sp_statustype.getSelectedItem().toString().equalsIgnoreCase("Permanently Migrated") &&
                        et_dateofmigration.getText().length() == 0) {
                    Utils.showAlertDialogFailure(UpdateBeneficiaryStatus_Activity.this, "Alert",
                            "Please Select Date of Migration", false);
                } else if (sp_statustype.getSelectedItem().toString().equalsIgnoreCase("Permanently Migrated") &&
                        edt_reasonsmigration.getText().length() == 0) {
                    Utils.showAlertDialogFailure(UpdateBeneficiaryStatus_Activity.this, "Alert",
                            "Please Enter Reasons for Migration", false);
                } else if (sp_statustype.getSelectedItem().toString().equalsIgnoreCase("Transferred to another AWC") &&
                        et_dateoftransfer.getText().length() == 0) {
                    Utils.showAlertDialogFailure(UpdateBeneficiaryStatus_Activity.this, "Alert",
                            "Please Select Date of Transfer", false);
                } else if (sp_statustype.getSelectedItem().toString().equalsIgnoreCase("Transferred to another AWC") &&
                        edt_reasonstransfer.getText().length() == 0) {
                    Utils.showAlertDialogFailure(UpdateBeneficiaryStatus_Activity.this, "Alert",
                            "Please Enter Reasons for Transfer", false);
                } else {
                    // Only reached when the open panel's fields are all filled, and, for Death, a
                    // reason code other than "0" is chosen.
                    UpdateBeneficiaryStatus_JsonArrayResponse();
                }
            }
        });



    }

    /**
     * Looks up every view and hides each section that a later step reveals, so nothing that
     * depends on an earlier choice is visible at start.
     */
    private void findViewByIds() {
        rg_benfselect = findViewById(R.id.rg_benfselect);
        rb_pwlw = findViewById(R.id.rb_pwlw);
        rb_child = findViewById(R.id.rb_child);

        rg_benfsearch = findViewById(R.id.rg_benfsearch);
        rb_benfid = findViewById(R.id.rb_benfid);
        rb_benfaadharnumber = findViewById(R.id.rb_benfaadharnumber);
        rb_benfmobilenumber = findViewById(R.id.rb_benfmobilenumber);

        linear_search = findViewById(R.id.linear_search);
        linear_search.setVisibility(View.GONE);

        et_benf_aadhaarnum = findViewById(R.id.et_benf_aadhaarnum);

        linear_benfaadhar = findViewById(R.id.linear_benfaadhar);
        linear_benfaadhar.setVisibility(View.GONE);

        btn_getdetails_benfaadhaar = findViewById(R.id.btn_getdetails_benfaadhaar);

        et_beneficiaryId = findViewById(R.id.et_beneficiaryId);

        linear_benfid = findViewById(R.id.linear_benfid);
        linear_benfid.setVisibility(View.GONE);

        btn_getdetails_benfid = findViewById(R.id.btn_getdetails_benfid);

        et_benfmobilenumber = findViewById(R.id.et_benfmobilenumber);

        linear_benfmobilenumber = findViewById(R.id.linear_benfmobilenumber);
        linear_benfmobilenumber.setVisibility(View.GONE);

        btn_getdetails_benfmobile = findViewById(R.id.btn_getdetails_benfmobile);

        sp_statustype = findViewById(R.id.sp_statustype);

        linear_statustype = findViewById(R.id.linear_statustype);
        linear_statustype.setVisibility(View.GONE);

        linear_death = findViewById(R.id.linear_death);
        linear_death.setVisibility(View.GONE);

        et_dateofdeath = findViewById(R.id.et_dateofdeath);
        edt_deathremarks = findViewById(R.id.edt_deathremarks);
        sp_deathreason = findViewById(R.id.sp_deathreason);

        linear_migration = findViewById(R.id.linear_migration);
        linear_migration.setVisibility(View.GONE);

        et_dateofmigration = findViewById(R.id.et_dateofmigration);
        edt_reasonsmigration = findViewById(R.id.edt_reasonsmigration);

        linear_transfer = findViewById(R.id.linear_transfer);
        linear_transfer.setVisibility(View.GONE);

        et_dateoftransfer = findViewById(R.id.et_dateoftransfer);
        edt_reasonstransfer = findViewById(R.id.edt_reasonstransfer);

        linear_benfName = findViewById(R.id.linear_benfName);
        linear_benfName.setVisibility(View.GONE);

        tv_benfName = findViewById(R.id.tv_benfName);

        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setVisibility(View.GONE);

    }


    /****************************************************************************************
     * Get Details of Beneficiary by Reg No / Aadhaar number / Mobile number
     ****************************************************************************************/

    private void GetBeneficiaryData_JsonArrayRequest() {
        // Repeats the network check done by the buttons, with the same redirect to login when
        // offline.
        if (!Utils.isNetworkAvaliable(this)) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(UpdateBeneficiaryStatus_Activity.this);
            builder.setTitle("Alert");
            builder.setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent i_un = new Intent(getApplicationContext(), Login_Activity.class);
                                    startActivity(i_un);
                                    finish();

                                }
                            });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        } else {
            showpDialog();
            // Utils.urlmain is the base address and GetSearchdtls the lookup endpoint path joined
            // to it.
            String url = Utils.urlmain + Utils.GetSearchdtls;

            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            try {

                // All three inputs are sent every time. Choosing a search mode cleared the others
                // and hid their rows, so only the field named by searchtype carries text.
                object.put("benftype", selected_rg_benfselect);
                object.put("searchtype", selected_rg_benfsearch);
                object.put("regno", et_beneficiaryId.getText().toString());
                object.put("aadhno", et_benf_aadhaarnum.getText().toString());
                object.put("mobileno", et_benfmobilenumber.getText().toString());
                object.put("awcid", Utils.getAwcID(this));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The body is a one-element array, matching what JsonArrayRequest posts.
            jsonArray.put(object);

            // Request logs are written only when Utils.showLogs is 0; the same switch guards every
            // log below.
            if (Utils.showLogs == 0) {
                Log.e("Mom_Url---->>", url.toString());
                Log.e("Mom_List---->>", jsonArray.toString());
            }

            JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST, url, jsonArray,
                    new Response.Listener<JSONArray>() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onResponse(JSONArray response) {
                            if (Utils.showLogs == 0) {
                                Log.e("RespJsonList---->>", response.toString());
                            }
                            try {
                                // Parsing json array response
                                // loop through each json object
                                for (int i = 0; i < response.length(); i++) {

                                    // Each element overwrites the same fields, so when the array
                                    // holds several objects the last one decides the name, code
                                    // and message. A missing key throws and lands in the catch
                                    // below.
                                    JSONObject jsonobject = (JSONObject) response.get(i);

                                    code_benf = jsonobject.getString("code");
                                    husborfathname_benf = jsonobject.getString("husborfathname");
                                    benfname_benf = jsonobject.getString("benfname");
                                    mobileno_benf = jsonobject.getString("mobileno");
                                    aadharno_benf = jsonobject.getString("aadharno");
                                    message_benf = jsonobject.getString("message");

                                }

                                // "success" shows the name and loads the status list. "failure"
                                // means no matching beneficiary and hides the panels and the
                                // submit button of an earlier beneficiary. Any other message is
                                // treated as a server problem.
                                if (message_benf.equalsIgnoreCase("success")) {
                                    tv_benfName.setText("Beneficiary Name: " + benfname_benf);
                                    // The status list is loaded only after a match. That request
                                    // first rebuilds the status spinner on its placeholder, so a
                                    // status from the previous beneficiary can't stay selected.
                                    GetBeneficiaryStatusList_JsonArrayRequest();
                                } else if (message_benf.equalsIgnoreCase("failure")) {
                                    linear_statustype.setVisibility(View.GONE);
                                    linear_benfName.setVisibility(View.GONE);
                                    linear_death.setVisibility(View.GONE);
                                    linear_migration.setVisibility(View.GONE);
                                    linear_transfer.setVisibility(View.GONE);
                                    btn_submit.setVisibility(View.GONE);
                                    Utils.showAlertDialogFailure(UpdateBeneficiaryStatus_Activity.this, "Alert",
                                            "No Records Found", false);
                                }
                                else {

                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(UpdateBeneficiaryStatus_Activity.this);
                                    builder.setIcon(R.drawable.ic_cancel)
                                            .setTitle("Alert")
                                            .setMessage("Server is updating,please try again...")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }
                                            );
                                    android.app.AlertDialog alert = builder.create();
                                    alert.show();
                                }

                            } catch (Exception e) {
                                // Any parsing failure, including a missing key or a non-object
                                // element, shows the same server-updating alert as an unexpected
                                // message.
                                e.printStackTrace();
                                if (Utils.showLogs == 0) {
                                    Log.e("RESP_CATCH-->>", e.toString());
                                }

                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(UpdateBeneficiaryStatus_Activity.this);
                                builder.setIcon(R.drawable.ic_cancel)
                                        .setTitle("Alert")
                                        .setMessage("Server is updating,please try again...")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                        );
                                android.app.AlertDialog alert = builder.create();
                                alert.show();
                            }
                            // Runs after every parse outcome, so the dialog shown for this request
                            // is closed even when parsing failed.
                            hidepDialog();

                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    }
                    // Network or HTTP errors show an alert and leave the form as it is, so the
                    // same search can be tried again.
                    Utils.showAlertDialog(UpdateBeneficiaryStatus_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonArrayReq);
        }
    }



    /*****************************************************************************************
     * BeneficiaryStatus List
     ****************************************************************************************/

    private void GetBeneficiaryStatusList_JsonArrayRequest() {
        //Create ArrayLists for benfstatus

        arr_benfStatusName = new ArrayList<>();
        // The placeholder is inserted at index 0 of both lists so that spinner positions line up
        // with codes. Both lists are created fresh on each call, so repeated searches don't pile
        // up entries, and the spinner is rebuilt on them at once, so it never offers the names
        // of an earlier list whose codes are gone.
        arr_benfStatusName.add("Select");
        arr_benfStatusCode = new ArrayList<>();
        arr_benfStatusCode.add("0");
        // The placeholder-only adapter is set before the request goes out, so the spinner offers
        // just "Select" until the response is parsed.
        addBenfStatusListSpinner();

        showpDialog();

        String url = Utils.urlmain+ Utils.GetBenfStatus_Mst;

        if (Utils.showLogs == 0) {
            Log.e("URL_BENFStatus====>", url + "");
        }

        // No body is posted, so nothing about the beneficiary or its type is sent with this
        // request.
        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (Utils.showLogs == 0) {
                            Log.e("Rep_BENFStatus====>", response.toString() + "");
                        }

                        String code = "";
                        String name = "";
                        try {
                            // loop through each json object

                            for (int i = 0; i < response.length(); i++) {

                                // Each object must carry code and label. A missing key throws
                                // JSONException and ends the loop, leaving the pairs added so far
                                // in both lists.
                                JSONObject member = (JSONObject) response.get(i);
                                code = member.getString("code");
                                name = member.getString("label");

                                arr_benfStatusCode.add(code);
                                arr_benfStatusName.add(name);

                            }
                            // The size is never below 1 because of the "Select" entry, so the
                            // spinner is rebuilt after every parse that completes. Rebuilding
                            // returns it to its first item.
                            if (arr_benfStatusName.size() > 0) {

                                addBenfStatusListSpinner();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a JSON error the spinner keeps the adapter it was given when
                            // the request started, on these same lists, so its names and codes
                            // still agree.
                            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        hidepDialog();
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // After a failed request the spinner keeps only the placeholder, so no status can
                // be chosen until another search succeeds.
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayReq);
    }

    /**
     * Creates a new adapter over the current arr_benfStatusName object. Setting it on the spinner
     * resets the selection to the first item.
     */
    private void addBenfStatusListSpinner() {
        adap_sp_statustype = new ArrayAdapter<String>(this, R.layout.custom_spinner_item_, arr_benfStatusName);
        adap_sp_statustype.setDropDownViewResource(R.layout.spinner_text);
        sp_statustype.setAdapter(adap_sp_statustype);
    }




    /****************************************************************************************
     * Reason for Death List
     ****************************************************************************************/

    private void GetReasonForDeathList_JsonArrayRequest() {
        //Create ArrayLists for death reasons

        arr_deathReasonName = new ArrayList<>();
        // Same placeholder scheme as the status list, and the spinner is rebuilt on the new lists
        // at once in the same way. Index 0 is "Select"/"0", which the submit check treats as no
        // reason chosen.
        arr_deathReasonName.add("Select");
        // The code list is built alongside the name list, so index 0 in both stays the placeholder
        // pair.
        arr_deathReasonCode = new ArrayList<>();
        arr_deathReasonCode.add("0");
        addDeathReasonListSpinner();

        showpDialog();

        String url = Utils.urlmain+ Utils.GetBenfDeathStatus_Mst;

        if (Utils.showLogs == 0) {
            Log.e("URL_BENFStatus====>", url + "");
        }

        // The body names the chosen status and the beneficiary type, so the reasons offered depend
        // on both.
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        try {

            // Read here after the status spinner's listener has just set it to the Death code.
            object.put("benftransferstatuscode", selected_sp_statustype_code);
            // selected_rg_benfselect is always set before this point, because the search row only
            // appears after a type is chosen. "M" sends "2" and "C" sends "4".
            if (selected_rg_benfselect.equalsIgnoreCase("M")){
                object.put("benftypecode", "2");
            }else if (selected_rg_benfselect.equalsIgnoreCase("C")) {
                object.put("benftypecode", "4");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonArray.put(object);

        if (Utils.showLogs == 0) {
            Log.e("Req_InsStckBenf_Mst--->",jsonArray.toString());
        }

        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST, url, jsonArray,

                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (Utils.showLogs == 0) {
                            Log.e("Rep_BENFStatus====>", response.toString() + "");
                        }

                        String code = "";
                        String name = "";
                        try {
                            // loop through each json object

                            for (int i = 0; i < response.length(); i++) {

                                // Same parsing rules as the status list: one code and one label
                                // per object, appended to both lists together.
                                JSONObject member = (JSONObject) response.get(i);
                                code = member.getString("code");
                                name = member.getString("label");

                                arr_deathReasonCode.add(code);
                                arr_deathReasonName.add(name);

                            }
                            if (arr_deathReasonName.size() > 0) {

                                addDeathReasonListSpinner();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        hidepDialog();
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the reason spinner keeps only the placeholder, so a death can't pass
                // the submit check until the list loads.
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }


        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayReq);
    }

    /**
     * Same as addBenfStatusListSpinner, but for the reason spinner. The adapter is kept in
     * adap_sp_deathreason so other listeners can set it again to return the spinner to its first
     * item.
     */
    private void addDeathReasonListSpinner() {
        adap_sp_deathreason = new ArrayAdapter<String>(this, R.layout.custom_spinner_item_, arr_deathReasonName);
        adap_sp_deathreason.setDropDownViewResource(R.layout.spinner_text);
        sp_deathreason.setAdapter(adap_sp_deathreason);
    }



    /******************************************************************************************
     * Update Beneficiary Status
     * *****************************************************************************************/

    private void UpdateBeneficiaryStatus_JsonArrayResponse() {
        // The network is checked again here because time may have passed since the lookup; when
        // offline, the same redirect to login applies.
        if (!Utils.isNetworkAvaliable(this)) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(UpdateBeneficiaryStatus_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent i_un = new Intent(getApplicationContext(), Login_Activity.class);
                            startActivity(i_un);
                            finish();

                        }
                    });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        } else {
            showpDialog();
            // UpdateStatus_Benf is the update endpoint path joined to the base address.
            String urlREQ = Utils.urlmain + Utils.UpdateStatus_Benf;

            if (Utils.showLogs == 0) {
                Log.e("URL_InsStockBenf_Mst==>", urlREQ + "");
            }

            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            try {

                // benfid is code_benf from the latest lookup, and benfstatuscode is the code
                // chosen in the status spinner. reason_date and remarks come from the one panel
                // matching the selected status. For example, with Permanently Migrated they are
                // the migration date and reasons, and benfdeathstatuscode is "0".
                object.put("benftype", selected_rg_benfselect);
                object.put("benfid", code_benf);
                object.put("benfstatuscode", selected_sp_statustype_code);
                if (sp_statustype.getSelectedItem().toString().equalsIgnoreCase("Death")) {
                    object.put("reason_date", et_dateofdeath.getText().toString());
                    object.put("benfdeathstatuscode", selected_sp_deathreason_code);
                    object.put("remarks", edt_deathremarks.getText().toString());
                }else{
                    // Every status other than Death sends "0" here, so the key is present in each
                    // update body.
                    object.put("benfdeathstatuscode", "0");
                }
                if (sp_statustype.getSelectedItem().toString().equalsIgnoreCase("Permanently Migrated")) {
                    object.put("reason_date", et_dateofmigration.getText().toString());
                    object.put("remarks", edt_reasonsmigration.getText().toString());
                }
                if (sp_statustype.getSelectedItem().toString().equalsIgnoreCase("Transferred to another AWC")) {
                    object.put("reason_date", et_dateoftransfer.getText().toString());
                    object.put("remarks", edt_reasonstransfer.getText().toString());
                }
                // The location codes, role and user name come from Utils getters; ip was read in
                // onCreate.
                object.put("statecode", Utils.getStateCode(this));
                object.put("distcode", Utils.getDistCode(this));
                object.put("projectcode", Utils.getProjectCode(this));
                object.put("sectorcode", Utils.getSectorCode(this));
                object.put("awcid", Utils.getAwcID(this));
                object.put("roleid", Utils.getRoleID(this));
                object.put("created_by", Utils.getUserName(this));
                object.put("ipaddress", ip);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // As in the lookup, the body is a one-element array.
            jsonArray.put(object);
            if (Utils.showLogs == 0) {
                Log.e("Req_InsStckBenf_Mst--->",jsonArray.toString());
            }

            JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST, urlREQ, jsonArray,
                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {
                            String Message_json = "";
                            String result = "";
                            try {
                                // Only the last object's message decides the outcome. result
                                // collects every message but is used only for logging.
                                for (int i = 0; i < response.length(); i++) {

                                    JSONObject jsonobject = (JSONObject) response.get(i);
                                    Message_json = jsonobject.getString("message");

                                    result = result + "Message: " + Message_json + "\n\n";

                                    if (Utils.showLogs == 0) {
                                        Log.e("InsertStock_Benf_Mst==>", result.toString() + "");
                                    }

                                }

                                // "success" goes to the services menu. "failure" and any other
                                // message restart this screen empty, and for other messages the
                                // server's text is shown as the dialog message.
                                if (Message_json.equalsIgnoreCase("success")) {
                                    android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(UpdateBeneficiaryStatus_Activity.this);
                                    adb.setTitle(Message_json);
                                    adb.setMessage("Beneficiary Status Has Been Updated Successfully").setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(UpdateBeneficiaryStatus_Activity.this, AnganwadiServicesMenu_Activity.class);
                                                    startActivity(intent);
                                                    finish();

                                                }
                                            });
                                    android.app.AlertDialog alert = adb.create();
                                    alert.show();
                                } else if (Message_json.equalsIgnoreCase("failure")) {
                                    android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(UpdateBeneficiaryStatus_Activity.this);
                                    adb.setTitle(Message_json);
                                    adb.setMessage("Details Are Not Inserted...Please Try again").setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(UpdateBeneficiaryStatus_Activity.this, UpdateBeneficiaryStatus_Activity.class);
                                                    startActivity(intent);
                                                    finish();

                                                }
                                            });
                                    android.app.AlertDialog alert = adb.create();
                                    alert.show();

                                }else {
                                    android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(UpdateBeneficiaryStatus_Activity.this);
                                    adb.setTitle("Alert");
                                    adb.setMessage(Message_json).setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(UpdateBeneficiaryStatus_Activity.this, UpdateBeneficiaryStatus_Activity.class);
                                                    startActivity(intent);
                                                    finish();

                                                }
                                            });
                                    android.app.AlertDialog alert = adb.create();
                                    alert.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utils.showLogs == 0) {
                                    Log.e("catch_exp******>", e.toString());
                                }
                                // A parsing failure only shows a toast; the form stays as it is
                                // and the button can be pressed again.
                                Toast.makeText(UpdateBeneficiaryStatus_Activity.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                            }
                            hidepDialog();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Error: " + error.getMessage());
                    }
                    // On a request error the form also stays filled, so a later tap on submit
                    // resends the same body.
                    Toast.makeText(UpdateBeneficiaryStatus_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    hidepDialog();
                }
            });


            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonArrayReq);
        }
    }


    @Override
    public void onBackPressed() {
        // Back always goes to the services menu. CLEAR_TOP removes screens above an existing menu
        // instance instead of stacking another one.
        Intent i_back = new Intent(UpdateBeneficiaryStatus_Activity.this, AnganwadiServicesMenu_Activity.class);
        i_back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i_back);
        finish();
    }

    /**
     * Checks isShowing so that a request started while the dialog is already open doesn't show it
     * a second time.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only a showing dialog, so every response and error path can call it without
     * checking first.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


}
