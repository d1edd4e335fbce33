/*
 * Fetches the commodity rows for the selected child from the server, lists them, and posts the
 * quantities the user picked back to the server. onCreate starts the fetch in
 * GetThrDistributFor7Mto3Yrs_JsonArrayResponse, whose success branch builds a
 * THRDistributionfor7Mto3YrsAdapter and shows the list. The next button then reads the adapter
 * class's static row and quantity lists and builds jsonArray_objSend, and after a confirmation
 * InsertChildStockDetails_JsonArrayRequest posts it. Both requests share the one progress dialog
 * created in onCreate. Each dialog that closes the screen opens
 * THRDistributionCategoryWise_Acitivity, or Login_Activity when there is no network; the back
 * button also opens the category screen.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.Login_Activity;
import com.selteza.ts.arogyalakshmi.adapters.anganwadi.THRDistributionfor7Mto3YrsAdapter;
import com.selteza.ts.arogyalakshmi.model.ThrDistrubModel;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class THRDistributionfor7Mto3Yrs_Activity extends AppCompatActivity {

    private static final String TAG = THRDistributionfor7Mto3Yrs_Activity.class.getSimpleName();
    RecyclerView recycler_view;
    AppCompatButton btn_next, btn_back;
    TextView tv_benfName, tv_benfid;
    private ProgressDialog pDialog;
    /**
     * Set from the fetch response and kept in fields rather than locals, so after the row loop
     * each holds the value from the last row; message picks the response branch and stays null
     * until a response has been parsed.
     */
    String benfname, message, code;
    /**
     * Filled once in onCreate, and only when LocationTrack reports that it can get a location;
     * otherwise both stay 0.0, and nothing later in this class refreshes them.
     */
    double latitude, longitude;
    LocationTrack locationTrack;
    /**
     * This activity's own row list, rebuilt on each fetch and handed to the adapter; the submit
     * handler does not read it, using the adapter class's static thrDistrubModelArrayList and
     * arraylist_qty instead.
     */
    ArrayList<ThrDistrubModel> thrDistrubModelArrayList;
    THRDistributionfor7Mto3YrsAdapter thrDistributionfor7Mto3YrsAdapter;
    /**
     * The device's Settings.Secure.ANDROID_ID, sent with every submitted row under the key imei.
     */
    String android_id;
    /**
     * Built by the next-button handler and read by InsertChildStockDetails_JsonArrayRequest when
     * Yes is tapped, so a request posts the rows built by the most recent tap.
     */
    JSONArray jsonArray_objSend;
    /**
     * Column headers, hidden together with the list until a success response arrives.
     */
    LinearLayout linear_headernames;
    /**
     * Both flags are fields that validselectfornotall sets to true. It clears notsame at the start
     * of each call; same is never cleared.
     */
    boolean same = false;
    boolean notsame = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_h_r_distributionfor7_mto3_yrs);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Utils.callHideKeyBoard(THRDistributionfor7Mto3Yrs_Activity.this);
        findViewByIds();
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        locationTrack = new LocationTrack(THRDistributionfor7Mto3Yrs_Activity.this);
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }
        // The progress dialog has to exist before the fetch below runs, because showpDialog and
        // hidepDialog use pDialog without a null check.
        pDialog = new ProgressDialog(THRDistributionfor7Mto3Yrs_Activity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        // Network is tested here and again inside the fetch method; with no network the alert
        // cannot be cancelled, and its Ok opens Login_Activity and finishes this screen.
        if (Utils.isNetworkAvaliable(THRDistributionfor7Mto3Yrs_Activity.this)) {
            GetThrDistributFor7Mto3Yrs_JsonArrayResponse();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(THRDistributionfor7Mto3Yrs_Activity.this);
            alertDialogBuilder.setTitle("Alert");
            alertDialogBuilder.setIcon(R.drawable.ic_cancel)
                    .setCancelable(false)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Intent i = new Intent(THRDistributionfor7Mto3Yrs_Activity.this, Login_Activity.class);
                            startActivity(i);
                            THRDistributionfor7Mto3Yrs_Activity.this.finish();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        // Submit path; it needs a network and at least one chosen quantity, and every call to
        // validselectfornotall here, including the one in the log line, scans the quantity list
        // again.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The else chain depends on this order: with the network off and no quantity
                // chosen, this test fails, !validselectfornotall() is true, and the user sees
                // "Please Select Commodity Quantity" rather than the network alert.
                if (Utils.isNetworkAvaliable(THRDistributionfor7Mto3Yrs_Activity.this) == true && validselectfornotall() == true) {
                    // arraylist_qty.get(0) cannot fail here, since validselectfornotall returns
                    // true only after finding at least one entry.
                    if (Utils.showLogs == 0)
                        Log.e("ValidSelect*******", validselectfornotall() + "," + THRDistributionfor7Mto3YrsAdapter.arraylist_qty.size() + "," + THRDistributionfor7Mto3YrsAdapter.arraylist_qty.get(0) + "\n" +
                                THRDistributionfor7Mto3YrsAdapter.thrDistrubModelArrayList.size());

                    // A fresh array on every tap, so tapping No in the confirmation and then
                    // tapping next again does not post the same rows twice.
                    jsonArray_objSend = new JSONArray();
                    try {
                        // Row i of the static model list is paired with entry i of arraylist_qty,
                        // so both must have the same order and length; a shorter quantity list
                        // throws and lands in the catch below.
                        for (int i = 0; i < THRDistributionfor7Mto3YrsAdapter.thrDistrubModelArrayList.size(); i++) {
                            // Rows with any other delivered_status are skipped; if every row is
                            // skipped the array stays empty and the user gets the "Already Items
                            // Delivered" alert instead of a request.
                            if (THRDistributionfor7Mto3YrsAdapter.thrDistrubModelArrayList.get(i).getDelivered_status().equalsIgnoreCase("Need to be Delivered")) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("benfid", THRDistributionfor7Mto3YrsAdapter.thrDistrubModelArrayList.get(i).getCode());
                                jsonObject.put("commdcode", THRDistributionfor7Mto3YrsAdapter.thrDistrubModelArrayList.get(i).getCommdcode());
                                // Only an entry exactly equal to "$" counts as unchosen here,
                                // while validselectfornotall tests contains("$"). Example: a row
                                // with stock_status "Stock Available" (case ignored) and entry "2"
                                // sends qty "2".
                                if (THRDistributionfor7Mto3YrsAdapter.thrDistrubModelArrayList.get(i).getStock_status().equalsIgnoreCase("Stock Available") && !THRDistributionfor7Mto3YrsAdapter.arraylist_qty.get(i).equals("$")) {
                                    jsonObject.put("qty", THRDistributionfor7Mto3YrsAdapter.arraylist_qty.get(i));
                                } else {
                                    // When stock is not available, the server always receives "0",
                                    // whatever quantity the user picked for that row; so does a
                                    // row whose quantity was not chosen ("$").
                                    jsonObject.put("qty", "0");
                                }
                                // The fields from here down come from Utils and the device and are
                                // the same for every row; only benfid, commdcode and qty vary.
                                jsonObject.put("awcid", Utils.getAwcID(THRDistributionfor7Mto3Yrs_Activity.this));
                                jsonObject.put("created_by", Utils.getUserName(THRDistributionfor7Mto3Yrs_Activity.this));
                                jsonObject.put("imei", android_id);
                                jsonObject.put("roleid", Utils.getRoleID(THRDistributionfor7Mto3Yrs_Activity.this));
                                jsonObject.put("statecode", Utils.getStateCode(THRDistributionfor7Mto3Yrs_Activity.this));
                                jsonObject.put("distcode", Utils.getDistCode(THRDistributionfor7Mto3Yrs_Activity.this));
                                jsonObject.put("projectcode", Utils.getProjectCode(THRDistributionfor7Mto3Yrs_Activity.this));
                                jsonObject.put("sectorcode", Utils.getSectorCode(THRDistributionfor7Mto3Yrs_Activity.this));
                                jsonObject.put("delivery_at", Utils.getDeliveryAt(THRDistributionfor7Mto3Yrs_Activity.this));
                                jsonObject.put("delivery_at_benf_image", Utils.getDeliveryAtBenfImage(THRDistributionfor7Mto3Yrs_Activity.this));
                                jsonArray_objSend.put(jsonObject);
                            }
                        }
                        // The length test decides between the confirmation dialog and the
                        // already-delivered alert.
                        if (jsonArray_objSend != null && jsonArray_objSend.length() > 0) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(THRDistributionfor7Mto3Yrs_Activity.this);
                            alertDialogBuilder.setIcon(R.drawable.ic_check);
                            alertDialogBuilder.setTitle("Alert")
                                    .setMessage("Do you want to Insert commodity")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            InsertChildStockDetails_JsonArrayRequest();
                                        }
                                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } else {
                            Utils.showAlertDialogFailure(THRDistributionfor7Mto3Yrs_Activity.this, "Alert", "Already Items Delivered to this Beneficiary", false);
                        }
                    } catch (Exception e) {
                        if (Utils.showLogs == 0) Log.e("Submit_Catch==>", e.toString());
                    }
                } else if (!validselectfornotall()) {
                    Utils.showAlertDialogFailure(THRDistributionfor7Mto3Yrs_Activity.this, "Alert", "Please Select Commodity Quantity", false);
                } else {
                    // Reached only when a quantity is chosen but the network is off; Ok opens
                    // Login_Activity and finishes this screen.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(THRDistributionfor7Mto3Yrs_Activity.this);
                    alertDialogBuilder.setTitle("Alert");
                    alertDialogBuilder.setIcon(R.drawable.ic_cancel)
                            .setCancelable(false)
                            .setMessage("Please make sure you are connected to the internet and restart app")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    Intent i = new Intent(THRDistributionfor7Mto3Yrs_Activity.this, Login_Activity.class);
                                    startActivity(i);
                                    THRDistributionfor7Mto3Yrs_Activity.this.finish();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        });

        // finish() is not called here, so FLAG_ACTIVITY_CLEAR_TOP closes this activity only if the
        // category screen is already below it in the task.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ins = new Intent(THRDistributionfor7Mto3Yrs_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                ins.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ins);
            }
        });
    }

    /**
     * Hides the list and its header until the fetch succeeds; the list scrolls vertically through
     * a default LinearLayoutManager.
     */
    private void findViewByIds() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setVisibility(View.GONE);
        recycler_view.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        btn_next = findViewById(R.id.btn_next);
        btn_back = findViewById(R.id.btn_back);
        tv_benfName = findViewById(R.id.tv_benfName);
        tv_benfid = findViewById(R.id.tv_benfid);
        linear_headernames = findViewById(R.id.linear_headernames);
        linear_headernames.setVisibility(View.GONE);
    }

    //THR for 7M-3Yrs-------------------------------------------------
    private void GetThrDistributFor7Mto3Yrs_JsonArrayResponse() {
        // Posts [{"benfid": selected child code}] to Utils.urlmain + Utils.GetStockdtls_Child and
        // turns each returned object into a ThrDistrubModel row; the progress dialog is shown
        // before the request and hidden in both callbacks.
        if (Utils.isNetworkAvaliable(THRDistributionfor7Mto3Yrs_Activity.this)) {
            // A new list on each call, so rows from an earlier response are never mixed with new
            // ones.
            thrDistrubModelArrayList = new ArrayList<>();
            showpDialog();
            String Url = Utils.urlmain + Utils.GetStockdtls_Child;
            JSONArray jsonArrayreq = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("benfid", Utils.getChildSelectedCode(THRDistributionfor7Mto3Yrs_Activity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArrayreq.put(jsonObject);

            if (Utils.showLogs == 0) {
                Log.e("THR_7M_3Yrs_URL---->>", Url);
                Log.e("THR_7M_3Yrs_Params--->>", jsonArrayreq.toString());
            }
            JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST, Url, jsonArrayreq, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    if (Utils.showLogs == 0) Log.e("RespJsonList---->>", response.toString());
                    try {
                        // Each row needs all twelve keys read below; getString throws on a missing
                        // one, which drops the whole response and shows the "Server is updating"
                        // alert from the catch.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = (JSONObject) response.get(i);
                            String units_need_to_deliver = object.getString("units_need_to_deliver");
                            code = object.getString("code");
                            String quantity = object.getString("quantity");
                            String stock_status = object.getString("stock_status");
                            String stock_avai_qty = object.getString("stock_avai_qty");
                            benfname = object.getString("benfname");
                            String units_delivered = object.getString("units_delivered");
                            String mobileno = object.getString("mobileno");
                            message = object.getString("message");
                            // Read under the key commcode here, but the submit handler posts the
                            // model's value under commdcode.
                            String commcode = object.getString("commcode");
                            String commd = object.getString("commd");
                            String delivered_status = object.getString("delivered_status");
                            ThrDistrubModel thrDistrubModel = new ThrDistrubModel(code, stock_status, stock_avai_qty, benfname, units_delivered, mobileno,
                                    units_need_to_deliver, delivered_status, "", commcode, "", quantity,commd);
                            thrDistrubModelArrayList.add(thrDistrubModel);
                        }

                        // Only the last row's message is checked. An empty response leaves message
                        // null on the first load, so this call throws and the catch shows the
                        // "Server is updating" alert.
                        if (message.equalsIgnoreCase("success")) {
                            linear_headernames.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.VISIBLE);
                            // The header shows the name and code taken from the last row.
                            tv_benfName.setText(benfname);
                            tv_benfid.setText(code);
                            // A new adapter for each response; submit and validation read the
                            // adapter class's static lists, and the instance only matters for
                            // validselectfornotall's null check.
                            thrDistributionfor7Mto3YrsAdapter = new THRDistributionfor7Mto3YrsAdapter(THRDistributionfor7Mto3Yrs_Activity.this, thrDistrubModelArrayList);
                            recycler_view.setAdapter(thrDistributionfor7Mto3YrsAdapter);
                            thrDistributionfor7Mto3YrsAdapter.notifyDataSetChanged();

                        } else if (message.equalsIgnoreCase("failure")) {
                            recycler_view.setVisibility(View.GONE);
                            linear_headernames.setVisibility(View.GONE);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(THRDistributionfor7Mto3Yrs_Activity.this);
                            alertDialogBuilder.setIcon(R.drawable.ic_cancel)
                                    .setTitle("Alert")
                                    .setMessage("No Records Found")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent ins = new Intent(getApplicationContext(), THRDistributionCategoryWise_Acitivity.class);
                                            startActivity(ins);
                                            THRDistributionfor7Mto3Yrs_Activity.this.finish();
                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } else {
                            // Any other message value takes the same route as failure but with the
                            // "Server is updating" text, leaving the list as it was.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(THRDistributionfor7Mto3Yrs_Activity.this);
                            alertDialogBuilder.setIcon(R.drawable.ic_cancel);
                            alertDialogBuilder.setTitle("Alert")
                                    .setMessage("Server is updating,please try again...")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent ins = new Intent(getApplicationContext(), THRDistributionCategoryWise_Acitivity.class);
                                            startActivity(ins);
                                            THRDistributionfor7Mto3Yrs_Activity.this.finish();
                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    } catch (Exception e) {
                        // Parse errors, including the null-message case, end the screen the same
                        // way as an unknown message.
                        e.printStackTrace();
                        if (Utils.showLogs == 0) Log.e("RESP_CATCH-->>", e.toString());

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(THRDistributionfor7Mto3Yrs_Activity.this);
                        alertDialogBuilder.setIcon(R.drawable.ic_cancel);
                        alertDialogBuilder.setTitle("Alert")
                                .setMessage("Server is updating,please try again...")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent ins = new Intent(getApplicationContext(), THRDistributionCategoryWise_Acitivity.class);
                                        startActivity(ins);
                                        THRDistributionfor7Mto3Yrs_Activity.this.finish();
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                    // Runs after the branches and after the catch, so the dialog closes whatever
                    // the response held.
                    hidepDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A Volley error only shows an alert and leaves the screen open with the list
                    // hidden; a tap on next then gets "Please Select Commodity Quantity" because
                    // the adapter is still null.
                    if (Utils.showLogs == 0) VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    Utils.showAlertDialog(THRDistributionfor7Mto3Yrs_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();
                }
            });
            // Volley runs the request off the main thread and delivers both callbacks back on it,
            // so the views can be changed directly inside them.
            AppController.getInstance().addToRequestQueue(req);
        } else {
            // Reached from onCreate only if the network dropped between its check and this one;
            // this copy of the alert has no icon.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(THRDistributionfor7Mto3Yrs_Activity.this);
            alertDialogBuilder.setTitle("Alert");
            alertDialogBuilder.setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent ins = new Intent(getApplicationContext(), Login_Activity.class);
                            startActivity(ins);
                            THRDistributionfor7Mto3Yrs_Activity.this.finish();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    //Insert THR for 7M-3Yrs-------------------------------------------------

    private void InsertChildStockDetails_JsonArrayRequest() {
        // Posts jsonArray_objSend, as built by the last next tap, to Utils.urlmain +
        // Utils.Child_Benf_Trans; whatever message comes back, Ok on the result dialog opens the
        // category screen and finishes this one.
        showpDialog();
        String URL = Utils.urlmain + Utils.Child_Benf_Trans;
        if (Utils.showLogs == 0) {
            Log.e("Child_URL--->", URL);
            Log.e("Params_insert--->", jsonArray_objSend.toString());
        }
        JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST, URL, jsonArray_objSend, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (Utils.showLogs == 0) Log.e("Resp_submit====>", response.toString());
                // Starts empty, so an empty response array falls through to the last branch, which
                // shows an alert with an empty message.
                String messagestr = "";
                try {
                    // Only the last object's message counts; earlier ones are overwritten.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = (JSONObject) response.get(i);
                        messagestr = object.getString("message");
                    }
                    if (messagestr.equalsIgnoreCase("success")) {
                        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(THRDistributionfor7Mto3Yrs_Activity.this);
                        // The title is the server's message text exactly as received, not a fixed
                        // word.
                        alertDialogBuilder.setTitle(messagestr);
                        alertDialogBuilder.setIcon(R.drawable.ic_check)
                                .setMessage("Commodities has been delivered Successfully")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent ins = new Intent(THRDistributionfor7Mto3Yrs_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                                        startActivity(ins);
                                        THRDistributionfor7Mto3Yrs_Activity.this.finish();
                                    }
                                });
                        alertDialogBuilder.create().show();
                    } else if (messagestr.equalsIgnoreCase("failure")) {
                        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(THRDistributionfor7Mto3Yrs_Activity.this);
                        alertDialogBuilder.setTitle(messagestr);
                        alertDialogBuilder.setIcon(R.drawable.ic_cancel)
                                .setMessage("Details Are Not Inserted..Please Insert Again")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent ins = new Intent(THRDistributionfor7Mto3Yrs_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                                        startActivity(ins);
                                        THRDistributionfor7Mto3Yrs_Activity.this.finish();
                                    }
                                });
                        alertDialogBuilder.create().show();
                    } else {
                        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(THRDistributionfor7Mto3Yrs_Activity.this);
                        alertDialogBuilder.setTitle("Alert");
                        alertDialogBuilder.setIcon(R.drawable.ic_cancel)
                                .setMessage(messagestr)
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent ins = new Intent(THRDistributionfor7Mto3Yrs_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                                        startActivity(ins);
                                        THRDistributionfor7Mto3Yrs_Activity.this.finish();
                                    }
                                });
                        alertDialogBuilder.create().show();
                    }
                } catch (Exception e) {
                    // A missing message key lands here; the toast shows the exception text and the
                    // screen stays open, so another tap on next rebuilds and resends the rows.
                    e.printStackTrace();
                    if (Utils.showLogs == 0) Log.e("Catch===>", e.toString());
                    Toast.makeText(THRDistributionfor7Mto3Yrs_Activity.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                hidepDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the screen also stays open with the same
                // selections, so the user can submit again.
                VolleyLog.d("Error: " + error.getMessage());
                Toast.makeText(THRDistributionfor7Mto3Yrs_Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * True only when no entry equals "$" (List.contains compares with equals); an empty list gives
     * true, and unlike validselectfornotall it does not check whether the adapter exists.
     */
    public boolean validselectforall() {
        if (THRDistributionfor7Mto3YrsAdapter.arraylist_qty.contains("$")) {
            return false;
        }
        return true;
    }

    /**
     * Returns true if at least one quantity entry does not contain "$". Going by the alert shown
     * when this is false, such an entry counts as a chosen quantity. An empty list returns false,
     * and so does this screen before it has its own list, whatever an earlier screen left in the
     * adapter.
     */
    public boolean validselectfornotall() {
        if (thrDistributionfor7Mto3YrsAdapter == null) {
            return false;
        }
        notsame = false;
        // Example: entries ["$", "3"] set both flags and return true; ["$", "$"] return false; an
        // entry such as "3$" counts as unchosen because String.contains matches anywhere in the
        // text.
        for(int i=0;i<THRDistributionfor7Mto3YrsAdapter.arraylist_qty.size();i++){
            if(THRDistributionfor7Mto3YrsAdapter.arraylist_qty.get(i).contains("$")){
                same = true;
            }else{
                notsame = true;
            }
        }
        if(notsame){
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Intent ins = new Intent(THRDistributionfor7Mto3Yrs_Activity.this, THRDistributionCategoryWise_Acitivity.class);
        ins.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ins);
    }


    /**
     * The isShowing guards make extra calls harmless: showing an open dialog or dismissing a
     * closed one does nothing.
     */
    private void showpDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hidepDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
