/*
 * Lists the stock items due to one selected child beneficiary and records their delivery with the
 * server. On creation it fetches the item rows with a Volley POST and shows them through
 * GetStockDetailsChildAdapter, or warns when offline. The Next button reads the quantities back
 * from the adapter's static lists, builds one JSON object per row into jsonArray_objSend, and
 * after a Yes confirmation posts that array to the insert endpoint. Both requests share a single
 * progress dialog and hand control back to THRDistributionCategoryWise_Acitivity when the flow
 * ends. The insert must follow a successful fetch, because its payload comes from the rows the
 * adapter holds.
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
import com.selteza.ts.arogyalakshmi.adapters.anganwadi.GetStockDetailsChildAdapter;
import com.selteza.ts.arogyalakshmi.model.ChildStockInfoModel;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen with two steps: fetch and show the child's pending commodities, then submit the chosen
 * quantities. Both steps share the fields below instead of passing values between methods.
 */
public class GetStockDetailsChild_Activity extends AppCompatActivity {
    /**
     * Hidden at start by findViewByIds and shown only after the fetch returns a "success" message.
     */
    RecyclerView recycler_view;
    GetStockDetailsChildAdapter getStockDetailsChildAdapter;
    AppCompatButton btn_next, btn_back;
    /**
     * Filled by GetStockDetailsChild_JsonArrayResponse and handed to a new adapter on success. The
     * submit path reads the adapter's static list instead.
     */
    ArrayList<ChildStockInfoModel> childStockInfoModelArrayList;
    /**
     * One non-cancelable dialog shared by the fetch and the insert request; showpDialog and
     * hidepDialog guard its state.
     */
    private ProgressDialog pDialog;
    /**
     * code, message and benfname are written on every pass of the fetch loop, so after the loop
     * they hold the values of the last row received.
     */
    String android_id, code, message, benfname;
    LocationTrack locationTrack;
    private static final String TAG = GetStockDetailsChild_Activity.class.getSimpleName();
    double latitude, longitude;
    /**
     * Built by the Next button handler and read later by InsertChildStockDetails_JsonArrayRequest,
     * so it must be filled before the confirmation's Yes button fires.
     */
    JSONArray jsonArray_objSend;
    TextView tv_benfName, tv_benfid;
    LinearLayout linear_headernames;

    /**
     * Sets up the views, device id, location and progress dialog, then starts the fetch only when
     * a network is available. It also wires the Next and Back buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_stock_details_child_);
        // Fixes the screen in landscape, likely so the wide rows of the table fit.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Utils.callHideKeyBoard(GetStockDetailsChild_Activity.this);
        // Must run before anything touches recycler_view, btn_next or btn_back, or those fields
        // are still null.
        findViewByIds();
        // The Secure ANDROID_ID is sent later as the "imei" value of every submitted row.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        locationTrack = new LocationTrack(GetStockDetailsChild_Activity.this);
        // When location is unavailable the coordinates keep their default of 0.0, and the settings
        // prompt is shown instead.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }
        pDialog = new ProgressDialog(GetStockDetailsChild_Activity.this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot dismiss it while a request is in flight; only
        // hidepDialog closes it.
        pDialog.setCancelable(false);

        // Offline at launch: no fetch is made and the only way out of the alert is to go to the
        // login screen, which also finishes this activity.
        if (!Utils.isNetworkAvaliable(GetStockDetailsChild_Activity.this)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GetStockDetailsChild_Activity.this);
            alertDialogBuilder.setTitle("Alert");
            // set dialog icon
            alertDialogBuilder.setIcon(R.drawable.ic_cancel);
            // set dialog message
            alertDialogBuilder
                    .setCancelable(false)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.cancel();
                                    Intent activity = new Intent(GetStockDetailsChild_Activity.this, Login_Activity.class);
                                    startActivity(activity);
                                    finish();
                                }
                            });
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        } else
            GetStockDetailsChild_JsonArrayResponse();

        // Submit handler. It checks the network again, checks that every row has a quantity,
        // builds the payload, and asks for confirmation before any request is sent.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvaliable(GetStockDetailsChild_Activity.this)) {
                    // Logging is on only while Utils.showLogs is 0; the same guard is used
                    // throughout this class.
                    if (Utils.showLogs == 0) {
                        Log.e("Boolean Status==>", "" + GetStockDetailsChildAdapter.checkdialog);
                        Log.e("Boolean Status==>", "" + !GetStockDetailsChildAdapter.checkdialog);
                    }

                    // validselect fails while any quantity entry is still "$", so no payload is
                    // built until every row has a value.
                    if (!validselect()) {
                        Utils.showAlertDialogFailure(GetStockDetailsChild_Activity.this, "Alert", "Please Select Commodity Quantity", false);
                    } else {
                        // A new array on each click, so pressing Next again does not append
                        // duplicate rows to an earlier payload.
                        jsonArray_objSend = new JSONArray();
                        try {
                            // Submission reads the adapter's static lists, not this activity's
                            // childStockInfoModelArrayList.
                            for (int i = 0; i < GetStockDetailsChildAdapter.childStockInfoModelArrayList.size(); i++) {
                                JSONObject j = new JSONObject();
                                j.put("benfid", GetStockDetailsChildAdapter.childStockInfoModelArrayList.get(i).getCode());
                                j.put("serviceid", GetStockDetailsChildAdapter.childStockInfoModelArrayList.get(i).getServicecode());
                                j.put("commd", GetStockDetailsChildAdapter.childStockInfoModelArrayList.get(i).getCommdcode());
                                // Quantities come from a separate static list matched by index, so
                                // arraylist_qty must be at least as long as the row list or get(i)
                                // throws and the catch below swallows it.
                                j.put("qty", GetStockDetailsChildAdapter.arraylist_qty.get(i));
                                // AWC id, user name and role id come from Utils helpers and are
                                // repeated in every row object.
                                j.put("awcid", Utils.getAwcID(GetStockDetailsChild_Activity.this));
                                j.put("created_by", Utils.getUserName(GetStockDetailsChild_Activity.this));
                                j.put("imei", android_id);
                                j.put("roleid", Utils.getRoleID(GetStockDetailsChild_Activity.this));
                                jsonArray_objSend.put(j);
                            }

                            // The array is empty when the adapter's row list is empty, which is
                            // reported as items already delivered rather than sent.
                            if (jsonArray_objSend != null && jsonArray_objSend.length() > 0) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GetStockDetailsChild_Activity.this);
                                // set dialog message
                                alertDialogBuilder
                                        .setIcon(R.drawable.ic_check)
                                        .setTitle("Alert")
                                        .setMessage("Do you want to Insert commodity")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The insert request reads jsonArray_objSend as
                                                // built just above; nothing is sent until the user
                                                // picks Yes.
                                                InsertChildStockDetails_JsonArrayRequest();
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // if this button is clicked, just close
                                                // the dialog box and do nothing
                                                dialog.cancel();
                                            }
                                        });

                                AlertDialog alertDialog = alertDialogBuilder.create();
                                // show alert
                                alertDialog.show();
                            } else {
                                Utils.showAlertDialogFailure(GetStockDetailsChild_Activity.this, "Alert", "Already Items Delivered to this Beneficiary", false);
                            }
                        } catch (Exception e) {
                            if (Utils.showLogs == 0)
                                Log.e("Submit_Catch==>", e.toString());
                        }
                    }
                } else {
                    // Offline on submit: same alert as at launch, sending the user to the login
                    // screen.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GetStockDetailsChild_Activity.this);
                    alertDialogBuilder.setTitle("Alert");
                    // set dialog icon
                    alertDialogBuilder.setIcon(R.drawable.ic_cancel);
                    // set dialog message
                    alertDialogBuilder
                            .setCancelable(false)
                            .setMessage("Please make sure you are connected to the internet and restart app")
                            .setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.cancel();
                                            Intent activity = new Intent(GetStockDetailsChild_Activity.this, Login_Activity.class);
                                            startActivity(activity);
                                            finish();
                                        }
                                    });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                }
            }
        });

        // Returns to the category screen. With CLEAR_TOP, an existing instance of that screen in
        // the task is brought forward and the activities above it are closed.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activity = new Intent(GetStockDetailsChild_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(activity);
            }
        });
    }

    /**
     * Binds the views and hides the list and its header row until data arrives. It must be called
     * after setContentView.
     */
    private void findViewByIds() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setVisibility(View.GONE);
        // Marked as fixed size so item changes do not trigger a relayout of the RecyclerView
        // itself.
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        btn_next = (AppCompatButton) findViewById(R.id.btn_next);
        btn_back = (AppCompatButton) findViewById(R.id.btn_back);

        tv_benfName = findViewById(R.id.tv_benfName);
        tv_benfid = findViewById(R.id.tv_benfid);
        linear_headernames = findViewById(R.id.linear_headernames);
        // The column header row stays hidden along with the list until a successful fetch.
        linear_headernames.setVisibility(View.GONE);
    }

    /**
     * Posts the selected child's id and turns the returned rows into ChildStockInfoModel objects.
     * It then chooses the UI from the message of the last row: "success" shows the list, "failure"
     * shows "No Records Found" and leaves, and anything else or a parse error shows a retry alert.
     */
    private void GetStockDetailsChild_JsonArrayResponse() {
        if (Utils.isNetworkAvaliable(GetStockDetailsChild_Activity.this)) {
            // A fresh list on each call, so a second fetch does not add rows on top of the old
            // ones.
            childStockInfoModelArrayList = new ArrayList<ChildStockInfoModel>();
            showpDialog();
            String get_url = Utils.urlmain + Utils.GetStockdtls_Child;
            // The body is a JSON array holding one object with the benfid from
            // Utils.getChildSelectedCode; a failing put is only printed and the array is still
            // sent.
            JSONArray array = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("benfid", Utils.getChildSelectedCode(GetStockDetailsChild_Activity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            array.put(jsonObject);

            if (Utils.showLogs == 0) {
                Log.e("Mom_Url---->>", get_url);
                Log.e("Mom_List---->>", array.toString());
            }
            JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST, get_url, array,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            if (Utils.showLogs == 0)
                                Log.e("RespJsonList---->>", response.toString());
                            try {
                                // Every field is read with getString, so a row missing any of
                                // these keys throws and the whole response falls through to the
                                // catch and its retry alert.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) response.get(i);
                                    // Writes to the fields, not to locals: with three rows, the
                                    // header shows the third row's benfname and code, and the
                                    // third row's message picks the branch below.
                                    code = jsonObject.getString("code");
                                    String stock_status = jsonObject.getString("stock_status");
                                    benfname = jsonObject.getString("benfname");
                                    String delivered = jsonObject.getString("units_delivered");
                                    message = jsonObject.getString("message");
                                    String needtoDelivered = jsonObject.getString("units_need_to_deliver");
                                    String delivered_status = jsonObject.getString("delivered_status");
                                    String servicecode = jsonObject.getString("servicecode");
                                    String commdcode = jsonObject.getString("commdcode");
                                    String service = jsonObject.getString("service");
                                    String qty = jsonObject.getString("qty");
                                    String commd = jsonObject.getString("commd");
                                    // The third constructor argument is always passed as an empty
                                    // string here.
                                    ChildStockInfoModel childStockInfoModel = new ChildStockInfoModel(code, stock_status, "", benfname, delivered, needtoDelivered, delivered_status, servicecode, commdcode, service, qty, commd);
                                    childStockInfoModelArrayList.add(childStockInfoModel);
                                }
                                // An empty response leaves message at its earlier value, null on
                                // the first load, so this comparison throws and the catch shows
                                // the retry alert.
                                if (message.equalsIgnoreCase("success")) {
                                    recycler_view.setVisibility(View.VISIBLE);
                                    linear_headernames.setVisibility(View.VISIBLE);
                                    tv_benfName.setText(benfname);
                                    tv_benfid.setText(code);
                                    // A new adapter on each success, built over the list filled
                                    // above; the adapter's static lists used at submit time come
                                    // from this step.
                                    getStockDetailsChildAdapter = new GetStockDetailsChildAdapter(GetStockDetailsChild_Activity.this, childStockInfoModelArrayList);
                                    recycler_view.setAdapter(getStockDetailsChildAdapter);
                                    getStockDetailsChildAdapter.notifyDataSetChanged();
                                } else if (message.equalsIgnoreCase("failure")) {
                                    recycler_view.setVisibility(View.GONE);
                                    linear_headernames.setVisibility(View.GONE);
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GetStockDetailsChild_Activity.this);
                                    // set dialog message
                                    alertDialogBuilder
                                            .setIcon(R.drawable.ic_cancel)
                                            .setTitle("Alert")
                                            .setMessage("No Records Found")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // if this button is clicked, close
                                                    // current activity
                                                    dialog.dismiss();
                                                    // "failure" means nothing to deliver: the list stays
                                                    // hidden and OK leaves for the category screen,
                                                    // finishing this one.
                                                    Intent activity = new Intent(getApplicationContext(), THRDistributionCategoryWise_Acitivity.class);
                                                    startActivity(activity);
                                                    finish();
                                                }
                                            });

                                    AlertDialog alertDialog = alertDialogBuilder.create();

                                    // show it
                                    alertDialog.show();
                                } else {
                                    // Any other message, such as an unexpected status, keeps the
                                    // user here with an empty screen and a retry prompt.
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GetStockDetailsChild_Activity.this);
                                    // set dialog message
                                    alertDialogBuilder
                                            .setIcon(R.drawable.ic_cancel)
                                            .setTitle("Alert")
                                            .setMessage("Server is updating,please try again...")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    AlertDialog alertDialog = alertDialogBuilder.create();

                                    // show it
                                    alertDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utils.showLogs == 0)
                                    Log.e("RESP_CATCH-->>", e.toString());

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GetStockDetailsChild_Activity.this);
                                // set dialog message
                                alertDialogBuilder
                                        .setIcon(R.drawable.ic_cancel)
                                        .setTitle("Alert")
                                        .setMessage("Server is updating,please try again...")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });

                                AlertDialog alertDialog = alertDialogBuilder.create();

                                // show it
                                alertDialog.show();
                            }
                            // After the try/catch, so the progress dialog closes whether the
                            // response parsed or not.
                            hidepDialog();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0)
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    Utils.showAlertDialog(GetStockDetailsChild_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(req);
        } else {
            // Reached only when this method is called while offline; unlike the launch alert, this
            // one has no icon.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GetStockDetailsChild_Activity.this);
            alertDialogBuilder.setTitle("Alert");
            alertDialogBuilder.setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent activity = new Intent(getApplicationContext(), Login_Activity.class);
                            startActivity(activity);
                            finish();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Posts jsonArray_objSend as built by the Next handler and is called only from the
     * confirmation's Yes button. Every outcome that reaches a dialog returns to the category
     * screen; only a parse error or a network error keeps the user here.
     */
    private void InsertChildStockDetails_JsonArrayRequest() {
        showpDialog();
        String url = Utils.urlmain + Utils.Child_Benf_Trans;
        if (Utils.showLogs == 0) {
            Log.e("Child_URL--->", url);
            Log.e("Params_insert--->", jsonArray_objSend.toString());
        }
        JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST, url, jsonArray_objSend,
                new com.android.volley.Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (Utils.showLogs == 0) {
                            Log.e("Resp_submit====>", response.toString());
                        }
                        try {
                            // Starts empty so an empty response falls to the last branch below and
                            // shows an empty message.
                            String message = "";

                            // Only the last element's message counts; with two result objects, the
                            // first one's message is overwritten.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = (JSONObject) response.get(i);
                                message = jsonObject.getString("message");
                            }

                            if (message.equalsIgnoreCase("success")) {
                                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(GetStockDetailsChild_Activity.this);
                                // set dialog message
                                alertDialogBuilder.setTitle(message);
                                alertDialogBuilder
                                        .setIcon(R.drawable.ic_check)
                                        .setMessage("Commodities has been delivered Successfully")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // if this button is clicked, close
                                                // current activity
                                                Intent activity = new Intent(GetStockDetailsChild_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                                                startActivity(activity);
                                                finish();
                                            }
                                        });

                                androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();

                                // show it
                                alertDialog.show();
                            } else if (message.equalsIgnoreCase("failure")) {
                                // A failed insert still leaves this screen. To retry, the user has
                                // to open the child again from the category screen.
                                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(GetStockDetailsChild_Activity.this);
                                // set dialog message
                                alertDialogBuilder.setTitle(message);
                                alertDialogBuilder
                                        .setIcon(R.drawable.ic_cancel)
                                        .setMessage("Details Are Not Inserted..Please Insert Again")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // if this button is clicked, close
                                                // current activity
                                                Intent activity = new Intent(GetStockDetailsChild_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                                                startActivity(activity);
                                                finish();

                                            }
                                        });

                                androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();

                                // show it
                                alertDialog.show();
                            } else {
                                // Any other message is shown verbatim as the dialog body before
                                // going back.
                                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(GetStockDetailsChild_Activity.this);
                                // set dialog message
                                alertDialogBuilder.setTitle("Alert");
                                alertDialogBuilder
                                        .setIcon(R.drawable.ic_cancel)
                                        .setMessage(message)
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // if this button is clicked, close
                                                // current activity
                                                Intent activity = new Intent(GetStockDetailsChild_Activity.this, THRDistributionCategoryWise_Acitivity.class);
                                                startActivity(activity);
                                                finish();
                                            }
                                        });

                                androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();

                                // show it
                                alertDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utils.showLogs == 0) {
                                Log.e("Catch===>", e.toString());
                            }
                            Toast.makeText(GetStockDetailsChild_Activity.this,
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                        // Runs after every parsed response or caught error, so the shared dialog
                        // never stays open after a reply.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: " + error.getMessage());
                Toast.makeText(GetStockDetailsChild_Activity.this,
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * True only when no element of the adapter's static quantity list equals the exact string "$".
     * For example, the list ["2","$","1"] returns false and blocks submission.
     */
    public boolean validselect() {
        return !GetStockDetailsChildAdapter.arraylist_qty.contains("$");
    }

    /**
     * Replaces the default back behaviour: instead of just finishing, it opens the category screen
     * with the same flags as btn_back.
     */
    @Override
    public void onBackPressed() {
        Intent activity = new Intent(this, THRDistributionCategoryWise_Acitivity.class);
        activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(activity);
    }

    /**
     * The isShowing guard keeps a second call from showing the dialog again while it is already
     * up.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call on every response path; it does nothing when the dialog is already closed.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
