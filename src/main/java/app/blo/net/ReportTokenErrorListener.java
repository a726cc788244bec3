/*
 * Error side of the token request made from the consolidated report. It pairs with
 * ReportTokenSuccessListener, and both end in ConsolidatedReport.syncData, so the outcome of this
 * request only changes what gets logged.
 */
package app.blo.net;

import android.app.ProgressDialog;
import android.util.Log;

import com.app.e_blo.ConsolidatedReport;

/**
 * Syncs the report before reading the error, so the sync still runs even when
 * error.networkResponse is null.
 */
public class ReportTokenErrorListener implements com.android.volley.Response.ErrorListener {

    public final ProgressDialog dialog;
    public final ConsolidatedReport report;

    public ReportTokenErrorListener(ConsolidatedReport _report, ProgressDialog _dialog)
    {
        this.report = _report;
        this.dialog = _dialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        dialog.dismiss();
        ConsolidatedReport.syncData(report);
        try {
            // A failure here is only printed: unlike the other error listeners, no toast is shown
            // to the user.
            int statusCode = error.networkResponse.statusCode;
            String reason = new String(error.networkResponse.data, "utf-8");
            AppHelper.logError("networkResponse "+error.getMessage());
            Log.e("E-Office ","networkResponse "+error.networkResponse.statusCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
