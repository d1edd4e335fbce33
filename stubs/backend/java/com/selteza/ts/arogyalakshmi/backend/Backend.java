package com.selteza.ts.arogyalakshmi.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the app's backend, not the real server. It serves the app's REST calls
 * (POST to urlmain + endpoint name, a JSON array in, a JSON array out) and the SMS and SMTP
 * services, on one port of this machine. Its data lives in memory, seeded from seed.json, and
 * grows with what the app sends. The SMS and SMTP services only keep what they were asked to send,
 * in outboxes that tests read.
 *
 * Start it with: mvn test-compile exec:java@backend  (port 8080, or -Dbackend.port=N)
 */
public class Backend {

    public static final String SERVICES = "/wcd/rest/services/";
    public static final String SMS = "/SMSServices/rest/services/SMSGovt";
    public static final String SMTP = "/SMTPServices/rest/services/SMTPGovt";

    /** One endpoint: the request's array in, the reply's array out. */
    public interface Endpoint {
        JSONArray answer(JSONArray body) throws Exception;
    }

    public final Store store;
    public final List<JSONObject> smsOutbox = new ArrayList<>();
    public final List<JSONObject> smtpOutbox = new ArrayList<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer server;

    public Backend() {
        store = Store.seeded();
        AuthApi.register(this);
        OfficerApi.register(this);
        MasterApi.register(this);
        BeneficiaryApi.register(this);
        StockApi.register(this);
        FormApi.register(this);
    }

    /** Back to the seeded data with empty outboxes. */
    public synchronized void reset() {
        store.reset();
        smsOutbox.clear();
        smtpOutbox.clear();
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** Starts serving on the port (0 takes a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base addresses that Utils.urlmain, urlmain_sms and urlmain_smtp take for this server. */
    public String urlmain() {
        return base() + SERVICES;
    }

    public String urlmainSms() {
        return base() + SMS;
    }

    public String urlmainSmtp() {
        return base() + SMTP;
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The SMTP outbox's last mail to that address, or null. */
    public synchronized JSONObject lastMailTo(String email) {
        for (int i = smtpOutbox.size() - 1; i >= 0; i--) {
            if (smtpOutbox.get(i).optString("toemail").equalsIgnoreCase(email)) {
                return smtpOutbox.get(i);
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String reply;
        try {
            JSONArray body = readBody(exchange.getRequestBody());
            synchronized (this) {
                if (path.equals(SMS) || path.equals(SMTP)) {
                    (path.equals(SMS) ? smsOutbox : smtpOutbox).add(body.getJSONObject(0));
                    reply = rows(message("success")).toString();
                } else if (path.startsWith(SERVICES) && endpoints.containsKey(path.substring(SERVICES.length()))) {
                    reply = endpoints.get(path.substring(SERVICES.length())).answer(body).toString();
                } else {
                    status = 404;
                    reply = "no such endpoint: " + path;
                }
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONArray readBody(InputStream in) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        String text = buffer.toString("UTF-8").trim();
        return text.isEmpty() ? new JSONArray() : new JSONArray(text);
    }

    /** A one-key row {"message": text}. */
    public static JSONObject message(String text) throws Exception {
        return new JSONObject().put("message", text);
    }

    public static JSONArray rows(JSONObject... rows) {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            array.put(row);
        }
        return array;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Backend backend = new Backend();
        backend.start(port);
        System.out.println("Backend stand-in on " + backend.urlmain());
        System.out.println("Start the app with -Durlmain=" + backend.urlmain() + " -Durlmain_sms=" + backend.urlmainSms()
                + " -Durlmain_smtp=" + backend.urlmainSmtp());
    }
}
