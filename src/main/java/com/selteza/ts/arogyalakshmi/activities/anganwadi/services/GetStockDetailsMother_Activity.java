/*
 * Loads the commodity stock due to the selected mother beneficiary from the server, lists it, and
 * posts back the quantities chosen for items still to be delivered. onCreate wires the views,
 * reads the device id and location, builds the progress dialog and, when online, starts the fetch.
 * The fetch fills motherStockInfoModelArrayList and hands it to GetStockDetailsMotherAdapter. The
 * Next button checks the adapter's static quantity list and builds jsonArray_objSend from pending
 * rows. After the user confirms, InsertMotherStockDetails_JsonArrayRequest posts that array. Both
 * requests show pDialog while in flight and hide it in every response and error callback.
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
import com.selteza.ts.arogyalakshmi.adapters.anganwadi.GetStockDetailsMotherAdapter;
import com.selteza.ts.arogyalakshmi.model.MotherStockInfoModel;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Offline dialogs, a fetch that reports failure, and every submit outcome except an exception or
 * Volley error route to Login_Activity or THRDistributionCategoryWise_Acitivity and finish this
 * activity.
 */
public class GetStockDetailsMother_Activity extends AppCompatActivity {
    private static final String TAG = GetStockDetailsMother_Activity.class.getSimpleName();
    /**
     * Rebuilt on each fetch and given to the adapter. The submit loop reads ids from this list at
     * the same index i as the adapter's static lists, so all of them must stay in the same order.
     */
    ArrayList<MotherStockInfoModel> motherStockInfoModelArrayList;
    /**
     * Set only in the Next handler just before the confirm dialog, so it is always filled when the
     * insert request reads it.
     */
    JSONArray jsonArray_objSend;
    String android_id;
    LocationTrack locationTrack;
    /**
     * Filled once in onCreate, and only when a location is available; otherwise both keep the
     * default 0.0.
     */
    double longitude, latitude;
    /**
     * Overwritten by every row in the fetch loop, so afterwards they hold the last row's values.
     * If the first response is empty, message stays null and the success check throws into the
     * catch, which shows the server alert.
     */
    String code, benfname, message;
    TextView tv_benfName, tv_benfid;
    AppCompatButton btn_next, btn_back;
    RecyclerView recycler_view;
    LinearLayout linear_headernames;
    GetStockDetailsMotherAdapter getStockDetailsMotherAdapter;
    /**
     * Created in onCreate before the first request. showpDialog and hidepDialog assume it is
     * non-null.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_stock_details_mother_);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Utils.callHideKeyBoard(GetStockDetailsMother_Activity.this);
        // Needs the layout set just above, because it looks the views up by id.
        findViewByIds();

        // Sent with every submitted row under the key "imei".
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        locationTrack = new LocationTrack(GetStockDetailsMother_Activity.this);
        // When location is off, the settings alert is shown and the fetch below still runs.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }
        // Must exist before the fetch below, which calls showpDialog at once. Not cancelable, so
        // the user cannot dismiss it while a request runs.
        pDialog = new ProgressDialog(GetStockDetailsMother_Activity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // Offline at startup sends the user to the login screen instead of loading stock.
        if (Utils.isNetworkAvaliable(GetStockDetailsMother_Activity.this)) {
            GetStockDetailsMother_JsonArrayResponse();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GetStockDetailsMother_Activity.this);
            alertDialogBuilder.setTitle("Alert");
            alertDialogBuilder.setIcon(R.drawable.ic_cancel);
            alertDialogBuilder.setCancelable(false).setMessage("Please make sure you are connected to the internet and restart app").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    Intent intent = new Intent(GetStockDetailsMother_Activity.this, Login_Activity.class);
                    startActivity(intent);
                    finish();
                }
            });
            alertDialogBuilder.create().show();
        }

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again on each tap, since the network may have dropped
                // since onCreate.
                if (Utils.isNetworkAvaliable(GetStockDetailsMother_Activity.this)) {

                    // Blocks submission while any row still has the "$" placeholder quantity.
                    if (!validselect()) {
                        Utils.showAlertDialogFailure(GetStockDetailsMother_Activity.this, "Alert", "Please Select Commodity Quantity", false);
                    } else {
                        // A fresh array on each tap, so repeated taps never add the same rows
                        // twice.
                        jsonArray_objSend = new JSONArray();
                        try {

                            // Only commodities still pending delivery are submitted
                            for (int i = 0; i < GetStockDetailsMotherAdapter.motherStockInfoModelArrayList.size(); i++) {
                                // The status comes from the adapter's static list, but ids come
                                // from this activity's list and qty from arraylist_qty, all at
                                // index i. For example, if row 0 is delivered and row 1 is
                                // pending, only row 1 is sent, with arraylist_qty.get(1) as its
                                // qty.
                                if (GetStockDetailsMotherAdapter.motherStockInfoModelArrayList.get(i).getDelivered_status().equalsIgnoreCase("Need to be Delivered")) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("benfid", motherStockInfoModelArrayList.get(i).getCode());
                                    jsonObject.put("serviceid", motherStockInfoModelArrayList.get(i).getServicecode());
                                    jsonObject.put("commd", motherStockInfoModelArrayList.get(i).getCommdcode());
                                    jsonObject.put("qty", GetStockDetailsMotherAdapter.arraylist_qty.get(i));
                                    jsonObject.put("awcid", Utils.getAwcID(GetStockDetailsMother_Activity.this));
                                    jsonObject.put("created_by", Utils.getUserName(GetStockDetailsMother_Activity.this));
                                    jsonObject.put("imei", android_id);
                                    jsonObject.put("roleid", Utils.getRoleID(GetStockDetailsMother_Activity.this));
                                    jsonArray_objSend.put(jsonObject);
                                }
                            }

                            // The array is never null here. Length 0 means every row was already
                            // delivered, which leads to the "Already Items Delivered" alert.
                            if (jsonArray_objSend != null && jsonArray_objSend.length() > 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(GetStockDetailsMother_Activity.this);
                                builder.setIcon(R.drawable.ic_check).setTitle("Alert").setMessage("Do you want to Insert commodity").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The insert request runs only after the user taps Yes; No
                                        // just closes the dialog and leaves the array unsent.
                                        InsertMotherStockDetails_JsonArrayRequest();
                                    }
                                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                builder.create().show();

                            } else {
                                Utils.showAlertDialogFailure(GetStockDetailsMother_Activity.this, "Alert", "Already Items Delivered to this Beneficiary", false);
                            }


                        } catch (Exception ex) {
                            // Logging is switched on by Utils.showLogs being 0. Otherwise a JSON
                            // build error is dropped silently and nothing is sent.
                            if (Utils.showLogs == 0) {
                                Log.e("Submit_Catch==>", ex.toString());
                            }
                        }
                    }
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GetStockDetailsMother_Activity.this);
                    alertDialogBuilder.setTitle("Alert");
                    alertDialogBuilder.setIcon(R.drawable.ic_cancel);
                    alertDialogBuilder.setCancelable(false).setMessage("Please make sure you are connected to the internet and restart app").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            Intent intent = new Intent(GetStockDetailsMother_Activity.this, Login_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    alertDialogBuilder.create().show();
                }
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the category screen with CLEAR_TOP but does not call finish itself.
                Intent intent = new Intent(GetStockDetailsMother_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    private void findViewByIds() {
        recycler_view = findViewById(R.id.recycler_view);
        // The list and the header row stay hidden until a fetch returns "success".
        recycler_view.setVisibility(View.GONE);
        recycler_view.setHasFixedSize(true);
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

    /**
     * Requests the stock rows for the mother code stored by Utils, parses them into models and
     * shows them, or shows an alert for failure, another message or a parse error.
     */
    private void GetStockDetailsMother_JsonArrayResponse() {
        if (Utils.isNetworkAvaliable(GetStockDetailsMother_Activity.this)) {
            // A new list on each call, so the adapter never gets rows from an earlier fetch.
            motherStockInfoModelArrayList = new ArrayList<>();
            showpDialog();
            String urlJsonArry = Utils.urlmain + Utils.GetStockdtls_Mother;
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                // The body is a one-element array whose object holds benfid, the selected mother
                // code. If put fails, the object is sent empty.
                jsonObject.put("benfid", Utils.getMotherSelectedCode(GetStockDetailsMother_Activity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
            if (Utils.showLogs == 0) {
                Log.e("Mom_Url---->>", urlJsonArry);
                Log.e("Mom_List---->>", jsonArray.toString());
            }

            // Volley POST with a JSONArray body and a JSONArray reply. Both callbacks run on the
            // main thread, so they can touch views directly.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, urlJsonArry, jsonArray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    if (Utils.showLogs == 0) {
                        Log.e("RespJsonList---->>", response.toString());
                    }
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            // Each element must be a JSON object; any other type throws
                            // ClassCastException into the catch below.
                            JSONObject jsonObject1 = (JSONObject) response.get(i);
                            // getString throws when a key is missing, which aborts the whole loop
                            // and lands in the catch. No partial list is shown.
                            code = jsonObject1.getString("code");
                            String stock_status = jsonObject1.getString("stock_status");
                            String stock_avai_qty = jsonObject1.getString("stock_avai_qty");
                            benfname = jsonObject1.getString("benfname");
                            String units_delivered = jsonObject1.getString("units_delivered");
                            String mobileno = jsonObject1.getString("mobileno");
                            message = jsonObject1.getString("message");
                            String units_need_to_deliver = jsonObject1.getString("units_need_to_deliver");
                            String delivered_status = jsonObject1.getString("delivered_status");
                            String servicecode = jsonObject1.getString("servicecode");
                            String commdcode = jsonObject1.getString("commdcode");
                            String service = jsonObject1.getString("service");
                            String qty = jsonObject1.getString("qty");
                            String commd = jsonObject1.getString("commd");

                            // Each model carries the row values from the reply. The adapter and
                            // the submit loop read them by the same index.
                            MotherStockInfoModel motherStockInfoModel = new MotherStockInfoModel(code, stock_status, stock_avai_qty, benfname, units_delivered, mobileno, units_need_to_deliver, delivered_status, servicecode, commdcode, service, qty, commd);
                            motherStockInfoModelArrayList.add(motherStockInfoModel);
                        }
                        // Only the last row's message decides which branch runs, because each row
                        // overwrites the field.
                        if (message.equalsIgnoreCase("success")) {
                            linear_headernames.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.VISIBLE);
                            // The header shows the last row's name and code, so all rows are taken
                            // to belong to one beneficiary.
                            tv_benfName.setText(benfname);
                            tv_benfid.setText(code);
                            getStockDetailsMotherAdapter = new GetStockDetailsMotherAdapter(GetStockDetailsMother_Activity.this, motherStockInfoModelArrayList);
                            recycler_view.setAdapter(getStockDetailsMotherAdapter);
                            getStockDetailsMotherAdapter.notifyDataSetChanged();
                        } else if (message.equalsIgnoreCase("failure")) {
                            recycler_view.setVisibility(View.GONE);
                            linear_headernames.setVisibility(View.GONE);
                            AlertDialog.Builder failAlert = new AlertDialog.Builder(GetStockDetailsMother_Activity.this);
                            failAlert.setIcon(R.drawable.ic_cancel).setTitle("Alert").setMessage("No Records Found").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    Intent intent = new Intent(getApplicationContext(), THRDistributionCategoryWise_Acitivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            failAlert.create().show();
                        } else {
                            AlertDialog.Builder updationAlert = new AlertDialog.Builder(GetStockDetailsMother_Activity.this);
                            updationAlert.setIcon(R.drawable.ic_cancel).setTitle("Alert").setMessage("Server is updating,please try again...").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            updationAlert.create().show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (Utils.showLogs == 0) {
                            Log.e("RESP_CATCH-->>", ex.toString());
                        }
                        AlertDialog.Builder serverError = new AlertDialog.Builder(GetStockDetailsMother_Activity.this);
                        serverError.setIcon(R.drawable.ic_cancel).setTitle("Alert").setMessage("Server is updating,please try again...").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        serverError.create().show();
                    }
                    // Runs after every branch, including the catch, because the catch does not
                    // rethrow.
                    hidepDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    }
                    // Network or HTTP errors show an alert and leave the screen as it is.
                    Utils.showAlertDialog(GetStockDetailsMother_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();
                }
            });
            AppController.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            // Reached when connectivity is lost between the onCreate check and this call.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GetStockDetailsMother_Activity.this);
            alertDialogBuilder.setTitle("Alert");
            alertDialogBuilder.setMessage("Please make sure you are connected to the internet and restart app").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                    startActivity(intent);
                    finish();
                }
            });
            alertDialogBuilder.create().show();
        }
    }

    /**
     * Posts the pending rows built by the Next handler. Every server message, success or not, ends
     * on the category screen.
     */
    private void InsertMotherStockDetails_JsonArrayRequest() {
        showpDialog();
        String url = Utils.urlmain + Utils.Mother_Benf_Trans;
        if (Utils.showLogs == 0) {
            Log.e("Params_insert--->", jsonArray_objSend.toString());
        }
        // jsonArray_objSend is read here, so it must already hold the rows from the Next handler.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, jsonArray_objSend, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (Utils.showLogs == 0) {
                    Log.e("Resp_submit====>", response.toString());
                }
                // Starts empty, so an empty reply skips both checks and shows the last dialog with
                // a blank message.
                String message = "";
                try {
                    // Only the last element's message decides which dialog is shown.
                    for (int i = 0; i < response.length(); i++) {
                        // A non-object element or a missing "message" key throws into the catch,
                        // which shows a toast and stays here.
                        JSONObject jsonObject = (JSONObject) response.get(i);
                        message = jsonObject.getString("message");
                    }
                    // For "success" and "failure", the title is the server's message itself; the
                    // body text differs.
                    if (message.equalsIgnoreCase("success")) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(GetStockDetailsMother_Activity.this);
                        builder.setTitle(message);
                        builder.setIcon(R.drawable.ic_check).setMessage("Commodities has been delivered Successfully").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(GetStockDetailsMother_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        builder.create().show();
                    } else if (message.equalsIgnoreCase("failure")) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(GetStockDetailsMother_Activity.this);
                        builder.setTitle(message);
                        builder.setIcon(R.drawable.ic_cancel).setMessage("Details Are Not Inserted..Please Insert Again").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(GetStockDetailsMother_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        builder.create().show();
                    } else {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(GetStockDetailsMother_Activity.this);
                        builder.setTitle("Alert");
                        builder.setIcon(R.drawable.ic_cancel).setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(GetStockDetailsMother_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        builder.create().show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (Utils.showLogs == 0) {
                        Log.e("Catch===>", ex.toString());
                    }
                    // The user stays here after a parse error, so Next can be tapped again to
                    // resend.
                    Toast.makeText(GetStockDetailsMother_Activity.this, "Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Runs whether parsing succeeded or not, so the progress dialog never stays up
                // after a reply.
                hidepDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a Volley error only a toast is shown and the activity stays, so the user can
                // submit again.
                VolleyLog.d("Error: " + error.getMessage());
                Toast.makeText(GetStockDetailsMother_Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    // "$" marks a row whose quantity has not been selected yet
    public boolean validselect() {
        // contains uses equals, so only an entry exactly equal to "$" blocks submission. An empty
        // quantity list returns true.
        return !GetStockDetailsMotherAdapter.arraylist_qty.contains("$");
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back opens the category screen with CLEAR_TOP instead of just
        // finishing this activity.
        Intent intent = new Intent(GetStockDetailsMother_Activity.this, THRDistributionCategoryWise_Acitivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void showpDialog() {
        // The check stops a second show while a request is already in flight.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        // The check makes a second hide harmless, for example when an error callback follows a
        // dismiss.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
