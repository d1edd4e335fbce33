/*
 * Lets the user choose how to identify a beneficiary: by name, Aadhaar number, ration card number,
 * mobile number, ID card number or a QR scan. It then shows only the input section for that
 * choice. The spinner listener toggles one LinearLayout per mode and remembers the chosen label in
 * selected_sp_inputtype. The submit handler reads that label to validate only the matching field
 * before opening BenificaryDetailsToAvailService_Activity. The QR mode hides submit and hands off
 * to ScanId_Activity through the QR image instead.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.utils.Utils;
import com.selteza.ts.arogyalakshmi.utils.Verhoeff;

public class ScanBenificaryId_Activity extends AppCompatActivity {
    Spinner sp_inputtype;
    /**
     * Spinner labels, where position 0 is a placeholder that the listener ignores. Both listeners
     * compare against these exact strings, so renaming an entry means changing every
     * equalsIgnoreCase check that uses it.
     */
    String[] input_type={"Select","Name","Aadhaar Number","Ratio Card Number","Mobile Number",
            "Beneficiary Id Card Number","Scan the QR code on the Id Card"};

    ArrayAdapter<String> adap_sp_inputtype;
    /**
     * Label of the last non-placeholder choice. It stays null until a real choice is made, and
     * submit remains hidden until then, so the submit handler always finds it set.
     */
    String selected_sp_inputtype;

    LinearLayout linear_selectedfield,linear_aadharnumber,linear_rationcardnumber,linear_mobilenumber,
            linear_name,linear_benfidcardnumber,linear_scanqrcode;
    ImageView qr_scan_id;
    EditText et_Name,et_aadharnumber,et_rationcardNo,edt_mobilenumber,et_beneficiaryIdnum;
    AppCompatButton btn_submit;
    /**
     * Trimmed Aadhaar text, read on every submit whichever mode is selected.
     */
    String str_et_aadharnumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_benificary_id_);

        // Binding the views also hides every input section and the submit button, so the screen
        // starts with only the spinner visible.
        findViewByIds();

        // The closed spinner and its open list use the platform's stock simple_spinner_item and
        // simple_spinner_dropdown_item layouts.
        adap_sp_inputtype = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, input_type);
        adap_sp_inputtype.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_inputtype.setAdapter(adap_sp_inputtype);

        sp_inputtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is skipped, so choosing the placeholder after a real choice leaves
                // the previous section, and the previous selected_sp_inputtype, in place.
                if (i != 0) {
                    selected_sp_inputtype = sp_inputtype.getSelectedItem().toString();

                    // Each branch shows the shared container, shows exactly one section and hides
                    // the other five. For example, picking Mobile Number leaves only
                    // linear_mobilenumber visible, with submit shown.
                    if (selected_sp_inputtype.equalsIgnoreCase("Aadhaar Number")) {

                        linear_selectedfield.setVisibility(View.VISIBLE);

                        linear_aadharnumber.setVisibility(View.VISIBLE);
                        linear_rationcardnumber.setVisibility(View.GONE);
                        linear_mobilenumber.setVisibility(View.GONE);
                        linear_name.setVisibility(View.GONE);
                        linear_benfidcardnumber.setVisibility(View.GONE);
                        linear_scanqrcode.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.VISIBLE);


                    } else if (selected_sp_inputtype.equalsIgnoreCase("Ratio Card Number")) {
                        linear_selectedfield.setVisibility(View.VISIBLE);

                        linear_aadharnumber.setVisibility(View.GONE);
                        linear_rationcardnumber.setVisibility(View.VISIBLE);
                        linear_mobilenumber.setVisibility(View.GONE);
                        linear_name.setVisibility(View.GONE);
                        linear_benfidcardnumber.setVisibility(View.GONE);
                        linear_scanqrcode.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.VISIBLE);

                    } else if (selected_sp_inputtype.equalsIgnoreCase("Mobile Number")) {
                        linear_selectedfield.setVisibility(View.VISIBLE);

                        linear_aadharnumber.setVisibility(View.GONE);
                        linear_rationcardnumber.setVisibility(View.GONE);
                        linear_mobilenumber.setVisibility(View.VISIBLE);
                        linear_name.setVisibility(View.GONE);
                        linear_benfidcardnumber.setVisibility(View.GONE);
                        linear_scanqrcode.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.VISIBLE);

                    } else if (selected_sp_inputtype.equalsIgnoreCase("Name")) {
                        linear_selectedfield.setVisibility(View.VISIBLE);

                        linear_aadharnumber.setVisibility(View.GONE);
                        linear_rationcardnumber.setVisibility(View.GONE);
                        linear_mobilenumber.setVisibility(View.GONE);
                        linear_name.setVisibility(View.VISIBLE);
                        linear_benfidcardnumber.setVisibility(View.GONE);
                        linear_scanqrcode.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.VISIBLE);

                    } else if (selected_sp_inputtype.equalsIgnoreCase("Beneficiary Id Card Number")) {
                        linear_selectedfield.setVisibility(View.VISIBLE);

                        linear_aadharnumber.setVisibility(View.GONE);
                        linear_rationcardnumber.setVisibility(View.GONE);
                        linear_mobilenumber.setVisibility(View.GONE);
                        linear_name.setVisibility(View.GONE);
                        linear_benfidcardnumber.setVisibility(View.VISIBLE);
                        linear_scanqrcode.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.VISIBLE);

                    } else if (selected_sp_inputtype.equalsIgnoreCase("Scan the QR code on the Id Card")) {
                        linear_selectedfield.setVisibility(View.VISIBLE);

                        linear_aadharnumber.setVisibility(View.GONE);
                        linear_rationcardnumber.setVisibility(View.GONE);
                        linear_mobilenumber.setVisibility(View.GONE);
                        linear_name.setVisibility(View.GONE);
                        linear_benfidcardnumber.setVisibility(View.GONE);
                        linear_scanqrcode.setVisibility(View.VISIBLE);
                        // QR mode has no typed input to submit, so the button is hidden and the QR
                        // image acts as the action instead.
                        btn_submit.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        qr_scan_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ID scanner and finishes this screen, so this screen is removed from
                // the back stack.
                Intent i=new Intent(getApplicationContext(),ScanId_Activity.class);
                startActivity(i);
                finish();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_et_aadharnumber=et_aadharnumber.getText().toString().trim();
                // The Verhoeff result is computed for every mode but is only consulted in the
                // Aadhaar branch below.
                boolean validateSuccess=Verhoeff.validateVerhoeff(str_et_aadharnumber);

                // The checks run in order, and the first one that fails shows an alert and stops
                // the rest. Each check tests selected_sp_inputtype first, so only the checks for
                // the selected mode can fire.
                if (selected_sp_inputtype.equalsIgnoreCase("Beneficiary Id Card Number") && et_beneficiaryIdnum.getText().length() ==0) {
                    Utils.showAlertDialog(ScanBenificaryId_Activity.this,"Alert", "Please Enter Beneficiary Id Card Number",false);
                    et_beneficiaryIdnum.requestFocus();
                }
                else if (selected_sp_inputtype.equalsIgnoreCase("Name") && et_Name.getText().length() ==0) {
                    Utils.showAlertDialog(ScanBenificaryId_Activity.this,"Alert", "Please Enter Beneficiary Name",false);
                    et_Name.requestFocus();
                }
                else if (selected_sp_inputtype.equalsIgnoreCase("Aadhaar Number") && str_et_aadharnumber.length() == 0) {
                    Utils.showAlertDialog(ScanBenificaryId_Activity.this,"Alert", "Please enter Aadhaar number",false);
                }
                else if (selected_sp_inputtype.equalsIgnoreCase("Aadhaar Number") && str_et_aadharnumber.length() < 12) {
                    Utils.showAlertDialog(ScanBenificaryId_Activity.this,"Alert", "Please enter 12 digit Aadhaar number",false);
                }
                else if (selected_sp_inputtype.equalsIgnoreCase("Aadhaar Number") && validateSuccess == false) {
                    Utils.showAlertDialog(ScanBenificaryId_Activity.this,"Alert", "Please enter valid Aadhaar number",false);
                }
                else if (selected_sp_inputtype.equalsIgnoreCase("Ratio Card Number") && et_rationcardNo.getText().length() ==0) {
                    Utils.showAlertDialog(ScanBenificaryId_Activity.this,"Alert", "Please Enter Ration Card Number",false);
                    et_rationcardNo.requestFocus();
                }
                else if (selected_sp_inputtype.equalsIgnoreCase("Mobile Number") && edt_mobilenumber.getText().length() == 0) {
                    Utils.showAlertDialog(ScanBenificaryId_Activity.this,"Alert", "Please Enter Mobile Number",false);
                    edt_mobilenumber.requestFocus();
                }
                else{
                    // Mobile input that passed the emptiness check must also satisfy
                    // Utils.checkmobileformat before moving on; every other mode goes straight to
                    // the details screen.
                    if (selected_sp_inputtype.equalsIgnoreCase("Mobile Number")) {
                        if(!Utils.checkmobileformat(ScanBenificaryId_Activity.this,edt_mobilenumber.getText().toString())){
                            Utils.showAlertDialog(ScanBenificaryId_Activity.this,"Alert", "Please Enter Valid  Mobile Number",false);
                        }
                        else{
                            final Intent i = new Intent(ScanBenificaryId_Activity.this, BenificaryDetailsToAvailService_Activity.class);
                            ScanBenificaryId_Activity.this.startActivity(i);
                        }
                    }
                    else{
                        // This screen is not finished here, so it stays on the stack beneath the
                        // details screen.
                        final Intent i = new Intent(ScanBenificaryId_Activity.this, BenificaryDetailsToAvailService_Activity.class);
                        ScanBenificaryId_Activity.this.startActivity(i);
                    }
                }
            }
        });
    }

    /**
     * Looks up every widget and sets its initial visibility. onCreate calls this right after
     * setContentView and before attaching the adapter and listeners, because those use the views
     * found here.
     */
    private void findViewByIds() {
        sp_inputtype=findViewById(R.id.sp_inputtype);
        linear_selectedfield=findViewById(R.id.linear_selectedfield);
        linear_selectedfield.setVisibility(View.GONE);
        linear_aadharnumber=findViewById(R.id.linear_aadharnumber);
        linear_aadharnumber.setVisibility(View.GONE);
        linear_rationcardnumber=findViewById(R.id.linear_rationcardnumber);
        linear_rationcardnumber.setVisibility(View.GONE);
        linear_mobilenumber=findViewById(R.id.linear_mobilenumber);
        linear_mobilenumber.setVisibility(View.GONE);
        linear_name=findViewById(R.id.linear_name);
        linear_name.setVisibility(View.GONE);
        linear_benfidcardnumber=findViewById(R.id.linear_benfidcardnumber);
        linear_benfidcardnumber.setVisibility(View.GONE);
        linear_scanqrcode=findViewById(R.id.linear_scanqrcode);
        linear_scanqrcode.setVisibility(View.GONE);
        qr_scan_id=findViewById(R.id.qr_scan_id);
        et_beneficiaryIdnum=findViewById(R.id.et_beneficiaryIdnum);
        btn_submit=findViewById(R.id.btn_submit);
        btn_submit.setVisibility(View.GONE);
        et_aadharnumber=findViewById(R.id.et_aadharnumber);
        et_rationcardNo=findViewById(R.id.et_rationcardNo);
        edt_mobilenumber=findViewById(R.id.edt_mobilenumber);
        et_Name=findViewById(R.id.et_Name);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the services menu. FLAG_ACTIVITY_NEW_TASK is required when starting from
        // the application context, and FLAG_ACTIVITY_CLEAR_TOP drops any activities above an
        // existing menu instance before this one finishes.
        final Intent i = new Intent(this.getApplicationContext(), AnganwadiServicesMenu_Activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
