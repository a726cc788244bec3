/*
 * Wraps one private SharedPreferences file as a process-wide, lazily created instance, with string
 * reads and writes.
 */
package app.blo.net;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionPrefs {

    public static SessionPrefs instance;

    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public SessionPrefs(Context context) {
        this.prefs = context.getSharedPreferences("asky_hrms", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public static synchronized SessionPrefs getInstance(Context context) {
        // The application context is stored instead of the caller's, so the cached instance does
        // not keep a screen alive. getInstance is synchronized so that concurrent first calls
        // create only one instance.
        if (instance == null) instance = new SessionPrefs(context.getApplicationContext());
        return instance;
    }


    public String getString(String key, String value) {
        return this.prefs.getString(key, value);
    }

    public void putString(String key, String value) {
        // Uses one shared editor, and commit writes to disk synchronously on each put. The boolean
        // that commit returns is ignored.
        this.editor.putString(key, value);
        this.editor.commit();
    }
}
