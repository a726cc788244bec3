/*
 * Shows the five totals summed over the profile's valid weeks and the stored last sync time, and
 * starts the upload of the reports. Tapping sync, with a network, shows a progress dialog and
 * posts a token check whose success and error listeners receive this activity and that dialog.
 * Every request goes through send, which sets the timeout and adds it to the app's single Volley
 * queue, where AppController may rewrite its host. syncData, refreshToken and handleRequestError
 * are static and take the activity as a parameter, so any code holding a ConsolidatedReport can
 * call them.
 */
package com.app.e_blo;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.blo.net.AppHelper;
import app.blo.net.RefreshTokenErrorListener;
import app.blo.net.RefreshTokenRequest;
import app.blo.net.RefreshTokenResponseListener;
import app.blo.net.ReportRequest;
import app.blo.net.ReportTokenErrorListener;
import app.blo.net.ReportTokenRequest;
import app.blo.net.ReportTokenSuccessListener;
import app.blo.net.SessionPrefs;
import app.blo.net.SyncErrorListener;
import app.blo.net.SyncSuccessListener;
import app.blo.net.WeekDataInfo;

import java.util.ArrayList;

/**
 * The saved weeks' totals summed, the last sync time, and the sync of the reports to the server:
 * a session check first, then the report; a refused report refreshes the session.
 */
public class ConsolidatedReport extends AppCompatActivity {

    /**
     * Set in onCreate. handleRequestError writes the login flag through its editor, so the helpers
     * need onCreate to have run first.
     */
    public SessionPrefs preferences;
    public TextView syncTimeText;
    /**
     * 1 sends the start, weekly and end reports; 2 sends the addition totals.
     */
    public int reportType = 1;

    /**
     * Sends with the app's 200 s timeout and Volley's default retries.
     */
    public static void send(Request<String> request) {
        // 200000 ms is the timeout of the first attempt. DefaultRetryPolicy adds timeout ×
        // multiplier on each retry, so with Volley's defaults of one retry and multiplier 1 the
        // retry waits up to 400000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                200000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * The dialog is returned still showing and is handed to the request listeners. This method
     * never dismisses it.
     */
    public static ProgressDialog showProgress(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.please_wait));
        dialog.show();
        return dialog;
    }

    public static void syncData(ConsolidatedReport report) {
        ProgressDialog dialog = showProgress(report);
        // The same activity is passed as the request's owner and to both listeners, with the
        // dialog shown just above.
        send(new ReportRequest(report, Request.Method.POST, "https://elections.example/eServices/api/BloWork/SyncBloWork",
                new SyncSuccessListener(report, dialog, report), new SyncErrorListener(report, dialog, report)));
    }

    public static void refreshToken(ConsolidatedReport report, Context context) {
        // The dialog is built on the given context, which may be another screen than report.
        ProgressDialog dialog = showProgress(context);
        send(new RefreshTokenRequest(report, Request.Method.POST, "https://elections.example/eServices/api/Auth/RefreshToken",
                new RefreshTokenResponseListener(report, dialog), new RefreshTokenErrorListener(report, dialog, context)));
    }

    /**
     * Ends the session as MenuOption.logoutAndOpenLogin does.
     */
    public static void handleRequestError(ConsolidatedReport report, Context context) {
        // commit writes the flag synchronously before Login is started.
        report.preferences.editor.putBoolean("isLogin", false);
        report.preferences.editor.commit();
        report.startActivity(new Intent(context, Login.class));
        // finishAffinity closes this activity and those below it in the task, so Back cannot
        // return to the reports after the session ends.
        report.finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consolidated_report);
        preferences = SessionPrefs.getInstance(this);
        AppHelper.showBackHeader(this);
        // The level is stored as a string, and a missing key gives 1. The stored value must parse
        // as an int or onCreate throws.
        reportType = Integer.parseInt(preferences.prefs.getString("suplimentryLevelType", "1"));

        // Slots in order: addition, modification, deletion, counted homes, created cards. For
        // example, two weeks with additions "1" and "2" show 3.
        int[] totals = new int[5];
        ArrayList<WeekDataInfo> weeks = AppHelper.bloProfile.getValidWeeks();
        for (WeekDataInfo week : weeks) {
            // Each week's totals must be numeric strings for these parses to succeed.
            totals[0] += Integer.parseInt(week.totalAddition);
            totals[1] += Integer.parseInt(week.totalModification);
            totals[2] += Integer.parseInt(week.totalDeletion);
            totals[3] += Integer.parseInt(week.totalCountedHome);
            totals[4] += Integer.parseInt(week.totalCreatedCard);
        }
        ((TextView) findViewById(R.id.totalAddition)).setText("" + totals[0]);
        ((TextView) findViewById(R.id.totalModification)).setText("" + totals[1]);
        ((TextView) findViewById(R.id.totalDeletion)).setText("" + totals[2]);
        ((TextView) findViewById(R.id.totalCountedHome)).setText("" + totals[3]);
        ((TextView) findViewById(R.id.totalCreatedCard)).setText("" + totals[4]);

        syncTimeText = (TextView) findViewById(R.id.sync_time);
        // An empty string is shown when no sync_time has been stored.
        syncTimeText.setText(preferences.prefs.getString("sync_time", ""));

        findViewById(R.id.btn_sync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check comes before the dialog, so an offline tap shows only the
                // toast and sends nothing.
                if (!AppHelper.isNetworkAvailable(ConsolidatedReport.this)) {
                    AppHelper.showToast(ConsolidatedReport.this, getString(R.string.no_internet));
                    return;
                }
                ProgressDialog dialog = showProgress(ConsolidatedReport.this);
                send(new ReportTokenRequest(ConsolidatedReport.this, Request.Method.POST, "https://elections.example/eServices/api/Auth/CheckToken",
                        new ReportTokenSuccessListener(ConsolidatedReport.this, dialog), new ReportTokenErrorListener(ConsolidatedReport.this, dialog)));
            }
        });
    }
}
