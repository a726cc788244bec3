/*
 * Covers the OTP form and everything that follows a login. That includes field checks, saving the
 * session tokens and profile, loading server-held reports at first login, and merging with a
 * phone-kept profile at later logins. It also covers ending the session on a wrong OTP or a failed
 * work lookup. otpScreen reaches the form through the login screen, so the server has issued an
 * OTP that server.lastOtp can return. Profiles are kept in the preferences under the mobile number
 * followed by DataInfo2.
 */
package com.app.e_blo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.blo.net.AppHelper;
import app.blo.net.DataInfo;

public class OtpTest extends AppTest {

    public OTPForm otpScreen(String mobile) throws Exception {
        Login login = startApp(Login.class);
        type(login, R.id.input_mobilenumber, mobile);
        click(login, R.id.btn_login);
        return next(OTPForm.class);
    }

    @Test
    public void otpLengthIsCheckedAndBackClosesTheScreen() throws Exception {
        OTPForm form = otpScreen(WORKER);
        // The OTP field reuses the input_mobilenumber id.
        EditText otp = form.findViewById(R.id.input_mobilenumber);
        // Three digits and seven digits both fall outside the 4 to 6 range and share one message,
        // while an empty field has its own.
        String[][] cases = {{"", "Please enter otp."}, {"123", "Please enter 4-6 digits otp."}, {"1234567", "Please enter 4-6 digits otp."}};
        for (String[] c : cases) {
            otp.setText(c[0]);
            click(form, R.id.btn_login);
            assertEquals(c[1], otp.getError().toString());
        }
        Thread.sleep(300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(form, R.id.btn_back);
        assertTrue(form.isFinishing());
    }

    @Test
    public void rightOtpLogsInBuildsAndSavesTheProfileAndOpensTheMenu() throws Exception {
        // login runs the whole flow for this number, so everything below reads what it left in the
        // preferences.
        login(LEVEL_2_WORKER);
        assertTrue(prefs().getBoolean("isLogin", false));
        assertEquals("2", prefs().getString("suplimentryLevelType", ""));
        assertFalse(prefs().getString("userToken", "").isEmpty());
        assertFalse(prefs().getString("userRefreshToken", "").isEmpty());
        // The saved profile is rebuilt from its JSON. It has six weeks and, since the server holds
        // no reports here, an empty start date.
        DataInfo saved = new DataInfo(prefs().getString(LEVEL_2_WORKER + "DataInfo2", ""));
        assertEquals("BLO-1002", saved.blId);
        assertEquals(6, saved.weeks.size());
        assertEquals("", saved.startDate);

        // Profile is built directly and must show the fields of the saved profile.
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        assertEquals("सीता देवी", ((TextView) profile.findViewById(R.id.BLOname)).getText().toString());
        assertEquals("Kanpur", ((TextView) profile.findViewById(R.id.districtName)).getText().toString());
        assertEquals("Gram Panchayat Kakwan", ((TextView) profile.findViewById(R.id.homeAddress)).getText().toString());
        assertEquals("1", ((TextView) profile.findViewById(R.id.totalAllottedCenters)).getText().toString());
    }

    @Test
    public void firstLoginLoadsTheReportsTheServerHolds() throws Exception {
        // Filling the server's stored body before the first login makes the server the only source
        // of these reports.
        ObjectNode synced = server.synced(WORKER);
        synced.putObject("_BLOFirstReportDTO").put("start_Date", "2026-01-05").put("drinkingWater", "true")
                .put("electricity", "false").put("ramp", "true").put("toilet", "true").put("shadow", "true")
                .put("furniture", "true").put("telephone", "false").put("internet", "true")
                .put("photoPath", "cGhvdG8=").put("remark", "started");
        synced.putObject("_BLOLastReportDTO").put("end_Date", "2026-03-01").put("allottedHouse", "100")
                .put("residentialHouse", "90").put("nonResidentialHouse", "5").put("notVisitedHouse", "3")
                .put("closedHouse", "2").put("remark", "done");
        synced.putObject("_BLODavaAapatiReportDTO").put("Addition", "7").put("Modification", "8").put("Deletion", "9");
        synced.withArray("_BLOWeeklyReportDTOList").addObject().put("weeks_Id", 2).put("addition", "1")
                .put("modification", "2").put("deletion", "3").put("familyCount", "4").put("votersCount", "5")
                .put("photoPath", "d2Vlaw==").put("remark", "week two");

        login(WORKER);
        DataInfo p = AppHelper.bloProfile;
        assertEquals("2026-01-05", p.startDate);
        // Facility flags arrive as true or false strings and are kept as 1 or 0, so electricity
        // false gives 0 and drinkingWater true gives 1.
        assertEquals("0", p.isElectricAvailable);
        assertEquals("1", p.isWaterAvailable);
        assertEquals("0", p.isTelephoneAvailable);
        assertEquals("cGhvdG8=", p.startPhotoPath);
        assertEquals("2026-03-01", p.endDate);
        assertEquals("2", p.totalClosedHome);
        assertEquals("8", p.totalModification);
        // The weekly entry with weeks_Id 2 fills index 1 and marks it saved, leaving index 0
        // unsaved. Its familyCount of 4 lands in totalCountedHome.
        assertEquals("0", p.weeks.get(0).isSaved);
        assertEquals("1", p.weeks.get(1).isSaved);
        assertEquals("4", p.weeks.get(1).totalCountedHome);
        // The loaded profile is also written back to the preferences as the same JSON.
        assertEquals(p.toJson(), prefs().getString(WORKER + "DataInfo2", ""));
    }

    @Test
    public void laterLoginKeepsLocalReportsRefreshesTheProfileAndAppendsNewWeeks() throws Exception {
        // Five weeks, a stale name, a start date and a week-one addition make up the profile
        // already on the phone.
        DataInfo local = new DataInfo();
        local.blName = "old name";
        local.startDate = "2026-02-02";
        local.weeks.remove(5);
        local.weeks.get(0).totalAddition = "11";
        prefs().edit().putString(WORKER + "DataInfo2", local.toJson()).commit();

        login(WORKER);
        DataInfo saved = new DataInfo(prefs().getString(WORKER + "DataInfo2", ""));
        // The name comes from the server, while the start date and the week-one addition are kept
        // from the phone copy.
        assertEquals("राम कुमार", saved.blName);
        assertEquals("2026-02-02", saved.startDate);
        assertEquals("11", saved.weeks.get(0).totalAddition);
        // The missing sixth week is appended with week id 6.
        assertEquals(6, saved.weeks.size());
        assertEquals("6", saved.weeks.get(5).weekId);
    }

    @Test
    public void wrongOtpEndsTheSession() throws Exception {
        OTPForm form = otpScreen(WORKER);
        String right = server.lastOtp(WORKER);
        // Chooses a code that cannot equal the issued one.
        type(form, R.id.input_mobilenumber, right.equals("123456") ? "654321" : "123456");
        click(form, R.id.btn_login);
        next(Login.class);
        assertFalse(prefs().getBoolean("isLogin", true));
        assertTrue(form.isFinishing());
    }

    @Test
    public void bloWorkFailureShowsTheMessageLogsOutOnTheServerAndShowsLogin() throws Exception {
        // This worker gets an OTP, but the work lookup after login fails.
        OTPForm form = otpScreen(NO_WORK_WORKER);
        type(form, R.id.input_mobilenumber, server.lastOtp(NO_WORK_WORKER));
        click(form, R.id.btn_login);
        next(Login.class);
        assertEquals("No work has been allotted to this number.", toast());
        assertFalse(prefs().getBoolean("isLogin", true));
        String token = prefs().getString("userToken", "");
        // The token stays in the preferences after logout, which lets the test show the server now
        // refuses it with 401.
        assertFalse(token.isEmpty());
        assertEquals(401, status("/eServices/api/BloWork", token));
    }
}
