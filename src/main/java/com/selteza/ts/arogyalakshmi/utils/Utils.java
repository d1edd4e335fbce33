/*
 * Static helpers used across the app's screens: getters that each read one value from the private
 * "login_info" preferences, string constants, date reformatting between day-first and year-first
 * patterns, regex checks for e-mail, IFSC, mobile and PAN input, network and device-identifier
 * lookups, SHA-256 and MD5 hex digests, and one-button alert dialogs. The methods do not call one
 * another except GetIMEINO, which delegates to getUniqueIMEIId. They share no state between calls
 * beyond the public static fields, and the methods that need Android services take a Context
 * parameter. Date helpers give back the input unchanged when it fails to parse, and the
 * device-identifier helpers fall back to other identifiers or to "not_found".
 */
package com.selteza.ts.arogyalakshmi.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.selteza.ts.arogyalakshmi.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Each constant's value is exactly its own field name; the fields are public and not final, so
     * any class can reassign them at run time.
     */
    public static String StockEntry_awc = "StockEntry_awc";
    public static String GetProject_Mst = "GetProject_Mst";
    public static String GetSector_Mst = "GetSector_Mst";
    public static String GetAwc_Mst = "GetAwc_Mst";
    public static String GetSocialcatg_Mst = "GetSocialcatg_Mst";
    public static  String GetBenfStatus_Mst="GetBenfStatus_Mst";
    public static  String GetBenfDeathStatus_Mst="GetBenfDeathStatus_Mst";
    public static String ChildReg = "ChildReg";
    public static String MotherReg = "MotherReg";
    public static String GetMotherdtls = "GetMotherdtls";
    public static String GetChilddtls = "GetChilddtls";
    public static String Mother_Benf_Trans = "Mother_Benf_Trans";
    public static String Child_Benf_Trans = "Child_Benf_Trans";
    public static String GetStockBenf_Mst = "GetStockBenf_Mst";
    public static String InsertStock_Benf_Mst = "InsertStock_Benf_Mst";
    public static String GetUserCheck = "GetUserCheck";
    public static String InsertUserCheck = "InsertUserCheck";
    public static String GetStockdtls_Child = "GetStockdtls_Child";
    public static String GetStockdtls_Mother = "GetStockdtls_Mother";
    public static String UpdateStatus_Benf = "UpdateStatus_Benf";
    public static String GetSearchdtls = "GetSearchdtls";
    public static String GetMotherdtlsID = "GetMotherdtlsID";
    public static String GetBenfType_Mst = "GetBenfType_Mst";

    public static String InsertCommd_Mst = "InsertCommd_Mst";

    public static String GetLoginDetails = "GetLoginDetails";
    public static String UserCheck = "UserCheck";
    public static String GetState_Mst = "GetState_Mst";
    public static String GetDist_Mst = "GetDist_Mst";
    public static String GetMandal_Mst = "GetMandal_Mst";
    public static String GetVillage_Mst = "GetVillage_Mst";
    public static String UserReg = "UserReg";
    public static String GetOfficersList= "GetOfficersList";
    public static String FoodqualityInsert = "FoodqualityInsert";
    public static String InfraawcInsert = "InfraawcInsert";
    public static String FeedbackInsert = "FeedbackInsert";
    public static String GrowthMonitoring = "GrowthMonitoring";
    public static String AwcBuildingInsert = "AwcBuildingInsert";
    public static String ReferralInfoInsert = "ReferralInfoInsert";
    public static String FCRInsert = "FCRInsert";
    public static String AddOfficerDetails = "AddOfficerDetails";
    public static String AttenInsert = "AttenInsert";
    public static String GetCommd_Mst = "GetCommd_Mst";
    public static String GetUnits_Mst = "GetUnits_Mst";
    public static String ForgotPassword = "ForgotPassword";
    public static String SupplierReg = "SupplierReg";
    public static String AddressInsert = "AddressInsert";

    private static Context context;


    /*  Method to get district code from shared preference */
    public static String getDistCode(Context context) {
        // Every getter below opens the same private "login_info" preferences file and reads one
        // key. When the key is absent, codes come back as "0" and the personal and place-name
        // fields up to getMandalName come back as "". Callers must therefore test against the
        // matching default to tell "not stored" from a real value.
        SharedPreferences sharedPref = context.getSharedPreferences("login_info",Context.MODE_PRIVATE);
        return sharedPref.getString("dist_code", "0");
    }

    public static String getFullName(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info",Context.MODE_PRIVATE);
        return sharedPref.getString("full_name", "");
    }
    public static String getRoleID(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info",Context.MODE_PRIVATE);
        return sharedPref.getString("role_id", "");
    }

    public static String getUserName(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info",Context.MODE_PRIVATE);
        return sharedPref.getString("user_name", "");
    }

    public static String getMobile(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info",Context.MODE_PRIVATE);
        return sharedPref.getString("mobile", "");
    }

    public static String getID(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info",Context.MODE_PRIVATE);
        return sharedPref.getString("id", "");
    }

    public static String getStateCode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info",Context.MODE_PRIVATE);
        return sharedPref.getString("state_code", "0");
    }

    public static String getVilageCode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("village_code", "0");
    }
    public static String getEmail(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("email", "");
    }
    public static String getMandalCode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        // The key here is "mandalcode", with no underscore, unlike the other code keys; whatever
        // writes it must use that exact spelling.
        return sharedPref.getString("mandalcode", "0");
    }

    public static String getStateName(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("state_name", "");
    }
    public static String getDistrictName(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("dist_name", "");
    }

    public static String getMandalName(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("mandal_name", "");
    }
    public static String getProjectCode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("project_code", "0");
    }
    public static String getProjectName(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        // From here on, missing names also default to "0" rather than "", so a caller that tests
        // for an empty string will see "0" instead.
        return sharedPref.getString("project_name", "0");
    }
    public static String getSectorCode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("sector_code", "0");
    }
    public static String getSectorName(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("sector_name", "0");
    }
    public static String getShopCode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("shop_code", "0");
    }

    public static String getAwcID(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        // The key read is "awcid_code", not "awc_id", so the writer must store the value under
        // that name.
        return sharedPref.getString("awcid_code", "0");
    }
    public static String getAwcname(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("awc_name", "0");
    }
    public static String getMotherCode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("mother_code", "0");
    }
    public static String getMotherName(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("mother_name", "0");
    }

    public static String getChildCode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("child_code", "0");
    }

    public static String getChildName(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("child_name", "0");
    }

    public static String getDisplayMessage(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("display_message", "0");
    }
    public static String getCommodityName(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("commodity_name", "0");
    }
    public static String getMotherSelectedCode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("mother_selected_code", "0");
    }
    public static String getChildSelectedCode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("child_selected_code", "0");
    }

    public static String getDeliveryAt(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("delivery_at", "0");
    }

    public static String getDeliveryAtBenfImage(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPref.getString("delivery_at_benf_image", "0");
    }



    // show logs
    public static int showLogs = 1;
    // The three service addresses can be pointed elsewhere with the system properties of the same name.
    public static String urlmain = System.getProperty("urlmain", "https://203.0.113.10/wcd/rest/services/");

    //SMS integration URL
    public static String urlmain_sms = System.getProperty("urlmain_sms", "https://203.0.113.11/SMSServices/rest/services/SMSGovt");

    //SMTP integration URL
    public static String urlmain_smtp = System.getProperty("urlmain_smtp", "https://203.0.113.12/SMTPServices/rest/services/SMTPGovt");


    //helpdesk url
    public static String help_url = "https://play.google.com/store/apps/details?id=nic.com.in.helpdesk";


    // '#' in the mask takes the next input char, 'x' is shown as is and skips one input char
    public static String maskNumber(String strCC, String strMask) {
        // Characters other than 'x' and '#' are copied as they are without consuming input, so
        // strCC must be at least as long as the count of 'x' and '#' before the last '#', or
        // charAt throws. Example: maskNumber("1234567890", "xxxxxx####") skips six input chars,
        // then copies indexes 6 to 9, giving "xxxxxx7890".
        String strDisplay = "";
        int start = 0;
        for (int i = 0; i < strMask.length(); i++) {
            char c = strMask.charAt(i);
            if (c == 'x') {
                strDisplay += c;
                start++;
            } else if (c == '#') {
                strDisplay += strCC.charAt(start);
                start++;
            } else
                strDisplay += c;

        }
        return strDisplay;
    }

    /**
     * Hashes the text's bytes in the platform default charset with SHA-256 and returns 64
     * lowercase hex characters. Adding 0x100 before converting and dropping the first digit keeps
     * the leading zero of each byte: 0x0A gives 266, "10a", then "0a".
     */
    public static String encode(final CharSequence input) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final byte[] digest = md.digest(String.valueOf(input).getBytes());
        final StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < digest.length; i++)
            hexString.append(Integer.toString((0xFF & digest[i]) + 0x100, 16).substring(1));

        return hexString.toString();
    }

    /**
     * Looks only at the active network. A failover network counts as unavailable even if it is
     * connected, and otherwise it must be both available and connected. With no
     * ConnectivityManager or no active network the result is false.
     */
    public static boolean isNetworkAvaliable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            if (connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isFailover()) {
                return false;
            }
            if (connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isAvailable()
                    && connectivityManager.getActiveNetworkInfo().isConnected()) {
                return true;
            }
        }
        return false;
    }

    //error message
    public static void Error_Msg(Context context, String msg) {
        // Builds a dialog that cannot be dismissed by back or an outside tap, so only its Ok
        // button closes it. The context must be able to host a window, such as an Activity.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("Warning");
        alert.setIcon(R.drawable.ic_cancel);

        // Setting Dialog Message
        alert.setMessage(msg).setCancelable(false).setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        AlertDialog diag = alert.create();
        diag.show();
    }




        /**
         * Example: "5-3-2021" parses to 5 March 2021 and becomes "2021-03-05"; single- or
         * double-digit day and month both parse. The parser is lenient by default, so "31-2-2021"
         * rolls over to "2021-03-03".
         */
        public static String dateFormat(String str_date) {

            DateFormat inputFormat = new SimpleDateFormat("dd-M-yyyy", Locale.ENGLISH);

            DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

            Date date = null;
            try {
                date = inputFormat.parse(str_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A date that does not parse is given back as it came
            String outputDateStr = date == null ? str_date : outputFormat.format(date);
            Log.d("msg", "from date outputDateStr " + outputDateStr);

            return outputDateStr;

        }

    /**
     * Same parsing as dateFormat, but with a zero-padded day-first output: "5-3-2021" becomes
     * "05-03-2021".
     */
    public static String dateFormat_disp(String str_date) {

        DateFormat inputFormat = new SimpleDateFormat("dd-M-yyyy", Locale.ENGLISH);

        DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH);

        Date date = null;
        try {
            date = inputFormat.parse(str_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A date that does not parse is given back as it came
        String outputDateStr = date == null ? str_date : outputFormat.format(date);
        Log.d("msg", "from date outputDateStr " + outputDateStr);

        return outputDateStr;

    }


    /**
     * Returns today's date as dd-MM-yyyy, formatted in the device's default locale, and prints the
     * raw time to standard output.
     */
    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        Date c = calendar.getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String formattedDate = df.format(c);
        return formattedDate;
    }

    /**
     * Expects a timestamp with milliseconds; "2021-03-05 14:07:09.123" becomes "05-03-2021 14:07".
     * "2021-03-05 14:07:09" has no ".SSS" part, so it fails to parse and is returned unchanged.
     */
    public static String dateFormat_new(String str_date) {

        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);

        DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm",Locale.ENGLISH);

        Date date = null;
        try {
            date = inputFormat.parse(str_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A date that does not parse is given back as it came
        String outputDateStr = date == null ? str_date : outputFormat.format(date);
        Log.d("msg", "from date outputDateStr " + outputDateStr);

        return outputDateStr;

    }
    /**
     * Returns true when firstDate falls on the same day as secondDate or later, both given as
     * dd-MM-yyyy. Example: "10-03-2021" against "05-03-2021" is 5 days, so true. Text that does
     * not parse gives false rather than an exception.
     */
    public static boolean isDateAfter(String firstDate, String secondDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date startDate = null;
        Date endDate = null;
        Integer Total_days = null;
        try {
            startDate = sdf.parse(firstDate);
            endDate = sdf.parse(secondDate);
            long difference = startDate.getTime() - endDate.getTime();
            // The millisecond gap is divided by 86,400,000 and truncated toward zero, so only the
            // sign of the whole-day count is used.
            long differenceDates = difference / (24 * 60 * 60 * 1000);

            Total_days  =    Integer.valueOf((int) differenceDates);
            Log.e("gvegve",Total_days+"");
            return   Total_days >= 0 ? true : false;


        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

    }
    /**
     * Turns a day-month-year date into a short month name followed by the year, with no separator:
     * "5-3-2021" becomes "Mar2021".
     */
    public static String dateMonthFormat(String str_date) {

        DateFormat inputFormat = new SimpleDateFormat("dd-M-yyyy", Locale.ENGLISH);

        DateFormat outputFormat = new SimpleDateFormat("MMMyyyy",Locale.ENGLISH);

        Date date = null;
        try {
            date = inputFormat.parse(str_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A date that does not parse is given back as it came
        String outputDateStr = date == null ? str_date : outputFormat.format(date);
        Log.d("msg", "dateMonthFormat outputDateStr " + outputDateStr);

        return outputDateStr;

    }


    /**
     * Treats the two lists as parallel columns, ids in the first and names in the second. It
     * returns the name at the index of the first id equal to Id, ignoring case, and returns ""
     * when no id matches.
     */
    public static String getposition(ArrayList<String> origionallist,ArrayList<String>origionallist_n,String Id)
    {
        String name = "";
        // If the list sizes differ, the lookup is skipped entirely and "" is returned, so
        // mismatched lists never index past the shorter one.
        if (origionallist.size() == origionallist_n.size())
        {
            for (int i=0; i < origionallist.size(); i++) {
                if (Id.equalsIgnoreCase(origionallist.get(i))) {
                    name = origionallist_n.get(i);
                    return name;
                }

            }}
        return name;

    }
    public static boolean modulecheck(ArrayList List,String Module_code) {
       // The log fires only when showLogs is 0; its default of 1 keeps it silent. The lookup uses
       // the list's contains, which compares with equals and is case-sensitive.
       if(showLogs ==0)
           Log.e(">>>>>>>>wwwwwwwwwww","list size+"+List.size()+"list items "+ List.toString()+"   contains"+ Module_code);
        if (List.contains(Module_code)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps 1 to "yes" (lowercase) and 2 to "No"; any other value, including 0, maps to "".
     */
    public static String Binaryparser(int binarystatus)
    {
        String title="";

        if(binarystatus==1)
        {
            title="yes";
        }
        else if(binarystatus==2)
        {
            title="No";
        }
        else
        {
            title="";
        }
        return title;

    }

    /**
     * The string form of Binaryparser: only exactly "1" or "2" match, so null, " 1" or "01" all
     * give "".
     */
    public static String Binaryparser_String(String binarystatus)
    {
        String title="";

        if("1".equals(binarystatus))
        {
            title="yes";
        }
        else if("2".equals(binarystatus))
        {
            title="No";
        }
        else
        {
            title="";
        }
        return title;

    }



    //get imei no
    public static String GetIMEINO(Context context) {
        // Read with the permission check and the fallbacks of getUniqueIMEIId
        return getUniqueIMEIId(context);
    }

    /**
     * Without READ_PHONE_STATE it returns "not_found" straight away. On Android O and later it
     * uses getImei, and before that getDeviceId. Any exception, such as a SecurityException thrown
     * by the telephony call, also gives "not_found".
     */
    public static String getUniqueIMEIId(Context context) {
        try {
            TelephonyManager telephonyManager =  (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                String imei;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = telephonyManager.getImei();
                } else {
                    imei = telephonyManager.getDeviceId();
                }
                if (imei != null && !imei.isEmpty()) {
                    return imei;
                } else {
                    // A null or empty IMEI falls back to the build serial, so the result may be a
                    // serial number rather than an IMEI.
                    return android.os.Build.SERIAL;
                }
            }
            return "not_found";
        } catch (Exception e) {
            e.printStackTrace();
            return "not_found";
        }
    }

    /**
     * On Android Q and later it always returns ANDROID_ID. Before that it prefers the telephony
     * device id and falls back to ANDROID_ID. There is no permission check or catch here, so
     * exceptions from TelephonyManager reach the caller.
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephony.getDeviceId() != null) {
                deviceId = mTelephony.getDeviceId();
            } else {
                deviceId = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        }

        return deviceId;
    }



    //hide keyboard
    public static void callHideKeyBoard(Context context) {
        // Find the currently focused view, so we can grab the correct window token from it.
        View view = ((Activity) context).getCurrentFocus();
        // The Activity cast above throws ClassCastException for a context that is not an Activity.
        // When nothing has focus there is no window token, and the method does nothing.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    //check email validation
    public static boolean checkemailformat(Context context, String email) {

        Pattern pattern = Pattern.compile(".+@.+\\.[a-z]+");
        Matcher mMatcher = pattern.matcher(email);
        if (mMatcher.matches()) {
            return true;
        }
        return mMatcher.matches();


    }

    public static boolean  checkemailformatNew(Context context, String email) {

        Pattern pattern = Pattern.compile("^(?=[^@]{4,}@)([\\w\\.-]*[a-zA-Z0-9_]@(?=.{4,}\\.[^.]*$)[\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z])$");
        Matcher mMatcher = pattern.matcher(email);
        if (mMatcher.matches()) {
            return true;
        }
        return mMatcher.matches();


    }



    public static boolean checkifscformat(Context context, String ifscno) {
        // Accepts exactly 11 characters: four letters, the digit 0, then six letters or digits, in
        // either case; "ABCD0123456" passes.
        Pattern pattern = Pattern.compile("^[A-Za-z]{4}0[A-Za-z0-9]{6}$");
        Matcher mMatcher = pattern.matcher(ifscno);
        if (mMatcher.matches()) {
            return true;
        }
        return mMatcher.matches();
    }


    //check mobile format
    public static boolean checkmobileformat(Context context, String mobileno) {
        // Accepts ten digits starting with 6, 7, 8 or 9. They may be preceded by "+91" with an
        // optional hyphen or space, an optional single 0 and an optional "91". "9876543210", "+91
        // 9876543210" and "09876543210" pass; "5876543210" fails.
        Pattern pattern = Pattern.compile("^(\\+91[\\-\\s]?)?[0]?(91)?[6789]\\d{9}$");
        Matcher mMatcher = pattern.matcher(mobileno);
        if (mMatcher.matches()) {
            return true;
        }
        return mMatcher.matches();
    }

    //check Internet connection
    public static boolean isConnectingToInternet(Context context) {
        // Unlike isNetworkAvaliable, this scans every network the manager reports and returns true
        // as soon as any one is in the CONNECTED state.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //check pan format
    public static boolean checkPanFormat(Context context, String pan) {

        // The pattern must match the whole input, ten characters in all: five from the class of
        // letters and space, four digits, then one more from that class. "ABCDE1234F" passes.
        Pattern pattern = Pattern.compile("[A-Z a-z]{5}[0-9]{4}[A-Z a-z]{1}");
        Matcher mMatcher = pattern.matcher(pan);
        if (mMatcher.matches()) {
            return true;
        }
        return mMatcher.matches();

    }

    //Check edittext Zero or not
    public static boolean getEdittextLengthZeroOrNot(EditText edittext) {
        // Returns true when the field has text after trimming, so a field holding only whitespace
        // counts as empty and gives false.
        boolean editcheckbool = false;
        if (edittext.getText().toString().trim().length() > 0) {
            editcheckbool = true;
        }
        return editcheckbool;
    }

    //OK Alert Dialog
    public static void showAlertDialog(Context context,String header, String msg, Boolean status) {
        // The status argument is not read. The dialog has the given title, no icon, and cannot be
        // cancelled, so only Ok closes it.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(header);

        // Setting Dialog Message
        alert.setMessage(msg).setCancelable(false).setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        AlertDialog diag = alert.create();
        diag.show();
    }

    //OK Alert Dialog
    public static void showAlertDialogFailure(Context context,String header, String msg, Boolean status) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(header);
        // Same dialog as showAlertDialog with a cancel icon added.
        alert.setIcon(R.drawable.ic_cancel);

        // Setting Dialog Message
        alert.setMessage(msg).setCancelable(false).setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        AlertDialog diag = alert.create();
        diag.show();
    }

    //OK Alert Dialog
    public static void showAlertDialogSuccess(Context context,String header, String msg, Boolean status) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(header);
        // Same dialog as showAlertDialog with a check icon added.
        alert.setIcon(R.drawable.ic_check);

        // Setting Dialog Message
        alert.setMessage(msg).setCancelable(false).setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        AlertDialog diag = alert.create();
        diag.show();
    }



    //MD5 hex digest
   public static String md5(final String s) throws NoSuchAlgorithmException {
        // Returns the MD5 digest of the string's default-charset bytes as 32 lowercase hex
        // characters. NoSuchAlgorithmException from getInstance is passed to the caller.
        final String MD5 = "MD5";
        // Create MD5 Hash
        MessageDigest digest = java.security.MessageDigest
                .getInstance(MD5);
        digest.update(s.getBytes());
        byte messageDigest[] = digest.digest();

        // Create Hex String
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < messageDigest.length; i++) {
            // toHexString drops leading zeros, so the loop pads each byte to two digits: 0x05
            // gives "5", then "05".
            String h = Integer.toHexString(0xFF & messageDigest[i]);
            while (h.length() < 2)
                h = "0" + h;
            hexString.append(h);
        }
        return hexString.toString();
    }




}
