/*
 * Volley request for logging out from the OTP screen. The token JSON and the Authorization header
 * are rebuilt from the form's preferences each time Volley calls getBody or getHeaders.
 */
package app.blo.net;

import com.android.volley.toolbox.StringRequest;
import com.app.e_blo.OTPForm;

import java.util.HashMap;
import java.util.Map;

/**
 * Same token body and Bearer header as MenuLogoutRequest, but read from the OTPForm's preferences.
 */
public class OtpLogoutRequest extends StringRequest {

    public final OTPForm form;

    public OtpLogoutRequest(final OTPForm form, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener){
        super(method, url, listener, errorListener);
        this.form = form;
    }

    public byte[] getBody() {
        // Absent tokens are sent as empty strings.
        String body = "{\n\"userToken\":\"" + form.preferences.prefs.getString("userToken", "") + "\",\n\"userRefreshToken\":\""+ form.preferences.prefs.getString("userRefreshToken", "") + "\"\n}";
        return body.getBytes();   
    }  
  
    @Override  
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        // A missing token still sends the header, as "Bearer " followed by nothing.
        headers.put("Authorization", "Bearer " + form.preferences.prefs.getString("userToken", ""));


        return headers;  
    }  
    
    @Override
    public String getBodyContentType() { 
        return "application/json; charset=utf-8";
    }

    @Override  
    public Map<String, String> getParams()  
    {  
        // Because getBody is overridden, Volley does not encode this empty map into the body.
        Map<String, String>  params = new HashMap<String, String>();
        return params;  
    }
}
