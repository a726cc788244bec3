/*
 * Checks the login screen's mobile number rules and the OTP request against the server double.
 * Invalid input must put an error on the field, start no screen and make the server issue no OTP.
 * An unknown number shows the server's message, while a known one stores the number and opens the
 * OTP form.
 */
package com.app.e_blo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

    @Test
    public void mobileNumberChecksShowTheirErrorAndSendNothing() throws Exception {
        Login login = startApp(Login.class);
        EditText mobile = login.findViewById(R.id.input_mobilenumber);
        // Each row holds an input, then the expected error. An empty field and a ten-digit number
        // starting with 5 give the same message, while nine digits trips the length check.
        String[][] cases = {
                {"", "Please enter valid mobile number."},
                {"912345678", "Please enter 10 digits mobile number."},
                {"5123456789", "Please enter valid mobile number."}};
        for (String[] c : cases) {
            mobile.setText(c[0]);
            click(login, R.id.btn_login);
            assertEquals(c[1], mobile.getError().toString());
        }
        // The pause lets any request that slipped through reach the server before asserting that
        // no OTP was issued for the last number.
        Thread.sleep(300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(server.lastOtp("5123456789"));
    }

    @Test
    public void getOtpOpensTheOtpScreenForAKnownNumberAndShowsTheServerMessageOtherwise() throws Exception {
        Login login = startApp(Login.class);
        type(login, R.id.input_mobilenumber, "9000000009");
        click(login, R.id.btn_login);
        idleUntil("the server's message", () -> "This mobile number is not registered.".equals(toast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        type(login, R.id.input_mobilenumber, WORKER);
        click(login, R.id.btn_login);
        next(OTPForm.class);
        assertEquals(WORKER, prefs().getString("loginUserMobileNumber", ""));
        // A known number gets a six-digit OTP from the server.
        assertEquals(6, server.lastOtp(WORKER).length());
    }
}
