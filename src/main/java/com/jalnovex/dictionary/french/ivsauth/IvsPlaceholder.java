package com.jalnovex.dictionary.french.ivsauth;

/**
 * Empty final class with no members; it holds no state or behavior.
 */
public final class IvsPlaceholder {}
