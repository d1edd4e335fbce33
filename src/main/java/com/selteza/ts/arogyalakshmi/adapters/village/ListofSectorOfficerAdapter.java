package com.selteza.ts.arogyalakshmi.adapters.village;

import android.app.Activity;

import com.selteza.ts.arogyalakshmi.adapters.state.ListofDistrictOfficersAdapter;
import com.selteza.ts.arogyalakshmi.model.OfficersListModel;

import java.util.ArrayList;

/**
 * Lists sector officers, and the anganwadi workers of a sector.
 * The rows, search and layout are those of ListofDistrictOfficersAdapter.
 */
public class ListofSectorOfficerAdapter extends ListofDistrictOfficersAdapter {

    public ListofSectorOfficerAdapter(Activity activity, ArrayList<OfficersListModel> officersListModelArrayList) {
        super(activity, officersListModelArrayList);
    }
}
