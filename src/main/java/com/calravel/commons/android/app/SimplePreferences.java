/*
 * Wraps one private SharedPreferences file of the running app, opened by name in the constructor,
 * so a subclass can be created only after BaseApp's onCreate. Subclasses declare their entries
 * with prefLong and prefInt, each pairing a key with a default. These descriptors only carry the
 * key and default and never touch the file themselves.
 */
package com.calravel.commons.android.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A preference file of the running application, with typed entries declared by subclasses.
 */
public class SimplePreferences {

    private final SharedPreferences prefs;

    protected SimplePreferences(String prefsName) {
        prefs = BaseApp.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    protected PrefLong prefLong(String key, long def) {
        return new PrefLong(key, def);
    }

    protected PrefInt prefInt(String key, int def) {
        return new PrefInt(key, def);
    }

    public static final class PrefLong {
        public final String key;
        public final long def;

        PrefLong(String key, long def) {
            this.key = key;
            this.def = def;
        }
    }

    public static final class PrefInt {
        public final String key;
        public final int def;

        PrefInt(String key, int def) {
            this.key = key;
            this.def = def;
        }
    }
}
