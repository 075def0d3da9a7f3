/*
 * A drawer whose main extra action is choosing a language. buildItems produces a flat list.
 * showLanguagePicker lists every catalog product except the account product in a dialog, with
 * recognized products and the rest in separate sections, each sorted by catalog position.
 * selectLanguage maps a product's target language to an id and saves it in AppState. The picker's
 * click listener and onFinished both call selectLanguage.
 */
package com.evrivo.branding.drawer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DrawerItem;
import com.jalnovex.dictionary.french.NavDrawer;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogBuilder;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.torvibex.ActionBarActivity;
import com.torvibex.NavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.branding.dialog.RegistrationDialog;
import com.evrivo.core.AppState;
import com.evrivo.core.LanguageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Меню выбора языка.
 * 
 *
 */

public final class LanguageMenu extends NavDrawer {
	
	public LanguageMenu(NavDrawerActivity drawerActivity, View drawerContents){
		super(drawerActivity,drawerContents);
	}
	
	/* (не Javadoc) {@see NavDrawer#showLanguagePicker} */
	@Override
	protected final void showLanguagePicker(final Context context) {
		// The picker works only from a WordsActivity, which the click listener also needs. Any
		// other context returns without showing anything.
		if (!(context instanceof WordsActivity)) {
			return;
		}
		final WordsActivity activity = (WordsActivity)context;

		List<LanguageItem> recognizedItems = new ArrayList<>();
        List<LanguageItem> unrecognizedItems = new ArrayList<>();

		// build items for each product
        for (final CatalogProduct product : (ArrayList<CatalogProduct>) ProductCatalog.getInstance().getProducts()) {
            // skipping the main product
            if (product == BrandingConfig.getInstance().getAccountProduct()) {
                // The account product is matched by reference and never offered.
                continue;
            }

            LanguageItem item = new LanguageItem(this);
            item.product = product;
            // The label is the product text with its parts joined by a single space.
            item.label = product.getText(" ");
            if (product.isRecognized()) {
                recognizedItems.add(item);
            } else {
                unrecognizedItems.add(item);
            }
        }


        // Both lists are sorted before being handed over, because addSection appends its header
        // followed by the members in the order given.
        Collections.sort(recognizedItems);
        Collections.sort(unrecognizedItems);

        // build view
		ListView listView = new ListView(activity);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        LanguageListAdapter adapter = new LanguageListAdapter(this, activity);
        // Section captions are looked up by resource name through the drawer's own activity, not
        // the picker's context.
        final String selectParsedLanguage = AppUtils.getAppString(this.activity.getResources()
                .getIdentifier("select_language_full", "string", this.activity.getPackageName()));
        final String selectDemoLanguage = AppUtils.getAppString(this.activity.getResources()
                .getIdentifier("select_language_demo", "string", this.activity.getPackageName()));
        // Recognized products come first. addSection skips an empty list, so a header appears only
        // when its section has rows.
        adapter.addSection(selectParsedLanguage, recognizedItems);
        adapter.addSection(selectDemoLanguage, unrecognizedItems);

		listView.setAdapter(adapter);
		// preselect current language
        final int selectedPosition = adapter.findPositionByLanguageId(AppState.getLanguageId());
		if (selectedPosition != AdapterView.INVALID_POSITION) {
			listView.setItemChecked(selectedPosition, true);
		}
		// A tap on a product row saves its language and relaunches WordsActivity. Header rows are
		// ignored.
		listView.setOnItemClickListener(new LanguageItemClickListener(this, adapter, activity));
		// remove dividers
		listView.setDivider(null);
		listView.setDividerHeight(0);

		// The dialog has only a cancel button; choosing a language happens through the list click.
		DialogBuilder dlgBuilder = new DialogBuilder();
		dlgBuilder.withView(listView);
		dlgBuilder.withButtons(DialogButton.ofCancel());
		dlgBuilder.withTitle(activity.getString(this.activity.getResources()
                        .getIdentifier("select_language_header", "string", this.activity.getPackageName())
        ));
		CommonDialog dialog = new CommonDialog(activity, dlgBuilder);
		dialog.setCancelable(true);
		dialog.show();
	}

	/* (не Javadoc) {@see NavDrawer#openCatalog} */
	@Override
	protected final void openCatalog(ActionBarActivity activity) {
		// Opening the catalog shows the registration dialog with argument 2.
		RegistrationDialog.INSTANCE.show(activity, 2);
	}

	/* (не Javadoc) {@see NavDrawer#onFinished} */
	@Override
	public final void onFinished(final LinkedList products) {
		// The first finished product's language is applied before the base handling runs. An empty
		// list or a missing activity skips this step.
		if (products.size() > 0 && activity != null) {
			selectLanguage(activity, (CatalogProduct) products.get(0));
		}
		super.onFinished(products);
	}

    /**
     * Maps the product's target code to a LanguageInfo. If the result is English but the code is
     * not exactly "en", nothing is saved, so only a literal "en" sets English. Otherwise the id is
     * stored and AppState is saved with the given context.
     */
    static void selectLanguage(final Context context, CatalogProduct product) {
        LanguageInfo info = LanguageInfo.fromIsoCode(product.langTo);
        // English is applied only for products whose language code is "en"
        if (info == LanguageInfo.English && !TextUtils.equals(product.langTo, "en")) {
            return;
        }
        AppState.setLanguageId(info.id);
        AppState.save(context);
    }


	/* (не Javadoc) {@see com.jalnovex.dictionary.french.NavDrawer#restoreExpansion} */
	@Override
	protected final boolean restoreExpansion() {
		// Always reports success without selecting anything.
		return true;
	}

	@Override
	protected final ArrayList buildItems() {
		ArrayList items = new ArrayList(9);
		final CatalogProduct product = LaunchApplication.getCurrentProduct();

		// if a dictionary is selected, add "choose language" item
		if (product != null && LaunchApplication.getInstance().isSessionReady()) {
            // The choose-language entry comes first, and only when there is a current product and
            // the session is ready. Its label is looked up by resource name.
            int languageId = activity.getResources().getIdentifier("select_language_header", "string", activity.getPackageName());
            String languageLabel = activity.getString(languageId);
			items.add(new DrawerItem(AnalyticsEvent.CHOOSE_LANGUAGE, null, languageLabel));
		}

		// add other items
		items.add(new DrawerItem(AnalyticsEvent.FAVORITES, null, null));
		items.add(new DrawerItem(AnalyticsEvent.SETTINGS, null, null));
		items.add(new DrawerItem(AnalyticsEvent.MY_DICTIONARIES_RESTORE, null, null));
        // The serial-lookup entry appears only when the current product exists and is not
        // recognized.
        if (product != null && !product.isRecognized()) {
		    items.add(new DrawerItem(AnalyticsEvent.FIND_DICTIONARY_SERIAL, null, null));
        }
        items.add(new DrawerItem(AnalyticsEvent.INFO_NEWS, null, null));
		items.add(new DrawerItem(AnalyticsEvent.INFO_REPORT_PROBLEM, null, null));
		items.add(new DrawerItem(AnalyticsEvent.INFO_RATE_APP, null, null));
		items.add(new DrawerItem(AnalyticsEvent.WISSENSWERTES,null,null));
		items.add(new DrawerItem(AnalyticsEvent.INFO_SOFTWARE,null,null));
		return items;
	}

}
