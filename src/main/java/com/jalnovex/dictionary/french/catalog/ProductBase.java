/*
 * Turns a catalog product's generic data into typed downloadable bases and holds their shared
 * metadata. parseAll visits each generic-data key through GenericProductCollector, which calls
 * parseEntry to map the key to a subclass. Each subclass reads its own extra fields and may
 * override the language, target-language, variant and file-name methods. The common id, URL, size
 * and version are read once in the constructor and never change.
 */
package com.jalnovex.dictionary.french.catalog;

import com.jalnovex.dictionary.french.StorageVolume;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public abstract class ProductBase implements Serializable {

    private final String prcId;

    private final String url;

    private final long size;

    private final String version;

    private final BaseType type;

    private final boolean demo;

    ProductBase(JSONObject json, BaseType type, boolean demo) {
        // Falls back to "sdc_id" and then to null when neither key is present. Size is 0 and
        // version is "" when their keys are absent.
        prcId = json.optString("prc_id", json.optString("sdc_id", null));
        // Falls back to "short_url", and then to "" when both keys are missing.
        url = json.optString("url", json.optString("short_url"));
        size = json.optLong("size");
        version = json.optString("version");
        this.type = type;
        this.demo = demo;
    }

    /**
     * Numbered keys such as sound_1 to sound_4 map to the same type, and a "demo_" prefix sets the
     * demo flag. "penreader" expands its nested object into one product per inner key, while every
     * other key gives exactly one product. An unknown key throws IllegalArgumentException, which
     * aborts the whole parseAll call.
     */
    static List parseEntry(final CatalogProduct product, String key, JSONObject value) {
        switch (key) {
            case "dict":
                return Collections.singletonList((ProductBase) new DictProduct(product, value, false));
            case "demo_dict":
                return Collections.singletonList((ProductBase) new DictProduct(product, value, true));
            case "pict":
                return Collections.singletonList((ProductBase) new PictProduct(value, false));
            case "demo_pict":
                return Collections.singletonList((ProductBase) new PictProduct(value, true));
            case "sound_1":
            case "sound_2":
            case "sound_3":
            case "sound_4":
                return Collections.singletonList((ProductBase) new SoundProduct(value, false));
            case "demo_sound_1":
            case "demo_sound_2":
            case "demo_sound_3":
            case "demo_sound_4":
                return Collections.singletonList((ProductBase) new SoundProduct(value, true));
            case "wordform_1":
            case "wordform_2":
                return Collections.singletonList((ProductBase) new WordformPackage(product, value));
            case "game_1":
            case "game_2":
                return Collections.singletonList((ProductBase) new GameProduct(value));
            case "morpho_1":
            case "morpho_2":
                return Collections.singletonList((ProductBase) new MorphoProduct(value));
            case "penreader":
                List<ProductBase> products = new ArrayList<>();
                JsonUtils.forEachKey(value, new PenreaderCollector(products));
                return products;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * The returned list is unmodifiable, so callers needing a changed list must copy it first, for
     * example through filterProducts.
     */
    static List parseAll(CatalogProduct product, JSONObject genericData) {
        List products = new ArrayList();
        JsonUtils.forEachKey(genericData, new GenericProductCollector(products, product));
        return Collections.unmodifiableList(products);
    }

    /**
     * Returns a new mutable list holding the accepted entries in input order. Every element of
     * baseList must be a ProductBase, or the loop's cast fails.
     */
    static List filterProducts(List baseList, ProductFilter filter) {
        List result = new ArrayList<ProductBase>();
        for (ProductBase product : (List<ProductBase>) baseList)
            if (filter.accepts(product))
                result.add(product);
        return result;
    }

    /**
     * File.length() is 0 for a missing file, so the result is then the full size. Example: size
     * 1000 with 400 bytes on disk gives 600. A file larger than size gives a negative result.
     */
    public final long getMissingBytes(StorageVolume volume) {
        return size - new File(volume.path, getFileName()).length();
    }

    public final BaseType getType() {
        return type;
    }

    // True when the base is of any of the given types
    public final boolean isType(BaseType... types) {
        for (int index = 0; index < types.length; index++)
            if (this.type == types[index])
                return true;
        return false;
    }
    public final boolean isDemo() {
        return demo;
    }

    /**
     * Built from the id alone, unlike getFileName; a null id yields "null.sdc".
     */
    public final String getArchiveName() {
        return prcId + ".sdc";
    }

    public final String getId() {
        return prcId;
    }

    public final String getUrl() {
        return url;
    }

    public final long getSize() {
        return size;
    }

    /**
     * Example: id "abc" and version "2" give "abc_2.sdc", or "abc_2_demo.sdc" for a demo.
     * Locale.US keeps the formatting independent of the device locale.
     */
    public String getFileName() {
        return demo ? String.format(Locale.US, "%s_%s_demo.sdc", prcId, version)
                : String.format(Locale.US, "%s_%s.sdc", prcId, version);
    }

    public final String getVersion() {
        return version;
    }

    /**
     * Throws unless a subclass overrides it; DictProduct and PictProduct do not, so only check
     * this after testing the type.
     */
    public String getLanguage() {
        throw new IllegalArgumentException();
    }

    /**
     * Only DictProduct overrides this; it throws for every other base type.
     */
    public String getToLanguage() {
        throw new IllegalArgumentException();
    }

    public String getVariant() {
        return demo ? "demo" : "";
    }
}
