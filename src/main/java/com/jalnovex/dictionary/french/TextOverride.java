package com.jalnovex.dictionary.french;

/**
 * Texts of the app that a build may replace by defining a string resource of the given name.
 */
public enum TextOverride {
    SEARCH_AND_INPUT_DESCRIPTION("override_search_and_input_description");

    public final String resourceName;

    TextOverride(String resourceName) {
        this.resourceName = resourceName;
    }
}
