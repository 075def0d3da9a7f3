/*
 * Renders the catalog list for the fragment with three row kinds: a "language not found"
 * placeholder, a "results for language" header, and a full product row. Product rows show icon,
 * title, availability date, a trial banner, badges and a purchase panel. The panel's contents
 * depend on tablet layout and download state. Each bind reads fragment state (actionMode,
 * selected, activity, onDownloaded), so changes to it show only when rows are bound again.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.ivsauth.IvsManager;
import com.jalnovex.dictionary.french.store.DownloadButtonGroup;
import com.jalnovex.dictionary.french.store.ItemBadges;
import com.jalnovex.dictionary.french.store.PurchasePanel;
import com.jalnovex.dictionary.french.store.TextRow;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.widget.DownloadButton;

import java.util.List;

final class CatalogAdapter extends ArrayAdapter {
   
   private LayoutInflater inflater;
   private Resources resources;
   /**
    * Both colours are resolved once here; the checked one marks selected rows while the action
    * mode is active.
    */
   private final int checkedColor;
   private final int defaultColor;
   final CatalogoFragment fragment;

   CatalogAdapter(CatalogoFragment fragment, Context context, List items) {
      super(context, R.layout.mcatalog_item, items);
      this.fragment = fragment;
      this.inflater = fragment.getActivity().getLayoutInflater();
      this.resources = fragment.getActivity().getResources();
      this.checkedColor = this.resources.getColor(R.color.action_mode_item_checked);
      this.defaultColor = this.resources.getColor(android.R.color.transparent);
   }

   /**
    * Must cover every value getItemViewType returns (0, 1, 2), so the list recycles each row only
    * into a view of the same layout.
    */
   public final int getViewTypeCount() {
      return 3;
   }

   public final int getItemViewType(int position) {
      CatalogProduct item = (CatalogProduct)this.getItem(position);
      // Non-fallback product gives 0, fallback with id "lang_not_found" gives 2, any other
      // fallback gives 1. getView branches on the same tests, so a recycled convertView always
      // comes from the matching layout.
      return CatalogProduct.isFallback(item)?("lang_not_found".equals(item.id)?2:1):0;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      CatalogProduct item = (CatalogProduct)this.getItem(position);
      View result;
      if(CatalogProduct.isFallback(item)) {
         TextView textView;
         if("lang_not_found".equals(item.id)) {
            if(convertView == null) {
               convertView = this.inflater.inflate(R.layout.mcatalog_item_lang_not_found, parent, false);
            }
            result = convertView;
         } else {
            if(convertView == null) {
               convertView = this.inflater.inflate(R.layout.mcatalog_item_lang_found_for, parent, false);
            }

            // Prefers langFrom and falls back to langTo. The special "_all_languages" code maps to
            // the generic all-languages string, and the resulting name fills the lang_results
            // format.
            String lang = item.langFrom != null?item.langFrom:item.langTo;
            textView = (TextView)convertView.findViewById(android.R.id.text1);
            textView.setText(this.fragment.getString(R.string.lang_results, new Object[]{this.fragment.getString("_all_languages".equals(lang)?R.string.lang_all:AppUtils.getLangStringId(this.resources, lang))}));
            result = convertView;
         }
      } else {
         // fromList holds isRecognized() and installed holds isDownloadable(); these two flags
         // pick the trial banner and the purchase panel branch below.
         boolean fromList = item.isRecognized();
         boolean installed = item.isDownloadable();
         if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.mcatalog_item, parent, false);
         }

         ((ImageView)convertView.findViewById(R.id.icon)).setImageResource(item.resolveResource(this.fragment.adapter.getContext().getResources(), this.fragment.adapter.getContext().getPackageName()));
         TextView nameView = (TextView)convertView.findViewById(R.id.name);
         ProductFragment.bindTitle(item, nameView, false);
         nameView.setContentDescription(item.toString());
         TextView textView = (TextView)convertView.findViewById(R.id.product_available_until);
         Long avUntil = ProductType.of(item).getExpirationDate(item);
         // 0 and 8 are View.VISIBLE and View.GONE, so the date line takes no space when the
         // product type gives no expiration date.
         if(avUntil != null) {
            textView.setVisibility(0);
            textView.setText(IvsManager.formatAvailableUntil(avUntil));
         } else {
            textView.setVisibility(8);
         }

         TextRow textRow = new TextRow(convertView.findViewById(R.id.promoc));
         if(installed) {
            // The branding lines are built from the trial end date; the first line is always used
            // and a second is written only when the array has one.
            String[] brandingText = BrandingConfig.getInstance().getFreeUntilLines(this.fragment.adapter.getContext().getResources(), TrialManager.getInstance().getTrialEndDate());
            textRow.text.setText(brandingText[0]);
            if(brandingText.length > 1) {
               textRow.textExtra.setText(brandingText[1]);
            }

            textRow.root.setVisibility(0);
         }

         (new ItemBadges(convertView.findViewById(R.id.tags))).bind(item);
         PurchasePanel purchasePanel = new PurchasePanel(convertView.findViewById(R.id.launch));
         DownloadButton downloadButton = (DownloadButton)purchasePanel.root.findViewById(R.id.dictionary);
         DownloadButtonGroup defaultButton = new DownloadButtonGroup(purchasePanel.root, downloadButton, item.findDict(false));
         DownloadButtonGroup[] buttons = DownloadButtonGroup.createButtons(item, convertView);
         // On tablets the panel shows one of three things. It shows a lower-cased downloading
         // label if any dictionary or sound game is in progress. A recognized product whose
         // default dictionary is DOWNLOADED or ASSETS gets a launch button. Otherwise it shows the
         // price.
         if(TabletLayoutHelper.isTablet()) {
            // The filter flag is true only when the product is neither recognized nor
            // downloadable.
            if(DownloadManager.anyInProgress(item.filterGames(!fromList && !installed, new BaseType[]{BaseType.DICT, BaseType.SOUND}))) {
               purchasePanel.stateText.setText(BrandingConfig.getInstance().getDownloadingText(this.fragment.getActivity().getApplicationContext()).toLowerCase(this.fragment.getActivity().getResources().getConfiguration().locale));
               purchasePanel.setViewVisibility(purchasePanel.stateText, 0);
            } else if(fromList) {
               ProductBase dict = item.findDict(false);
               DictionaryStatus state = DownloadManager.getInstance().getDownloadState(item, dict);
               if(DictionaryStatus.DOWNLOADED == state || DictionaryStatus.ASSETS == state) {
                  purchasePanel.buyButtons.appButton.setOnClickListener(new DownloadButtonClickListener(this, item, dict));
                  purchasePanel.buyButtons.appButton.setText(BrandingConfig.getInstance().getLaunchLabel(item));
                  purchasePanel.buyButtons.show(purchasePanel.buyButtons.appButton);
               }
            } else {
               PriceDiscount price = item.getDetails();
               if(price.discountPercent > 0) {
                  purchasePanel.stateText.setText(AppUtils.buildHighlightedText(price));
               } else {
                  // A discount above 0 gets the highlighted text above; otherwise a FREE list
                  // price shows an empty string, and any other price shows its display text.
                  purchasePanel.stateText.setText(price.listPrice == Price.FREE?"":price.listPrice.display);
               }

               purchasePanel.setViewVisibility(purchasePanel.stateText, 0);
            }
         } else {
            // Off tablets the panel gets the default and per-game buttons. Collections skip the
            // per-item update; recognized or downloadable products refresh the button, and the
            // rest refresh the purchase state.
            purchasePanel.bind(defaultButton, buttons, this.fragment.activity, item, this.fragment.onDownloaded);
            if(!item.isCollection()) {
               if(fromList || installed) {
                  purchasePanel.updateButton(item, defaultButton);
               } else {
                  purchasePanel.updateState(this.fragment.activity, item);
               }
            }
         }

         result = convertView;
         // Set on every bind because a recycled view keeps the background of the row it last
         // showed.
         convertView.setBackgroundColor(this.fragment.actionMode != null && this.fragment.selected.contains(item)?this.checkedColor:this.defaultColor);
      }

      return result;
   }
}
