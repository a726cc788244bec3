/*
 * Robolectric tests of the weekly report flow: the menu's weekly button opens a week list, a
 * tapped row opens a WeeklyReport, and submitting that report updates both the list and the menu.
 * colours reads which rows are drawn as editable and clicks reads which rows pass an edit flag on,
 * so each test can check both against the same pattern of six letters. The tests check a submit
 * against AppHelper.bloProfile in memory and against the copy stored in shared preferences.
 * Pausing and resuming an activity makes it show data saved by a later screen.
 */
package com.app.e_blo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import app.blo.net.AppHelper;
import app.blo.net.DataInfo;

public class WeeklyTest extends AppTest {

    /** Each row's colour: 'E' editable (round_fill), 'G' grey. */
    public static String colours(WeekList list) {
        // Runs the main looper's posted work first, so the RecyclerView has laid out and bound its
        // rows before its children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rows = list.findViewById(R.id.week_list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Gives the drawable resource that the row background was made from; any other
            // background appends '?', so the expected string no longer matches.
            int drawable = shadowOf(rows.getChildAt(i).getBackground()).getCreatedFromResId();
            out.append(drawable == R.drawable.round_fill ? 'E' : drawable == R.drawable.round_gray_fill ? 'G' : '?');
        }
        return out.toString();
    }

    /** Each row's isEditAllowed as its click passes it on. */
    public static String clicks(WeekList list) {
        RecyclerView rows = list.findViewById(R.id.week_list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).performClick();
            // Each call takes the intent off the started-activity queue, so the next row's click
            // is read next; a missing flag reads as false and appends 'G'.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Checks that row i opens week i, so the letters line up with the weeks in order.
            assertEquals(i, started.getIntExtra("selectedWeekIndex", -1));
            out.append(started.getBooleanExtra("isEditAllowed", false) ? 'E' : 'G');
        }
        return out.toString();
    }

    public static ActivityController<WeekList> openList(MenuOption menu) throws Exception {
        click(menu, R.id.btn_weekly_report);
        return nextController(WeekList.class);
    }

    @Test
    public void weekOneSavesAndUnlocksWeekTwo() throws Exception {
        // With this profile only the first of six rows is editable.
        MenuOption menu = menuWith(profile(true, 0, false), "1");
        ActivityController<WeekList> list = openList(menu);
        assertEquals("EGGGGG", colours(list.get()));

        ((RecyclerView) list.get().findViewById(R.id.week_list)).getChildAt(0).performClick();
        WeeklyReport week = next(WeeklyReport.class);
        // The opened report shows the name of the first week from the profile.
        assertEquals(AppHelper.bloProfile.weeks.get(0).weekName, ((TextView) week.findViewById(R.id.week_name)).getText().toString());
        int[] fields = {R.id.totalAddition, R.id.totalModification, R.id.totalDeletion, R.id.totalCountedHome, R.id.totalCreatedCard};
        for (int field : fields) {
            type(week, field, "4");
        }
        type(week, R.id.input_remark, "first week");
        click(week, R.id.btn_photo);
        takePhoto(week);
        click(week, R.id.btn_submit);
        // The submit marks week 0 saved in memory, and the next lines check the same in the
        // preference store.
        assertEquals("1", AppHelper.bloProfile.weeks.get(0).isSaved);
        DataInfo saved = new DataInfo(prefs().getString(WORKER + "DataInfo2", ""));
        assertEquals("first week", saved.weeks.get(0).remark);
        assertEquals("1", saved.weeks.get(0).isSaved);

        // Resuming rebuilds the rows, so the saved first week now makes the second row editable as
        // well.
        list.pause().resume();
        assertEquals("EEGGGG", colours(list.get()));
    }

    @Test
    public void aWeekWithAFieldEmptyIsRefused() throws Exception {
        menuWith(profile(true, 0, false), "1");
        // Built without an intent; the checks below read week 0.
        WeeklyReport week = Robolectric.buildActivity(WeeklyReport.class).setup().get();
        // Only one of the five totals is filled, so the submit must be refused.
        type(week, R.id.totalAddition, "1");
        click(week, R.id.btn_photo);
        takePhoto(week);
        click(week, R.id.btn_submit);
        assertEquals("Please enter all value before saving.", toast());
        assertEquals("0", AppHelper.bloProfile.weeks.get(0).isSaved);
        // On refusal, neither the saved flag nor the typed value reaches the profile.
        assertEquals("", AppHelper.bloProfile.weeks.get(0).totalAddition);
    }

    @Test
    public void editRuleFollowsTheNeighboursSavedFlags() throws Exception {
        ActivityController<WeekList> list = openList(menuWith(profile(true, 2, false), "1"));
        assertEquals("GEEGGG", colours(list.get()));
        // The flag each row passes on matches its colour, so a grey row never opens a report for
        // editing.
        assertEquals("GEEGGG", clicks(list.get()));

        ActivityController<WeekList> all = openList(menuWith(profile(true, 6, false), "1"));
        assertEquals("GGGGGE", colours(all.get()));
        assertEquals("GGGGGE", clicks(all.get()));

        DataInfo oneWeek = profile(true, 0, false);
        // Keeps only the first week; that lone row is editable.
        oneWeek.weeks.subList(1, oneWeek.weeks.size()).clear();
        ActivityController<WeekList> single = openList(menuWith(oneWeek, "1"));
        assertEquals("E", colours(single.get()));
        assertEquals("E", clicks(single.get()));
    }

    @Test
    public void listWithEditingOffIsGreyAndOpensWeeksReadOnly() throws Exception {
        // With "2" in place of "1", every row is grey and passes false.
        ActivityController<WeekList> list = openList(menuWith(profile(true, 0, false), "2"));
        assertEquals("GGGGGG", colours(list.get()));
        assertEquals("GGGGGG", clicks(list.get()));
        // Without editing, the submit button is hidden and both the fields and the photo button
        // are disabled.
        WeeklyReport week = Robolectric.buildActivity(WeeklyReport.class,
                new Intent().putExtra("isEditAllowed", false)).setup().get();
        assertFalse(visible(week, R.id.btn_submit));
        assertFalse(week.findViewById(R.id.totalAddition).isEnabled());
        assertFalse(week.findViewById(R.id.btn_photo).isEnabled());
    }

    @Test
    public void completingTheLastWeekUndimsTheFinalReport() throws Exception {
        // Keeps the controller so that the menu can be resumed after the report is submitted.
        ActivityController<MenuOption> menu = menuControllerWith(profile(true, 5, false), "1");
        // Before the last week is saved, the third menu entry is dimmed.
        assertEquals(false, MenuTest.active(menu.get())[2]);
        ActivityController<WeekList> list = openList(menu.get());
        ((RecyclerView) list.get().findViewById(R.id.week_list)).getChildAt(5).performClick();
        WeeklyReport week = next(WeeklyReport.class);
        for (int field : new int[] {R.id.totalAddition, R.id.totalModification, R.id.totalDeletion, R.id.totalCountedHome, R.id.totalCreatedCard}) {
            type(week, field, "2");
        }
        click(week, R.id.btn_photo);
        takePhoto(week);
        click(week, R.id.btn_submit);
        menu.pause().resume();
        // After the resume the third entry is active, while the fourth stays dimmed.
        assertEquals("[true, true, true, false, true]", Arrays.toString(MenuTest.active(menu.get())));
    }
}
