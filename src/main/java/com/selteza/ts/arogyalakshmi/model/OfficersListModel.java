/*
 * Holds one record of twelve String fields, and the constructor sets every one of them. There is a
 * plain getter and setter for each field. Several values come as code and name pairs
 * (distcode/distname, projectcode/projectname, sectorcode/sectorname, awcid/awcname), but each is
 * stored on its own. Nothing keeps a pair consistent when only one side is changed through its
 * setter.
 */
package com.selteza.ts.arogyalakshmi.model;

public class OfficersListModel {
    /**
     * No field has a default. Each one holds whatever the constructor received, including null.
     */
    private String distcode, projectname, distname, awcid, projectcode, emailid, mobileno, statename, awcname, sectorcode, name, sectorname;

    /**
     * The parameters are interleaved rather than grouped by pair: distcode, projectname, distname,
     * awcid, projectcode, and so on. Because all are Strings, swapping the second and third
     * arguments compiles and silently stores the project name as distname.
     */
    public OfficersListModel(String distcode, String projectname, String distname, String awcid, String projectcode, String emailid, String mobileno, String statename, String awcname, String sectorcode, String name, String sectorname) {
        this.distcode = distcode;
        this.projectname = projectname;
        this.distname = distname;
        this.awcid = awcid;
        this.projectcode = projectcode;
        this.emailid = emailid;
        this.mobileno = mobileno;
        this.statename = statename;
        this.awcname = awcname;
        this.sectorcode = sectorcode;
        this.name = name;
        this.sectorname = sectorname;
    }

    public String getDistcode() {
        return distcode;
    }

    public void setDistcode(String distcode) {
        this.distcode = distcode;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getDistname() {
        return distname;
    }

    public void setDistname(String distname) {
        this.distname = distname;
    }

    public String getAwcid() {
        return awcid;
    }

    public void setAwcid(String awcid) {
        this.awcid = awcid;
    }

    public String getProjectcode() {
        return projectcode;
    }

    public void setProjectcode(String projectcode) {
        this.projectcode = projectcode;
    }

    /**
     * Returns the address text exactly as it was stored, with no format check.
     */
    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    public String getAwcname() {
        return awcname;
    }

    public void setAwcname(String awcname) {
        this.awcname = awcname;
    }

    public String getSectorcode() {
        return sectorcode;
    }

    public void setSectorcode(String sectorcode) {
        this.sectorcode = sectorcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSectorname() {
        return sectorname;
    }

    /**
     * Only sectorname changes here. sectorcode keeps its old value unless setSectorcode is also
     * called.
     */
    public void setSectorname(String sectorname) {
        this.sectorname = sectorname;
    }
}
