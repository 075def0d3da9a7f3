/*
 * Font keys sort by italic flag first, then bold flag, then name, with false before true.
 */
package com.torvibex.dictionary;

/**
 * Composite key for font lookup in sorted maps and sets.
 */
final class FontKey implements Comparable {
    final String name;
    final boolean italic;
    final boolean bold;

    FontKey(String name, boolean italic, boolean bold) {
        this.name = name;
        this.italic = italic;
        this.bold = bold;
    }

    @Override
    public final int compareTo(Object other) {
        
        FontKey key = (FontKey) other;
        // For example, a bold upright key sorts before a regular italic one, because italic is
        // compared first.
        if (this.italic != key.italic) {
            return this.italic ? 1 : -1;
        }
        if (this.bold != key.bold) {
            return this.bold ? 1 : -1;
        }

        return this.name.compareTo(key.name);
    }
}
