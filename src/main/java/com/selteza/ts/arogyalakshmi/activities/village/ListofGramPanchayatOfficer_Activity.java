/*
 * Shows the gram panchayat officers for the logged-in user's area in a searchable list and lets
 * the user open the add-officer screen. onCreate binds the views, reads the location, prepares a
 * non-cancelable progress dialog and, when the network is up, posts one request whose reply fills
 * officersListModelArrayList. Only a "success" reply creates the adapter, which the search box
 * then filters. A reply that is neither "success" nor "failure", a row that cannot be parsed, or
 * no connectivity ends in a dialog whose Ok button opens Login_Activity and finishes this screen.
 * Back asks for logout confirmation instead of closing.
 */
package com.selteza.ts.arogyalakshmi.activities.village;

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
import com.selteza.ts.arogyalakshmi.adapters.subdist.ListofGramPanchayatOfficerAdapter;
import com.selteza.ts.arogyalakshmi.model.OfficersListModel;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListofGramPanchayatOfficer_Activity extends AppCompatActivity {

    private static final String TAG = "ListofGramPanchayatOfficer_Activity";

    TextView tv_empty;
    AppCompatButton btn_add;

    RecyclerView recycler_view;

    ListofGramPanchayatOfficerAdapter listofGramPanchayatOfficerAdapter;
    /**
     * Replaced by a new list at each load; rows are appended in reply order and reach the adapter
     * only when the reply says success.
     */
    ArrayList<OfficersListModel> officersListModelArrayList;

    // An empty reply lists no officers, so it shows the empty text as "failure" does.
    String message = "failure";
    /**
     * Built in onCreate before the load starts, so showpDialog and hidepDialog can assume it is
     * non-null.
     */
    private ProgressDialog pDialog;

    SearchView searchView;

    LocationTrack locationTrack;
    /**
     * Set only when LocationTrack can get a location; otherwise both keep their default of 0.0.
     */
    double longitude, latitude;
    String android_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listof_gram_panchayat_officer_);

        // Must run first: every later step, including the load and the search listener, uses the
        // views bound here.
        findViewByIds();
        Utils.callHideKeyBoard(ListofGramPanchayatOfficer_Activity.this);

        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        locationTrack = new LocationTrack(ListofGramPanchayatOfficer_Activity.this);

        // When no location is available the settings alert is shown and loading still continues.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        // Progress dialog
        pDialog = new ProgressDialog(ListofGramPanchayatOfficer_Activity.this);
        pDialog.setMessage("Please wait...");
        // With cancel turned off, back and outside touches cannot close it; only hidepDialog does,
        // and both the reply and the error listener call it.
        pDialog.setCancelable(false);

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is loaded only in onCreate; the add screen returns here with
                // CLEAR_TOP, which starts this screen again, so the list reloads.
                Intent add_intent = new Intent(getApplicationContext(), AddNewGramPanchayatOfficer_Activity.class);
                startActivity(add_intent);

            }
        });

        // The load runs once here, so the list shows whatever this single request returned until
        // the screen is created again.
        if (Utils.isNetworkAvaliable(ListofGramPanchayatOfficer_Activity.this)) {
            GetGpOfficersList_JsonArrayResponse();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ListofGramPanchayatOfficer_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel);
            // Not cancelable, so the only way out is Ok, which leaves for the login screen instead
            // of staying on an empty list.
            builder.setCancelable(false).setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent(ListofGramPanchayatOfficer_Activity.this, Login_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        }

        // Both callbacks filter, so the list narrows on every keystroke as well as on submit;
        // before a successful load there is no adapter and typing does nothing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // The adapter exists only after a successful load
                if (listofGramPanchayatOfficerAdapter != null) {
                    listofGramPanchayatOfficerAdapter.getFilter().filter(s);
                }
                // Returning false lets SearchView carry out its own default submit handling after
                // the filter has been started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String queryText) {

                if (listofGramPanchayatOfficerAdapter != null) {
                    listofGramPanchayatOfficerAdapter.getFilter().filter(queryText);
                }

                return false;
            }
        });

    }

    private void findViewByIds() {

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // Hidden until the reply decides whether the list or the empty text is shown.
        recycler_view.setVisibility(View.GONE);
        // The list's size does not depend on its content, which lets RecyclerView skip
        // re-measuring it when items change.
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ListofGramPanchayatOfficer_Activity.this.getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        btn_add = (AppCompatButton) findViewById(R.id.btn_add);

        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // Also hidden at start, so neither view shows while the request is pending.
        tv_empty.setVisibility(View.GONE);

        searchView = (SearchView) findViewById(R.id.searchView);

    }


    //JsonArrayResponse
    private void GetGpOfficersList_JsonArrayResponse() {
        // Checked again here; onCreate only calls this when the network is up, so the else branch
        // runs only if the connection drops between the two checks.
        if (Utils.isNetworkAvaliable(ListofGramPanchayatOfficer_Activity.this)) {

            // A fresh list is made before the request so rows from any earlier call are not mixed
            // in.
            officersListModelArrayList = new ArrayList<>();
            showpDialog();

            String url = Utils.urlmain + Utils.GetOfficersList;

            // The server takes a JSON array holding one object with the user's role, state,
            // district and mandal codes read through Utils.
            JSONArray ParamArray = new JSONArray();
            JSONObject ParamObject = new JSONObject();
            try {
                ParamObject.put("roleid", Utils.getRoleID(ListofGramPanchayatOfficer_Activity.this));
                ParamObject.put("state", Utils.getStateCode(ListofGramPanchayatOfficer_Activity.this));
                ParamObject.put("distcode", Utils.getDistCode(ListofGramPanchayatOfficer_Activity.this));
                ParamObject.put("mandalcode", Utils.getMandalCode(ListofGramPanchayatOfficer_Activity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            ParamArray.put(ParamObject);
            if (Utils.showLogs == 0) {
                Log.e("AppointmentsList---->>", ParamArray.toString());
            }

            // Volley delivers both listeners on the main thread, so they can touch the views and
            // dialogs directly.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                    Request.Method.POST,
                    url, ParamArray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray RespArray) {

                    if (Utils.showLogs == 0) {
                        Log.e("RespJsonList---->>", RespArray.toString());
                    }

                    try {
                        // An empty array skips the loop, leaves message as "failure" and shows the
                        // empty text.
                        for (int i = 0; i < RespArray.length(); i++) {
                            JSONObject Obj = (JSONObject) RespArray.get(i);

                            // getString throws JSONException when a key is absent, so one
                            // incomplete row aborts the whole list and jumps to the catch dialog.
                            String DistCode = Obj.getString("distcode");
                            String ProjectName = Obj.getString("projectname");
                            String DistName = Obj.getString("distname");
                            String AwcID = Obj.getString("awcid");
                            String ProjectCode = Obj.getString("projectcode");
                            String EmailID = Obj.getString("emailid");
                            String MobileNo = Obj.getString("mobileno");
                            String StateName = Obj.getString("statename");
                            String AwcName = Obj.getString("awcname");
                            String SectorCode = Obj.getString("sectorcode");
                            String Name = Obj.getString("name");
                            String SectorName = Obj.getString("sectorname");
                            // Each row overwrites message, so the last row decides the outcome;
                            // for example rows saying "success" then "failure" show the empty
                            // text.
                            message = Obj.getString("message");

                            OfficersListModel officersListModel = new OfficersListModel(DistCode, ProjectName, DistName, AwcID, ProjectCode,
                                    EmailID, MobileNo, StateName, AwcName, SectorCode, Name, SectorName);
                            officersListModelArrayList.add(officersListModel);

                        }
                        // Compared ignoring case, so "Success" or "SUCCESS" also show the list.
                        if (message.equalsIgnoreCase("success")) {
                            tv_empty.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                            // The adapter is created only here, which is what the null checks in
                            // the search listener rely on.
                            listofGramPanchayatOfficerAdapter = new ListofGramPanchayatOfficerAdapter(ListofGramPanchayatOfficer_Activity.this, officersListModelArrayList);
                            recycler_view.setAdapter(listofGramPanchayatOfficerAdapter);
                            listofGramPanchayatOfficerAdapter.notifyDataSetChanged();
                        } else if (message.equalsIgnoreCase("failure")) {
                            tv_empty.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);

                        } else {
                            // Any other message is treated as the server being unavailable, and Ok
                            // sends the user back to login.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ListofGramPanchayatOfficer_Activity.this);
                            alertDialogBuilder.setTitle(RespArray.toString());
                            alertDialogBuilder.setTitle("Alert").setMessage("Server is updating,please try again...")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent i = new Intent(getApplicationContext(), Login_Activity.class);
                                            startActivity(i);
                                            finish();
                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    } catch (JSONException e) {
                        // Reached when a row is not a JSONObject or lacks a field; the dialog
                        // title carries the raw reply text.
                        e.printStackTrace();
                        if (Utils.showLogs == 0) {
                            Log.e("RESP_CATCH-->>", RespArray.toString());
                        }
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ListofGramPanchayatOfficer_Activity.this);
                        alertDialogBuilder.setTitle(RespArray.toString());
                        alertDialogBuilder.setMessage("Server is updating,please try again...").setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent i = new Intent(getApplicationContext(), Login_Activity.class);
                                        startActivity(i);
                                        finish();
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    }

                    // Placed after the try/catch so the progress dialog closes on both parsed and
                    // unparsable replies.
                    hidepDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    }
                    // Unlike the other failure paths, a network or HTTP error only shows this
                    // alert and leaves the user on this screen.
                    Utils.showAlertDialog(ListofGramPanchayatOfficer_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();

                }
            });
            // The request goes through the shared queue kept by AppController rather than a queue
            // owned by this activity.
            AppController.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            // Same outcome as the offline case in onCreate: Ok opens the login screen and finishes
            // this one.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ListofGramPanchayatOfficer_Activity.this);
            alertDialogBuilder.setTitle("Alert");
            alertDialogBuilder.setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent i = new Intent(getApplicationContext(), Login_Activity.class);
                            startActivity(i);
                            finish();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action: back never closes this screen directly but asks
        // whether to log out.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ListofGramPanchayatOfficer_Activity.this);
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setMessage("Are You Sure,Do you want to logout")
                .setCancelable(false)
                .setIcon(R.drawable.ic_exit)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Yes opens the login screen and finishes this activity; No only dismisses
                        // the dialog and keeps the list.
                        Intent i = new Intent(ListofGramPanchayatOfficer_Activity.this, Login_Activity.class);
                        startActivity(i);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void showpDialog() {
        // The isShowing check makes repeated calls harmless, so a second load cannot stack another
        // show.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        // Guarded the same way, so calling it when the dialog is already closed does nothing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
