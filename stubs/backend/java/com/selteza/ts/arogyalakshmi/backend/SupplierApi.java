package com.selteza.ts.arogyalakshmi.backend;

import org.json.JSONObject;

/**
 * STAND-IN endpoints of the app's backend for the suppliers of take-home rations, as the supplier
 * registration form sends them.
 */
public class SupplierApi {

    public static void register(Backend b) {
        Store s = b.store;

        b.on("SupplierReg", body -> {
            JSONObject req = body.getJSONObject(0);
            if (!MasterApi.has(req, "suppliername", "registrationno", "aadharno", "statecode", "distcode", "mandalcode",
                    "villagecode", "street", "pincode", "ordernumber", "sofromdate", "sotodate")) {
                return Backend.rows(Backend.message("failure"));
            }
            req.put("code", s.nextId());
            s.add("suppliers", req);
            return Backend.rows(Backend.message("success"));
        });
    }
}
