/*
 * Finds and opens a JNIEngine for a language pair by scanning the dictionary files in the APK's
 * games asset folder. findEngine tries both directions through WordSource.openEngine, which calls
 * createEngine here. createEngine checks each file's languages and records what it learns in two
 * static maps shared by all instances. A returned loader holds an open engine until close is
 * called.
 */
package com.jalnovex.dictionary.french.engine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.LanguageInfo;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.Map;
import java.util.TreeMap;

public final class EngineLoader extends WordSource {
  /**
   * Maps each scanned file's (games, source, target) key to its file name, so a later request for
   * a known pair opens that file directly.
   */
  private static Map gameCache = new TreeMap();
  /**
   * Holds, under "games", the position where the next scan resumes.
   */
  private static Map gameIndexCache = new TreeMap();

  private String currentGame;

  /**
   * Returns null when neither direction opens or a language code fails to resolve; the exception
   * is only printed.
   */
  public static EngineLoader findEngine(String fromLanguage, String toLanguage) {
    boolean engineFound = false;
    EngineLoader loader = new EngineLoader();

    try {
      LanguageInfo fromLang = LanguageInfo.fromIsoCode(fromLanguage);
      LanguageInfo toLang = LanguageInfo.fromIsoCode(toLanguage);
      engineFound = loader.openEngine(fromLang, toLang) || loader.openEngine(toLang, fromLang);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (!engineFound) {
      loader.close();
      loader = null;
    }

    return loader;
  }

  private static JNIEngine createEngineFromAssets(Context context, String fileName) {
    JNIEngine engine = null;

    try {
      // The engine reads the file straight from the APK, starting at the asset's offset within it.
      AssetFileDescriptor descriptor = context.getAssets().openFd("games/" + fileName);
      engine = new JNIEngine();
      engine.open(CoreUtils.getApkPath(context), descriptor.getStartOffset(), 0L);
      descriptor.close();
    } catch (Exception exception) {
      exception.printStackTrace();
      engine = null;
    }

    return engine;
  }

  /**
   * Only checks that an engine exists for the product's pair; the loader is closed right away.
   */
  public static boolean openForGame(CatalogProduct product) {
    boolean engineOpened = false;

    if (product != null) {
      EngineLoader loader = findEngine(product.langFrom, product.langTo);
      if (loader != null) {
        loader.close();
        engineOpened = true;
      }
    }

    return engineOpened;
  }

  @Override
  protected final JNIEngine createEngine(LanguageInfo fromLanguage, LanguageInfo toLanguage) {
    LaunchApplication application = LaunchApplication.getInstance();
    VariantKey key = new VariantKey("games", fromLanguage, toLanguage);
    JNIEngine engine = null;

    if (!gameCache.containsKey(key)) {
      String[] files = CoreUtils.listAssets(application, "games");
      int fileCount = files.length;
      // Resume scanning the game files where the previous search stopped
      int i = gameIndexCache.containsKey("games") ? ((Integer) gameIndexCache.get("games")).intValue() : 0;

      for (; i < fileCount; ++i) {
        currentGame = files[i];
        engine = createEngineFromAssets(application, currentGame);
        if (engine != null) {
          // Engine language ids are byte-swapped before they are compared with LanguageInfo ids.
          int fromId = CoreUtils.swapByteOrder(engine.getInfo(0).getSourceLanguage());
          int toId = CoreUtils.swapByteOrder(engine.getInfo(0).getTargetLanguage());
          if (fromId != fromLanguage.id || toId != toLanguage.id) {
            engine.close();
            engine = null;
          }

          // Every opened file is cached under its own pair, matched or not, so a later request for
          // that pair skips the scan.
          gameCache.put(new VariantKey("games", fromId, toId), currentGame);
        }

        if (engine != null) {
          break;
        }
      }

      // Example with 5 files: a match at index 2 stores 3, while no match leaves i at 5 and stores
      // 5, so later scans for unknown pairs read nothing.
      int numVal = i + 1;
      gameIndexCache.put("games", Integer.valueOf(numVal >= fileCount ? fileCount : numVal));
    } else {
      currentGame = (String) gameCache.get(key);
      engine = createEngineFromAssets(application, currentGame);
    }

    return engine;
  }

  public final String getCurrentGame() {
    return currentGame;
  }
}
