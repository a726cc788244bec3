/*
 * On a failed logout call from the OTP screen, closes the progress dialog and clears the stored
 * login with OTPForm.clearLogin before inspecting the error. Clearing therefore happens even when
 * networkResponse is null and the logging lines throw; exceptions there are only printed.
 */
package app.blo.net;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.VolleyError;
import com.app.e_blo.OTPForm;

public class OtpLogoutErrorListener implements com.android.volley.Response.ErrorListener {

    public final OTPForm form;
    public final ProgressDialog progressDialog;

    public OtpLogoutErrorListener(final OTPForm form, final ProgressDialog progressDialog) {
        super();
        this.form = form;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        OTPForm.clearLogin(form);
        try {
            int errorCode = error.networkResponse.statusCode;
            String errorJsonStr = new String(error.networkResponse.data, "utf-8");
            AppHelper.logError("networkResponse "+error.getMessage());
            Log.e("E-Office ", "networkResponse "+error.networkResponse.statusCode);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
}
