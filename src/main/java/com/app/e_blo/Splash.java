/*
 * Runs the launch screen: records the launch time, resets the is_check flag and shrinks the logo,
 * which grows back once the window gains focus. It also posts a SplashRunner after two seconds and
 * starts a version check with a SplashListener. checkLogin picks the next screen: MenuOption when
 * the login flag is set and a stored profile exists for the saved mobile number, otherwise Login.
 */
package com.app.e_blo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import app.blo.net.AppHelper;
import app.blo.net.DataInfo;
import app.blo.net.SessionPrefs;
import app.blo.net.SplashListener;
import app.blo.net.SplashRunner;
import app.blo.net.VersionChecker;

public class Splash extends AppCompatActivity {

    public ImageView splash_logo;
    /**
     * Assigned in onCreate; checkLogin reads and writes the login state through it.
     */
    public SessionPrefs sessionPrefs;

    /**
     * Static entry point taking the activity, so code holding a Splash can move on to the next
     * screen.
     */
    public static void openNextScreen(Splash splash) {
        splash.checkLogin();
    }

    public final void checkLogin() {

        if (this.sessionPrefs.prefs.getBoolean("isLogin", false)) {
            AppHelper.userMobileNo = this.sessionPrefs.prefs.getString("loginUserMobileNumber", "");

            // An empty saved number skips the profile lookup and falls through to clearing the
            // login.
            if (AppHelper.userMobileNo.length() != 0) {
                // Profiles are stored per user under the mobile number plus the suffix DataInfo2,
                // e.g. number 12345 gives key 12345DataInfo2.
                String key = AppHelper.userMobileNo + "DataInfo2";
                String dataInfo = this.sessionPrefs.getString(key,"");
                if (dataInfo.length() > 0) {

                    // Rebuilds from the stored string the profile that Profile later displays.
                    AppHelper.bloProfile = new DataInfo(dataInfo);
                    sessionPrefs.editor.putBoolean("isLogin", true);
                    sessionPrefs.editor.commit();
                    this.startActivity(new Intent(this, MenuOption.class));
                    this.finishAffinity();

                    return;
                }
            }


            // No stored profile for this user: clear the login flag and go to the login screen.
            sessionPrefs.editor.putBoolean("isLogin", false);
            sessionPrefs.editor.commit();

            // Re-entering after clearing the flag takes the else branch and opens Login, so this
            // recursion goes one level deep.
            checkLogin();
        } else {

            // finishAffinity closes this activity and those below it in the task, so Back cannot
            // return to the splash.
            this.startActivity(new Intent(this, Login.class));
            this.finishAffinity();

        }

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.splash);

        this.sessionPrefs = SessionPrefs.getInstance(this);

        // Held as a double and written with Double.toString, so 123456789012 ms is stored as the
        // string 1.23456789012E11.
        double launchTime = System.currentTimeMillis();

        sessionPrefs.editor.putString("m_login_launch", Double.toString(launchTime));
        sessionPrefs.editor.commit();

        sessionPrefs.editor.putBoolean("is_check", false);
        sessionPrefs.editor.commit();

        this.splash_logo = (ImageView)this.findViewById(R.id.splash_logo);
        // Starts at a tenth of full size; onWindowFocusChanged animates it up to 1.0.
        this.splash_logo.setScaleX(0.1F);
        this.splash_logo.setScaleY(0.1F);

        // The runner fires 2000 ms later on this thread's looper, independently of the version
        // check started below.
        new Handler().postDelayed(new SplashRunner(this), 2000L);
        VersionChecker versionChecker = new VersionChecker();
        String packageName = this.getPackageName();
        SplashListener listener = new SplashListener(this);
        versionChecker.packageName = packageName;
        versionChecker.callback = listener;
        // PlayStoreVersionTask is an inner class bound to versionChecker, so packageName and
        // callback must be assigned before execute.
        versionChecker.new PlayStoreVersionTask().execute(new Void[0]);


    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain; once the logo has reached 1.0, later runs change nothing
        // visible.
        if(hasFocus) {
            // Grow the logo back to full size.
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(this.splash_logo);
            // Each step sets up the logo's animator, which the last step starts.
            animator.scaleY(1.0F);
            animator.scaleX(1.0F);
            // A 200 ms delay, then 1300 ms of growth that slows toward the end through the
            // decelerate interpolator.
            animator.setStartDelay(200L);
            animator.setDuration(1300L);
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            animator.setInterpolator(interpolator);
            animator.start();

            super.onWindowFocusChanged(hasFocus);
        }

    }
}
