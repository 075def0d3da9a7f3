/*
 * Lists the search tabs and input methods the UI switches between, giving each a lowercase string
 * key plus Android drawable and string resource ids for its icon, selected icon, title and help
 * text. fromName turns a key back into a constant, so the key is the form that travels as text. A
 * value of -1 means the mode defines no resource in that slot.
 */
package com.evrivo.search;

import com.jalnovex.dictionary.french.R;

/**
 * Represents current search mode - also known as search tab.
 * Every mode has an icon and a descriptive string resources.
 */
public enum SearchMode {
    /**
     * Argument order is key, normal icon, selected icon, title, help; the first six constants are
     * search tabs with every slot set.
     */
    HEADWORD("headword",             R.drawable.icn_search_headword,  R.drawable.icn_search_headword_sel,  R.string.search_type_def,           R.string.search_help_def),
    FULLTEXT("fulltext",             R.drawable.icn_search_fts,       R.drawable.icn_search_fts_sel,       R.string.search_type_fts,           R.string.search_help_fts),
    WILDCARD("wildcard",             R.drawable.icn_search_wildcard,  R.drawable.icn_search_wildcard_sel,  R.string.search_type_wildcard,      R.string.search_help_wildcard),
    SIMILAR("similar",               R.drawable.icn_search_similar,   R.drawable.icn_search_similar_sel,   R.string.search_type_similar,       R.string.search_help_similar),
    ANAGRAM("anagram",               R.drawable.icn_search_anagram,   R.drawable.icn_search_anagram_sel,   R.string.search_type_anagram,       R.string.search_help_anagram),
    /**
     * CONTENTS shares the headword selected icon, title and help, so only its normal icon differs.
     */
    CONTENTS("contents",             R.drawable.contents,             R.drawable.icn_search_headword_sel,  R.string.search_type_def,           R.string.search_help_def),
    /**
     * These four modes carry only a key; all four resource ids are -1.
     */
    PICTURE_DICTIONARY_FROM("picture_dictionary_from",                -1,                              -1,                                  -1,                                 -1),
    PICTURE_DICTIONARY_TO("picture_dictionary_to",                    -1,                              -1,                                  -1,                                 -1),
    BY_DICTIONARY_FOR_SEARCH_LIST("by_dictionary_for_search_list",    -1,                              -1,                                  -1,                                 -1),
    OXFORD_GRAMMAR("oxford_grammar",                                  -1,                              -1,                                  -1,                                 -1),
    /**
     * Input-method modes have an icon, title and help text but -1 as selected icon.
     */
    VOICE("voice",                   R.drawable.icn_input_voice,      -1,                                  R.string.input_type_voice,          R.string.input_help_voice),
    PENREADER("penreader",           R.drawable.icn_input_pen,        -1,                                  R.string.input_type_penreader,      R.string.input_help_penreader),
    BUFFER("buffer",                 R.drawable.icn_input_buf,        -1,                                  R.string.input_type_buffer,         R.string.input_help_buffer),
    GOGGLES("goggles",               R.drawable.icn_input_goggles,    -1,                                  R.string.input_type_goggles,        R.string.input_help_goggles);

    
    /**
     * A field distinct from Enum.name(): it holds the lowercase key, e.g. HEADWORD.name is
     * "headword".
     */
    public final String name;     // mode name
    public final int iconRes;     // icon of the mode
    public final int selectedIconRes;   // icon to be displayed when mode is selected
    public final int titleRes;
    public final int helpRes;

    
    private SearchMode(String name, int iconRes, int selectedIconRes, int titleRes, int helpRes) {
        this.name = name;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.titleRes = titleRes;
        this.helpRes = helpRes;
    }

    /**
     * Resolves mode name to the actual mode value.
     * 
     * @param mode search mode name
     * @param currentMode mode to be returned on failure
     * @return either proper search mode, or {@code currentMode}
     */
    public static SearchMode fromName(String mode, SearchMode currentMode) {
        // Linear scan comparing keys with equals called on the constant, so a null mode matches
        // nothing and returns currentMode; "fts" also falls through, because FULLTEXT's key is
        // "fulltext".
        for (SearchMode value : SearchMode.values()) {
            if (value.name.equals(mode)) {
                return value;
            }
        }
        return currentMode;
    }

}
