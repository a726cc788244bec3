/*
 * Holds the Splash screen so dialog handlers such as FinishOnClickListener can reach it.
 */
package app.blo.net;

import com.app.e_blo.Splash;

public class SplashListener implements VersionChecker.VersionCheckListener {
    public final Splash splash;

    public SplashListener(Splash splash) {
        this.splash = splash;
    }
}
