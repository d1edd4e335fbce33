/*
 * Fetches the sector officers for the stored state, district, project, sector and role from the
 * server and shows them in a searchable list. onCreate finds the views, reads the device id and
 * location, and, if the network is up, calls GetSectorOfficersList_JsonArrayResponse, which posts
 * the stored codes through the shared Volley queue. Its response callback turns each returned
 * object into an OfficersListModel. The message of the last object then decides whether the list,
 * an empty-state text, or an alert that returns to Login_Activity is shown. Search filtering works
 * only once that callback has built the adapter, and the back key asks before going to login.
 */
package com.selteza.ts.arogyalakshmi.activities.project;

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
import com.selteza.ts.arogyalakshmi.adapters.village.ListofSectorOfficerAdapter;
import com.selteza.ts.arogyalakshmi.model.OfficersListModel;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListofSectorOfficer_Activity extends AppCompatActivity {
    private static final String TAG = ListofSectorOfficer_Activity.class.getSimpleName();
    /**
     * recycler_view and tv_empty both start hidden in findViewByIds, and the response callback
     * makes at most one of them visible.
     */
    RecyclerView recycler_view;
    LocationTrack locationTrack;
    /**
     * Filled only when locationTrack.canGetLocation() is true; otherwise both keep the double
     * default of 0.0.
     */
    double longitude, latitude;
    ListofSectorOfficerAdapter listofSectorOfficerAdapter;
    /**
     * Replaced with a new list on every request, so a repeated fetch cannot append to old rows;
     * the adapter is given this same list object.
     */
    ArrayList<OfficersListModel> officersListModelArrayList;
    TextView tv_empty;
    AppCompatButton btn_add;
    /**
     * Created in onCreate before any request is made, so showpDialog and hidepDialog rely on
     * onCreate having run.
     */
    private ProgressDialog pDialog;
    // An empty reply lists no officers, so it shows the empty text as "failure" does.
    String android_id, message = "failure";
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listof_sector_officer);
        findViewByIds();
        Utils.callHideKeyBoard(this);

        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        locationTrack = new LocationTrack(ListofSectorOfficer_Activity.this);
        // When location is unavailable the settings alert is shown and the coordinates stay at
        // zero.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        pDialog = new ProgressDialog(ListofSectorOfficer_Activity.this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot dismiss it while waiting; only hidepDialog closes it,
        // and both the response and error callbacks call it.
        pDialog.setCancelable(false);

        // This screen is not finished when the add screen opens, so back returns here; the list is
        // fetched from onCreate and is not refetched on return.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddNewSectorOfficer_Activity.class);
                startActivity(intent);
            }
        });

        // Offline, the alert cannot be dismissed by tapping outside, and Ok goes to Login_Activity
        // and finishes this screen, so the list is never requested.
        if (Utils.isNetworkAvaliable(ListofSectorOfficer_Activity.this)) {
            GetSectorOfficersList_JsonArrayResponse();
        } else {
            AlertDialog.Builder adb = new AlertDialog.Builder(ListofSectorOfficer_Activity.this);
            adb.setTitle("Alert");
            adb.setIcon(R.drawable.ic_cancel);
            adb.setCancelable(false).setMessage("Please make sure you are connected to the internet and restart app").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    Intent intent = new Intent(ListofSectorOfficer_Activity.this, Login_Activity.class);
                    startActivity(intent);
                    finish();
                }
            });
            AlertDialog alert = adb.create();
            alert.show();
        }
        // Filtering runs both on every text change and on submit; returning false leaves
        // SearchView's own handling of the event in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // the adapter only exists once the list has been loaded
                if (listofSectorOfficerAdapter != null) {
                    listofSectorOfficerAdapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                if (listofSectorOfficerAdapter != null) {
                    listofSectorOfficerAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
    }

    /**
     * Must run before anything else touches the views, since every view field is null until it is
     * assigned here.
     */
    private void findViewByIds() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setVisibility(View.GONE);

        // Tells RecyclerView that item changes do not alter its own size, so it can skip a full
        // layout pass when the adapter changes.
        recycler_view.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        btn_add = findViewById(R.id.btn_add);

        tv_empty = findViewById(R.id.tv_empty);
        tv_empty.setVisibility(View.GONE);
        searchView = findViewById(R.id.searchView);
    }

    /**
     * Rechecks the network, resets the list, shows the progress dialog, builds the POST and
     * enqueues it; the results arrive later on the Volley listeners, not in this call.
     */
    private void GetSectorOfficersList_JsonArrayResponse() {
        if (Utils.isNetworkAvaliable(ListofSectorOfficer_Activity.this)) {
            officersListModelArrayList = new ArrayList<>();
            showpDialog();
/* calling BASE URL AND API INTERFACE AND METHOD NAME */
            final String url_op = Utils.urlmain + Utils.GetUserCheck;
/* CREATE A JSON OBJECT AND PASS PARAMETRS */
            JSONArray paramarray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("statecode", Utils.getStateCode(ListofSectorOfficer_Activity.this));
                jsonObject.put("distcode", Utils.getDistCode(ListofSectorOfficer_Activity.this));
                jsonObject.put("projectcode", Utils.getProjectCode(ListofSectorOfficer_Activity.this));
                jsonObject.put("sectorcode", Utils.getSectorCode(ListofSectorOfficer_Activity.this));
                jsonObject.put("role", Utils.getRoleID(ListofSectorOfficer_Activity.this));

            } catch (Exception e) {
                e.printStackTrace();
            }
            paramarray.put(jsonObject);

            // Logging happens only when Utils.showLogs equals 0; any other value keeps the URL,
            // parameters and responses out of the log.
            if (Utils.showLogs == 0) {
                Log.e("Sector_URL---->>", url_op);
                Log.e("Sector_params---->>", paramarray.toString());
            }
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url_op, paramarray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    if (Utils.showLogs == 0) {
                        Log.e("RespJsonList---->>", response.toString());
                    }
                    try {
                        // Every element must be a JSONObject that has all the keys read below; a
                        // missing key makes getString throw, which jumps to the catch and its
                        // alert and drops the rows parsed so far.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = (JSONObject) response.get(i);
                            String dist_code = object.getString("distcode");
                            String projectname = object.getString("projectname");
                            String distname = object.getString("distname");
                            String awcid = object.getString("awcid");
                            String projectcode = object.getString("projectcode");
                            String emailid = object.getString("emailid");
                            String mobileno = object.getString("mobileno");
                            String statename = object.getString("statename");
                            String awcname = object.getString("awcname");
                            String sectorcode = object.getString("sectorcode");
                            String name = object.getString("name");
                            String sectorname = object.getString("sectorname");
                            // Overwritten on each row, so the last row decides the outcome: for
                            // rows with messages "success" then "failure", message ends as
                            // "failure" and the empty text shows although two models were parsed.
                            message = object.getString("message");

                            OfficersListModel officersListModel = new OfficersListModel(dist_code, projectname, distname, awcid, projectcode, emailid, mobileno, statename, awcname, sectorcode, name, sectorname);
                            officersListModelArrayList.add(officersListModel);
                        }
                        // The adapter is rebuilt over the new list and stored in the field, and
                        // only from then on do the search listeners start filtering.
                        if (message.equalsIgnoreCase("success")) {
                            tv_empty.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                            listofSectorOfficerAdapter = new ListofSectorOfficerAdapter(ListofSectorOfficer_Activity.this, officersListModelArrayList);
                            recycler_view.setAdapter(listofSectorOfficerAdapter);
                            listofSectorOfficerAdapter.notifyDataSetChanged();

                        } else if (message.equalsIgnoreCase("failure")) {
                            tv_empty.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ListofSectorOfficer_Activity.this);
                            builder.setTitle("Alert").setIcon(R.drawable.ic_cancel).setMessage("Server is updating,please try again...").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (Utils.showLogs == 0) {
                            Log.e("RESP_CATCH-->>", e.toString());
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(ListofSectorOfficer_Activity.this);
                        builder.setTitle("Alert")
                                .setIcon(R.drawable.ic_cancel)
                                .setMessage("Server is updating,please try again...")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                    // Placed after the try/catch so the progress dialog closes on every response,
                    // whether it parsed or failed.
                    hidepDialog();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    }
                    Utils.showAlertDialog(ListofSectorOfficer_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();
                }
            });
            // The request is sent through the app-wide queue from AppController and runs
            // asynchronously, so onCreate returns before either listener runs.
            AppController.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            // Same outcome as the offline alert in onCreate, but without an icon: Ok leads to
            // Login_Activity and finishes this screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(ListofSectorOfficer_Activity.this);
            builder.setTitle("Alert");
            builder.setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            // Create the AlertDialog object
            AlertDialog alert = builder.create();
            alert.show();

        }

    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setMessage("Are You Sure,Do you want to logout");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setIcon(R.drawable.ic_exit);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(ListofSectorOfficer_Activity.this, Login_Activity.class);
                startActivity(intent);
                finish();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void showpDialog() {
        // The isShowing check keeps repeated calls from showing the dialog twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        // The isShowing check keeps a second hide from dismissing a dialog that is already closed.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
