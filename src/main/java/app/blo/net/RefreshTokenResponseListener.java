/*
 * Handles a successful token-refresh response by storing the new access token, expiration and
 * refresh token, then telling the user they can sync again. The progress dialog is dismissed
 * first, whatever the response contains.
 */
package app.blo.net;

import android.app.ProgressDialog;

import com.android.volley.Response.Listener;
import com.app.e_blo.ConsolidatedReport;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshTokenResponseListener implements Listener<String>
{
    public final ProgressDialog progressDialog;
    public final ConsolidatedReport report;

    public RefreshTokenResponseListener(ConsolidatedReport report, ProgressDialog progressDialog)
    {
        this.report = report;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response)
    {
        progressDialog.dismiss();
        try
        {
            // A body that is not JSON, or that lacks a key, lands in the catch. The keys are
            // written one at a time, so a response without "expiration" has already replaced
            // userToken but keeps the old expiration and refresh token.
            JSONObject responseObject = new JSONObject(response);
            report.preferences.putString("userToken", responseObject.getString("userToken"));
            report.preferences.putString("expiration", responseObject.getString("expiration"));
            report.preferences.putString("userRefreshToken", responseObject.getString("userRefreshToken"));
            AppHelper.showMessageDialog(report, "Your session have refreshed. Now you can sync on server.", null);
        }
        catch (JSONException e)
        {
            // A parse failure is reported as an expired session, the same message the error
            // listener shows.
            e.printStackTrace();
            AppHelper.showToast(report.getBaseContext(), e.getMessage());
            AppHelper.showMessageDialog(report, "Your session have expired. Please re-login to sync on BLO Server.", null);
        }
    }
}
