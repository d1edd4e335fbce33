/*
 * Runs the take-home ration (THR) distribution screen. The user picks a distribution category,
 * looks up one beneficiary by ID, Aadhaar or mobile number, chooses where the delivery happens
 * and, for door-step delivery, takes a photo. The spinner listener sets which beneficiary type
 * (mother "M" or child "C") and which search modes are allowed. The search buttons post a
 * one-object JSON array to the server, and the reply fills the details panel and code_benf. The
 * final button writes the beneficiary code, delivery place and encoded photo to the "login_info"
 * preferences, then opens the next screen for the chosen category. All steps share state through
 * the activity's fields, so a search must finish before the final button has a code to pass on.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi.services;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.selteza.ts.arogyalakshmi.activities.anganwadi.AnganwadiServicesMenu_Activity;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;
import com.selteza.ts.arogyalakshmi.utils.Verhoeff;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below carry the screen's state between listeners. The selected_* strings hold the
 * current choices, the *_benf strings hold the last search reply, and encoded_im_deliverypic_image
 * holds the last photo. Each listener reads whatever the others last wrote, so the order of user
 * actions decides what is sent and stored.
 */
public class THRDistributionCategoryWise_Acitivity extends AppCompatActivity {

    private static final String TAG = THRDistributionCategoryWise_Acitivity.class.getSimpleName();
    String ip, android_id;
    /**
     * These are set once in onCreate and only when location is available; otherwise they keep
     * their default 0.0.
     */
    double latitude, longitude;
    LocationTrack locationTrack;
    private ProgressDialog pDialog;
    SharedPreferences sharedpreferences;
    Spinner sp_thrdiscategory;
    ArrayAdapter<String> adap_sp_thrdiscategory;
    /**
     * The spinner positions follow this array: position 1 is mothers, and positions 2 and 3 are
     * children. The three non-"Select" texts are also compared, ignoring case, in the final
     * button's listener to pick the next screen. Changing any of these labels changes both the
     * branching by position and the routing by name.
     */
    String[] arr_thrcategory = {"Select", "THR Distribution for PW and LW",
            "THR Distribution for 7months to 3 Yrs. children", "THR Distribution for 3Yrs to 6Yrs children"};
    /**
     * The name is the spinner text, or "Select" at position 0. "Select" matches none of the
     * routing branches, so the final button then does nothing after its delivery checks.
     */
    String selected_sp_thrdiscategory_name, selected_sp_thrdiscategory_code;
    TextView tv_categoryOfTHR;
    LinearLayout linear_selectType, linear_mobile, linear_husband;
    RadioGroup rg_benfselect;
    RadioButton rb_mother, rb_child;
    /**
     * This holds "M" or "C". It is sent as "benftype" in the search request and decides whether
     * the husband and mobile rows show after a successful search.
     */
    String selected_rg_benfselect;
    LinearLayout linear_search;
    RadioGroup rg_benfsearch;
    RadioButton rb_benfid, rb_benfaadharnumber, rb_benfmobilenumber;
    LinearLayout linear_benfaadhar, linear_benfid, linear_benfmobilenumber, linear_benfdetails;
    /**
     * This holds "regno", "aadhno" or "mobileno" from the search-type radio group and is sent as
     * "searchtype". It stays null until one of those radios is checked.
     */
    String selected_rg_benfsearch;
    EditText et_benf_aadhaarnum, et_beneficiaryId, et_benfmobilenumber;
    AppCompatButton btn_getdetails_benfaadhaar, btn_getdetails_benfid, btn_getdetails_benfmobile;
    /**
     * These are filled from the server reply. code_benf is later stored as the mother or child
     * code for the next screen, and message_benf decides whether the reply counts as success,
     * failure or anything else.
     */
    String code_benf, benfname_benf, husborfathname_benf, mobileno_benf, aadharno_benf, message_benf;
    TextView tv_benificaryName, tv_benfid, tv_husbandfathername, tv_mobilenumber, tv_aadharnumber,
            tv_servicename;
    AppCompatButton btn_availcommodities;

    RadioGroup rg_deliveryat;
    RadioButton rb_deliveryatawc, rb_deliveryatdoorstep, rb_deliveryatvhnd, rb_deliveryatpublicevent;
    /**
     * This holds one of "AWC", "Door Step", "VHND" or "Public Event" and is stored under
     * "delivery_at" when moving on.
     */
    String selected_rg_deliveryat;
    LinearLayout ln_pic_deliverypic;
    ImageView im_deliverypic_image;
    ImageView btn_take_pic_deliverypic;

    /**
     * This is the request code for the camera intent. The capture button resets it to 0 before
     * each launch, and onActivityResult only processes a result whose code matches it.
     */
    int TAKE_PICTURE_ONE = 0;
    /**
     * This holds the Base64 text of the last stamped photo and stays null until a capture
     * succeeds. A later capture replaces it.
     */
    String encoded_im_deliverypic_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewByIds, and findViewByIds must run before any
        // listener below is attached. Otherwise the view fields are still null when setAdapter or
        // the set*Listener calls use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_benificary_details_);
        findViewByIds();

        // This is the same preferences file the final button writes into. The next screens read
        // the selected code, delivery place and image from it.
        sharedpreferences = getSharedPreferences("login_info", MODE_PRIVATE);
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        ip = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        locationTrack = new LocationTrack(THRDistributionCategoryWise_Acitivity.this);
        // The location is read once here and not refreshed. When it is unavailable, a settings
        // prompt appears and latitude and longitude stay 0.0.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }
        pDialog = new ProgressDialog(THRDistributionCategoryWise_Acitivity.this);
        pDialog.setMessage("Please wait...");
        // The dialog cannot be dismissed by the user, so it closes only through hidepDialog, which
        // the response and error listeners of the search request call.
        pDialog.setCancelable(false);

        adap_sp_thrdiscategory = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arr_thrcategory);
        adap_sp_thrdiscategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_thrdiscategory.setAdapter(adap_sp_thrdiscategory);
        // Besides routing, the choice of category limits the beneficiary type. Position 1 allows
        // only the mother radio, and positions 2 and 3 allow only the child radio. Calling
        // setChecked on a radio that was not checked before also fires the rg_benfselect listener,
        // which writes the same "M" or "C" value again.
        sp_thrdiscategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Utils.callHideKeyBoard(THRDistributionCategoryWise_Acitivity.this);
                // A beneficiary found under another category is not carried over: the details
                // panel hides until a new search. Going back to position 0 also resets the name;
                // the other panels already made visible stay visible.
                linear_benfdetails.setVisibility(View.GONE);
                if (position == 0) {
                    selected_sp_thrdiscategory_name = "Select";
                } else {
                    selected_sp_thrdiscategory_name = sp_thrdiscategory.getSelectedItem().toString();
                    linear_selectType.setVisibility(View.VISIBLE);
                    if (position == 1) {
                        // The index-based enabling assumes the group's first child is the mother
                        // button and its second is the child button. These match the rb_mother and
                        // rb_child buttons that are then checked; if the layout order changed, the
                        // checked button could be the disabled one.
                        RadioButton rb = (RadioButton) rg_benfselect.getChildAt(0);
                        rb.setEnabled(true);
                        RadioButton rb1 = (RadioButton) rg_benfselect.getChildAt(1);
                        rb1.setEnabled(false);
                        rb_mother.setChecked(true);
                        selected_rg_benfselect = "M";
                        linear_search.setVisibility(View.VISIBLE);
                        // Mobile-number search is offered only for mothers, both here and in the
                        // rg_benfselect listener, so children can be searched by ID or Aadhaar
                        // only.
                        rb_benfmobilenumber.setVisibility(View.VISIBLE);
                    } else if (position == 2 || position == 3) {
                        RadioButton rb = (RadioButton) rg_benfselect.getChildAt(0);
                        rb.setEnabled(false);
                        RadioButton rb1 = (RadioButton) rg_benfselect.getChildAt(1);
                        rb1.setEnabled(true);
                        rb_child.setChecked(true);
                        selected_rg_benfselect = "C";
                        linear_search.setVisibility(View.VISIBLE);
                        rb_benfmobilenumber.setVisibility(View.GONE);
                    } else {
                        RadioButton rb = (RadioButton) rg_benfselect.getChildAt(0);
                        rb.setEnabled(true);
                        RadioButton rb1 = (RadioButton) rg_benfselect.getChildAt(1);
                        rb1.setEnabled(true);
                        rb_child.setChecked(true);
                        selected_rg_benfselect = "C";
                        linear_search.setVisibility(View.VISIBLE);
                        rb_benfmobilenumber.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        rg_benfselect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_mother) {
                    selected_rg_benfselect = "M";
                    linear_search.setVisibility(View.VISIBLE);
                    rb_benfmobilenumber.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_child) {
                    selected_rg_benfselect = "C";
                    linear_search.setVisibility(View.VISIBLE);
                    rb_benfmobilenumber.setVisibility(View.GONE);
                }
            }
        });
        rg_benfsearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_benfid) {
                    selected_rg_benfsearch = "regno";
                    linear_benfaadhar.setVisibility(View.GONE);
                    linear_benfid.setVisibility(View.VISIBLE);
                    linear_benfmobilenumber.setVisibility(View.GONE);
                    linear_benfdetails.setVisibility(View.GONE);
                    et_benf_aadhaarnum.setText("");
                    et_beneficiaryId.setText("");
                    et_benfmobilenumber.setText("");
                } else if (checkedId == R.id.rb_benfaadharnumber) {
                    selected_rg_benfsearch = "aadhno";
                    linear_benfaadhar.setVisibility(View.VISIBLE);
                    linear_benfid.setVisibility(View.GONE);
                    linear_benfmobilenumber.setVisibility(View.GONE);
                    linear_benfdetails.setVisibility(View.GONE);
                    et_benf_aadhaarnum.setText("");
                    et_beneficiaryId.setText("");
                    et_benfmobilenumber.setText("");
                } else if (checkedId == R.id.rb_benfmobilenumber) {
                    selected_rg_benfsearch = "mobileno";
                    linear_benfaadhar.setVisibility(View.GONE);
                    linear_benfid.setVisibility(View.GONE);
                    linear_benfmobilenumber.setVisibility(View.VISIBLE);
                    linear_benfdetails.setVisibility(View.GONE);
                    et_benf_aadhaarnum.setText("");
                    et_beneficiaryId.setText("");
                    et_benfmobilenumber.setText("");
                }
            }
        });

        btn_getdetails_benfaadhaar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callHideKeyBoard(THRDistributionCategoryWise_Acitivity.this);
                boolean verh = Verhoeff.validateVerhoeff(et_benf_aadhaarnum.getText().toString().trim());
                if (et_benf_aadhaarnum.getText().length() == 0) {
                    Utils.showAlertDialogFailure(THRDistributionCategoryWise_Acitivity.this, "Alert", "Please Enter aadhaar number", false);
                    et_benf_aadhaarnum.requestFocus();
                } else if (et_benf_aadhaarnum.getText().length() < 12) {
                    Utils.showAlertDialogFailure(THRDistributionCategoryWise_Acitivity.this, "Alert", "Please Enter 12 digit aadhaar number", false);
                    et_benf_aadhaarnum.requestFocus();
                } else if (!verh) {
                    Utils.showAlertDialogFailure(THRDistributionCategoryWise_Acitivity.this, "Alert", "Please Enter valid aadhaar number", false);
                } else {
                    Utils.callHideKeyBoard(THRDistributionCategoryWise_Acitivity.this);
                    // The search runs only when Utils.isNetworkAvaliable reports a connection.
                    // Otherwise the only button on the non-cancelable dialog sends the user to
                    // Login_Activity and finishes this screen, dropping everything entered so far.
                    if (Utils.isNetworkAvaliable(THRDistributionCategoryWise_Acitivity.this)) {
                        GetBeneficiaryData_JsonArrayRequest();
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(THRDistributionCategoryWise_Acitivity.this);
                        alert.setTitle("Alert");
                        alert.setIcon(R.drawable.ic_cancel);
                        alert.setCancelable(false)
                                .setMessage("Please make sure you are connected to the internet and restart app")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        Intent i_home = new Intent(THRDistributionCategoryWise_Acitivity.this, Login_Activity.class);
                                        startActivity(i_home);
                                        finish();
                                    }
                                });
                        AlertDialog alert_dialog = alert.create();
                        alert_dialog.show();
                    }
                }
            }
        });
        btn_getdetails_benfid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callHideKeyBoard(THRDistributionCategoryWise_Acitivity.this);
                // The ID search checks only that the field is not empty; any non-empty text is
                // sent as "regno".
                if (et_beneficiaryId.getText().length() == 0) {
                    Utils.showAlertDialogFailure(THRDistributionCategoryWise_Acitivity.this, "Alert", "Please Enter Beneficiary ID / Reg No", false);
                    et_beneficiaryId.requestFocus();
                } else {
                    Utils.callHideKeyBoard(THRDistributionCategoryWise_Acitivity.this);
                    if (Utils.isNetworkAvaliable(THRDistributionCategoryWise_Acitivity.this)) {
                        GetBeneficiaryData_JsonArrayRequest();
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(THRDistributionCategoryWise_Acitivity.this);
                        alert.setTitle("Alert");
                        alert.setIcon(R.drawable.ic_cancel);
                        alert.setCancelable(false)
                                .setMessage("Please make sure you are connected to the internet and restart app")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        Intent i_home = new Intent(THRDistributionCategoryWise_Acitivity.this, Login_Activity.class);
                                        startActivity(i_home);
                                        finish();
                                    }
                                });
                        AlertDialog alert_dialog = alert.create();
                        alert_dialog.show();
                    }
                }
            }
        });
        btn_getdetails_benfmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callHideKeyBoard(THRDistributionCategoryWise_Acitivity.this);
                // A number must be non-empty and pass Utils.checkmobileformat before the request
                // is sent; each failure shows its own alert.
                if (et_benfmobilenumber.getText().length() == 0) {
                    Utils.showAlertDialogFailure(THRDistributionCategoryWise_Acitivity.this, "Alert", "Please Enter Beneficiary Mobile Number", false);
                    et_benfmobilenumber.requestFocus();
                } else if (!Utils.checkmobileformat(THRDistributionCategoryWise_Acitivity.this, et_benfmobilenumber.getText().toString())) {
                    Utils.showAlertDialogFailure(THRDistributionCategoryWise_Acitivity.this, "Alert", "Please Enter Valid Mobile Number", false);
                } else {
                    Utils.callHideKeyBoard(THRDistributionCategoryWise_Acitivity.this);
                    if (Utils.isNetworkAvaliable(THRDistributionCategoryWise_Acitivity.this)) {
                        GetBeneficiaryData_JsonArrayRequest();
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(THRDistributionCategoryWise_Acitivity.this);
                        alert.setTitle("Alert");
                        alert.setIcon(R.drawable.ic_cancel);
                        alert.setCancelable(false)
                                .setMessage("Please make sure you are connected to the internet and restart app")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        Intent i_home = new Intent(THRDistributionCategoryWise_Acitivity.this, Login_Activity.class);
                                        startActivity(i_home);
                                        finish();
                                    }
                                });
                        AlertDialog alert_dialog = alert.create();
                        alert_dialog.show();
                    }
                }
            }
        });
        rg_deliveryat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_deliveryatawc) {
                    selected_rg_deliveryat = "AWC";
                    ln_pic_deliverypic.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_deliveryatdoorstep) {
                    selected_rg_deliveryat = "Door Step";
                    ln_pic_deliverypic.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_deliveryatvhnd) {
                    selected_rg_deliveryat = "VHND";
                    ln_pic_deliverypic.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_deliveryatpublicevent) {
                    selected_rg_deliveryat = "Public Event";
                    ln_pic_deliverypic.setVisibility(View.GONE);
                }
            }
        });
        btn_take_pic_deliverypic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code is reset to 0 before each launch, so onActivityResult's
                // `TAKE_PICTURE_ONE == 0` branch handles this capture.
                TAKE_PICTURE_ONE = 0;
                FirstTakePic();
            }
        });
        btn_availcommodities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rg_deliveryat.getCheckedRadioButtonId() == -1) {
                    Utils.showAlertDialogFailure(THRDistributionCategoryWise_Acitivity.this,
                            "Alert", "Please Select Delivery At", false);
                } else if(rb_deliveryatdoorstep.isChecked() && im_deliverypic_image.getDrawable() == null) {
                    Utils.showAlertDialogFailure(THRDistributionCategoryWise_Acitivity.this,
                            "Alert", "Please Capture Beneficiary Photo", false);
                } else if (selected_sp_thrdiscategory_name.equalsIgnoreCase("THR Distribution for PW and LW")) {
                    // The chosen code, delivery place and encoded photo go into the "login_info"
                    // preferences before startActivity. apply() updates the in-memory values at
                    // once, so the next screen can read them. The photo is kept only for door-step
                    // delivery; a null image string removes the key instead of storing a value.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("mother_selected_code", code_benf);
                    editor.putString("delivery_at", selected_rg_deliveryat);
                    editor.putString("delivery_at_benf_image", rb_deliveryatdoorstep.isChecked() ? encoded_im_deliverypic_image : null);
                    editor.apply();
                    Intent i = new Intent(THRDistributionCategoryWise_Acitivity.this, THRDistributionforPWLW_Activity.class);
                    startActivity(i);
                } else if (selected_sp_thrdiscategory_name.equalsIgnoreCase("THR Distribution for 7months to 3 Yrs. children")) {
                    // Child categories store the code under "child_selected_code" instead of
                    // "mother_selected_code"; the delivery keys are the same for every category.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("child_selected_code", code_benf);
                    editor.putString("delivery_at", selected_rg_deliveryat);
                    editor.putString("delivery_at_benf_image", rb_deliveryatdoorstep.isChecked() ? encoded_im_deliverypic_image : null);
                    editor.apply();
                    Intent i = new Intent(THRDistributionCategoryWise_Acitivity.this, THRDistributionfor7Mto3Yrs_Activity.class);
                    startActivity(i);

                } else if (selected_sp_thrdiscategory_name.equalsIgnoreCase("THR Distribution for 3Yrs to 6Yrs children")) {
                    // This stores the same keys as the 7-months-to-3-years branch and differs only
                    // in the activity it opens.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("child_selected_code", code_benf);
                    editor.putString("delivery_at", selected_rg_deliveryat);
                    editor.putString("delivery_at_benf_image", rb_deliveryatdoorstep.isChecked() ? encoded_im_deliverypic_image : null);
                    editor.apply();
                    Intent i = new Intent(THRDistributionCategoryWise_Acitivity.this, THRDistributionfor3Yrsto6Yrs_Activity.class);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Binds every view field and hides the panels that later steps reveal: the type row, the
     * search row, the mobile search radio, the three input rows, the details panel and the photo
     * panel. The spinner and radio listeners in onCreate make these visible step by step.
     */
    private void findViewByIds() {
        sp_thrdiscategory = findViewById(R.id.sp_thrdiscategory);
        tv_categoryOfTHR = findViewById(R.id.tv_categoryOfTHR);
        linear_selectType = findViewById(R.id.linear_selectType);
        linear_selectType.setVisibility(View.GONE);
        linear_husband = findViewById(R.id.linear_husband);
        linear_mobile = findViewById(R.id.linear_mobile);
        btn_availcommodities = findViewById(R.id.btn_availcommodities);

        rg_benfselect = findViewById(R.id.rg_benfselect);
        rb_mother = findViewById(R.id.rb_mother);
        rb_child = findViewById(R.id.rb_child);
        linear_search = findViewById(R.id.linear_search);
        linear_search.setVisibility(View.GONE);
        rg_benfsearch = findViewById(R.id.rg_benfsearch);
        rb_benfid = findViewById(R.id.rb_benfid);
        rb_benfaadharnumber = findViewById(R.id.rb_benfaadharnumber);
        rb_benfmobilenumber = findViewById(R.id.rb_benfmobilenumber);
        rb_benfmobilenumber.setVisibility(View.GONE);
        linear_benfaadhar = findViewById(R.id.linear_benfaadhar);
        linear_benfaadhar.setVisibility(View.GONE);
        linear_benfid = findViewById(R.id.linear_benfid);
        linear_benfid.setVisibility(View.GONE);
        linear_benfmobilenumber = findViewById(R.id.linear_benfmobilenumber);
        linear_benfmobilenumber.setVisibility(View.GONE);
        linear_benfdetails = findViewById(R.id.linear_benfdetails);
        linear_benfdetails.setVisibility(View.GONE);
        et_benf_aadhaarnum = findViewById(R.id.et_benf_aadhaarnum);
        et_beneficiaryId = findViewById(R.id.et_beneficiaryId);
        et_benfmobilenumber = findViewById(R.id.et_benfmobilenumber);
        btn_getdetails_benfaadhaar = findViewById(R.id.btn_getdetails_benfaadhaar);
        btn_getdetails_benfid = findViewById(R.id.btn_getdetails_benfid);
        btn_getdetails_benfmobile = findViewById(R.id.btn_getdetails_benfmobile);
        tv_benificaryName = findViewById(R.id.tv_benificaryName);
        tv_benfid = findViewById(R.id.tv_benfid);
        tv_husbandfathername = findViewById(R.id.tv_husbandfathername);
        tv_mobilenumber = findViewById(R.id.tv_mobilenumber);
        tv_aadharnumber = findViewById(R.id.tv_aadharnumber);
        tv_servicename = findViewById(R.id.tv_servicename);
        rg_deliveryat = findViewById(R.id.rg_deliveryat);
        rb_deliveryatawc = findViewById(R.id.rb_deliveryatawc);
        rb_deliveryatdoorstep = findViewById(R.id.rb_deliveryatdoorstep);
        rb_deliveryatvhnd = findViewById(R.id.rb_deliveryatvhnd);
        rb_deliveryatpublicevent = findViewById(R.id.rb_deliveryatpublicevent);
        ln_pic_deliverypic = findViewById(R.id.ln_pic_deliverypic);
        ln_pic_deliverypic.setVisibility(View.GONE);
        im_deliverypic_image = findViewById(R.id.im_deliverypic_image);
        btn_take_pic_deliverypic = findViewById(R.id.btn_take_pic_deliverypic);
    }
    /**
     * ACTION_IMAGE_CAPTURE without an output URI makes the camera app return a small thumbnail
     * bitmap in the result's "data" extra, which onActivityResult reads.
     */
    private void FirstTakePic() {
        Intent take_pic_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(take_pic_intent, TAKE_PICTURE_ONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to the capture request is processed; a cancelled capture changes
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);
        // An exception in capturing or encoding asks for the photo again. A failed capture leaves
        // the previous image and encoded string as they were.
        try {
            if (requestCode == TAKE_PICTURE_ONE && resultCode == RESULT_OK) {
                if (requestCode == TAKE_PICTURE_ONE && resultCode == RESULT_OK) {
                    // If the reply has no extras or no "data" bitmap, this line throws. The catch
                    // below then shows the photo alert, and the image view and encoded text keep
                    // their earlier values.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    if (TAKE_PICTURE_ONE == 0) {
                        // The stamp uses day, short month name, four-digit year and a 12-hour time
                        // with an AM/PM marker, in the device's default locale and time zone.
                        String currentDateTimeString = "" + new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa").format(new Date());
                        // The camera bitmap is copied into a new ARGB_8888 bitmap because a Canvas
                        // can draw only into a mutable bitmap, and the returned thumbnail may be
                        // immutable.
                        Bitmap bitmap = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawBitmap(photo, 0, 0, null);
                        Paint paint = new Paint();
                        paint.setTextSize(8);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setTextAlign(Paint.Align.LEFT);
                        paint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
                        paint.setColor(Color.YELLOW);
                        paint.setAntiAlias(true);
                        // The text starts 8 px from the left. Its baseline sits at the measured
                        // width of "yY" plus 10 px, so if "yY" measures 9 px at size 8, the
                        // baseline is at y 19. The stamp stays inside a small thumbnail.
                        canvas.drawText(currentDateTimeString, 8, paint.measureText("yY") + 10, paint);
                        ByteArrayOutputStream bao = new ByteArrayOutputStream();
                        // The JPEG is written at quality 100, so the encoded text grows with the
                        // thumbnail's size and detail rather than being cut down by compression.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                        byte[] ba = bao.toByteArray();
                        // Setting the stamped bitmap here gives the image view the drawable that
                        // the final button checks before it allows door-step delivery.
                        im_deliverypic_image.setImageBitmap(bitmap);
                        // Base64.DEFAULT inserts line breaks every 76 characters.
                        // Whoever reads delivery_at_benf_image receives the text with those breaks
                        // in it.
                        encoded_im_deliverypic_image = Base64.encodeToString(ba, Base64.DEFAULT);
                        if (Utils.showLogs == 0)
                            Log.e("Delivery_base_64==>", encoded_im_deliverypic_image);
                    }
                }
            }
        } catch (Exception e) {
            Utils.showAlertDialogFailure(THRDistributionCategoryWise_Acitivity.this,
                    "Alert", "Please Capture Beneficiary Photo", false);
        }
    }
    /**
     * Checks the network, resets the previous result, and posts the search criteria as a JSON
     * array holding one object. The reply is handled on Volley's response or error listener, and
     * each path ends with hidepDialog. The progress dialog shown here blocks further input until
     * one of those listeners runs.
     */
    private void GetBeneficiaryData_JsonArrayRequest() {
        if (Utils.isNetworkAvaliable(THRDistributionCategoryWise_Acitivity.this)) {
            showpDialog();
            // A new search starts with no result, so an earlier search's message and details
            // panel cannot stand for this one.
            message_benf = null;
            linear_benfdetails.setVisibility(View.GONE);
            // The endpoint is Utils.urlmain followed by Utils.GetSearchdtls.
            String url = Utils.urlmain + Utils.GetSearchdtls;
            JSONArray jsonArrayObj = new JSONArray();
            JSONObject obj_search = new JSONObject();
            try {
                // All three search inputs are sent together with "searchtype". Because switching
                // modes clears the inputs, only the field for the chosen mode is normally
                // non-empty. The AWC id from Utils.getAwcID is sent with every search.
                obj_search.put("benftype", selected_rg_benfselect);
                obj_search.put("searchtype", selected_rg_benfsearch);
                obj_search.put("regno", et_beneficiaryId.getText().toString());
                obj_search.put("aadhno", et_benf_aadhaarnum.getText().toString());
                obj_search.put("mobileno", et_benfmobilenumber.getText().toString());
                obj_search.put("awcid", Utils.getAwcID(THRDistributionCategoryWise_Acitivity.this));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            jsonArrayObj.put(obj_search);
            if (Utils.showLogs == 0) {
                Log.e("Mom_Url---->>", url);
                Log.e("Mom_List---->>", jsonArrayObj.toString());
            }
            // This is a POST with a JSON array body that also expects a JSON array back; a reply
            // that cannot be parsed as an array goes to the error listener.
            JsonArrayRequest jsonArrReq = new JsonArrayRequest(Request.Method.POST,
                    url, jsonArrayObj, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    JSONObject obj;
                    if (Utils.showLogs == 0)
                        Log.e("RespJsonList---->>", response.toString());
                    try {
                        // Each element overwrites the same fields, so with several objects only
                        // the last one's values remain. An empty array sets none of them.
                        for (int i = 0; i < response.length(); i++) {
                            obj = (JSONObject) response.get(i);
                            code_benf = obj.getString("code");
                            husborfathname_benf = obj.getString("husborfathname");
                            benfname_benf = obj.getString("benfname");
                            mobileno_benf = obj.getString("mobileno");
                            aadharno_benf = obj.getString("aadharno");
                            message_benf = obj.getString("message");
                        }
                        if (message_benf.equalsIgnoreCase("success")) {
                            // Mothers show the husband/father and mobile rows; children hide both.
                            // The text views are still filled either way.
                            if (selected_rg_benfselect.equalsIgnoreCase("M")) {
                                linear_husband.setVisibility(View.VISIBLE);
                                linear_mobile.setVisibility(View.VISIBLE);
                            } else if (selected_rg_benfselect.equalsIgnoreCase("C")) {
                                linear_husband.setVisibility(View.GONE);
                                linear_mobile.setVisibility(View.GONE);
                            }
                            linear_benfdetails.setVisibility(View.VISIBLE);
                            tv_benificaryName.setText(benfname_benf);
                            tv_benfid.setText(code_benf);
                            tv_husbandfathername.setText(husborfathname_benf);
                            tv_mobilenumber.setText(mobileno_benf);
                            tv_categoryOfTHR.setText(selected_sp_thrdiscategory_name);
                            // The literal "null" is checked because org.json's getString renders a
                            // JSON null as that text. Only a real number is passed to
                            // Utils.maskNumber with the pattern "xxxx-xxxx-####"; an empty or
                            // "null" value is shown as received.
                            if (aadharno_benf != null && !aadharno_benf.isEmpty() && !aadharno_benf.equals("null")) {
                                tv_aadharnumber.setText(Utils.maskNumber(aadharno_benf, "xxxx-xxxx-####"));
                            } else {
                                tv_aadharnumber.setText(aadharno_benf);
                            }
                        } else if (message_benf.equalsIgnoreCase("failure")) {
                            tv_benificaryName.setText("");
                            tv_benfid.setText("");
                            tv_husbandfathername.setText("");
                            tv_mobilenumber.setText("");
                            tv_aadharnumber.setText("");
                            linear_benfdetails.setVisibility(View.GONE);
                            Utils.showAlertDialogFailure(THRDistributionCategoryWise_Acitivity.this,
                                    "Alert", "No Records Found", false);
                        } else {
                            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(THRDistributionCategoryWise_Acitivity.this);
                            alert.setIcon(R.drawable.ic_cancel).setTitle("Alert")
                                    .setMessage("Server is updating,please try again...")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            android.app.AlertDialog alertDialog = alert.create();
                            alertDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (Utils.showLogs == 0)
                            Log.e("RESP_CATCH-->>", e.toString());
                        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(THRDistributionCategoryWise_Acitivity.this);
                        alert.setIcon(R.drawable.ic_cancel).setTitle("Alert")
                                .setMessage("Server is updating,please try again...")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        android.app.AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    }
                    // This sits after the try/catch, so the progress dialog closes on success, on
                    // failure and when parsing throws.
                    hidepDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0)
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    Utils.showAlertDialog(THRDistributionCategoryWise_Acitivity.this, "Alert",
                            "Server is updating,please try again....", false);
                    hidepDialog();
                }
            });
            // The request is handed to the app-wide Volley queue held by AppController; nothing
            // here cancels it if the screen closes first.
            AppController.getInstance().addToRequestQueue(jsonArrReq);
        } else {
            // This path runs only when the network check at the top fails. It uses the same
            // non-cancelable dialog and sends the user to login, as the button handlers do.
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(THRDistributionCategoryWise_Acitivity.this);
            alert.setTitle("Alert");
            alert.setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent i_home = new Intent(THRDistributionCategoryWise_Acitivity.this.getApplicationContext(), Login_Activity.class);
                            startActivity(i_home);
                            finish();
                        }
                    });
            android.app.AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, AnganwadiServicesMenu_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * The isShowing checks make repeated show or hide calls harmless, such as a hide from both the
     * response and error paths or a second search while one is running.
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
