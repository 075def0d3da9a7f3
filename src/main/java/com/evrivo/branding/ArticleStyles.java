/*
 * Supplies font styling for a fixed set of content text keys: it sets typefaces on TextViews,
 * returns CSS fragments, and builds @font-face rules for the Ubuntu family. isAvailableFor tells
 * callers which keys this provider handles. For any other key, formatText and getTextFor return an
 * empty string. init replaces the system font registered under "SERIF" with the Montserrat Regular
 * file.
 */
package com.evrivo.branding;

import android.content.Context;
import android.widget.TextView;

import com.jalnovex.dictionary.french.ContentTextKey;
import com.jalnovex.dictionary.french.ContentTextProvider;
import com.jalnovex.dictionary.french.FontDescriptor;
import com.torvibex.dictionary.FontManager;
import com.evrivo.translation.SldStyleInfo;

import java.util.Arrays;
import java.util.HashSet;

final class ArticleStyles extends ContentTextProvider {
	/**
	 * Every key that setText, formatText or getTextFor acts on is listed here, so isAvailableFor
	 * answers true for all of them.
	 */
	private final HashSet<ContentTextKey> handledTypes = new HashSet<ContentTextKey>(
			Arrays.asList(ContentTextKey.ABOUT_BODY,
					ContentTextKey.ARTICLE_SETTING_PREVIEW,
					ContentTextKey.FLASHCARDS_FRONT_BODY,
					ContentTextKey.NEWS_ITEM, ContentTextKey.NEWS_BODY,
					ContentTextKey.ARTICLE_BODY,
					ContentTextKey.ARTICLE_STYLE_INFO,
					ContentTextKey.RESTORE_PURCHASES_FAQ_BODY,
					ContentTextKey.SEARCH_AND_INPUT_DESCRIPTION,
					ContentTextKey.PRODUCT_DESCRIPTION,
					ContentTextKey.MANAGE_HOWTO, ContentTextKey.WORDS_INPUT,
					ContentTextKey.WORD_ITEM, ContentTextKey.NO_MATCH));

	@Override
	public final void setText(ContentTextKey key, TextView textView,
			Object... params) {
		if (key.matchesAny(key, ContentTextKey.RESTORE_PURCHASES_FAQ_BODY,
				ContentTextKey.SEARCH_AND_INPUT_DESCRIPTION,
				ContentTextKey.PRODUCT_DESCRIPTION,
				ContentTextKey.MANAGE_HOWTO)) {
			textView.setTypeface(UbuntuFonts.ubuntuRegular.getTypeface());
		}

		if (key.matchesAny(ContentTextKey.WORDS_INPUT,
				ContentTextKey.WORD_ITEM, ContentTextKey.NO_MATCH)) {
			textView.setTypeface(SerifFonts.serifRegular.getTypeface());
		}

		// For NEWS_ITEM the first parameter must be a Boolean: true selects Montserrat Regular and
		// false selects Montserrat Bold. A missing or non-Boolean argument throws.
		if (key.matchesAny(ContentTextKey.NEWS_ITEM)) {
			textView.setTypeface(((Boolean) params[0]).booleanValue() ? MontserratFonts.montserratRegular
					.getTypeface() : MontserratFonts.montserratBold
					.getTypeface());
		}
	}

	@Override
	public final void init(Context context) {
		FontManager.overrideSystemFont(context, "SERIF",
				MontserratFonts.montserratRegular.fileName);
	}

	@Override
	public final String formatText(ContentTextKey key, Object... params) {
		// Keys outside both branches below return this empty string.
		String format = "";

		if (key.matchesAny(ContentTextKey.ARTICLE_BODY,
				ContentTextKey.ABOUT_BODY,
				ContentTextKey.ARTICLE_SETTING_PREVIEW,
				ContentTextKey.FLASHCARDS_FRONT_BODY,
				ContentTextKey.NEWS_BODY)) {
			format = "body{font-family:'Ubuntu',sans-serif;}";
		} else if (key.matchesAny(ContentTextKey.ARTICLE_STYLE_INFO)) {
			// For ARTICLE_STYLE_INFO, params[0] must be an SldStyleInfo. A weight of "normal" is
			// left out, so weight "bold" with italic gives "font-weight:bold;font-style:italic;",
			// while "normal" without italic gives an empty string.
			SldStyleInfo articleStyles = (SldStyleInfo) params[0];

			String weightTxt = "normal".equals(articleStyles.getWeight()) ? ""
					: "font-weight:" + articleStyles.getWeight() + ";";

			String isItalicTxt = articleStyles.isItalic() ? "font-style:italic;"
					: "";

			format = weightTxt + isItalicTxt;
		}

		return format;
	}

	@Override
	public final boolean isAvailableFor(ContentTextKey key) {
		return handledTypes.contains(key);
	}

	@Override
	public final String getTextFor(ContentTextKey key) {
		String text = "";

		if (key.matchesAny(ContentTextKey.ARTICLE_BODY,
				ContentTextKey.ABOUT_BODY,
				ContentTextKey.ARTICLE_SETTING_PREVIEW,
				ContentTextKey.FLASHCARDS_FRONT_BODY,
				ContentTextKey.NEWS_BODY)) {
			// The five body keys get one @font-face rule per Ubuntu variant, eight in all,
			// followed by a newline, so a stylesheet can pick a variant by weight and style.
			text = createFormatStringFor(UbuntuFonts.ubuntuLight,
					UbuntuFonts.ubuntuLightItalic, UbuntuFonts.ubuntuRegular,
					UbuntuFonts.ubuntuItalic, UbuntuFonts.ubuntuMedium,
					UbuntuFonts.ubuntuMediumItalic, UbuntuFonts.ubuntuBold,
					UbuntuFonts.ubuntuBoldItalic) + "\n";
		}

		return text;
	}

	/**
	 * Concatenates one "\n@font-face{...}" rule per descriptor, in argument order. font-weight and
	 * font-style are written only when the descriptor's value is non-null. src points at the named
	 * file under the app's bundled assets/fonts folder. With no descriptors the result is an empty
	 * string.
	 */
	private String createFormatStringFor(FontDescriptor... fontDescriptors) {
		String formatString = "";
		for (FontDescriptor fontDescriptor : fontDescriptors) {
			formatString = formatString
					+ "\n@font-face{"
					+ "font-family:'"
					+ fontDescriptor.family
					+ "';"
					+ (fontDescriptor.weight == null ? ""
							: ("font-weight:" + fontDescriptor.weight + ";"))
					+ (fontDescriptor.style == null ? ""
							: ("font-style:" + fontDescriptor.style + ";"))
					+ "src:url('file:///android_asset/fonts/"
					+ fontDescriptor.fileName + "');}";
		}
		return formatString;
	}
}
