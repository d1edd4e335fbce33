package com.selteza.ts.arogyalakshmi.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN data of the backend stand-in: named tables of JSON rows, held in memory and seeded from
 * seed.json (stubs/backend/data). Rows added by the app's requests live until the process ends.
 */
public class Store {

    private JSONObject tables;
    private int lastId = 1000;

    public static Store seeded() {
        Store store = new Store();
        store.reset();
        return store;
    }

    /** Drops everything the app sent and reloads the seed. */
    public void reset() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            tables = new JSONObject(buffer.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("seed.json could not be read", e);
        }
    }

    /** A seeded setting, such as "version". */
    public String setting(String name) {
        return tables.optString(name);
    }

    /** The table's rows; an unknown table starts empty. */
    public JSONArray table(String name) {
        JSONArray rows = tables.optJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            try {
                tables.put(name, rows);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return rows;
    }

    /** Rows whose key equals the value, ignoring case; key/value pairs are given in turn. */
    public List<JSONObject> where(String table, String... keysAndValues) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            boolean match = true;
            for (int k = 0; k + 1 < keysAndValues.length; k += 2) {
                match &= row.optString(keysAndValues[k]).equalsIgnoreCase(keysAndValues[k + 1]);
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row that matches, or null. */
    public JSONObject first(String table, String... keysAndValues) {
        List<JSONObject> found = where(table, keysAndValues);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The "name" of the row with that "code", or "" when there is none. */
    public String name(String table, String code) {
        JSONObject row = first(table, "code", code);
        return row == null ? "" : row.optString("name");
    }

    public void add(String table, JSONObject row) {
        table(table).put(row);
    }

    /** A new id, unique for this process. */
    public String nextId() {
        return String.valueOf(++lastId);
    }
}
