/*
 * On a failed logout call from the menu, closes the progress dialog, still logs the user out
 * locally, then logs what it can of the error.
 */
package app.blo.net;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.VolleyError;
import com.app.e_blo.MenuOption;

public class MenuLogoutErrorListener implements com.android.volley.Response.ErrorListener {

    public final MenuOption menuOption;
    public final ProgressDialog progressDialog;

    public MenuLogoutErrorListener(final MenuOption menuOption, final ProgressDialog progressDialog) {
        super();
        this.menuOption = menuOption;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        // Runs before the error is inspected, so the local logout happens even when
        // networkResponse is null and the lines below throw into the catch.
        MenuOption.logoutAndOpenLogin(menuOption);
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
