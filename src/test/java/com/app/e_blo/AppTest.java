/*
 * Base class for Robolectric tests that drive the app through its real screens against a local
 * ReportServer. Before each test it clears the static session and profile state. It also starts
 * the server and points the blo.server property at it, so AppController.rewriteUrl sends every
 * Volley request there. After each test it stops the request queue and the server and clears the
 * property. startApp launches Splash and waits for the activity it opens, and login and menuWith
 * build on it. The action helpers act on a screen and then idle the main looper so posted work
 * runs.
 */
package com.app.e_blo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.blo.net.AppHelper;
import app.blo.net.DataInfo;
import app.blo.net.SessionPrefs;
import app.blo.net.WeekDataInfo;
import blo.stub.ReportServer;

/**
 * Runs the app as it starts, from Splash, against the report server's stand-in. The process-wide
 * state that the app keeps in static fields is reset before each test, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Worker mobile numbers for logging in. WORKER is also the key prefix that menuControllerWith
     * stores the profile under.
     */
    public static final String WORKER = "9876543210";
    public static final String LEVEL_2_WORKER = "9123456780";
    public static final String NO_WORK_WORKER = "8000000001";

    public ReportServer server;

    @Before
    public void startServer() throws Exception {
        // Static fields outlive a test in the same JVM, so they are reset here as a fresh process
        // would start.
        SessionPrefs.instance = null;
        AppHelper.bloProfile = new DataInfo();
        AppHelper.userMobileNo = null;
        server = new ReportServer(0, "1.0", Paths.get("stubs/workers.json"));
        System.setProperty("blo.server", server.url());
    }

    @After
    public void stopServer() {
        // requestQueue is null when nothing asked for the queue. Stopping it ends Volley's threads
        // before the server goes away.
        if (AppController.getInstance().requestQueue != null) {
            AppController.getInstance().requestQueue.stop();
        }
        server.stop();
        // Cleared so any later code without a server gets its URLs unchanged.
        System.clearProperty("blo.server");
    }

    public static SharedPreferences prefs() {
        // The preferences file that menuControllerWith seeds and tests read back; mode 0 is
        // MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("asky_hrms", 0);
    }

    /** Real threads (Volley, AsyncTask) post to the paused main looper: idle it until the condition holds. */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 s in total. Each round runs queued main-looper tasks, checks the
        // condition, then sleeps 10 ms so background threads can post more.
        long deadline = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Waits for the next activity that the app starts, and starts it. */
    public static <T extends Activity> ActivityController<T> nextController(Class<T> expected) throws Exception {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand back the intent it polled, since a captured
        // local must be effectively final.
        idleUntil("an activity to start", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Fails at once if the app opened any activity other than the expected one.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // setup drives create, start and resume with the app's own intent, so the screen sees the
        // extras the app put in it.
        return Robolectric.buildActivity(expected, started[0]).setup();
    }

    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        return nextController(expected).get();
    }

    /** Picks a date in the date picker that is showing. */
    public static void pickDate(int year, int month, int day) {
        // Expects the latest dialog to be a DatePickerDialog. month is zero-based, as in
        // DatePicker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the camera intent that the screen started with a thumbnail. */
    public static void takePhoto(Activity activity) {
        // Takes the pending startActivityForResult intent, so the screen must already have asked
        // for the camera.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // receiveResult delivers the result to onActivityResult with the original request code,
        // and the 8 × 8 bitmap sits in the "data" extra that photoFromResult reads.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    /** Starts the app from its launcher, Splash, and waits for the screen it opens. */
    public static <T extends Activity> ActivityController<T> startAppController(Class<T> expected) throws Exception {
        // Reset so this run starts without the session object of an earlier one.
        SessionPrefs.instance = null;
        Robolectric.buildActivity(Splash.class).setup();
        // Runs main-looper tasks that fall due within the next 2000 ms, then waits for whichever
        // activity was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return nextController(expected);
    }

    public static <T extends Activity> T startApp(Class<T> expected) throws Exception {
        return startAppController(expected).get();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs whatever the handler posted, such as toasts, dialogs and
        // started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is an AppCompat AlertDialog that is still showing,
        // so a dismissed alert counts as none.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    public static String alertMessage() {
        // android.R.id.message is the view in which AlertDialog shows its message.
        return alert() == null ? null : ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    /** Logs in from the app's start through the OTP screen, up to the menu. */
    public MenuOption login(String mobile) throws Exception {
        Login login = startApp(Login.class);
        type(login, R.id.input_mobilenumber, mobile);
        click(login, R.id.btn_login);
        OTPForm form = next(OTPForm.class);
        // On OTPForm the code goes into the input with the same id, and its value is the server's
        // record of the last OTP issued to this number.
        type(form, R.id.input_mobilenumber, server.lastOtp(mobile));
        click(form, R.id.btn_login);
        return next(MenuOption.class);
    }

    /** The stand-in's answer to a GET with the given token. */
    public int status(String path, String token) throws Exception {
        // Sends the request directly, outside Volley and the URL rewrite, to see how the server
        // itself treats a token.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        return connection.getResponseCode();
    }

    /** Clicks a button of the showing alert dialog. */
    public static void press(int which) {
        // which is a DialogInterface.BUTTON_ constant. This needs an alert to be showing, because
        // alert() returns null otherwise.
        alert().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A profile with start data, the first weeks complete and saved, and end data, as asked. */
    public static DataInfo profile(boolean start, int completeWeeks, boolean end) {
        DataInfo profile = new DataInfo();
        if (start) {
            // Only the presence of these start and end values matters to the profile; their exact
            // text is arbitrary.
            profile.startDate = "2026-01-05";
            profile.startPhotoPath = "cGhvdG8=";
        }
        for (int i = 0; i < completeWeeks; i++) {
            // profile.weeks must already hold at least completeWeeks entries after construction.
            WeekDataInfo week = profile.weeks.get(i);
            // Week i gets addition i + 1. For three complete weeks that all count, the sums are
            // addition 6, modification 6, deletion 9, counted homes 30 and created cards 60.
            week.totalAddition = "" + (i + 1);
            week.totalModification = "2";
            week.totalDeletion = "3";
            week.totalCountedHome = "10";
            week.totalCreatedCard = "20";
            week.startWorkUploadedImagePath = "d2Vlaw==";
            week.isSaved = "1";
        }
        if (end) {
            profile.endDate = "2026-03-01";
            profile.totalAllottedHome = "100";
            profile.totalLivingHome = "90";
            profile.totalNonLivingHome = "5";
            profile.totalNotAnalysedHome = "3";
            profile.totalClosedHome = "2";
        }
        return profile;
    }

    /** Starts the app with a session and this saved profile, up to the menu. */
    public static ActivityController<MenuOption> menuControllerWith(DataInfo profile, String level) throws Exception {
        // Seeds a logged-in session with the first-run flag off and stores the profile JSON under
        // WORKER + "DataInfo2". commit writes it before Splash starts.
        prefs().edit().putBoolean("isLogin", true).putBoolean("first", false).putString("loginUserMobileNumber", WORKER)
                .putString("suplimentryLevelType", level).putString(WORKER + "DataInfo2", profile.toJson()).commit();
        return startAppController(MenuOption.class);
    }

    public static MenuOption menuWith(DataInfo profile, String level) throws Exception {
        return menuControllerWith(profile, level).get();
    }

    public static boolean visible(Activity activity, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both return false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
