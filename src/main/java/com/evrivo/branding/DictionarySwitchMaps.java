/*
 * Declares an empty package-private final class with no members.
 */
package com.evrivo.branding;

final class DictionarySwitchMaps {
}
