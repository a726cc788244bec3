/*
 * Error side of the BloWork request. It is built with the OTP form, the progress dialog opened for
 * the request, and a Context used for toasts.
 */
package app.blo.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.app.e_blo.OTPForm;

/**
 * Error callback for the BloWork request: shows the server's response body as the message, then
 * always requests logout.
 */
public class BloWorkErrorListener implements com.android.volley.Response.ErrorListener {

    public final Context context;
    public final ProgressDialog dialog;
    public final OTPForm form;

    public BloWorkErrorListener(OTPForm _form, ProgressDialog _dialog, Context _context)
    {
        this.form = _form;
        this.dialog = _dialog;
        this.context = _context;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Dismissed before anything can throw, so the progress dialog closes on every path.
        dialog.dismiss();
        try {
            // When no response arrived, networkResponse is null and this throws. The catch then
            // toasts the exception text instead, and the call after the try still runs.
            int statusCode = error.networkResponse.statusCode;
            // The raw response bytes are decoded as UTF-8 and shown unchanged as the toast text.
            String reason = new String(error.networkResponse.data, "utf-8");
            AppHelper.showToast(context, reason);

            Log.e("E-Office ","networkResponse "+error.getMessage());
            Log.e("E-Office ","networkResponse "+error.networkResponse.statusCode);
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showToast(context, "Something went wrong." + e.getLocalizedMessage());
        }
        // Sits outside the try, so it runs whether or not the error body could be read.
        OTPForm.requestLogout(form,context);
    }

}
