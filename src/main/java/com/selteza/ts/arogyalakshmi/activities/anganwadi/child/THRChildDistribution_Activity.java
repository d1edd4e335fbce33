/*
 * Lets the user pick a distribution type from a radio group. Choosing THR shows the linear_thr
 * section and the submit button, and choosing spot feeding hides them again. The chosen label is
 * kept in selected_rg_typeofdistribution. Back navigation returns to
 * BenificaryDetailsToAvailService_Activity and finishes this screen.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.BenificaryDetailsToAvailService_Activity;

public class THRChildDistribution_Activity extends AppCompatActivity {

    TextView tv_nameofbeneficiary;
    RadioGroup rg_typeofdistribution;
    RadioButton rb_typeofdistributionspotfeeding, rb_typeofdistributionthr;
    LinearLayout linear_thr;
    AppCompatButton btn_submit;
    /**
     * Empty until a button is checked, then "Spot Feeding" or "THR", matching the last choice.
     */
    String selected_rg_typeofdistribution = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thrchild_distribution_);
        findViewByIds();

        rg_typeofdistribution.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When the selection is cleared, checkedId is -1, so neither branch runs and the
                // earlier label and visibility remain.
                if (checkedId == R.id.rb_typeofdistributionspotfeeding) {
                    selected_rg_typeofdistribution = "Spot Feeding";
                    linear_thr.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);

                } else if (checkedId == R.id.rb_typeofdistributionthr) {
                    selected_rg_typeofdistribution = "THR";
                    linear_thr.setVisibility(View.VISIBLE);
                    btn_submit.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void findViewByIds() {
        tv_nameofbeneficiary = (TextView) findViewById(R.id.tv_nameofbeneficiary);
        rg_typeofdistribution = (RadioGroup) findViewById(R.id.rg_typeofdistribution);
        rb_typeofdistributionspotfeeding = (RadioButton) findViewById(R.id.rb_typeofdistributionspotfeeding);
        rb_typeofdistributionthr = (RadioButton) findViewById(R.id.rb_typeofdistributionthr);

        linear_thr = (LinearLayout) findViewById(R.id.linear_thr);
        // Both start hidden, so nothing beyond the radio group shows until THR is chosen.
        linear_thr.setVisibility(View.GONE);
        btn_submit = (AppCompatButton) findViewById(R.id.btn_submit);
        btn_submit.setVisibility(View.GONE);


    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(getApplicationContext(), BenificaryDetailsToAvailService_Activity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        // finish() closes this screen even when the target activity was not already in the task
        // for CLEAR_TOP to clear down to.
        finish();
    }
}
