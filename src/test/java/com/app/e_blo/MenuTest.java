/*
 * Checks the main menu: the first-start instruction dialog, the back and logout buttons, which
 * entries are active, and the edit rule each entry passes to its screen. ENTRIES and SCREENS are
 * parallel arrays, so the button at index i must start the activity at index i. editRules and
 * active walk the entries in that order and return arrays that the tests compare as strings. Other
 * test classes reuse active to check the menu after a restart.
 */
package com.app.e_blo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.blo.net.DataInfo;

public class MenuTest extends AppTest {

    /**
     * Must keep the same length and order as SCREENS.
     */
    public static final int[] ENTRIES = {R.id.btn_start_work, R.id.btn_weekly_report, R.id.btn_final_report,
            R.id.btn_addition, R.id.btn_consolidated_report};
    public static final Class<?>[] SCREENS = {StartWork.class, WeekList.class, FinalReport.class,
            AdditionModification.class, ConsolidatedReport.class};

    /** Opens each entry; returns each screen's isEditAllowed (null when none is passed). */
    public static Boolean[] editRules(MenuOption menu) {
        Boolean[] rules = new Boolean[ENTRIES.length];
        for (int i = 0; i < ENTRIES.length; i++) {
            click(menu, ENTRIES[i]);
            // getNextStartedActivity takes the intent off the queue, so each click is checked
            // against exactly the intent it produced.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SCREENS[i].getName(), started.getComponent().getClassName());
            // A missing extra is recorded as null rather than false, which is why the consolidated
            // report entry reads null.
            rules[i] = started.hasExtra("isEditAllowed") ? started.getBooleanExtra("isEditAllowed", false) : null;
        }
        return rules;
    }

    /** Whether each entry is shown active (true) or dimmed (false). */
    public static boolean[] active(MenuOption menu) {
        boolean[] active = new boolean[ENTRIES.length];
        for (int i = 0; i < ENTRIES.length; i++) {
            // The resource the background was created from tells active from dimmed. Any other
            // drawable fails the assertion, so a new style cannot be misread as dimmed.
            int drawable = shadowOf(menu.findViewById(ENTRIES[i]).getBackground()).getCreatedFromResId();
            assertTrue(drawable == R.drawable.round_fill_active_40 || drawable == R.drawable.round_fill_inactive_40);
            active[i] = drawable == R.drawable.round_fill_active_40;
        }
        return active;
    }

    @Test
    public void instructionsOpenOnTheFirstStartOnlyAndFromTheirButton() throws Exception {
        // A login flag, a number and a profile saved under that number plus DataInfo2 let the menu
        // start without going through login.
        prefs().edit().putBoolean("isLogin", true).putString("loginUserMobileNumber", WORKER)
                .putString(WORKER + "DataInfo2", new DataInfo().toJson()).commit();
        startApp(MenuOption.class);
        Dialog instructions = ShadowDialog.getLatestDialog();
        assertTrue(instructions.isShowing());
        instructions.findViewById(R.id.btn_close).performClick();
        assertFalse(instructions.isShowing());

        // The reset clears the recorded dialogs, so the null check below sees only what the second
        // start shows.
        ShadowDialog.reset();
        MenuOption menu = startApp(MenuOption.class);
        assertNull(ShadowDialog.getLatestDialog());
        click(menu, R.id.btn_instruction);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
    }

    @Test
    public void eachEntryOpensItsScreenWithTheEditRuleAndDimsWhatItsRulesDim() throws Exception {
        MenuOption empty = menuWith(new DataInfo(), "1");
        // With an empty profile, only start work is active and editable, and the consolidated
        // entry passes no edit rule.
        assertEquals("[true, false, false, false, null]", java.util.Arrays.toString(editRules(empty)));
        assertEquals("[true, false, false, false, false]", java.util.Arrays.toString(active(empty)));

        DataInfo done = profile(true, 6, true);
        MenuOption level1 = menuWith(done, "1");
        // With a complete profile at level 1, every entry is active. Start work is no longer
        // editable, but the weekly and final reports are.
        assertEquals("[false, true, true, false, null]", java.util.Arrays.toString(editRules(level1)));
        assertEquals("[true, true, true, true, true]", java.util.Arrays.toString(active(level1)));

        MenuOption level2 = menuWith(done, "2");
        // At level 2, only the addition entry is editable.
        assertEquals("[false, false, false, true, null]", java.util.Arrays.toString(editRules(level2)));
    }

    @Test
    public void backIconOpensProfile() throws Exception {
        MenuOption menu = menuWith(new DataInfo(), "1");
        click(menu, R.id.btn_back);
        next(Profile.class);
    }

    @Test
    public void logoutAsksThenLogsOutOnTheServer() throws Exception {
        MenuOption menu = login(WORKER);
        String token = prefs().getString("userToken", "");
        click(menu, R.id.btn_logout);
        assertEquals(menu.getString(R.string.logout_confirm), alertMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());
        // Cancelling leaves the menu open, and the token is still accepted with 200 on the work
        // endpoint.
        assertEquals(200, status("/eServices/api/BloWork", token));

        click(menu, R.id.btn_logout);
        press(DialogInterface.BUTTON_POSITIVE);
        next(Login.class);
        assertFalse(prefs().getBoolean("isLogin", true));
        // After confirming, the same token gets 401, so logout also ended the session on the
        // server.
        assertEquals(401, status("/eServices/api/BloWork", token));
    }

    @Test
    public void failedLogoutStillShowsLogin() throws Exception {
        MenuOption menu = login(WORKER);
        // With the token already refused, the server logout fails, yet the app must still clear
        // isLogin and show login.
        server.expireToken(prefs().getString("userToken", ""));
        click(menu, R.id.btn_logout);
        press(DialogInterface.BUTTON_POSITIVE);
        next(Login.class);
        assertFalse(prefs().getBoolean("isLogin", true));
    }
}
