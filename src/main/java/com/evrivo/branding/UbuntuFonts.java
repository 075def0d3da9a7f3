/*
 * Eight constant Ubuntu descriptors: each of "300", "400", "500" and "700" appears once with
 * "normal" and once with "italic", and every descriptor names its own .ttf file. ArticleStyles
 * passes all eight to its @font-face builder and sets the regular one directly on some TextViews.
 */
package com.evrivo.branding;

import com.jalnovex.dictionary.french.FontDescriptor;

interface UbuntuFonts {
	FontDescriptor ubuntuLight = new FontDescriptor("Ubuntu", "sans-serif",
			"300", "normal", "Ubuntu-Light.ttf");
	FontDescriptor ubuntuLightItalic = new FontDescriptor("Ubuntu",
			"sans-serif", "300", "italic", "Ubuntu-LightItalic.ttf");

	FontDescriptor ubuntuRegular = new FontDescriptor("Ubuntu", "sans-serif",
			"400", "normal", "Ubuntu-Regular.ttf");
	FontDescriptor ubuntuItalic = new FontDescriptor("Ubuntu", "sans-serif",
			"400", "italic", "Ubuntu-Italic.ttf");

	FontDescriptor ubuntuMedium = new FontDescriptor("Ubuntu", "sans-serif",
			"500", "normal", "Ubuntu-Medium.ttf");
	FontDescriptor ubuntuMediumItalic = new FontDescriptor("Ubuntu",
			"sans-serif", "500", "italic", "Ubuntu-MediumItalic.ttf");

	FontDescriptor ubuntuBold = new FontDescriptor("Ubuntu", "sans-serif",
			"700", "normal", "Ubuntu-Bold.ttf");
	FontDescriptor ubuntuBoldItalic = new FontDescriptor("Ubuntu",
			"sans-serif", "700", "italic", "Ubuntu-BoldItalic.ttf");
}
