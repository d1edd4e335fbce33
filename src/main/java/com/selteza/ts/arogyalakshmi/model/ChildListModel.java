package com.selteza.ts.arogyalakshmi.model;

/**
 * A registered child as the children's lists show it. Callers must keep the order code,
 * benfname, placeofbirth, dateofbirth.
 */
public class ChildListModel {
    private String code, benfname, placeofbirth, dateofbirth;

    public ChildListModel(String code, String benfname, String placeofbirth, String dateofbirth) {
        this.code = code;
        this.benfname = benfname;
        this.placeofbirth = placeofbirth;
        this.dateofbirth = dateofbirth;
    }

    public String getCode() {
        return code;
    }

    public String getBenfname() {
        return benfname;
    }

    public String getPlaceofbirth() {
        return placeofbirth;
    }

    public String getDateofbirth() {
        return dateofbirth;
    }
}
