/*
 * Volley request that sends the stored access token and refresh token as a JSON body to obtain a
 * new session. The tokens are read from the report's preferences each time the body is built.
 * RefreshTokenResponseListener writes the new tokens back to that same store, which ReportRequest
 * reads for its Authorization header.
 */
package app.blo.net;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.app.e_blo.ConsolidatedReport;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RefreshTokenRequest extends StringRequest {
    public final ConsolidatedReport report;

    @Override
    public byte[] getBody() {
        // Built by hand. JSONObject.quote wraps each token in quotes and escapes it, so a missing
        // token is sent as "". The other four members are always empty strings.
        String params = "{\n" +
                "\"userToken\":" + JSONObject.quote(report.preferences.getString("userToken", "")) + ",\n" +
                "\"userRefreshToken\":" + JSONObject.quote(report.preferences.getString("userRefreshToken", "")) + ",\n" +
                "\"IP\":\"\"," + "\n" +
                "\"MAC\" :\"\"," + "\n" +
                "\"Medium\" :\"\"," + "\n" +
                "\"Browzer_Android_Version\":\"\"\n" +
                "}";
        // Uses the platform default charset, which on Android is UTF-8 and matches the declared
        // content type.
        return params.getBytes();
    }

    public RefreshTokenRequest(ConsolidatedReport report, int method, String url, Listener<String> responseListener, ErrorListener errorListener)
    {
        super(method, url, responseListener, errorListener);
        this.report = report;
    }

    @Override
    public Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<String, String>();
        return params;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        // Carries no Authorization header; the tokens travel only in the body.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        return headers;
    }

    @Override
    public String getBodyContentType()
    {
        return "application/json; charset=utf-8";
    }
}
