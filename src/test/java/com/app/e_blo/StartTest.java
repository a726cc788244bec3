/*
 * Checks the splash screen's routing and its store version check. The splash waits on the main
 * looper before opening login. With a login flag and a saved profile, the menu loads that profile,
 * and without the profile the app falls back to login with isLogin cleared. The store check
 * compares server.storeVersion with the installed version name and offers an update only for a
 * newer store version.
 */
package com.app.e_blo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.blo.net.DataInfo;

public class StartTest extends AppTest {

    @Test
    public void splashRoutesToLoginOrToTheMenuWithASavedProfile() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        // Nothing has started at 1900 ms; the extra 100 ms crosses the splash delay and login
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        next(Login.class);

        DataInfo saved = new DataInfo();
        saved.blName = "Saved Name";
        saved.blId = "BLO-7";
        prefs().edit().putBoolean("isLogin", true).putString("loginUserMobileNumber", WORKER)
                .putString(WORKER + "DataInfo2", saved.toJson()).commit();
        // Profile then shows the name and id loaded from that saved JSON.
        startApp(MenuOption.class);
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        assertEquals("Saved Name", ((TextView) profile.findViewById(R.id.BLOname)).getText().toString());
        assertEquals("BLO-7", ((TextView) profile.findViewById(R.id.BLOId)).getText().toString());

        prefs().edit().remove(WORKER + "DataInfo2").commit();
        // A login flag with no saved profile is undone, so isLogin ends up stored as false.
        startApp(Login.class);
        assertFalse(prefs().getBoolean("isLogin", true));
    }

    @Test
    public void storeCheckOffersTheUpdateOnlyForANewerVersion() throws Exception {
        server.storeVersion = "2.0";
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idleUntil("the update dialog", () -> alert() != null);
        assertEquals(splash.getString(R.string.msg_update_new_version), alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Accepting opens a view intent on the store details page for this package.
        assertTrue(store.getDataString().endsWith("details?id=com.app.e_blo"));

        Splash second = Robolectric.buildActivity(Splash.class).setup().get();
        idleUntil("the update dialog", () -> alert() != null);
        press(DialogInterface.BUTTON_NEGATIVE);
        // Declining the update finishes the splash.
        assertTrue(second.isFinishing());

        server.storeVersion = "1.0";
        // Idling first flushes work left from the previous splashes, so it cannot raise an alert
        // during the next check.
        shadowOf(Looper.getMainLooper()).idle();
        Splash same = Robolectric.buildActivity(Splash.class).setup().get();
        // The pause gives the version reply time to arrive. With equal versions no dialog may
        // appear, and the splash keeps running.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alert());
        assertFalse(same.isFinishing());

        // With 9.0 installed and 10.0 in the store, the update must still be offered. As text,
        // 10.0 sorts before 9.0, so this checks that versions compare by number.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.app.e_blo").versionName = "9.0";
        server.storeVersion = "10.0";
        Robolectric.buildActivity(Splash.class).setup();
        idleUntil("the update dialog for 10.0 over 9.0", () -> alert() != null);
    }
}
