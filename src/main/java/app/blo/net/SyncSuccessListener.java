/*
 * Success side of the report sync. It stores the current device time as sync_time, shows that
 * stored value in the report's sync label, and toasts the raw response body.
 */
package app.blo.net;

import android.app.ProgressDialog;
import android.content.Context;

import com.app.e_blo.ConsolidatedReport;

import java.util.Calendar;

public class SyncSuccessListener implements com.android.volley.Response.Listener<String> {

    public final Context context;
    public final ProgressDialog dialog;
    public final ConsolidatedReport report;

    public SyncSuccessListener(ConsolidatedReport _report, ProgressDialog _dialog, Context _context) {
        this.report = _report;
        this.dialog = _dialog;
        this.context = _context;
    }

    @Override
    public void onResponse(String response) {
        AppHelper.logError("Response Data " + response);
        dialog.dismiss();

        final Calendar c = Calendar.getInstance();
        SessionPrefs prefs = report.preferences;
        // Stored as Date.toString text in the device's default time zone, which is exactly the
        // text the label shows next.
        prefs.editor.putString("sync_time",c.getTime().toString());
        prefs.editor.commit();
        // Read back from the stored preference rather than from c, so the label shows what was
        // saved.
        report.syncTimeText.setText(report.preferences.prefs.getString("sync_time",""));
        AppHelper.showToast(context, response);
    }

}
