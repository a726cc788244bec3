/*
 * Runnable that moves from the held splash screen to the next screen through
 * Splash.openNextScreen.
 */
package app.blo.net;

import com.app.e_blo.Splash;

public class SplashRunner implements Runnable {
    public final Splash splash;

    public SplashRunner(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        Splash.openNextScreen(splash);
    }
}
