/*
 * Holds one row of stock and delivery data as fourteen String fields, each with a plain getter and
 * setter. The field set and constructor argument order match MotherStockInfoModel. Thirteen fields
 * are set at construction, and selected_qty_value starts null until its setter is called. Values
 * are kept as given, without parsing or validation, so quantity fields remain text for callers to
 * convert.
 */
package com.selteza.ts.arogyalakshmi.model;

public class ThrDistrubModel {
    /**
     * All fields begin as null in this one declaration. selected_qty_value is never assigned by
     * the constructor.
     */
    private String code, stock_status, stock_avai_qty, benfname, units_delivered, mobileno, units_need_to_deliver, delivered_status, servicecode, commdcode, service, qty, commd, selected_qty_value;

    /**
     * The thirteen String arguments are matched purely by position, with mobileno sixth. Passing,
     * for example, qty and commd in swapped order compiles but makes getQty return the commd
     * value.
     */
    public ThrDistrubModel(String code, String stock_status, String stock_avai_qty, String benfname, String units_delivered, String mobileno, String units_need_to_deliver, String delivered_status, String servicecode, String commdcode, String service, String qty, String commd) {
        this.code = code;
        this.stock_status = stock_status;
        this.stock_avai_qty = stock_avai_qty;
        this.benfname = benfname;
        this.units_delivered = units_delivered;
        this.mobileno = mobileno;
        this.units_need_to_deliver = units_need_to_deliver;
        this.delivered_status = delivered_status;
        this.servicecode = servicecode;
        this.commdcode = commdcode;
        this.service = service;
        this.qty = qty;
        this.commd = commd;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStock_status() {
        return stock_status;
    }

    public void setStock_status(String stock_status) {
        this.stock_status = stock_status;
    }

    public String getStock_avai_qty() {
        return stock_avai_qty;
    }

    public void setStock_avai_qty(String stock_avai_qty) {
        this.stock_avai_qty = stock_avai_qty;
    }


    public String getBenfname() {
        return benfname;
    }

    public void setBenfname(String benfname) {
        this.benfname = benfname;
    }

    public String getUnits_delivered() {
        return units_delivered;
    }

    public void setUnits_delivered(String units_delivered) {
        this.units_delivered = units_delivered;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getUnits_need_to_deliver() {
        return units_need_to_deliver;
    }

    public void setUnits_need_to_deliver(String units_need_to_deliver) {
        this.units_need_to_deliver = units_need_to_deliver;
    }

    public String getDelivered_status() {
        return delivered_status;
    }

    public void setDelivered_status(String delivered_status) {
        this.delivered_status = delivered_status;
    }

    public String getServicecode() {
        return servicecode;
    }

    public void setServicecode(String servicecode) {
        this.servicecode = servicecode;
    }

    public String getCommdcode() {
        return commdcode;
    }

    public void setCommdcode(String commdcode) {
        this.commdcode = commdcode;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * Returns the stored text unchanged. A value like "5" must be parsed before any numeric
     * comparison.
     */
    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getCommd() {
        return commd;
    }

    public void setCommd(String commd) {
        this.commd = commd;
    }

    /**
     * Returns null until setSelected_qty_value is called, so readers should handle that case.
     */
    public String getSelected_qty_value() {
        return selected_qty_value;
    }

    /**
     * The chosen value is not checked against qty, stock_avai_qty or units_need_to_deliver. Any
     * such limit must be enforced before this call.
     */
    public void setSelected_qty_value(String selected_qty_value) {
        this.selected_qty_value = selected_qty_value;
    }
}
