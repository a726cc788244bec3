/*
 * Handles sign-in by checking the entered credentials and, for the mobile-number role, posting a
 * GetOTP request through Volley. The role is held in isEmployeeLogin and mirrored into
 * AppHelper.employeeLogin. updateLoginView switches between the mobile panel and the
 * username/password panel and relabels the button. onCreate sets the role to employee and hides
 * both role radio buttons, so the mobile/OTP panel is the one the screen shows. attemptLogin runs
 * from the login button and from the keyboard action on the password field.
 */
package com.app.e_blo;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.blo.net.AppHelper;
import app.blo.net.GetOtpErrorListener;
import app.blo.net.GetOtpRequest;
import app.blo.net.GetOtpResponseListener;
import app.blo.net.SessionPrefs;

public class Login extends AppCompatActivity {

    public EditText usernameInput, passwordInput,mobileInput;
    public SessionPrefs prefs;
    public LinearLayout mobileView,emailView;
    public TextView loginButton,waitMessage;
    public Boolean isEmployeeLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        prefs = SessionPrefs.getInstance( this);

        usernameInput = (EditText) findViewById(R.id.input_username);
        passwordInput = (EditText) findViewById(R.id.input_password);
        mobileInput = (EditText) findViewById(R.id.input_mobilenumber);
        loginButton = (TextView) findViewById(R.id.btn_login);
        mobileView = (LinearLayout) findViewById(R.id.mobile_view);
        emailView = (LinearLayout) findViewById(R.id.email_view);
        waitMessage = (TextView) findViewById(R.id.wait_message);
        // Starts empty, so no wait text shows until something sets it.
        waitMessage.setText("");

        RadioButton radioSecUlb = (RadioButton) findViewById(R.id.radio_sec_ulb);
        RadioButton radioEmployee = (RadioButton) findViewById(R.id.radio_emp);

        // The radios are hidden but still get listeners below, so making them visible again is
        // enough to restore role switching.
        radioSecUlb.setVisibility(View.GONE);
        radioEmployee.setVisibility(View.GONE);


        radioSecUlb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRoleChecked(Login.this, view);
            }
        });
        radioEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRoleChecked(Login.this, view);
            }
        });

        isEmployeeLogin = true;
        // AppHelper.employeeLogin is kept equal to isEmployeeLogin here and again in updateLoginView.
        AppHelper.employeeLogin = isEmployeeLogin;

        // Must come after the role is assigned: updateLoginView unboxes isEmployeeLogin, and a
        // null Boolean would throw.
        updateLoginView();

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin(Login.this);
            }
        });

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_NULL is the action id sent for the Enter key, so both the soft-keyboard Done
                // action and Enter submit. Returning true consumes the event.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    attemptLogin(Login.this);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Receives the clicked view from either radio listener; the cast assumes it is a RadioButton.
     * Only a click that leaves its button checked changes the role and refreshes the view. An
     * unchecked click or an unknown id returns before updateLoginView.
     */
    public static void onRoleChecked(Login login, View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_sec_ulb:
                if (checked) {
                    login.isEmployeeLogin = false;
                    break;
                }
                return;
            case R.id.radio_emp:
                if (checked) {
                    login.isEmployeeLogin = true;
                    break;
                }
                return;
            default:
                return;
        }

        login.updateLoginView();
    }

    public final void updateLoginView(){
        AppHelper.employeeLogin = isEmployeeLogin;
        if(isEmployeeLogin) {
            mobileView.setVisibility(View.VISIBLE);
            emailView.setVisibility(View.GONE);
            loginButton.setText("GET OTP");
        }
        else {
            mobileView.setVisibility(View.GONE);
            emailView.setVisibility(View.VISIBLE);
            loginButton.setText("LOGIN");
        }
    }

    public static void attemptLogin(Login login) {
        View focusView = null;

        // Runs before validation, so the keyboard closes even when the input is rejected.
        AppHelper.hideKeyboard(login);

        if (!login.isEmployeeLogin) {
            login.usernameInput.setError(null);
            login.passwordInput.setError(null);

            String username = login.usernameInput.getText().toString();
            String password = login.passwordInput.getText().toString();
            boolean cancel = false;

            // Password is checked before username, so with both empty each field shows its error
            // while focus ends on the username field.
            if (TextUtils.isEmpty(password)) {
                login.passwordInput.setError("Please enter password.");
                focusView = login.passwordInput;
                cancel = true;
            }

            if (TextUtils.isEmpty(username)) {
                login.usernameInput.setError("Please enter username");
                focusView = login.usernameInput;
                cancel = true;
            }

            if (cancel) {
                focusView.requestFocus();
            }
        }
        else {
            login.mobileInput.setError(null);

            String mobileNumber = login.mobileInput.getText().toString();

            boolean cancel = false;

            // The three checks run in order and each failure overwrites the previous error text,
            // so the last failing rule is the one shown. For example, "" fails all three and shows
            // the valid-number message, "98765" fails only the length check, and "5123456789"
            // passes the length check but fails on its first digit.
            if (TextUtils.isEmpty(mobileNumber)) {
                login.mobileInput.setError("Please enter mobile number.");
                focusView = login.mobileInput;
                cancel = true;
            }

            if (mobileNumber.length() != 10) {
                login.mobileInput.setError("Please enter 10 digits mobile number.");
                focusView = login.mobileInput;
                cancel = true;
            }

            // The empty guard keeps substring from throwing. An empty first letter then matches
            // none of 6 to 9, so it still counts as invalid.
            String firstLetter = mobileNumber.isEmpty() ? "" : mobileNumber.substring(0,1);
            if(!(firstLetter.compareTo("6") == 0 || firstLetter.compareTo("7") == 0 || firstLetter.compareTo("8") == 0 || firstLetter.compareTo("9") == 0)) {
                login.mobileInput.setError("Please enter valid mobile number.");
                focusView = login.mobileInput;
                cancel = true;
            }


            if (cancel) {
                focusView.requestFocus();
            } else {
                // With the mobile field disabled, valid input sends no request and shows no
                // message.
                if (login.mobileInput.isEnabled()) {
                    if (AppHelper.isNetworkAvailable(login)) {
                        String url = "https://api.example/eServices/api/Auth/GetOTP";
                        Log.e("E-Office ", "Response Data " + url);

                        final ProgressDialog dialog = new ProgressDialog(login);
                        dialog.setMessage(login.getString(R.string.please_wait));
                        dialog.show();

                        // Both listeners get this activity and the progress dialog. The response
                        // listener also gets the number that was sent.
                        Request myReq = new GetOtpRequest(
                                login,
                                Request.Method.POST,
                                url,
                                new GetOtpResponseListener(login, dialog, login, mobileNumber),
                                new GetOtpErrorListener(login, dialog, login),
                                mobileNumber);
                        // 200000 ms gives the request a 200-second initial timeout, with Volley's
                        // default retry count and backoff multiplier.
                        myReq.setRetryPolicy(new DefaultRetryPolicy(
                                200000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        // The request joins the app-wide queue held by AppController. The method
                        // returns at once and the outcome arrives in one of the listeners.
                        AppController.getInstance().addToRequestQueue(myReq);
                    } else {
                        AppHelper.showToast(login, login.getString(R.string.no_internet));
                    }
                }
            }
        }
    }
}
