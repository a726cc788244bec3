/*
 * Drives the consolidated report screen end to end against the server double held in server. Each
 * test logs in a worker, swaps in a prepared profile and opens the screen from the menu, then
 * presses sync. The sync helper waits until the expected answer appears, either as a toast or as
 * an alert message. The tests then check what the server stored under the worker's number and how
 * an expired token is refreshed. They also check that a refused refresh ends the session and that
 * nothing is sent without a network.
 */
package com.app.e_blo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.blo.net.AppHelper;
import app.blo.net.DataInfo;
import app.blo.net.ReportTokenRequest;

public class ConsolidatedTest extends AppTest {

    /** Logs in, puts these reports in the profile as the report screens would, and opens the report. */
    public ConsolidatedReport report(String mobile, DataInfo reports) throws Exception {
        // Login must come first because it fills AppHelper.bloProfile. Its blName is copied onto
        // the prepared reports before they replace it, so the logged-in name is kept while the
        // report data comes from the argument.
        MenuOption menu = login(mobile);
        reports.blName = AppHelper.bloProfile.blName;
        AppHelper.bloProfile = reports;
        // The profile is swapped before the click, so the report screen finds the prepared reports
        // when it opens.
        click(menu, R.id.btn_consolidated_report);
        return next(ConsolidatedReport.class);
    }

    public static void sync(ConsolidatedReport report, String answer) throws Exception {
        click(report, R.id.btn_sync);
        // The answer may arrive as a toast or as an alert, so either one ends the wait.
        idleUntil(answer, () -> answer.equals(toast()) || answer.equals(alertMessage()));
    }

    @Test
    public void syncSendsTheReportsAndAFreshInstallGetsThemBack() throws Exception {
        ConsolidatedReport report = report(WORKER, profile(true, 2, true));
        assertEquals("3", HomeTest.text(report, R.id.totalAddition));
        assertEquals("40", HomeTest.text(report, R.id.totalCreatedCard));
        // Nothing has been synced yet, so the sync time starts blank.
        assertEquals("", HomeTest.text(report, R.id.sync_time));

        sync(report, "Data synced successfully.");
        // A successful sync stores sync_time in the preferences, and the screen shows that same
        // value.
        assertEquals(prefs().getString("sync_time", "-"), HomeTest.text(report, R.id.sync_time));
        assertNotEquals("", HomeTest.text(report, R.id.sync_time));
        // server.synced gives the JSON the server kept for this number, so these checks read
        // exactly what the sync sent.
        JsonNode stored = server.synced(WORKER);
        assertEquals("2026-01-05", stored.get("_BLOFirstReportDTO").get("start_Date").asText());
        assertEquals(2, stored.get("_BLOWeeklyReportDTOList").size());
        assertEquals("2", stored.get("_BLOLastReportDTO").get("closedHouse").asText());

        // Clearing the preferences and the in-memory profile mimics a fresh install, so the next
        // login can only get the reports back from the server.
        prefs().edit().clear().commit();
        AppHelper.bloProfile = new DataInfo();
        login(WORKER);
        DataInfo loaded = AppHelper.bloProfile;
        assertTrue(loaded.hasStartData());
        assertTrue(loaded.hasEndData());
        // Two weeks were sent, so the second week (index 1) comes back saved while the third
        // (index 2) stays unsaved.
        assertEquals("1", loaded.weeks.get(1).isSaved);
        assertEquals("20", loaded.weeks.get(1).totalCreatedCard);
        assertEquals("0", loaded.weeks.get(2).isSaved);
    }

    @Test
    public void tokenCheckSendsTheTokensAsJson() throws Exception {
        ConsolidatedReport report = report(WORKER, profile(true, 1, false));
        // The request is built and its body parsed without sending it. This checks that the
        // refresh token from the preferences travels in a JSON field of the same name.
        JsonNode body = new ObjectMapper().readTree(new ReportTokenRequest(report, 1, "", null, null).getBody());
        assertEquals(prefs().getString("userRefreshToken", ""), body.get("userRefreshToken").asText());
    }

    @Test
    public void levelTwoSendsTheAdditionTotals() throws Exception {
        // The totals are set on the prepared profile so the level-two sync has values to send;
        // Modification 13 is then read back on the server side.
        DataInfo reports = profile(true, 6, true);
        reports.totalAddition = "12";
        reports.totalModification = "13";
        reports.totalDeletion = "14";
        ConsolidatedReport report = report(LEVEL_2_WORKER, reports);
        assertEquals(2, report.reportType);
        sync(report, "Data synced successfully.");
        JsonNode stored = server.synced(LEVEL_2_WORKER);
        assertEquals("13", stored.get("_BLODavaAapatiReportDTO").get("Modification").asText());
        // For report type 2 the start report goes out as a JSON null.
        assertTrue(stored.get("_BLOFirstReportDTO").isNull());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheNextSyncSucceeds() throws Exception {
        ConsolidatedReport report = report(WORKER, profile(true, 1, false));
        String token = prefs().getString("userToken", "");
        // Once the server refuses the current access token, the first sync gets the refresh
        // message instead of storing data.
        server.expireToken(token);
        sync(report, "Your session have refreshed. Now you can sync on server.");
        assertNotEquals(token, prefs().getString("userToken", ""));
        // The refreshing sync stores no weeks.
        assertEquals(0, server.synced(WORKER).get("_BLOWeeklyReportDTOList").size());

        // Sync does not retry by itself after the refresh: only this second press stores the
        // single week.
        sync(report, "Data synced successfully.");
        assertEquals(1, server.synced(WORKER).get("_BLOWeeklyReportDTOList").size());
    }

    @Test
    public void refusedRefreshEndsTheSession() throws Exception {
        ConsolidatedReport report = report(WORKER, profile(true, 1, false));
        server.expireToken(prefs().getString("userToken", ""));
        // With both tokens refused the refresh cannot succeed, so the app must end the session and
        // return to login.
        server.expireRefreshToken(prefs().getString("userRefreshToken", ""));
        sync(report, "Your session have expired. Please re-login to sync on BLO Server.");
        next(Login.class);
        // The default of true means this passes only when isLogin is actually stored as false.
        assertFalse(prefs().getBoolean("isLogin", true));
    }

    @Test
    public void noNetworkSendsNothing() throws Exception {
        ConsolidatedReport report = report(WORKER, profile(true, 1, false));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(report, R.id.btn_sync);
        // The no-internet toast is checked at once, with no waiting.
        assertEquals(report.getString(R.string.no_internet), toast());
        // The short sleep gives any stray request time to reach the server before the stored
        // weekly list is checked as empty.
        Thread.sleep(300);
        assertEquals(0, server.synced(WORKER).get("_BLOWeeklyReportDTOList").size());
    }
}
