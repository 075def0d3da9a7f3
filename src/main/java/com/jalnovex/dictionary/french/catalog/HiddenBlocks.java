/*
 * Loads a product's hidden-block string from the HideBlocks preference group under "unc_" plus the
 * product id. The string is then changed in memory and in the preferences together. Each
 * setVisible call ends by notifying hideSettingsUri, which observers added through
 * registerObserver watch.
 */
package com.jalnovex.dictionary.french.catalog;

import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnovex.dictionary.french.PreferenceGroup;
import com.torvibex.dictionary.LaunchApplication;

/** Stores, per product, a ";"-separated list of the blocks the user has hidden. */
public final class HiddenBlocks {

  /**
   * Shared by all instances and set again by each constructor call.
   */
  private static SharedPreferences prefs;
  private final String key;

  /**
   * setVisible appends entries as value plus ";", giving for example "a;b;".
   */
  private String hidden;

  private HiddenBlocks(CatalogProduct product) {
    prefs = PreferenceGroup.getPreferences(LaunchApplication.getInstance(),
        PreferenceGroup.HideBlocks, true);
    key = "unc_" + product.id;
    hidden = prefs.getString(key, "");
  }

  public static HiddenBlocks forProduct(CatalogProduct product) {
    return new HiddenBlocks(product);
  }

  /** Content URI notified whenever the hidden blocks change. */
  public static final Uri hideSettingsUri =
      Uri.parse(
          "content://"
              + LaunchApplication.getInstance().getPackageName()
              + "/"
              + "hide_settings");

  public static void registerObserver(ContentObserver contentObserver) {
    LaunchApplication
        .getInstance()
        .getContentResolver()
        .registerContentObserver(hideSettingsUri, false, contentObserver);
  }

  public final String getHidden() {
    return hidden;
  }

  /** Removes the block from the hidden list when visible, adds it otherwise, then notifies observers. */
  public final void setVisible(String value, boolean visible) {
    if (visible) {
      if (isHidden(value)) {
        // The ";" put in front lets the first entry match ";value;" too. Removing "a" from "a;b;"
        // gives ";a;b;", then ";b;", then "b;" after substring(1).
        hidden = (";" + hidden).replace(";" + value + ";", ";").substring(1);
        // commit writes synchronously, so the new value is stored before observers are notified.
        prefs.edit().putString(key, hidden).commit();
      }
    } else if (!isHidden(value)) {
      hidden += value + ";";
      prefs.edit().putString(key, hidden).commit();
    }
    LaunchApplication.getInstance().getContentResolver().notifyChange(hideSettingsUri, null);
  }

  /**
   * Splits on ";" and compares exactly, so an empty or null value is never hidden.
   */
  public final boolean isHidden(String value) {
    boolean hidden = false;
    if (!TextUtils.isEmpty(value)) {
      String[] hiddenBlocks = this.hidden.split(";");
      for (String hiddenBlock : hiddenBlocks) {
        if (value.equals(hiddenBlock)) {
          hidden = true;
          break;
        }
      }
    }
    return hidden;
  }
}
