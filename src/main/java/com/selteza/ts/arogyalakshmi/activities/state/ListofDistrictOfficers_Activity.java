/*
 * Loads a list of officers from the server for the user's stored state, district, project and
 * sector codes and role, then shows it in a searchable list. onCreate binds the views, reads the
 * device id and location, wires the buttons, and starts the load only when the network is up;
 * otherwise it sends the user back to the login screen. The load posts one JSON object, turns each
 * reply element into an OfficersListModel, and lets the last element's message choose between the
 * list, the empty text and an alert. The search box filters through the adapter, which exists only
 * after a successful load, and back asks to log out.
 */
package com.selteza.ts.arogyalakshmi.activities.state;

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
import com.selteza.ts.arogyalakshmi.activities.masters.StateLevelMasterMenu_Activity;
import com.selteza.ts.arogyalakshmi.adapters.state.ListofDistrictOfficersAdapter;
import com.selteza.ts.arogyalakshmi.model.OfficersListModel;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The views, the list and the adapter are fields because the Volley callbacks run later, after
 * onCreate has returned, and must still reach them.
 */
public class ListofDistrictOfficers_Activity extends AppCompatActivity {

    private static final String TAG = "ListofDistrictOfficers_Activity";
    /**
     * The list stays hidden until a reply carries "success", so a failed or empty load never shows
     * stale rows.
     */
    RecyclerView recycler_view;
    AppCompatButton btn_add,btn_addmasters;
    String android_id;
    LocationTrack locationTrack;
    /**
     * These stay 0.0 when location cannot be read, because only the enabled branch in onCreate
     * assigns them.
     */
    double latitude,longitude;
    private ProgressDialog pDialog;
    /**
     * Replaced by a new list at the start of each load, so a second call never appends to rows
     * from an earlier reply.
     */
    ArrayList<OfficersListModel> officersListModelArrayList;
    ListofDistrictOfficersAdapter listofDistrictOfficersAdapter;
    TextView tv_empty;
    // An empty reply lists no officers, so it shows the empty text as "failure" does.
    String message = "failure";
    SearchView searchView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewByIds runs, or each findViewById there would
        // return null and the first setter would throw.
        setContentView(R.layout.activity_listof_district_officers_);
        findViewByIds();
        Utils.callHideKeyBoard(ListofDistrictOfficers_Activity.this);
        // Read once per creation of this screen; it does not change while the screen is open.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        locationTrack = new LocationTrack(ListofDistrictOfficers_Activity.this);
        // When location is off, only the settings prompt appears; the load below still goes ahead
        // with zero coordinates.
        if (locationTrack.canGetLocation()) {                     //gps enabled
            longitude = locationTrack.getLongitude();
            latitude =  locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }
        // The dialog is built before the load starts, because showpDialog and hidepDialog use it
        // without a null check. Since it cannot be cancelled, the user waits until a result or
        // error callback hides it.
        pDialog = new ProgressDialog(ListofDistrictOfficers_Activity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(ListofDistrictOfficers_Activity.this,AddNewDistrictOfficer_Activity.class);
                startActivity(intent);
            }
        });

        // Offline at start, the load is never sent and the only way on is the Ok button, which
        // opens login and closes this screen.
        if (Utils.isNetworkAvaliable(ListofDistrictOfficers_Activity.this)) {
            GetDistrictOfficerList_JsonArrayResponse();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(ListofDistrictOfficers_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel);
            builder.setCancelable(false)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent(ListofDistrictOfficers_Activity.this, Login_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            builder.create().show();
        }
        // The listener is attached while the request may still be pending, so early keystrokes
        // find no adapter and do nothing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // adapter exists only after a successful load
                if (listofDistrictOfficersAdapter != null) {
                    listofDistrictOfficersAdapter.getFilter().filter(query);
                }
                // Returning false leaves SearchView's own submit handling in place after the
                // filter has been started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (listofDistrictOfficersAdapter != null) {
                    listofDistrictOfficersAdapter.getFilter().filter(newText);
                }
                // Every edit, including clearing the box, filters again, so an empty query goes to
                // the adapter's filter like any other text.
                return false;
            }
        });

        // This opens the masters menu on top of this screen without finishing it, so back from
        // there returns here.
        btn_addmasters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(getApplicationContext(),StateLevelMasterMenu_Activity.class);
                startActivity(intent);
            }
        });
    }

    private void findViewByIds() {
        recycler_view=findViewById(R.id.recycler_view);
        // Both the list and the empty text start hidden; the reply decides which one becomes
        // visible.
        recycler_view.setVisibility(View.GONE);
        // The list's own size is treated as fixed, so changes in row count do not force it to
        // measure itself again.
        recycler_view.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        btn_add=findViewById(R.id.btn_add);
        btn_addmasters=findViewById(R.id.btn_addmasters);
        tv_empty=findViewById(R.id.tv_empty);
        tv_empty.setVisibility(View.GONE);
        searchView=findViewById(R.id.searchView);
    }

    /**
     * Posts the user's codes and fills the list from the reply. It checks the network a second
     * time because onCreate is not its only possible caller, and the offline branch sends the user
     * to login just as onCreate does.
     */
    private void GetDistrictOfficerList_JsonArrayResponse() {
        if(Utils.isNetworkAvaliable(ListofDistrictOfficers_Activity.this)) {

            officersListModelArrayList=new ArrayList<>();
            showpDialog();
            String url = Utils.urlmain + Utils.GetUserCheck;
            JSONArray requestArray=new JSONArray();
            JSONObject jsonBody = new JSONObject();
            // If a put fails, the trace is printed and whatever keys were already added are still
            // sent.
            try {
                jsonBody.put("statecode", Utils.getStateCode(ListofDistrictOfficers_Activity.this));
                jsonBody.put("distcode", Utils.getDistCode(ListofDistrictOfficers_Activity.this));
                jsonBody.put("projectcode", Utils.getProjectCode(ListofDistrictOfficers_Activity.this));
                jsonBody.put("sectorcode", Utils.getSectorCode(ListofDistrictOfficers_Activity.this));
                jsonBody.put("role", Utils.getRoleID(ListofDistrictOfficers_Activity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The server takes a JSON array, so the single body object is wrapped as its only
            // element.
            requestArray.put(jsonBody);
            // Logging happens only when showLogs is 0; any other value keeps the URL, request and
            // reply out of the log.
            if (Utils.showLogs == 0) {
                Log.e("SDO_Url---->>", url);
                Log.e("SDO_List---->>", requestArray.toString());
            }
            final JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.POST, url, requestArray,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray jsonArray) {
                            if (Utils.showLogs == 0) {
                                Log.e("RespJsonList---->>", jsonArray.toString());
                            }
                            try {
                                // Every element must carry all thirteen keys. getString throws on
                                // a missing one, which skips the rest of the loop and the branch
                                // below and shows the alert in the catch block, even if earlier
                                // rows parsed.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    String distcode=jsonObject.getString("distcode");
                                    String projectname=jsonObject.getString("projectname");
                                    String distname=jsonObject.getString("distname");
                                    String awcid=jsonObject.getString("awcid");
                                    String projectcode=jsonObject.getString("projectcode");
                                    String emailid=jsonObject.getString("emailid");
                                    String mobileno=jsonObject.getString("mobileno");
                                    String statename=jsonObject.getString("statename");
                                    String awcname=jsonObject.getString("awcname");
                                    String sectorcode=jsonObject.getString("sectorcode");
                                    String name=jsonObject.getString("name");
                                    String sectorname=jsonObject.getString("sectorname");
                                    // The shared message is overwritten on each element, so only
                                    // the last one counts. For a reply of three elements whose
                                    // messages are "success", "success" and "failure", the empty
                                    // text is shown and the two good rows are not.
                                    message=jsonObject.getString("message");

                                    OfficersListModel officersListModel=new OfficersListModel(distcode,projectname,distname,
                                            awcid,projectcode,emailid,mobileno,statename,awcname,sectorcode,name,sectorname);
                                    officersListModelArrayList.add(officersListModel);
                                }

                                // The match ignores case, so "SUCCESS" from the server also shows
                                // the list.
                                if (message.equalsIgnoreCase("success")){
                                    tv_empty.setVisibility(View.GONE);
                                    recycler_view.setVisibility(View.VISIBLE);
                                    // A new adapter is built over the freshly filled list on each
                                    // successful load, replacing any earlier one that the search
                                    // box was using.
                                    listofDistrictOfficersAdapter = new ListofDistrictOfficersAdapter(ListofDistrictOfficers_Activity.this,officersListModelArrayList);
                                    recycler_view.setAdapter(listofDistrictOfficersAdapter);
                                    listofDistrictOfficersAdapter.notifyDataSetChanged();
                                }else if (message.equalsIgnoreCase("failure")){
                                    tv_empty.setVisibility(View.VISIBLE);
                                    recycler_view.setVisibility(View.GONE);
                                }else{
                                    AlertDialog.Builder builder=new AlertDialog.Builder(ListofDistrictOfficers_Activity.this);
                                    builder.setIcon(R.drawable.ic_cancel)
                                            .setTitle("Alert")
                                            .setMessage("Server is updating,please try again...").setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    builder.create().show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utils.showLogs == 0) {
                                    Log.e("RESP_CATCH-->>", e.toString());
                                }
                                AlertDialog.Builder builder=new AlertDialog.Builder(ListofDistrictOfficers_Activity.this);
                                builder.setIcon(R.drawable.ic_cancel)
                                        .setTitle("Alert")
                                        .setMessage("Server is updating,please try again...").setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.create().show();
                            }
                            // Reached after each result path, including the catch, so the progress
                            // dialog is always closed once a reply arrives.
                            hidepDialog();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    }
                    // On a network or HTTP error, no list or empty text is shown; the views keep
                    // their hidden state from findViewByIds.
                    Utils.showAlertDialog(ListofDistrictOfficers_Activity.this,"Alert","Server is updating,please try again....",false);
                    hidepDialog();
                }
            });
            // The request runs on Volley's queue and this method returns at once; results come
            // back through the two listeners above.
            AppController.getInstance().addToRequestQueue(jsonArrayRequest);

        }else{
            // Unlike the start-up alert, this one has no icon, but its Ok button likewise opens
            // login and finishes this screen.
            AlertDialog.Builder builder=new AlertDialog.Builder(ListofDistrictOfficers_Activity.this);
            builder.setTitle("Alert");
            builder.setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent =new Intent(getApplicationContext(), Login_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    public void onBackPressed() {
        final AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage("Are You Sure,Do you want to logout").setCancelable(false)
                .setIcon(R.drawable.ic_exit)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent =new Intent(ListofDistrictOfficers_Activity.this, Login_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * method to show Progress Dialog
     */
    private void showpDialog() {
        // The guard keeps a second show call from acting on a dialog that is already visible.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * method to hide Progress Dialog
     */
    private void hidepDialog() {
        // The guard makes extra calls harmless when the dialog was never shown or is already gone.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
