package com.selteza.ts.arogyalakshmi.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * STAND-IN endpoints of the app's backend for the master lists (places, categories, types,
 * commodities) and the state's stock entitlements per beneficiary type.
 */
public class MasterApi {

    public static void register(Backend b) {
        Store s = b.store;

        b.on("GetState_Mst", body -> list(s.where("states"), "statecode", "statename"));
        b.on("GetDist_Mst", body -> list(s.where("districts", "statecode", arg(body, "statecode")), "distcode", "distname"));
        b.on("GetMandal_Mst", body -> list(s.where("mandals", "distcode", arg(body, "distcode")), "mandalcode", "mandalname"));
        b.on("GetVillage_Mst", body -> list(s.where("villages", "mandalcode", arg(body, "mandalcode")), "villagecode", "villagename"));
        b.on("GetProject_Mst", body -> list(s.where("projects", "distcode", arg(body, "distcode")), "projectcode", "projectname"));
        b.on("GetSector_Mst", body -> list(s.where("sectors", "projectcode", arg(body, "projectcode")), "sectorcode", "sectorname"));
        b.on("GetSocialcatg_Mst", body -> labels(s.where("socialcategories")));
        b.on("GetBenfType_Mst", body -> labels(s.where("benftypes", "benftype", arg(body, "benftype"))));
        b.on("GetStockBenf_Mst", body -> labels(s.where("benftypes")));
        b.on("GetBenfStatus_Mst", body -> labels(s.where("benfstatuses")));
        b.on("GetBenfDeathStatus_Mst", body -> labels(s.where("deathreasons", "benftypecode", arg(body, "benftypecode"))));
        b.on("GetCommd_Mst", body -> {
            JSONArray rows = new JSONArray();
            for (JSONObject c : s.where("commodities", "statecode", arg(body, "statecode"))) {
                rows.put(new JSONObject().put("code", c.getString("code")).put("label", c.getString("label"))
                        .put("units", c.getString("units")));
            }
            return rows;
        });

        // One entitlement per state, commodity and beneficiary type; a new one replaces the old.
        b.on("InsertStock_Benf_Mst", body -> {
            JSONObject req = body.getJSONObject(0);
            if (!has(req, "statecode", "commcode", "benftypecode", "quantity", "permittedfreq")) {
                return Backend.rows(Backend.message("failure"));
            }
            JSONObject old = s.first("entitlements", "statecode", req.getString("statecode"),
                    "commcode", req.getString("commcode"), "benftypecode", req.getString("benftypecode"));
            if (old != null) {
                JSONArray all = s.table("entitlements");
                for (int i = 0; i < all.length(); i++) {
                    if (all.get(i) == old) {
                        all.remove(i);
                        break;
                    }
                }
            }
            s.add("entitlements", req);
            return Backend.rows(Backend.message("success"));
        });
    }

    /** The first request object's value for the key, or "". */
    static String arg(JSONArray body, String key) {
        JSONObject req = body.optJSONObject(0);
        return req == null ? "" : req.optString(key);
    }

    /** True when the request carries each key with a non-empty value. */
    static boolean has(JSONObject req, String... keys) {
        for (String key : keys) {
            if (req.optString(key).trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** The state, district, mandal and village of each village with the pincode; none gives one "failure" row. */
    static JSONArray places(Store s, String pincode) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject village : s.where("villages", "pincode", pincode)) {
            JSONObject mandal = s.first("mandals", "code", village.getString("mandalcode"));
            JSONObject district = s.first("districts", "code", mandal.getString("distcode"));
            rows.put(new JSONObject().put("statename", s.name("states", district.getString("statecode")))
                    .put("distname", district.getString("name")).put("mandalname", mandal.getString("name"))
                    .put("villagename", village.getString("name")).put("message", "success"));
        }
        if (rows.length() == 0) {
            rows.put(new JSONObject().put("statename", "").put("distname", "").put("mandalname", "")
                    .put("villagename", "").put("message", "failure"));
        }
        return rows;
    }

    private static JSONArray list(List<JSONObject> found, String codeKey, String nameKey) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject row : found) {
            rows.put(new JSONObject().put(codeKey, row.getString("code")).put(nameKey, row.getString("name")));
        }
        return rows;
    }

    private static JSONArray labels(List<JSONObject> found) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject row : found) {
            rows.put(new JSONObject().put("code", row.getString("code")).put("label", row.getString("label")));
        }
        return rows;
    }
}
