/*
 * Records a loss or damage quantity for one commodity and a chosen month and year, and posts it
 * with the stored state, district, project, sector, AWC, role and user codes. onCreate fills the
 * header and reads the device ID, the Wi-Fi IP and GPS. If the network is up, it fetches the
 * commodity master into three parallel lists, whose index 0 is a placeholder, and builds the
 * spinner from them. The spinner position picks the code and units from the same index, the
 * month-year picker sets selected_month and selected_year, and submit checks three fields in order
 * before posting. The server's "message" decides which dialog appears and which screen opens next.
 * The progress dialog wraps both requests.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.selteza.ts.arogyalakshmi.utils.MonthYearPickerDialog;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FCREntry_Activity extends AppCompatActivity {

    private static final String TAG = FCREntry_Activity.class.getSimpleName();
    EditText et_monthyear, edt_quantityloss, edt_units;
    Spinner sp_commodity;
    AppCompatButton btn_submit;
    TextView tv_month, tv_year, tv_name, tv_code;
    private ProgressDialog pDialog;
    /**
     * sdf produces the displayed "MMMM-yyyy" text. input parses the picker's string, and because
     * numeric parsing ignores field width, unpadded values such as "<year>-3-1" still parse.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMMM-yyyy");
    SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
    ArrayAdapter<String> adap_sp_commodity;
    /**
     * Kept index-aligned: index 0 holds "Select", "0" and "0", and server entries follow in
     * response order, so a spinner position reads the same index in all three lists.
     */
    ArrayList<String> arr_commoCode, arr_commoName, arr_commoUnits;
    /**
     * A code of "0" means no commodity is chosen; it is the start value and is reset when the
     * placeholder is picked, and submit refuses it.
     */
    String selected_sp_commodity_name, selected_sp_commodity_code = "0", android_id, selected_sp_commodity_units, ip;
    /**
     * Both stay 0.0 when LocationTrack cannot get a location.
     */
    double longitude, latitude;
    LocationTrack locationTrack;
    /**
     * Set only by the picker listener (month is 1 to 12). Submit requires et_monthyear text, which
     * that same listener writes, so both are set before an insert is sent.
     */
    int selected_month, selected_year;
    String monthYearStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fcrentry);

        findViewByIds();

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        tv_name.setText(Utils.getAwcname(this));
        tv_code.setText(Utils.getAwcID(this));

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based while getMonth expects 1 to 12, hence the +1; for example
        // index 2 becomes 3, which shows "March".
        String month = getMonth(calendar.get(Calendar.MONTH) + 1);


        Log.e("wrfrf0", month);

        tv_year.setText("" + year);
        tv_month.setText(month);

        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        //IP Address
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        //Gps
        locationTrack = new LocationTrack(FCREntry_Activity.this);
        // If no location can be got, a settings prompt is shown and the coordinates stay 0.0.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        // The commodity list is requested only here. Without a network, an alert that cannot be
        // cancelled sends the user to Login_Activity, and the spinner never gets an adapter.
        if (Utils.isNetworkAvaliable(this)) {
            Utils.callHideKeyBoard(this);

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
                            Intent in = new Intent(FCREntry_Activity.this, Login_Activity.class);
                            startActivity(in);
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

        sp_commodity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder only resets the code. The previous units, name and
                // edt_units text are left as they were, but submit is blocked by the "0" code.
                if (position == 0) {
                    selected_sp_commodity_code = "0";
                } else {
                    // The position indexes the lists directly because the adapter is built over
                    // arr_commoName in the same order.
                    selected_sp_commodity_code = arr_commoCode.get(position);
                    selected_sp_commodity_units = arr_commoUnits.get(position);
                    selected_sp_commodity_name = sp_commodity.getSelectedItem().toString();
                    edt_units.setText(selected_sp_commodity_units);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        et_monthyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MonthYearPickerDialog pd = new MonthYearPickerDialog();
                pd.setListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is 0-based, so 1 is added; for example a picked index of 2
                        // with day 1 builds "<year>-3-1", which formatMonthYear shows as
                        // "March-<year>".
                        monthYearStr = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        selected_year = year;
                        selected_month = monthOfYear + 1;
                        et_monthyear.setText(formatMonthYear(monthYearStr));

                    }
                });

                pd.show(getSupportFragmentManager(), "MonthYearPickerDialog");
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked in order, and only the first failure is reported. Quantity is only
                // checked for being non-empty, and its content is sent as typed.
                if (et_monthyear.getText().length() == 0) {
                    Utils.showAlertDialogFailure(FCREntry_Activity.this, "Alert", "Please Select Month & Year", false);
                } else if (selected_sp_commodity_code.equalsIgnoreCase("0")) {
                    Utils.showAlertDialogFailure(FCREntry_Activity.this, "Alert", "Please Select Commodity", false);
                } else if (edt_quantityloss.getText().length() == 0) {
                    Utils.showAlertDialogFailure(FCREntry_Activity.this, "Alert", "Please Enter Quantity of Loss/Damage", false);
                } else {
                    InsertFCR_JsonArrayResponse();
                }
            }
        });
    }

    public String getMonth(int month) {
        // Expects 1 to 12. Month names come from the default locale, and index month - 1 maps 1 to
        // January and 12 to December.
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    private void findViewByIds() {
        et_monthyear = (EditText) findViewById(R.id.et_monthyear);
        edt_quantityloss = (EditText) findViewById(R.id.edt_quantityloss);
        sp_commodity = (Spinner) findViewById(R.id.sp_commodity);
        edt_units = (EditText) findViewById(R.id.edt_units);
        btn_submit = (AppCompatButton) findViewById(R.id.btn_submit);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_code = (TextView) findViewById(R.id.tv_code);

    }


    private void GetCommodityMaster_JsonArrayResponse() {
        // Rebuilt with the placeholder on each call, so server entries always start at index 1 and
        // a repeat fetch adds no duplicates.
        arr_commoName = new ArrayList<>();
        arr_commoName.add("Select");
        arr_commoCode = new ArrayList<>();
        arr_commoCode.add("0");
        arr_commoUnits = new ArrayList<>();
        arr_commoUnits.add("0");

        showpDialog();
        String urlCommodityMaster_JSON = Utils.urlmain + Utils.GetCommd_Mst;

        // The body is a one-element JSON array holding only the statecode.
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

        //Creating a json array request
        JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST, urlCommodityMaster_JSON,
                jsonArray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (Utils.showLogs == 0)
                    Log.e("Commo_Resp====>", response.toString());
                try {
                    // Parsing json array response
                    // loop through each json object
                    for (int i = 0; i < response.length(); i++) {

                        // Each element must be an object with "code", "label" and "units". A
                        // missing key throws JSONException, which skips the spinner build and
                        // shows a toast, although the entries added before it remain in the lists.
                        JSONObject commodity = (JSONObject) response.get(i);
                        String code = commodity.getString("code");
                        String label = commodity.getString("label");
                        String units = commodity.getString("units");

                        arr_commoCode.add(code);
                        arr_commoName.add(label);
                        arr_commoUnits.add(units);

                    }

                    // The placeholder keeps the list non-empty, so the adapter is built even when
                    // the server returns no commodities, and then shows only "Select".
                    if (arr_commoName.size() > 0) {
                        addCommodityListSpinner();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Reached after both a parse and a JSON error, so the dialog is hidden either way;
                // the error listener hides it separately.
                hidepDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    private void addCommodityListSpinner() {
        adap_sp_commodity = new ArrayAdapter<String>(this,
                R.layout.custom_spinner_item_,
                arr_commoName);
        adap_sp_commodity
                .setDropDownViewResource(R.layout.spinner_text);
        sp_commodity
                .setAdapter(adap_sp_commodity);
    }


    private void InsertFCR_JsonArrayResponse() {
        // The network is checked again at submit time, because it may have dropped since onCreate.
        if (Utils.isNetworkAvaliable(FCREntry_Activity.this)) {

            showpDialog();
            String url = Utils.urlmain + Utils.FCRInsert;
            if (Utils.showLogs == 0)
                Log.e("URL_FCR==>", url);

            final JSONArray jsonArray = new JSONArray();

            final JSONObject jsonObject = new JSONObject();


            try {
                // Month and year go as unpadded number strings, for example "3" rather than "03".
                jsonObject.put("month_transac", String.valueOf(selected_month));
                jsonObject.put("year_transac", String.valueOf(selected_year));
                jsonObject.put("commcode", selected_sp_commodity_code);
                jsonObject.put("quantity", edt_quantityloss.getText().toString());
                // Sends the current text of the units field, which the spinner fills from the
                // chosen commodity's units.
                jsonObject.put("unitsofquantity", edt_units.getText().toString());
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

            // The server expects the record wrapped in a one-element array, as with the master
            // request.
            jsonArray.put(jsonObject);
            if (Utils.showLogs == 0)
                Log.e("Req_FCR--->", jsonArray.toString());

            //Creating a json array request
            JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST, url,
                    jsonArray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    String message="";
                    try {
                        String messages = "";

                        // message keeps only the last element's "message", and that alone drives
                        // the branch below; messages gathers all of them but is only logged.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = (JSONObject) response.get(i);
                            message = object.getString("message");
                            messages = messages + "Message: " + message + "\n\n";

                            if (Utils.showLogs == 0)
                                Log.e("InsertStock_Benf_Mst==>", messages);
                        }

                        // "success" goes to the menu, "failure" reopens this screen with a blank
                        // form, and anything else shows the server text and goes to the menu. An
                        // empty response leaves message as "" and takes the last branch.
                        if (message.equalsIgnoreCase("success")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FCREntry_Activity.this);
                            builder.setTitle(message);
                            builder.setMessage("FCR Has Been Added Successfully").setCancelable(
                                    false).setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            Intent intent = new Intent(FCREntry_Activity.this, AnganwadiServicesMenu_Activity.class);
                                            startActivity(intent);
                                            finish();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }else if (message.equalsIgnoreCase("failure")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(FCREntry_Activity.this);
                            builder.setTitle(message);
                            builder.setMessage("Details Are Not Inserted...Please Try again").setCancelable(
                                    false).setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            // Relaunching this activity gives a blank form and
                                            // fetches the commodity list again.
                                            Intent intent = new Intent(FCREntry_Activity.this, FCREntry_Activity.class);
                                            startActivity(intent);
                                            finish();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                        else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FCREntry_Activity.this);
                            builder.setTitle("Alert");
                            builder.setMessage(message).setCancelable(
                                    false).setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(FCREntry_Activity.this, AnganwadiServicesMenu_Activity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (Utils.showLogs == 0)
                            Log.e("catch_exp******>", e.toString());
                        Toast.makeText(FCREntry_Activity.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                    }
                    hidepDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0)
                        VolleyLog.e("Error: " + error.getMessage());
                    // On a network or HTTP error the form stays filled, so the user can submit
                    // again.
                    Toast.makeText(FCREntry_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    hidepDialog();

                }
            });

            AppController.getInstance().addToRequestQueue(req);
        } else {
            // Without a network, confirming the alert sends the user to Login_Activity and
            // discards the form.
            AlertDialog.Builder builder = new AlertDialog.Builder(FCREntry_Activity.this);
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
        Intent intent = new Intent(FCREntry_Activity.this, AnganwadiServicesMenu_Activity.class);
        // CLEAR_TOP removes any activities above an existing menu instance instead of stacking
        // another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * The isShowing guard lets show and hide be called more than once, so nested or repeated calls
     * do not stack dialogs or dismiss twice.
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
     * Parses the picker's "year-month-day" string with input and reformats it with sdf. For
     * example "<year>-12-1" becomes "December-<year>".
     */
    String formatMonthYear(String inputString) {
        Date date = null;
        try {
            date = input.parse(inputString);
        } catch (
                ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(date);
    }
}
