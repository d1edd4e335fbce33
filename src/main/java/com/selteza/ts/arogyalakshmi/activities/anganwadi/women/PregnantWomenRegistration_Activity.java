/*
 * Collects a pregnant woman's registration details on a form, checks them, and posts them to a
 * server with a time-stamped photo and device context. onCreate binds the views and reads the
 * Wi-Fi address and the location once. When a network is available it loads caste categories and,
 * only after they arrive, the status list; each goes into a spinner whose index 0 is a "Select"
 * placeholder with code "0". Listeners store spinner and radio choices, derive the expected
 * delivery date from the LMP date, and keep the camera result as Base64. Submit runs an ordered
 * chain of checks and reports only the first one that fails; when every check passes it sends one
 * JSON object inside an array, and the reply decides which dialog and next screen follow.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi.women;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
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
import com.selteza.ts.arogyalakshmi.utils.Verhoeff;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in fields that are shared by the view listeners and the Volley callbacks.
 * Volley delivers responses on the main thread, so those callbacks and the listeners never run at
 * the same time.
 */
public class PregnantWomenRegistration_Activity extends AppCompatActivity {

    /**
     * Used as the log tag by the two master-data error handlers.
     */
    private static final String TAG = PregnantWomenRegistration_Activity.class.getSimpleName();
    /**
     * Filled from the "id" key of the registration reply and shown on the success dialog's card.
     */
    String idcard_num;
    String android_id;
    /**
     * One progress dialog is shared by all three requests. showpDialog and hidepDialog check
     * isShowing first, so a repeated show or hide does nothing.
     */
    private ProgressDialog pDialog;
    /**
     * The Wi-Fi address as a dotted string, read once in onCreate and sent as "ipaddress".
     */
    String ip;
    /**
     * The latitude and longitude are read only in onCreate. When no location is available they
     * keep the default 0.0, which the payload sends as the string "0.0".
     */
    double latitude;
    double longitude;
    LocationTrack locationTrack;
    EditText edt_memberName, edt_husbandorfatherName, edt_memberAadhaarNo, edt_memberContactNo, edt_slnoinfamily,
            edt_rationcardNo, et_dateofbirth, et_edddate, edt_age, edt_orderofpregnancy,
            edt_height, edt_weight, edt_householdNo;

    EditText et_lmpdate;
    AppCompatButton btn_submit;
    EditText inputSearch;
    Spinner sp_membertype, sp_status, sp_category;
    RadioGroup rg_minority, rg_dobage;
    RadioButton rb_minorityyes, rb_minorityno, rb_dob, rb_age;
    /**
     * Empty until a minority radio button is checked. Submit tests the group's checked id rather
     * than this string.
     */
    String selected_rg_minority = "";
    ListView list_view;
    Button close;
    /**
     * The last label picked in the order-of-pregnancy dialog. The field is static, so it is shared
     * by every instance of this activity.
     */
    public static String ss_name;
    ArrayAdapter<String> adapter_orderofpreg, adap_sp_membertype, adap_sp_status, adap_sp_category;
    /**
     * Each code list runs parallel to its name list. Index i of the codes belongs to index i of
     * the names and to spinner position i, and "0" sits at index 0 for the placeholder.
     */
    ArrayList<String> arr_category_code, arr_status_code, arr_status_name, arr_orderofpreg;
    ArrayList<String> arr_category_name;
    /**
     * The caste and status codes start as "0", the placeholder's code, so that submit asks for them
     * while their lists have not loaded (or failed to).
     */
    String selcted_sp_category_name, selected_orderofpreg,
            selected_sp_category_code = "0", selected_sp_status_code = "0", selected_sp_status_name;
    /**
     * Holds "0" while the placeholder is selected, or the label text ("Permanent" or "Temporary")
     * otherwise. The label itself is sent as "catg".
     */
    String selected_sp_membertype_name;
    /**
     * The Base64 JPEG of the stamped photo, empty until a capture succeeds. It is sent as "photo"
     * and decoded again to show the success card.
     */
    String str_edt_memberAadhaarNo = "", encoded_im_mother_image = "";
    ImageView im_mother_image, btn_take_pic_mother;
    String[] minority_type = {"Select", "Yes", "No"};
    /**
     * The "Select" entry at index 0 is stored as "0" by the spinner listener, which submit treats
     * as no choice.
     */
    String[] member_type = {"Select", "Permanent", "Temporary"};
    /**
     * The request code for the camera intent. The click handler resets it to 0 before each launch,
     * and onActivityResult accepts only this value.
     */
    int TAKE_PICTURE_ONE = 0;
    /**
     * The age and date-of-birth sections both start hidden. Checking one rg_dobage option shows
     * one section and hides the other.
     */
    LinearLayout linear_age, linear_dob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnantwomen_registration);

        // The order-of-pregnancy choices are fixed in code. The picker dialog lists these exact
        // strings, and the chosen string is sent as "order_pregnancy".
        arr_orderofpreg = new ArrayList<>();
        arr_orderofpreg.add("first trimester");
        arr_orderofpreg.add("second trimester");
        arr_orderofpreg.add("third trimester");


        // Must run before any listener below is attached, because every view field is assigned
        // inside it.
        findViewByIds();

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        ip = Formatter.formatIpAddress(ipAddress);

        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The location is sampled once here. If it cannot be obtained, the settings alert is shown
        // and nothing later in this class reads the coordinates again, so they stay 0.0.
        locationTrack = new LocationTrack(PregnantWomenRegistration_Activity.this);
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();

        } else {
            locationTrack.showSettingsAlert();
        }


        // Not cancelable, so the user cannot dismiss it while a request is in flight. Only
        // hidepDialog closes it.
        pDialog = new ProgressDialog(PregnantWomenRegistration_Activity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        // The member-type spinner is filled from a local array, so it is usable at once, unlike
        // the caste and status spinners, which wait for the server.
        adap_sp_membertype = new ArrayAdapter<>(PregnantWomenRegistration_Activity.this, android.R.layout.simple_spinner_item, member_type);
        adap_sp_membertype.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_membertype.setAdapter(adap_sp_membertype);

        // With a network, the master-data chain starts: the category request, then the status
        // request once categories parse. Without one, a non-cancelable alert sends the user to the
        // login screen and finishes this activity.
        if (Utils.isNetworkAvaliable(PregnantWomenRegistration_Activity.this)) {
            Utils.callHideKeyBoard(PregnantWomenRegistration_Activity.this);
            GetCategoryMaster_JsonArrayResponse();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(PregnantWomenRegistration_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel);
            builder.setCancelable(false).setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                            Intent intent = new Intent(PregnantWomenRegistration_Activity.this, Login_Activity.class);
                            startActivity(intent);
                            PregnantWomenRegistration_Activity.this.finish();
                        }
                    });
            builder.create().show();
        }


        et_dateofbirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, but any date after the maximum set below
                // cannot be chosen.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(PregnantWomenRegistration_Activity.this, AlertDialog.THEME_HOLO_LIGHT, new 
                        DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are 0-based, hence the +1. For example, 5 March
                        // arrives as month 2 and day 5 and is built as "5-3-<year>" before
                        // Utils.dateFormat_disp formats it.
                        et_dateofbirth.setText(Utils.dateFormat_disp(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year));
                    }
                }, mYear, mMonth, mDay);
                // The latest selectable birth date is a fixed number of milliseconds before the
                // current time, which sets the youngest allowed beneficiary.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 315569520000l);
                datePickerDialog.show();
            }
        });

        et_lmpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(PregnantWomenRegistration_Activity.this, AlertDialog.THEME_HOLO_LIGHT, new 
                        DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The formatted LMP text is parsed back with the pattern "dd-MM-yyyy", so
                        // the EDD is correct only if Utils.dateFormat_disp produces that pattern.
                        // If parsing fails, the stack trace is printed and cal still holds now,
                        // giving an EDD of now plus 280 days.
                        et_lmpdate.setText(Utils.dateFormat_disp(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year));
                        String lmpDate = et_lmpdate.getText().toString();

                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                        Calendar cal = Calendar.getInstance();

                        try {
                            cal.setTime(format.parse(lmpDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // expected delivery date: 280 days after LMP
                        cal.add(Calendar.DATE, 280);
                        // cal.add carries the overflow into months and years, so an LMP late in
                        // one year yields an EDD in the next year. The result is written with the
                        // same dd-MM-yyyy pattern.
                        Date eddDate = new Date(cal.getTimeInMillis());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                        String date = dateFormat.format(eddDate);
                        et_edddate.setText(date);

                        if (Utils.showLogs == 0) {
                            Log.e("EDD DATE=====>", date);
                        }


                    }
                }, mYear, mMonth, mDay);
                // 24 * 60 * 60 * 1000 is one day in milliseconds and fits in an int. The newest
                // selectable LMP is therefore one day before now, so today and future dates cannot
                // be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
                datePickerDialog.show();

            }
        });


        edt_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the text reaches three characters a "." is appended. For example, typing 6,
                // 5, 0 gives "650.", and the user continues with decimals. The append fires this
                // watcher again at length 4, which adds nothing more.
                if (s.toString().length() == 3) {
                    edt_weight.append(".");
                }
            }
        });

        edt_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works like the weight watcher: a third character triggers a trailing ".", so
                // typing 1, 5, 2 shows "152." ready for decimals.
                if (s.toString().length() == 3) {
                    edt_height.append(".");
                }
            }
        });

        // Any delete key event wipes the whole field instead of one character. The action is not
        // checked, so both the press and the release clear the field. Returning false lets the
        // normal key handling continue.
        edt_weight.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    edt_weight.setText("");
                }
                return false;
            }
        });

        // Same whole-field clearing on delete as for weight, so a height such as "152.5"
        // disappears entirely on one backspace.
        edt_height.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    edt_height.setText("");
                }
                return false;
            }
        });

        sp_membertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select" placeholder. Storing "0" lets submit reject it with
                // "Please Select Type of Registration".
                if (position == 0) {
                    selected_sp_membertype_name = "0";
                } else {
                    selected_sp_membertype_name = sp_membertype.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Indexing arr_category_code by spinner position works because names and codes
                // were appended in pairs after the placeholder. Going back to position 0 resets
                // only the code, not selcted_sp_category_name.
                if (position == 0) {
                    selected_sp_category_code = "0";
                } else {
                    selected_sp_category_code = arr_category_code.get(position);
                    selcted_sp_category_name = sp_category.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same placeholder rule as the category spinner. The status code, not the name, is
                // what the payload sends as "present_status".
                if (position == 0) {
                    selected_sp_status_code = "0";
                } else {
                    selected_sp_status_code = arr_status_code.get(position);
                    selected_sp_status_name = sp_status.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btn_take_pic_mother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the request code so onActivityResult recognises this capture when it
                // returns.
                TAKE_PICTURE_ONE = 0;
                FirstTakePic();
            }
        });

        rg_minority.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these two ids change the value, so the string stays empty until one of them
                // is checked.
                if (checkedId == R.id.rb_minorityyes) {
                    selected_rg_minority = "Yes";

                } else if (checkedId == R.id.rb_minorityno) {
                    selected_rg_minority = "No";
                }
            }
        });

        edt_orderofpregnancy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The field acts as a picker rather than a text input, so the soft keyboard is
                // kept hidden while the dialog is up.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                final Dialog dialog = new Dialog(PregnantWomenRegistration_Activity.this);

                // Not cancelable, so the dialog closes only through a list item click or the close
                // button.
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.setContentView(R.layout.dialogorderofpgncysearch_activity);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();

                list_view = (ListView) dialog.findViewById(R.id.list_view);
                TextView title = (TextView) dialog.findViewById(R.id.title);
                title.setText("Please select order of Pregnancy");

                inputSearch = (EditText) dialog.findViewById(R.id.inputSearch);

                // A new adapter is built on each opening, so a filter typed during an earlier
                // opening does not carry over.
                adapter_orderofpreg = new ArrayAdapter<>(PregnantWomenRegistration_Activity.this, R.layout.dialogname_item1, R.id.product_name, arr_orderofpreg);
                list_view.setAdapter(adapter_orderofpreg);
                inputSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // When user changed the Text
                        adapter_orderofpreg.getFilter().filter(s.toString().trim().
                                replaceAll("\\s", ""));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // getItemAtPosition reads through the adapter, so the position refers to
                        // the filtered rows the user sees and yields the tapped label.
                        ss_name = list_view.getItemAtPosition(position).toString();

                        selected_orderofpreg = ss_name;

                        if (Utils.showLogs == 0) {
                            Log.e("UNIQUE ID==>", selected_orderofpreg);
                        }

                        edt_orderofpregnancy.setText(ss_name);
                        dialog.cancel();
                    }
                });

                close = (Button) dialog.findViewById(R.id.btn_close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        });

        rg_dobage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching mode clears the field being hidden, so only the visible mode's value
                // is checked and sent. The payload sends "" for the other key.
                if (checkedId == R.id.rb_dob) {
                    linear_age.setVisibility(View.GONE);
                    linear_dob.setVisibility(View.VISIBLE);
                    edt_age.setText("");
                } else if (checkedId == R.id.rb_age) {
                    linear_age.setVisibility(View.VISIBLE);
                    linear_dob.setVisibility(View.GONE);
                    et_dateofbirth.setText("");
                }
            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Aadhaar text is trimmed before every check. The validateVerhoeff result is
                // computed here for any input, even empty, but only consulted after the empty and
                // length checks pass.
                str_edt_memberAadhaarNo = edt_memberAadhaarNo.getText().toString().trim();
                boolean aadharVerhoeff = Verhoeff.validateVerhoeff(str_edt_memberAadhaarNo);

                // The order of these branches is the order in which problems are reported. Only
                // the first failing check raises an alert, and the later fields are not examined
                // on that tap.
                if (edt_householdNo.getText().length() == 0) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Enter Household No", false);
                    edt_householdNo.requestFocus();
                } else if (str_edt_memberAadhaarNo.length() == 0) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Enter Beneficiary Aadhaar number", false);
                    edt_memberAadhaarNo.requestFocus();
                } else if (str_edt_memberAadhaarNo.length() < 12) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please enter 12 digit Aadhaar number", false);
                    edt_memberAadhaarNo.requestFocus();
                } else if (!aadharVerhoeff) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please enter valid Aadhaar number", false);
                    edt_memberAadhaarNo.requestFocus();
                } else if (edt_memberName.getText().length() == 0) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Enter Beneficiary Name", false);
                    edt_memberName.requestFocus();
                } else if (edt_husbandorfatherName.getText().length() == 0) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Enter Husband Name / Father Name", false);
                    edt_husbandorfatherName.requestFocus();
                } else if (edt_memberContactNo.getText().length() == 0) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Enter Beneficiary Contact Number", false);
                    edt_memberContactNo.requestFocus();
                } else if (!Utils.checkmobileformat(PregnantWomenRegistration_Activity.this, edt_memberContactNo.getText().toString())) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Enter Valid  Mobile Number", false);
                } else if (rb_dob.isChecked() && et_dateofbirth.getText().length() == 0) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Select Date of Birth", false);
                } else if (rb_age.isChecked() && edt_age.getText().length() == 0) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Enter Age", false);
                } else if (selected_sp_category_code.equalsIgnoreCase("0")) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Select Caste", false);
                } else if (rg_minority.getCheckedRadioButtonId() == -1) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Select Minority", false);
                } else if (edt_orderofpregnancy.getText().length() == 0) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Enter Order Of Pregnancy..", false);
                    edt_orderofpregnancy.requestFocus();
                } else if (et_lmpdate.getText().length() == 0) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Select LMP Date", false);
                } else if (selected_sp_membertype_name.equalsIgnoreCase("0")) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Select Type of Registration", false);
                } else if (edt_height.getText().length() == 0) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Enter Height(in CMs)", false);
                    edt_height.requestFocus();
                } else if (edt_height.getText().toString().contains("..")) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Enter Valid Height(in CMs)", false);
                    edt_height.requestFocus();
                } else if (edt_weight.getText().length() == 0) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Enter Weight at the time of Registration(in KGs)", false);
                    edt_weight.requestFocus();
                } else if (edt_weight.getText().toString().contains("..")) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Enter Valid Weight at the time of Registration(in KGs)", false);
                    edt_weight.requestFocus();
                } else if (selected_sp_status_code.equalsIgnoreCase("0")) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Select Status", false);
                } else if (im_mother_image.getDrawable() == null) {
                    Utils.showAlertDialog(PregnantWomenRegistration_Activity.this, "Alert", "Please Capture Photo", false);
                } else {
                    // Reached only when every check above has passed. The request then reads the
                    // form's current view values.
                    InsertMotherRegistration_JsonArrayResponse();
                }

            }
        });

    }

    /**
     * Binds every view the activity uses. It also hides the date-of-birth and age sections until
     * an rg_dobage option is checked.
     */
    private void findViewByIds() {

        edt_memberName = (EditText) findViewById(R.id.edt_memberName);
        edt_husbandorfatherName = (EditText) findViewById(R.id.edt_husbandorfatherName);
        edt_memberAadhaarNo = (EditText) findViewById(R.id.edt_memberAadhaarNo);
        edt_memberContactNo = (EditText) findViewById(R.id.edt_memberContactNo);
        edt_slnoinfamily = (EditText) findViewById(R.id.edt_slnoinfamily);
        edt_rationcardNo = (EditText) findViewById(R.id.edt_rationcardNo);
        et_dateofbirth = (EditText) findViewById(R.id.et_dateofbirth);

        et_lmpdate = (EditText) findViewById(R.id.et_lmpdate);
        et_edddate = (EditText) findViewById(R.id.et_edddate);

        edt_age = (EditText) findViewById(R.id.edt_age);

        edt_orderofpregnancy = (EditText) findViewById(R.id.edt_orderofpregnancy);
        edt_height = (EditText) findViewById(R.id.edt_height);
        edt_weight = (EditText) findViewById(R.id.edt_weight);

        edt_householdNo = (EditText) findViewById(R.id.edt_householdNo);

        sp_membertype = (Spinner) findViewById(R.id.sp_membertype);
        sp_category = (Spinner) findViewById(R.id.sp_category);
        sp_status = (Spinner) findViewById(R.id.sp_status);

        rg_minority = (RadioGroup) findViewById(R.id.rg_minority);
        rb_minorityyes = (RadioButton) findViewById(R.id.rb_minorityyes);
        rb_minorityno = (RadioButton) findViewById(R.id.rb_minorityno);


        im_mother_image = (ImageView) findViewById(R.id.im_mother_image);
        btn_take_pic_mother = (ImageView) findViewById(R.id.btn_take_pic_mother);
        btn_submit = (AppCompatButton) findViewById(R.id.btn_submit);

        rg_dobage = (RadioGroup) findViewById(R.id.rg_dobage);
        rb_dob = (RadioButton) findViewById(R.id.rb_dob);
        rb_age = (RadioButton) findViewById(R.id.rb_age);
        linear_dob = (LinearLayout) findViewById(R.id.linear_dob);
        linear_dob.setVisibility(View.GONE);
        linear_age = (LinearLayout) findViewById(R.id.linear_age);
        linear_age.setVisibility(View.GONE);

    }

    //Take pic of mother

    private void FirstTakePic() {
        // No EXTRA_OUTPUT is given, so the camera app returns a small thumbnail bitmap in the
        // result's "data" extra, which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, TAKE_PICTURE_ONE);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        // Results with another request code, or a cancelled capture, fall through untouched, so a
        // previously taken photo and its Base64 text stay in place.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE_ONE && resultCode == RESULT_OK) {
            if (requestCode == TAKE_PICTURE_ONE
                    && resultCode == RESULT_OK) {
                try {
                    // A null intent or a missing "data" extra throws here, and the catch below
                    // reports it as a toast.
                    Bitmap bm = (Bitmap) data.getExtras()
                            .get("data");
                    // The field is set to 0 before each launch, so this branch runs for every
                    // accepted capture.
                    if (TAKE_PICTURE_ONE == 0) {
                        // The pattern gives a 12-hour clock with an AM/PM marker, formatted in the
                        // device's default locale and time zone.
                        DateFormat dateFormat = new SimpleDateFormat(
                                "dd-MMM-yyyy hh:mm:ss aa");

                        String text = dateFormat.format(new Date())
                                .toString();
                        // draw the captured photo onto a mutable copy to stamp the time on it
                        Bitmap stamped = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(stamped);
                        c.drawBitmap(bm, 0, 0, null);
                        Paint paint = new Paint();
                        // text size in pixels
                        paint.setTextSize(8);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setTextAlign(Paint.Align.LEFT);
                        paint.setTypeface(Typeface
                                .create("Arial",
                                        Typeface.NORMAL));
                        paint.setColor(Color.YELLOW);
                        paint.setAntiAlias(true);
                        // The vertical position is 10 plus the measured width of "yY" at the
                        // 8-pixel size. Together with the x offset of 8, this puts the stamp near
                        // the top-left corner.
                        float baseline = 10
                                + paint.measureText("yY");
                        c.drawText(text, 8, baseline, paint);

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Quality 100 keeps the most detail JPEG allows. The same byte array feeds
                        // the Base64 text that is sent to the server.
                        stamped.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        byte[] b = byteArrayOutputStream.toByteArray();
                        // The stamped copy is displayed, so the preview and the uploaded photo are
                        // the same image.
                        im_mother_image.setImageBitmap(stamped);
                        // Base64.DEFAULT wraps the output with line breaks. The success dialog
                        // decodes with the same flag to get the bytes back.
                        encoded_im_mother_image = Base64.encodeToString(b, Base64.DEFAULT);

                        if (Utils.showLogs == 0) {
                            Log.e("Mother_base_64==>", encoded_im_mother_image);

                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading, drawing or encoding is shown as a toast. The
                    // earlier photo state is not cleared.
                    Toast.makeText(PregnantWomenRegistration_Activity.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    /**
     * Resets both category lists to the placeholder pair before posting with no body. For example,
     * a reply of [{"label":"A","code":"1"}] yields the names ["Select","A"] and the codes
     * ["0","1"]. Because the lists are rebuilt from scratch, a repeated call never duplicates
     * entries.
     */
    private void GetCategoryMaster_JsonArrayResponse() {
        arr_category_name = new ArrayList<>();
        arr_category_name.add("Select");
        arr_category_code = new ArrayList<>();
        arr_category_code.add("0");

        showpDialog();

        String MethodName = Utils.GetSocialcatg_Mst;
        String url = Utils.urlmain + MethodName;

        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST,
                url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject obj;
                        if (Utils.showLogs == 0) {
                            Log.e("Rep_FormName====>", response.toString());
                        }

                        try {
                            // Each element must be an object with both "label" and "code". A
                            // missing key throws JSONException, which stops the loop and leaves
                            // only the pairs added so far.
                            for (int i = 0; i < response.length(); i++) {
                                obj = (JSONObject) response.get(i);
                                String categoryName = obj.getString("label");
                                String code = obj.getString("code");
                                arr_category_code.add(code);
                                arr_category_name.add(categoryName);

                            }

                            // The placeholder is always present, so this always holds once parsing
                            // succeeds. A JSONException skips the spinner and the status request.
                            // The progress dialog stays up for the status request, whose answer
                            // closes it.
                            if (arr_category_name.size() > 0) {
                                addCategoryListSpinner();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                            // No status request follows, so the progress dialog closes here.
                            hidepDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the status request is never made. The category
                // spinner gets no adapter and its code stays "0", so submit stops at the caste
                // check.
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();

                hidepDialog();
            }
        }

        );

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayReq);
    }

    /**
     * Setting the adapter makes the spinner report position 0, which keeps the category code at
     * "0". The status request is started from here, so it begins only after categories have
     * parsed.
     */
    private void addCategoryListSpinner() {
        adap_sp_category = new ArrayAdapter<>(this, R.layout.custom_spinner_item_, arr_category_name);
        adap_sp_category.setDropDownViewResource(R.layout.spinner_text);
        sp_category.setAdapter(adap_sp_category);

        GetStatusType_JsonArrayResponse();
    }

    /**
     * Rebuilds the status lists with the "Select"/"0" placeholder and posts a filter object. The
     * shared progress dialog is already showing from the category request, so showpDialog leaves
     * it as it is.
     */
    private void GetStatusType_JsonArrayResponse() {
        arr_status_name = new ArrayList<>();
        arr_status_name.add("Select");
        arr_status_code = new ArrayList<>();
        arr_status_code.add("0");

        showpDialog();

        String MethodName = Utils.GetBenfType_Mst;
        String url = Utils.urlmain + MethodName;
        if (Utils.showLogs == 0) {
            Log.e("URL_MemType==>", url);
        }


        // The server receives the filter as a one-element array, [{"benftype":"M"}].
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("benftype", "M");
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonArray.put(jsonObject);
        if (Utils.showLogs == 0) {
            Log.e("Category_params---->>", jsonArray.toString());
        }

        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST,
                url, jsonArray,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject obj;
                        if (Utils.showLogs == 0) {
                            Log.e("Rep_FormName====>", response.toString());
                        }

                        try {
                            // Parsed the same way as categories: each element must carry "label"
                            // and "code", and the pairs are appended after the placeholder.
                            for (int i = 0; i < response.length(); i++) {
                                obj = (JSONObject) response.get(i);
                                String statusName = obj.getString("label");
                                String code = obj.getString("code");
                                arr_status_code.add(code);
                                arr_status_name.add(statusName);

                            }

                            if (arr_status_name.size() > 0) {
                                addStatusListSpinner();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }

                        // Runs after both a parsed reply and a JSONException. It closes the dialog
                        // that the category request opened, which ends the loading chain.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();

                hidepDialog();
            }
        }

        );

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayReq);
    }

    /**
     * Setting the adapter selects position 0, so the status code starts as "0" until the user
     * picks an entry.
     */
    private void addStatusListSpinner() {
        adap_sp_status = new ArrayAdapter<String>(this, R.layout.custom_spinner_item_, arr_status_name);
        adap_sp_status.setDropDownViewResource(R.layout.spinner_text);
        sp_status.setAdapter(adap_sp_status);


    }

    /**
     * Builds a single JSON object from the current form values, wraps it in an array and posts it.
     * The reply's "message" selects one of three dialogs.
     */
    private void InsertMotherRegistration_JsonArrayResponse() {
        showpDialog();

        String url = Utils.urlmain + Utils.MotherReg;
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("householdno", edt_householdNo.getText().toString());
            // "sno_family" is always sent as the literal "0".
            jsonObject.put("sno_family", "0");
            jsonObject.put("aadharno", edt_memberAadhaarNo.getText().toString());
            jsonObject.put("benfname", edt_memberName.getText().toString());
            jsonObject.put("husborfathname", edt_husbandorfatherName.getText().toString());
            jsonObject.put("mobileno", edt_memberContactNo.getText().toString());
            jsonObject.put("rationcardno", edt_rationcardNo.getText().toString());
            // Only the checked mode's value is sent. The other key goes out as "", so the server
            // receives exactly one of date of birth and age.
            if (rb_dob.isChecked()) {
                jsonObject.put("dateofbirth", et_dateofbirth.getText().toString());
            } else {
                jsonObject.put("dateofbirth", "");
            }
            if (rb_age.isChecked()) {
                jsonObject.put("age", edt_age.getText().toString());
            } else {
                jsonObject.put("age", "");
            }
            // Caste and status go out as server codes, while "catg" carries the member-type label
            // text and "minority" is "Yes" or "No".
            jsonObject.put("caste", selected_sp_category_code);
            jsonObject.put("minority", selected_rg_minority);
            jsonObject.put("order_pregnancy", edt_orderofpregnancy.getText().toString());
            jsonObject.put("lmpdate", et_lmpdate.getText().toString());
            jsonObject.put("est_delv_date", et_edddate.getText().toString());
            jsonObject.put("catg", selected_sp_membertype_name);
            jsonObject.put("height", edt_height.getText().toString());
            jsonObject.put("weight", edt_weight.getText().toString());
            jsonObject.put("present_status", selected_sp_status_code);
            // The administrative codes, user name and role come from Utils getters taking this
            // context. They are read at submit time, not when the screen opens.
            jsonObject.put("statecode", Utils.getStateCode(PregnantWomenRegistration_Activity.this));
            jsonObject.put("distcode", Utils.getDistCode(PregnantWomenRegistration_Activity.this));
            jsonObject.put("projectcode", Utils.getProjectCode(PregnantWomenRegistration_Activity.this));
            jsonObject.put("sectorcode", Utils.getSectorCode(PregnantWomenRegistration_Activity.this));
            jsonObject.put("awcid", Utils.getAwcID(PregnantWomenRegistration_Activity.this));
            jsonObject.put("created_by", Utils.getUserName(PregnantWomenRegistration_Activity.this));
            jsonObject.put("role_id", Utils.getRoleID(PregnantWomenRegistration_Activity.this));
            jsonObject.put("ipaddress", ip);
            // The coordinates are sent as decimal strings. They read "0.0" when onCreate could not
            // obtain a location.
            jsonObject.put("lat", String.valueOf(latitude));
            jsonObject.put("lng", String.valueOf(longitude));
            jsonObject.put("photo", encoded_im_mother_image);


        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);
        if (Utils.showLogs == 0) {
            Log.e("URL_InsMother--->", url);
            Log.e("Req_InsMother--->", jsonArray.toString());
        }

        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST,
                url, jsonArray,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject obj;
                        // This reply log is written regardless of Utils.showLogs, unlike the other
                        // logs in this class.
                        Log.e("Insert_GeneralInfo===>",
                                response.toString());

                        String responseLog = "";
                        String mesage = "";

                        // An empty reply array leaves mesage as "", so the final else branch shows
                        // an alert with an empty message and idcard_num keeps its previous value.
                        try {
                            // With several elements, the last one's message and id win. Every
                            // message is collected into responseLog for the log.
                            for (int i = 0; i < response.length(); i++) {
                                obj = (JSONObject) response.get(i);

                                String responsemessage = obj.getString("message");
                                mesage = responsemessage;
                                idcard_num = obj.getString("id");
                                responseLog = responseLog + "Message: "
                                        + responsemessage + "\n\n";

                            }

                            // The comparison ignores case. "success" shows the ID card dialog,
                            // "failure" offers a retry on a fresh form, and any other text is
                            // shown as-is before the list screen opens.
                            if (mesage.equalsIgnoreCase("success")) {

                                final Dialog dialog = new Dialog(PregnantWomenRegistration_Activity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCancelable(false);
                                dialog.setTitle("Mother Registration Has Completed Successfully");
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.custom_idcarddialog);

                                ImageView im_pic = (ImageView) dialog.findViewById(R.id.im_pic);
                                TextView tv_idcardnumber = (TextView) dialog.findViewById(R.id.tv_idcardnumber);
                                TextView tv_name = (TextView) dialog.findViewById(R.id.tv_name);
                                TextView tv_mobilenumber = (TextView) dialog.findViewById(R.id.tv_mobilenumber);

                                // The Base64 photo captured earlier is decoded back into a bitmap
                                // for the card. It is the same stamped image that was uploaded.
                                byte[] decodedString = Base64.decode(encoded_im_mother_image, Base64.DEFAULT);
                                Bitmap decoded_image = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                im_pic.setImageBitmap(decoded_image);
                                tv_name.setText(edt_memberName.getText().toString());
                                tv_idcardnumber.setText(idcard_num);
                                tv_mobilenumber.setText(edt_memberContactNo.getText().toString());
                                AppCompatButton btn_ok = (AppCompatButton) dialog.findViewById(R.id.btn_ok);

                                btn_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Ok opens the list of registered women and finishes this
                                        // form, so back navigation does not return to the
                                        // submitted data.
                                        Intent intent = new Intent(PregnantWomenRegistration_Activity.this, ListofPregnantWomenRegistered_Activity.class);
                                        startActivity(intent);
                                        PregnantWomenRegistration_Activity.this.finish();
                                    }
                                });


                                dialog.show();

                            } else if (mesage
                                    .equalsIgnoreCase("failure")) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        PregnantWomenRegistration_Activity.this);
                                alertDialogBuilder.setTitle("Alert");

                                alertDialogBuilder
                                        .setIcon(R.drawable.ic_cancel)
                                        .setMessage("Details Are Not Inserted...Please Try again")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {

                                                        // Starting this same activity and finishing the
                                                        // current one gives the user an empty form to
                                                        // re-enter the details.
                                                        Intent intent = new Intent(PregnantWomenRegistration_Activity.this, PregnantWomenRegistration_Activity.class);
                                                        startActivity(intent);
                                                        PregnantWomenRegistration_Activity.this.finish();
                                                    }
                                                });
                                AlertDialog alertDialog = alertDialogBuilder
                                        .create();
                                alertDialog.show();
                            } else {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        PregnantWomenRegistration_Activity.this);
                                alertDialogBuilder.setTitle("Alert");

                                alertDialogBuilder.setMessage(mesage)
                                        .setIcon(R.drawable.ic_cancel)
                                        .setCancelable(false)
                                        .setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {

                                                        // For an unrecognised message the user is still
                                                        // moved to the list screen once they acknowledge the
                                                        // server's text.
                                                        Intent intent = new Intent(PregnantWomenRegistration_Activity.this, ListofPregnantWomenRegistered_Activity.class);
                                                        startActivity(intent);
                                                        PregnantWomenRegistration_Activity.this.finish();
                                                    }
                                                });
                                AlertDialog alertDialog = alertDialogBuilder
                                        .create();
                                alertDialog.show();
                            }
                            if (Utils.showLogs == 0) {
                                Log.e("Response>>>>>>", responseLog);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PregnantWomenRegistration_Activity.this,
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }

                        // Runs after every parsed or failed reply, so the progress dialog opened
                        // for the submission always closes here.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: " + error.getMessage());
                // A network or server error leaves the form filled in, so the user can tap submit
                // again.
                Toast.makeText(PregnantWomenRegistration_Activity.this, error.getMessage(),
                        Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        }

        );

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayReq);
    }


    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities above an existing list-screen instance in its task. The
        // default back handling is not called, so leaving this screen depends on the intent
        // started here.
        Intent intent = new Intent(PregnantWomenRegistration_Activity.this, ListofPregnantWomenRegistered_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The isShowing check lets the chained requests call this freely without stacking dialogs.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call from every completion path, because a dialog that is already hidden is left
     * alone.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
