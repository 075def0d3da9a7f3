/*
 * Stages of loading a quiz card's front and back HTML.
 */
package com.jalnovex.dictionary.french.flashcard.quiz;

public enum HtmlLoadState {
    WAIT_FOR_LOADING_HTML,
    LOADING_FRONT_SIDE_HTML,
    LOADING_BACK_SIDE_HTML,
    COMPLETE;
}
