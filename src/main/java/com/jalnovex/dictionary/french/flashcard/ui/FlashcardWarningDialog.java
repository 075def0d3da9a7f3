/*
 * Builds and shows the flashcard warning dialog through DialogBuilder and CommonDialog.
 * showCantStart takes its message from BrandingConfig and adds the flashcard-import buttons, whose
 * clicks go to DialogResultHandler. showProductMissing uses a string resource and adds only an OK
 * button. Both paths use the current product's formatted text as the title when a product exists,
 * and both show the dialog under the same tag.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.app.Activity;
import android.content.res.Resources;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogBuilder;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

public final class FlashcardWarningDialog {
	public static void showCantStart(ActionBarActivity activity) {
		BrandingConfig branding = BrandingConfig.getInstance();
		showWarningDialog(activity,
				branding.getCantStartMessage((Activity) activity), true);
	}

	private static void showWarningDialog(final ActionBarActivity activity,
			CharSequence message, boolean showImportButton) {
		DialogBuilder dialogBuilder = new DialogBuilder();

		// With no current product, the dialog has no title.
		if (LaunchApplication.getCurrentProduct() != null) {
			dialogBuilder.withTitle(LaunchApplication.getCurrentProduct()
					.getFormattedText(" ", true));
		}

		if (showImportButton) {
			dialogBuilder.withMessage(message).withButtons(
					DialogButton.ofFlashcardImport(),
					new DialogResultHandler(activity));

		} else {

			dialogBuilder.withMessage(message).withButtons(
					DialogButton.ofOk());

		}
		CommonDialog dialog = CommonDialog.create(activity, dialogBuilder);
		// Both warnings share this tag, so a product-missing dialog and a cannot-start dialog are
		// shown under the same name.
		dialog.showWithTag("flashcard-cant-start-warning");
	}

	public static void showProductMissing(ActionBarActivity activity) {
		Resources res = activity.getResources();
		String msg = res.getString(R.string.flashcard_product_base_does_not_exist);
		showWarningDialog(activity, msg, false);
	}
}
