/*
 * Holds one list entry as five String fields. The constructor sets all five, and each can be
 * changed afterwards through its setter. There is no validation, parsing or equals override, so
 * two entries with the same code are still different objects under equals.
 */
package com.selteza.ts.arogyalakshmi.model;

public class MothersListModel {
    private String code, husborfathname, benfname, mobileno, aadharno;

    /**
     * All five arguments are positional Strings. If husborfathname and benfname are passed in
     * swapped order, the code compiles but each name is returned by the other's getter.
     */
    public MothersListModel(String code, String husborfathname, String benfname, String mobileno, String aadharno) {
        this.code = code;
        this.husborfathname = husborfathname;
        this.benfname = benfname;
        this.mobileno = mobileno;
        this.aadharno = aadharno;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHusborfathname() {
        return husborfathname;
    }

    public void setHusborfathname(String husborfathname) {
        this.husborfathname = husborfathname;
    }

    public String getBenfname() {
        return benfname;
    }

    public void setBenfname(String benfname) {
        this.benfname = benfname;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getAadharno() {
        return aadharno;
    }

    public void setAadharno(String aadharno) {
        this.aadharno = aadharno;
    }
}
