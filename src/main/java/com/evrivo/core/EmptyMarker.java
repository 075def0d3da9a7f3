/*
 * Declares an empty final class with no members.
 */
package com.evrivo.core;

public final class EmptyMarker
{
}
