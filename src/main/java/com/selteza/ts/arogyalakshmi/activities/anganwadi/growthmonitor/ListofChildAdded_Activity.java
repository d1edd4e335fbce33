/*
 * Fetches the children for the current AWC id from the server and builds one ChildListModel per
 * array element. It hands them to ListofChildAddedAdapter, whose filter the SearchView drives. The
 * RecyclerView and the empty text both start hidden; the response message decides which one
 * appears, or whether a retry alert is shown instead. The request is sent once from onCreate, with
 * the network checked both there and inside the request method. Without a network the user is sent
 * to Login_Activity, and Back returns to AnganwadiServicesMenu_Activity.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi.growthmonitor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.selteza.ts.arogyalakshmi.adapters.anganwadi.ListofChildAddedAdapter;
import com.selteza.ts.arogyalakshmi.model.ChildListModel;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the children registered under the current AWC id for growth monitoring. Tapping a child
 * (in the adapter) opens GrowthMonitoring_Activity for that child.
 */
public class ListofChildAdded_Activity extends AppCompatActivity {
    private static final String TAG = ListofChildAdded_Activity.class.getSimpleName();
    private ProgressDialog pDialog;
    /**
     * Holds the message of the last response element read; it is set only inside the response
     * loop.
     */
    String message;
    RecyclerView recycler_view;
    ListofChildAddedAdapter listofChildAddedAdapter;

    /**
     * Rebuilt empty at each request, then filled with one model per response element in server
     * order.
     */
    ArrayList<ChildListModel> childListModelArrayList;
    SearchView searchView;
    TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listof_child_added_);
        findViewByIds();
        Utils.callHideKeyBoard(ListofChildAdded_Activity.this);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // The fetch runs only on creation; returning from GrowthMonitoring_Activity starts a new
        // instance, which fetches again.
        if (Utils.isNetworkAvaliable(ListofChildAdded_Activity.this)) {
            GetChildAddedList_JsonArrayResponse();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ListofChildAdded_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel);
            builder.setCancelable(false).setMessage("Please make sure you are connected to the internet and restart app").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent in = new Intent(ListofChildAdded_Activity.this, Login_Activity.class);
                    startActivity(in);
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        // Both submitting and each keystroke apply the filter. Returning false lets SearchView
        // keep its default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The adapter exists only after a successful list response
                if (listofChildAddedAdapter != null)
                    listofChildAddedAdapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (listofChildAddedAdapter != null)
                    listofChildAddedAdapter.getFilter().filter(s);
                return false;
            }
        });
    }

    private void findViewByIds() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // Hidden until a success reply, so no list shows while loading or after a failed fetch.
        recycler_view.setVisibility(View.GONE);
        // Tells the RecyclerView that its own size does not depend on the adapter contents, which
        // saves layout passes on updates.
        recycler_view.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        tv_empty = findViewById(R.id.tv_empty);
        tv_empty.setVisibility(View.GONE);
        searchView = findViewById(R.id.searchView);
    }

    /**
     * Posts the AWC id and fills the list from the array response. The message of the last
     * element decides whether the list or the empty text is shown.
     */
    private void GetChildAddedList_JsonArrayResponse() {
        if (Utils.isNetworkAvaliable(ListofChildAdded_Activity.this)) {
            // A fresh list per call keeps repeated fetches from appending duplicates to earlier
            // results.
            childListModelArrayList = new ArrayList<>();
            showpDialog();
            String url = Utils.urlmain + Utils.GetChilddtls;
            JSONArray parentObj = new JSONArray();
            JSONObject childObj1 = new JSONObject();
            try {
                childObj1.put("awcid", Utils.getAwcID(ListofChildAdded_Activity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            parentObj.put(childObj1);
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
                        // Every element must carry code, benfname, dateofbirth, placeofbirth and
                        // message; a missing key throws and the catch shows the server alert. Note
                        // the constructor order: code, name, place of birth, then date of birth.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject responseobject = (JSONObject) response.get(i);
                            String benfCode = responseobject.getString("code");
                            String benfName = responseobject.getString("benfname");
                            String Dob = responseobject.getString("dateofbirth");
                            String placeofbirth = responseobject.getString("placeofbirth");
                            message = responseobject.getString("message");

                            ChildListModel childListModel = new ChildListModel(benfCode, benfName, placeofbirth, Dob);
                            childListModelArrayList.add(childListModel);
                        }

                        // Only the last element's message is checked. For example, three children
                        // each marked success show all three. A failure reply shows the empty
                        // text, even though its elements were still added to the unused list.
                        if (message.equalsIgnoreCase("success")) {
                            tv_empty.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                            // A new adapter is built per successful fetch, so search filtering
                            // works on this fetch's list.
                            listofChildAddedAdapter = new ListofChildAddedAdapter(ListofChildAdded_Activity.this, childListModelArrayList);
                            recycler_view.setAdapter(listofChildAddedAdapter);
                            listofChildAddedAdapter.notifyDataSetChanged();

                        } else if (message.equalsIgnoreCase("failure")) {
                            tv_empty.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);

                        } else {
                            // Any other message keeps both the list and the empty text hidden and
                            // only shows the alert.
                            Utils.showAlertDialogFailure(ListofChildAdded_Activity.this, "Alert", "Server is updating,please try again...", false);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (Utils.showLogs == 0) {
                            Log.e("RESP_CATCH-->>", e.toString());
                        }
                        Utils.showAlertDialogFailure(ListofChildAdded_Activity.this, "Alert", "Server is updating,please try again...", false);
                    }
                    // Placed after the try/catch so the progress dialog closes on every parsed or
                    // failed path.
                    hidepDialog();
                }


            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    }
                    // Network, HTTP and parse errors keep both views hidden; the user must leave
                    // and reopen the screen to retry.
                    Utils.showAlertDialog(ListofChildAdded_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();

                }
            });

            AppController.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ListofChildAdded_Activity.this);
            builder.setTitle("Alert");
            builder.setMessage("Please make sure you are connected to the internet and restart app").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent i = new Intent(ListofChildAdded_Activity.this, Login_Activity.class);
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
        Intent in = new Intent(ListofChildAdded_Activity.this, AnganwadiServicesMenu_Activity.class);
        // CLEAR_TOP returns to an existing menu instance in the task and drops the screens above
        // it.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }

    /**
     * The isShowing guards make repeated show or hide calls harmless.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
