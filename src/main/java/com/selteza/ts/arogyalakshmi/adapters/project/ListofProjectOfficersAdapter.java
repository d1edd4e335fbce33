package com.selteza.ts.arogyalakshmi.adapters.project;

import android.app.Activity;

import com.selteza.ts.arogyalakshmi.adapters.state.ListofDistrictOfficersAdapter;
import com.selteza.ts.arogyalakshmi.model.OfficersListModel;

import java.util.ArrayList;

/**
 * Lists project officers.
 * The rows, search and layout are those of ListofDistrictOfficersAdapter.
 */
public class ListofProjectOfficersAdapter extends ListofDistrictOfficersAdapter {

    public ListofProjectOfficersAdapter(Activity activity, ArrayList<OfficersListModel> officersListModelArrayList) {
        super(activity, officersListModelArrayList);
    }
}
