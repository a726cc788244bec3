/*
 * Handles a failed token-refresh request. It closes the progress dialog, tries to show the
 * server's status code and response body in a toast, and then always hands control to
 * ConsolidatedReport.handleRequestError.
 */
package app.blo.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.app.e_blo.ConsolidatedReport;

/**
 * Every failed refresh shows the expired-session message, whatever the cause.
 */
public class RefreshTokenErrorListener implements ErrorListener
{

    public final ProgressDialog progressDialog;
    public final Context context;
    public final ConsolidatedReport report;

    public RefreshTokenErrorListener(ConsolidatedReport report, ProgressDialog progressDialog, Context context)
    {
        this.report = report;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        progressDialog.dismiss();
        AppHelper.showMessageDialog(report, "Your session have expired. Please re-login to sync on BLO Server.", null);
        try
        {
            // networkResponse is absent when no HTTP response arrived, for example after a timeout
            // or lost connection. The resulting exception is caught below, so a generic toast is
            // shown instead of the status and body.
            String errorMessage = "( Error Code: " + error.networkResponse.statusCode + " )";
            String json = new String(error.networkResponse.data, "utf-8");
            AppHelper.showToast(context, "Something went wrong." + errorMessage + "\n" + json);
            Log.e("E-Office ", "networkResponse " + error.getMessage());
            Log.e("E-Office ", "networkResponse " + error.networkResponse.statusCode);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            AppHelper.showToast(context, "Something went wrong." + ex.getLocalizedMessage());
        }
        // Runs after both the detailed and the fallback toast, so the report screen gets the error
        // whatever happened above.
        ConsolidatedReport.handleRequestError(report, context);
    }
}
