/*
 * Loads one selected beneficiary's commodity rows from the server, shows them in a list, and posts
 * the rows still to be delivered. onCreate starts GetThrDistributForPWLW_JsonArrayResponse, which
 * POSTs the beneficiary code, parses each returned object into a ThrDistrubModel, and sets the
 * adapter only when the status word is success. The Next button runs validselectfornotall, then
 * builds jsonArray_objSend from the adapter's static row and quantity lists, and after a
 * confirmation InsertMotherStockDetails_JsonArrayRequest posts that array. Every finished load or
 * insert outcome that leaves the screen opens the category screen, and the shared progress dialog
 * is shown before each request and hidden in its callbacks.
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
import com.selteza.ts.arogyalakshmi.adapters.anganwadi.THRDistributionforPWLWAdapter;
import com.selteza.ts.arogyalakshmi.model.ThrDistrubModel;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs in landscape only and passes savedInstanceState to super without reading it, so each
 * creation reloads the rows from the server.
 */
public class THRDistributionforPWLW_Activity extends AppCompatActivity {

    TextView tv_benfName, tv_benfid;
    AppCompatButton btn_next, btn_back;
    LinearLayout linear_headernames;

    RecyclerView recycler_view;

    /**
     * Rows parsed from the stock response; replaced by a fresh list on each load and given to the
     * adapter on success, while the Next button reads the adapter's static list instead.
     */
    ArrayList<ThrDistrubModel> thrDistrubModelArrayList;
    THRDistributionforPWLWAdapter thrDistributionforPWLWAdapter;
    LocationTrack locationTrack;
    /**
     * Not cancelable, so it stays up until hidepDialog runs; the response and error callbacks of
     * both requests call hidepDialog.
     */
    private ProgressDialog pDialog;
    private static final String TAG = THRDistributionforPWLW_Activity.class
            .getSimpleName();
    /**
     * Overwritten for every parsed row, so after parsing they hold the last row's values; message
     * decides which dialog follows the load.
     */
    String benfname, message, code;
    /**
     * Set once in onCreate when location is available; they keep their default 0 otherwise.
     */
    double longitude, latitude;
    /**
     * Device ANDROID_ID, sent under the imei key in each submitted row.
     */
    String android_id;
/**
 * Built by the Next button and posted as the request body by
 * InsertMotherStockDetails_JsonArrayRequest, so the insert must run after a Next press has filled
 * it.
 */
JSONArray jsonArray_objSend;
/**
 * Written by validselectfornotall; notsame carries its result.
 */
boolean same=false,notsame=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_h_r_distributionfor_p_w_l_w);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Utils.callHideKeyBoard(THRDistributionforPWLW_Activity.this);
        findViewByIds();

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        locationTrack = new LocationTrack(THRDistributionforPWLW_Activity.this);
        // When location is off only the settings prompt shows; loading still goes ahead with
        // coordinates at 0.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();

        } else {
            locationTrack.showSettingsAlert();
        }
        // Rows are fetched only when the network is up at creation; otherwise the dialog opens the
        // login screen and finishes this one, and no adapter is ever set.
        if (Utils.isNetworkAvaliable(THRDistributionforPWLW_Activity.this)) {
            GetThrDistributForPWLW_JsonArrayResponse();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(THRDistributionforPWLW_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel);
            builder.setCancelable(false)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent(THRDistributionforPWLW_Activity.this, Login_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        }
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks must pass to submit; validselectfornotall is called again in the
                // else-if below, so its result is recomputed there rather than reused.
                if (Utils.isNetworkAvaliable(THRDistributionforPWLW_Activity.this) && validselectfornotall()) {
                        if (Utils.showLogs == 0) {
                            // get(0) is safe here because the check above passes only when the
                            // quantity list has at least one entry.
                            Log.e("ValidSelect*******", validselectfornotall() + "," +  THRDistributionforPWLWAdapter.arraylist_qty.size()+","+THRDistributionforPWLWAdapter.arraylist_qty.get(0));
                        }
                        // A fresh array on each press, so repeated taps never stack rows from an
                        // earlier press.
                        jsonArray_objSend = new JSONArray();
                        try {
                            // Walks the adapter's static row list, not this activity's list, and
                            // reads arraylist_qty at the same index i, so the two static lists
                            // must line up row for row.
                            for (int i = 0; i < THRDistributionforPWLWAdapter.thrDistrubModelArrayList.size(); i++) {
                                if (Utils.showLogs == 0) {
                                    Log.e("Delivered_Status==>", THRDistributionforPWLWAdapter.thrDistrubModelArrayList.get(i).getDelivered_status());
                                    Log.e("Stock_Status==>", THRDistributionforPWLWAdapter.thrDistrubModelArrayList.get(i).getStock_status());
                                }

                                // Only rows still to be delivered are sent; rows with any other
                                // status are skipped.
                                if (THRDistributionforPWLWAdapter.thrDistrubModelArrayList.get(i).getDelivered_status().equalsIgnoreCase("Need to be Delivered")) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("benfid", THRDistributionforPWLWAdapter.thrDistrubModelArrayList.get(i).getCode());
                                jsonObject.put("commdcode", THRDistributionforPWLWAdapter.thrDistrubModelArrayList.get(i).getCommdcode());
                                    // Example: a Stock Available row whose quantity entry is "3"
                                    // sends qty "3".
                                    if (THRDistributionforPWLWAdapter.thrDistrubModelArrayList.get(i).getStock_status().equalsIgnoreCase("Stock Available") && !THRDistributionforPWLWAdapter.arraylist_qty.get(i).equals("$")) {

                                        jsonObject.put("qty", THRDistributionforPWLWAdapter.arraylist_qty.get(i));

                                    } else {

                                        // Out-of-stock rows, and rows whose quantity was not
                                        // chosen ("$"), are still sent, with a quantity of "0".
                                        jsonObject.put("qty", "0");
                                    }

                                // The remaining fields come from the same Utils getters for every
                                // row, so only benfid, commdcode and qty differ between rows.
                                jsonObject.put("awcid",  Utils.getAwcID(THRDistributionforPWLW_Activity.this));
                                jsonObject.put("created_by", Utils.getUserName(THRDistributionforPWLW_Activity.this));
                                jsonObject.put("imei", android_id);
                                jsonObject.put("roleid", Utils.getRoleID(THRDistributionforPWLW_Activity.this));
                                jsonObject.put("statecode", Utils.getStateCode(THRDistributionforPWLW_Activity.this));
                                jsonObject.put("distcode",  Utils.getDistCode(THRDistributionforPWLW_Activity.this));
                                jsonObject.put("projectcode", Utils.getProjectCode(THRDistributionforPWLW_Activity.this));
                                jsonObject.put("sectorcode",  Utils.getSectorCode(THRDistributionforPWLW_Activity.this));
                                jsonObject.put("delivery_at", Utils.getDeliveryAt(THRDistributionforPWLW_Activity.this));
                                jsonObject.put("delivery_at_benf_image", Utils.getDeliveryAtBenfImage(THRDistributionforPWLW_Activity.this));
                                jsonArray_objSend.put(jsonObject);

                                if (Utils.showLogs == 0) {
                                    Log.e("Siz_JSON_FORLOOP==>", "" + jsonArray_objSend.length());
                                }
                            }
                            }

                            if (Utils.showLogs == 0) {
                                Log.e("Size of JsonArray==>", jsonArray_objSend.length() + ",");
                            }
                            // An empty array means no row had the still-to-deliver status, so a
                            // notice shows and nothing is posted.
                            if (jsonArray_objSend != null && jsonArray_objSend.length() > 0) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(THRDistributionforPWLW_Activity.this);
                                builder.setIcon(R.drawable.ic_check).setTitle("Alert").setMessage("Do you want to Insert commodity")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Posts jsonArray_objSend exactly as built above;
                                                // the dialog closes on its own when the button is
                                                // pressed.
                                                InsertMotherStockDetails_JsonArrayRequest();

                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                Utils.showAlertDialogFailure(THRDistributionforPWLW_Activity.this, "Alert", "Already Items Delivered to this Beneficiary",false);
                            }

                        } catch (Exception e) {
                            // Any exception while building rows is only logged; no dialog shows
                            // and no request is sent.
                            if (Utils.showLogs == 0) {
                                Log.e("Submit_Catch==>", e.toString());
                            }
                        }

                } else if (validselectfornotall()==false){
                            // Runs whenever the quantity check fails, whatever the network state,
                            // because the first branch needs both checks to pass.
                            Utils.showAlertDialogFailure(THRDistributionforPWLW_Activity.this,"Alert", "Please Select Commodity Quantity",false);
                } else if (thrDistrubModelArrayList.size() == 0) {
                            // Reached only with the network down and the quantity check passed; it
                            // tests this activity's own row list, not the adapter's.
                            AlertDialog.Builder builder = new AlertDialog.Builder(THRDistributionforPWLW_Activity.this);
                            builder.setTitle("Alert");
                            builder.setIcon(R.drawable.ic_cancel);
                            builder.setCancelable(false)
                                    .setMessage("Please select a commodity")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();


                } else {

                            // Network down with rows present: the same restart prompt as onCreate,
                            // which opens the login screen and finishes this one.
                            AlertDialog.Builder builder = new AlertDialog.Builder(THRDistributionforPWLW_Activity.this);
                            builder.setTitle("Alert");
                            builder.setIcon(R.drawable.ic_cancel);
                            builder.setCancelable(false)
                                    .setMessage("Please make sure you are connected to the internet and restart app")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();

                                            Intent intent = new Intent(THRDistributionforPWLW_Activity.this, Login_Activity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                }

            }
        });


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the category screen with CLEAR_TOP and NEW_TASK but calls no finish here,
                // the same as onBackPressed.
                Intent intent = new Intent(THRDistributionforPWLW_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

    private void findViewByIds() {
        recycler_view = findViewById(R.id.recycler_view);
        // The list and its header row stay hidden until a load returns success.
        recycler_view.setVisibility(View.GONE);
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        btn_next = findViewById(R.id.btn_next);
        btn_back = findViewById(R.id.btn_back);
        tv_benfName = findViewById(R.id.tv_benfName);
        tv_benfid = findViewById(R.id.tv_benfid);

        linear_headernames = findViewById(R.id.linear_headernames);
        linear_headernames.setVisibility(View.GONE);


    }

    private void GetThrDistributForPWLW_JsonArrayResponse() {
        // Repeats the network check so the method stands on its own, even though onCreate checks
        // before calling it.
        if (Utils.isNetworkAvaliable(THRDistributionforPWLW_Activity.this)) {
            // A fresh list on each call, so rows from an earlier load are dropped.
            thrDistrubModelArrayList = new ArrayList<>();
            showpDialog();
            String GetThrdistFORPWLW_JsonUrl = Utils.urlmain + Utils.GetStockdtls_Mother;
            // The body is an array holding a single object whose benfid is the selected mother
            // code read from Utils.
            JSONArray jsonArrayreq = new JSONArray();
            JSONObject jsonObjreq = new JSONObject();
            try {
                jsonObjreq.put("benfid",Utils.getMotherSelectedCode(THRDistributionforPWLW_Activity.this));


            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArrayreq.put(jsonObjreq);

            if (Utils.showLogs == 0) {
                Log.e("Mom_Url---->>", GetThrdistFORPWLW_JsonUrl);
                Log.e("Mom_List---->>", jsonArrayreq.toString());
            }

            JsonArrayRequest GetThrDistFORPWLW_JsonRequest = new JsonArrayRequest(Request.Method.POST, GetThrdistFORPWLW_JsonUrl, jsonArrayreq,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray responseList) {
                            if (Utils.showLogs == 0) {
                                Log.e("RespJsonList---->>", responseList.toString());
                            }
                            try {
                                // Each array element becomes one model; getString throws for a
                                // missing key, which sends control to the catch below and its exit
                                // dialog.
                                for (int i = 0; i < responseList.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) responseList.get(i);
                                    String units_need_to_deliver = jsonObject.getString("units_need_to_deliver");
                                    code = jsonObject.getString("code");
                                    String quantity = jsonObject.getString("quantity");
                                    String stock_status = jsonObject.getString("stock_status");
                                    String stock_avai_qty = jsonObject.getString("stock_avai_qty");
                                    benfname = jsonObject.getString("benfname");
                                    String units_delivered = jsonObject.getString("units_delivered");
                                    String mobileno = jsonObject.getString("mobileno");
                                    message = jsonObject.getString("message");
                                    String commdcode = jsonObject.getString("commcode");
                                    String commdname = jsonObject.getString("commd");
                                    String delivered_status = jsonObject.getString("delivered_status");

                                    // Arguments follow the constructor's order; commdcode is read
                                    // from the response key commcode and commdname from commd.
                                    ThrDistrubModel thrDistrubModel = new ThrDistrubModel(code, stock_status, stock_avai_qty, benfname, units_delivered,
                                            mobileno, units_need_to_deliver,delivered_status, "", commdcode, "",quantity,commdname);

                                    thrDistrubModelArrayList.add(thrDistrubModel);
                                }
                                // The status check uses message from the last row parsed; an empty
                                // response leaves message as it was, which on the first load is
                                // null, and the resulting exception goes to the catch below.
                                if (message.equalsIgnoreCase("success")) {
                                    linear_headernames.setVisibility(View.VISIBLE);
                                    recycler_view.setVisibility(View.VISIBLE);

                                    tv_benfName.setText(benfname);
                                    tv_benfid.setText(code);

                                    // The adapter gets this activity's list; from here on
                                    // validselectfornotall gets past its null test.
                                    thrDistributionforPWLWAdapter = new THRDistributionforPWLWAdapter(THRDistributionforPWLW_Activity.this, thrDistrubModelArrayList);
                                    recycler_view.setAdapter(thrDistributionforPWLWAdapter);
                                    thrDistributionforPWLWAdapter.notifyDataSetChanged();
                                } else if (message.equalsIgnoreCase("failure")) {
                                    // A failure word means no rows to show: the list stays hidden
                                    // and the dialog returns to the category screen and finishes
                                    // this one.
                                    recycler_view.setVisibility(View.GONE);
                                    linear_headernames.setVisibility(View.GONE);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(THRDistributionforPWLW_Activity.this);
                                    builder.setIcon(R.drawable.ic_cancel).setTitle("Alert").setMessage("No Records Found").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(getApplicationContext(), THRDistributionCategoryWise_Acitivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    // Any other status word is treated as a server problem and
                                    // also leads back to the category screen.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(THRDistributionforPWLW_Activity.this);
                                    builder.setIcon(R.drawable.ic_cancel).setTitle("Alert").setMessage("Server is updating,please try again...").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(getApplicationContext(), THRDistributionCategoryWise_Acitivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }

                            } catch (Exception e) {
                                // Parse and status errors land here; list visibility is left as it
                                // was and the same exit dialog as an unknown status word shows.
                                e.printStackTrace();
                                if (Utils.showLogs == 0) {
                                    Log.e("RESP_CATCH-->>", e.toString());
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(THRDistributionforPWLW_Activity.this);
                                builder.setIcon(R.drawable.ic_cancel).setTitle("Alert").setMessage("Server is updating,please try again...").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getApplicationContext(), THRDistributionCategoryWise_Acitivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                            // Runs after both the try and the catch paths, so the progress dialog
                            // closes whatever the response held.
                            hidepDialog();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + volleyError.getMessage());
                    }
                    // Unlike the response paths, a request error does not leave the screen; it
                    // only shows an alert, and on a first load the list stays hidden.
                    Utils.showAlertDialog(THRDistributionforPWLW_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();
                }
            });
            // Queued on the shared Volley queue; callbacks arrive later on the main thread, so
            // this method returns before any row is parsed.
            AppController.getInstance().addToRequestQueue(GetThrDistFORPWLW_JsonRequest);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(THRDistributionforPWLW_Activity.this);
            builder.setTitle("Alert");
            builder.setMessage("Please make sure you are connected to the internet and restart app").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                    startActivity(intent);
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();

        }

    }

    /**
     * Posts the rows collected by the Next button and reports the server's status word; each
     * parsed outcome, success or not, ends on the category screen.
     */
    private void InsertMotherStockDetails_JsonArrayRequest() {
        showpDialog();
        // The URL is the shared base address joined with the insert path constant from Utils.
        String InsertMotherStockDetails_JsonUrl = Utils.urlmain + Utils.Mother_Benf_Trans;
        if (Utils.showLogs == 0) {
            Log.e("Params_insert--->", jsonArray_objSend.toString());
        }
        JsonArrayRequest jsonRequestInsertMotherStockDetails = new JsonArrayRequest(Request.Method.POST, InsertMotherStockDetails_JsonUrl, jsonArray_objSend,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        if (Utils.showLogs == 0) {
                            Log.e("Resp_submit====>", jsonArray.toString());
                        }
                        // Starts empty so the status tests below never see null, even when the
                        // response array has no elements.
                        String message = "";
                        try {
                            int length = jsonArray.length();

                            // Only the last element's message is kept; with an empty response no
                            // element is read, neither word matches, and the final branch shows.
                            for (int i = 0; i < length; i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                message = jsonObject.getString("message");

                            }
                            if (message.equalsIgnoreCase("success")) {
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(THRDistributionforPWLW_Activity.this);
                                // The dialog title is the server's status word itself.
                                builder.setTitle(message);
                                builder.setIcon(R.drawable.ic_check).setMessage("Commodities has been delivered Successfully").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        Intent intent = new Intent(THRDistributionforPWLW_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                androidx.appcompat.app.AlertDialog alert = builder.create();
                                alert.show();

                            } else if (message.equalsIgnoreCase("failure")) {
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(THRDistributionforPWLW_Activity.this);
                                builder.setTitle(message);
                                builder.setIcon(R.drawable.ic_cancel).setMessage("Details Are Not Inserted..Please Insert Again").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(THRDistributionforPWLW_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                androidx.appcompat.app.AlertDialog alert = builder.create();
                                alert.show();

                            } else {
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(THRDistributionforPWLW_Activity.this);
                                builder.setTitle("Alert");
                                builder.setIcon(R.drawable.ic_cancel).setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        Intent intent = new Intent(THRDistributionforPWLW_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                androidx.appcompat.app.AlertDialog alert = builder.create();
                                alert.show();
                            }

                        } catch (Exception e) {
                            // A malformed element or a missing message key ends here with a toast
                            // and no dialog, so the user stays on this screen and can press Next
                            // again.
                            e.printStackTrace();
                            if (Utils.showLogs == 0) {
                                Log.e("Catch===>", e.toString());
                            }

                            Toast.makeText(THRDistributionforPWLW_Activity.this,
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();

                        }
                        // Runs after both the try and the catch paths, so the progress dialog
                        // always closes once a response arrives.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A request error only shows a toast and keeps the user here; pressing Next
                // rebuilds jsonArray_objSend before any resend.
                VolleyLog.d("Error: " + error.getMessage());
                Toast.makeText(THRDistributionforPWLW_Activity.this,
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonRequestInsertMotherStockDetails);

    }
    /**
     * Stricter check: true only when no entry equals "$" exactly, because List.contains compares
     * whole entries; for example ["2", "$"] gives false and ["2", "4"] gives true.
     */
    public boolean validselectforall() {

        boolean check=true;

        if(THRDistributionforPWLWAdapter.arraylist_qty.contains("$")){
            check=false;
        }
        else{
            check=true;
        }
        return check;
    }
    /**
     * A "$" anywhere inside an entry marks that row's quantity as not chosen. The result is the
     * notsame field, which this method clears and then sets to true for any entry without "$". It
     * is false until this screen has its own list, whatever an earlier screen left in the adapter.
     */
    public boolean validselectfornotall() {

        if (thrDistributionforPWLWAdapter == null) {
            return false;
        }
        notsame=false;
        // Example: entries ["$", "2"] set notsame on the second entry, so the result is true;
        // ["$", "$"] leave it false and the Next button shows the select-quantity alert.
        for (int i=0;i<THRDistributionforPWLWAdapter.arraylist_qty.size();i++){
            if(THRDistributionforPWLWAdapter.arraylist_qty.get(i).contains("$")){
                same=true;
            }
            else{
                notsame=true;
            }
        }
        if (notsame){
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back alone does not finish this activity; it opens the category
        // screen with the same flags as the Back button.
        Intent intent = new Intent(THRDistributionforPWLW_Activity.this, THRDistributionCategoryWise_Acitivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Guarded so a second show is skipped; each request shows it before queueing and its callbacks
     * hide it.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded so dismissing an already hidden dialog is skipped, which lets every callback path
     * call it without checking first.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
