/*
 * Fetches the project officers for the signed-in user's state, district, project, sector and role
 * from the server, then shows them in a searchable RecyclerView. onCreate binds the views, reads
 * the device ID and a location, and builds a progress dialog that cannot be cancelled. If a
 * network is available it then posts the request. The reply handler fills
 * officersListModelArrayList, and the "message" field of the last reply object decides whether the
 * list, the empty text or an alert is shown. The adapter is created only on a "success" reply, so
 * search queries do nothing until then. Pressing back offers a logout to the login screen.
 */
package com.selteza.ts.arogyalakshmi.activities.district;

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
import com.selteza.ts.arogyalakshmi.adapters.project.ListofProjectOfficersAdapter;
import com.selteza.ts.arogyalakshmi.model.OfficersListModel;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//This is for list of Project Officer

public class ListofProjectOfficers_Activity extends AppCompatActivity {

    private static final String TAG = ListofProjectOfficers_Activity.class.getSimpleName();
    RecyclerView recycler_view;
    /**
     * Replaced with a new list at the start of each request, so entries from an earlier reply are
     * never appended to. The adapter is handed this same list.
     */
    ArrayList<OfficersListModel> officersListModelArrayList;
    /**
     * Stays null until a reply whose final message is "success", which is why both search
     * callbacks check it before filtering.
     */
    ListofProjectOfficersAdapter listofProjectOfficersAdapter;
    /**
     * Created in onCreate before the request is sent, because showpDialog and hidepDialog
     * dereference it without a null check.
     */
    private ProgressDialog pDialog;
    AppCompatButton btn_addprojectofficer;
    // An empty reply lists no officers, so it shows the empty text as "failure" does.
    String message = "failure",android_id;
    TextView tv_empty;
    LocationTrack locationTrack;
    /**
     * Set only when canGetLocation is true; otherwise both keep the default 0.0.
     */
    double longitude, latitude;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listof_project_officers);
        // Must run before the click and search listeners are attached below, since it assigns
        // btn_addprojectofficer and searchView.
        findViewByIds();

        Utils.callHideKeyBoard(ListofProjectOfficers_Activity.this);//Hide the keyboard

        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        locationTrack = new LocationTrack(ListofProjectOfficers_Activity.this);
        // When no location is available, the user is sent to the settings alert and the
        // coordinates stay at zero.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }
        // Has to be built before GetProjectOfficersList_JsonArrayResponse is called, because that
        // method shows this dialog straight away.
        pDialog = new ProgressDialog(ListofProjectOfficers_Activity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);



        btn_addprojectofficer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ListofProjectOfficers_Activity.this, AddNewProjectOfficer_Activity.class);
                startActivity(intent);
            }
        });

        // When offline, the request is skipped entirely. The only way on is the alert below, which
        // returns to the login screen.
        if (Utils.isNetworkAvaliable(ListofProjectOfficers_Activity.this)) {
            GetProjectOfficersList_JsonArrayResponse();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ListofProjectOfficers_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel);
            builder.setCancelable(false)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                            Intent intent = new Intent(ListofProjectOfficers_Activity.this, Login_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

        // Attached after the request is queued, but the reply arrives later on the main thread.
        // Until then the adapter is null and queries are ignored. Both callbacks return false so
        // the SearchView keeps its default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (listofProjectOfficersAdapter != null) {
                    listofProjectOfficersAdapter.getFilter().filter(s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (listofProjectOfficersAdapter != null) {
                    listofProjectOfficersAdapter.getFilter().filter(s);
                }
                return false;
            }
        });

    }

    //Register all view ids with respective java objects
    private void findViewByIds() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // Hidden until a "success" reply makes it visible.
        recycler_view.setVisibility(View.GONE);
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        btn_addprojectofficer = findViewById(R.id.btn_addprojectofficer);
        tv_empty = findViewById(R.id.tv_empty);
        // Hidden until a "failure" reply, or an empty one, makes it visible.
        tv_empty.setVisibility(View.GONE);
        searchView = findViewById(R.id.searchView);

    }


    //Project Officers List volley JSONArray Request........
    private void GetProjectOfficersList_JsonArrayResponse() {

        if (Utils.isNetworkAvaliable(ListofProjectOfficers_Activity.this)) {
            // A fresh list is made per call, so a repeated request does not duplicate officers.
            officersListModelArrayList = new ArrayList<>();
            showpDialog();
            String Url;
            Url = Utils.urlmain + Utils.GetUserCheck;

            // The body is a JSON array holding a single object with five codes read through Utils.
            JSONArray jsonarray = new JSONArray();
            JSONObject jsonobj = new JSONObject();
            try {

                jsonobj.put("statecode", Utils.getStateCode(ListofProjectOfficers_Activity.this));
                jsonobj.put("distcode", Utils.getDistCode(ListofProjectOfficers_Activity.this));
                jsonobj.put("projectcode", Utils.getProjectCode(ListofProjectOfficers_Activity.this));
                jsonobj.put("sectorcode", Utils.getSectorCode(ListofProjectOfficers_Activity.this));
                jsonobj.put("role", Utils.getRoleID(ListofProjectOfficers_Activity.this));

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            jsonarray.put(jsonobj);

            // Logging happens only when Utils.showLogs is 0.
            if (Utils.showLogs == 0) {
                Log.e("Project_URL---->>", Url);
                Log.e("Project_params---->>", jsonarray.toString());
            }

            // Volley POSTs the array and calls exactly one of the two listeners below on the main
            // thread.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, Url, jsonarray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    if (Utils.showLogs == 0) {
                        Log.e("RespJsonList---->>", response.toString());
                    }

                    try {

                        // Every element must contain all thirteen keys read here. A missing key
                        // makes getString throw, which jumps to the catch block. The officers
                        // already added stay in the list, but it is never shown.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = (JSONObject) response.get(i);

                            String distcode = jsonObject.getString("distcode");
                            String projectname = jsonObject.getString("projectname");
                            String distname = jsonObject.getString("distname");
                            String awcid = jsonObject.getString("awcid");
                            String projectcode = jsonObject.getString("projectcode");
                            String emailid = jsonObject.getString("emailid");
                            String mobileno = jsonObject.getString("mobileno");
                            String statename = jsonObject.getString("statename");
                            String awcname = jsonObject.getString("awcname");
                            String sectorcode = jsonObject.getString("sectorcode");
                            String name = jsonObject.getString("name");
                            String sectorname = jsonObject.getString("sectorname");
                            // This is overwritten on every element, so only the last element's
                            // value counts. For example, with messages "success", "success",
                            // "failure", three officers are collected, yet the empty text is shown
                            // and the list is hidden.
                            message = jsonObject.getString("message");

                            OfficersListModel officersListModel = new OfficersListModel(distcode, projectname, distname, awcid, projectcode, emailid, mobileno, statename, awcname, sectorcode, name, sectorname);
                            officersListModelArrayList.add(officersListModel);
                        }

                        // The match ignores case, so "SUCCESS" or "Success" also shows the list.
                        if (message.equalsIgnoreCase("success")) {
                            tv_empty.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                            // Each successful reply builds a new adapter over the freshly filled
                            // list, and the search listener filters that adapter.
                            listofProjectOfficersAdapter = new ListofProjectOfficersAdapter(ListofProjectOfficers_Activity.this, officersListModelArrayList);
                            recycler_view.setAdapter(listofProjectOfficersAdapter);
                            listofProjectOfficersAdapter.notifyDataSetChanged();
                        } else if(message.equalsIgnoreCase("failure")){
                            tv_empty.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);
                        }
                        else {
                            // Reached for any message other than success or failure. The list and
                            // empty text keep their previous visibility.
                            AlertDialog.Builder alertDialogueBuilder = new AlertDialog.Builder(ListofProjectOfficers_Activity.this);
                            alertDialogueBuilder.setTitle(response.toString());
                            // This second setTitle replaces the response text set just above, so
                            // the dialog title reads "Alert".
                            alertDialogueBuilder.setTitle("Alert")
                                    .setMessage("Server is updating,please try again...")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });

                            AlertDialog alert = alertDialogueBuilder.create();
                            alert.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (Utils.showLogs == 0) {
                            Log.e("RESP_CATCH-->>", e.toString());
                        }
                        AlertDialog.Builder alertDialogueBuilder = new AlertDialog.Builder(ListofProjectOfficers_Activity.this);
                        alertDialogueBuilder.setTitle("Alert");
                        alertDialogueBuilder.setIcon(R.drawable.ic_cancel)
                                .setMessage("Server is updating,please try again...")
                                .setCancelable(false)
                                .setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });

                        AlertDialog alert = alertDialogueBuilder.create();
                        alert.show();

                    }
                    // Runs after the success, failure, unknown-message and parsing-error paths
                    // alike, so the progress dialog closes in each of them.
                    hidepDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    }
                    Utils.showAlertDialog(ListofProjectOfficers_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();
                }
            });
            // The request goes on the application-wide Volley queue held by AppController, so it
            // runs asynchronously.
            AppController.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ListofProjectOfficers_Activity.this);
            builder.setTitle("Alert");
            builder.setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(),
                                    Login_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();

        }
    }


    // This is for Back Pressed Button...
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ListofProjectOfficers_Activity.this);
        builder.setTitle("Alert");
        builder.setMessage("Are You Sure,Do you want to logout")
                .setCancelable(false)
                .setIcon(R.drawable.ic_exit)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent intent = new Intent(ListofProjectOfficers_Activity.this, Login_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The isShowing check stops a second show on an already visible dialog.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismissing only when visible lets this run safely from every reply path, even if the dialog
     * has already closed.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
