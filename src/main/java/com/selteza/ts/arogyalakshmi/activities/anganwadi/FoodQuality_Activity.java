/*
 * Records one food-quality check for the AWC: a date, a commodity, a Good, Average or Poor rating,
 * and remarks. On start, with a network, it posts the state code to fetch the commodity master,
 * fills two parallel lists behind a placeholder entry and binds them to the spinner; without a
 * network, a dialog sends the user to Login. Listeners keep the chosen commodity code and quality
 * in fields. Submit checks all four inputs in order and then posts a single record along with
 * values read through Utils. The last message in the reply decides whether the user goes to the
 * services menu, to a fresh copy of this screen, or sees the server text and then goes to the
 * menu.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for recording the quality of one commodity checked at the AWC on a given date; loads the
 * commodity list from the server, then posts a single entry.
 */
public class FoodQuality_Activity extends AppCompatActivity {

    /**
     * Tag for the VolleyLog call in the commodity error listener.
     */
    private static final String TAG = FoodQuality_Activity.class.getSimpleName();
    EditText et_datecheck, edt_remarks;
    Spinner sp_commodity;
    RadioGroup rg_quality;
    AppCompatButton btn_submit;
    TextView tv_awccode;
    private ProgressDialog pDialog;
    /**
     * Created anew each time the commodity list arrives, and backed by arr_commoName.
     */
    ArrayAdapter<String> adap_sp_commodity;
    /**
     * Parallel lists indexed by spinner position; index 0 is the "Select" placeholder with code
     * "0".
     */
    ArrayList<String> arr_commoCode, arr_commoName;
    /**
     * "0" until a commodity is chosen, so submit can reject it even if the list never loaded.
     */
    String selected_sp_commodity_code = "0";
    /**
     * "Good", "Average" or "Poor", as on the radio buttons; null until one is checked.
     */
    String selected_rg_quality;
    /**
     * The Wi-Fi IPv4 address as dotted text, read once in onCreate and sent as "ipaddress".
     */
    String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_quality_);

        findViewByIds();

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // Shows the stored AWC id, the same value that is sent as "awcid".
        tv_awccode.setText(Utils.getAwcID(this));

        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        // Without a network the commodity list cannot load, so the dialog's only exit is back to
        // login.
        if (Utils.isNetworkAvaliable(this)) {
            GetCommodityMaster_JsonArrayResponse();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel);
            builder.setCancelable(false)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Intent in = new Intent(FoodQuality_Activity.this, Login_Activity.class);
                            startActivity(in);
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

        // Spinner positions line up with arr_commoCode because both lists start with the
        // placeholder. For example, a reply of two commodities gives codes ["0", first, second],
        // so position 2 selects the second server code.
        sp_commodity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder; code "0" is what submit rejects.
                if (position == 0) {
                    selected_sp_commodity_code = "0";
                } else {
                    selected_sp_commodity_code = arr_commoCode.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The stored word, not the button id, is sent as "quality". The submit check on
        // getCheckedRadioButtonId makes sure one is set before posting.
        rg_quality.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_good) {
                    selected_rg_quality = "Good";
                } else if (checkedId == R.id.rb_average) {
                    selected_rg_quality = "Average";
                } else if (checkedId == R.id.rb_poor) {
                    selected_rg_quality = "Poor";
                }
            }
        });

        et_datecheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date field has no default value, so submit stays blocked until a date is
                // picked here.
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today's date.
                DatePickerDialog mDatePicker = new DatePickerDialog(FoodQuality_Activity.this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // The picker month is zero-based, hence the +1; shown as dd-MM-yyyy.
                        et_datecheck.setText(Utils.dateFormat_disp(selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear));
                    }
                }, mYear, mMonth, mDay);
                // No date after now can be picked.
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                mDatePicker.show();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in form order and stop at the first missing answer.
                if (et_datecheck.getText().length() == 0) {
                    Utils.showAlertDialogFailure(FoodQuality_Activity.this, "Alert", "Please Select Date of Checking", false);
                } else if (selected_sp_commodity_code.equalsIgnoreCase("0")) {
                    Utils.showAlertDialogFailure(FoodQuality_Activity.this, "Alert", "Please Select Commodity", false);
                } else if (rg_quality.getCheckedRadioButtonId() == -1) {
                    Utils.showAlertDialogFailure(FoodQuality_Activity.this, "Alert", "Please Select Quality", false);
                } else if (edt_remarks.getText().length() == 0) {
                    Utils.showAlertDialogFailure(FoodQuality_Activity.this, "Alert", "Please Enter Remarks", false);
                } else {
                    InsertFoodQuality_JsonArrayResponse();
                }
            }
        });
    }

    private void findViewByIds() {
        et_datecheck = (EditText) findViewById(R.id.et_datecheck);
        sp_commodity = (Spinner) findViewById(R.id.sp_commodity);
        rg_quality = (RadioGroup) findViewById(R.id.rg_quality);
        edt_remarks = (EditText) findViewById(R.id.edt_remarks);
        btn_submit = (AppCompatButton) findViewById(R.id.btn_submit);
        tv_awccode = (TextView) findViewById(R.id.tv_awccode);
    }

    /**
     * Lists are rebuilt with the placeholder first so that server rows start at spinner position
     * 1.
     */
    private void GetCommodityMaster_JsonArrayResponse() {
        arr_commoName = new ArrayList<>();
        arr_commoName.add("Select");
        arr_commoCode = new ArrayList<>();
        arr_commoCode.add("0");

        // There is no network check here; onCreate calls this method only when
        // Utils.isNetworkAvaliable returns true.
        showpDialog();
        String urlCommodityMaster_JSON = Utils.urlmain + Utils.GetCommd_Mst;

        // The body is a one-element array holding only the state code.
        final JSONArray jsonArray = new JSONArray();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("statecode", Utils.getStateCode(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);

        if (Utils.showLogs == 0) {
            Log.e("Commo_Url---->>", urlCommodityMaster_JSON);
            Log.e("Commo_params---->>", jsonArray.toString());
        }

        JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST, urlCommodityMaster_JSON,
                jsonArray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (Utils.showLogs == 0)
                    Log.e("Commo_Resp====>", response.toString());
                try {
                    // Each reply element adds one code and one label in step, with no "message"
                    // check, so every element must carry both keys or parsing stops.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject commodity = (JSONObject) response.get(i);
                        String code = commodity.getString("code");
                        String label = commodity.getString("label");

                        arr_commoCode.add(code);
                        arr_commoName.add(label);
                    }
                    // The spinner is bound only after the whole reply parses. A JSONException
                    // part-way leaves the lists partly filled but the spinner without an adapter,
                    // so the commodity check keeps submit blocked.
                    addCommodityListSpinner();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                hidepDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                // The load runs only from onCreate, so after an error the spinner stays empty
                // while this screen is open.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });

        AppController.getInstance().addToRequestQueue(req);
    }

    private void addCommodityListSpinner() {
        // custom_spinner_item_ styles the closed spinner and spinner_text styles the drop-down
        // rows. The placeholder at position 0 is the first item shown.
        adap_sp_commodity = new ArrayAdapter<String>(this,
                R.layout.custom_spinner_item_,
                arr_commoName);
        adap_sp_commodity
                .setDropDownViewResource(R.layout.spinner_text);
        sp_commodity
                .setAdapter(adap_sp_commodity);
    }

    /**
     * Posts one record built from the date, the commodity, the quality and the remarks, plus the
     * values stored at login.
     */
    private void InsertFoodQuality_JsonArrayResponse() {
        if (Utils.isNetworkAvaliable(FoodQuality_Activity.this)) {

            showpDialog();
            String url = Utils.urlmain + Utils.FoodqualityInsert;
            if (Utils.showLogs == 0)
                Log.e("URL_FoodQuality==>", url);

            final JSONArray jsonArray = new JSONArray();
            // quality is not null here, and commcode is not "0", because the submit checks passed
            // before this method was called.
            final JSONObject jsonObject = new JSONObject();
            try {
                // The date is sent as the text shown in the field, written by dateFormat_disp from
                // the picker.
                jsonObject.put("datecheck", et_datecheck.getText().toString());
                jsonObject.put("commcode", selected_sp_commodity_code);
                jsonObject.put("quality", selected_rg_quality);
                jsonObject.put("remarks", edt_remarks.getText().toString());
                jsonObject.put("statecode", Utils.getStateCode(this));
                jsonObject.put("distcode", Utils.getDistCode(this));
                jsonObject.put("projectcode", Utils.getProjectCode(this));
                jsonObject.put("sectorcode", Utils.getSectorCode(this));
                jsonObject.put("awcid", Utils.getAwcID(this));
                jsonObject.put("roleid", Utils.getRoleID(this));
                jsonObject.put("created_by", Utils.getUserName(this));
                jsonObject.put("ipaddress", ip);
            } catch (Exception e) {
                e.printStackTrace();
            }

            jsonArray.put(jsonObject);
            if (Utils.showLogs == 0)
                Log.e("Req_FoodQuality--->", jsonArray.toString());

            JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST, url,
                    jsonArray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    String message = "";
                    try {
                        // messages gathers every message only for the log.
                        String messages = "";
                        // Only the last object's message decides the outcome below.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = (JSONObject) response.get(i);
                            message = object.getString("message");
                            messages = messages + "Message: " + message + "\n\n";

                            if (Utils.showLogs == 0)
                                Log.e("FoodqualityInsert==>", messages);
                        }

                        if (message.equalsIgnoreCase("success")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FoodQuality_Activity.this);
                            // The title is the server's word as received, for example "success".
                            builder.setTitle(message);
                            builder.setIcon(R.drawable.ic_check);
                            builder.setMessage("Food Quality Information Has Been Added Successfully").setCancelable(
                                    false).setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(FoodQuality_Activity.this, AnganwadiServicesMenu_Activity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else if (message.equalsIgnoreCase("failure")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FoodQuality_Activity.this);
                            builder.setTitle(message);
                            builder.setIcon(R.drawable.ic_cancel);
                            builder.setMessage("Details Are Not Inserted...Please Try again").setCancelable(
                                    false).setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // A new instance gives a blank form for another attempt.
                                            Intent intent = new Intent(FoodQuality_Activity.this, FoodQuality_Activity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            // Any other reply, including an empty one where message stays "", is
                            // shown as the dialog text before the user goes to the menu.
                            AlertDialog.Builder builder = new AlertDialog.Builder(FoodQuality_Activity.this);
                            builder.setTitle("Alert");
                            builder.setIcon(R.drawable.ic_cancel);
                            builder.setMessage(message).setCancelable(
                                    false).setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(FoodQuality_Activity.this, AnganwadiServicesMenu_Activity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } catch (Exception e) {
                        // A reply element without "message" lands here. Only a toast appears and
                        // the form keeps its values.
                        e.printStackTrace();
                        if (Utils.showLogs == 0)
                            Log.e("catch_exp******>", e.toString());
                        Toast.makeText(FoodQuality_Activity.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                    }
                    hidepDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0)
                        VolleyLog.e("Error: " + error.getMessage());
                    // On a network error the user stays on the filled form and can submit again.
                    Toast.makeText(FoodQuality_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    hidepDialog();
                }
            });

            AppController.getInstance().addToRequestQueue(req);
        } else {
            // Offline at submit, Ok opens Login and ends this screen, so the filled form is lost.
            AlertDialog.Builder builder = new AlertDialog.Builder(FoodQuality_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent in = new Intent(getApplicationContext(), Login_Activity.class);
                            startActivity(in);
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the services menu, with CLEAR_TOP removing any screens above an existing
        // menu in the task.
        Intent intent = new Intent(FoodQuality_Activity.this, AnganwadiServicesMenu_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The isShowing checks let both requests call these helpers without showing the dialog twice
     * or dismissing one that is already closed.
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
