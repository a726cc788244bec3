package app.blo.net;

import android.app.ProgressDialog;

import com.app.e_blo.OTPForm;

/**
 * After a successful logout call the login is cleared; the response itself is only logged.
 */
public class OtpLogoutSuccessListener implements com.android.volley.Response.Listener<String> {

    public final ProgressDialog dialog;
    public final OTPForm form;

    public OtpLogoutSuccessListener(OTPForm _form, ProgressDialog _dialog) {
        this.form = _form;
        this.dialog = _dialog;
    }

    @Override
    public void onResponse(String response) {
        AppHelper.logError("Response Data "+response);
        dialog.dismiss();
        // The body is not inspected. Any 2xx reply clears the login, the same as the error
        // listener.
        OTPForm.clearLogin(form);
    }
}
