package com.selteza.ts.arogyalakshmi.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.AnganwadiServicesMenu_Activity;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.Utils;
import com.selteza.ts.arogyalakshmi.utils.Verhoeff;

import java.util.Calendar;

public class SupplierRegistration_Activity extends AppCompatActivity {
    private static final String TAG = SupplierRegistration_Activity.class.getSimpleName();
    EditText et_suppliername, et_registrationNumber, et_respaadhaarnumber, et_street, et_pincode, et_ordernumber, et_sofrmdate,
            et_sotodate;
    AppCompatButton btn_submit;
    Spinner sp_state,sp_district,sp_tehsil,sp_village;
    ArrayAdapter<String> adap_sp_state,adap_sp_district,adap_sp_tehsil, adap_sp_village;

    String ip,str_et_respaadhaarnumber,selected_sp_state_code,selected_sp_state_name,
            selected_sp_district_code,selected_sp_district_name,
            selected_sp_tehsil_code,selected_sp_tehsil_name,
            selected_sp_village_code,selected_sp_village_name;
    LocationTrack locationTrack;
    double longitude,latitude;
    // Progress dialog
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_registration_);
        findViewByIds();

        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        locationTrack=new LocationTrack(SupplierRegistration_Activity.this);
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        et_sofrmdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // calender class's instance and get current date , month and year from calender
                final Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog dialog = new DatePickerDialog(SupplierRegistration_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        et_sofrmdate.setText(Utils.dateFormat_disp(i2 + "-" + (i1 + 1) + "-" + i));
                    }
                }, year, month, day);
                dialog.show();
            }
        });
        et_sotodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // calender class's instance and get current date , month and year from calender
                final Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog dialog = new DatePickerDialog(SupplierRegistration_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        et_sotodate.setText(Utils.dateFormat_disp(i2 + "-" + (i1 + 1) + "-" + i));
                    }
                }, year, month, day);
                dialog.show();
            }
        });

        // Spinner element
        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    selected_sp_state_code = "0";
                } else {
                    selected_sp_state_name = sp_state.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Spinner element
        sp_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    selected_sp_district_code = "0";
                } else {
                    selected_sp_district_name = sp_district.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Spinner element
        sp_tehsil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    selected_sp_tehsil_code = "0";
                } else {
                    selected_sp_tehsil_name = sp_tehsil.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Spinner element
        sp_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    selected_sp_village_code = "0";
                } else {
                    selected_sp_village_name = sp_village.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isAadhaarValid = Verhoeff.validateVerhoeff(et_respaadhaarnumber.getText().toString().trim());
                str_et_respaadhaarnumber = et_respaadhaarnumber.getText().toString();

                if(et_suppliername.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter Supplier Name", false);
                    et_suppliername.requestFocus();
                } else if(et_registrationNumber.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter Registration Number", false);
                    et_registrationNumber.requestFocus();
                } else if(et_respaadhaarnumber.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter Representative Aadhaar number", false);
                } else if (et_respaadhaarnumber.getText().length() < 12) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter 12 digit Aadhaar number", false  );
                } else if (!isAadhaarValid) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter valid Aadhaar number", false);
                } else if(selected_sp_state_code.equalsIgnoreCase("0")) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Select State", false);
                } else if(selected_sp_district_code.equalsIgnoreCase("0")) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Select District", false);
                } else if(selected_sp_tehsil_code.equalsIgnoreCase("0")) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Select Tehsil", false);
                } else if(selected_sp_village_code.equalsIgnoreCase("0")) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Select Village", false);
                } else if(et_street.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter Street Name", false);
                } else if(et_pincode.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter Pincode", false);
                } else if(et_ordernumber.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Enter Order Number", false);
                } else if(et_sofrmdate.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Select Supply Order Validity - From Date", false);
                } else if(et_sotodate.getText().length() == 0) {
                    Utils.showAlertDialog(SupplierRegistration_Activity.this, "Alert", "Please Select Supply Order Validity - To Date", false);
                }
            }
        });

    }

    private void findViewByIds() {
        et_suppliername= (EditText)findViewById(R.id.et_suppliername);
        et_registrationNumber= (EditText)findViewById(R.id.et_registrationNumber);
        et_respaadhaarnumber= (EditText)findViewById(R.id.et_respaadhaarnumber);
        et_street= (EditText)findViewById(R.id.et_street);
        et_pincode= (EditText)findViewById(R.id.et_pincode);
        et_ordernumber= (EditText)findViewById(R.id.et_ordernumber);
        et_sofrmdate= (EditText)findViewById(R.id.et_sofrmdate);
        et_sotodate= (EditText)findViewById(R.id.et_sotodate);
        sp_state= (Spinner)findViewById(R.id.sp_state);
        sp_district= (Spinner)findViewById(R.id.sp_district);
        sp_tehsil= (Spinner)findViewById(R.id.sp_tehsil);
        sp_village= (Spinner)findViewById(R.id.sp_village);

        btn_submit= (AppCompatButton)findViewById(R.id.btn_submit);
    }

    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    public void onBackPressed() {
        {
            Intent a = new Intent(SupplierRegistration_Activity.this, AnganwadiServicesMenu_Activity.class);
            a.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(a);
            finish();
        }
    }
}
