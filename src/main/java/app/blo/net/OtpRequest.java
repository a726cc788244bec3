/*
 * Volley string request that verifies the OTP by sending a hand-built JSON body instead of form
 * parameters. The user's mobile number comes from AppHelper.userMobileNo and the code from the otp
 * field. The remaining fields are fixed literals. getParams returns an empty map because getBody
 * replaces the form encoding that would use it.
 */
package app.blo.net;

import com.app.e_blo.OTPForm;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OtpRequest extends com.android.volley.toolbox.StringRequest {
    /**
     * The code the user entered, read when Volley asks for the body.
     */
    public final String otp;

    public OtpRequest(OTPForm form, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener, String otp) {
        super(method, url, listener, errorListener);
        this.otp = otp;
    }

    @Override
    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    public byte[] getBody() {
        // JSONObject.quote wraps the two user values in quotes and escapes them, so the
        // concatenation stays valid JSON.
        String parameterToAdd = "{\n"
                + "\"UserMobileNo\":"+ JSONObject.quote(AppHelper.userMobileNo)+",\n"
                + "\"VarifyOTP\":"+JSONObject.quote(otp)+",\n"
                + "\"UserType\":\"1\",\n"
                +"\"IP\":\"1.1.1.1\",\n"
                + "\"MAC\" :\"123\",\n"
                + "\"Medium\" :\"app\",\n"
                + "\"Browzer_Android_Version\":\"2.0\""
                + "\n"
                + "}";
        // getBytes uses the platform default charset, which is UTF-8 on Android and so matches the
        // declared content type.
        return parameterToAdd.getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json; charset=UTF-8");
        return params;
    }
}
