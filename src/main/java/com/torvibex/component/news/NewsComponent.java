/*
 * Holds one public static NewsConfig, which stays null until some code assigns it.
 */
package com.torvibex.component.news;

public final class NewsComponent {
    public static NewsConfig instance;
}
