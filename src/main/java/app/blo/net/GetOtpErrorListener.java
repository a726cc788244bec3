/*
 * Handles a failed OTP request by hiding the progress dialog, showing the server's error body as a
 * toast, and logging the message and status code. When there is no network response or the body
 * cannot be decoded, the catch shows a generic toast with the exception text instead.
 */
package app.blo.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.app.e_blo.Login;

public class GetOtpErrorListener implements com.android.volley.Response.ErrorListener {

    public final ProgressDialog progressDialog;
    public final Context context;

    public GetOtpErrorListener(final Login login, final ProgressDialog progressDialog, final Context context) {
        super();
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed first so the dialog closes on every failure path, including those that throw
        // below.
        progressDialog.dismiss();
        try {
            int errorCode = error.networkResponse.statusCode;
            String errorJsonStr = new String(error.networkResponse.data, "utf-8");
            AppHelper.showToast(context, errorJsonStr);
            Log.e("E-Office ", "networkResponse " + error.getMessage());
            Log.e("E-Office ", "networkResponse " + error.networkResponse.statusCode);
        }catch(Exception e) {
            e.printStackTrace();
            AppHelper.showToast(context, "Something went wrong." + e.getLocalizedMessage());
        }
    }
}
