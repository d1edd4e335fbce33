/*
 * Shows the food consolidation report layout and nothing else: it holds no state and sets up no
 * listeners.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.ts.arogyalakshmi.R;

public class FoodConsolidationReport_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_consolidation_report_);
    }
}
