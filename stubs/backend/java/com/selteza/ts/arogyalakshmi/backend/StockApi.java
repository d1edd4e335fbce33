package com.selteza.ts.arogyalakshmi.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * STAND-IN endpoints of the app's backend for the AWC's stock and the take-home ration (THR):
 * stock received at an AWC ("stockentries"), and the commodities delivered to its beneficiaries
 * ("deliveries"). A beneficiary's rows come from the state's entitlement for her beneficiary
 * type ("entitlements"); a row counts as delivered once a delivery of it is recorded in the
 * current month.
 */
public class StockApi {

    /** Every key that the THR screens and the stock-details screens read from a row. */
    static final String[] ROW_KEYS = {"code", "benfname", "mobileno", "commcode", "commdcode", "commd", "quantity",
            "qty", "units_delivered", "units_need_to_deliver", "delivered_status", "stock_avai_qty", "stock_status",
            "servicecode", "service"};

    public static void register(Backend b) {
        Store s = b.store;

        // The received quantity is added to the AWC's stock of the commodity.
        b.on("StockEntry_awc", body -> {
            JSONObject req = body.getJSONObject(0);
            if (!MasterApi.has(req, "commcode", "quantity", "awcid") || number(req.getString("quantity")) == null) {
                return Backend.rows(Backend.message("failure"));
            }
            s.add("stockentries", req);
            return Backend.rows(Backend.message("success"));
        });

        b.on("GetStockdtls_Mother", body -> {
            JSONObject m = s.first("mothers", "code", MasterApi.arg(body, "benfid"));
            return rows(s, m, "M", m == null ? "" : m.optString("present_status"));
        });

        b.on("GetStockdtls_Child", body -> {
            JSONObject c = s.first("children", "code", MasterApi.arg(body, "benfid"));
            return rows(s, c, "C", c == null ? "" : childType(c.optString("dateofbirth")));
        });

        b.on("Mother_Benf_Trans", body -> deliver(s, body, "M"));
        b.on("Child_Benf_Trans", body -> deliver(s, body, "C"));
    }

    /** One row per commodity of the entitlement for the beneficiary's type; none gives one "failure" row. */
    static JSONArray rows(Store s, JSONObject benf, String benftype, String typecode) throws Exception {
        JSONArray rows = new JSONArray();
        if (benf != null) {
            JSONObject type = s.first("benftypes", "code", typecode);
            for (JSONObject e : s.where("entitlements", "statecode", benf.optString("statecode"), "benftypecode", typecode)) {
                String commcode = e.getString("commcode");
                JSONObject commodity = s.first("commodities", "code", commcode);
                double quantity = number(e.getString("quantity")) == null ? 0 : number(e.getString("quantity"));
                double delivered = 0;
                boolean deliveredThisMonth = false;
                for (JSONObject d : s.where("deliveries", "benftype", benftype, "benfid", benf.getString("code"),
                        "commcode", commcode, "month", thisMonth())) {
                    delivered += number(d.getString("qty"));
                    deliveredThisMonth = true;
                }
                double stock = stock(s, benf.optString("awcid"), commcode);
                rows.put(new JSONObject()
                        .put("code", benf.getString("code"))
                        .put("benfname", benf.optString("benfname"))
                        .put("mobileno", benf.optString("mobileno"))
                        .put("commcode", commcode)
                        .put("commdcode", commcode)
                        .put("commd", commodity == null ? "" : commodity.optString("label"))
                        .put("quantity", text(quantity))
                        .put("qty", text(quantity))
                        .put("units_delivered", text(delivered))
                        .put("units_need_to_deliver", text(Math.max(0, quantity - delivered)))
                        .put("delivered_status", deliveredThisMonth ? "Delivered" : "Need to be Delivered")
                        .put("stock_avai_qty", text(stock))
                        .put("stock_status", stock > 0 ? "Stock Available" : "Stock Not Available")
                        .put("servicecode", typecode)
                        .put("service", type == null ? "" : type.optString("label"))
                        .put("message", "success"));
            }
        }
        return rows.length() == 0 ? BeneficiaryApi.rows(new ArrayList<JSONObject>(), ROW_KEYS) : rows;
    }

    /**
     * Records each row's delivery (the THR screens send commdcode, the stock-details screens commd)
     * with where it was delivered and its door-step photo, and so lowers the AWC's stock; a row
     * whose qty is not a number above 0 records nothing, and nothing recorded answers "failure".
     */
    static JSONArray deliver(Store s, JSONArray body, String benftype) throws Exception {
        int recorded = 0;
        for (int i = 0; i < body.length(); i++) {
            JSONObject req = body.getJSONObject(i);
            Double qty = number(req.optString("qty"));
            String commcode = req.optString("commdcode", req.optString("commd"));
            if (qty == null || qty <= 0 || !MasterApi.has(req, "benfid", "awcid") || commcode.isEmpty()) {
                continue;
            }
            s.add("deliveries", new JSONObject().put("benftype", benftype).put("benfid", req.getString("benfid"))
                    .put("commcode", commcode).put("qty", req.getString("qty")).put("awcid", req.getString("awcid"))
                    .put("month", thisMonth()).put("delivery_at", req.optString("delivery_at"))
                    .put("delivery_at_benf_image", req.optString("delivery_at_benf_image")));
            recorded++;
        }
        return Backend.rows(Backend.message(recorded == 0 ? "failure" : "success"));
    }

    /** The AWC's stock of the commodity: what it received less what it delivered. */
    static double stock(Store s, String awcid, String commcode) {
        double stock = 0;
        for (JSONObject e : s.where("stockentries", "awcid", awcid, "commcode", commcode)) {
            stock += number(e.optString("quantity"));
        }
        for (JSONObject d : s.where("deliveries", "awcid", awcid, "commcode", commcode)) {
            stock -= number(d.optString("qty"));
        }
        return stock;
    }

    /** A child's beneficiary type by age today: 7 months to 3 years "3", 3 to 6 years "4", else "". */
    static String childType(String dateofbirth) {
        Calendar from = Calendar.getInstance();
        try {
            SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            f.setLenient(false);
            from.setTime(f.parse(dateofbirth));
        } catch (Exception e) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - from.get(Calendar.MONTH)
                - (now.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH) ? 1 : 0);
        return months >= 7 && months < 36 ? "3" : months >= 36 && months < 72 ? "4" : "";
    }

    static String thisMonth() {
        return new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(new Date());
    }

    /** The text as a number, or null when it is not one. */
    static Double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /** Whole numbers without a decimal point ("4", not "4.0"): the stock-details screens read them as int. */
    static String text(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
