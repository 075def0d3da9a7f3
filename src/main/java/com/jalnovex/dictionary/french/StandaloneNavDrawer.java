/*
 * Builds the navigation drawer for a build that holds exactly one catalog product, and throws
 * IllegalStateException otherwise. Entries are added in a fixed order: the product first, then
 * conditional management, registration, login, favorites/history and study entries, then settings
 * and an info group. Each conditional entry depends on product state, feature flags, branding
 * configuration or whether the app and session are ready, so the list can differ from one build of
 * the drawer to the next.
 */
package com.jalnovex.dictionary.french;

import android.text.TextUtils;
import android.view.View;

import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.GameMode;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.catalog.ProductFeature;
import com.jalnovex.dictionary.french.ivsauth.IvsSettings;
import com.torvibex.NavDrawerActivity;
import com.torvibex.component.ivs.model.UserCredentials;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.CoreUtils;

import java.util.ArrayList;
import java.util.List;

public final class StandaloneNavDrawer extends NavDrawer {
   protected StandaloneNavDrawer(NavDrawerActivity activity, View view) {
      super(activity, view);
   }

   /**
    * True for an available product whose default game is not in the ASSETS state, or that has a
    * SOUND game. For example, ASSETS with no SOUND gives false, and the manage entry is left out.
    */
   private static boolean needsDownload(CatalogProduct product) {
      boolean needed = false;
      if(!product.isUnavailable()) {
         if(DownloadManager.getInstance().getDownloadState(product, product.getDefaultGame()) != DictionaryStatus.ASSETS) {
            needed = true;
         } else if(product.hasGame(BaseType.SOUND)) {
            needed = true;
         }
      }

      return needed;
   }

   @Override
   protected final boolean restoreExpansion() {
      return SelectionHelper.trySelectIfNeeded(this);
   }

   @Override
   protected final ArrayList buildItems() {
      ArrayList items = new ArrayList();
      List products = ProductCatalog.getInstance().getProducts();
      // Zero products throw, as do two or more.
      if(1 != products.size()) {
         throw new IllegalStateException("Standalone must contains only one product");
      } else {
         CatalogProduct product = (CatalogProduct)products.get(0);
         items.add(new DrawerItem(AnalyticsEvent.MY_DICTIONARIES_PRODUCT, product));
         if(needsDownload(product)) {
            items.add(new DrawerItem(AnalyticsEvent.MY_DICTIONARY_MANAGE));
         }

         if(!product.isRecognized()) {
            items.add(new DrawerItem(AnalyticsEvent.FIND_DICTIONARY_SERIAL));
            items.add(new DrawerItem(AnalyticsEvent.MY_DICTIONARIES_RESTORE));
         }

         if(ProductFeature.isIvsEnabled()) {
            // The Boolean passed to the login entry is true when no stored credentials load from
            // IvsSettings.
            boolean noAccount = UserCredentials.load(new IvsSettings(this.activity)).isEmpty();
            items.add(new DrawerItem(AnalyticsEvent.IVS_LOGIN, Boolean.valueOf(noAccount)));
         }

         if(CoreUtils.isAppReady()) {
            items.add(new DrawerItem(AnalyticsEvent.FAVORITES));
            items.add(new DrawerItem(AnalyticsEvent.HISTORY));
         }

         // The study group gets a flashcard child first, then one child for each matched mode of
         // the current product, in the order getModes returns them. Modes the switch does not
         // match add nothing.
         if(BrandingConfig.getInstance().isFlashcardEnabled() && LaunchApplication.getInstance().isSessionReady()) {
            DrawerItem studyItem = new DrawerItem(AnalyticsEvent.STUDY);
            studyItem.addChild(new DrawerItem(AnalyticsEvent.FLASHCARD));
            for(GameMode mode : (List<GameMode>)LaunchApplication.getCurrentProduct().getModes(this.activity)) {
               switch(mode) {
               case PONS:
                  studyItem.addChild(new DrawerItem(AnalyticsEvent.PONS_GAMES));
                  break;
               case HANGMAN:
                  studyItem.addChild(new DrawerItem(AnalyticsEvent.HANGMAN));
                  break;
               case SPELLING:
                  studyItem.addChild(new DrawerItem(AnalyticsEvent.SPELLING_GAME));
                  break;
               default:
                  break;
               }
            }

            if(studyItem.hasChildren()) {
               items.add(studyItem);
            }
         }

         items.add(new DrawerItem(AnalyticsEvent.SETTINGS));
         DrawerItem infoItem = new DrawerItem(AnalyticsEvent.INFO).addChild(new DrawerItem(AnalyticsEvent.INFO_SOFTWARE));
         // Optional info children appear only when branding has EULA files, or when the catalog
         // has a help title or extra text. The software, news, problem-report and rate-app
         // children are added every time.
         if(BrandingConfig.getInstance().getEulaFiles().length > 0) {
            infoItem.addChild(new DrawerItem(AnalyticsEvent.INFO_EULA));
         }

         if(!TextUtils.isEmpty(ProductCatalog.getInstance().getInfoTitle())) {
            infoItem.addChild(new DrawerItem(AnalyticsEvent.INFO_HELP));
         }

         infoItem.addChild(new DrawerItem(AnalyticsEvent.INFO_NEWS)).addChild(new DrawerItem(AnalyticsEvent.INFO_REPORT_PROBLEM));
         infoItem.addChild(new DrawerItem(AnalyticsEvent.INFO_RATE_APP));
         if(!TextUtils.isEmpty(ProductCatalog.getInstance().getInfoText())) {
            infoItem.addChild(new DrawerItem(AnalyticsEvent.INFO_ADDITIONAL_BRAND_WEB));
         }

         items.add(infoItem);
         return items;
      }
   }
}
