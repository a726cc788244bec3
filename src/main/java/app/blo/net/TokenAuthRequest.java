package app.blo.net;

import com.app.e_blo.OTPForm;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley string request from the OTP form that only adds a JSON content type and a Bearer
 * Authorization header carrying the stored userToken. It sends no form parameters and does not
 * override the body.
 */
public class TokenAuthRequest extends com.android.volley.toolbox.StringRequest {
    public final OTPForm form;

    public TokenAuthRequest(OTPForm form, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.form = form;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json; charset=UTF-8");
        // The token is read from the form's preferences each time the headers are built.
        params.put("Authorization", "Bearer "+form.preferences.prefs.getString("userToken",""));
        return params;
    }
}
