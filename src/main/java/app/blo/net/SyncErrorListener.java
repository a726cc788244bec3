/*
 * Error side of the report sync. It closes the dialog and toasts the status code followed by the
 * server's body on a new line. It then calls ConsolidatedReport.refreshToken. For a 401 with body
 * "expired", the toast reads "Something went wrong.( Error Code: 401 )" followed by "expired".
 */
package app.blo.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.app.e_blo.ConsolidatedReport;

public class SyncErrorListener implements com.android.volley.Response.ErrorListener {

    public final Context context;
    public final ProgressDialog dialog;
    public final ConsolidatedReport report;

    public SyncErrorListener(ConsolidatedReport _report, ProgressDialog _dialog, Context _context)
    {
        this.report = _report;
        this.dialog = _dialog;
        this.context = _context;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Dismissed before the try, so the dialog closes on both paths.
        dialog.dismiss();
        try {
            String statusCode = "( Error Code: " + error.networkResponse.statusCode + " )";
            String reason = new String(error.networkResponse.data, "utf-8");
            AppHelper.showToast(context, "Something went wrong." +statusCode+"\n"+reason);
            Log.e("E-Office ","networkResponse "+error.getMessage());
            Log.e("E-Office ","networkResponse "+error.networkResponse.statusCode);
            // Skipped when error.networkResponse is null, because the exception jumps to the catch,
            // so no refresh happens then.
            ConsolidatedReport.refreshToken(report,context);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached also when no response arrived; the user then sees only the exception text.
            AppHelper.showToast(context, "Something went wrong." + e.getLocalizedMessage());
        }
    }

}
