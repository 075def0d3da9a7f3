package com.evrivo.core.history;

/**
 * Types of lists in dictionary engine.
 */
public enum WordListType {

    /** Unknown type */
    eWordListType_Unknown,

    /** Dictionary list */
    eWordListType_Dictionary,

    /** Catalog list */
    eWordListType_Catalog,

    /** Additional info list */
    eWordListType_AdditionalInfo,

    /** Regular search list */
    eWordListType_RegularSearch,

    /** Sound list */
    eWordListType_Sound,

    /** FTS base list */
    eWordListType_FullTextSearchBase,

    /** FTS last list */
    eWordListType_FullTextSearchLast,

    eWordListType_Hidden,

    eWordListType_DictionaryForSearch,

    eWordListType_MorphologyBaseForm,

    eWordListType_MorphologyInflectionForm,

    eWordListType_GrammaticTest,

    /** Special additional info list */
    eWordListType_SpecialAdditionalInfoBase,

    /** The last Special additional info list */
    eWordListType_SpecialAdditionalInfoLast,

    /** Merged dictionary list */
    eWordListType_MergedDictionary,

    /** Additional interactive info base */
    eWordListType_SpecialAdditionalInteractiveInfoBase,

    /** The last additional interactive info list */
    eWordListType_SpecialAdditionalInteractiveInfoLast,

    /** Morphology articles */
    eWordListType_MorphologyArticles,
    /**
     * Stored lists record constants by name. Renaming or removing one makes those entries
     * unreadable, while reordering or appending is harmless.
     */
    ;

    /**
     * user friendly representation
     */
    @Override
    public final String toString() {
        // Only three constants get display text, and the rest show their constant name. Enum
        // serialization uses name(), so this override does not change stored data.
        final String nameString;
        switch (this) {
            case eWordListType_Dictionary :
                nameString = "Dictionary";
                break;
            case eWordListType_Catalog :
                nameString = "Parasebook";
                break;
            case eWordListType_AdditionalInfo :
                nameString = "Additional info";
                break;
            default:
                nameString = name();
                break;
        }
        return nameString;
    }
}
