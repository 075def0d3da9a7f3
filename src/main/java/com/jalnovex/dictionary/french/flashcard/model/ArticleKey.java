/*
 * Identifies a dictionary article by dictionary id, headword, list id and global article id, with
 * an optional subtitle, version string and engine bytes, and converts to and from JSON. Keys are
 * built from JSON, or from a WordItem in two ways. fromWordItem also stores the item's dictionary
 * key and history data. fromWordItemIds takes the list and index from the caller. Equality and
 * hashing use dictionary id, headword and list id, plus the global id where the caller asks for
 * it; equals and hashCode always include it. The static helpers treat null and NullArticleKey
 * alike as no key.
 */
package com.jalnovex.dictionary.french.flashcard.model;

import android.support.annotation.NonNull;
import android.util.Base64;

import com.jalnovex.dictionary.french.AppUtils;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.WordItem;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleKey implements Serializable
{
    /**
     * computeHash and sameAs dereference sdcId and headword, so both must be non-null for hashing
     * and comparison.
     */
    public final String sdcId;
    public String headword;
    public String secondTitle;
    public int listId;
    public int globalArticleId;
    public String sdcVersion;
    public byte[] engine;
    
    /**
     * Used by NullArticleKey: empty subtitle, zero list and global ids, and no version or engine;
     * the byte argument of the constructor below is not used.
     */
    private ArticleKey(final String s, final String s2) {
        this(s, s2, "", 0, 0, null, null);
    }
    
    ArticleKey(final String s, final String s2, final byte b) {
        this(s, s2);
    }
    
    private ArticleKey(final String sdcId, final String headword, final String secondTitle, final int listId, final int globalArticleId, final String sdcVersion, final byte[] engine) {
        this.sdcId = sdcId;
        this.headword = headword;
        this.secondTitle = secondTitle;
        this.listId = listId;
        this.globalArticleId = globalArticleId;
        this.sdcVersion = sdcVersion;
        this.engine = engine;
    }
    
    /**
     * mSdcId, mHeadword, mListId and mGlobalArticleId are required and throw JSONException when
     * missing; mSecondTitle defaults to empty, and mSdcVersion and mEngine default to null.
     */
    public ArticleKey(final JSONObject jsonObject) throws JSONException {
        this.sdcId = jsonObject.getString("mSdcId");
        this.headword = jsonObject.getString("mHeadword");
        this.secondTitle = jsonObject.optString("mSecondTitle", "");
        this.listId = jsonObject.getInt("mListId");
        this.globalArticleId = jsonObject.getInt("mGlobalArticleId");
        String sdcVersion;
        if (jsonObject.has("mSdcVersion")) {
            sdcVersion = jsonObject.getString("mSdcVersion");
        }
        else {
            sdcVersion = null;
        }
        this.sdcVersion = sdcVersion;
        byte[] decode;
        if (jsonObject.has("mEngine")) {
            decode = Base64.decode(jsonObject.getString("mEngine"), 0);
        }
        else {
            decode = null;
        }
        this.engine = decode;
    }
    
    /**
     * Gives 0 for a null key; otherwise the hash with or without the global id, so with b false,
     * keys that differ only in global id share a hash.
     */
    public static int hashFor(final ArticleKey articleKey, final boolean b) {
        int hashCode;
        if (isNullKey(articleKey)) {
            hashCode = 0;
        }
        else {
            hashCode = articleKey.computeHash(b);
        }
        return hashCode;
    }
    
    private int computeHash(final boolean b) {
        // With sdcId hash A, headword hash H and list 2, n is (A*31+H)*31+2; when b is set the
        // global id g is folded in as n*31+g, with ordinary int wrap-around.
        int n = (this.sdcId.hashCode() * 31 + this.headword.hashCode()) * 31 + this.listId;
        if (b) {
            n = n * 31 + this.globalArticleId;
        }
        return n;
    }
    
    public static ArticleKey fromWordItem(final WordItem wordItem) {
        return create(wordItem, wordItem.getListIndex(), wordItem.getRealGlobalIndex(), wordItem.getDictionaryKey(), wordItem.getHistoryData());
    }
    
    public static ArticleKey fromWordItemIds(final WordItem wordItem, final int n, final int n2) {
        return create(wordItem, n, n2, null, null);
    }
    
    private static ArticleKey create(final WordItem wordItem, final int n, final int n2, final String s, final byte[] array) {
        final String i = wordItem.getWord();
        final String secondTitle = BrandingConfig.getInstance().getItemSubtitle(wordItem);
        // sdcId is the dictionary id turned into a string by CoreUtils.intToChars, and the
        // subtitle comes from BrandingConfig for this item.
        return new ArticleKey(CoreUtils.intToChars(wordItem.getDictionaryId()), i, secondTitle, n, n2, s, array);
    }
    
    public static boolean isNullKey(final ArticleKey articleKey) {
        return articleKey == null || articleKey instanceof NullArticleKey;
    }
    
    /**
     * Two nulls, or the same instance, count as the same; otherwise both must be non-null and
     * match on fields.
     */
    public static boolean isSameKey(final ArticleKey articleKey, final ArticleKey articleKey2, final boolean b) {
        return articleKey == articleKey2 || (articleKey != null && articleKey2 != null && articleKey.sameAs(articleKey2, b));
    }
    
    private boolean sameAs(@NonNull final ArticleKey articleKey, final boolean b) {
        // Subtitle, version and engine are ignored; only list id, dictionary id, headword and,
        // when b is set, global id decide.
        boolean b2 = this.listId == articleKey.listId && this.sdcId.equals(articleKey.sdcId) && this.headword.equals(articleKey.headword);
        if (b) {
            b2 &= (this.globalArticleId == articleKey.globalArticleId);
        }
        return b2;
    }
    
    /**
     * Mirror of the JSON constructor: version and engine are written only when non-null, and
     * engine is Base64 with default flags.
     */
    public final JSONObject toJson() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("mSdcId", (Object)this.sdcId);
        jsonObject.put("mHeadword", (Object)this.headword);
        jsonObject.put("mSecondTitle", (Object)this.secondTitle);
        jsonObject.put("mListId", this.listId);
        jsonObject.put("mGlobalArticleId", this.globalArticleId);
        if (this.sdcVersion != null) {
            jsonObject.put("mSdcVersion", (Object)this.sdcVersion);
        }
        if (this.engine != null) {
            jsonObject.put("mEngine", (Object)Base64.encodeToString(this.engine, 0));
        }
        return jsonObject;
    }
    
    /**
     * Hashes "sdcId[sdcVersion].listId.globalArticleId" through AppUtils.md5; unlike equals it
     * leaves out the headword and includes the version, and a null version formats as "null".
     */
    public final String getStorageKey() {
        return AppUtils.md5(String.format("%s[%s].%d.%d", this.sdcId, this.sdcVersion, this.listId, this.globalArticleId));
    }
    
    /**
     * Always includes the global id, matching hashCode, and accepts any ArticleKey instance,
     * subclasses included.
     */
    @Override
    public boolean equals(final Object o) {
        boolean sameAs = true;
        if (o != this) {
            if (!(o instanceof ArticleKey)) {
                sameAs = false;
            }
            else {
                sameAs = this.sameAs((ArticleKey)o, true);
            }
        }
        return sameAs;
    }
    
    @Override
    public int hashCode() {
        return this.computeHash(true);
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(this.getClass().getName());
        sb.append("[").append(this.hashCode()).append("]");
        sb.append("{");
        sb.append(" mHeadword : ").append(this.headword);
        sb.append(" mSecondTitle : ").append(this.secondTitle);
        sb.append(", mSdcId : ").append(this.sdcId);
        sb.append(", mListId : ").append(this.listId);
        sb.append(", mGlobalArticleId : ").append(this.globalArticleId);
        sb.append("}");
        return sb.toString();
    }
}
