package com.fenvivel.xkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cloud.CloudServer;

import com.dangel.util.Const;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app from its start against the replacement cloud, which each test
 * starts empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    protected final Application mApp = RuntimeEnvironment.getApplication();
    protected CloudServer mCloud;

    @Before
    public void startCloud() {
        mCloud = CloudServer.start();
        mCloud.reset();
        shadowOf(mApp).grantPermissions(Const.MAP_PERMISSION);
    }

    /** Cancels and stops the app's server requests, so that none answers into the next test. */
    @After
    public void stopRequests() {
        YhApplication.getRequestQueue().cancelAll(request -> true);
        YhApplication.getRequestQueue().stop();
    }

    /** Starts the app from its launcher, follows it, and gives the screen it comes to rest on. */
    protected Activity launch() {
        List<Activity> reached = AppStart.launch();
        return reached.get(reached.size() - 1);
    }

    /** Waits for the app to start its next screen, checks which one it is, and opens it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        Intent intent = AppStart.next();
        assertNotNull("no screen started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return (T) AppStart.open(intent);
    }

    /** Lets the main looper run, for up to five seconds, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            AppStart.pause();
        }
        fail("timed out");
    }

    /** Waits until the app shows this toast. */
    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A private field (of the class or a superclass): state a screen shows but no getter gives. */
    protected static Object field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The lines a chart draws, none while it has no data. */
    protected static List<ILineDataSet> lines(LineChart chart) {
        LineData data = (LineData) field(chart, "mData");
        return data == null ? new ArrayList<>() : data.getDataSets();
    }

    /** The y values of a line, in order. */
    protected static List<Float> ys(ILineDataSet line) {
        List<Float> ys = new ArrayList<>();
        for (int i = 0; i < line.getEntryCount(); i++) {
            ys.add(line.getEntryForIndex(i).getY());
        }
        return ys;
    }

    /** Feeds the cloud's intake (devices, back office, SMS gateway): a form POST, its JSON answer. */
    protected JsonObject intake(String path, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(mCloud.url() + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return new JsonParser().parse(scanner.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An envelope call as a member's own app sends it (uid, sid, biz fields): its JSON answer. */
    protected JsonObject app(String uid, String sid, String... fields) {
        JsonObject request = new JsonObject();
        request.addProperty("sid", sid);
        request.addProperty("uid", uid);
        JsonObject biz = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            biz.addProperty(fields[i], fields[i + 1]);
        }
        request.add("biz", biz);
        try {
            String pdata = URLEncoder.encode(URLEncoder.encode(request.toString(), "UTF-8"), "UTF-8");
            try (InputStream in = new URL(mCloud.url() + "/api/services?pdata=" + pdata).openStream();
                 Scanner scanner = new Scanner(in, "UTF-8")) {
                return new JsonParser().parse(scanner.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads an address of the cloud as the app's web view would. */
    protected static byte[] fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static String page(String url) {
        return new String(fetch(url), StandardCharsets.UTF_8);
    }

    /** The code the SMS gateway stand-in sent to the phone. */
    protected String sms(String phone) {
        return intake("/intake/sms", "phone", phone).get("code").getAsString();
    }

    /** Enrols a member in the cloud; its memberId. */
    protected String member(String phone, String password) {
        return intake("/intake/member", "phone", phone, "password", password)
                .getAsJsonObject("biz").get("memberId").getAsString();
    }
}
