/*
 * Token request sent from the consolidated report. The JSON body carries the stored user and
 * refresh tokens, and the header carries the user token as a Bearer credential. Both are read from
 * the report's preferences when Volley asks for them, so they reflect whatever is stored at send
 * time.
 */
package app.blo.net;

import com.app.e_blo.ConsolidatedReport;

import java.util.HashMap;
import java.util.Map;

public class ReportTokenRequest extends com.android.volley.toolbox.StringRequest {
    public final ConsolidatedReport report;

    public ReportTokenRequest(ConsolidatedReport report, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.report = report;
    }

    @Override
    public Map<String, String> getParams() {
        // Empty because getBody is overridden and the form parameters are never encoded.
        return new HashMap<>();
    }

    @Override
    public byte[] getBody() {
        // The tokens are inserted without escaping.
        String parameterToAdd = "{\n"
                + "\"userToken\":\""+ report.preferences.prefs.getString("userToken","") +"\",\n"
                + "\"userRefreshToken\":\""+ report.preferences.prefs.getString("userRefreshToken","") +"\"\n"
                + "}";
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
        // The same userToken appears in the header and the body.
        params.put("Authorization", "Bearer "+report.preferences.prefs.getString("userToken",""));
        return params;
    }
}
