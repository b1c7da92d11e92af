package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * STAND-IN for the FastSave library (com.appizona.yehiahd:fastsave), which no registry here
 * serves: keeps booleans, ints and strings in SharedPreferences. A missing key reads false, 0 or
 * "".
 */
public class FastSave {
    private static FastSave instance;
    private final SharedPreferences preferences;

    private FastSave(Context context) {
        preferences = context.getSharedPreferences("FastSave", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new FastSave(context.getApplicationContext());
    }

    public static FastSave getInstance() {
        if (instance == null) throw new IllegalStateException("FastSave.init was not called");
        return instance;
    }

    public void saveBoolean(String key, boolean value) { preferences.edit().putBoolean(key, value).apply(); }
    public boolean getBoolean(String key) { return preferences.getBoolean(key, false); }
    public void saveInt(String key, int value) { preferences.edit().putInt(key, value).apply(); }
    public int getInt(String key) { return preferences.getInt(key, 0); }
    public void saveString(String key, String value) { preferences.edit().putString(key, value).apply(); }
    public String getString(String key) { return preferences.getString(key, ""); }
}
