package com.torvibex.dictionary;

import com.evrivo.search.SearchMode;

/**
 * Maps each SearchMode ordinal to a fixed case number from 1 to 10. A slot stays 0 for any mode
 * not listed here.
 */
final class SearchTypeSwitchMap {
	/**
	 * The array is sized from SearchMode.values(), so any ordinal indexes it without a bounds
	 * error.
	 */
	static final int[] $SwitchMap$com$evrivo$search$SearchMode = new int[SearchMode.values().length];

	static  {
		// NoSuchFieldError is swallowed separately for each constant. A SearchMode build that
		// lacks one of these constants then still loads this class, and that mode's slot stays 0.
		try {
			$SwitchMap$com$evrivo$search$SearchMode[SearchMode.FULLTEXT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
			// Nothing to do
		}
		try {
			$SwitchMap$com$evrivo$search$SearchMode[SearchMode.HEADWORD.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
			// Nothing to do
		}
		try {
			$SwitchMap$com$evrivo$search$SearchMode[SearchMode.WILDCARD.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
			// Nothing to do
		}
		try {
			$SwitchMap$com$evrivo$search$SearchMode[SearchMode.SIMILAR.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
			// Nothing to do
		}
		try {
			$SwitchMap$com$evrivo$search$SearchMode[SearchMode.ANAGRAM.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
			// Nothing to do
		}
		try {
			$SwitchMap$com$evrivo$search$SearchMode[SearchMode.VOICE.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
			// Nothing to do
		}
		try {
			$SwitchMap$com$evrivo$search$SearchMode[SearchMode.PENREADER.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
			// Nothing to do
		}
		try {
			$SwitchMap$com$evrivo$search$SearchMode[SearchMode.BUFFER.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
			// Nothing to do
		}
		try {
			$SwitchMap$com$evrivo$search$SearchMode[SearchMode.GOGGLES.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
			// Nothing to do
		}
		try {
			$SwitchMap$com$evrivo$search$SearchMode[SearchMode.CONTENTS.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
			// Nothing to do
		}
	}
}
