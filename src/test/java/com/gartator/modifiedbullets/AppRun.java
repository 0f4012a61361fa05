package com.gartator.modifiedbullets;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartator.modifiedbullets.utils.UserValues;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its users do: the backend stand-in serves the test's data, the JVM's proxy
 * settings point the app's host names at it, and the activity is started from its launcher intent.
 */
public class AppRun {
    /** The data that the tests give the stand-in; other values than its shipped data.json. */
    public static final String DATA = "{"
            + "\"version\":[{\"version_code\":\"9\",\"version_message\":\"Version 10 is out\",\"version_link\":\"http://backend.example/get/10\"}],"
            + "\"gallery\":["
            + "{\"weds_id\":\"7\",\"weds_image\":\"images/green.jpg\",\"category\":\"Modified Bullets\"},"
            + "{\"weds_id\":\"8\",\"weds_image\":\"images/blue.jpg\",\"category\":\"Modified Bullets\"},"
            + "{\"weds_id\":\"9\",\"weds_image\":\"images/red.jpg\",\"category\":\"Bullet Quotes\"},"
            + "{\"weds_id\":\"10\",\"weds_image\":\"images/amber.jpg\",\"category\":\"Bullet Quotes\"}],"
            + "\"rides\":["
            + "{\"ride_id\":\"11\",\"ride_name\":\"Night Ride\",\"ride_image\":\"..\\\\images/red.jpg\",\"ride_date1\":\"1 May\",\"ride_end_date1\":\"2 May\",\"ride_details\":\"Start at <b>9 pm</b>\"},"
            + "{\"ride_id\":\"12\",\"ride_name\":\"Desert Loop\",\"ride_image\":\"..\\\\images/amber.jpg\",\"ride_date1\":\"3 June\",\"ride_end_date1\":\"9 June\",\"ride_details\":\"Carry <i>water</i>\"}],"
            + "\"sales\":["
            + "{\"sale_id\":\"21\",\"sale_title\":\"Electra 2009\",\"sale_state\":\"Punjab\",\"sale_city\":\"Amritsar\",\"sale_date1\":\"4 Jan\",\"sale_date\":\"4 Jan\",\"sale_image1\":\"..\\\\images/red.jpg\",\"sale_details\":\"Fresh paint\"},"
            + "{\"sale_id\":\"22\",\"sale_title\":\"Bullet 1980\",\"sale_state\":\"Assam\",\"sale_city\":\"Guwahati\",\"sale_date1\":\"5 Feb\",\"sale_date\":\"5 Feb\",\"sale_image1\":\"..\\\\images/blue.jpg\",\"sale_details\":\"Original <b>engine</b> at 1/2 price\"}],"
            + "\"stories\":["
            + "{\"story_id\":\"31\",\"story_title\":\"Rain Ride\",\"story_author\":\"Mira\",\"story_date\":\"6 Mar\",\"story_details\":\"Wet roads for 3/4 of the way\",\"story_image\":\"..\\\\images/green.jpg\"},"
            + "{\"story_id\":\"32\",\"story_title\":\"Old Iron\",\"story_author\":\"Dev\",\"story_date\":\"7 Apr\",\"story_details\":\"Rebuilt the gearbox\",\"story_image\":\"..\\\\images/amber.jpg\"}],"
            + "\"tips\":[" + tips(7) + "]}";

    private static BackendServer server;
    private static Path dataFile;
    private static int port;

    private static String tips(int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            out.append(i > 1 ? "," : "").append("{\"tips_id\":\"").append(i).append("\",\"tips_details\":\"Tip ").append(i).append("\"}");
        }
        return out.toString();
    }

    /** Gives the stand-in this data (beside the shipped images) and starts it if it is down. */
    public static void serve(String json) throws IOException {
        if (dataFile == null) {
            Path stubs = Paths.get("stubs/backend");
            dataFile = Files.createTempDirectory("backend").resolve("data.json");
            try (Stream<Path> files = Files.walk(stubs)) {
                for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".jpg"))::iterator) {
                    Path to = dataFile.getParent().resolve(stubs.relativize(f).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Files.write(dataFile, json.getBytes("UTF-8"));
        if (server == null) {
            server = new BackendServer(dataFile, port);
            server.start();
            port = server.getPort();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
    }

    /** Stops the stand-in; the next serve starts it again on the same port. */
    public static void stopServer() {
        server.stop();
        server = null;
    }

    /** Starts the launcher activity of a new app process and lets its first screen load. */
    public static AppCompatActivity launch() throws Exception {
        UserValues.getInstance().setVersion(true);
        UserValues.getInstance().setStatus(false);
        UserValues.getInstance().setSaleCount(0);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends AppCompatActivity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(AppCompatActivity.class);
        AppCompatActivity started = Robolectric.buildActivity(activity, launcher).setup().get();
        idle();
        return started;
    }

    /** Lets the main looper run, including the frames that lay out new views. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the main looper run until the condition holds, as answers come from the stand-in. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("Timed out waiting for " + what);
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    public static Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /** Waits for the list in content_main to show count rows, and gives it. */
    public static RecyclerView rows(AppCompatActivity activity, int count) throws InterruptedException {
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() == count);
        return list;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
