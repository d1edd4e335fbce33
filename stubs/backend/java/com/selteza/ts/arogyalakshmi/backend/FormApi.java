package com.selteza.ts.arogyalakshmi.backend;

/**
 * STAND-IN endpoints of the app's backend for the forms that only hand in records: the AWC's
 * infrastructure, FCR, feedback, building, attendance, referral, food quality, a beneficiary's
 * address, a child's growth measurement, and a supplier. Each keeps the records it is sent in its
 * own table and answers "success"; a record without the keys its screen always sends answers
 * "failure" and nothing is kept.
 */
public class FormApi {

    public static void register(Backend b) {
        insert(b, "InfraawcInsert", "infrastructure", "villagemap", "awcnameboard", "awcboarddiplayed",
                "iecbccmaterials", "icdsregisters", "whogrowthchart", "noofrooms", "noofrooms_goodconditon",
                "noofrooms_reqrepair", "toiletaval", "toiletinuse", "water_toilet", "handwasharea",
                "electricity_available", "kitchenroom", "kitchengarden", "compoundwall", "safedrinking",
                "type_safedrinking", "drinkingwater", "foodcommodities_storage", "dunages_avail", "plates_avail",
                "glasses_avail", "cookingutensils_avail", "storagebins", "measuringcups", "gasconnection", "gasstove",
                "salterweighingscale", "motherchildweighingscale", "infantometer", "stadiometer", "chairs",
                "muactape_children", "muactape_adult", "tablets", "mats", "preschoolkit", "medicinekit",
                "pseactivities", "playground", "outdoorplay", "shoerack", "dustbin", "awcid");
        insert(b, "FCRInsert", "fcr", "month_transac", "year_transac", "commcode", "quantity", "unitsofquantity",
                "awcid");
        insert(b, "FeedbackInsert", "feedback", "benfid", "daterecp", "valuableinfo", "awcid");
        insert(b, "AwcBuildingInsert", "awcbuildings", "natureofconstruction", "awcstructurestatus",
                "typeofownership", "ownbuilding_sanc", "awcid");
        insert(b, "AttenInsert", "attendance", "benfid", "benftypecode", "attendancedate", "present", "awcid");
        insert(b, "ReferralInfoInsert", "referrals", "benfid", "benftypecode", "datereferred", "referredto", "reason",
                "awcid");
        insert(b, "FoodqualityInsert", "foodquality", "datecheck", "commcode", "quality", "remarks", "awcid");
        insert(b, "AddressInsert", "addresses", "pincode", "locality", "street", "building", "doorno", "awcid");
        insert(b, "GrowthMonitoring", "growth", "benfid", "dateofmeasure", "weight", "height");
        insert(b, "SupplierReg", "suppliers", "suppliername", "registrationno", "aadharno", "statecode", "distcode",
                "mandalcode", "villagecode", "street", "pincode", "ordernumber", "sofromdate", "sotodate");
    }

    /** Keeps every record of the body in the table when each has the keys, else none. */
    private static void insert(Backend b, String name, String table, String... keys) {
        b.on(name, body -> {
            boolean ok = body.length() > 0;
            for (int i = 0; i < body.length(); i++) {
                ok &= MasterApi.has(body.getJSONObject(i), keys);
            }
            for (int i = 0; ok && i < body.length(); i++) {
                b.store.add(table, body.getJSONObject(i));
            }
            return Backend.rows(Backend.message(ok ? "success" : "failure"));
        });
    }
}
