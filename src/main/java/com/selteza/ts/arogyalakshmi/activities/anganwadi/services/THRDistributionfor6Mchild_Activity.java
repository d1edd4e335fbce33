/*
 * Shows the activity_t_h_r_distributionfor6_mchild layout and does nothing more; onCreate only
 * calls super.onCreate and sets that content view.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi.services;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.ts.arogyalakshmi.R;

public class THRDistributionfor6Mchild_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_h_r_distributionfor6_mchild);
    }
}
