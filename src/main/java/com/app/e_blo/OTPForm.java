/*
 * Collects a one-time password, checks that it has 4 to 6 characters and posts it to the login
 * endpoint through the app-wide Volley queue from AppController. Static helpers on the same
 * activity also send a logout POST and a BloWork GET, and another clears the saved login flag and
 * returns to Login. Each of the three network helpers first checks connectivity and copies the
 * saved mobile number into AppHelper.userMobileNo. Each then shows a progress dialog and hands
 * that dialog and the form to its response and error listeners.
 */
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
import com.android.volley.Request;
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

public class OTPForm extends AppCompatActivity {

    /**
     * Set in onCreate; submitOtp reads it and marks errors on it, so submitOtp must not run before
     * onCreate.
     */
    public EditText otpInput;
    /**
     * Session store assigned in onCreate; every static helper here reads the saved mobile number
     * or writes the login flag through it.
     */
    public SessionPrefs preferences;
    /**
     * Empty input gets one message and fewer than 4 characters another; more than 6 gets the range
     * message, so "123" and "1234567" are rejected while "12345" is posted. No request is made
     * when any check fails.
     */
    public static void submitOtp(OTPForm form) {
        AppHelper.hideKeyboard(form);

        // Reset errors.
        form.otpInput.setError(null);

        // Store values at the time of the login attempt.
        String otp = form.otpInput.getText().toString();
        // cancel and focusView are always set together, so focusView is non-null whenever cancel
        // is true.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid otp.
        if (TextUtils.isEmpty(otp)) {
            form.otpInput.setError("Please enter otp.");
            focusView = form.otpInput;
            cancel = true;
        }
        else if(otp.length() < 4){
            form.otpInput.setError("Please enter 4-6 digits otp.");
            focusView = form.otpInput;
            cancel = true;
        }

        // A separate check rather than an else branch; empty or short input can never also exceed
        // 6 characters, so at most one error message is set.
        if(otp.length() > 6){
            form.otpInput.setError("Please enter 4-6 digits otp.");
            focusView = form.otpInput;
            cancel = true;
        }
        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with the error.
            focusView.requestFocus();

        } else {
            // Offline attempts stop here with a toast, before any dialog is shown.
            if (!AppHelper.isNetworkAvailable(form)) {
                AppHelper.showToast(form, form.getString(R.string.no_internet));
            } else {

                // Refreshed from preferences before each request so the static
                // AppHelper.userMobileNo matches the saved login; an unsaved number gives an empty
                // string.
                AppHelper.userMobileNo = form.preferences.prefs.getString("loginUserMobileNumber", "");

                String url = "https://elections.example/eServices/api/Auth/login";
                Log.e("E-Office ", "Response Data "+url);
                // Passed to both listeners rather than dismissed here; this method never closes
                // it.
                final ProgressDialog mProgress = new ProgressDialog(form);
                mProgress.setMessage(form.getString(R.string.please_wait));
                mProgress.show();
                OtpRequest otpRequest = new OtpRequest(form, Request.Method.POST, url,
                        new OtpResponseListener(form, mProgress, form),
                        new OtpErrorListener(form, mProgress, form), otp);
                // Volley policy of 200000 ms initial timeout, one retry and backoff multiplier
                // 1.0, so the retry's timeout grows to 200000 + 200000 × 1.0 = 400000 ms.
                otpRequest.setRetryPolicy(new DefaultRetryPolicy(
                        200000,
                        1,
                        1.0F));

                // Queued asynchronously; the outcome arrives later in OtpResponseListener or
                // OtpErrorListener.
                AppController.getInstance().addToRequestQueue(otpRequest);

            }

        }


    }

    /**
     * Closes only this screen, returning to whichever activity started it.
     */
    public static void goBack(OTPForm form) {
        form.finish();
    }

    /**
     * Same flow as the OTP submit without validation. The context argument is used for the
     * connectivity check, toast and dialog, while form supplies strings, preferences and the
     * request's owner.
     */
    public static void requestLogout(OTPForm form, Context context) {
        if (!AppHelper.isNetworkAvailable(context)) {
            AppHelper.showToast(context, form.getString(R.string.no_internet));
        } else {

            AppHelper.userMobileNo = form.preferences.prefs.getString("loginUserMobileNumber", "");


            String url = "https://elections.example/eServices/api/Auth/LogOut";

            Log.e("E-Office ", "Response Data "+url);
            final ProgressDialog mProgress = new ProgressDialog(context);
            mProgress.setMessage(form.getString(R.string.please_wait));
            mProgress.show();
            OtpLogoutRequest logoutRequest = new OtpLogoutRequest(form, Request.Method.POST, url,
                    new OtpLogoutSuccessListener(form, mProgress), new OtpLogoutErrorListener(form, mProgress));
            // Same 200000 ms timeout and single retry as the login request.
            logoutRequest.setRetryPolicy(new DefaultRetryPolicy(
                    200000,
                    1,
                    1.0F));
            AppController.getInstance().addToRequestQueue(logoutRequest);

        }
    }
    /**
     * Saves isLogin as false before leaving, so Splash.checkLogin sends the next launch to Login;
     * finishAffinity then closes this activity and those below it in the task.
     */
    public static void clearLogin(OTPForm form) {

        form.preferences.editor.putBoolean("isLogin", false);
        form.preferences.editor.commit();
        form.startActivity(new Intent(form, Login.class));
        form.finishAffinity();

    }
    /**
     * A GET built by TokenAuthRequest; unlike the logout listeners, both BloWork listeners also
     * receive the context.
     */
    public static void requestBloWork(OTPForm form, Context context) {
        if (!AppHelper.isNetworkAvailable(context)) {
            AppHelper.showToast(context, form.getString(R.string.no_internet));
        } else {

            AppHelper.userMobileNo = form.preferences.prefs.getString("loginUserMobileNumber", "");

            String url =  "https://elections.example/eServices/api/BloWork";

            Log.e("E-Office ", "Response Data "+url);
            final ProgressDialog mProgress = new ProgressDialog(context);
            mProgress.setMessage(form.getString(R.string.please_wait));
            mProgress.show();
            TokenAuthRequest tokenAuthRequest = new TokenAuthRequest(form, Request.Method.GET, url,
                    new BloWorkResponseListener(form, mProgress, context) , new BloWorkErrorListener(form, mProgress, context));
            tokenAuthRequest.setRetryPolicy(new DefaultRetryPolicy(
                    200000,
                    1,
                    1.0F));
            AppController.getInstance().addToRequestQueue(tokenAuthRequest);


        }

    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_otpform);

        // Must be assigned before the buttons can trigger submitOtp, which reads it.
        preferences = SessionPrefs.getInstance(this);

        // The OTP is read from the view with id input_mobilenumber.
        otpInput = (EditText)this.findViewById(R.id.input_mobilenumber);

        Button btn_ok = (Button)this.findViewById(R.id.btn_login);
        Button btn_back = (Button)this.findViewById(R.id.btn_back);

        // The handlers call the static methods with this activity, so the same logic runs for any
        // OTPForm passed in.
        btn_ok.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
            OTPForm.submitOtp(OTPForm.this); }
        });

        btn_back.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
            OTPForm.goBack(OTPForm.this); }
        });


    }
}
