package com.jalnovex.dictionary.french;

/**
 * The drawer entries and screens that navigation can open. The key is what NavigationHelper
 * stores as the last screen.
 */
public enum AnalyticsEvent {
    MY_DICTIONARIES("md"),
    MY_DICTIONARIES_PRODUCT("mdp"),
    MY_DICTIONARIES_MANAGE("mdm"),
    MY_DICTIONARY_MANAGE("mdm1"),
    MY_DICTIONARIES_RESTORE("mdr"),
    FIND_DICTIONARY("fd"),
    FIND_DICTIONARY_STATE("fds"),
    FIND_DICTIONARY_SERIAL("fdsn"),
    FLASHCARD("fc"),
    SPELLING_GAME("sg"),
    PONS_GAMES("pg"),
    HANGMAN("hm"),
    GAMES_HUNGMAN("ghm"),
    GAMES_WORDQUIZ("gwq"),
    GAMES_PICTUREQUIZ("gpq"),
    GAMES_WORD_OF_THE_DAY("gwd"),
    STUDY("st"),
    WISSENSWERTES("ww"),
    IRREGULAR_VERBS("iv"),
    HISTORY("hi"),
    FAVORITES("fa"),
    SETTINGS("se"),
    INFO("in"),
    INFO_NEWS("inn"),
    INFO_HELP("inh"),
    INFO_EULA("ine"),
    INFO_SOFTWARE("ins"),
    INFO_RATE_APP("inr"),
    INFO_REPORT_PROBLEM("inp"),
    INFO_PRIVACY_POLICY("inpp"),
    INFO_ADDITIONAL_BRAND_WEB("inw"),
    INFO_ACKNOWLEDGEMENTS("ina"),
    INFO_OALD8_UPGRADE("inu"),
    IVS_LOGIN("ivs"),
    MORE_APPS("ma"),
    CHOOSE_LANGUAGE("cl");

    public final String key;

    AnalyticsEvent(String key) {
        this.key = key;
    }

    public static boolean isOneOf(AnalyticsEvent event, AnalyticsEvent... events) {
        for (AnalyticsEvent e : events) {
            if (e == event) {
                return true;
            }
        }
        return false;
    }
}
