package com.selteza.ts.arogyalakshmi.adapters.subdist;

import android.app.Activity;

import com.selteza.ts.arogyalakshmi.adapters.state.ListofDistrictOfficersAdapter;
import com.selteza.ts.arogyalakshmi.model.OfficersListModel;

import java.util.ArrayList;

/**
 * Lists gram panchayat officers.
 * The rows, search and layout are those of ListofDistrictOfficersAdapter.
 */
public class ListofGramPanchayatOfficerAdapter extends ListofDistrictOfficersAdapter {

    public ListofGramPanchayatOfficerAdapter(Activity activity, ArrayList<OfficersListModel> officersListModelArrayList) {
        super(activity, officersListModelArrayList);
    }
}
