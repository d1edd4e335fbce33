package com.selteza.ts.arogyalakshmi.activities.village;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.state.AddNewDistrictOfficer_Activity;
import com.selteza.ts.arogyalakshmi.utils.Utils;

/**
 * Form that adds a gram panchayat officer: the district officer's form, listing the sectors of the
 * stored project code and returning to the gram panchayat officer list.
 */
public class AddNewGramPanchayatOfficer_Activity extends AddNewDistrictOfficer_Activity {

    {
        layout = R.layout.activity_add_new_gram_panchayat_officer_;
        spinnerId = R.id.sp_sector;
        unitMaster = Utils.GetSector_Mst;
        parentKey = "projectcode";
        unitKey = "sectorcode";
        unitNameKey = "sectorname";
        unit = "Sector";
        officer = "Gram Panchayat Officer";
        listScreen = ListofGramPanchayatOfficer_Activity.class;
    }

    @Override
    protected String parentCode() {
        return Utils.getProjectCode(this);
    }
}
