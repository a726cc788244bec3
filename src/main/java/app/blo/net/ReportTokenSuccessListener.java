/*
 * Success side of the token request. It logs the body, closes the dialog and runs
 * ConsolidatedReport.syncData; the response content is neither parsed nor stored here.
 */
package app.blo.net;

import android.app.ProgressDialog;

import com.app.e_blo.ConsolidatedReport;

/**
 * The consolidated report is synced whether this request succeeds or fails; see
 * ReportTokenErrorListener.
 */
public class ReportTokenSuccessListener implements com.android.volley.Response.Listener<String> {

    public final ProgressDialog dialog;
    public final ConsolidatedReport report;

    public ReportTokenSuccessListener(ConsolidatedReport _report, ProgressDialog _dialog) {
        this.report = _report;
        this.dialog = _dialog;
    }

    @Override
    public void onResponse(String response) {
        AppHelper.logError("Response Data " + response);
        dialog.dismiss();
        ConsolidatedReport.syncData(report);
    }

}
