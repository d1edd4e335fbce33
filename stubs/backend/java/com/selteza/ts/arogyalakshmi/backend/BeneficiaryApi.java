package com.selteza.ts.arogyalakshmi.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * STAND-IN endpoints of the app's backend for the beneficiaries of each AWC: pregnant and lactating
 * women ("mothers") and children, as the app registers them, and their status changes.
 */
public class BeneficiaryApi {

    static final String[] MOTHER_KEYS = {"code", "husborfathname", "benfname", "mobileno", "aadharno"};
    static final String[] CHILD_KEYS = {"code", "benfname", "dateofbirth", "placeofbirth"};

    public static void register(Backend b) {
        Store s = b.store;

        b.on("MotherReg", body -> {
            JSONObject req = body.getJSONObject(0);
            if (!MasterApi.has(req, "benfname", "aadharno", "awcid")) {
                return Backend.rows(Backend.message("failure"));
            }
            req.put("code", s.nextId());
            s.add("mothers", req);
            return Backend.rows(Backend.message("success").put("id", req.getString("code")));
        });

        // Two screens send children under their own keys; both are kept under the list's keys too.
        b.on("ChildReg", body -> {
            JSONObject req = body.getJSONObject(0);
            req.put("benfname", req.optString("benfname", req.optString("childname")));
            req.put("dateofbirth", req.optString("dateofbirth", req.optString("deliv_date")));
            req.put("placeofbirth", req.optString("placeofbirth", req.optString("deliv_place")));
            req.put("aadharno", req.optString("childaadharno", req.optString("aadharno")));
            req.put("motherbenfid", req.optString("motherbenfid", req.optString("benfmother_id")));
            JSONObject mother = s.first("mothers", "code", req.getString("motherbenfid"));
            req.put("husborfathname", req.optString("fathername", mother == null ? "" : mother.optString("husborfathname")));
            req.put("mobileno", req.optString("parentmobileno", mother == null ? "" : mother.optString("mobileno")));
            if (!MasterApi.has(req, "benfname", "dateofbirth", "awcid")) {
                return Backend.rows(Backend.message("failure"));
            }
            req.put("code", s.nextId());
            s.add("children", req);
            return Backend.rows(Backend.message("success").put("id", req.getString("code")));
        });

        b.on("GetMotherdtls", body -> rows(active(s, "mothers", "awcid", MasterApi.arg(body, "awcid")), MOTHER_KEYS));

        // The list parses the date of birth as yyyy-MM-dd; the app sends dd-MM-yyyy.
        b.on("GetChilddtls", body -> {
            JSONArray rows = rows(active(s, "children", "awcid", MasterApi.arg(body, "awcid")), CHILD_KEYS);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                row.put("dateofbirth", isoDate(row.getString("dateofbirth")));
            }
            return rows;
        });

        // The child form matches the caste against its spinner's labels.
        b.on("GetMotherdtlsID", body -> {
            JSONObject m = s.first("mothers", "code", MasterApi.arg(body, "motherregid"));
            JSONObject row = new JSONObject();
            for (String key : new String[]{"code", "husborfathname", "benfname", "householdno", "mobileno", "minority",
                    "aadharno", "sno_family"}) {
                row.put(key, m == null ? "" : m.optString(key));
            }
            JSONObject caste = m == null ? null : s.first("socialcategories", "code", m.optString("caste"));
            row.put("caste", caste == null ? "" : caste.getString("label"));
            return Backend.rows(row.put("message", m == null ? "failure" : "success"));
        });

        // A woman ("M") or a child ("C") of the AWC by registration number, Aadhaar or mobile number;
        // or, for the address form, the places of a pincode.
        b.on("GetSearchdtls", body -> {
            JSONObject req = body.getJSONObject(0);
            if (req.has("pincode")) {
                return MasterApi.places(s, req.getString("pincode"));
            }
            String key = req.optString("searchtype");
            String value = req.optString(key);
            String field = key.equals("regno") ? "code" : key.equals("aadhno") ? "aadharno" : "mobileno";
            String table = req.optString("benftype").equalsIgnoreCase("C") ? "children" : "mothers";
            List<JSONObject> found = value.trim().isEmpty() ? java.util.Collections.emptyList()
                    : active(s, table, "awcid", req.optString("awcid"), field, value.trim());
            return rows(found, MOTHER_KEYS);
        });

        // Death, migration or transfer of a woman ("M") or a child ("C") of the AWC: the status is
        // recorded on the beneficiary, and the lists leave her out from then on.
        b.on("UpdateStatus_Benf", body -> {
            JSONObject req = body.getJSONObject(0);
            String table = req.optString("benftype").equalsIgnoreCase("C") ? "children" : "mothers";
            JSONObject benf = s.first(table, "code", req.optString("benfid"), "awcid", req.optString("awcid"));
            if (benf == null || req.optString("benfstatuscode", "0").matches("0?")) {
                return Backend.rows(Backend.message("failure"));
            }
            for (String key : new String[]{"benfstatuscode", "benfdeathstatuscode", "reason_date", "remarks"}) {
                benf.put(key, req.optString(key));
            }
            return Backend.rows(Backend.message("success"));
        });

    }

    /** The beneficiaries that match and whose status was not changed to death, migration or transfer. */
    static List<JSONObject> active(Store s, String table, String... keysAndValues) {
        List<JSONObject> found = s.where(table, keysAndValues);
        found.removeIf(row -> !row.optString("benfstatuscode").isEmpty());
        return found;
    }

    /** One row per beneficiary with the keys, message "success"; none gives one "failure" row with every key. */
    static JSONArray rows(List<JSONObject> found, String[] keys) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject b : found) {
            JSONObject row = new JSONObject();
            for (String key : keys) {
                row.put(key, b.optString(key));
            }
            rows.put(row.put("message", "success"));
        }
        if (rows.length() == 0) {
            JSONObject row = new JSONObject();
            for (String key : keys) {
                row.put(key, "");
            }
            rows.put(row.put("message", "failure"));
        }
        return rows;
    }

    /** dd-MM-yyyy as yyyy-MM-dd; other text unchanged. */
    static String isoDate(String date) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            in.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(in.parse(date));
        } catch (Exception e) {
            return date;
        }
    }
}
