package app.blo.net;

import com.app.e_blo.ConsolidatedReport;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the stored access and refresh tokens as a JSON body and as a bearer header.
 */
public class ReportTokenRequest extends b.a.b.v.h {
    public final ConsolidatedReport report;

    public ReportTokenRequest(ConsolidatedReport report, int post, String strReqUrlSync, b.a.b.p.b_2 lsnrSuccess, b.a.b.p.a_2 listenerErr) {
        super(post, strReqUrlSync, lsnrSuccess, listenerErr);

        this.report = report;
    }

    @Override
    public Map<String, String> e() {
        return new HashMap<>();
    }

    @Override
    public byte[] a() {
        // The tokens are inserted without escaping, and the trailing comma before the closing
        // brace is not valid strict JSON.
        String parameterToAdd = "{\n"
                + "\"userToken\":\""+ report.preferences.prefs.getString("userToken","") +"\",\n"
                + "\"userRefreshToken\":\""+ report.preferences.prefs.getString("userRefreshToken","") +"\",\n"
                + "}";
        // Default charset, as in OtpRequest.
        return parameterToAdd.getBytes();
    }

    @Override
    public String b() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> d() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json; charset=UTF-8");
        params.put("Authorization", "Bearer "+report.preferences.prefs.getString("userToken",""));
        return params;
    }
}
