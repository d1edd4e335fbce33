/*
 * Loads the commodity rows for one beneficiary from the server, shows them in a list, and posts
 * the chosen quantities back. onCreate builds the views and the progress dialog. When the network
 * is up, it then calls GetThrDistributFor3Yrsto6Yrs_JsonArrayResponse, which posts the code from
 * Utils.getChildSelectedCode and turns each response element into a ThrDistrubModel for the
 * adapter. The Next button reads the adapter's rows and its arraylist_qty entries, by the same
 * index, into jsonArray_objSend, and after a confirmation InsertChildStockDetails_JsonArrayRequest
 * posts that field. The dialogs raised from parsed responses lead back to
 * THRDistributionCategoryWise_Acitivity, and the no-network dialogs lead to Login_Activity.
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
import com.selteza.ts.arogyalakshmi.adapters.anganwadi.THRDistributionfor3Yrsto6YrsAdapter;
import com.selteza.ts.arogyalakshmi.model.ThrDistrubModel;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class THRDistributionfor3Yrsto6Yrs_Activity extends AppCompatActivity {
    RecyclerView recycler_view;
    AppCompatButton btn_next, btn_back;
    /**
     * Null until the first successful load creates it. The Next handler reads its arraylist_qty by
     * the same index as its thrDistrubModelArrayList, with "$" marking a row where no quantity was
     * chosen.
     */
    THRDistributionfor3Yrsto6YrsAdapter thrDistributionfor3Yrsto6YrsAdapter;

    /**
     * Built in onCreate before any request runs; showpDialog and hidepDialog rely on it being set.
     */
    private ProgressDialog pDialog;
    private static final String TAG = THRDistributionfor3Yrsto6Yrs_Activity.class.getSimpleName();
    /**
     * Header row of the list, hidden together with recycler_view until a load succeeds.
     */
    LinearLayout linear_headernames;
    /**
     * Overwritten by each parsed response element, so after a load they hold the last element's
     * values, which fill the two header text views.
     */
    String code, benfname;
    /**
     * Tested once per load to choose between showing the list and one of the two error dialogs.
     */
    String message;
    /**
     * Replaced with a new list at the start of each load, then handed to the adapter on success.
     */
    ArrayList<ThrDistrubModel> thrDistrubModelArrayList;

    LocationTrack locationTrack;
    /**
     * Secure.ANDROID_ID of the device, sent in every insert row under the key "imei".
     */
    String android_id;
    /**
     * Filled in onCreate only when LocationTrack reports it can get a location; otherwise both
     * stay at 0.0.
     */
    double longitude;
    double latitude;
    /**
     * Rebuilt on each valid Next press and read by InsertChildStockDetails_JsonArrayRequest, so
     * the request posts whatever the last press assembled.
     */
    JSONArray jsonArray_objSend;
    TextView tv_benfName, tv_benfid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_h_r_distributionfor3_yrsto6_yrs);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//Force Landscape
        Utils.callHideKeyBoard(THRDistributionfor3Yrsto6Yrs_Activity.this);
        // Must run before the click listeners below are attached, since it assigns btn_next and
        // btn_back.
        findViewByIds();
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        locationTrack = new LocationTrack(THRDistributionfor3Yrsto6Yrs_Activity.this);

        // Loading below goes ahead whether or not a location is available; only the settings alert
        // differs.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        // Created before the load call a few lines down, which shows it at once.
        pDialog = new ProgressDialog(THRDistributionfor3Yrsto6Yrs_Activity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        // Without a network the load is skipped and the user is sent to Login_Activity; the list
        // stays hidden because findViewByIds hid it.
        if (Utils.isNetworkAvaliable(THRDistributionfor3Yrsto6Yrs_Activity.this)) {
            GetThrDistributFor3Yrsto6Yrs_JsonArrayResponse();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    THRDistributionfor3Yrsto6Yrs_Activity.this);
            alertDialogBuilder
                    .setTitle("Alert");
            alertDialogBuilder.setIcon(R.drawable.ic_cancel);

            // set dialog message
            alertDialogBuilder
                    .setCancelable(false)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok",

                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();

                                    // finish follows startActivity so this screen leaves the back
                                    // stack.
                                    Intent intent = new Intent(THRDistributionfor3Yrsto6Yrs_Activity.this,
                                            Login_Activity.class);
                                    startActivity(intent);
                                    finish();

                                }
                            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }

        // With a network and at least one chosen quantity, builds and confirms the insert.
        // Otherwise the missing-quantity message wins over the no-network one, because the else-if
        // tests validselectfornotall before falling through to the network dialog.
        btn_next.setOnClickListener(v -> {


            if (Utils.isNetworkAvaliable(THRDistributionfor3Yrsto6Yrs_Activity.this) && validselectfornotall()) {

                if (Utils.showLogs == 0) {
                    // validselectfornotall returned true, so arraylist_qty has at least one entry
                    // and get(0) is in range.
                    Log.e("ValidSelect*******", validselectfornotall() + "," + thrDistributionfor3Yrsto6YrsAdapter.arraylist_qty.size() + "," + thrDistributionfor3Yrsto6YrsAdapter.arraylist_qty.get(0) + "\n" + thrDistributionfor3Yrsto6YrsAdapter.thrDistrubModelArrayList.size());

                }


                // Started empty on each press so rows from an earlier press are not posted twice.
                jsonArray_objSend = new JSONArray();
                try {
                    // Walks the adapter's rows and reads arraylist_qty at the same index i; the
                    // two lists must line up.
                    for (int i = 0; i < thrDistributionfor3Yrsto6YrsAdapter.thrDistrubModelArrayList.size(); i++) {

                        // Rows whose delivered_status is anything other than "Need to be
                        // Delivered" (case ignored) are left out of the request.
                        if (thrDistributionfor3Yrsto6YrsAdapter.thrDistrubModelArrayList.get(i).getDelivered_status().equalsIgnoreCase("Need to be Delivered")) {
                            JSONObject jsonObject_Send = new JSONObject();
                            jsonObject_Send.put("benfid", thrDistributionfor3Yrsto6YrsAdapter.thrDistrubModelArrayList.get(i).getCode());
                            jsonObject_Send.put("commdcode", thrDistributionfor3Yrsto6YrsAdapter.thrDistrubModelArrayList.get(i).getCommdcode());
                            // A quantity goes out only when both checks pass; for example, a row
                            // with stock_status "Stock Available" and entry "2" sends "2".
                            if (thrDistributionfor3Yrsto6YrsAdapter.thrDistrubModelArrayList.get(i).getStock_status().equalsIgnoreCase("Stock Available") && !thrDistributionfor3Yrsto6YrsAdapter.arraylist_qty.get(i).equals("$")) {
                                jsonObject_Send.put("qty", thrDistributionfor3Yrsto6YrsAdapter.arraylist_qty.get(i));
                            } else {
                                // When the row is not "Stock Available", "0" is sent in place of
                                // whatever quantity was chosen; so it is when none was chosen ("$").
                                jsonObject_Send.put("qty", "0");
                            }
                            // The remaining fields come from Utils and android_id and are the same
                            // for every row.
                            jsonObject_Send.put("awcid", Utils.getAwcID(THRDistributionfor3Yrsto6Yrs_Activity.this));
                            jsonObject_Send.put("created_by", Utils.getUserName(THRDistributionfor3Yrsto6Yrs_Activity.this));
                            jsonObject_Send.put("imei", android_id);
                            jsonObject_Send.put("roleid", Utils.getRoleID(THRDistributionfor3Yrsto6Yrs_Activity.this));
                            jsonObject_Send.put("statecode", Utils.getStateCode(THRDistributionfor3Yrsto6Yrs_Activity.this));
                            jsonObject_Send.put("distcode", Utils.getDistCode(THRDistributionfor3Yrsto6Yrs_Activity.this));
                            jsonObject_Send.put("projectcode", Utils.getProjectCode(THRDistributionfor3Yrsto6Yrs_Activity.this));
                            jsonObject_Send.put("sectorcode", Utils.getSectorCode(THRDistributionfor3Yrsto6Yrs_Activity.this));
                            jsonObject_Send.put("delivery_at", Utils.getDeliveryAt(THRDistributionfor3Yrsto6Yrs_Activity.this));
                            jsonObject_Send.put("delivery_at_benf_image", Utils.getDeliveryAtBenfImage(THRDistributionfor3Yrsto6Yrs_Activity.this));
                            jsonArray_objSend.put(jsonObject_Send);
                        }
                    }

                    // An empty array means no row was still to be delivered, which leads to the
                    // already-delivered message rather than a request.
                    if (jsonArray_objSend != null && jsonArray_objSend.length() > 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                THRDistributionfor3Yrsto6Yrs_Activity.this);
                        alertDialogBuilder.setIcon(R.drawable.ic_check)
                                .setTitle("Alert")
                                .setMessage("Do you want to Insert commodity")
                                .setCancelable(false)
                                .setPositiveButton("Yes", (dialog, which) -> {
                                    // Posts the jsonArray_objSend field as it stands now. "No"
                                    // only closes the dialog, and the array is kept until the next
                                    // press rebuilds it.
                                    InsertChildStockDetails_JsonArrayRequest();

                                })
                                .setNegativeButton("No", (dialog, which) -> {
                                    dialog.cancel();
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        Utils.showAlertDialogFailure(THRDistributionfor3Yrsto6Yrs_Activity.this, "Alert", "Already Items Delivered to this Beneficiary", false);
                    }
                } catch (Exception e) {
                    // Any JSON or index error while building the rows is only logged; no dialog
                    // appears and nothing is sent.
                    if (Utils.showLogs == 0) {
                        Log.e("Submit_Catch==>", e.toString());
                    }
                }


            } else if (!validselectfornotall()) {
                // Reached whether or not the network is up, whenever every quantity entry contains
                // "$" or the list has not loaded.
                Utils.showAlertDialogFailure(THRDistributionfor3Yrsto6Yrs_Activity.this, "Alert", "Please Select Commodity Quantity", false);
            } else {
                // Reached only with a chosen quantity but no network; the dialog leads to
                // Login_Activity.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        THRDistributionfor3Yrsto6Yrs_Activity.this);
                alertDialogBuilder
                        .setTitle("Alert");
                alertDialogBuilder.setIcon(R.drawable.ic_cancel);

                // set dialog message
                alertDialogBuilder
                        .setCancelable(false)
                        .setMessage("Please make sure you are connected to the internet and restart app")
                        .setPositiveButton("Ok",

                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.cancel();

                                        Intent intent = new Intent(THRDistributionfor3Yrsto6Yrs_Activity.this,
                                                Login_Activity.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }

        });

        // When the category screen is already in the task, CLEAR_TOP finishes the activities above
        // it, this one included; finish is not called here.
        btn_back.setOnClickListener(v -> {
            Intent intent = new Intent(THRDistributionfor3Yrsto6Yrs_Activity.this,
                    THRDistributionCategoryWise_Acitivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

    }

    /**
     * Hides the list and its header row until a successful load shows them, so a failed or pending
     * load shows no empty table.
     */
    private void findViewByIds() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setVisibility(View.GONE);
        // Tells RecyclerView that item changes do not change its own size, so it can skip relayout
        // of itself.
        recycler_view.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        btn_next = findViewById(R.id.btn_next);
        btn_back = findViewById(R.id.btn_back);
        tv_benfName = findViewById(R.id.tv_benfName);
        tv_benfid = findViewById(R.id.tv_benfid);
        linear_headernames = findViewById(R.id.linear_headernames);
        linear_headernames.setVisibility(View.GONE);


    }

     /*--------------------------------------------calling THR Distribution for 3yrs to 6yrs JSON Array Response------------------------------------------*/

    private void GetThrDistributFor3Yrsto6Yrs_JsonArrayResponse() {
        // Checks the network again. onCreate calls this only after the same check, so the else
        // branch runs only if connectivity changes in between.
        if(Utils.isNetworkAvaliable(this)) {
            thrDistrubModelArrayList = new ArrayList<>();
            // Shown here and hidden in both Volley callbacks; the dialog is not cancelable, so the
            // user waits for one of them.
            showpDialog();
            String url = Utils.urlmain + Utils.GetStockdtls_Child;
            // The server takes a one-element array holding an object with the key "benfid".
            JSONArray jsonArrayObj_Send = new JSONArray();
            JSONObject jsonObject_Send = new JSONObject();
            try {
                // If put throws, the trace is printed and the object is sent without "benfid".
                jsonObject_Send.put("benfid", Utils.getChildSelectedCode(THRDistributionfor3Yrsto6Yrs_Activity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArrayObj_Send.put(jsonObject_Send);

            if (Utils.showLogs == 0) {
                Log.e("THR_7M_3Yrs_URL---->>", url);
                Log.e("THR_7M_3Yrs_Params--->>", jsonArrayObj_Send.toString());
            }
            // Volley runs the request off the main thread and calls back on it, so the listeners
            // can touch views directly.
            JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST, url, jsonArrayObj_Send,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray responseJsonArray) {

                            if (Utils.showLogs == 0) {
                                Log.e("RespJsonList---->>", responseJsonArray.toString());
                            }
                            // Parsing json array response
                            try {

                                // Each element is one commodity row. getString throws when a key
                                // is missing, sending control to the catch below.
                                for (int i = 0; i < responseJsonArray.length(); i++) {

                                    JSONObject jsonObject_response = (JSONObject) responseJsonArray.get(i);
                                    String units_need_to_deliver = jsonObject_response.getString("units_need_to_deliver");
                                    code = jsonObject_response.getString("code");
                                    String qtyneedtodeliverd = jsonObject_response.getString("quantity");
                                    String stockstatus = jsonObject_response.getString("stock_status");
                                    String stock_avai_qty = jsonObject_response.getString("stock_avai_qty");
                                    benfname = jsonObject_response.getString("benfname");
                                    String units_delivered = jsonObject_response.getString("units_delivered");
                                    String mobileno = jsonObject_response.getString("mobileno");
                                    // Only the last element's message is tested after the loop;
                                    // earlier values are overwritten.
                                    message = jsonObject_response.getString("message");
                                    String commcde = jsonObject_response.getString("commcode");
                                    String commd = jsonObject_response.getString("commd");
                                    String deliverdstatus = jsonObject_response.getString("delivered_status");
                                    // Besides the parsed values, the constructor receives "" in
                                    // its ninth and eleventh arguments.
                                    ThrDistrubModel thrDistrubModel = new ThrDistrubModel(code, stockstatus, stock_avai_qty, benfname, units_delivered, mobileno, units_need_to_deliver, deliverdstatus, "", commcde, "", qtyneedtodeliverd, commd);
                                    thrDistrubModelArrayList.add(thrDistrubModel);
                                }
                                // With an empty response, message keeps its starting null, so
                                // equalsIgnoreCase throws and the catch shows the server-updating
                                // dialog.
                                if (message.equalsIgnoreCase("success")) {
                                    // Header and list become visible only on this branch.
                                    linear_headernames.setVisibility(View.VISIBLE);
                                    recycler_view.setVisibility(View.VISIBLE);
                                    tv_benfName.setText(benfname);
                                    tv_benfid.setText(code);

                                    // A new adapter wraps the freshly filled list; until this
                                    // runs, validselectfornotall returns false.
                                    thrDistributionfor3Yrsto6YrsAdapter = new THRDistributionfor3Yrsto6YrsAdapter(THRDistributionfor3Yrsto6Yrs_Activity.this, thrDistrubModelArrayList);
                                    recycler_view.setAdapter(thrDistributionfor3Yrsto6YrsAdapter);
                                    thrDistributionfor3Yrsto6YrsAdapter.notifyDataSetChanged();


                                } else if (message.equalsIgnoreCase("failure")) {
                                    recycler_view.setVisibility(View.GONE);
                                    linear_headernames.setVisibility(View.GONE);
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(THRDistributionfor3Yrsto6Yrs_Activity.this);
                                    alertDialogBuilder.setIcon(R.drawable.ic_cancel)
                                            .setTitle("Alert")
                                            .setMessage("No Records Found")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", (dialog, which) -> {
                                                dialog.dismiss();

                                                Intent intent = new Intent(getApplicationContext(), THRDistributionCategoryWise_Acitivity.class);
                                                startActivity(intent);
                                                finish();

                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                } else {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(THRDistributionfor3Yrsto6Yrs_Activity.this);
                                    alertDialogBuilder.setIcon(R.drawable.ic_cancel)
                                            .setTitle("Alert")
                                            .setMessage("Server is updating,please try again...")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", (dialog, which) -> {
                                                dialog.dismiss();

                                                Intent intent = new Intent(getApplicationContext(), THRDistributionCategoryWise_Acitivity.class);
                                                startActivity(intent);
                                                finish();

                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();

                                }
                            } catch (Exception e) {
                                // Parse errors, missing keys and a null message all land here and
                                // get the same exit as an unknown message.
                                e.printStackTrace();
                                if (Utils.showLogs == 0) {
                                    Log.e("RESP_CATCH-->>", e.toString());
                                }

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(THRDistributionfor3Yrsto6Yrs_Activity.this);
                                alertDialogBuilder.setIcon(R.drawable.ic_cancel)
                                        .setTitle("Alert")
                                        .setMessage("Server is updating,please try again...")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", (dialog, which) -> {
                                            dialog.dismiss();

                                            Intent intent = new Intent(getApplicationContext(), THRDistributionCategoryWise_Acitivity.class);
                                            startActivity(intent);
                                            finish();

                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();

                            }

                            // Runs after both the parse path and its catch, since the catch does
                            // not rethrow.
                            hidepDialog();

                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A network or HTTP error leaves the screen open with the list still hidden.
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + volleyError.getMessage());
                    }
                    Utils.showAlertDialog(THRDistributionfor3Yrsto6Yrs_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonArrayReq);
        }else {
            // Same no-network exit as in onCreate, sending the user to Login_Activity.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    THRDistributionfor3Yrsto6Yrs_Activity.this);
            alertDialogBuilder.setTitle("Alert");
            // set dialog message
            alertDialogBuilder
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }



    }

     /*------------------ JsonArray Response Caling ------------------*/

    private void InsertChildStockDetails_JsonArrayRequest() {
        // Relies on the jsonArray_objSend built by the Next handler just before the confirmation.
        showpDialog();
        String url = Utils.urlmain + Utils.Child_Benf_Trans;

        if (Utils.showLogs == 0) {
            Log.e("Child_URL--->", url);
            Log.e("Params_insert--->", jsonArray_objSend.toString());
        }

        // Volley's json array request object
        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.POST, url, jsonArray_objSend,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (Utils.showLogs == 0) {
                            Log.e("Resp_submit====>", response.toString());
                        }

                        // This local message shadows the field of the same name, so the load
                        // result is left as it was.
                        String message = "";

                        // Parsing json array response
                        try {

                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject_response = (JSONObject) response.get(i);
                                message = jsonObject_response.getString("message");

                            }

                            // The outcome depends only on the last element's message. An empty response
                            // leaves message as "", which reaches the final branch with an empty dialog text.
                            if (message.equalsIgnoreCase("success")) {
                                // The title is the server's own message text, not a fixed string.
                                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(THRDistributionfor3Yrsto6Yrs_Activity.this);
                                alertDialogBuilder.setTitle(message);
                                alertDialogBuilder.setIcon(R.drawable.ic_check);
                                alertDialogBuilder
                                        .setMessage("Commodities has been delivered Successfully")

                                        .setCancelable(false)
                                        .setPositiveButton("Ok",
                                                (dialog, id) -> {
                                                    Intent intent = new Intent(THRDistributionfor3Yrsto6Yrs_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                });

                                androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } else if (message.equalsIgnoreCase("failure")) {
                                // A reported "failure" still sends the user to the category
                                // screen; nothing is retried.
                                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(THRDistributionfor3Yrsto6Yrs_Activity.this);
                                alertDialogBuilder.setTitle(message);
                                alertDialogBuilder.setIcon(R.drawable.ic_cancel);
                                alertDialogBuilder
                                        .setMessage("Details Are Not Inserted..Please Insert Again")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok",
                                                (dialog, id) -> {
                                                    Intent intent = new Intent(THRDistributionfor3Yrsto6Yrs_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                });

                                androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } else {
                                // For any other text, the server's message becomes the dialog
                                // body.
                                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(THRDistributionfor3Yrsto6Yrs_Activity.this);
                                alertDialogBuilder.setTitle("Alert");
                                alertDialogBuilder.setIcon(R.drawable.ic_cancel);
                                alertDialogBuilder
                                        .setMessage(message)
                                        .setCancelable(false)
                                        .setPositiveButton("Ok",
                                                (dialog, id) -> {
                                                    Intent intent = new Intent(THRDistributionfor3Yrsto6Yrs_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                });

                                androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }

                        } catch (Exception e) {
                            // A reply element without "message", or one that is not an object,
                            // ends here. A toast shows and the user stays on this screen.
                            e.printStackTrace();
                            if (Utils.showLogs == 0) {
                                Log.e("Catch===>", e.toString());
                            }
                            Toast.makeText(THRDistributionfor3Yrsto6Yrs_Activity.this, "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }

                        // Runs after the parse path and its catch alike.
                        hidepDialog();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley failure shows the error text in a short toast. The screen stays open,
                // and Next can be pressed again, which rebuilds the array.
                VolleyLog.d("Error: " + error.getMessage());

                Toast.makeText(THRDistributionfor3Yrsto6Yrs_Activity.this, error.getMessage(),
                        Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayReq);
    }

    /**
     * same is set when a scanned entry contains "$"; notsame holds the last validselectfornotall
     * result.
     */
    boolean same = false;
    boolean notsame = false;

    /**
     * List.contains compares whole entries with equals, so an entry such as "2$" counts as chosen
     * here, and an empty list gives true.
     */
    public boolean validselectforall() {
        return !thrDistributionfor3Yrsto6YrsAdapter.arraylist_qty.contains("$");
    }

    /**
     * Clears notsame, sets it when any quantity entry lacks "$" and returns notsame, so an empty
     * list gives false. Before this screen has its own list it is false, whatever an earlier screen
     * left in the adapter.
     */
    public boolean validselectfornotall() {
        if (thrDistributionfor3Yrsto6YrsAdapter == null) {
            return false;
        }
        notsame = false;
        // Uses String.contains, a substring test, unlike validselectforall. For ["$", "3", "$"]
        // the "3" sets notsame and the result is true, while ["$", "$"] gives false.
        for (int i = 0; i < thrDistributionfor3Yrsto6YrsAdapter.arraylist_qty.size(); i++) {
            if (thrDistributionfor3Yrsto6YrsAdapter.arraylist_qty.get(i).contains("$")) {
                // same is never cleared here, so once any scan sees "$" it stays true.
                same = true;
            } else {
                notsame = true;
            }
        }
        if (notsame) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, THRDistributionCategoryWise_Acitivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Guarded so a second call while the dialog is showing does nothing; pDialog must already
     * exist.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded so a call when the dialog is already hidden does nothing; both Volley callbacks of
     * each request end here.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
