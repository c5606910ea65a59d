/*
 * Null-safe, bounds-checked array read. Example: for {"a", null} with default "x", index 1 gives
 * "x", and so do index 5 and index -1.
 */
package com.calravel.commons.lang;

public final class Arrays {

    private Arrays() {
    }

    /**
     * The element at index, or defaultValue when the array is null, too short or holds null there.
     */
    public static <T> T getElement(T[] array, int index, T defaultValue) {
        return array != null && index >= 0 && index < array.length && array[index] != null
                ? array[index] : defaultValue;
    }
}
