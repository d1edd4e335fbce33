package com.selteza.ts.arogyalakshmi.activities.sector;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.project.ListofSectorOfficer_Activity;

/**
 * Home of the sector officer (role 4): the sector officers' list screen, whose GetUserCheck request
 * answers with the officers one role below the signed-in one, here the sector's anganwadi workers.
 * Same rows, search and Back; no add screen exists for this level, so the add button is hidden.
 */
public class ListofAnganwadiOfficers_Activity extends ListofSectorOfficer_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("Anganwadi Workers");
        findViewById(R.id.btn_add).setVisibility(View.GONE);
    }
}
