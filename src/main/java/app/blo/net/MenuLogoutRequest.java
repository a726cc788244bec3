/*
 * Volley request that posts the stored access and refresh tokens from the menu screen's
 * preferences as JSON, and also sends the access token as a Bearer header. Both are read from
 * preferences each time Volley asks for the body or headers, not at construction.
 */
package app.blo.net;

import com.android.volley.toolbox.StringRequest;
import com.app.e_blo.MenuOption;

import java.util.HashMap;
import java.util.Map;

public class MenuLogoutRequest extends StringRequest {

    public final MenuOption menuOption;

    public MenuLogoutRequest(final MenuOption menuOption, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener){
        super(method, url, listener, errorListener);
        this.menuOption = menuOption;
    }

    public byte[] getBody() { 
        // Missing tokens go in as empty strings.
        String body = "{\n\"userToken\":\"" + menuOption.prefs.prefs.getString("userToken", "") + "\",\n\"userRefreshToken\":\""+menuOption.prefs.prefs.getString("userRefreshToken", "") + "\"\n}";
        return body.getBytes();   
    }  
  
    @Override  
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        // With no stored token the header is just "Bearer " with nothing after it.
        headers.put("Authorization", "Bearer " + menuOption.prefs.prefs.getString("userToken", ""));

        return headers;  
    }  
    
    @Override
    public String getBodyContentType() { 
        return "application/json; charset=utf-8";
    }

    //for parameters
    @Override  
    public Map<String, String> getParams()  
    {  
        // The body comes from the overridden getBody, so this empty map adds nothing.
        Map<String, String>  params = new HashMap<String, String>();
        return params;  
    }
}
