/*
 * On a successful logout call, logs the raw response, closes the progress dialog and logs the user
 * out locally; the response content does not change what happens.
 */
package app.blo.net;

import android.app.ProgressDialog;

import com.app.e_blo.MenuOption;

public class MenuLogoutResponseListener implements com.android.volley.Response.Listener<String> {

    public final MenuOption menuOption;
    public final ProgressDialog progressDialog;

    public MenuLogoutResponseListener(final MenuOption menuOption, final ProgressDialog progressDialog) {
        super();
        this.menuOption = menuOption;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        AppHelper.logError("Response Data " + response);
        progressDialog.dismiss();


        MenuOption.logoutAndOpenLogin(menuOption);
    }
}
