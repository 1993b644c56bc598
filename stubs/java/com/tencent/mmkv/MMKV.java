// Stand-in for MMKV (its native library cannot load on the JVM): the same key-value calls on SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public final class MMKV {
    private static Context sContext;
    private final SharedPreferences mPrefs;

    private MMKV(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return new MMKV(sContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    /**
     * Always returns true, even though apply writes to disk later; MMKV returns whether its own
     * write succeeded.
     */
    public boolean encode(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
        return true;
    }

    public boolean decodeBool(String key) {
        return mPrefs.getBoolean(key, false);
    }

    public String decodeString(String key) {
        return mPrefs.getString(key, null);
    }

    public int decodeInt(String key) {
        return mPrefs.getInt(key, 0);
    }
}
