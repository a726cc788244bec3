/*
 * Checks the start work screen by saving a start report with a date, facility toggles, a photo and
 * a remark, then keeping it across a restart. It also checks that a save with no photo is refused
 * and that the screen turns read-only once week one is complete. startWorkWithDate opens the
 * screen from a level-1 menu with an empty profile and picks 5 January 2026.
 */
package com.app.e_blo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.blo.net.AppHelper;
import app.blo.net.DataInfo;

public class StartWorkTest extends AppTest {

    /** Opens start work from the menu with an empty profile and picks the start date. */
    public static StartWork startWorkWithDate() throws Exception {
        MenuOption menu = menuWith(new DataInfo(), "1");
        click(menu, R.id.btn_start_work);
        StartWork screen = next(StartWork.class);
        click(screen, R.id.startDate);
        // Month 0 is January, so the field shows 2026-01-05.
        pickDate(2026, 0, 5);
        return screen;
    }

    @Test
    public void startReportIsSavedAndKeptAfterARestart() throws Exception {
        StartWork screen = startWorkWithDate();
        assertEquals("2026-01-05", ((TextView) screen.findViewById(R.id.startDate)).getText().toString());
        // The clicked water and internet boxes save as 0, while the untouched ramp saves as 1.
        click(screen, R.id.isWaterAvailable);
        click(screen, R.id.isInternetAvailable);
        click(screen, R.id.btn_photo);
        // takePhoto supplies the image the save needs.
        takePhoto(screen);
        type(screen, R.id.input_remark, "school opened");
        click(screen, R.id.btn_submit);
        assertTrue(alertMessage().startsWith("Data have been saved on your phone."));

        // Tapping the preview opens a zoom dialog holding the photo, and its close button
        // dismisses it.
        click(screen, R.id.photo_preview);
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) zoom.findViewById(R.id.image_container)).getDrawable());
        zoom.findViewById(R.id.btn_close).performClick();
        assertFalse(zoom.isShowing());

        // Clearing the in-memory profile forces the restarted menu to load the saved one.
        AppHelper.bloProfile = new DataInfo();
        MenuOption restarted = startApp(MenuOption.class);
        DataInfo saved = AppHelper.bloProfile;
        assertEquals("2026-01-05", saved.startDate);
        assertEquals("0", saved.isWaterAvailable);
        assertEquals("0", saved.isInternetAvailable);
        assertEquals("1", saved.isRampAvailable);
        assertEquals("school opened", saved.startRemark);
        assertFalse(saved.startPhotoPath.isEmpty());
        // After the start report, start work, weekly report and consolidated report are active,
        // while final report and addition stay dimmed.
        assertEquals("[true, true, false, false, true]", java.util.Arrays.toString(MenuTest.active(restarted)));
    }

    @Test
    public void saveWithoutPhotoIsRefused() throws Exception {
        StartWork screen = startWorkWithDate();
        click(screen, R.id.btn_submit);
        assertEquals("Please enter all value before saving.", toast());
        // The refused save leaves the stored start date empty.
        assertEquals("", new DataInfo(prefs().getString(WORKER + "DataInfo2", "")).startDate);
    }

    @Test
    public void withWeekOneCompleteTheScreenIsReadOnly() throws Exception {
        // One complete week locks the start report.
        MenuOption menu = menuWith(profile(true, 1, false), "1");
        click(menu, R.id.btn_start_work);
        StartWork screen = next(StartWork.class);
        assertFalse(visible(screen, R.id.btn_submit));
        assertFalse(screen.findViewById(R.id.btn_photo).isEnabled());
        assertFalse(screen.findViewById(R.id.isWaterAvailable).isEnabled());
        assertFalse(screen.findViewById(R.id.input_remark).isEnabled());
        // The reset clears earlier dialogs, so a date picker opened by the click would be seen;
        // none must appear.
        ShadowDialog.reset();
        click(screen, R.id.startDate);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
