/*
 * Dialog button handler that finishes the splash screen held by its SplashListener. The pressed
 * button is ignored.
 */
package app.blo.net;

import android.content.DialogInterface;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final SplashListener owner;

    public FinishOnClickListener(SplashListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.splash.finish();
    }
}
