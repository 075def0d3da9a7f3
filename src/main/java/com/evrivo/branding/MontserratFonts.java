/*
 * Two shared Montserrat font descriptors, a regular and a bold variant, each naming its own
 * bundled .ttf file.
 */
package com.evrivo.branding;

import com.jalnovex.dictionary.french.FontDescriptor;

interface MontserratFonts {
	final FontDescriptor montserratRegular = new FontDescriptor("Montserrat",
			"sans-serif", "400", "normal", "Montserrat-Regular.ttf");
	FontDescriptor montserratBold = new FontDescriptor("Montserrat",
			"sans-serif", "700", "normal", "Montserrat-Bold.ttf");
}
