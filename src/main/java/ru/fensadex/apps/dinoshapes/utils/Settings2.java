/*
 * Lazy singleton over a named libGDX Preferences store, with a shared prefix for keys. putValue
 * writes and flushes at once. Callers build keys with prefixedKey, so changing the prefix switches
 * which entries later reads and writes hit.
 */
package ru.fensadex.apps.dinoshapes.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class Settings2 {

    private static String keyPrefix = "no";
    private static Settings2 instance = null;
    private boolean initialized = true;

    public Preferences preferences;

    private Settings2() {
        preferences = Gdx.app.getPreferences("Sea");
    }

    public static Settings2 getInstance() {
        if(instance == null) {
            instance = new Settings2();
        }
        return instance;
    }

    public static void setKeyPrefix(String prefix) {
        // Applies only to keys built after the change.
        keyPrefix = prefix;
    }

    public static String prefixedKey(String key) {
        return keyPrefix + key;
    }

    public void putValue(String key, String value) {
        preferences.putString(key, value);
        // Flushing on every write persists the value at once, at the cost of one disk write per
        // call.
        preferences.flush();
    }
}
