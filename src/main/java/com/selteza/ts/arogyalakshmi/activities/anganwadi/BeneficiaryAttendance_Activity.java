/*
 * Lets an AWC worker mark one day's attendance for mothers or children. Choosing a radio button
 * stores the type code and reloads the matching list from the server into three parallel lists
 * that are handed to BeneficiaryAttendanceAdapter. The date field defaults to today and can be set
 * to any day up to now. Submit requires a type and at least one listed beneficiary, then posts
 * every row in one request together with values read through Utils. Each request shows a
 * non-cancelable progress dialog that its listeners hide. The outcome dialogs lead to
 * AnganwadiServicesMenu_Activity or to a fresh copy of this screen, or to Login when offline.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.Login_Activity;
import com.selteza.ts.arogyalakshmi.adapters.anganwadi.BeneficiaryAttendanceAdapter;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Marks the attendance of this AWC's mothers or children for one day. Choosing the type loads
 * that kind of beneficiary into the list; each row is ticked if present, and submit posts one
 * record per listed beneficiary.
 */
public class BeneficiaryAttendance_Activity extends AppCompatActivity {
    private static final String TAG = BeneficiaryAttendance_Activity.class.getSimpleName();

    RadioGroup rg_benfselect;
    EditText et_attendancedate;
    RecyclerView recycler_view;
    TextView tv_empty, tv_awccode;
    AppCompatButton btn_submit;
    /**
     * "2" for mothers, "4" for children, sent as "benftypecode"; null until a type is chosen.
     */
    String selected_rg_benfselect;
    /**
     * One entry per listed beneficiary, same order as the rows; arr_present is written by the
     * row ticks.
     */
    ArrayList<String> arr_benfCode = new ArrayList<>();
    ArrayList<String> arr_benfName = new ArrayList<>();
    ArrayList<Boolean> arr_present = new ArrayList<>();
    BeneficiaryAttendanceAdapter beneficiaryAttendanceAdapter;
    /**
     * The Wi-Fi IPv4 address as dotted text. It is read once in onCreate and sent as "ipaddress"
     * in every attendance record.
     */
    String ip;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_attendance_);
        findViewByIds();

        // Shared by both requests. Because it is not cancelable, the type buttons and submit
        // cannot be used until a listener hides it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        // Today is the default attendance date.
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. Day and month go in unpadded, so the fifth
        // day of the fourth month is passed as "5-4-" plus the year. The formatted text is what
        // submit later sends as "attendancedate".
        et_attendancedate.setText(Utils.dateFormat_disp(calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR)));

        // The type code is set before GetBeneficiaryList_JsonArrayResponse reads it. Switching to
        // the other type reloads the list and discards any ticks already made.
        rg_benfselect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Mother maps to "2" and child to "4"; each choice reloads the list.
                if (checkedId == R.id.rb_mother) {
                    selected_rg_benfselect = "2";
                    GetBeneficiaryList_JsonArrayResponse();
                } else if (checkedId == R.id.rb_child) {
                    selected_rg_benfselect = "4";
                    GetBeneficiaryList_JsonArrayResponse();
                }
            }
        });

        et_attendancedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                // Each opening starts at today, not at the date already in the field.
                DatePickerDialog mDatePicker = new DatePickerDialog(BeneficiaryAttendance_Activity.this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // The picker month is zero-based, hence the +1; shown as dd-MM-yyyy.
                        et_attendancedate.setText(Utils.dateFormat_disp(selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear));
                    }
                }, mYear, mMonth, mDay);
                // No date after now can be picked.
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                mDatePicker.show();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 means no type is checked. In that case the lists are empty too, since only a
                // type choice fills them.
                if (rg_benfselect.getCheckedRadioButtonId() == -1) {
                    Utils.showAlertDialogFailure(BeneficiaryAttendance_Activity.this, "Alert", "Please Select Beneficiary Type", false);
                } else if (arr_benfCode.size() == 0) {
                    Utils.showAlertDialogFailure(BeneficiaryAttendance_Activity.this, "Alert", "No Beneficiaries to mark Attendance", false);
                } else {
                    InsertAttendance_JsonArrayResponse();
                }
            }
        });
    }

    private void findViewByIds() {
        rg_benfselect = findViewById(R.id.rg_benfselect);
        et_attendancedate = findViewById(R.id.et_attendancedate);
        btn_submit = findViewById(R.id.btn_submit);
        tv_awccode = findViewById(R.id.tv_awccode);
        // The AWC id shown here is the same value sent as "awcid" in both requests.
        tv_awccode.setText(Utils.getAwcID(BeneficiaryAttendance_Activity.this));
        tv_empty = findViewById(R.id.tv_empty);
        // The empty-state text shows only after a "failure" answer.
        tv_empty.setVisibility(View.GONE);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter is created once with these three lists. Later loads change the lists in
        // place and call notifyDataSetChanged rather than building a new adapter.
        beneficiaryAttendanceAdapter = new BeneficiaryAttendanceAdapter(BeneficiaryAttendance_Activity.this, arr_benfCode, arr_benfName, arr_present);
        recycler_view.setAdapter(beneficiaryAttendanceAdapter);
    }

    /**
     * Posts the AWC id to the mothers' or the children's list and fills the rows from the
     * reply. The lists are emptied first, so a failed load never leaves the other type's rows.
     */
    private void GetBeneficiaryList_JsonArrayResponse() {
        arr_benfCode.clear();
        arr_benfName.clear();
        arr_present.clear();
        // Notifying now removes the old rows from the screen before any reply arrives, and also
        // when offline.
        beneficiaryAttendanceAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(View.GONE);

        // Offline, the lists stay empty and the dialog below sends the user to Login.
        if (Utils.isNetworkAvaliable(BeneficiaryAttendance_Activity.this)) {
            showpDialog();
            String url;
            // The radio listener sets selected_rg_benfselect before calling this method, so it is
            // not null here. Any value other than "2" loads children.
            if (selected_rg_benfselect.equals("2")) {
                url = Utils.urlmain + Utils.GetMotherdtls;
            } else {
                url = Utils.urlmain + Utils.GetChilddtls;
            }
            // The body is a one-element array holding only the AWC id, so both lists use the same
            // request shape.
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("awcid", Utils.getAwcID(BeneficiaryAttendance_Activity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
            if (Utils.showLogs == 0) {
                Log.e("Atten_List_Url---->>", url);
                Log.e("Atten_List_Req---->>", jsonArray.toString());
            }
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    if (Utils.showLogs == 0) {
                        Log.e("RespJsonList---->>", response.toString());
                    }
                    String message = "";
                    try {
                        // Rows answering "success" are beneficiaries; the last row's message
                        // decides the outcome.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject responseobject = (JSONObject) response.get(i);
                            message = responseobject.getString("message");
                            // Every added row starts unticked, which keeps arr_present the same
                            // length as the code list. For example, two success rows give two
                            // codes, two names and [false, false].
                            if (message.equalsIgnoreCase("success")) {
                                arr_benfCode.add(responseobject.getString("code"));
                                arr_benfName.add(responseobject.getString("benfname"));
                                arr_present.add(false);
                            }
                        }

                        // If the last row says "failure", the rows added before it are cleared as
                        // well, and the empty-state text replaces the list.
                        if (message.equalsIgnoreCase("success")) {
                            tv_empty.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                        } else if (message.equalsIgnoreCase("failure")) {
                            arr_benfCode.clear();
                            arr_benfName.clear();
                            arr_present.clear();
                            tv_empty.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);
                        } else {
                            // An empty reply leaves message as "" and also lands here, with the
                            // server-updating alert.
                            arr_benfCode.clear();
                            arr_benfName.clear();
                            arr_present.clear();
                            Utils.showAlertDialogFailure(BeneficiaryAttendance_Activity.this, "Alert", "Server is updating,please try again...", false);
                        }
                    } catch (Exception e) {
                        // A parse problem, such as a row missing "code" or "benfname", drops every
                        // row, so the three lists end up empty and equal in length.
                        e.printStackTrace();
                        if (Utils.showLogs == 0) {
                            Log.e("RESP_CATCH-->>", e.toString());
                        }
                        arr_benfCode.clear();
                        arr_benfName.clear();
                        arr_present.clear();
                        Utils.showAlertDialogFailure(BeneficiaryAttendance_Activity.this, "Alert", "Server is updating,please try again...", false);
                    }
                    // Runs after every outcome of the try, so the adapter matches the lists before
                    // the dialog closes.
                    beneficiaryAttendanceAdapter.notifyDataSetChanged();
                    hidepDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Volley_Error:===> " + error.getMessage());
                    }
                    // The lists were cleared when the load started, so after an error no rows show
                    // and submit reports that there is nothing to mark.
                    Utils.showAlertDialog(BeneficiaryAttendance_Activity.this, "Alert", "Server is updating,please try again....", false);
                    hidepDialog();
                }
            });

            AppController.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            // Not cancelable, so Ok, which opens Login and ends this screen, is the only way out.
            AlertDialog.Builder builder = new AlertDialog.Builder(BeneficiaryAttendance_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent in = new Intent(getApplicationContext(), Login_Activity.class);
                            startActivity(in);
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Posts one record per listed beneficiary in a single request: its id, the type, the date
     * and "Yes" or "No" for present, plus the values stored at login.
     */
    private void InsertAttendance_JsonArrayResponse() {
        if (Utils.isNetworkAvaliable(BeneficiaryAttendance_Activity.this)) {
            showpDialog();
            String url = Utils.urlmain + Utils.AttenInsert;
            if (Utils.showLogs == 0) {
                Log.e("URL_Atten==>", url);
            }

            // One object is built per index, reading the three lists at the same position. For
            // example, three rows with only the second ticked send "present" values No, Yes, No.
            JSONArray jsonArray = new JSONArray();
            try {
                for (int i = 0; i < arr_benfCode.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("benfid", arr_benfCode.get(i));
                    // Every record carries the same type code, the one whose list is on screen.
                    jsonObject.put("benftypecode", selected_rg_benfselect);
                    // The date is sent as the text in the field, in the form written by
                    // dateFormat_disp.
                    jsonObject.put("attendancedate", et_attendancedate.getText().toString());
                    jsonObject.put("present", arr_present.get(i) ? "Yes" : "No");
                    jsonObject.put("statecode", Utils.getStateCode(BeneficiaryAttendance_Activity.this));
                    jsonObject.put("distcode", Utils.getDistCode(BeneficiaryAttendance_Activity.this));
                    jsonObject.put("projectcode", Utils.getProjectCode(BeneficiaryAttendance_Activity.this));
                    jsonObject.put("sectorcode", Utils.getSectorCode(BeneficiaryAttendance_Activity.this));
                    jsonObject.put("awcid", Utils.getAwcID(BeneficiaryAttendance_Activity.this));
                    jsonObject.put("roleid", Utils.getRoleID(BeneficiaryAttendance_Activity.this));
                    jsonObject.put("created_by", Utils.getUserName(BeneficiaryAttendance_Activity.this));
                    jsonObject.put("ipaddress", ip);
                    jsonArray.put(jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Utils.showLogs == 0) {
                Log.e("Req_Atten--->", jsonArray.toString());
            }

            JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    String message = "";
                    try {
                        // result only collects the messages for the log; it is never shown.
                        String result = "";
                        // Only the last element's message decides which dialog follows.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject json = (JSONObject) response.get(i);
                            message = json.getString("message");
                            result = result + "Message: " + message + "\n\n";
                            if (Utils.showLogs == 0) {
                                Log.e("AttenInsert==>", result);
                            }
                        }

                        if (message.equalsIgnoreCase("success")) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(BeneficiaryAttendance_Activity.this);
                            // The title is the server's word as received, for example "success".
                            alert.setTitle(message);
                            alert.setIcon(R.drawable.ic_check).setMessage("Attendance Has Been Added Successfully").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Success returns to the services menu. The failure branch
                                    // below reopens this screen instead, and any other message is
                                    // shown and then also leads to the menu.
                                    Intent intent = new Intent(BeneficiaryAttendance_Activity.this, AnganwadiServicesMenu_Activity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            AlertDialog alertDialog = alert.create();
                            alertDialog.show();
                        } else if (message.equalsIgnoreCase("failure")) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(BeneficiaryAttendance_Activity.this);
                            alert.setTitle(message);
                            alert.setIcon(R.drawable.ic_cancel).setMessage("Details Are Not Inserted...Please Try again").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A new instance gives a blank form for another attempt.
                                    Intent intent = new Intent(BeneficiaryAttendance_Activity.this, BeneficiaryAttendance_Activity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            AlertDialog alertDialog = alert.create();
                            alertDialog.show();
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(BeneficiaryAttendance_Activity.this);
                            alert.setTitle("Alert");
                            alert.setIcon(R.drawable.ic_cancel).setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(BeneficiaryAttendance_Activity.this, AnganwadiServicesMenu_Activity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            AlertDialog alertDialog = alert.create();
                            alertDialog.show();
                        }
                    } catch (Exception e) {
                        // A reply element without "message" lands here. Only a toast appears and
                        // there is no navigation, so the marks remain for another try.
                        e.printStackTrace();
                        if (Utils.showLogs == 0) {
                            Log.e("catch_exp******>", e.toString());
                        }
                        Toast.makeText(BeneficiaryAttendance_Activity.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                    }
                    hidepDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Error: " + error.getMessage());
                    }
                    // On a network error the marks stay on screen and can be submitted again.
                    Toast.makeText(BeneficiaryAttendance_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    hidepDialog();
                }
            });
            AppController.getInstance().addToRequestQueue(req);
        } else {
            // Offline at submit, the only exit is Ok, which opens Login and ends this screen, so
            // the marks are lost.
            AlertDialog.Builder builder = new AlertDialog.Builder(BeneficiaryAttendance_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent in = new Intent(getApplicationContext(), Login_Activity.class);
                            startActivity(in);
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the services menu, not to whatever started this screen. CLEAR_TOP removes
        // any screens above an existing menu in the task.
        Intent intent = new Intent(BeneficiaryAttendance_Activity.this, AnganwadiServicesMenu_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The isShowing checks let both requests call these helpers without showing the dialog twice
     * or dismissing one that is already closed.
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
