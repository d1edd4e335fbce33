/*
 * Loads and shows a searchable list of sub-district officers for the logged-in user's area.
 * onCreate binds the views, reads the device id and location, and prepares a progress dialog. If
 * the network is up, it posts the user's state, district, project, sector and role codes to the
 * server. The response listener turns each returned object into an OfficersListModel, and the last
 * object's message field decides between showing the list, showing the empty text, or sending the
 * user to the login screen. The search box filters through the adapter once it exists, and Back
 * offers to log out.
 */
package com.selteza.ts.arogyalakshmi.activities.sub_district;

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
import com.selteza.ts.arogyalakshmi.adapters.dist.ListofSubDistrictOfficersAdapter;
import com.selteza.ts.arogyalakshmi.model.OfficersListModel;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListofSubDistrictOfficers_Activity extends AppCompatActivity {

    private static final String TAG = ListofSubDistrictOfficers_Activity.class.getSimpleName();
    RecyclerView recycler_view;
    AppCompatButton btn_addsubdistict;
    //Volley
    // An empty reply lists no officers, so it shows the empty text as "failure" does.
    String message = "failure";
    /**
     * Replaced by a new list at the start of each request and filled in response order; the
     * adapter gets this same list object.
     */
    ArrayList<OfficersListModel> officersListModelArrayList;
    //Adapter
    ListofSubDistrictOfficersAdapter listofSubDistrictOfficersAdapter;
    //GPS Tracker
    LocationTrack locationTrack;
    /**
     * Set only in onCreate, and only when the tracker can get a location; otherwise both keep
     * their default of 0.0.
     */
    double longitude, latitude;
    String android_id;
    /**
     * Created in onCreate before the first request, because showpDialog and hidepDialog call
     * isShowing on it.
     */
    private ProgressDialog pDialog;
    //Serach view
    SearchView searchView;
    /**
     * Hidden at start; shown only on a "failure" or empty reply, and hidden again whenever the
     * list is shown.
     */
    TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listof_sub_district_officers_);
        // Must follow setContentView, since it looks up views in that layout, and the listeners
        // set below use the fields it fills.
        findViewByIds();


        Utils.callHideKeyBoard(ListofSubDistrictOfficers_Activity.this);


        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        locationTrack = new LocationTrack(ListofSubDistrictOfficers_Activity.this);

        // When no location is available, the settings alert is shown and the screen carries on
        // loading with zero coordinates.
        if (locationTrack.canGetLocation()) {


            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();

        } else {
            locationTrack.showSettingsAlert();
        }
        pDialog = new ProgressDialog(ListofSubDistrictOfficers_Activity.this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user can't dismiss it while the request runs; only hidepDialog
        // closes it.
        pDialog.setCancelable(false);



        /*************************************************************************************/
        /*************************** Add Subdistrict officers  **************************/
        /*************************************************************************************/
        btn_addsubdistict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // This activity is not finished; the add screen returns to it with CLEAR_TOP,
                // which starts it again, so the list reloads.
                Intent intent = new Intent(ListofSubDistrictOfficers_Activity.this, AddNewSubDistrictOfficer_Activity.class);
                startActivity(intent);

            }
        });



        /*************************************************************************************/
        /*************************** CALL VOlley Responce **************************/
        /*************************************************************************************/
        if (Utils.isNetworkAvaliable(ListofSubDistrictOfficers_Activity.this)) {
            GetSubDistrictOfficersList_JsonArrayResponse();

        } else {
            // Offline path: the dialog can't be dismissed by touching outside it, and Ok leaves
            // this screen for login and finishes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(ListofSubDistrictOfficers_Activity.this);
            builder.setTitle("Alert");

            builder.setIcon(R.drawable.ic_cancel);
            builder.setCancelable(false)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                            Intent intent = new Intent(ListofSubDistrictOfficers_Activity.this, Login_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            builder.create().show();
        }


/*************************************************************************************/
/*************************** Onqueryclick **************************/
/*************************************************************************************/


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // The adapter exists only after the list has been loaded
                if (listofSubDistrictOfficersAdapter != null) {
                    listofSubDistrictOfficersAdapter.getFilter().filter(query);
                }
                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke, so the list narrows as the user types without
                // pressing submit.
                if (listofSubDistrictOfficersAdapter != null) {
                    listofSubDistrictOfficersAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });

    }

    private void findViewByIds() {
        // Each view is cast to its widget type; a layout mismatch would fail here with a
        // ClassCastException.
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // The list starts hidden and the response decides whether it or the empty text becomes
        // visible.
        recycler_view.setVisibility(View.GONE);
        // Fixed size lets RecyclerView skip a full layout pass when only item contents change.
        recycler_view.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());


        btn_addsubdistict = (AppCompatButton) findViewById(R.id.btn_addsubdistict);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_empty.setVisibility(View.GONE);
        searchView=(SearchView)findViewById(R.id.searchView);

    }

    /*************************************************************************************/
    /*************************** SubDistrictOfficers List Volley Response**************************/
    /*************************************************************************************/
    private void GetSubDistrictOfficersList_JsonArrayResponse() {
        if (Utils.isNetworkAvaliable(ListofSubDistrictOfficers_Activity.this)) {
            // A fresh list each call, so rows from an earlier load are never mixed with new ones.
            officersListModelArrayList = new ArrayList<>();

            // Shown before the request is queued; both the success and the error listener hide it.
            showpDialog();
            String url = Utils.urlmain + Utils.GetUserCheck;

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // Any exception while filling the object is only printed, and the request is still
            // sent with whatever keys were added before it.
            try {

                jsonObject.put("statecode", Utils.getStateCode(ListofSubDistrictOfficers_Activity.this));
                jsonObject.put("distcode", Utils.getDistCode(ListofSubDistrictOfficers_Activity.this));
                jsonObject.put("projectcode", Utils.getProjectCode(ListofSubDistrictOfficers_Activity.this));
                jsonObject.put("sectorcode", Utils.getSectorCode(ListofSubDistrictOfficers_Activity.this));
                jsonObject.put("role", Utils.getRoleID(ListofSubDistrictOfficers_Activity.this));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The request body is a JSON array with exactly one object holding the five codes.
            jsonArray.put(jsonObject);
            // Logging happens only when showLogs is 0.
            if (Utils.showLogs == 0) {
                Log.e("AppointmentsList---->>", jsonArray.toString());
            }
            // Volley delivers both listeners on the main thread, so they can update views and show
            // dialogs directly.
            JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {

                    if (Utils.showLogs == 0) {
                        Log.e("RespJsonList---->>", response.toString());
                    }

                    try {
                        JSONObject jsonObject;
                        // getString throws JSONException when a key is missing, so one incomplete
                        // object sends the whole reply to the catch block, and even rows already
                        // parsed are not shown.
                        for (int i = 0; i < response.length(); i++) {

                            jsonObject = (JSONObject) response.get(i);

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

                            // Overwritten on every pass, so only the last object's message counts.
                            // For example, messages "success", "success", "failure" end with
                            // "failure", and the empty text is shown.
                            message = jsonObject.getString("message");

                            OfficersListModel officersListModel = new OfficersListModel(distcode, projectname, distname, awcid, projectcode, emailid, mobileno, statename, awcname, sectorcode, name, sectorname);


                            officersListModelArrayList.add(officersListModel);


                        }
                        // Compared case-insensitively, so "SUCCESS" also shows the list.
                        if (message.equalsIgnoreCase("success")) {
                            tv_empty.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);

                            // A new adapter on each load. Its existence is also what enables the
                            // search filter in the query listener.
                            listofSubDistrictOfficersAdapter = new ListofSubDistrictOfficersAdapter(ListofSubDistrictOfficers_Activity.this, officersListModelArrayList);


                            recycler_view.setAdapter(listofSubDistrictOfficersAdapter);
                            listofSubDistrictOfficersAdapter.notifyDataSetChanged();

                        } else if (message.equalsIgnoreCase("failure")) {
                            tv_empty.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ListofSubDistrictOfficers_Activity.this);
                            builder.setTitle(response.toString());
                            builder.setTitle("Alert").setMessage("Server is updating,please try again...")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            builder.create().show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (Utils.showLogs == 0) {
                            Log.e("RESP_CATCH-->>", response.toString());
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(ListofSubDistrictOfficers_Activity.this);
                        builder.setTitle(response.toString());
                        builder.setMessage("Server is updating,please try again...").
                                setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        builder.create().show();

                    }
                    // Outside the try, so the progress dialog closes after every branch, including
                    // the catch.
                    hidepDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    }
                    Utils.showAlertDialog(ListofSubDistrictOfficers_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();

                }
            });

            // Queued on the app-wide Volley queue; the method returns at once and the listeners
            // above run later.
            AppController.getInstance().addToRequestQueue(req);

        } else {
            // Offline when called: the same login redirect as in onCreate, and no request is made.
            AlertDialog.Builder builder = new AlertDialog.Builder(ListofSubDistrictOfficers_Activity.this);
            builder.setTitle("Alert");
            builder.setMessage("Please make sure you are connected to the internet and restart app").
                    setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            builder.create().show();
        }
    }


    /*********************************************************************************/
    /************************ ON BACK ***********************************/
    /*********************************************************************************/

    public void onBackPressed() {


        // Back doesn't simply close the screen. It asks to log out: Yes opens login and finishes
        // this activity, No dismisses the dialog and stays.
        AlertDialog.Builder builder = new AlertDialog.Builder(ListofSubDistrictOfficers_Activity.this);
        builder.setTitle("Alert");
        builder.setMessage("Are You Sure,Do you want to logout").
                setCancelable(false)
                .setIcon(R.drawable.ic_exit)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        Intent intent = new Intent(ListofSubDistrictOfficers_Activity.this, Login_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /*********************************************************************************/
    /************************ Progress Dialog ***********************************/
    /*********************************************************************************/


    private void showpDialog() {
        // The guard makes repeated calls harmless; showing an already visible dialog is skipped.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        // Dismissing only when visible lets both listeners call this without checking state first.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
