package com.app.e_blo;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import app.blo.net.AppHelper;
import app.blo.net.OtpErrorListener;
import app.blo.net.OtpRequest;
import app.blo.net.BloWorkResponseListener;
import app.blo.net.BloWorkErrorListener;
import app.blo.net.TokenAuthRequest;
import app.blo.net.OtpLogoutSuccessListener;
import app.blo.net.SessionPrefs;
import app.blo.net.OtpLogoutErrorListener;
import app.blo.net.OtpLogoutRequest;
import app.blo.net.OtpResponseListener;

/**
 * Activity where the user types the OTP; all request helpers are static and take the activity so
 * listeners can call back into it.
 */
public class OTPForm extends AppCompatActivity {

    public EditText input_mobilenumber;
    public SessionPrefs preferences;
    public static void submitOtp(OTPForm oTPForm) {
        AppHelper.hideKeyboard(oTPForm);

        // Reset errors.
        oTPForm.input_mobilenumber.setError(null);

        // Store values at the time of the login attempt.
        String mobilenumber = oTPForm.input_mobilenumber.getText().toString();
        boolean cancel = false;
        View focusView = null;

        // Check for a valid otp.
        if (TextUtils.isEmpty(mobilenumber)) {
            oTPForm.input_mobilenumber.setError("Please enter otp.");
            focusView = oTPForm.input_mobilenumber;
            cancel = true;
        }
        else if(mobilenumber.length() < 4){
            oTPForm.input_mobilenumber.setError("Please enter 4-6 digits otp.");
            focusView = oTPForm.input_mobilenumber;
            cancel = true;
        }

        // Checked separately from the empty and short checks, so an over-long entry is rejected
        // too; only lengths 4 to 6 pass, e.g. "12345" passes, "1234567" does not.
        if(mobilenumber.length() > 6){
            oTPForm.input_mobilenumber.setError("Please enter 4-6 digits otp.");
            focusView = oTPForm.input_mobilenumber;
            cancel = true;
        }
        // When cancel is true, focusView was always set by one of the checks above, so
        // requestFocus never runs on null.
        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with the error.
            focusView.requestFocus();

        } else {
            if (!AppHelper.isNetworkAvailable(oTPForm)) {
                AppHelper.showToast(oTPForm, oTPForm.getString(R.string.no_internet));
            } else {

                // Empty string when no mobile number was saved; the request is still sent in that
                // case.
                AppHelper.userMobileNo = oTPForm.preferences.prefs.getString("loginUserMobileNumber", "");

                String url = "https://elections.example/eServices/api/Auth/login";
                Log.e("E-Office ", "Response Data "+url);
                // The dialog is handed to both listeners so either the success or the error path
                // can dismiss it.
                final ProgressDialog mProgress = new ProgressDialog(oTPForm);
                mProgress.setMessage(oTPForm.getString(R.string.please_wait));
                mProgress.show();
                OtpRequest otpRequest = new OtpRequest(oTPForm, 1 /* POST */, url,
                        new OtpResponseListener(oTPForm, mProgress, oTPForm),
                        new OtpErrorListener(oTPForm, mProgress, oTPForm), mobilenumber);
                // Timeout of 200000 ms with a single retry and a backoff multiplier of 1.0, so a
                // retry waits just as long as the first attempt.
                otpRequest.setRetryPolicy(new DefaultRetryPolicy(
                        200000,
                        1,
                        1.0F));

                AppController.getInstance().addToRequestQueue(otpRequest);

            }

        }


    }

    public static void goBack(OTPForm oTPForm) {
        oTPForm.finish();
    }

    /**
     * Posts to the logout endpoint; clearing local state is left to the listeners.
     */
    public static void requestLogout(OTPForm oTPForm, Context context) {
        if (!AppHelper.isNetworkAvailable(context)) {
            AppHelper.showToast(context, oTPForm.getString(R.string.no_internet));
        } else {

            AppHelper.userMobileNo = oTPForm.preferences.prefs.getString("loginUserMobileNumber", "");


            String url = "https://elections.example/eServices/api/Auth/LogOut";

            Log.e("E-Office ", "Response Data "+url);
            final ProgressDialog mProgress = new ProgressDialog(context);
            mProgress.setMessage(oTPForm.getString(R.string.please_wait));
            mProgress.show();
            OtpLogoutRequest logoutRequest = new OtpLogoutRequest(oTPForm, 1 /* POST */, url,
                    new OtpLogoutSuccessListener(oTPForm, mProgress), new OtpLogoutErrorListener(oTPForm, mProgress));
            logoutRequest.setRetryPolicy(new DefaultRetryPolicy(
                    200000,
                    1,
                    1.0F));
            AppController.getInstance().addToRequestQueue(logoutRequest);

        }
    }
    /**
     * Clearing the flag before starting Login means Splash routes to Login next launch;
     * finishAffinity drops every activity below so Back cannot return into the session.
     */
    public static void clearLogin(OTPForm oTPForm) {

        oTPForm.preferences.editor.putBoolean("isLogin", false);
        oTPForm.preferences.editor.commit();
        oTPForm.startActivity(new Intent(oTPForm, Login.class));
        oTPForm.finishAffinity();

    }
    /**
     * GET request with the same timeout and retry policy as the OTP submit.
     */
    public static void requestBloWork(OTPForm oTPForm, Context context) {
        if (!AppHelper.isNetworkAvailable(context)) {
            AppHelper.showToast(context, oTPForm.getString(R.string.no_internet));
        } else {

            AppHelper.userMobileNo = oTPForm.preferences.prefs.getString("loginUserMobileNumber", "");

            String url =  "https://elections.example/eServices/api/BloWork";

            Log.e("E-Office ", "Response Data "+url);
            final ProgressDialog mProgress = new ProgressDialog(context);
            mProgress.setMessage(oTPForm.getString(R.string.please_wait));
            mProgress.show();
            // The context is passed separately because callers may run outside this activity.
            TokenAuthRequest tokenAuthRequest = new TokenAuthRequest(oTPForm, 0 /* GET */, url,
                    new BloWorkResponseListener(oTPForm, mProgress, context) , new BloWorkErrorListener(oTPForm, mProgress, context));
            tokenAuthRequest.setRetryPolicy(new DefaultRetryPolicy(
                    200000,
                    1,
                    1.0F));
            AppController.getInstance().addToRequestQueue(tokenAuthRequest);


        }

    }


    @Override public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.setContentView(R.layout.activity_otpform);

        preferences = SessionPrefs.getInstance(this);

        input_mobilenumber = (EditText)this.findViewById(R.id.input_mobilenumber);

        Button btn_ok = (Button)this.findViewById(R.id.btn_login);
        Button btn_back = (Button)this.findViewById(R.id.btn_back);

        btn_ok.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View paramView) {
            OTPForm.submitOtp(OTPForm.this); }
        });

        btn_back.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View paramView) {
            OTPForm.goBack(OTPForm.this); }
        });


    }
}
