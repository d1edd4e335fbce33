package com.selteza.ts.arogyalakshmi.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;

/**
 * STAND-IN endpoints of the app's backend for signing in and registering users.
 */
public class AuthApi {

    private static final SecureRandom RANDOM = new SecureRandom();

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
            } else if (user == null || !MasterApi.has(req, "user_name", "password")
                    || !user.optString("password").equals(req.optString("password"))) {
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

        // Registration, step 1: the officer added by the level above, found by e-mail and mobile,
        // gets a fresh OTP, which the app mails through the SMTP service and checks itself.
        b.on("UserCheck", body -> {
            JSONObject req = body.getJSONObject(0);
            JSONObject user = s.first("users", "email", req.optString("emailid"), "mobile", req.optString("mobileno"));
            if (user != null) {
                user.put("otp", String.format("%06d", RANDOM.nextInt(1000000)));
            }
            JSONObject row = new JSONObject();
            for (String key : new String[]{"sectorcode", "distcode", "projectcode", "statecode", "awcid", "otp"}) {
                row.put(key, user == null ? "" : user.optString(key));
            }
            row.put("roleid", user == null ? "" : user.optString("role_id"));
            return Backend.rows(row.put("message", user == null ? "failure" : "success"));
        });

        // Registration, step 2: the officer's sign-in name, password and full name.
        b.on("UserReg", body -> {
            JSONObject req = body.getJSONObject(0);
            JSONObject user = s.first("users", "email", req.optString("email"), "mobile", req.optString("mobile"));
            JSONObject named = s.first("users", "user_name", req.optString("username"));
            if (user == null || !MasterApi.has(req, "username", "password")) {
                return Backend.rows(Backend.message("failure"));
            }
            if (named != null && named != user) {
                return Backend.rows(Backend.message("User Name Already Exists"));
            }
            user.put("user_name", req.getString("username")).put("password", req.getString("password"))
                    .put("full_name", req.optString("fullname"));
            return Backend.rows(Backend.message("success"));
        });

        // A new password for the user name and its e-mail id, mailed through the SMTP service.
        b.on("ForgotPassword", body -> {
            JSONObject req = body.getJSONObject(0);
            JSONObject user = s.first("users", "user_name", req.optString("user_name"), "email", req.optString("emailid"));
            if (user == null || req.optString("user_name").isEmpty()) {
                return Backend.rows(Backend.message("failure"));
            }
            String password = "";
            for (int i = 0; i < 8; i++) {
                password += "abcdefghjkmnpqrstuvwxyz23456789".charAt(RANDOM.nextInt(31));
            }
            user.put("password", password);
            b.smtpOutbox.add(new JSONObject().put("toemail", user.getString("email"))
                    .put("subject", "Reset Password").put("text", password));
            return Backend.rows(Backend.message("success"));
        });
    }
}
