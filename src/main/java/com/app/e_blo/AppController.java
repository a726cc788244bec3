package com.app.e_blo;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley request queue. When the system property blo.server is
 * set (for example http://127.0.0.1:8089), the scheme and host of every request URL are replaced
 * by it, path and query kept; unset, URLs are untouched.
 */
public class AppController extends Application {

    public static AppController instance;
    public RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public static String rewriteUrl(String url) {
        // The property is read on every request, so setting or clearing it takes effect without
        // rebuilding the queue.
        String server = System.getProperty("blo.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    public RequestQueue getRequestQueue() {
        // The queue is built on first use and then kept for the life of the process.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return AppController.rewriteUrl(originalUrl);
                }
            }));
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
