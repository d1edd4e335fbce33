package com.selteza.ts.arogyalakshmi.adapters.dist;

import android.app.Activity;

import com.selteza.ts.arogyalakshmi.adapters.state.ListofDistrictOfficersAdapter;
import com.selteza.ts.arogyalakshmi.model.OfficersListModel;

import java.util.ArrayList;

/**
 * Lists sub-district officers.
 * The rows, search and layout are those of ListofDistrictOfficersAdapter.
 */
public class ListofSubDistrictOfficersAdapter extends ListofDistrictOfficersAdapter {

    public ListofSubDistrictOfficersAdapter(Activity activity, ArrayList<OfficersListModel> officersListModelArrayList) {
        super(activity, officersListModelArrayList);
    }
}
