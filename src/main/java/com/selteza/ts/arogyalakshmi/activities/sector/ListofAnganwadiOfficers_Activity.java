package com.selteza.ts.arogyalakshmi.activities.sector;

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
import com.selteza.ts.arogyalakshmi.adapters.village.ListofSectorOfficerAdapter;
import com.selteza.ts.arogyalakshmi.model.OfficersListModel;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen of a sector officer (role 4). Shows the anganwadi workers returned for the
 * logged-in user's state, district, project and sector codes and role, fetched once on create,
 * and filters them with the search box.
 */
public class ListofAnganwadiOfficers_Activity extends AppCompatActivity {
    RecyclerView recycler_view;
    ListofSectorOfficerAdapter listofAnganwadiOfficersAdapter;
    ArrayList<OfficersListModel> officersListModelArrayList;
    TextView tv_empty;
    private ProgressDialog pDialog;
    String message;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listof_anganwadi_officers_);
        findViewByIds();
        Utils.callHideKeyBoard(this);

        pDialog = new ProgressDialog(ListofAnganwadiOfficers_Activity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        if (Utils.isNetworkAvaliable(ListofAnganwadiOfficers_Activity.this)) {
            GetAnganwadiOfficersList_JsonArrayResponse();
        } else {
            AlertDialog.Builder adb = new AlertDialog.Builder(ListofAnganwadiOfficers_Activity.this);
            adb.setTitle("Alert");
            adb.setIcon(R.drawable.ic_cancel);
            adb.setCancelable(false).setMessage("Please make sure you are connected to the internet and restart app").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    Intent intent = new Intent(ListofAnganwadiOfficers_Activity.this, Login_Activity.class);
                    startActivity(intent);
                    finish();
                }
            });
            AlertDialog alert = adb.create();
            alert.show();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // the adapter only exists once the list has been loaded
                if (listofAnganwadiOfficersAdapter != null) {
                    listofAnganwadiOfficersAdapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                if (listofAnganwadiOfficersAdapter != null) {
                    listofAnganwadiOfficersAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
    }

    private void findViewByIds() {
        recycler_view = findViewById(R.id.recycler_view);
        // Both the list and the empty text start hidden until the server response decides which
        // one to show.
        recycler_view.setVisibility(View.GONE);

        recycler_view.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        tv_empty = findViewById(R.id.tv_empty);
        tv_empty.setVisibility(View.GONE);
        searchView = findViewById(R.id.searchView);
    }

    private void GetAnganwadiOfficersList_JsonArrayResponse() {
        if (Utils.isNetworkAvaliable(ListofAnganwadiOfficers_Activity.this)) {
            officersListModelArrayList = new ArrayList<>();
            showpDialog();
            final String url_op = Utils.urlmain + Utils.GetUserCheck;
            JSONArray paramarray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("statecode", Utils.getStateCode(ListofAnganwadiOfficers_Activity.this));
                jsonObject.put("distcode", Utils.getDistCode(ListofAnganwadiOfficers_Activity.this));
                jsonObject.put("projectcode", Utils.getProjectCode(ListofAnganwadiOfficers_Activity.this));
                jsonObject.put("sectorcode", Utils.getSectorCode(ListofAnganwadiOfficers_Activity.this));
                jsonObject.put("role", Utils.getRoleID(ListofAnganwadiOfficers_Activity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            paramarray.put(jsonObject);

            if (Utils.showLogs == 0) {
                Log.e("Awc_URL---->>", url_op);
                Log.e("Awc_params---->>", paramarray.toString());
            }
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url_op, paramarray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    if (Utils.showLogs == 0) {
                        Log.e("RespJsonList---->>", response.toString());
                    }
                    try {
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
                            message = object.getString("message");

                            OfficersListModel officersListModel = new OfficersListModel(dist_code, projectname, distname, awcid, projectcode, emailid, mobileno, statename, awcname, sectorcode, name, sectorname);
                            officersListModelArrayList.add(officersListModel);
                        }
                        // The verdict comes only from the message of the last row parsed.
                        if (message.equalsIgnoreCase("success")) {
                            tv_empty.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                            listofAnganwadiOfficersAdapter = new ListofSectorOfficerAdapter(ListofAnganwadiOfficers_Activity.this, officersListModelArrayList);
                            recycler_view.setAdapter(listofAnganwadiOfficersAdapter);
                            listofAnganwadiOfficersAdapter.notifyDataSetChanged();

                        } else if (message.equalsIgnoreCase("failure")) {
                            tv_empty.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ListofAnganwadiOfficers_Activity.this);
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
                        AlertDialog.Builder builder = new AlertDialog.Builder(ListofAnganwadiOfficers_Activity.this);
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
                    hidepDialog();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    }
                    Utils.showAlertDialog(ListofAnganwadiOfficers_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();
                }
            });
            AppController.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ListofAnganwadiOfficers_Activity.this);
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
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Back asks to log out. "Yes" opens login and finishes this screen; "No" only closes the
     * dialog.
     */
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
                Intent intent = new Intent(ListofAnganwadiOfficers_Activity.this, Login_Activity.class);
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
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
