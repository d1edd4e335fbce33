/*
 * Collects a newborn child's registration details for the mother whose code and name come from
 * Utils, checks them in a fixed order, and posts them to the server with Volley as a JSON array
 * holding one object. onCreate binds the views and wires the date picker, the two spinners and the
 * breastfeeding radio group to fields that hold the chosen values. It also reads the Wi-Fi IP
 * address and the GPS position once. The camera result is stamped with the capture time, shown as
 * a preview and kept as a Base64 JPEG string, which both the submit request and the success dialog
 * reuse. The server's reply decides whether the user sees an ID card dialog, a retry prompt or the
 * raw message.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.selteza.ts.arogyalakshmi.activities.anganwadi.women.ListofMotherAdded_Activity;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;
import com.selteza.ts.arogyalakshmi.utils.Verhoeff;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for registering one child; every value it sends is read from its own fields at submit
 * time, so the order is: fill the form, take the photo, then submit.
 */
public class ChildRegistration_Activity extends AppCompatActivity {

    private static final String TAG = ChildRegistration_Activity.class.getSimpleName();

    EditText edt_childName,edt_aadharnumber,et_dateofbirth,edt_noearlierissues,edt_birthweight;

    Spinner sp_placeofdelivery,sp_birthstatus;

    RadioGroup rg_breastfeed;

    RadioButton rb_breastfeedyes,rb_breastfeedno;

    ImageView im_child_image;

    ImageView btn_take_pic_child;

    AppCompatButton btn_submit;

    TextView tv_motherName;

    /**
     * Base64 JPEG of the stamped photo; it stays empty until a capture succeeds, and it is both
     * sent as "photo" and decoded again for the success dialog.
     */
    String encoded_im_child_image="";

    // Progress Dialog
    private ProgressDialog pDialog;

    /**
     * The two spinner fields hold "0" while their spinner sits on "Select", and the submit checks
     * treat that as missing; selected_rg_breastfeed holds "Yes" or "No"; idcard_num is filled from
     * the server reply.
     */
    String selected_sp_placeofdelivery_name,selected_sp_birthstatus_name,selected_rg_breastfeed,idcard_num;

    /**
     * Index 0 is a prompt, not a real choice; the spinner listener maps it to the "0" sentinel.
     */
    String[] placeofdelivery = { "Select", "Private", "Govt", "Home"};

    ArrayAdapter<String> adap_sp_placeofdelivery;

    String[] birthstatus = { "Select", "Live", "Still"};

    ArrayAdapter<String> adap_sp_birthstatus;

    LocationTrack locationTrack;

    /**
     * Dotted IPv4 string of the Wi-Fi connection, set once in onCreate and sent as ipaddress.
     */
    String ip;

    /**
     * Read once in onCreate; when no location is available it keeps its default 0.0 and is sent as
     * "0.0".
     */
    double longitude;

    double latitude;

    TimePickerDialog timePickerDialog_fromtime;

    Calendar calendar_fromtime;

    int currentHour_fromtime,currentMinute_fromtime;

    String amPm_fromtime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_registration_new);

        // Must run before any listener or setText call below, because those use the view fields it
        // assigns.
        findViewByIds();

        tv_motherName.setText(Utils.getMotherName(this));

        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot dismiss it while the request is pending; hidepDialog
        // closes it from both Volley listeners.
        pDialog.setCancelable(false);


        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        // gps location

        locationTrack = new LocationTrack(ChildRegistration_Activity.this);


        // Position is sampled only here, once, so later movement is not reflected in the submitted
        // lat and lng; if the tracker cannot give a location, a settings prompt is shown and both
        // coordinates stay 0.0.
        if (locationTrack.canGetLocation()) {


            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();



        } else {

            locationTrack.showSettingsAlert();
        }

        et_dateofbirth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                /** Use Calendar class to use current date and month */
                final Calendar cldr = Calendar.getInstance();
                // The picker opens on today's date.
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                /** Initiate the DatePicker dialog */
                DatePickerDialog picker = new DatePickerDialog(ChildRegistration_Activity.this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    // DatePicker months are zero-based, so 1 is added: day 5 and month 2 build
                    // "5-3-" plus the year, which Utils.dateFormat_disp turns into the shown text
                    // that is later sent as deliv_date.
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        /** Display Selected date in TextView */
                        et_dateofbirth.setText(Utils.dateFormat_disp(dayOfMonth + "-" + (month + 1) + "-" + year));
                    }
                }, year, month, day);
                /** Display the Calendar */
                picker.show();
            }
        });



        // simple_spinner_item is used for the closed view and the dropdown layout for the open
        // list.
        adap_sp_placeofdelivery = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,placeofdelivery);
        adap_sp_placeofdelivery.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_placeofdelivery.setAdapter(adap_sp_placeofdelivery);

        adap_sp_birthstatus = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,birthstatus);
        adap_sp_birthstatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_birthstatus.setAdapter(adap_sp_birthstatus);

        sp_placeofdelivery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the "Select" prompt and becomes the "0" sentinel that the submit
                // checks reject.
                if(position ==0){
                    selected_sp_placeofdelivery_name ="0";

                }
                else{
                    // Otherwise the visible label itself, such as "Govt", is stored and sent as
                    // deliv_place.
                    selected_sp_placeofdelivery_name = sp_placeofdelivery.getSelectedItem().toString();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_birthstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Same mapping as the delivery spinner: "Select" becomes "0", and "Live" or
                // "Still" is stored as shown.
                if(position== 0){
                    selected_sp_birthstatus_name="0";

                }
                else{
                    selected_sp_birthstatus_name = sp_birthstatus.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        rg_breastfeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button id is mapped to the "Yes" or "No" string sent as breastfeed;
                // any other id leaves the earlier value.
                if (checkedId == R.id.rb_breastfeedyes) {
                    selected_rg_breastfeed = "Yes";
                } else if (checkedId == R.id.rb_breastfeedno) {
                    selected_rg_breastfeed = "No";
                }
            }
        });

        btn_take_pic_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request code is reset to 0 before the camera opens, because onActivityResult
                // only builds the photo when the returned code equals TAKE_PICTURE_ONE and
                // TAKE_PICTURE_ONE is 0.
                TAKE_PICTURE_ONE=0;

                FirstTakePic();

            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Computed before the checks on the trimmed text, while the length tests below use
                // the untrimmed text.
                boolean cardvalid= Verhoeff.validateVerhoeff(edt_aadharnumber.getText().toString().trim());

                // Checks run in order and only the first failing one shows an alert; the request
                // is sent only when every check passes, the last being that a photo preview
                // exists.
                if (edt_childName.getText().length() == 0) {

                    Utils.showAlertDialog(ChildRegistration_Activity.this, "Alert", "Please Enter Child Name", false);
                    edt_childName.requestFocus();

                }
                else if(edt_aadharnumber.getText().length()==0) {

                    Utils.showAlertDialog(ChildRegistration_Activity.this, "Alert", "Please enter Aadhaar number", false);


                }

                else if(edt_aadharnumber.getText().length() < 12) {

                    // Only lengths below 12 are rejected here; the Verhoeff result is the next
                    // gate.
                    Utils.showAlertDialog(ChildRegistration_Activity.this, "Alert", "Please enter 12 digit Aadhaar number", false);

                }

                else  if(!cardvalid) {

                    Utils.showAlertDialog(ChildRegistration_Activity.this, "Alert", "Please enter valid Aadhaar number", false);

                }


                else if (et_dateofbirth.getText().length() == 0) {

                    Utils.showAlertDialog(ChildRegistration_Activity.this, "Alert", "Please Select Date of Birth", false);
                }
                else if (selected_sp_placeofdelivery_name .equalsIgnoreCase("0")) {
                    Utils.showAlertDialog(ChildRegistration_Activity.this, "Alert", "Please Select Place of Delivery", false);

                }
                else if (edt_noearlierissues.getText().length() == 0) {

                    Utils.showAlertDialog(ChildRegistration_Activity.this, "Alert", "Please Enter No. of Earlier Issues", false);

                }
                else if (selected_sp_birthstatus_name .equalsIgnoreCase("0")) {
                    Utils.showAlertDialog(ChildRegistration_Activity.this, "Alert", "Please Select Birth Status", false);

                }
                else if (rg_breastfeed.getCheckedRadioButtonId()== -1) {

                    Utils.showAlertDialog(ChildRegistration_Activity.this, "Alert", "Please Select Breast Fed in 1st Hour", false);

                }
                else if (edt_birthweight.getText().length() == 0) {

                    Utils.showAlertDialog(ChildRegistration_Activity.this, "Alert", "Please Enter Birth Weight", false);

                }
                else if (im_child_image.getDrawable()== null) {

                    Utils.showAlertDialog(ChildRegistration_Activity.this, "Alert", "Please Capture Child Photo", false);

                }
                else {

                    InsertChildRegistration_JsonArrayResponse();

                }

            }
        });




    }

    /**
     * Binds every widget field from the inflated layout, so it has to run after setContentView.
     */
    private void findViewByIds(){
        edt_childName = (EditText)findViewById(R.id.edt_childName);
        edt_aadharnumber =(EditText)findViewById(R.id.edt_aadharnumber);
        et_dateofbirth = (EditText)findViewById(R.id.et_dateofbirth);
        edt_noearlierissues = (EditText)findViewById(R.id.edt_noearlierissues);
        edt_birthweight = (EditText)findViewById(R.id.edt_birthweight);

        sp_placeofdelivery = (Spinner)findViewById(R.id.sp_placeofdelivery);
        sp_birthstatus = (Spinner)findViewById(R.id.sp_birthstatus);

        rg_breastfeed = (RadioGroup)findViewById(R.id.rg_breastfeed);

        rb_breastfeedyes = (RadioButton)findViewById(R.id.rb_breastfeedyes);
        rb_breastfeedno = (RadioButton)findViewById(R.id.rb_breastfeedno);

        im_child_image = (ImageView)findViewById(R.id.im_child_image);
        btn_take_pic_child = (ImageView)findViewById(R.id.btn_take_pic_child);

        btn_submit = (AppCompatButton)findViewById(R.id.btn_submit);
        tv_motherName = (TextView)findViewById(R.id.tv_motherName);

    }

    // for taking picture

    int TAKE_PICTURE_ONE = 0;
    /**
     * Opens the system camera with ACTION_IMAGE_CAPTURE and no output URI, so the result comes
     * back as a small Bitmap in the "data" extra, which onActivityResult reads.
     */
    private void FirstTakePic() {

        Intent chooser = new Intent();
        chooser.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(chooser,TAKE_PICTURE_ONE);
    }

    /**
     * Copies the returned photo into a new ARGB_8888 bitmap, draws the current date and time on
     * it, shows it and stores it as a Base64 JPEG. Any exception, including missing extras, is
     * caught and shown as a toast, and the earlier photo stays in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE_ONE
                && resultCode == Activity.RESULT_OK) {
            // This test matches the enclosing one.
            if (requestCode == TAKE_PICTURE_ONE && resultCode == RESULT_OK) {

                try {

                    Bitmap photo = (Bitmap) data.getExtras().get("data");

                    if (TAKE_PICTURE_ONE == 0) {

                        // hh with aa gives a 12-hour clock with an AM/PM marker; this string
                        // becomes the visible stamp.
                        SimpleDateFormat s = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");

                        String format = s.format(new Date());

                        // A new bitmap of the same size is created and the photo drawn onto it, so
                        // the text is drawn on this copy and not on the returned bitmap.
                        Bitmap bmp = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas = new Canvas(bmp);

                        canvas.drawBitmap(photo, 0, 0, null);

                        Paint paint = new Paint();

                        paint.setTextSize(8);

                        paint.setStyle(Paint.Style.FILL);

                        paint.setTextAlign(Paint.Align.LEFT);

                        Typeface typeface = Typeface.create("Arial",
                                Typeface.NORMAL);
                        paint.setTypeface(typeface);

                        paint.setColor(Color.YELLOW);

                        paint.setAntiAlias(true);

                        // The text starts 8 px from the left, and its baseline is 10 plus the
                        // width of "yY" at size 8; if that width measures 9 px, the baseline sits
                        // at y=19, which keeps the stamp clear of the top edge.
                        canvas.drawText(format, 8, 10 + paint.measureText("yY"), paint);


                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 100 keeps the most detail but gives the largest Base64 payload
                        // in the request.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] byteArray = baos.toByteArray();

                         im_child_image.setImageBitmap(bmp);

                        encoded_im_child_image = Base64.encodeToString(byteArray, Base64.DEFAULT);

                        // The Base64 string is logged only when Utils.showLogs is 0.
                        if (Utils.showLogs==0) {

                            Log.e("Child_base_64==>" , encoded_im_child_image);
                        }


                    }
                }catch (Exception e) {
                    // The exception text goes straight into a long toast.
                    Toast.makeText(ChildRegistration_Activity.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Builds one JSON object from the form values plus the location and login data that Utils
     * returns for this context, wraps it in an array and posts it; the progress dialog is shown
     * first and hidden in both listeners.
     */
    private void InsertChildRegistration_JsonArrayResponse() {

        showpDialog();

        String url =Utils.urlmain + Utils.ChildReg;


        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();

        try
        {

            // Ties the child to the mother code taken from Utils, just as the name at the top of
            // the screen comes from Utils.
            json.put("benfmother_id",Utils.getMotherCode(this));
            json.put("childname", edt_childName.getText().toString());
            json.put("aadharno",edt_aadharnumber.getText().toString());
            json.put("deliv_date",et_dateofbirth.getText().toString());
            json.put("deliv_place",selected_sp_placeofdelivery_name);
            json.put("noofissues", edt_noearlierissues.getText().toString());
            json.put("birthstatus",selected_sp_birthstatus_name);
            json.put("breastfeed", selected_rg_breastfeed);
            json.put("birthweight", edt_birthweight.getText().toString());

            // The region codes and the user identity come from Utils, not from this form.
            json.put("statecode",Utils.getStateCode(this));
            json.put("distcode",Utils.getDistCode(this));
            json.put("projectcode",Utils.getProjectCode(this));
            json.put("sectorcode",Utils.getSectorCode(this));
            json.put("shopcode",Utils.getShopCode(this));
            json.put("awcid",Utils.getAwcID(this));
            json.put("created_by",Utils.getUserName(this));
            json.put("role_id",Utils.getRoleID(this));
            json.put("ipaddress", ip);
            json.put("lat",String.valueOf(latitude));
            json.put("lng",String.valueOf(longitude));

            json.put("photo",encoded_im_child_image);

        }

        catch (Exception e)
        {
            // A failed put is only printed; the request is still sent with whatever fields were
            // added before it.
            e.printStackTrace();
        }

        // The server receives an array holding this single object.
        array.put(json);

        if (Utils.showLogs==0) {
            Log.e("Req_GeneralInfo--->",array.toString());
        }

        // Volley delivers both listeners on the main thread, so they can touch views and dialogs
        // directly.
        JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST,url, array,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Insert_Personal===>",response.toString());

                        String msg="";


                        try {
                            // Parsing json array response
                            // loop through each json object
                            String jsonResponse = "";

                            // msg and idcard_num are overwritten on each pass, so the last object
                            // in the reply decides the outcome; an empty reply leaves msg as ""
                            // and falls through to the plain alert.
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject object = (JSONObject) response
                                        .get(i);


                                msg = object.getString("message");

                                // getString throws JSONException when "id" is missing, so such a
                                // reply lands in the catch block and no dialog is shown.
                                idcard_num= object.getString("id");



                                jsonResponse += "Message: " + msg + "\n\n";


                            }

                            // The comparison ignores case, so "Success" and "SUCCESS" also match.
                            if(msg.equalsIgnoreCase("success")) {


                                // A non-cancelable custom dialog that acts as an ID card: it shows
                                // the photo decoded back from the Base64 string, the entered child
                                // name and the returned id.
                                final Dialog dialog = new Dialog(ChildRegistration_Activity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCancelable(false);
                                dialog.setTitle("Child Registration Has Completed Successfully");
                                // The transparent window background lets the custom layout's own
                                // shape show.
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.custom_idcardchilddialog);

                                ImageView im_id_card = (ImageView) dialog.findViewById(R.id.im_pic);
                                TextView tv_idcardnumber = (TextView) dialog.findViewById(R.id.tv_idcardnumber);
                                TextView tv_name = (TextView) dialog.findViewById(R.id.tv_name);

                                byte[] decodedString = Base64.decode(encoded_im_child_image, Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                im_id_card.setImageBitmap(bitmap);

                                tv_name.setText(edt_childName.getText().toString());
                                tv_idcardnumber.setText(idcard_num);

                                AppCompatButton btn_ok = (AppCompatButton) dialog.findViewById(R.id.btn_ok);

                                btn_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // OK leads to the mother list and finishes this screen, so
                                        // Back does not return to the submitted form.
                                        Intent i = new Intent(ChildRegistration_Activity.this, ListofMotherAdded_Activity.class);

                                        startActivity(i);
                                        finish();

                                    }
                                });
                                dialog.show();

                            }
                            else if(msg.equalsIgnoreCase("failure")) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        ChildRegistration_Activity.this);




                                // On "failure" the message itself becomes the dialog title.
                                alertDialogBuilder.setTitle(msg);

                                // set dialog message
                                alertDialogBuilder
                                        .setMessage("Details Are Not Inserted...Please Try again")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,int id) {
                                                // Starting a fresh instance and finishing this one
                                                // gives the user an empty form to try again.
                                                Intent i = new Intent(ChildRegistration_Activity.this, ChildRegistration_Activity.class);

                                                startActivity(i);
                                                finish();

                                            }
                                        });


                                // create alert dialog
                                AlertDialog alertDialog = alertDialogBuilder.create();

                                // show it
                                alertDialog.show();

                            }

                            else {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        ChildRegistration_Activity.this);




                                // Any other message, including an empty one, is shown as it is; OK
                                // only closes the dialog, and the entered data stays for another
                                // attempt.
                                alertDialogBuilder.setTitle("Alert");

                                // set dialog message
                                alertDialogBuilder
                                        .setMessage(msg)
                                        .setCancelable(false)
                                        .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,int id) {


                                            }
                                        });


                                // create alert dialog
                                AlertDialog alertDialog = alertDialogBuilder.create();

                                // show it
                                alertDialog.show();

                            }
                            if (Utils.showLogs==0)
                            Log.e("Response>>>>>>", jsonResponse);

                        } catch (JSONException e) {
                            // Parse errors are shown in a toast; the progress dialog is still
                            // hidden afterwards, since hidepDialog follows the catch.
                            e.printStackTrace();
                            Toast.makeText(ChildRegistration_Activity.this,
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }

                        // Reached on both the parsed path and the JSONException path, so the
                        // blocking dialog does not stay up.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors show the Volley message briefly; the form keeps its
                // data so the user can submit again.
                VolleyLog.d("Error: " + error.getMessage());
                Toast.makeText(ChildRegistration_Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }


    /**
     * Back always goes to the mother list; NEW_TASK with CLEAR_TOP closes any activities above an
     * existing list instance, and this screen is finished.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(this,ListofMotherAdded_Activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    /**
     * The isShowing guards make repeated show or hide calls do nothing extra.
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
