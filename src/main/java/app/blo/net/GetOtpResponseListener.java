/*
 * Handles a successful OTP request. Every response is logged and shown as a toast whatever its
 * content, then the mobile number is saved and the OTP form is opened from the login screen.
 */
package app.blo.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.app.e_blo.Login;
import com.app.e_blo.OTPForm;

public class GetOtpResponseListener implements com.android.volley.Response.Listener<String> {

    public final String mobileNumber;
    public final Context context;
    public final ProgressDialog progressDialog;
    public final Login login;

    public GetOtpResponseListener(final Login login, final ProgressDialog progressDialog, final Context context, String mobileNumber) {
        super();
        this.login = login;
        this.progressDialog = progressDialog;
        this.context = context;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void onResponse(String response) {
        AppHelper.logError("Response Data " + response);
        progressDialog.dismiss();
        AppHelper.showToast(context, response);

            // Stored and committed under loginUserMobileNumber before OTPForm is started, so the
            // value is written by the time the new screen begins.
            login.prefs.editor.putString("loginUserMobileNumber", mobileNumber);
            login.prefs.editor.commit();

            Intent intent = new Intent(login, OTPForm.class);
            login.startActivity(intent);
    }
}
