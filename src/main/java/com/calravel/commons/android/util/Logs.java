/*
 * Builds log tags. tag("Player", p, true) gives "Player@" plus p's identity hash in hex, so two
 * instances can be told apart. With false it gives just "Player".
 */
package com.calravel.commons.android.util;

public final class Logs {

    private Logs() {
    }

    /**
     * A log tag for one object: the name, followed by the object's identity hash when perInstance is true.
     */
    public static String tag(String name, Object owner, boolean perInstance) {
        return perInstance ? name + "@" + Integer.toHexString(System.identityHashCode(owner)) : name;
    }
}
