/*
 * Checks the final report and addition totals screens. It covers entering values, refusal when a
 * field is empty, and saving to the profile kept in the preferences. It also covers the read-only
 * state a screen enters once addition totals exist or the user is level 1. finalReportWithEndDate
 * is the shared route to a final report that is ready for its totals.
 */
package com.app.e_blo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.blo.net.AppHelper;
import app.blo.net.DataInfo;

/** The final report and the addition totals, saved on the phone. */
public class ReportsTest extends AppTest {

    /**
     * Same order as the saved fields checked below, so index 0 and index 4 receive 50 and 54.
     */
    public static final int[] FINAL_TOTALS = {R.id.totalAllottedHome, R.id.totalLivingHome, R.id.totalNonLivingHome,
            R.id.totalNotAnalysedHome, R.id.totalClosedHome};

    /** Opens the final report from the menu, with all weeks complete, and picks the end date. */
    public static FinalReport finalReportWithEndDate() throws Exception {
        // Six complete weeks at level 1 make the final report editable.
        MenuOption menu = menuWith(profile(true, 6, false), "1");
        click(menu, R.id.btn_final_report);
        FinalReport screen = next(FinalReport.class);
        click(screen, R.id.endDate);
        // Month 2 is March, so the end date reads 2026-03-01.
        pickDate(2026, 2, 1);
        return screen;
    }

    @Test
    public void finalReportSavesTheEndDateAndTotals() throws Exception {
        FinalReport screen = finalReportWithEndDate();
        assertEquals("2026-03-01", ((TextView) screen.findViewById(R.id.endDate)).getText().toString());
        for (int i = 0; i < FINAL_TOTALS.length; i++) {
            // Field i gets 50 + i, from allotted at 50 through closed at 54.
            type(screen, FINAL_TOTALS[i], "" + (50 + i));
        }
        click(screen, R.id.btn_submit);
        assertTrue(alertMessage().startsWith("Data have been saved on your phone."));
        DataInfo saved = new DataInfo(prefs().getString(WORKER + "DataInfo2", ""));
        assertEquals("2026-03-01", saved.endDate);
        assertEquals("50", saved.totalAllottedHome);
        assertEquals("54", saved.totalClosedHome);
        assertTrue(saved.hasEndData());
    }

    @Test
    public void finalReportWithAFieldEmptyIsRefused() throws Exception {
        FinalReport screen = finalReportWithEndDate();
        // Starting at 1 leaves the first total empty, which must block the save.
        for (int i = 1; i < FINAL_TOTALS.length; i++) {
            type(screen, FINAL_TOTALS[i], "5");
        }
        click(screen, R.id.btn_submit);
        assertEquals("Please enter all value before saving.", toast());
        // The saved profile still has an empty living-home total, so nothing was written.
        assertEquals("", new DataInfo(prefs().getString(WORKER + "DataInfo2", "")).totalLivingHome);
    }

    @Test
    public void additionTotalsSaveReloadAndLockTheFinalReport() throws Exception {
        // Level 2 is the one allowed to edit the addition totals.
        MenuOption menu = menuWith(profile(true, 6, true), "2");
        click(menu, R.id.btn_addition);
        AdditionModification screen = next(AdditionModification.class);
        assertTrue(visible(screen, R.id.btn_submit));
        type(screen, R.id.totalAddition, "12");
        type(screen, R.id.totalModification, "13");
        type(screen, R.id.totalDeletion, "14");
        click(screen, R.id.btn_submit);
        assertTrue(alertMessage().startsWith("Data have been saved on your phone."));

        // Clearing the in-memory profile and restarting the menu proves the totals were reloaded
        // from the preferences.
        AppHelper.bloProfile = new DataInfo();
        startApp(MenuOption.class);
        assertEquals("12", AppHelper.bloProfile.totalAddition);
        assertEquals("14", AppHelper.bloProfile.totalDeletion);
        // Once addition totals are saved, the final report is locked.
        assertTrue(AppHelper.bloProfile.isFinalReportLocked());

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        click(home, R.id.show_final_report);
        FinalReport locked = next(FinalReport.class);
        assertFalse(visible(locked, R.id.btn_submit));
        // A locked final report hides submit and disables its inputs.
        assertFalse(locked.findViewById(R.id.totalAllottedHome).isEnabled());
    }

    @Test
    public void additionWithATotalEmptyIsRefusedAndLevelOneIsReadOnly() throws Exception {
        MenuOption menu = menuWith(profile(true, 6, true), "2");
        click(menu, R.id.btn_addition);
        AdditionModification screen = next(AdditionModification.class);
        type(screen, R.id.totalAddition, "12");
        type(screen, R.id.totalDeletion, "14");
        click(screen, R.id.btn_submit);
        assertEquals("Please enter all value before saving.", toast());
        // With the modification total missing, no addition data is saved.
        assertFalse(new DataInfo(prefs().getString(WORKER + "DataInfo2", "")).hasAdditionData());

        // The same screen opened at level 1 is read-only.
        MenuOption level1 = menuWith(profile(true, 6, true), "1");
        click(level1, R.id.btn_addition);
        AdditionModification readOnly = next(AdditionModification.class);
        assertFalse(visible(readOnly, R.id.btn_submit));
        assertFalse(readOnly.findViewById(R.id.totalAddition).isEnabled());
    }
}
