/*
 * Four constant Droid Serif descriptors, pairing "400" and "700" with "normal" and "italic", each
 * tied to its own .ttf file. ArticleStyles sets the regular one on word input and list text.
 */
package com.evrivo.branding;

import com.jalnovex.dictionary.french.FontDescriptor;

interface SerifFonts {

	FontDescriptor serifRegular = new FontDescriptor("Droid Serif", "serif",
			"400", "normal", "DroidSerif.ttf");
	FontDescriptor serifItalic = new FontDescriptor("Droid Serif", "serif",
			"400", "italic", "DroidSerif-Italic.ttf");
	FontDescriptor serifBold = new FontDescriptor("Droid Serif", "serif",
			"700", "normal", "DroidSerif-Bold.ttf");
	FontDescriptor serifBoldItalic = new FontDescriptor("Droid Serif",
			"serif", "700", "italic", "DroidSerif-BoldItalic.ttf");
}
