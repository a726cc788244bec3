package app.blo.net;

import com.app.e_blo.OTPForm;

import java.util.HashMap;
import java.util.Map;

/**
 * Request with an empty parameter map whose headers carry the stored user token.
 */
public class TokenAuthRequest extends b.a.b.v.h {
    public final OTPForm form;

    public TokenAuthRequest(OTPForm form, int post, String strReqUrlSync, b.a.b.p.b_2 lsnrSuccess, b.a.b.p.a_2 listenerErr) {
        super(post, strReqUrlSync, lsnrSuccess, listenerErr);

        this.form = form;
    }

    @Override
    public Map<String, String> e() {
        Map<String, String> params = new HashMap<>();
        return params;
    }

    @Override
    public Map<String, String> d() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json; charset=UTF-8");
        // A missing token produces "Bearer " followed by nothing.
        params.put("Authorization", "Bearer "+form.preferences.prefs.getString("userToken",""));
        return params;
    }
}
