/*
 * Runs a child registration form whose answers are sent to a web service as one JSON object.
 * onCreate binds the views, reads the Wi-Fi IP address and the location once, loads the caste list
 * from the server and attaches the listeners. The chosen birth date sets daysBetween, and that
 * value decides which sections are shown, which checks the submit button runs and which keys the
 * request carries. Answering Yes to the mother question loads mother names into a searchable
 * dialog, and the picked mother's record fills and locks the parent fields through a second
 * request. Radio groups and spinners keep their choices in String fields that the submit handler
 * reads, and every server call shares one progress dialog.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi.child;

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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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
import com.selteza.ts.arogyalakshmi.activities.anganwadi.women.PregnantWomenRegistration_Activity;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.DecimalDigitsInputFilter;
import com.selteza.ts.arogyalakshmi.utils.Utils;
import com.selteza.ts.arogyalakshmi.utils.Verhoeff;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildrenRegistration_Activity extends AppCompatActivity {
    /**
     * Text inputs of the form. Choosing a birth date clears every field here except the household
     * number, the family serial number, the child name, the birth date itself and the guardian
     * field. inputSearch is not part of the form: it is bound again each time the mother search
     * dialog opens.
     */
    EditText edt_householdNo, edt_slnoinfamily, edt_nameofchild, et_dateofbirth, edt_searchmothername, edt_motherAadhaarNo_yl6,
            edt_fathername_yl6, edt_parentMobileNumber_yl6, edt_guardianMobileNumber_yl6, edt_noofdisability_yl6, et_dateof1stweighing,
            edt_firstbirthweight, edt_childaadharnumberg6, inputSearch;
    /**
     * Each group's listener copies the checked option into the matching selected_rg_* String. The
     * submit checks read the groups' checked ids directly, and rg_motherregatawc also controls
     * which sections are visible and starts the mother lookup.
     */
    RadioGroup  rg_gender, rg_motherregatawc, rg_minority_yl6, rg_disability_yl6, rg_breastfeed, rg_receivingration, rg_attendpreshcool;
    RadioButton rb_male, rb_female, rb_motherregatawcyes, rb_motherregatawcno, rb_minorityyes_yl6, rb_minorityno_yl6,
            rb_disabilityyes, rb_disabilityno, rb_breastfeedyes, rb_breastfeedno, rb_receivingrationsingle, rb_attendpreshcoolnotapp,
            rb_receivingrationlarge, rb_receivingrationnotreceiving, rb_attendpreshcoolyes, rb_attendpreshcoolno;
    /**
     * Sections shown or hidden by the birth-date picker and by the mother, disability and
     * preschool answers. findViewByIds starts all of them hidden, along with the three private
     * layouts below.
     */
    LinearLayout linear_childdetails, linear_parentcommondetails, linear_disabilityyes, linear_motherreg_yes,
            linear_recvingthr, linear_attendpreshcoolyes;
    private LinearLayout linear_less_six, linear_greater_six,ln_preschool;

    //place of birth
    Spinner sp_placeofbirth, sp_institution;
    /**
     * Place-of-birth choices. Row 0 is a prompt that the spinner listener stores as "select", and
     * the submit check rejects that value.
     */
    String[] arr_placeofbirth = {"Select", "Private Hospital", "Government Hospital", "Home"};
    ArrayAdapter<String> adap_sp_placeofbirth;


    //Spinner sp_caste_yl6
    ArrayAdapter<String> adap_sp_caste_yl6;
    /**
     * Code and label of the chosen caste row. The code is what the request sends as caste, and "0"
     * marks the prompt row.
     */
    String selected_sp_caste_yl6_code, selected_sp_caste_yl6_name;
    Spinner sp_caste_yl6;
    /**
     * Parallel lists filled by GetCategoryMaster_JsonArrayResponse. Spinner row i shows
     * arr_category_name[i] and maps to arr_category_code[i]. Row 0 is always the Select prompt
     * with code "0".
     */
    ArrayList<String> arr_category_name, arr_category_code;

    //Spinner sp_typeofregistration
    Spinner sp_typeofregistration;
    ArrayAdapter<String> adap_sp_typeofregistration;
    /**
     * Registration type choices. The chosen label itself, not its index, is sent as regtype.
     */
    String[] arr_typeofRegistration = {"Select", "Permanent", "Temporary"};

    //Spinner sp_institution
    ArrayAdapter<String> adap_sp_institution;
    /**
     * Institution choices. The chosen label is sent as institution only while the preschool answer
     * is Yes.
     */
    String[] arr_typeofInstitue = {"Select", "Attending at AWC", "Attending at Govt.School", "Attending at Pvt. School"};

    Button close;
    /**
     * One progress dialog shared by every request. showpDialog and hidepDialog act only when the
     * showing state differs, so when requests overlap, the first reply hides the dialog for all of
     * them.
     */
    private ProgressDialog pDialog;
    private static final String TAG = ChildrenRegistration_Activity.class.getSimpleName();
    ListView list_view;
    /**
     * Name last picked in the mother search dialog. It is public and static, so it belongs to the
     * class rather than to this activity instance.
     */
    public static String ss_name;
    ArrayAdapter<String> adapter_mothername;
    ArrayList<String> arr_mother_name;
    /**
     * Mother ids in the same order as arr_mother_name, filled from the mother list reply.
     */
    ArrayList<String> arr_mother_id;
    /**
     * selected_motherid is the id resolved from the picked name. The *_mdtls fields hold the last
     * row of the mother details reply, and message_mdtls decides how that reply is handled.
     */
    String selected_motherid, code_mdtls, husborfathname_mdtls, caste_mdtls, benfname_mdtls, householdno_mdtls,
            mobileno_mdtls, minority_mdtls, aadharno_mdtls, message_mdtls, sno_family_mdtls;
    /**
     * Choices written by the listeners and read by the submit checks and the request body. Gender
     * and mother registration start as empty strings. The others stay null until their listener
     * first fires.
     */
    String selected_sp_placeofbirth, selected_sp_institution_name, selected_sp_typeofregistration_name, selected_rg_gender = "", selected_rg_motherregatawc = "", selected_rg_minority_yl6, selected_rg_disability_yl6, selected_rg_breastfeed, selected_rg_receivingration, selected_rg_attendpreshcool;
    LocationTrack locationTrack;
    /**
     * Read only once, in onCreate. If the location cannot be read, both keep their default of 0.0
     * and are sent that way.
     */
    double longitude, latitude;
    /**
     * encoded_im_child_image stays empty until a photo is taken. The same text is sent as photo
     * and decoded again for the success card.
     */
    String ip, encoded_im_child_image = "";

    //child image
    ImageView btn_take_pic_child, im_child_image;
    /**
     * Request code for the camera intent. onActivityResult compares against this same value, and
     * it is reset to 0 before each capture.
     */
    int TAKE_PICTURE_ONE = 0;
    AppCompatButton btn_submit;


    //date difference
    float daysBetween;
    /**
     * Sent as motherbenfid for children older than 180 days, where no mother is picked.
     */
    String str_motherbenfid = "0";
    /**
     * Set by the birth-date picker to match whether the ration and preschool sections are visible.
     */
    boolean thr_value = false,preschool=false;
    /**
     * Id taken from the last row of the insert reply and shown on the success card.
     */
    String idcard_num;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_children_registration_new);
        findViewByIds();


        // Created before any request starts, because GetCategoryMaster_JsonArrayResponse below
        // calls showpDialog, which calls isShowing on this field.
        pDialog = new ProgressDialog(ChildrenRegistration_Activity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        //ip address
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // formatIpAddress turns the int from the Wi-Fi connection info into dotted text, which is
        // sent as ipaddress with the registration.
        ip = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());

        //current location
        locationTrack = new LocationTrack(ChildrenRegistration_Activity.this);
        // The location is read only here, so moving later does not change what is sent. If it
        // cannot be read, the settings alert is shown and the coordinates stay 0.0.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        // The caste list is loaded only when the network is available. When offline, the alert
        // sends the user to the login screen. onCreate still goes on to attach every listener
        // below, because show() does not block.
        if (Utils.isNetworkAvaliable(ChildrenRegistration_Activity.this)) {
            Utils.callHideKeyBoard(ChildrenRegistration_Activity.this);
            //get category master
            GetCategoryMaster_JsonArrayResponse();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ChildrenRegistration_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel);
            builder.setCancelable(false)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Intent main = new Intent(ChildrenRegistration_Activity.this, Login_Activity.class);
                            startActivity(main);
                            ChildrenRegistration_Activity.this.finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

        //Date Of Birth
        et_dateofbirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date. All of the age logic runs in onDateSet, each
                // time a date is confirmed.
                final Calendar cldr = Calendar.getInstance();
                final int year = cldr.get(Calendar.YEAR);
                final int month = cldr.get(Calendar.MONTH);
                final int day = cldr.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog picker = new DatePickerDialog(ChildrenRegistration_Activity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedyear, int monthOfYear, int dayOfMonth) {
                        // The picked parts are joined as day-month-year with a 1-based month and
                        // passed to Utils.dateFormat_disp. The text it returns is then parsed with
                        // dd-MM-yyyy. If that parse throws, the catch only prints the trace, and
                        // every section keeps its previous visibility.
                        et_dateofbirth.setText(Utils.dateFormat_disp(dayOfMonth + "-" + (monthOfYear + 1) + "-" + selectedyear));
                        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            String inputString1 = et_dateofbirth.getText().toString();
                            Date date1 = myFormat.parse(inputString1);
                            Date date2 = myFormat.parse(Utils.getCurrentDate());
                            // Both dates are parsed at midnight, so the difference is a whole
                            // number of days times 86,400,000 ms. The division is done on longs
                            // and truncates before the float is stored. Example: a date 200 days
                            // back gives 17,280,000,000 ms, so daysBetween is 200.
                            long diff = date2.getTime() - date1.getTime();
                            daysBetween = (diff / (24 * 60 * 60 * 1000));
                            if (Utils.showLogs == 0) {
                                Log.e("NoofDifference Date==>", "" + daysBetween);
                            }


                            // Days 180 to 1095 show the ration question. The submit check and the
                            // receivingration key use the same bounds. Example: 400 days shows it,
                            // and 1096 hides it.
                            if (daysBetween >= 180 && daysBetween <= 1095) {
                                thr_value = true;
                                linear_recvingthr.setVisibility(View.VISIBLE);
                                Log.e("THR*****>_IF", daysBetween + " ");
                            } else {
                                Log.e("THR*****>_EIF", daysBetween + "  ");
                                thr_value = false;
                                linear_recvingthr.setVisibility(View.GONE);
                            }

                            // Days 1096 to 2190 show the preschool question, matching its submit
                            // check and the preschool key. At 2191 days or more, neither this
                            // question nor the ration question is shown.
                            if (daysBetween >= 1096 && daysBetween <= 2190) {
                                preschool= true;
                                ln_preschool.setVisibility(View.VISIBLE);
                                Log.e("kshfvbkhbkbhSF", daysBetween + "  if");
                            } else {
                                preschool = false;
                                ln_preschool.setVisibility(View.GONE);
                                Log.e("kshfvbkhbkbhSF", daysBetween + "  else");
                            }


                            // 180 days or fewer selects the under-six-months layout. Day 180 also
                            // meets the ration range above, so at exactly 180 days both the ration
                            // question and this layout are shown.
                            if (daysBetween <= 180) {
                                linear_less_six.setVisibility(View.VISIBLE);
                                linear_greater_six.setVisibility(View.GONE);
                                linear_childdetails.setVisibility(View.GONE);
                                linear_parentcommondetails.setVisibility(View.GONE);
                                linear_motherreg_yes.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Childern is Less than 6 months", Toast.LENGTH_SHORT).show();

                                // Fields that depend on the age band are reset, so values entered
                                // for one band are not sent with the other. clearCheck calls each
                                // group's listener with -1, which no case handles, so the
                                // selected_rg_* strings keep their old text. Attaching an adapter
                                // again moves its spinner back to row 0.
                                rg_motherregatawc.clearCheck();
                                edt_searchmothername.setText("");
                                edt_childaadharnumberg6.setText("");
                                edt_motherAadhaarNo_yl6.setText("");
                                edt_fathername_yl6.setText("");
                                edt_parentMobileNumber_yl6.setText("");
                                sp_caste_yl6.setAdapter(adap_sp_caste_yl6);
                                rg_minority_yl6.clearCheck();
                                rg_disability_yl6.clearCheck();
                                edt_noofdisability_yl6.setText("");
                                sp_typeofregistration.setAdapter(adap_sp_typeofregistration);
                                et_dateof1stweighing.setText("");
                                edt_firstbirthweight.setText("");
                                rg_breastfeed.clearCheck();
                                rg_receivingration.clearCheck();
                                rg_attendpreshcool.clearCheck();
                                sp_institution.setAdapter(adap_sp_institution);
                            } else {
                                // Over 180 days, the child and common parent sections are shown at
                                // once, without waiting for the mother question. The mother block
                                // stays hidden until Yes is chosen.
                                linear_less_six.setVisibility(View.GONE);
                                linear_greater_six.setVisibility(View.VISIBLE);
                                linear_childdetails.setVisibility(View.VISIBLE);
                                linear_parentcommondetails.setVisibility(View.VISIBLE);
                                linear_motherreg_yes.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Childern is Greater than 6 months", Toast.LENGTH_SHORT).show();

                                rg_motherregatawc.clearCheck();
                                edt_searchmothername.setText("");
                                edt_childaadharnumberg6.setText("");
                                edt_motherAadhaarNo_yl6.setText("");
                                edt_fathername_yl6.setText("");
                                edt_parentMobileNumber_yl6.setText("");
                                sp_caste_yl6.setAdapter(adap_sp_caste_yl6);
                                rg_minority_yl6.clearCheck();
                                rg_disability_yl6.clearCheck();
                                edt_noofdisability_yl6.setText("");
                                sp_typeofregistration.setAdapter(adap_sp_typeofregistration);
                                et_dateof1stweighing.setText("");
                                edt_firstbirthweight.setText("");
                                rg_breastfeed.clearCheck();
                                rg_receivingration.clearCheck();
                                rg_attendpreshcool.clearCheck();
                                sp_institution.setAdapter(adap_sp_institution);

                                // Unlocks the parent fields that a mother details reply may have
                                // disabled. Only this over-180 branch does it, while the
                                // 180-or-fewer branch above leaves them as they were.
                                edt_motherAadhaarNo_yl6.setEnabled(true);
                                edt_fathername_yl6.setEnabled(true);
                                edt_parentMobileNumber_yl6.setEnabled(true);
                                sp_caste_yl6.setEnabled(true);
                                rg_minority_yl6.setEnabled(true);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, year, month, day);
                // Today is excluded, so a chosen
                // birth date always gives a daysBetween of at least 1.
                picker.getDatePicker().setMaxDate(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
                // Today is excluded by the max date set just above.
                picker.show();
            }
        });


        //Gender
        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the label that is sent as gender. The required-gender check uses the
                // group's checked id instead.
                switch (checkedId) {
                    case R.id.rb_male:
                        selected_rg_gender = "Male";
                        break;
                    case R.id.rb_female:
                        selected_rg_gender = "Female";
                        break;
                }
            }
        });


        //Place of Birth
        adap_sp_placeofbirth = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arr_placeofbirth);
        // Each spinner gets its adapter here once. The age reset and the preschool listener attach
        // the same adapter again to return to row 0.
        adap_sp_placeofbirth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_placeofbirth.setAdapter(adap_sp_placeofbirth);


        adap_sp_typeofregistration = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arr_typeofRegistration);
        adap_sp_typeofregistration.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_typeofregistration.setAdapter(adap_sp_typeofregistration);

        adap_sp_institution = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arr_typeofInstitue);
        adap_sp_institution.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_institution.setAdapter(adap_sp_institution);

        //Selecting Spinner Value
        sp_placeofbirth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is stored as "select". The submit check compares that value
                // case-insensitively to block the form.
                if (position == 0) {
                    selected_sp_placeofbirth = "select";
                } else {
                    selected_sp_placeofbirth = sp_placeofbirth.getSelectedItem().toString();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sp_institution.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is stored as "select". That value blocks the form only when the preschool
                // answer is Yes and the age is 1096 to 2190 days.
                if (position == 0) {
                    selected_sp_institution_name = "select";
                } else {
                    selected_sp_institution_name = sp_institution.getSelectedItem().toString();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        rg_motherregatawc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Yes shows the mother and parent sections, starts the mother list request and
                // disables No. After that, the answer can only be cleared by a new birth date, not
                // switched to No.
                switch (checkedId) {
                    case R.id.rb_motherregatawcyes:
                        selected_rg_motherregatawc = "Yes";
                        linear_motherreg_yes.setVisibility(View.VISIBLE);
                        linear_childdetails.setVisibility(View.VISIBLE);
                        linear_parentcommondetails.setVisibility(View.VISIBLE);

                        // Each call replaces both mother lists with new empty ones before the
                        // reply fills them.
                        GetMotherNamesList_JsonArrayResponse();
                        rb_motherregatawcno.setEnabled(false);
                        break;
                    case R.id.rb_motherregatawcno:
                        // No offers two paths. One is registering the mother in
                        // PregnantWomenRegistration_Activity, which finishes this form. The other
                        // is staying here with the child and parent sections hidden and the parent
                        // fields editable again.
                        selected_rg_motherregatawc = "No";
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChildrenRegistration_Activity.this);
                        builder.setTitle("Alert");
                        builder.setIcon(R.drawable.ic_check);
                        builder.setMessage("Mother is Not Registered at AWC,Do You Want To Register ?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent next = new Intent(ChildrenRegistration_Activity.this, PregnantWomenRegistration_Activity.class);
                                        startActivity(next);
                                        ChildrenRegistration_Activity.this.finish();
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        linear_childdetails.setVisibility(View.GONE);
                                        linear_motherreg_yes.setVisibility(View.GONE);
                                        linear_parentcommondetails.setVisibility(View.GONE);


                                        edt_motherAadhaarNo_yl6.setEnabled(true);
                                        edt_fathername_yl6.setEnabled(true);
                                        edt_parentMobileNumber_yl6.setEnabled(true);
                                        sp_caste_yl6.setEnabled(true);
                                        rg_minority_yl6.setEnabled(true);
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();

                        break;
                }
            }
        });

        sp_caste_yl6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // Row 0 sets code "0", so the caste check fails. Other rows index the code
                    // list by spinner position, which lines up because both lists begin with the
                    // prompt. Example: row 2 of labels [Select, A, B] with codes [0, 5, 7] stores
                    // "7".
                    selected_sp_caste_yl6_code = "0";
                } else {
                    selected_sp_caste_yl6_code = arr_category_code.get(position);
                    selected_sp_caste_yl6_name = sp_caste_yl6.getSelectedItem().toString();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sp_typeofregistration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // Row 0 is stored as "select" and rejected by the submit check; any other
                    // row's label is what regtype carries.
                    selected_sp_typeofregistration_name = "select";
                } else {
                    selected_sp_typeofregistration_name = sp_typeofregistration.getSelectedItem().toString();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        rg_minority_yl6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_minorityyes_yl6:
                        // A mother details reply can check these buttons in code, and that also
                        // runs this listener and sets the stored answer.
                        selected_rg_minority_yl6 = "Yes";
                        break;
                    case R.id.rb_minorityno_yl6:
                        selected_rg_minority_yl6 = "No";
                        break;
                }
            }
        });

        rg_disability_yl6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_disabilityyes:
                        // Switching the answer either way empties the disability count, so a
                        // number typed under Yes does not survive a switch to No. The request
                        // sends no_disabled only while Yes is checked.
                        selected_rg_disability_yl6 = "Yes";
                        linear_disabilityyes.setVisibility(View.VISIBLE);
                        edt_noofdisability_yl6.setText("");
                        break;
                    case R.id.rb_disabilityno:
                        selected_rg_disability_yl6 = "No";
                        edt_noofdisability_yl6.setText("");
                        linear_disabilityyes.setVisibility(View.GONE);
                        break;
                }
            }
        });


        rg_breastfeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_breastfeedyes:
                        // This answer is required at every age and is sent as breastmilk.
                        selected_rg_breastfeed = "Yes";
                        break;
                    case R.id.rb_breastfeedno:
                        selected_rg_breastfeed = "No";
                        break;
                }
            }
        });


        rg_receivingration.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_receivingrationsingle:
                        // The three labels are sent as receivingration, but only when the age is
                        // 180 to 1095 days.
                        selected_rg_receivingration = "Single";
                        break;
                    case R.id.rb_receivingrationlarge:
                        selected_rg_receivingration = "Large";
                        break;
                    case R.id.rb_receivingrationnotreceiving:
                        selected_rg_receivingration = "Not Receiving";
                        break;
                }
            }
        });

        rg_attendpreshcool.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_attendpreshcoolyes:
                        // Every answer attaches the institution adapter again, which puts the
                        // spinner back on Select. Only Yes shows the institution section, and
                        // institution is sent only while Yes is checked.
                        selected_rg_attendpreshcool = "Yes";
                        linear_attendpreshcoolyes.setVisibility(View.VISIBLE);
                        sp_institution.setAdapter(adap_sp_institution);
                        break;
                    case R.id.rb_attendpreshcoolno:
                        selected_rg_attendpreshcool = "No";
                        sp_institution.setAdapter(adap_sp_institution);
                        linear_attendpreshcoolyes.setVisibility(View.GONE);
                        break;
                    case R.id.rb_attendpreshcoolnotapp:
                        selected_rg_attendpreshcool = "Not Applicable";
                        sp_institution.setAdapter(adap_sp_institution);
                        linear_attendpreshcoolyes.setVisibility(View.GONE);
                        break;
                }
            }
        });


        et_dateof1stweighing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker setup as the birth date, with today excluded. The picked date is
                // only formatted and shown; no age logic runs here.
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                DatePickerDialog picker = new DatePickerDialog(ChildrenRegistration_Activity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedyear, int monthOfYear, int dayOfMonth) {
                        et_dateof1stweighing.setText(Utils.dateFormat_disp(dayOfMonth + "-" + (monthOfYear + 1) + "-" + selectedyear));
                    }
                }, year, month, day);
                picker.getDatePicker().setMaxDate(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
                picker.show();
            }
        });


        //Take Pic for child
        btn_take_pic_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the request code to 0, the only value onActivityResult handles.
                TAKE_PICTURE_ONE = 0;
                FirstTakePic();
            }
        });


        edt_firstbirthweight.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // Adds the decimal point after the second character. Example: typing 3 then 2
                // gives "32.". The append runs this callback again with a length of 3, so nothing
                // more is added.
                String edittext_str = s.toString();
                if ((edittext_str).length() == 2) {
                    edt_firstbirthweight.append(".");
                }
            }
        });

        edt_firstbirthweight.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Any delete key event clears the whole weight rather than one character. Once two
                // characters are retyped, the point is appended again. Returning false passes the
                // key on to the default handling as well.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    edt_firstbirthweight.setText("");
                }
                return false;
            }
        });


        //Submit Button
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both numbers are checked with Verhoeff.validateVerhoeff on every tap, but each
                // result is only consulted in its own age band further down.
                boolean validateMotherAadhar = (Verhoeff.validateVerhoeff(edt_motherAadhaarNo_yl6.getText().toString().trim()));
                boolean validateChildAadhar = (Verhoeff.validateVerhoeff(edt_childaadharnumberg6.getText().toString().trim()));

                // The checks run in order, and only the first failing one is shown. The request is
                // sent only when none applies. The mother checks apply only at 180 days or fewer
                // with Yes checked, and the child number checks only above 180 days.
                if (edt_householdNo.getText().length() == 0) {
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Enter Household No", false);
                    edt_householdNo.requestFocus();
                } else if (edt_nameofchild.getText().length() == 0) {
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Enter Name of the Child", false);
                    edt_nameofchild.requestFocus();

                } else if (rg_gender.getCheckedRadioButtonId() == -1) {
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Select Gender", false);

                } else if (selected_sp_placeofbirth.equalsIgnoreCase("select")) {
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Select Place of Birth", false);

                } else if (et_dateofbirth.getText().length() == 0) {
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Select Date of Birth", false);

                } else if (daysBetween <=180 && rb_motherregatawcyes.isChecked() && edt_searchmothername.getText().length() == 0) {
                    // Picking a name in the search dialog is the only path in this form that sets
                    // this field, so a non-empty value means a mother was chosen.
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Select Mother Name", false);

                } else if (daysBetween <=180 && rb_motherregatawcyes.isChecked() && edt_motherAadhaarNo_yl6.getText().length() == 0) {
                    Utils.showAlertDialog(ChildrenRegistration_Activity.this, "Alert", "Please Enter Mother Aadhaar Number", false);

                } else if (daysBetween <=180 && rb_motherregatawcyes.isChecked() && (edt_motherAadhaarNo_yl6.getText().length() < 12)) {
                    // A number shorter than 12 characters is reported here, before the validity
                    // check runs.
                    Utils.showAlertDialog(ChildrenRegistration_Activity.this, "Alert", "Please Enter 12 digit Aadhaar Number", false);

                } else if (daysBetween <=180 && rb_motherregatawcyes.isChecked() && !validateMotherAadhar) {
                    Utils.showAlertDialog(ChildrenRegistration_Activity.this, "Alert", "Please Enter Valid Mother Aadhaar Number", false);

                } else if (daysBetween <=180 && rb_motherregatawcyes.isChecked() && edt_fathername_yl6.getText().length() == 0) {
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Enter Father Name", false);

                } else if (daysBetween <=180 && rb_motherregatawcyes.isChecked() && edt_parentMobileNumber_yl6.getText().length() == 0) {
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Enter Parent Mobile Number", false);

                } else if (daysBetween <=180 && rb_motherregatawcyes.isChecked() && !Utils.checkmobileformat(ChildrenRegistration_Activity.this, edt_parentMobileNumber_yl6.getText().toString())) {
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Enter Valid  Mobile Number", false);
                }


                else if (daysBetween <=180 && rb_motherregatawcyes.isChecked() && selected_sp_caste_yl6_code.equalsIgnoreCase("0")) {
                    // Caste is checked through its stored code, where "0" stands for the prompt
                    // row.
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Select Caste", false);

                } else if (daysBetween <=180 && rb_motherregatawcyes.isChecked() && rg_minority_yl6.getCheckedRadioButtonId() == -1) {
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Select Minority", false);


                } else if (daysBetween >180&&edt_childaadharnumberg6.getText().length() == 0) {
                    // Above 180 days the child's own number is required instead of the mother's.
                    // The same order applies: empty, then under 12 characters, then the validity
                    // check.
                    Utils.showAlertDialog(ChildrenRegistration_Activity.this, "Alert", "Please Enter Child Aadhaar Number", false);

                } else if (daysBetween >180&&edt_childaadharnumberg6.getText().length() < 12) {
                    Utils.showAlertDialog(ChildrenRegistration_Activity.this, "Alert", "Please Enter 12 digit Aadhaar Number", false);

                } else if (daysBetween >180&&!validateChildAadhar) {
                    Utils.showAlertDialog(ChildrenRegistration_Activity.this, "Alert", "Please Enter Valid Child Aadhaar Number", false);

                } else if (rg_disability_yl6.getCheckedRadioButtonId() == -1) {
                    // From this check on, the rules apply to every age.
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Select Whether Disabled", false);

                } else if (rb_disabilityyes.isChecked() && edt_noofdisability_yl6.getText().length() == 0) {
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Enter Number of disability", false);

                } else if (selected_sp_typeofregistration_name.equalsIgnoreCase("select")) {
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Select Type of Registration", false);

                } else if (et_dateof1stweighing.getText().length() == 0) {
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Select Date of 1st Weighing", false);

                } else if (edt_firstbirthweight.getText().length() == 0) {
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Enter First Birth Weight", false);

                } else if (edt_firstbirthweight.getText().toString().contains("..")) {
                    // A weight holding two points in a row is rejected here.
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Enter Valid First Birth Weight", false);

                } else if (rg_breastfeed.getCheckedRadioButtonId() == -1) {
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Select Fed Breast Milk within "+"1 Hour", false);

                } else if (daysBetween >=180&&daysBetween <=1095&&rg_receivingration.getCheckedRadioButtonId() == -1) {
                    // The ration and preschool answers are required only in the same day ranges
                    // that make their sections visible, so hidden questions never block the form.
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Select Receiving Ration", false);

                } else if (daysBetween >=1096&&daysBetween <=2190&&rg_attendpreshcool.getCheckedRadioButtonId() == -1) {
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Select Whether Attending Pre-School", false);

                } else if (daysBetween >=1096&&daysBetween <=2190&&rb_attendpreshcoolyes.isChecked()&&selected_sp_institution_name.equalsIgnoreCase("select")) {
                    // Institution is required only when the preschool answer is Yes within 1096 to
                    // 2190 days.
                    Utils.showAlertDialogFailure(ChildrenRegistration_Activity.this, "Alert", "Please Select Whether Attending Pre-School", false);

                } else {
                        // Every check passed. The request reads the widgets directly and uses the
                        // stored choices from the listeners.
                        InsertChilderRegistration_JsonArrayResponse();
                }
            }
        });

    }


    /**
     * Binds every widget field and hides the optional sections, so only the fields outside them
     * show until a birth date is picked. It has to run before onCreate attaches any listener,
     * because those listeners are set on these fields.
     */
    private void findViewByIds() {
        //Image
        im_child_image = (ImageView) findViewById(R.id.im_child_image);
        btn_take_pic_child = (ImageView) findViewById(R.id.btn_take_pic_child);

        //Submit Button
        btn_submit = (AppCompatButton) findViewById(R.id.btn_submit);

        //household No
        edt_householdNo = (EditText) findViewById(R.id.edt_householdNo);
        edt_slnoinfamily = (EditText) findViewById(R.id.edt_slnoinfamily);
        edt_nameofchild = (EditText) findViewById(R.id.edt_nameofchild);
        et_dateofbirth = (EditText) findViewById(R.id.et_dateofbirth);
        rg_gender = (RadioGroup) findViewById(R.id.rg_gender);
        rb_male = (RadioButton) findViewById(R.id.rb_male);
        rb_female = (RadioButton) findViewById(R.id.rb_female);

        linear_less_six = (LinearLayout) findViewById(R.id.linear_less_six);
        linear_less_six.setVisibility(View.GONE);
        linear_greater_six = (LinearLayout) findViewById(R.id.linear_greater_six);
        linear_greater_six.setVisibility(View.GONE);
        linear_childdetails = (LinearLayout) findViewById(R.id.linear_childdetails);
        linear_childdetails.setVisibility(View.GONE);
        linear_parentcommondetails = (LinearLayout) findViewById(R.id.linear_parentcommondetails);
        linear_parentcommondetails.setVisibility(View.GONE);

        rg_motherregatawc = (RadioGroup) findViewById(R.id.rg_motherregatawc);
        rb_motherregatawcyes = (RadioButton) findViewById(R.id.rb_motherregatawcyes);
        rb_motherregatawcno = (RadioButton) findViewById(R.id.rb_motherregatawcno);
        rb_attendpreshcoolnotapp = (RadioButton) findViewById(R.id.rb_attendpreshcoolnotapp);
        linear_motherreg_yes = (LinearLayout) findViewById(R.id.linear_motherreg_yes);
        linear_motherreg_yes.setVisibility(View.GONE);


        sp_placeofbirth = (Spinner) findViewById(R.id.sp_placeofbirth);

        edt_searchmothername = (EditText) findViewById(R.id.edt_searchmothername);

        sp_caste_yl6 = (Spinner) findViewById(R.id.sp_caste_yl6);

        edt_motherAadhaarNo_yl6 = (EditText) findViewById(R.id.edt_motherAadhaarNo_yl6);
        edt_fathername_yl6 = (EditText) findViewById(R.id.edt_fathername_yl6);
        edt_parentMobileNumber_yl6 = (EditText) findViewById(R.id.edt_parentMobileNumber_yl6);
        edt_guardianMobileNumber_yl6 = (EditText) findViewById(R.id.edt_guardianMobileNumber_yl6);

        rg_minority_yl6 = (RadioGroup) findViewById(R.id.rg_minority_yl6);
        rb_minorityyes_yl6 = (RadioButton) findViewById(R.id.rb_minorityyes_yl6);
        rb_minorityno_yl6 = (RadioButton) findViewById(R.id.rb_minorityno_yl6);
        rg_disability_yl6 = (RadioGroup) findViewById(R.id.rg_disability_yl6);
        rb_disabilityyes = (RadioButton) findViewById(R.id.rb_disabilityyes);
        rb_disabilityno = (RadioButton) findViewById(R.id.rb_disabilityno);
        rg_breastfeed = (RadioGroup) findViewById(R.id.rg_breastfeed);
        rb_breastfeedyes = (RadioButton) findViewById(R.id.rb_breastfeedyes);
        rb_breastfeedno = (RadioButton) findViewById(R.id.rb_breastfeedno);

        rg_receivingration = (RadioGroup) findViewById(R.id.rg_receivingration);
        rb_receivingrationsingle = (RadioButton) findViewById(R.id.rb_receivingrationsingle);
        rb_receivingrationlarge = (RadioButton) findViewById(R.id.rb_receivingrationlarge);
        rb_receivingrationnotreceiving = (RadioButton) findViewById(R.id.rb_receivingrationnotreceiving);

        rg_attendpreshcool = (RadioGroup) findViewById(R.id.rg_attendpreshcool);
        rb_attendpreshcoolyes = (RadioButton) findViewById(R.id.rb_attendpreshcoolyes);
        rb_attendpreshcoolno = (RadioButton) findViewById(R.id.rb_attendpreshcoolno);

        linear_disabilityyes = (LinearLayout) findViewById(R.id.linear_disabilityyes);
        linear_disabilityyes.setVisibility(View.GONE);


        linear_attendpreshcoolyes = (LinearLayout) findViewById(R.id.linear_attendpreshcoolyes);
        linear_attendpreshcoolyes.setVisibility(View.GONE);

        edt_noofdisability_yl6 = (EditText) findViewById(R.id.edt_noofdisability_yl6);
        et_dateof1stweighing = (EditText) findViewById(R.id.et_dateof1stweighing);
        edt_firstbirthweight = (EditText) findViewById(R.id.edt_firstbirthweight);
        // The weight field gets DecimalDigitsInputFilter(5, 2), which works alongside the watcher
        // in onCreate that appends the point.
        edt_firstbirthweight.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        sp_typeofregistration = (Spinner) findViewById(R.id.sp_typeofregistration);
        sp_institution = (Spinner) findViewById(R.id.sp_institution);
        edt_childaadharnumberg6 = (EditText) findViewById(R.id.edt_childaadharnumberg6);

        //THR
        linear_recvingthr = (LinearLayout) findViewById(R.id.linear_recvingthr);
        linear_recvingthr.setVisibility(View.GONE);
        ln_preschool = (LinearLayout) findViewById(R.id.ln_preschool);
        ln_preschool.setVisibility(View.GONE);
    }


    //camera
    private void FirstTakePic() {
        // The capture intent carries no output file, so the result holds only the small bitmap
        // under the "data" extra, which onActivityResult reads.
        Intent cameraone = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraone, TAKE_PICTURE_ONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture with request code 0 is handled. A cancelled capture leaves the
        // previous photo and its encoding as they were.
        if (requestCode == TAKE_PICTURE_ONE && resultCode == RESULT_OK) {
            if (requestCode == TAKE_PICTURE_ONE && resultCode == RESULT_OK) {
                try {
                    // A result without extras makes this throw, and the catch shows the error as a
                    // toast.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    if (TAKE_PICTURE_ONE == 0) {
                        String currentDateandTime = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa").format(new Date()).toString();
                        // A new ARGB_8888 bitmap of the same size receives the photo and the
                        // capture time. The stamp therefore becomes part of both the image shown
                        // and the image sent.
                        Bitmap bmp = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmp);
                        canvas.drawBitmap(photo, 0, 0, null);
                        Paint paint = new Paint();
                        paint.setTextSize(8);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setTextAlign(Paint.Align.LEFT);
                        paint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
                        paint.setColor(Color.YELLOW);
                        paint.setAntiAlias(true);
                        // The stamp starts at x = 8, with its baseline at 10 pixels plus the
                        // measured width of "yY" from the top. The width from measureText is used
                        // here as a vertical offset.
                        canvas.drawText(currentDateandTime, 8, 10 + paint.measureText("yY"), paint);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Compressed as JPEG at quality 100, then encoded with Base64.DEFAULT,
                        // which breaks the text into lines. That text is stored for the request
                        // and decoded again on success.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] imageBytes = baos.toByteArray();
                        im_child_image.setImageBitmap(bmp);

                        encoded_im_child_image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                        if (Utils.showLogs == 0) {
                            Log.e("Child_base_64==>", encoded_im_child_image);
                        }
                    }
                } catch (Exception ex) {
                    Toast.makeText(ChildrenRegistration_Activity.this, "Error: " + ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    //Category master
    private void GetCategoryMaster_JsonArrayResponse() {
        // Both lists are recreated with the prompt row first, so spinner position and list index
        // match once the reply appends its rows.
        arr_category_name = new ArrayList<String>();
        arr_category_name.add("Select");
        arr_category_code = new ArrayList<String>();
        arr_category_code.add("0");
        showpDialog();
        String url = Utils.urlmain + Utils.GetSocialcatg_Mst;
        // Sends a POST with no body and expects an array of objects, each with label and code.
        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (Utils.showLogs == 0) {
                    Log.e("Rep_FormName====>", response.toString());
                }
                try {
                    // Rows are appended in reply order. A row missing label or code throws, and
                    // the catch shows a toast. Rows read before it stay in the lists, but the
                    // spinner never gets its adapter in that case.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsondata = (JSONObject) response.get(i);
                        String Cate_Label = jsondata.getString("label");
                        String Cate_Code = jsondata.getString("code");
                        arr_category_code.add(Cate_Code);
                        arr_category_name.add(Cate_Label);

                    }

                    // The list already holds the prompt row, so this passes even for an empty
                    // reply, and the spinner then shows only Select.
                    if (arr_category_name.size() > 0) {
                        //Category
                        addCategoryListSpinner();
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
                // On an error the lists hold only the prompt row and no caste adapter is built, so
                // the caste spinner stays empty until another load.
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayReq);
    }

    /**
     * Builds the caste adapter over arr_category_name. The age reset attaches the same field
     * again, and a mother details reply rebuilds it.
     */
    private void addCategoryListSpinner() {
        adap_sp_caste_yl6 = new ArrayAdapter<String>(this, R.layout.custom_spinner_item_, arr_category_name);
        adap_sp_caste_yl6.setDropDownViewResource(R.layout.spinner_text);
        sp_caste_yl6.setAdapter(adap_sp_caste_yl6);
    }


    //Load Mother Names
    private void GetMotherNamesList_JsonArrayResponse() {
        // New lists on each call, so names from an earlier load do not pile up.
        arr_mother_name = new ArrayList<String>();
        arr_mother_id = new ArrayList<String>();
        showpDialog();
        String url = Utils.urlmain + Utils.GetMotherdtls;
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is an array with one object holding only awcid from Utils.getAwcID. If the
            // put throws, the object is sent without it.
            jsonObject.put("awcid", Utils.getAwcID(ChildrenRegistration_Activity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);
        if (Utils.showLogs == 0) {
            Log.e("M_N_URL--->", jsonArray.toString());
            Log.e("M_N_Params--->", jsonArray.toString());
        }
        // POSTs the one-element array. The reply is expected as an array of objects with code and
        // benfname.
        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (Utils.showLogs == 0) {
                    Log.e("Resp_NAMES====>", response.toString());
                }
                try {
                    // Code and name are appended at the same index, which getposition relies on. A
                    // row without either field throws, and the catch shows a toast after keeping
                    // the rows already read.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsondata = (JSONObject) response.get(i);
                        String motherCode = jsondata.getString("code");
                        String motherName = jsondata.getString("benfname");
                        arr_mother_id.add(motherCode);
                        arr_mother_name.add(motherName);

                    }
                    // With no names, this call attaches no click listener, so tapping the search
                    // field opens nothing unless an earlier load attached one.
                    if (arr_mother_name.size() > 0) {
                        addtextwatcherMotherNames();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (Utils.showLogs == 0) {
                        Log.e("M_S_catch********", e.toString());
                    }
                    Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                hidepDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (Utils.showLogs == 0) {
                    Log.e("volleyError********", error.toString());
                }
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayReq);
    }


    private void addtextwatcherMotherNames() {
        // The click listener is replaced after each load that returns names. Every tap builds a
        // new dialog and a new adapter over arr_mother_name as it is at that moment.
        edt_searchmothername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the activity window's soft input mode so the keyboard stays hidden while
                // the search dialog opens.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


                final Dialog dialog = new Dialog(ChildrenRegistration_Activity.this);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.setContentView(R.layout.dialogmothernamesearch_activity);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.show();

                list_view = (ListView) dialog.findViewById(R.id.list_view);
                inputSearch = (EditText) dialog.findViewById(R.id.inputSearch);
                // Filtering changes which rows list_view shows, so positions in the click listener
                // refer to the shown rows. That is why the picked name, not the position, is used
                // to find the id.
                adapter_mothername = new ArrayAdapter<String>(ChildrenRegistration_Activity.this, R.layout.dialogname_item1, R.id.product_name, arr_mother_name);
                list_view.setAdapter(adapter_mothername);

                /**
                 * Enabling Search Filter
                 */
                inputSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // All whitespace is removed from the query before it reaches the adapter
                        // filter. Example: "sita devi" is filtered as "sitadevi".
                        adapter_mothername.getFilter().filter(s.toString().trim().replaceAll("\\s", ""));
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                //ListView on item selected listener
                list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Reads the tapped row from the list as currently filtered.
                        ss_name = list_view.getItemAtPosition(position).toString();
                        // The name is mapped back to its id by a case-insensitive match. The
                        // filter keeps the list's order and keeps or drops equal names together,
                        // so when two mothers share a name, the rows above with that name tell
                        // which of the matches was picked. If nothing matches, the result is "".
                        int earlier = 0;
                        for (int i = 0; i < position; i++) {
                            if (ss_name.equalsIgnoreCase(list_view.getItemAtPosition(i).toString())) {
                                earlier++;
                            }
                        }
                        selected_motherid = getposition(arr_mother_name, arr_mother_id, ss_name, earlier);
                        if (Utils.showLogs == 0) {
                            Log.e("UNIQUE ID==>", selected_motherid);
                        }
                        // The picked name fills the search field, which the submit check requires
                        // to be non-empty. The details request then fills the parent fields using
                        // the resolved id.
                        edt_searchmothername.setText(ss_name);
                        //auto populate mother data
                        AutoPopulateName_JsonArrayResponse();
                        // The dialog closes once the details request is queued. The reply arrives
                        // later and updates the form.
                        dialog.cancel();
                    }
                });
                // Event close click listening

                close = (Button) dialog.findViewById(R.id.btn_close);
                // Close only dismisses the dialog. The search field, the picked name and the id
                // keep any earlier values.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        });
    }


    /**
     * Fetches one mother's details by selected_motherid, then either fills and locks the parent
     * fields or leaves the form. When offline, it sends the user to the login screen instead.
     */
    private void AutoPopulateName_JsonArrayResponse() {
        if (Utils.isNetworkAvaliable(this)) {
            showpDialog();
            String url = Utils.urlmain + Utils.GetMotherdtlsID;

            if (Utils.showLogs == 0) {
                Log.e("URL_MotherdtlsID==>", url);
            }
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                // selected_motherid is "" when the name was not found in the lists, and it is sent
                // as it is.
                jsonObject.put("motherregid", selected_motherid);

            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
            if (Utils.showLogs == 0) {
                Log.e("Req_MotherdtlsID--->", jsonArray.toString());
            }
            JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        if (Utils.showLogs == 0) {
                            Log.e("Resp_MotherdtlsID==>", response.toString());
                        }
                        // Each row overwrites the same fields, so only the last row's values are
                        // used.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsondata = (JSONObject) response.get(i);
                            code_mdtls = jsondata.getString("code");
                            husborfathname_mdtls = jsondata.getString("husborfathname");
                            caste_mdtls = jsondata.getString("caste");
                            benfname_mdtls = jsondata.getString("benfname");
                            householdno_mdtls = jsondata.getString("householdno");
                            mobileno_mdtls = jsondata.getString("mobileno");
                            minority_mdtls = jsondata.getString("minority");
                            aadharno_mdtls = jsondata.getString("aadharno");
                            message_mdtls = jsondata.getString("message");
                            sno_family_mdtls = jsondata.getString("sno_family");
                        }
                        if (message_mdtls.equalsIgnoreCase("success")) {
                            // On success the parent fields are locked before they are filled, so
                            // the mother's record is what gets sent. They are unlocked again only
                            // by a birth date over 180 days, or by answering No and staying on the
                            // form.
                            edt_motherAadhaarNo_yl6.setEnabled(false);
                            edt_fathername_yl6.setEnabled(false);
                            edt_parentMobileNumber_yl6.setEnabled(false);
                            sp_caste_yl6.setEnabled(false);
                            rg_minority_yl6.setEnabled(false);

                            //auto populating data
                            edt_motherAadhaarNo_yl6.setText(aadharno_mdtls);
                            edt_fathername_yl6.setText(husborfathname_mdtls);
                            edt_parentMobileNumber_yl6.setText(mobileno_mdtls);

                            // The caste adapter is rebuilt over the same label list, and the row
                            // is chosen by matching the label. Example: with labels [Select, A,
                            // B], caste "B" selects row 2, and the spinner listener then stores
                            // the code at index 2.
                            adap_sp_caste_yl6 = new ArrayAdapter<String>(ChildrenRegistration_Activity.this, R.layout.custom_spinner_item_, arr_category_name);
                            adap_sp_caste_yl6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_caste_yl6.setAdapter(adap_sp_caste_yl6);
                            if (caste_mdtls != null) {
                                int spinnerPosition = adap_sp_caste_yl6.getPosition(caste_mdtls);
                                sp_caste_yl6.setSelection(spinnerPosition);
                            }

                            // Only Yes or No, in any letter case, checks a minority button. Any
                            // other value leaves the group as it was.
                            if (minority_mdtls.equalsIgnoreCase("Yes")) {
                                rb_minorityyes_yl6.setChecked(true);
                            } else if (minority_mdtls.equalsIgnoreCase("No")) {
                                rb_minorityno_yl6.setChecked(true);
                            }
                        } else if (message_mdtls.equalsIgnoreCase("failure")) {
                            // Both failure and any other message end the form. After Ok, the
                            // registered children list opens and this activity finishes. The other
                            // branch shows the server's message text instead of a fixed one.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ChildrenRegistration_Activity.this);
                            builder.setTitle("Alert");
                            builder.setMessage("Details Are Not Found...Please Try again")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent inst = new Intent(ChildrenRegistration_Activity.this, ListofChildrenRegistered_Activity.class);
                                            startActivity(inst);
                                            ChildrenRegistration_Activity.this.finish();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ChildrenRegistration_Activity.this);
                            builder.setTitle("Alert");
                            builder.setMessage(message_mdtls)
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent inst = new Intent(ChildrenRegistration_Activity.this, ListofChildrenRegistered_Activity.class);
                                            startActivity(inst);
                                            ChildrenRegistration_Activity.this.finish();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (Utils.showLogs == 0) {
                            Log.e("catch_exp******>", ex.toString());
                        }
                        Toast.makeText(ChildrenRegistration_Activity.this, "Error: " + ex.toString(), Toast.LENGTH_LONG).show();
                    }
                    hidepDialog();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Error: " + error.getMessage());
                    }
                    Toast.makeText(ChildrenRegistration_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    hidepDialog();
                }
            });
            AppController.getInstance().addToRequestQueue(jsonArrayReq);
        } else {
            // Offline, no request is made. The alert cannot be cancelled, and Ok leaves for the
            // login screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(ChildrenRegistration_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent main = new Intent(getApplicationContext(), Login_Activity.class);
                            startActivity(main);
                            ChildrenRegistration_Activity.this.finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    /**
     * Builds one JSON object from the widgets and the stored choices, wraps it in an array and
     * POSTs it. The mother keys, childaadharno, receivingration and preschool all depend on
     * daysBetween.
     */
    private void InsertChilderRegistration_JsonArrayResponse() {
        showpDialog();
        String url = Utils.urlmain + Utils.ChildReg;
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("householdno", edt_householdNo.getText().toString());
            // sno_family and mothersno are sent as "0", whatever the family serial field or the
            // mother details hold.
            jsonObject.put("sno_family", "0");
            jsonObject.put("benfname", edt_nameofchild.getText().toString());
            jsonObject.put("gender", selected_rg_gender);
            jsonObject.put("placeofbirth", selected_sp_placeofbirth);
            jsonObject.put("dateofbirth", et_dateofbirth.getText().toString());
            // At 180 days or fewer with Yes, the picked mother is sent. Above 180 days,
            // motherreg_awc is empty and motherbenfid is "0". In any other case both keys are left
            // out.
            if (daysBetween <=180&&rb_motherregatawcyes.isChecked()) {
                jsonObject.put("motherreg_awc", selected_rg_motherregatawc);
                jsonObject.put("motherbenfid", selected_motherid);
            } else if (daysBetween >180) {
                jsonObject.put("motherreg_awc", "");
                jsonObject.put("motherbenfid", str_motherbenfid);
            }
            jsonObject.put("mothersno", "0");
            // Parent fields are sent as typed, or as filled from the mother details, in every age
            // band.
            jsonObject.put("motheraadharno", edt_motherAadhaarNo_yl6.getText().toString());
            jsonObject.put("fathername", edt_fathername_yl6.getText().toString());
            jsonObject.put("parentmobileno", edt_parentMobileNumber_yl6.getText().toString());
            // The caste code is sent, not its label.
            jsonObject.put("caste", selected_sp_caste_yl6_code);
            jsonObject.put("minority", selected_rg_minority_yl6);
            // childaadharno is empty for the picked-mother case, holds the typed number above 180
            // days, and is left out otherwise.
            if (daysBetween <=180&&rb_motherregatawcyes.isChecked()) {
                jsonObject.put("childaadharno", "");
            } else if (daysBetween >180) {
                jsonObject.put("childaadharno", edt_childaadharnumberg6.getText().toString());
            }
            jsonObject.put("disabled", selected_rg_disability_yl6);
            if (rb_disabilityyes.isChecked()) {
                jsonObject.put("no_disabled", edt_noofdisability_yl6.getText().toString());
            } else {
                jsonObject.put("no_disabled", "");
            }
            jsonObject.put("regtype", selected_sp_typeofregistration_name);
            jsonObject.put("dateoffirstweight", et_dateof1stweighing.getText().toString());
            jsonObject.put("firstbirthweight", edt_firstbirthweight.getText().toString());
            jsonObject.put("breastmilk", selected_rg_breastfeed);

            //THR checking
            if (daysBetween >=180&&daysBetween <=1095){
                // The ration answer is sent only for 180 to 1095 days. Outside that range it is
                // "", so an answer stored for an earlier birth date is not sent.
                jsonObject.put("receivingration", selected_rg_receivingration);
            }else {
                jsonObject.put("receivingration", "");
            }
            // Same rule for preschool with 1096 to 2190 days. Example: at 500 days preschool is
            // sent as "" even if a preschool answer is stored.
            if (daysBetween >=1096&&daysBetween <=2190){
                jsonObject.put("preschool", selected_rg_attendpreshcool);
            }else {
                jsonObject.put("preschool", "");
            }

            // institution depends only on the Yes button, not on the age range. That group is
            // cleared each time a birth date is picked.
            if (rb_attendpreshcoolyes.isChecked()) {
                jsonObject.put("institution", selected_sp_institution_name);
            } else {
                jsonObject.put("institution", "");
            }
            // Location codes, user and role come from Utils on each submit. lat and lng are the
            // values read in onCreate, converted to text.
            jsonObject.put("statecode", Utils.getStateCode(ChildrenRegistration_Activity.this));
            jsonObject.put("distcode", Utils.getDistCode(ChildrenRegistration_Activity.this));
            jsonObject.put("projectcode", Utils.getProjectCode(ChildrenRegistration_Activity.this));
            jsonObject.put("sectorcode", Utils.getSectorCode(ChildrenRegistration_Activity.this));
            jsonObject.put("awcid", Utils.getAwcID(ChildrenRegistration_Activity.this));
            jsonObject.put("created_by", Utils.getUserName(ChildrenRegistration_Activity.this));
            jsonObject.put("role_id", Utils.getRoleID(ChildrenRegistration_Activity.this));
            jsonObject.put("ipaddress", ip);
            jsonObject.put("lat", String.valueOf(latitude));
            jsonObject.put("lng", String.valueOf(longitude));
            jsonObject.put("photo", encoded_im_child_image);

            // gaurdianname is filled from edt_guardianMobileNumber_yl6, or is "" when that field
            // is empty.
            if (edt_guardianMobileNumber_yl6.getText().length() == 0) {
                jsonObject.put("gaurdianname", "");
            } else {
                jsonObject.put("gaurdianname", edt_guardianMobileNumber_yl6.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body is a one-element array with this object, including when building stopped early
        // in the catch above with only the keys added so far.
        jsonArray.put(jsonObject);
        if (Utils.showLogs == 0) {
            Log.e("Req_GeneralInfo--->", jsonArray.toString());
        }
        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("Insert_Personal===>", response.toString());

                try {
                    String data = "", message = "";
                    // Only the last row's message and id decide the result. data collects every
                    // message, but only for the log.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsondata = (JSONObject) response.get(i);
                        // A row without message or id throws into the catch below, which shows a
                        // toast and no dialog.
                        message = jsondata.getString("message");
                        idcard_num = jsondata.getString("id");
                        data = data + "Message: " + message + "\n\n";
                    }
                    // success shows the id card. failure lets the user start over on an empty
                    // form. Any other message is shown while the form stays filled, so it can be
                    // submitted again.
                    if (message.equalsIgnoreCase("success")) {
                        final Dialog dialog = new Dialog(ChildrenRegistration_Activity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setTitle("Child Registration Has Completed Successfully");
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.custom_idcardchilddialog);

                        ImageView im_pic = (ImageView) dialog.findViewById(R.id.im_pic);
                        TextView tv_idcardnumber = (TextView) dialog.findViewById(R.id.tv_idcardnumber);
                        TextView tv_name = (TextView) dialog.findViewById(R.id.tv_name);
                        // The card shows the photo decoded back from the same Base64 text that was
                        // sent, along with the child name and the id from the reply.
                        byte[] decodedString = Base64.decode(encoded_im_child_image, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        im_pic.setImageBitmap(decodedByte);
                        tv_name.setText(edt_nameofchild.getText().toString());
                        tv_idcardnumber.setText(idcard_num);

                        AppCompatButton btn_ok = (AppCompatButton) dialog.findViewById(R.id.btn_ok);
                        // The card cannot be cancelled, so Ok is the way out. It opens the
                        // registered children list and finishes this form.
                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent inst = new Intent(ChildrenRegistration_Activity.this, ListofChildrenRegistered_Activity.class);
                                startActivity(inst);
                                ChildrenRegistration_Activity.this.finish();
                            }
                        });

                        dialog.show();
                    } else if (message.equalsIgnoreCase("failure")) {
                        // The dialog title is the message text itself.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChildrenRegistration_Activity.this);
                        builder.setTitle(message);
                        builder.setMessage("Details Are Not Inserted...Please Try again")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Starts a new instance of this form and finishes the
                                        // current one. That clears every field and repeats the
                                        // onCreate setup, including the caste request.
                                        Intent inst = new Intent(ChildrenRegistration_Activity.this, ChildrenRegistration_Activity.class);
                                        startActivity(inst);
                                        ChildrenRegistration_Activity.this.finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChildrenRegistration_Activity.this);
                        builder.setTitle("Alert");
                        builder.setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                    if (Utils.showLogs == 0) {
                        Log.e("Response>>>>>>", data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ChildrenRegistration_Activity.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // hide the progress dialog
                hidepDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only a toast is shown. The form keeps its values,
                // so submit can be tapped again.
                VolleyLog.d("Error: " + error.getMessage());
                Toast.makeText(ChildrenRegistration_Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayReq);
    }

    // get id in array: the id of the name's match after the first `skip` matches
    public String getposition(ArrayList<String> listname, ArrayList<String> listid, String namefrompos, int skip) {
        // Lists of different sizes return "" without searching.
        if (listname.size() == listid.size()) {
            for (int i = 0; i < listname.size(); i++) {
                String name = listname.get(i);
                // skip is decremented only on a name match, because && stops before skip-- when
                // the names differ. Example: names [Rani, Sita, rani], ids [11, 12, 13], name
                // RANI, skip 1. Index 0 matches and skip drops to 0, then index 2 matches with
                // skip at 0 and returns 13.
                if (namefrompos.equalsIgnoreCase(name) && skip-- == 0) {
                    namefrompos = listid.get(i);
                    return namefrompos;
                }
            }
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // Back goes to the registered children list. CLEAR_TOP removes activities above an
        // existing instance of that list, and this form finishes so it is not kept in the stack.
        Intent inst = new Intent(ChildrenRegistration_Activity.this, ListofChildrenRegistered_Activity.class);
        inst.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(inst);
        ChildrenRegistration_Activity.this.finish();
    }

    private void showpDialog() {
        // Checking the state first keeps a second request from calling show on a dialog that is
        // already visible.
        if (!pDialog.isShowing()) pDialog.show();
    }

    private void hidepDialog() {
        // Called from every reply and error path. With overlapping requests, the first one to
        // finish hides the dialog while others are still pending.
        if (pDialog.isShowing()) pDialog.dismiss();
    }
}
