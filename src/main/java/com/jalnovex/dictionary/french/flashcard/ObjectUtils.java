/*
 * Null-safe equality: true when both arguments are the same reference, including both null, or
 * when o.equals(o2) holds.
 */
package com.jalnovex.dictionary.french.flashcard;

public final class ObjectUtils {
    public static boolean equal(final Object o, final Object o2) {
        return o == o2 || (o != null && o.equals(o2));
    }
}
