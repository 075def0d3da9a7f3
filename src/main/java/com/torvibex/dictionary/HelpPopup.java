/*
 * Fills and shows a drop-down popup that describes a search mode. show inflates the layout, sets
 * the mode's icon, title and HTML help text, applies any configured text override, and anchors the
 * popup below the given view. For the voice, pen reader and goggles modes, a three-letter marker
 * in the help text is covered by a 16 dp icon. Outside code creates the popup through the byte
 * constructor, because the plain constructor is private.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TextOverride;
import com.jalnovex.dictionary.french.TextOverrides;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.search.SearchMode;

final class HelpPopup extends DismissablePopup {
    private HelpPopup(Context context) {
        super(context);
    }

    /**
     * The byte argument is ignored. This constructor only delegates to the private one.
     */
    HelpPopup(Context context, byte b) {
        this(context);
    }

    static void show(HelpPopup popup, SearchMode mode, View anchor) {
        View view = LayoutInflater.from(popup.context).inflate(R.layout.tram_info, null);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(mode.iconRes);
        ((TextView) view.findViewById(R.id.title)).setText(mode.titleRes);
        TextView description = (TextView) view.findViewById(R.id.description);
        Spanned spanned;
        // All other modes show the HTML help text as it is, with no image span.
        if (mode != SearchMode.VOICE && mode != SearchMode.PENREADER && mode != SearchMode.GOGGLES) {
            spanned = Html.fromHtml(popup.context.getString(mode.helpRes));
        } else {
            // The "XXX" placeholder in the description is replaced by a small inline icon
            SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(popup.context.getString(mode.helpRes)));
            // density converts 16 dp to pixels. At density 2.0 the bitmap is scaled to 32 × 32
            // pixels, with filtering on.
            float density = popup.context.getResources().getDisplayMetrics().density;
            // The span covers the marker's three characters. For example, a marker found at index
            // 10 spans 10 to 13.
            int indexOf = builder.toString().indexOf("XXX");
            // The pen reader mode uses the close/clear-cancel drawable. Voice and goggles use
            // their own mode icon.
            builder.setSpan(new ImageSpan(popup.context,
                    Bitmap.createScaledBitmap(BitmapFactory.decodeResource(popup.context.getResources(),
                    mode == SearchMode.PENREADER ? R.drawable.ic_menu_close_clear_cancel : mode.iconRes),
                    (int) (16.0F * density), (int) (density * 16.0F), true)), indexOf, "XXX".length() + indexOf,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanned = builder;
        }
        description.setText(spanned);
        ((TextView) view.findViewById(R.id.description)).setContentDescription("help_info");
        BrandingConfig.getInstance().prepareHelpInfo();
        // The override is applied after setText, so it acts on a description view that already
        // holds the mode text.
        if (TextOverrides.has(TextOverride.SEARCH_AND_INPUT_DESCRIPTION)) {
            TextOverrides.apply(TextOverride.SEARCH_AND_INPUT_DESCRIPTION,
                    (TextView) view.findViewById(R.id.description), new Object[0]);
        }
        popup.setContentView(view);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup window sizes to its content in
        // both directions.
        popup.setWindowLayoutMode(-2, -2);
        popup.showAsDropDown(anchor);
    }
}
