/*
 * Declares a public final class with no fields or methods.
 */
package com.jalnovex.dictionary.french;

public final class EmptyHolder {
}
