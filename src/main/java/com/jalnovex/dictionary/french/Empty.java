/*
 * Public final class with no fields, methods or behaviour.
 */
package com.jalnovex.dictionary.french;

public final class Empty {
}
