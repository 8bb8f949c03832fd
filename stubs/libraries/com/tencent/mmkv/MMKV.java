// Stand-in for Tencent's MMKV, whose native library cannot load on the JVM: the calls the app
// makes, kept in a SharedPreferences file so values persist across starts.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps one shared instance over one SharedPreferences file, so initialize must run before
 * defaultMMKV; each put or remove commits at once, which leaves commit and apply nothing pending
 * to write.
 */
public class MMKV {
    private static SharedPreferences prefs;
    private static MMKV defaultInstance;
    private SharedPreferences.Editor editor;

    public static String initialize(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("mmkv_default", Context.MODE_PRIVATE);
        defaultInstance = new MMKV();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (defaultInstance == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return defaultInstance;
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) editor = prefs.edit();
        return editor;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public MMKV putString(String key, String value) {
        edit().putString(key, value).commit();
        return this;
    }

    public MMKV putInt(String key, int value) {
        edit().putInt(key, value).commit();
        return this;
    }

    public void removeValueForKey(String key) {
        edit().remove(key).commit();
    }

    public boolean commit() {
        return edit().commit();
    }

    public void apply() {
        edit().apply();
    }
}
