/*
 * Gives each font family constant the family name string that FontManager uses as its lookup key.
 * Some names contain spaces or differ from the constant's spelling.
 */
package com.torvibex.dictionary;

/**
 * A logical name (font family) for respective font faces
 */
public enum FontFamily {
	DEJA_VU_SANS("DejaVuSans"),
	AUGEAN("Augean"),
	ATLAS_GROTESK_APP("AtlasGroteskApp"),
	LYON_TEXT_APP("LyonTextApp"),
	SOURCE_SANS_PRO("SourceSansPro"),
	FONT_1234_SANS_REGULAR("1234SansRegular"),
	GENTIUM("Gentium"),
	TRAJECTUM("Trajectum"),
	CHARIS_SIL("Charis SIL"),
	MERRIWEATHER("Merriweather"),
	MERRIWEATHER_SANS("Merriweather Sans"),
	COMBINUMERLS_LTD("CombiNumerals Ltd");

	public String familyName;

	FontFamily(String familyName) {
		this.familyName = familyName;
	}
}
