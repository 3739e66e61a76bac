package com.belbevia.cf_android_mysql;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in server for the tests: one per test JVM's sandbox, on a free port. */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = new StandInServer(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("cf.server.url", "http://127.0.0.1:" + server.port() + "/CBF/");
        return server;
    }

    /** Writes PEOPLE_PREFERENCES as MainActivity does after a login into db as user empId. */
    public static SharedPreferences login(String db, String empId) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("PEOPLE_PREFERENCES", Context.MODE_PRIVATE);
        prefs.edit().putString("URL", server().clientUrl()).putString("dbName", db).putString("admin_dbName", db)
                .putString("name", empId).putString("emp_id", empId).putString("logFlag", "1").commit();
        return prefs;
    }

    /** Posts the body to the stand-in's endpoint as the app does; the reply's value under key. */
    public static String post(String endpoint, String key, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().clientUrl() + endpoint).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString(key);
    }

    /** Saves as DailyRecordActivity does the daily record due next for the shed's open batch; its day, dd/MM/yyyy. */
    public static String saveDaily(String db, String emp, String fid, String shed, int mortality, int culls) throws Exception {
        JSONObject q = new JSONObject().put("1", db).put("2", "Batch").put("3", fid).put("Shade", shed).put("SelectedNextEntryDate", "");
        String[] batch = post("Supervisor_DailyRecordEntry", "BATCH", q).split(":");
        String day = batch[batch.length - 1];
        String data = String.join("#:#", emp, shed, batch[0], "" + culls, "", "", "None", "Birds active", "[" + mortality + "]",
                "[NATURAL]", "[]", "[]", "", "", "", "0.0", "0.0", "", "", "", day, "0.0", "", "1");
        q.put("2", "InsertDaily").put("Data", data).put("Image_In_String", "NO IMAGE>0");
        if (!post("Supervisor_DailyRecordEntry", "login7", q).contains("#:#")) throw new AssertionError("not saved");
        return day;
    }

    /** Runs the main looper until the condition holds (replies arrive on background threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("condition not reached in time");
    }

    /** Waits until no request of the app is still out, and lets the replies reach the screen. */
    public static void awaitRequests() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        ShadowLooper.idleMainLooper();
    }

    /** Lets background requests answer and runs what they post, for about the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Types the text and picks it from the field's suggestions, as a tap on the drop-down does. */
    public static void pick(AutoCompleteTextView field, String text) {
        field.setText(text);
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                ListView list = new ListView(field.getContext());
                list.setAdapter(adapter);
                field.getOnItemClickListener().onItemClick(list, null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(text + " is not among the suggestions");
    }
}
