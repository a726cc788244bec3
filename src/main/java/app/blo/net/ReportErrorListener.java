package app.blo.net;

import android.app.ProgressDialog;
import android.util.Log;

import com.app.e_blo.ConsolidatedReport;

/**
 * Syncs the report before reading the error, so the sync still runs even when error.b is null.
 */
public class ReportErrorListener implements b.a.b.p.a_2 {

    public final ProgressDialog dialog;
    public final ConsolidatedReport report;

    public ReportErrorListener(ConsolidatedReport _report, ProgressDialog _dialog)
    {
        this.report = _report;
        this.dialog = _dialog;
    }

    @Override
    public void a(b.a.b.t error) {
        dialog.dismiss();
        ConsolidatedReport.syncData(report);
        try {
            // These values are only read for logging, and a missing response ends up in the catch.
            int statusCode = error.b.a;
            String reason = new String(error.b.b, "utf-8");
            AppHelper.logError("networkResponse "+error.getMessage());
            Log.e("E-Office ","networkResponse "+error.b.a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
