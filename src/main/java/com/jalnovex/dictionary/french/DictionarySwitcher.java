/*
 * Makes a catalog product the active dictionary. It works out whether the product's base comes
 * from bundled assets or a downloaded file, records the saved path, starts an async info refresh
 * and hands the product to the application. A static current product marks a product whose
 * download was started through the catalog path: DownloadCallback sets it, and clearIfCurrent
 * clears it for that exact product. needsUpdate combines the download state with dictionary
 * validation, and returns false while a dictionary download is running.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.content.Intent;

import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.AppEdition;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

public final class DictionarySwitcher {
  private static CatalogProduct currentProduct;

  /**
   * Returns the product whose id is stored under the lvp key in the product-state preferences.
   * When nothing is stored, null is passed to findProduct.
   */
  public static CatalogProduct getLicenseProduct(final Context context) {
    return ProductCatalog.getInstance()
        .findProduct(PreferenceGroup.getPreferences(context, PreferenceGroup.ProductState)
            .getString("lvp", null));
  }

  public static void clearCurrentProduct() {
    currentProduct = null;
  }

  public static void setCurrentProduct(final CatalogProduct product) {
    currentProduct = product;
  }

  public static void selectProduct(final CatalogProduct product,
      final AppEdition appEdition) {
    selectProductWithOptions(product, appEdition, false);
  }

  /**
   * Download states other than ASSETS and DOWNLOADED throw IllegalArgumentException. For ASSETS
   * the filename stays null. For DOWNLOADED the update's file name is used, and it is saved as the
   * product's path only for known products.
   */
  public static void selectProductWithOptions(final CatalogProduct product,
      final AppEdition appEdition, final Boolean force) {
    String filename = null;
    switch (DownloadManager.getInstance().getDownloadState(product, product.getDefaultGame())) {
      case ASSETS:
        DownloadManager.getSavedPath(product);
        break;
      case DOWNLOADED:
        final UpdateInfo updateInfo = DownloadManager.getInstance().getUpdateInfo(product.getDefaultGame());
        filename = updateInfo.name;
        if (product.isKnown()) {
          DownloadManager.saveSavedPath(product, filename);
        }
        break;
      default:
        throw new IllegalArgumentException();
    }

    DownloadManager.getInstance().fetchInfoAsync(product, false);

    // When force is true, the info refresh still runs but the application's product is left
    // unchanged.
    if (!force) {
      LaunchApplication.getInstance()
          .setProduct(product, appEdition, filename);
    }
  }

  /**
   * Entry point from the catalog screen. The current product is cleared first, and nothing else
   * happens unless showFavoriteToast returns true.
   */
  public static void selectProductFromCatalog(final ActionBarActivity activity,
      final CatalogProduct product, final DictionaryStatus dictionaryStatus) {
    String filename = null;

    currentProduct = null;

    if (AppUtils.showFavoriteToast(activity, product.getGamesOfType(BaseType.DICT))) {
      // findDict is passed true when the product is not known.
      final ProductBase license = product.findDict(!product.isKnown());
      switch (dictionaryStatus) {
        case ASSETS:
          DownloadManager.getSavedPath(product);
          break;
        case DOWNLOADED:
          final Runnable downloadRunnable = new ProductDownloadRunnable(product, license, activity);
          final UpdateInfo updateInfo = DownloadManager.getInstance().getUpdateInfo(license);
          filename = updateInfo.name;
          // validateDictionary receives two prompts that both wrap the same download runnable.
          // When it returns false, selection stops here and the application is not touched.
          if (AppUtils.validateDictionary(license, updateInfo,
              new NeedLastBaseRunnable(activity, downloadRunnable),
              new RedownloadErrorRunnable(activity, downloadRunnable))) {
            // Demo licenses keep the existing saved path instead of recording the downloaded file
            // name.
            if (license.isDemo()) {
              DownloadManager.getSavedPath(product);
            } else {
              DownloadManager.saveSavedPath(product, filename);
            }
          } else {
            return;
          }
          break;
        default:
          throw new IllegalArgumentException();
      }

      DownloadManager.getInstance().fetchInfoAsync(product, false);

      // Recognized products, or any product when branding asks for that screen, record My
      // Dictionaries as the last screen. Downloadable ones otherwise record Find Dictionary, and
      // all remaining products record nothing.
      if (product.isRecognized() || BrandingConfig.getInstance().useMyDictionariesScreen()) {
        NavigationHelper.saveLastScreen(
            AnalyticsEvent.MY_DICTIONARIES_PRODUCT,
            product.id);
      } else if (product.isDownloadable()) {
        NavigationHelper.saveLastScreen(
            AnalyticsEvent.FIND_DICTIONARY,
            product.id);
      }

      ((LaunchApplication)activity.getApplication())
          .setProduct(product, AppEdition.fromLicense(product), filename);

      // The selection is stored as a pending action before the words activity is launched with the
      // force extra set.
      PendingAction.setPendingAction(PendingAction.SELECT_PRODUCT, product);

      NavigationHelper.launchFromDrawer(activity, new Intent(activity.getApplicationContext(),
          com.torvibex.dictionary.WordsActivity.class).putExtra("force", true));
    }
  }

  /**
   * Clears the current product only when it is this same instance, compared by reference, and
   * returns whether it did so.
   */
  public static boolean clearIfCurrent(final CatalogProduct product) {
    if (currentProduct != product) {
      return false;
    }

    currentProduct = null;

    return true;
  }

  /**
   * Returns false while any dictionary download of the product is in progress, and for states
   * other than ASSETS and DOWNLOADED. ASSETS gives true. DOWNLOADED gives validateDictionary's
   * result, called with no prompts.
   */
  public static boolean needsUpdate(final CatalogProduct product) {
    boolean updateNeeded = false;
    if (!DownloadManager.anyInProgress(product.filterGames(product.isUnavailable(),
        new BaseType[]{BaseType.DICT}))) {
      switch (DownloadManager.getInstance().getDownloadState(product, product.getDefaultGame())) {
        case ASSETS:
          updateNeeded = true;
          break;
        case DOWNLOADED:
          final UpdateInfo updateInfo = DownloadManager.getInstance().getUpdateInfo(product.getDefaultGame());
          updateNeeded = AppUtils.validateDictionary(product.getDefaultGame(), updateInfo, null, null);
          break;
        default:
          break;
      }
    }
    return updateNeeded;
  }
}
