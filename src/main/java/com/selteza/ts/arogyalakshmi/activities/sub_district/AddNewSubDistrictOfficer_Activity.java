package com.selteza.ts.arogyalakshmi.activities.sub_district;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.state.AddNewDistrictOfficer_Activity;
import com.selteza.ts.arogyalakshmi.utils.Utils;

/**
 * Form that adds a sub-district officer: the district officer's form, listing the sub districts
 * (projects) of the stored district code and returning to the sub-district officer list. As on
 * the project officer's form, a duplicate e-mail or mobile number opens the form again.
 */
public class AddNewSubDistrictOfficer_Activity extends AddNewDistrictOfficer_Activity {

    {
        layout = R.layout.activity_add_new_sub_district_officer_;
        spinnerId = R.id.sp_projectName;
        unitMaster = Utils.GetProject_Mst;
        parentKey = "distcode";
        unitKey = "projectcode";
        unitNameKey = "projectname";
        unit = "Sub District";
        officer = "Sub-District Officer";
        listScreen = ListofSubDistrictOfficers_Activity.class;
        duplicateReopensForm = true;
    }

    @Override
    protected String parentCode() {
        return Utils.getDistCode(this);
    }
}
