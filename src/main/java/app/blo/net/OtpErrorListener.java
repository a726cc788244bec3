/*
 * Error side of the OTP verification request. It closes the progress dialog and logs whatever it
 * can read of the response. It then toasts a generic message and calls OTPForm.clearLogin.
 */
package app.blo.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.app.e_blo.OTPForm;

public class OtpErrorListener implements com.android.volley.Response.ErrorListener {

    public final Context context;
    public final ProgressDialog progressDialog;
    public final OTPForm form;

    public OtpErrorListener(OTPForm _form, ProgressDialog _dialog, Context _context)
    {
        this.form = _form;
        this.progressDialog = _dialog;
        this.context = _context;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        progressDialog.dismiss();
        // error.networkResponse may be null when no response arrived; the resulting exception is
        // caught below and a generic message is shown instead.
        try {
            // For a 401 reply the toast reads "Something went wrong.( Error Code: 401 )". The
            // decoded body is only logged and never shown.
            String statusCode = "( Error Code: " + error.networkResponse.statusCode + " )";
            AppHelper.logError("networkResponse "+error.getMessage());
            Log.e("E-Office ","networkResponse "+error.networkResponse.statusCode);

            Log.e("E-Office ", "networkResponse " +error.networkResponse.data.toString());
            String reason = new String(error.networkResponse.data, "utf-8");
            Log.e("E-Office ", "networkResponse1" + reason);
            AppHelper.showToast(context, "Something went wrong." + statusCode);
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showToast(context, "Something went wrong." + e.getLocalizedMessage());
        }
        // Outside the try, so clearLogin runs for every failure, including one with no response at
        // all.
        OTPForm.clearLogin(form);
    }

}
