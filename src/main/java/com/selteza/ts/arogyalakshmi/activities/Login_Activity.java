/*
 * Signs a user in: the username and password from the form are sent with a fixed app version to
 * the login endpoint through the shared Volley request queue. A reply whose message is "success"
 * has its profile fields written to the private "login_info" preferences under the key constants
 * below, and a home screen is then opened according to the role id. Other replies and network
 * errors show dialogs and keep the user on this screen. Before any of this, onCreate may ask for
 * runtime permissions and wires links to registration, password reset and an external help-desk
 * app.
 */
package com.selteza.ts.arogyalakshmi.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.AnganwadiServicesMenu_Activity;
import com.selteza.ts.arogyalakshmi.activities.district.ListofProjectOfficers_Activity;
import com.selteza.ts.arogyalakshmi.activities.project.ListofSectorOfficer_Activity;
import com.selteza.ts.arogyalakshmi.activities.sector.ListofAnganwadiOfficers_Activity;
import com.selteza.ts.arogyalakshmi.activities.state.ListofDistrictOfficers_Activity;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Login screen and entry point for choosing a role's home screen; it holds the last parsed reply
 * in plain fields, so the response callback and the preference writes read the same state.
 */
public class Login_Activity extends AppCompatActivity {
    private static final String TAG = Login_Activity.class.getSimpleName();

    /**
     * Name of the preferences file opened in onCreate; the constants after it are key names inside
     * that file, public so that any class can use the same spelling.
     */
    public static final String MyPREFERENCES = "login_info";
    public static final String FULL_NAME = "full_name";
    public static final String ROLEID = "role_id";
    public static final String USERNAME = "user_name";
    public static final String AWCID_CODE = "awcid_code";
    public static final String MOBILE = "mobile";
    public static final String ID = "id";

    /**
     * Only some of these keys are written by this class (EMAIL among them); the rest are declared
     * here as shared key names.
     */
    public static final String EMAIL = "email";
    public static final String DELIVERY_AT = "delivery_at";
    public static final String COMMODITY_NAME = "commodity_name";
    public static final String SHOP_CODE = "shop_code";
    public static final String MOTHER_NAME = "mother_name";
    public static final String MOTHER_CODE = "mother_code";
    public static final String MOTHER_SELECTED_CODE = "mother_selected_code";
    public static final String CHILD_NAME = "child_name";
    public static final String CHILD_CODE = "child_code";
    public static final String CHILD_SELECTED_CODE = "child_selected_code";

    /**
     * Keys written on a successful login next to the first group; MANDAL_CODE's value has no
     * underscore, unlike its name.
     */
    public static final String SECTOR_CODE = "sector_code";
    public static final String STATE_CODE = "state_code";
    public static final String DELIVERY_AT_BENF_IMAGE = "delivery_at_benf_image";
    public static final String DISPLAY_MESSAGE = "display_message";
    public static final String DIST_CODE = "dist_code";
    public static final String PROJECT_CODE = "project_code";
    public static final String VILLAGE_CODE = "village_code";
    public static final String MANDAL_CODE = "mandalcode";
    public static final String SECTOR_NAME = "sector_name";
    public static final String STATE_NAME = "state_name";
    public static final String DIST_NAME = "dist_name";
    public static final String PROJECT_NAME = "project_name";
    public static final String MANDAL_NAME = "mandal_name";
    public static final String AWC_NAME = "awc_name";

    /**
     * Opened once in onCreate with MODE_PRIVATE and used only inside the success branch of the
     * login reply.
     */
    SharedPreferences sharedpreferences;

    /**
     * Hold the fields of the last parsed login reply; all but the message keep their values
     * between attempts.
     */
    String projectcode_ln, user_name_ln, awcid_ln, mobile_ln, id_ln, message_ln, sectorcode_ln, statecode_ln, role_id_ln, full_name_ln, distcode_ln;
    String email_ln, projectname_ln, sectorname_ln, statename_ln, distname_ln, awcname_ln;
    AppCompatButton btn_login;
    EditText et_username, et_password;
    TextView tv_forgotpwd, tv_version, tv_helpdesk, tv_register,tv_selfreportingform;
    FloatingActionButton fab;
    int PERMISSION_ALL = 1;
    /**
     * Read when the activity is constructed; compared in onCreate to decide whether runtime
     * permissions apply.
     */
    int MyVersion = Build.VERSION.SDK_INT;
    /**
     * Created in onCreate and not cancelable, so the user cannot dismiss it while a login request
     * is in flight; showpDialog and hidepDialog toggle it.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before any listener is set on them, or the calls
        // below would fail on null fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_);
        findViewByIds();
        // Values above LOLLIPOP_MR1 (API 22) mean API 23 or later, where dangerous permissions
        // must be granted at run time. Only the camera grant is checked; if it is missing, the
        // full list is requested.
        if (MyVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!checkIfAlreadyhavePermission()) {
                requestForSpecificPermission();
            }
        }

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Authenticating...");
        pDialog.setCancelable(false);

        // Fetched here, before any click can happen, because the login response handler writes to
        // it.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // Registration opens on top of this screen without finishing it, so Back from the form
        // returns here.
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Login_Activity.this, UserRegistrationForm_Activity.class);
                startActivity(in);
            }
        });

        // Rebinds a field that findViewByIds does not set; no listener is attached to it in this
        // method.
        tv_helpdesk = findViewById(R.id.tv_helpdesk);
        // The floating button launches the help-desk app if it is installed. Otherwise it offers
        // to open Utils.help_url in a browser or other viewer for ACTION_VIEW.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager pm = getPackageManager();
                try {
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity, which is what routes to the download dialog.
                    Intent intent = pm.getLaunchIntentForPackage("nic.cdg.com.helpdesk_cdg");
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        startActivity(intent);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Login_Activity.this);
                        builder.setTitle("Alert");
                        builder.setMessage("Please Download HelpDesk Application").setCancelable(false)
                                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // The dialog cannot be cancelled by tapping outside; only
                                        // Download or Cancel closes it.
                                        Uri uri = Uri.parse(Utils.help_url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } catch (Exception e) {
                }
            }
        });

        // Unlike registration, this screen finishes after opening the reset screen, so Back there
        // does not return to it.
        tv_forgotpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Login_Activity.this, ForgotPassword_Activity.class);
                startActivity(in);
                finish();
            }
        });

        // Validates in order: username first, then password, then connectivity; only when all
        // three pass is a request sent. Lengths are checked before trimming, so a field of only
        // spaces passes here and is sent as an empty string.
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each failed check shows an alert and moves focus to the offending field, so the
                // user lands on the first empty one.
                if (et_username.getText().length() == 0) {
                    Utils.showAlertDialog(Login_Activity.this, "Alert", "Please Enter Username", false);
                    et_username.requestFocus();
                } else if (et_password.getText().length() == 0) {
                    Utils.showAlertDialog(Login_Activity.this, "Alert", "Please Enter Password", false);
                    et_password.requestFocus();
                } else {
                    if (Utils.isNetworkAvaliable(Login_Activity.this)) {
                        // The keyboard is hidden before the request so the progress dialog and any
                        // reply dialog are not covered.
                        Utils.callHideKeyBoard(Login_Activity.this);
                        CheckLogin_JsonArrayResponse();
                    } else {
                        // With no network the message is shown, then the activity finishes and the
                        // process exits; the user must relaunch the app.
                        Utils.Error_Msg(Login_Activity.this, "Please make sure you are connected to the internet and restart app");
                        finish();
                        System.exit(0);
                    }
                }
            }
        });
    }

    /**
     * Binds every view the listeners in onCreate use except tv_helpdesk, and sets the version
     * label shown on screen.
     */
    private void findViewByIds() {
        tv_register = findViewById(R.id.tv_register);
        tv_selfreportingform = findViewById(R.id.tv_selfreportingform);
        btn_login = findViewById(R.id.btn_login);
        fab = findViewById(R.id.fab);
        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        tv_version = findViewById(R.id.tv_version);
        // The label text is fixed here and separate from the "1.2" versionid sent in the login
        // body; changing one does not change the other.
        tv_version.setText("Version : 1.2");
        tv_forgotpwd = findViewById(R.id.tv_forgotpwd);
        // Debug mode prefills the credentials given in the settings login_user and login_password
        if(Utils.showLogs ==0){
            et_username.setText(System.getProperty("login_user", ""));
            et_password.setText(System.getProperty("login_password", ""));
        }
    }

    /**
     * Builds the login body and posts it, then handles the reply asynchronously on the main
     * thread. The progress dialog is shown first and hidden at the end of either callback.
     */
    private void CheckLogin_JsonArrayResponse() {

        showpDialog();
        // The full endpoint is the base URL plus the login path, both held in Utils.
        final String url = Utils.urlmain + Utils.GetLoginDetails;

        if (Utils.showLogs == 0) {
            Log.e("Login_URL==>", url);
        }

        // The server expects an array holding one object, for example
        // [{"user_name":"ravi","password":"pw1","versionid":"1.2"}], so the object is wrapped in a
        // JSONArray rather than sent alone.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // Both values are trimmed, so "  ravi " is sent as "ravi". put only throws for a null
            // key or a non-finite number, so the catch is not reached with these string values.
            jsonObject.put("user_name", et_username.getText().toString().trim());
            jsonObject.put("password", et_password.getText().toString().trim());
            // Sent as a string; a reply message asking for an update is handled further down.
            jsonObject.put("versionid", "1.2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);

        if (Utils.showLogs == 0) {
            // Only the username is logged, and only when logging is enabled by Utils.showLogs
            // being 0.
            Log.e("REQ_LOGIN---->>", "user_name: " + et_username.getText().toString().trim());
        }

        // JsonArrayRequest posts the array as the JSON body and parses the reply as a JSONArray; a
        // reply that is not an array goes to the error listener instead.
        JsonArrayRequest reqLogin = new JsonArrayRequest(Request.Method.POST, url, jsonArray,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (Utils.showLogs == 0) {
                            Log.e("RespJsonLogin---->>", response.toString());
                        }

                        try {
                            // Each element overwrites every *_ln field, so only the last object in
                            // the array decides the outcome. An empty array leaves the message
                            // empty, which gets the server-busy dialog.
                            message_ln = "";
                            for (int i = 0; i < response.length(); i++) {
                                // Get current json object
                                JSONObject json = (JSONObject) response.get(i);
                                sectorcode_ln = json.getString("sectorcode");
                                distcode_ln = json.getString("distcode");
                                full_name_ln = json.getString("full_name");
                                role_id_ln = json.getString("role_id");
                                user_name_ln = json.getString("user_name");
                                awcid_ln = json.getString("awcid");
                                projectcode_ln = json.getString("projectcode");
                                mobile_ln = json.getString("mobile");
                                id_ln = json.getString("id");
                                statecode_ln = json.getString("state");
                                message_ln = json.getString("message");
                                email_ln = json.getString("email");
                                projectname_ln = json.getString("projectname");
                                distname_ln = json.getString("distname");
                                statename_ln = json.getString("statename");
                                awcname_ln = json.getString("awcname");
                                sectorname_ln = json.getString("sectorname");
                            }

                            // The comparison ignores case, so "Success" also logs in. The three
                            // recognised messages are "success", "failure" and the update notice;
                            // any other text, including empty, falls to the last branch.
                            if (message_ln.equalsIgnoreCase("success")) {
                                // The toast shows the raw message text before routing, for every
                                // role id.
                                Toast.makeText(getApplicationContext(), message_ln, Toast.LENGTH_SHORT).show();
                                // Role ids are compared as strings: "1" district list, "2" project
                                // list, "3" sector list, "4" anganwadi list, "5" services menu.
                                // Any other id on a success reply shows only the toast and stays
                                // on this screen.
                                if (role_id_ln.equalsIgnoreCase("1")) {
                                    // The same sixteen profile fields are written in every role
                                    // branch. AWCID_CODE is written in this one too, though at a
                                    // different point in the sequence.
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString(FULL_NAME, full_name_ln);
                                    editor.putString(ROLEID, role_id_ln);
                                    editor.putString(USERNAME, user_name_ln);
                                    editor.putString(MOBILE, mobile_ln);
                                    editor.putString(ID, id_ln);
                                    editor.putString(EMAIL, email_ln);
                                    editor.putString(SECTOR_CODE, sectorcode_ln);
                                    editor.putString(DIST_CODE, distcode_ln);
                                    editor.putString(AWCID_CODE, awcid_ln);
                                    editor.putString(PROJECT_CODE, projectcode_ln);
                                    editor.putString(STATE_CODE, statecode_ln);
                                    editor.putString(SECTOR_NAME, sectorname_ln);
                                    editor.putString(DIST_NAME, distname_ln);
                                    editor.putString(AWC_NAME, awcname_ln);
                                    editor.putString(PROJECT_NAME, projectname_ln);
                                    editor.putString(STATE_NAME, statename_ln);
                                    // apply commits to memory at once and writes to disk in the
                                    // background, so the next screen can read the values even
                                    // though the disk write may still be pending.
                                    editor.apply();
                                    Intent home = new Intent(getApplicationContext(), ListofDistrictOfficers_Activity.class);
                                    // CLEAR_TOP with NEW_TASK, followed by finish, means Back from
                                    // the home screen does not lead back to the login form.
                                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(home);
                                    finish();
                                } else if (role_id_ln.equalsIgnoreCase("2")) {
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString(FULL_NAME, full_name_ln);
                                    editor.putString(ROLEID, role_id_ln);
                                    editor.putString(USERNAME, user_name_ln);
                                    editor.putString(AWCID_CODE, awcid_ln);
                                    editor.putString(MOBILE, mobile_ln);
                                    editor.putString(ID, id_ln);
                                    editor.putString(EMAIL, email_ln);
                                    editor.putString(SECTOR_CODE, sectorcode_ln);
                                    editor.putString(DIST_CODE, distcode_ln);
                                    editor.putString(AWCID_CODE, awcid_ln);
                                    editor.putString(PROJECT_CODE, projectcode_ln);
                                    editor.putString(STATE_CODE, statecode_ln);
                                    editor.putString(SECTOR_NAME, sectorname_ln);
                                    editor.putString(DIST_NAME, distname_ln);
                                    editor.putString(AWC_NAME, awcname_ln);
                                    editor.putString(PROJECT_NAME, projectname_ln);
                                    editor.putString(STATE_NAME, statename_ln);
                                    editor.apply();
                                    Intent home = new Intent(getApplicationContext(), ListofProjectOfficers_Activity.class);
                                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(home);
                                    finish();
                                } else if (role_id_ln.equalsIgnoreCase("3")) {
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString(FULL_NAME, full_name_ln);
                                    editor.putString(ROLEID, role_id_ln);
                                    editor.putString(USERNAME, user_name_ln);
                                    editor.putString(AWCID_CODE, awcid_ln);
                                    editor.putString(MOBILE, mobile_ln);
                                    editor.putString(ID, id_ln);
                                    editor.putString(EMAIL, email_ln);
                                    editor.putString(SECTOR_CODE, sectorcode_ln);
                                    editor.putString(DIST_CODE, distcode_ln);
                                    editor.putString(AWCID_CODE, awcid_ln);
                                    editor.putString(PROJECT_CODE, projectcode_ln);
                                    editor.putString(STATE_CODE, statecode_ln);
                                    editor.putString(SECTOR_NAME, sectorname_ln);
                                    editor.putString(DIST_NAME, distname_ln);
                                    editor.putString(AWC_NAME, awcname_ln);
                                    editor.putString(PROJECT_NAME, projectname_ln);
                                    editor.putString(STATE_NAME, statename_ln);
                                    editor.apply();
                                    Intent home = new Intent(getApplicationContext(), ListofSectorOfficer_Activity.class);
                                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(home);
                                    finish();
                                } else if (role_id_ln.equalsIgnoreCase("4")) {
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString(FULL_NAME, full_name_ln);
                                    editor.putString(ROLEID, role_id_ln);
                                    editor.putString(USERNAME, user_name_ln);
                                    editor.putString(AWCID_CODE, awcid_ln);
                                    editor.putString(MOBILE, mobile_ln);
                                    editor.putString(ID, id_ln);
                                    editor.putString(EMAIL, email_ln);
                                    editor.putString(SECTOR_CODE, sectorcode_ln);
                                    editor.putString(DIST_CODE, distcode_ln);
                                    editor.putString(AWCID_CODE, awcid_ln);
                                    editor.putString(PROJECT_CODE, projectcode_ln);
                                    editor.putString(STATE_CODE, statecode_ln);
                                    editor.putString(SECTOR_NAME, sectorname_ln);
                                    editor.putString(DIST_NAME, distname_ln);
                                    editor.putString(AWC_NAME, awcname_ln);
                                    editor.putString(PROJECT_NAME, projectname_ln);
                                    editor.putString(STATE_NAME, statename_ln);
                                    editor.apply();
                                    Intent home = new Intent(getApplicationContext(), ListofAnganwadiOfficers_Activity.class);
                                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(home);
                                    finish();
                                } else if (role_id_ln.equalsIgnoreCase("5")) {
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString(FULL_NAME, full_name_ln);
                                    editor.putString(ROLEID, role_id_ln);
                                    editor.putString(USERNAME, user_name_ln);
                                    editor.putString(AWCID_CODE, awcid_ln);
                                    editor.putString(MOBILE, mobile_ln);
                                    editor.putString(ID, id_ln);
                                    editor.putString(EMAIL, email_ln);
                                    editor.putString(SECTOR_CODE, sectorcode_ln);
                                    editor.putString(DIST_CODE, distcode_ln);
                                    editor.putString(AWCID_CODE, awcid_ln);
                                    editor.putString(PROJECT_CODE, projectcode_ln);
                                    editor.putString(STATE_CODE, statecode_ln);
                                    editor.putString(SECTOR_NAME, sectorname_ln);
                                    editor.putString(DIST_NAME, distname_ln);
                                    editor.putString(AWC_NAME, awcname_ln);
                                    editor.putString(PROJECT_NAME, projectname_ln);
                                    editor.putString(STATE_NAME, statename_ln);
                                    editor.apply();
                                    Intent home = new Intent(getApplicationContext(), AnganwadiServicesMenu_Activity.class);
                                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(home);
                                    finish();
                                }
                            } else if (message_ln.equalsIgnoreCase("failure")) {
                                Utils.showAlertDialog(Login_Activity.this, "Alert", "Invalid Username or Password", false);
                            } else if (message_ln.equalsIgnoreCase("Please update application to latest version")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Login_Activity.this);
                                builder.setTitle("Alert");
                                builder.setMessage("Please update application to latest version").setCancelable(false)
                                        .setIcon(R.drawable.ic_cancel)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                // This branch uses the AndroidX dialog, unlike the framework
                                // dialog above. Its title is the server's message, so an empty
                                // array gives a dialog with an empty title.
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Login_Activity.this);
                                builder.setTitle(message_ln);

                                builder.setMessage("Server is updating,please try again...").setCancelable(false)
                                        .setIcon(R.drawable.ic_cancel)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                // OK starts a fresh login screen without finishing
                                                // this one, so the task then holds two instances.
                                                Intent gotologinactivity = new Intent(getApplicationContext(), Login_Activity.class);
                                                startActivity(gotologinactivity);
                                            }
                                        });
                                androidx.appcompat.app.AlertDialog alert = builder.create();
                                alert.show();
                            }

                        } catch (Exception e) {
                            // Reached for malformed replies (a missing key, or a non-object
                            // element); no preferences are written in that case, because every
                            // write happens after the loop.
                            e.printStackTrace();
                            if (Utils.showLogs == 0) {
                                Log.e("RESP_CATCH-->>", e.toString());
                            }
                            // The exception text, such as a missing-key message from the JSON
                            // parser, is passed to Utils.Error_Msg.
                            Utils.Error_Msg(Login_Activity.this, e.getMessage());
                        }

                        // Runs after both the normal path and the catch, so the dialog is hidden
                        // whatever the reply; after a successful login it runs once finish has
                        // been called.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (Utils.showLogs == 0) {
                    VolleyLog.e("Volley_Error:===> " + error.getMessage());
                }

                Utils.showAlertDialog(Login_Activity.this, "Alert", "Server is updating,please try again....", false);
                // The dialog is hidden here too, since the success listener does not run on
                // errors.
                hidepDialog();
            }
        });

        // The request is queued on the app-wide Volley queue, and the method returns at once; both
        // callbacks run later on the main thread.
        AppController.getInstance().addToRequestQueue(reqLogin);
    }

    /**
     * Only the camera grant is tested, so if camera is granted but others are not, no request is
     * made.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks for eleven entries, with CALL_PHONE listed twice, under request code 101. The system
     * shows prompts only for permissions that are declared in the manifest and not yet granted.
     */
    private void requestForSpecificPermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.MODIFY_PHONE_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CALL_PHONE
        }, 101);
    }

    /**
     * Guards against showing a dialog that is already visible, so repeated taps on login do not
     * stack calls to show.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only when visible, so both callbacks can call it without checking first.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Back from the login screen goes to the launcher instead of an earlier screen in the task.
     */
    @Override
    public void onBackPressed() {
        // ACTION_MAIN with CATEGORY_HOME resolves to the device home screen.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
        // Ends the whole process after finishing, so the next launch starts the app from scratch.
        System.exit(0);
    }
}
