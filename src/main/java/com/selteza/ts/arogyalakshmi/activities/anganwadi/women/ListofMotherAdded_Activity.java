/*
 * Loads the list of mothers registered at the user's anganwadi centre from the server, shows it in
 * a RecyclerView, and filters it from a search box. onCreate binds the views, reads the device id
 * and location, and builds a modal progress dialog. Online, it starts the fetch; offline, it shows
 * a prompt that sends the user back to login. The fetch posts the centre id and turns each
 * returned object into a MothersListModel, and the reply's message field decides whether the list,
 * the empty text or a retry alert appears. The search listener works only after a "success" reply,
 * because that reply is what creates the adapter.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi.women;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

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
import com.selteza.ts.arogyalakshmi.activities.anganwadi.AnganwadiServicesMenu_Activity;
import com.selteza.ts.arogyalakshmi.adapters.anganwadi.ListofMotherAddedAdapter;
import com.selteza.ts.arogyalakshmi.model.MothersListModel;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListofMotherAdded_Activity extends AppCompatActivity {

    private static final String TAG = ListofMotherAdded_Activity.class.getSimpleName();
    RecyclerView recycler_view;
    AppCompatButton btn_add;
    TextView tv_empty;
    SearchView searchView;
    /**
     * Rows parsed from the latest reply. A new list is made on each fetch and handed to the
     * adapter.
     */
    ArrayList<MothersListModel> mothersListModelArrayList;
    /**
     * Null until a reply with message "success" arrives, so the search listener checks it before
     * filtering.
     */
    ListofMotherAddedAdapter listofMotherAddedAdapter;
    /*---------------showProgressDialog---------*/
    private ProgressDialog pDialog;
    /**
     * The device's Settings.Secure.ANDROID_ID, read once in onCreate.
     */
    String android_id;
    /**
     * Status taken from the message key of the parsed elements. Each element overwrites it, so the
     * last element read decides what is shown.
     */
    String message;
    LocationTrack locationTrack;
    /**
     * Filled from LocationTrack only when it reports that a location can be got; otherwise both
     * coordinates keep their default 0.0.
     */
    double longitude;
    double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listof_mother_added_);

        // Views must be bound first, because everything below touches btn_add, tv_empty or
        // searchView.
        findViewByIds();
        Utils.callHideKeyBoard(this);

        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        locationTrack = new LocationTrack(ListofMotherAdded_Activity.this);
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            // No location available: LocationTrack shows its settings alert instead, and the
            // coordinates are left untouched.
            locationTrack.showSettingsAlert();
        }

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Non-cancelable, so the user cannot close it while the request is pending; showpDialog
        // and hidepDialog toggle it.
        pDialog.setCancelable(false);
        // The add button is hidden on this screen, so the listener below only runs if something
        // makes the button visible again.
        btn_add.setVisibility(View.GONE);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListofMotherAdded_Activity.this, PregnantWomenRegistration_Activity.class);
                startActivity(intent);
            }
        });

        // Offline at start, no fetch is made. OK is the only way out of the non-cancelable dialog;
        // it opens Login_Activity and finishes this screen.
        boolean isConnected = Utils.isNetworkAvaliable(ListofMotherAdded_Activity.this);
        if (isConnected) {
            GetMotherDetailsList_JsonArrayResponse();
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel);
            builder.setCancelable(false);
            builder
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Intent intent = new Intent(ListofMotherAdded_Activity.this, Login_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }
        // Both callbacks filter the same adapter, so the rows narrow on each keystroke and again
        // on submit. Returning false leaves SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // the adapter exists only once a successful list has been loaded
                if (listofMotherAddedAdapter != null) {
                    listofMotherAddedAdapter.getFilter().filter(s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (listofMotherAddedAdapter != null) {
                    listofMotherAddedAdapter.getFilter().filter(s);
                }
                return false;
            }
        });
    }

    /**
     * The list and the empty text both start hidden, so nothing shows until a reply picks one of
     * them.
     */
    private void findViewByIds() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setVisibility(View.GONE);
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // a relayout on updates.
        recycler_view.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        btn_add = (AppCompatButton) findViewById(R.id.btn_add);

        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_empty.setVisibility(View.GONE);
        searchView = (SearchView) findViewById(R.id.searchView);
    }

    /**
     * Re-checks connectivity itself; offline, it shows the same restart prompt that leads to
     * login. Online, it POSTs a one-element array, [{"awcid": <value from Utils.getAwcID>}], to
     * Utils.urlmain + Utils.GetMotherdtls and fills the list from the reply.
     */
    private void GetMotherDetailsList_JsonArrayResponse() {
        if (Utils.isNetworkAvaliable(this)) {
            // A fresh list on each call, so a repeated fetch does not append to rows from an
            // earlier reply.
            mothersListModelArrayList = new ArrayList<>();
            showpDialog();
            String url = Utils.urlmain + Utils.GetMotherdtls;
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                // A JSONException from put is only printed; the request is still sent with the
                // object as it stands.
                jsonObject.put("awcid", Utils.getAwcID(ListofMotherAdded_Activity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
            // The URL and the body are logged only when Utils.showLogs is 0.
            if (Utils.showLogs == 0) {
                Log.e("Mom_Url---->>", url);
                Log.e("Mom_List---->>", jsonArray.toString());
            }
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url,
                    jsonArray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    if (Utils.showLogs == 0) {
                        Log.e("RespJsonList---->>", response.toString());
                    }
                    try {
                        // Every element must be a JSON object with code, husborfathname, benfname,
                        // mobileno, aadharno and message. A missing key or a non-object element
                        // throws and jumps to the catch; rows added so far stay in the list, but
                        // no list is shown.
                        for (int h = 0; h < response.length(); h++) {
                            JSONObject jsonObject1 = (JSONObject) response.get(h);

                            String momId = jsonObject1.getString("code");
                            String husborfathname = jsonObject1.getString("husborfathname");
                            String benefyName = jsonObject1.getString("benfname");
                            String mobileNo = jsonObject1.getString("mobileno");
                            String adharNo = jsonObject1.getString("aadharno");
                            message = jsonObject1.getString("message");

                            MothersListModel mothersListModel = new MothersListModel(momId,
                                    husborfathname, benefyName, mobileNo, adharNo);
                            mothersListModelArrayList.add(mothersListModel);
                        }
                        // Worked cases: a reply [{..., "message":"success"}] shows one row. If the
                        // last element says "failure", tv_empty is shown, even though its rows
                        // were parsed. Any other text brings up the retry alert. With an empty
                        // array, message is never set, so this call throws and the catch shows the
                        // alert.
                        if (message.equalsIgnoreCase("success")) {
                            tv_empty.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                            // The adapter is created and attached here. From this point on, the
                            // search filter has something to work on.
                            listofMotherAddedAdapter = new ListofMotherAddedAdapter(ListofMotherAdded_Activity.this, mothersListModelArrayList);
                            recycler_view.setAdapter(listofMotherAddedAdapter);
                            listofMotherAddedAdapter.notifyDataSetChanged();
                        } else if (message.equalsIgnoreCase("failure")) {
                            tv_empty.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ListofMotherAdded_Activity.this);
                            builder.setIcon(R.drawable.ic_cancel).setTitle("Alert").setMessage("Server is updating,please try again...")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }

                    } catch (Exception e) {
                        // Any parse, cast or null error lands here: the stack trace is printed,
                        // the error is logged when showLogs is 0, and the retry alert is shown.
                        e.printStackTrace();
                        if (Utils.showLogs == 0) {
                            Log.e("RESP_CATCH-->>", e.toString());
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(ListofMotherAdded_Activity.this);
                        builder.setIcon(R.drawable.ic_cancel).setTitle("Alert").setMessage("Server is updating,please try again...")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                        builder.create().show();
                    }
                    // Runs after both the try and the catch, so the progress dialog is always
                    // closed once a reply arrives.
                    hidepDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    }
                    Utils.showAlertDialog(ListofMotherAdded_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();
                }
            });
            // Queued on the app-wide Volley queue held by AppController. The method returns at
            // once, and the listeners above run later.
            AppController.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            // Offline branch: the same restart prompt as in onCreate but without an icon. OK opens
            // Login_Activity and finishes this screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(ListofMotherAdded_Activity.this.getApplicationContext(), Login_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ListofMotherAdded_Activity.this, AnganwadiServicesMenu_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * The isShowing guard makes a repeated call do nothing.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Only dismisses a dialog that is showing, so the reply and error paths can both call it
     * without effect when it is already closed.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
