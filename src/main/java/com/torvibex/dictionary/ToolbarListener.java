package com.torvibex.dictionary;

/**
 * What the article toolbars report to their fragment: the text of their search bar.
 */
interface ToolbarListener extends SearchInputListener {
}
