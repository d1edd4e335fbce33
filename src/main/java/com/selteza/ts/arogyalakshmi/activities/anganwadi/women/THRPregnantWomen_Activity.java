/*
 * Form screen where the user picks how a pregnant woman's ration is distributed. The THR section
 * and the submit button start hidden. Choosing THR reveals both, choosing spot feeding hides them
 * again, and the choice is kept as a string.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi.women;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.selteza.ts.arogyalakshmi.R;

public class THRPregnantWomen_Activity extends AppCompatActivity {
    TextView tv_nameofbeneficiary;
    RadioGroup rg_typeofdistribution;
    RadioButton rb_typeofdistributionspotfeeding, rb_typeofdistributionthr;

    LinearLayout linear_thr;

    /**
     * Empty until a radio button is picked, then "Spot Feeding" or "THR".
     */
    String selected_rg_typeofdistribution = "";

    AppCompatButton btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thrpregnant_women);
        findViewByIds();
        rg_typeofdistribution.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches neither button leaves the string and both views unchanged.
                switch (checkedId) {
                    case R.id.rb_typeofdistributionspotfeeding:
                        // Spot feeding needs no extra input, so the THR fields and the submit
                        // button are hidden.
                        selected_rg_typeofdistribution = "Spot Feeding";
                        linear_thr.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        break;
                    case R.id.rb_typeofdistributionthr:
                        selected_rg_typeofdistribution = "THR";
                        linear_thr.setVisibility(View.VISIBLE);
                        btn_submit.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Binds the views and hides the THR section and the submit button, so nothing can be submitted
     * before THR is chosen.
     */
    private void findViewByIds() {
        tv_nameofbeneficiary = (TextView) findViewById(R.id.tv_nameofbeneficiary);
        rg_typeofdistribution = (RadioGroup) findViewById(R.id.rg_typeofdistribution);
        rb_typeofdistributionspotfeeding = (RadioButton) findViewById(R.id.rb_typeofdistributionspotfeeding);
        rb_typeofdistributionthr = (RadioButton) findViewById(R.id.rb_typeofdistributionthr);
        linear_thr = (LinearLayout) findViewById(R.id.linear_thr);
        linear_thr.setVisibility(View.GONE);
        btn_submit = (AppCompatButton) findViewById(R.id.btn_submit);
        btn_submit.setVisibility(View.GONE);
    }
}
