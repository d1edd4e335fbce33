package com.selteza.ts.arogyalakshmi.backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN endpoints of the app's backend for signing in and registering users.
 */
public class AuthApi {

    public static void register(Backend b) {
        Store s = b.store;

        // Login reads all 17 keys of every row before it looks at the message.
        b.on("GetLoginDetails", body -> {
            JSONObject req = body.getJSONObject(0);
            JSONObject user = s.first("users", "user_name", req.optString("user_name"));
            String message;
            if (!s.setting("version").equals(req.optString("versionid"))) {
                message = "Please update application to latest version";
                user = null;
            } else if (user == null || !user.optString("password").equals(req.optString("password"))) {
                message = "failure";
                user = null;
            } else {
                message = "success";
            }
            JSONObject row = new JSONObject();
            for (String key : new String[]{"id", "user_name", "full_name", "role_id", "mobile", "email", "awcid",
                    "sectorcode", "distcode", "projectcode"}) {
                row.put(key, user == null ? "" : user.optString(key));
            }
            row.put("state", user == null ? "" : user.optString("statecode"));
            row.put("statename", user == null ? "" : s.name("states", user.optString("statecode")));
            row.put("distname", user == null ? "" : s.name("districts", user.optString("distcode")));
            row.put("projectname", user == null ? "" : s.name("projects", user.optString("projectcode")));
            row.put("sectorname", user == null ? "" : s.name("sectors", user.optString("sectorcode")));
            row.put("awcname", user == null ? "" : s.name("awcs", user.optString("awcid")));
            row.put("message", message);
            return Backend.rows(row);
        });
    }
}
