/*
 * Volley string request that sends a mobile number as a raw JSON body to ask the server for an
 * OTP. The number is fixed at construction and read each time Volley builds the body.
 */
package app.blo.net;

import com.android.volley.toolbox.StringRequest;
import com.app.e_blo.Login;

import java.util.HashMap;
import java.util.Map;

public class GetOtpRequest extends StringRequest {

    public final String mobileNumber;

    public GetOtpRequest(final Login login, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener, String mobileNumber) {
        super(method, url, listener, errorListener);
        this.mobileNumber = mobileNumber;
    }

    /**
     * Builds {"UserMobileNo":"<number>","UserType":"1"} by string concatenation, inserting the
     * number as is. getBytes() encodes with the platform default charset, which is UTF-8 on
     * Android.
     */
    public byte[] getBody() { 
        String body = "{\n" +
                "\t\"UserMobileNo\":\"" + mobileNumber + "\",\n" +
                "\t\"UserType\":\"1\"\n" +
                "}";
        AppHelper.logError("Parameters as Raw: " + body);
        return body.getBytes();   
    }
  
    @Override
    public String getBodyContentType() { 
        return "application/json; charset=utf-8";
    }

    @Override  
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        return headers;
    }

    /**
     * Volley's default getBody encodes getParams, but getBody is overridden here, so this empty
     * map adds nothing to the request.
     */
    @Override
    public Map<String, String> getParams()
    {
        Map<String, String>  params = new HashMap<String, String>();
        return params;
    }
}
