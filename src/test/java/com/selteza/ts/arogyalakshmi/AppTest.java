package com.selteza.ts.arogyalakshmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.activities.Login_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.AnganwadiServicesMenu_Activity;
import com.selteza.ts.arogyalakshmi.backend.Backend;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in its host, Robolectric, against the backend stand-in, which starts once in this
 * process on a free port; the app's service addresses point at it through their system properties.
 * Each test starts from the seeded data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final Backend backend = new Backend();

    static {
        try {
            backend.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("urlmain", backend.urlmain());
        System.setProperty("urlmain_sms", backend.urlmainSms());
        System.setProperty("urlmain_smtp", backend.urlmainSmtp());
    }

    @Before
    public void freshDevice() {
        backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The class of the screen that the activity started last, or null. */
    protected static String started(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Runs the main looper until the condition holds (answers from the stand-in arrive on it). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; the alert on screen: " + alertText());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest alert on screen (progress dialogs aside), or null. */
    protected static Dialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && !(d instanceof ProgressDialog)) {
                return d;
            }
        }
        return null;
    }

    /** Waits for an alert that shows this message, and returns it. */
    protected static Dialog awaitAlert(String message) {
        waitFor("the alert \"" + message + "\"", () -> message.equals(alertText()));
        return alert();
    }

    protected static String alertText() {
        Dialog d = alert();
        if (d == null) {
            return null;
        }
        TextView text = d.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    protected static void ok(Dialog dialog) {
        Button button = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps submit, expects the alert that the screen's checks show, and closes it. */
    protected static void submitExpecting(Activity a, String message) {
        submitExpecting(a, R.id.btn_submit, message);
    }

    protected static void submitExpecting(Activity a, int button, String message) {
        click(a, button);
        assertEquals(message, alertText());
        ok(alert());
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row at that position, laid out so that it can be read and tapped. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Chooses the spinner's item with that label once its list holds it (see the other pick). */
    protected static void pick(Activity a, int spinnerId, String label) {
        Spinner spinner = a.findViewById(spinnerId);
        waitFor(label + " in the list", () -> position(spinner, label) >= 0);
        pick(a, spinnerId, position(spinner, label));
        assertEquals(label, spinner.getSelectedItem());
    }

    /**
     * Chooses the spinner's item at that position, as a tap in its list does, and waits for what
     * the choice loads. (A plain setSelection(position) tells the listener twice under Robolectric.)
     */
    protected static void pick(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        awaitLoaded();
    }

    /** Runs the main looper until no progress dialog shows, that is until what was asked for has come. */
    protected static void awaitLoaded() {
        waitFor("what the screen loads", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Opens the screen with the backend out of reach, and waits until what it asked for has failed. */
    protected static <T extends Activity> T openOffline(Class<T> screen) throws IOException {
        String urlmain = Utils.urlmain;
        try (ServerSocket closed = new ServerSocket(0)) {
            Utils.urlmain = "http://localhost:" + closed.getLocalPort() + "/";
        }
        try {
            T opened = open(screen);
            awaitLoaded();
            return opened;
        } finally {
            Utils.urlmain = urlmain;
        }
    }

    private static int position(Spinner spinner, String label) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (label.equals(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Taps the date field and sets the picker that opens (month from 0). The picker reads the
     * host's clock and the screens the real one: the host's is put a minute ahead so that the
     * picker's "now" is not before a limit the screen sets from its own, as on a device.
     */
    protected static void pickDate(Activity a, int field, int year, int month, int day) {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 60000);
        click(a, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        ok(picker);
    }

    /** Opens the services menu's tile at that position. */
    protected static <T extends Activity> T tile(AnganwadiServicesMenu_Activity menu, int position, Class<T> screen) {
        RecyclerView tiles = menu.findViewById(R.id.recyclerview_dashboard);
        row(tiles, position).findViewById(R.id.linear).performClick();
        return follow(menu, screen);
    }

    /** The stand-in's newest row of that table. */
    protected static JSONObject last(String table) throws Exception {
        JSONArray rows = backend.store.table(table);
        return rows.getJSONObject(rows.length() - 1);
    }

    /** Signs in on the login screen and returns the home screen that opens. */
    protected static <T extends Activity> T signIn(String user, String password, Class<T> home) {
        Login_Activity login = open(Login_Activity.class);
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        waitFor("sign-in of " + user, () -> started(login) != null);
        return follow(login, home);
    }
}
