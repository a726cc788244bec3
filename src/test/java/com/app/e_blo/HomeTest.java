/*
 * Checks the Home screen, which is built directly with a login flag and a known name, by following
 * its buttons, date fields, declaration form and logout. The static text helper reads a TextView
 * by id and is reused by other test classes.
 */
package com.app.e_blo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.blo.net.AppHelper;

/** Home is registered but nothing in the app starts it: it is started directly. */
public class HomeTest extends AppTest {

    public Home home() {
        // isLogin and the name are set before the activity is built, since the declaration text
        // checked later must contain that name.
        prefs().edit().putBoolean("isLogin", true).commit();
        AppHelper.bloProfile.blName = "राम कुमार";
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    public static String text(android.app.Activity activity, int id) {
        // The found view is cast to TextView, so an id that names some other kind of view fails
        // with a ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        Home home = home();
        click(home, R.id.show_profile);
        next(Profile.class);
        click(home, R.id.show_final_report);
        next(FinalReport.class);
        click(home, R.id.week_3);
        WeeklyReport week = next(WeeklyReport.class);
        // The third week button opens the weekly report with the zero-based index 2, and the week
        // name shown is that entry of the profile's weeks.
        assertEquals(2, week.selectedWeekIndex);
        assertEquals(AppHelper.bloProfile.weeks.get(2).weekName, text(week, R.id.week_name));
    }

    @Test
    public void dateFieldsShowThePickedDate() throws Exception {
        Home home = home();
        click(home, R.id.work_start_date);
        // pickDate takes a zero-based month: month 0 of 2026, day 5, shows as 05/01/2026 in
        // day/month/year form.
        pickDate(2026, 0, 5);
        assertEquals("05/01/2026", text(home, R.id.work_start_date));
        click(home, R.id.work_end_date);
        // Month 10 is November, so the field shows 23/11/2026.
        pickDate(2026, 10, 23);
        assertEquals("23/11/2026", text(home, R.id.work_end_date));
    }

    @Test
    public void declarationFormShowsTheNameAndThePickedDate() throws Exception {
        Home home = home();
        click(home, R.id.show_declaration_form);
        DeclarationForm form = next(DeclarationForm.class);
        assertTrue(text(form, R.id.declaration_text).contains("राम कुमार"));
        click(form, R.id.declaration_date);
        pickDate(2026, 11, 1);
        assertEquals("01/12/2026", text(form, R.id.declaration_date));
        click(form, R.id.btn_back);
        assertTrue(form.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionAndShowsLogin() throws Exception {
        Home home = home();
        click(home, R.id.btn_logout);
        next(Login.class);
        assertFalse(prefs().getBoolean("isLogin", true));
        assertTrue(home.isFinishing());
    }
}
