/*
 * Declares a package-private final class with no fields or methods.
 */
package com.evrivo.branding;

final class WordListTypeSwitchMap {
}
