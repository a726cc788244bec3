/*
 * Fetches the app's store page in the background and reads the version text after the
 * softwareVersion marker. Once the task finishes, that text is compared with the installed
 * versionName; when the store version is higher, an alert offers to open the store or exit. The
 * callback field must hold a SplashListener before the task runs, because onPostExecute casts it
 * and uses its splash screen as the context.
 */
package app.blo.net;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.app.e_blo.AppController;
import com.app.e_blo.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;


/**
 * Class that checks Google Play Store for app version. It works by parsing html page from
 * google play store site.
 */
public class VersionChecker {

    public String packageName;
    public VersionCheckListener callback;
    /**
     * Each run of the task appends to this and it is never cleared here, so a second run on the
     * same checker searches the old page plus the new one.
     */
    public String fetchedPage = "";
    /**
     * Set by doInBackground: null when the marker is absent, otherwise the trimmed text up to the
     * next '<'.
     */
    public String latestVersion = null;

    /**
     * Declares no methods. onPostExecute casts the callback to SplashListener, so any other
     * implementation fails there with a ClassCastException.
     */
    public interface VersionCheckListener {}

    /**
     * The update dialog's "open store" button: opens the store page of the app's package.
     */
    public static class UpdatePositiveListener implements DialogInterface.OnClickListener {
        public final SplashListener owner;

        public UpdatePositiveListener(SplashListener owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Opens the store listing for the splash screen's own package name; dialog and which
            // are ignored.
            owner.splash.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + owner.splash.getPackageName())));
        }
    }

    /**
     * Checks google play store for app version.
     */
    public class PlayStoreVersionTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... voids ) {

            URL url;

            try {

                // The store URL is built from packageName and passed through
                // AppController.rewriteUrl before it is opened.
                url = new URL(AppController.rewriteUrl("https://play.google.com/store/apps/details?id=" + packageName));

                HttpURLConnection urlConnection;
                urlConnection = (HttpURLConnection) url.openConnection();

                if (urlConnection==null) {
                    return null;
                }

                // Only the connect timeout is set, to 5000 ms; no read timeout is set here.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setUseCaches(false);
                // The page is only read: asking for output would turn the GET into a POST.
                urlConnection.setDoOutput(false);

                try {
                    // Any response other than HTTP 200 leaves fetchedPage as it was, so the marker
                    // search below runs on the old content.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
                            String line;
                            while(((line = bufferedReader.readLine()) != null)) {
                                fetchedPage += line;
                            }
                        }
                    }
                } finally {
                    // Runs whether the read succeeded or threw, releasing the connection before
                    // any exception reaches the outer catch.
                    urlConnection.disconnect();
                }
            }
            catch(Exception e) {
                e.printStackTrace();
                return null;
            }

            String stringToLookFor = "softwareVersion\">";
            int startIndex = fetchedPage.indexOf(stringToLookFor);

            if (startIndex==-1) {
                latestVersion = null;
            }
            else {
                // Takes the 100 characters after the marker and cuts at the first '<'. For a page
                // holding softwareVersion"> 2.3.1 </div> the result is "2.3.1".
                latestVersion = fetchedPage.substring(startIndex + stringToLookFor.length(), startIndex + stringToLookFor.length() + 100);

                int endIndex = latestVersion.indexOf("<");

                latestVersion = latestVersion.substring(0, endIndex).trim();
            }


            return latestVersion;
        }

        @Override
        public void onPostExecute(String versionServer) {
            super.onPostExecute(versionServer);
        
            SplashListener splashListener = (SplashListener) callback;
            if (splashListener==null) {
                // A null callback throws here, outside the try below, so the exception is not
                // caught.
                throw new NullPointerException();
            }
            try {
                if ( (versionServer!=null) && (!versionServer.isEmpty()) ) {
                    Context context = splashListener.splash;
                    String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    if ( version!=null && !version.isEmpty() ) {
                        // Compares the two versions part by part as numbers, so "10.0" ranks above
                        // "9.0".
                        if (compareVersions(versionServer, version) > 0) {

                            new AlertDialog.Builder(splashListener.splash, R.style.ThemeOverlay_MyDialogActivity)
                                    .setTitle(splashListener.splash.getString(R.string.msg_update_available))
                                    .setMessage(splashListener.splash.getString(R.string.msg_update_new_version))
                                    .setPositiveButton(splashListener.splash.getString(R.string.open_playstore), new UpdatePositiveListener(splashListener))
                                    .setNegativeButton(splashListener.splash.getString(R.string.exit), new FinishOnClickListener(splashListener))
                                    .create().show();

                        }
                    }
                }
            } catch (Exception e) {
                // Errors here, such as a version part that is not a number, are only printed and
                // no dialog appears.
                e.printStackTrace();
            }
        }
    }

    /** Compares dotted versions such as "10.0" and "9.0" part by part as numbers; a missing part counts as 0. */
    public static int compareVersions(String first, String second) {
        String[] a = first.split("\\."), b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Each part is parsed with Integer.parseInt, so a part such as "0-beta" throws
            // NumberFormatException. Comparing "1.10" with "1.9" gives 10 against 9, so the first
            // ranks higher; comparing "1.2" with "1.2.0" counts the missing third part as 0 and
            // returns 0.
            int order = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? Integer.parseInt(b[i]) : 0);
            if (order != 0) {
                return order;
            }
        }
        return 0;
    }
}
