package com.selteza.ts.arogyalakshmi.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * STAND-IN endpoints of the app's backend for the officer hierarchy: state (role 1) > district (2)
 * > project (3) > sector (4) > anganwadi worker (5). Officers live in the "users" table.
 */
public class OfficerApi {

    /** The code key that bounds each role's area. */
    static final String[] AREA_KEY = {"", "statecode", "distcode", "projectcode", "sectorcode", "awcid"};

    public static void register(Backend b) {
        Store s = b.store;

        // The officers one role below the viewer's, inside the viewer's area.
        b.on("GetUserCheck", body -> {
            JSONObject req = body.getJSONObject(0);
            int role = Integer.parseInt(req.optString("role", "0").isEmpty() ? "0" : req.optString("role"));
            if (role < 1 || role > 4) {
                return Backend.rows(officerRow(s, null, "failure"));
            }
            return officers(s, s.where("users", "role_id", String.valueOf(role + 1),
                    AREA_KEY[role], req.optString(AREA_KEY[role])));
        });

        // The same list for the older screens, keyed by roleid, state, distcode and mandalcode; a
        // code of "0" does not narrow the area (users carry no mandal code).
        b.on("GetOfficersList", body -> {
            JSONObject req = body.getJSONObject(0);
            int role = req.optString("roleid").matches("[1-4]") ? Integer.parseInt(req.optString("roleid")) : 0;
            if (role == 0) {
                return Backend.rows(officerRow(s, null, "failure"));
            }
            List<JSONObject> found = s.where("users", "role_id", String.valueOf(role + 1), "statecode", req.optString("state"));
            for (String key : new String[]{"distcode", "mandalcode"}) {
                if (!req.optString(key, "0").equals("0")) {
                    found.retainAll(s.where("users", key, req.optString(key)));
                }
            }
            return officers(s, found);
        });

        // A new officer one role below the creator's, in the creator's area and the chosen unit. No
        // user name or password yet: the officer picks them on registering (UserCheck finds the row).
        b.on("InsertUserCheck", body -> {
            JSONObject req = body.getJSONObject(0);
            int role = req.optString("role").matches("[1-4]") ? Integer.parseInt(req.optString("role")) : 0;
            if (role == 0) {
                return Backend.rows(Backend.message("failure"));
            }
            // The new officer's own unit (a district officer's district, ...) must be chosen.
            String unit = role == 4 ? "awccode" : AREA_KEY[role + 1];
            if (!MasterApi.has(req, "name", "mobileno", "emailid", unit) || req.optString(unit).equals("0")) {
                return Backend.rows(Backend.message("failure"));
            }
            if (s.first("users", "email", req.getString("emailid")) != null) {
                return Backend.rows(Backend.message("Email ID Already Exists"));
            }
            if (s.first("users", "mobile", req.getString("mobileno")) != null) {
                return Backend.rows(Backend.message("Mobile Number Already Exists"));
            }
            JSONObject user = new JSONObject().put("id", s.nextId()).put("full_name", req.getString("name"))
                    .put("role_id", String.valueOf(role + 1)).put("email", req.getString("emailid"))
                    .put("mobile", req.getString("mobileno")).put("awcid", req.optString("awccode", "0"))
                    .put("created_by", req.optString("created_by"));
            for (String key : new String[]{"statecode", "distcode", "projectcode", "sectorcode"}) {
                user.put(key, req.optString(key, "0"));
            }
            s.add("users", user);
            return Backend.rows(Backend.message("success"));
        });
    }

    /** The list's rows, each with every key the lists read; no officers gives one "failure" row. */
    static JSONArray officers(Store s, List<JSONObject> users) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject user : users) {
            rows.put(officerRow(s, user, "success"));
        }
        return rows.length() == 0 ? Backend.rows(officerRow(s, null, "failure")) : rows;
    }

    static JSONObject officerRow(Store s, JSONObject user, String message) throws Exception {
        JSONObject u = user == null ? new JSONObject() : user;
        return new JSONObject()
                .put("name", u.optString("full_name"))
                .put("emailid", u.optString("email"))
                .put("mobileno", u.optString("mobile"))
                .put("distcode", u.optString("distcode"))
                .put("projectcode", u.optString("projectcode"))
                .put("sectorcode", u.optString("sectorcode"))
                .put("awcid", u.optString("awcid"))
                .put("statename", s.name("states", u.optString("statecode")))
                .put("distname", s.name("districts", u.optString("distcode")))
                .put("projectname", s.name("projects", u.optString("projectcode")))
                .put("sectorname", s.name("sectors", u.optString("sectorcode")))
                .put("awcname", s.name("awcs", u.optString("awcid")))
                .put("message", message);
    }
}
