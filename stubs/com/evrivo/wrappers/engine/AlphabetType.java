// Stand-in for the native dictionary engine's alphabet codes (no native library here): the
// alphabet a word list or a text is written in, as getAlphabetType / getAlphabetTypeByText report it.
package com.evrivo.wrappers.engine;

public enum AlphabetType {
    EAlphabet_Unknown,
    EAlphabet_Chin_Hierogliph,
    EAlphabet_Chin_Pinyin,
    EAlphabet_Japa_Kana,
    EAlphabet_Japa_Kanji,
    EAlphabet_Japa_Romanji,
    EAlphabet_Kore_Hangul,
    EAlphabet_Kore_Pinyin;

    /** The code is the position in this enum; an unknown code gives EAlphabet_Unknown. */
    public static AlphabetType fromCode(int code) {
        AlphabetType[] values = values();
        return code >= 0 && code < values.length ? values[code] : EAlphabet_Unknown;
    }
}
