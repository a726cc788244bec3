/*
 * Handles a successful OTP check by parsing the JSON reply, saving five session values into the
 * form's preferences one after another, then calling OTPForm.requestBloWork.
 */
package app.blo.net;

import android.app.ProgressDialog;
import android.content.Context;

import com.app.e_blo.OTPForm;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpResponseListener implements com.android.volley.Response.Listener<String> {

    public final OTPForm form;
    public final ProgressDialog progressDialog;
    public final Context context;

    public OtpResponseListener(final OTPForm form, final ProgressDialog progressDialog, final Context context) {
        super();
        this.form = form;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before parsing, so the dialog closes whether or not the reply is valid JSON.
        progressDialog.dismiss();

        try {
            JSONObject jsonRootObject = new JSONObject(response);
            // Each commit writes to disk synchronously. The stored token is what OtpLogoutRequest and
            // MenuLogoutRequest send later.
            form.preferences.editor.putString("userToken", jsonRootObject.getString("userToken"));
            form.preferences.editor.commit();
            form.preferences.editor.putString("expiration", jsonRootObject.getString("expiration"));
            form.preferences.editor.commit();
            form.preferences.editor.putString("userRefreshToken", jsonRootObject.getString("userRefreshToken"));
            form.preferences.editor.commit();
            form.preferences.editor.putString("userProfileName", jsonRootObject.getString("userProfileName"));
            form.preferences.editor.commit();
            form.preferences.editor.putString("suplimentryLevelType", jsonRootObject.getString("suplimentryLevelType"));
            form.preferences.editor.commit();
            OTPForm.requestBloWork(form, context);
        } catch (JSONException e) {
            e.printStackTrace();
            AppHelper.showToast(form.getBaseContext(), e.getMessage());
        }
    }
}
