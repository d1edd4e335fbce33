/*
 * Fetches the children registered for the centre ID from Utils.getAwcID with one Volley POST,
 * shows them in a RecyclerView, and lets a SearchView filter them through the adapter. onCreate
 * binds the views, reads the device ID and location, and prepares the progress dialog. It then
 * starts the request only when Utils reports a network; otherwise an alert sends the user to
 * Login_Activity. The response handler fills childListModelArrayList. The "message" field of the
 * last element parsed then decides whether the list, the empty label or a retry alert is shown.
 * The adapter field stays null until a success response, so the search listener must check it
 * first.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi.child;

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
import com.selteza.ts.arogyalakshmi.adapters.anganwadi.ListofChildrenRegisteredAdapter;
import com.selteza.ts.arogyalakshmi.model.ChildListModel;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListofChildrenRegistered_Activity extends AppCompatActivity {
    private static final String TAG = ListofChildrenRegistered_Activity.class.getSimpleName();
    private ProgressDialog pDialog;
    /**
     * message is overwritten by every row parsed, so it holds the last row's value; it stays null
     * until a non-empty response arrives.
     */
    String android_id, message;
    RecyclerView recycler_view;
    AppCompatButton btn_add;
    ListofChildrenRegisteredAdapter listofChildrenRegisteredAdapter;
    LocationTrack locationTrack;
    /**
     * Read once in onCreate; both stay 0.0 when LocationTrack cannot supply a location.
     */
    double longitude, latitude;

    /**
     * Replaced with a new list on each request, and the adapter is built on this same reference.
     */
    ArrayList<ChildListModel> childListModelArrayList;
    SearchView searchView;
    TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listof_children_registered_);
        // Must run before anything below, because btn_add and searchView are used right after and
        // would be null otherwise.
        findViewByIds();
        Utils.callHideKeyBoard(ListofChildrenRegistered_Activity.this);
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        locationTrack = new LocationTrack(ListofChildrenRegistered_Activity.this);
        // When no location is available, only the settings prompt is shown and the coordinates
        // remain 0.0.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }
        // Built before the request starts, because showpDialog and hidepDialog dereference pDialog
        // without a null check.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so it blocks the screen until hidepDialog runs from one of the request
        // listeners.
        pDialog.setCancelable(false);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addList = new Intent(ListofChildrenRegistered_Activity.this, ChildrenRegistration_Activity.class);
                startActivity(addList);

            }
        });

        if (Utils.isNetworkAvaliable(ListofChildrenRegistered_Activity.this)) {
            GetChildAddedList_JsonArrayResponse();

        } else {
            // Offline at launch: the list is never requested, and OK opens Login_Activity and
            // finishes this screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(ListofChildrenRegistered_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel);
            builder.setCancelable(false).setMessage("Please make sure you are connected to the internet and restart app").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent in = new Intent(ListofChildrenRegistered_Activity.this, Login_Activity.class);
                    startActivity(in);
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The adapter exists only after a successful list response
                if (listofChildrenRegisteredAdapter != null)
                    listofChildrenRegisteredAdapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke; returning false leaves the SearchView's default
                // handling in place.
                if (listofChildrenRegisteredAdapter != null)
                    listofChildrenRegisteredAdapter.getFilter().filter(s);
                return false;
            }
        });
    }

    private void findViewByIds() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // Both the list and the empty label start hidden, and the response decides which one
        // becomes visible.
        recycler_view.setVisibility(View.GONE);
        recycler_view.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        btn_add = (AppCompatButton) findViewById(R.id.btn_add);
        tv_empty = findViewById(R.id.tv_empty);
        tv_empty.setVisibility(View.GONE);
        searchView = findViewById(R.id.searchView);

    }

    private void GetChildAddedList_JsonArrayResponse() {
        if (Utils.isNetworkAvaliable(ListofChildrenRegistered_Activity.this)) {
            // A fresh list per call keeps a repeated request from appending the same children
            // twice.
            childListModelArrayList = new ArrayList<>();
            showpDialog();
            String url = Utils.urlmain + Utils.GetChilddtls;
            // The request body is an array holding one object, e.g. [{"awcid": <centre ID>}].
            JSONArray parentObj = new JSONArray();
            JSONObject childObj = new JSONObject();
            try {
                // A failure here is only printed, and the request still goes out without the awcid
                // key.
                childObj.put("awcid", Utils.getAwcID(ListofChildrenRegistered_Activity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            parentObj.put(childObj);
            // Logging happens only when Utils.showLogs is 0.
            if (Utils.showLogs == 0) {
                Log.e("Get_Child_Url---->>", url);
                Log.e("Get_Child_List---->>", parentObj.toString());
            }
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, parentObj, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    if (Utils.showLogs == 0) {
                        Log.e("RespJsonList---->>", response.toString());
                    }
                    try {
                        // Each element must be an object with all five string keys; a missing key
                        // throws JSONException, and the catch below shows the retry alert with the
                        // list left hidden.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject responseobject = (JSONObject) response.get(i);
                            String benfCode = responseobject.getString("code");
                            String benfName = responseobject.getString("benfname");
                            String Dob = responseobject.getString("dateofbirth");
                            String placeofbirth = responseobject.getString("placeofbirth");
                            // Every row repeats this status, but only the last row's value
                            // survives the loop.
                            message = responseobject.getString("message");

                            ChildListModel childListModel = new ChildListModel(benfCode, benfName, placeofbirth, Dob);
                            childListModelArrayList.add(childListModel);
                        }

                        // Example: rows with "message" "success" then "failure" take the failure
                        // branch and hide the list. With an empty array and no earlier response,
                        // message is null, and the call throws into the catch below.
                        if (message.equalsIgnoreCase("success")) {
                            tv_empty.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                            // A new adapter replaces any earlier one, and from here the search
                            // listener starts filtering.
                            listofChildrenRegisteredAdapter = new ListofChildrenRegisteredAdapter(ListofChildrenRegistered_Activity.this, childListModelArrayList);
                            recycler_view.setAdapter(listofChildrenRegisteredAdapter);
                            listofChildrenRegisteredAdapter.notifyDataSetChanged();

                        } else if (message.equalsIgnoreCase("failure")) {
                            // The server reports no children, so the empty label replaces the
                            // list.
                            tv_empty.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);

                        } else {
                            // Any status other than success or failure (case-insensitive) is
                            // treated as a server problem.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ListofChildrenRegistered_Activity.this);
                            builder.setIcon(R.drawable.ic_cancel).setTitle("Alert").setMessage("Server is updating,please try again...").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                    } catch (Exception e) {
                        // Reached on a malformed row or a null message; the list is not shown even
                        // if some rows were parsed.
                        e.printStackTrace();
                        if (Utils.showLogs == 0) {
                            Log.e("RESP_CATCH-->>", e.toString());
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(ListofChildrenRegistered_Activity.this);
                        builder.setIcon(R.drawable.ic_cancel).setTitle("Alert").setMessage("Server is updating,please try again...").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    // Placed after the try/catch so the progress dialog closes on every outcome of
                    // a delivered response.
                    hidepDialog();
                }


            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    }
                    // On a network or HTTP error the list stays hidden and only an alert is shown;
                    // the dialog is closed here too.
                    Utils.showAlertDialog(ListofChildrenRegistered_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();

                }
            });

            // Requests go through the shared AppController queue, and Volley delivers both
            // listeners on the main thread, so the views can be touched directly.
            AppController.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            // Same offline handling as in onCreate: OK leads back to Login_Activity and finishes
            // this screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(ListofChildrenRegistered_Activity.this);
            builder.setTitle("Alert");
            builder.setMessage("Please make sure you are connected to the internet and restart app").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent i = new Intent(getApplicationContext(), Login_Activity.class);
                    startActivity(i);
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    @Override
    public void onBackPressed() {
        // Neither super nor finish() is called; CLEAR_TOP removes this screen only when the menu
        // is already lower in the task.
        Intent in = new Intent(ListofChildrenRegistered_Activity.this, AnganwadiServicesMenu_Activity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }

    private void showpDialog() {
        // The isShowing guards make repeated show or hide calls harmless.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
