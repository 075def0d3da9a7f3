/*
 * One flashcard: a front and a back ArticleKey, a sequence number giving its position among its
 * article's translation pairs, and learning state (enabled flag, last show time, try and
 * right-answer counts). A card is created fresh with zero counters or read from JSON. It changes
 * through its setters and increment methods, and toJson writes it back. equals and hashCode look
 * only at the two sides, and active is not saved and resets to true on load.
 */
package com.jalnovex.dictionary.french.flashcard.model;

import com.jalnovex.dictionary.french.flashcard.ObjectUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlashCard implements Serializable
{
    private boolean enabled;
    private long lastShowTime;
    private int rightAnsCount;
    private int tryCount;
    private ArticleKey front;
    private ArticleKey back;
    /**
     * Position among the parent article's filtered translation pairs; the two-argument constructor
     * sets -1.
     */
    private int sequenceNumber;
    /**
     * Runtime-only flag: toJson does not write it and every constructor sets it to true.
     */
    private boolean active;
    
    public FlashCard(final ArticleKey articleKey, final ArticleKey articleKey2) {
        this(articleKey, articleKey2, -1);
    }
    
    public FlashCard(final ArticleKey front, final ArticleKey back, final int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
        this.front = front;
        this.back = back;
        this.enabled = true;
        this.active = true;
        this.lastShowTime = 0L;
        this.rightAnsCount = 0;
        this.tryCount = 0;
    }
    
    /**
     * Every key read here is required, so a missing one throws JSONException.
     */
    public FlashCard(final JSONObject jsonObject) throws JSONException {
        this.enabled = jsonObject.getBoolean("mEnabled");
        this.active = true;
        this.lastShowTime = jsonObject.getLong("mLastShowTime");
        this.front = new ArticleKey(jsonObject.getJSONObject("mFrontSideArticle"));
        this.back = new ArticleKey(jsonObject.getJSONObject("mBackSideArticle"));
        this.tryCount = jsonObject.getInt("mTryCount");
        this.rightAnsCount = jsonObject.getInt("mRightAnsCount");
        this.sequenceNumber = jsonObject.getInt("mSequenceNumberFlashCardLink");
    }
    
    public final void setLastShowTime(final long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }
    
    /**
     * Replaces both sides but keeps the counters, enabled flag and sequence number, so progress
     * survives a remap.
     */
    public final void setSides(final ArticleKey front, final ArticleKey back) {
        this.front = front;
        this.back = back;
    }
    
    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    public final boolean isEnabled() {
        return this.enabled;
    }
    
    public final void setActive(final boolean active) {
        this.active = active;
    }
    
    public final boolean isActive() {
        return this.active;
    }
    
    public final ArticleKey getFront() {
        return this.front;
    }
    
    public final ArticleKey getBack() {
        return this.back;
    }
    
    public final int getSequenceNumber() {
        return this.sequenceNumber;
    }
    
    /**
     * Cards with equal sides are equal even if their counters or sequence numbers differ, so a
     * hash-based set holds at most one card per side pair.
     */
    @Override
    public final boolean equals(final Object o) {
        boolean equal = true;
        if (this != o) {
            if (!(o instanceof FlashCard)) {
                equal = false;
            }
            else {
                final FlashCard flashCard = (FlashCard)o;
                if (!ObjectUtils.equal(this.front, flashCard.front) || !ObjectUtils.equal(this.back, flashCard.back)) {
                    equal = false;
                }
            }
        }
        return equal;
    }
    
    public final void incrementTryCount() {
        ++this.tryCount;
    }
    
    public final void incrementRightAnsCount() {
        ++this.rightAnsCount;
    }
    
    /**
     * Integer percentage, truncated: 2 right answers of 3 tries gives 66, and zero tries gives 0
     * instead of dividing by zero.
     */
    public final int getPercentage() {
        int n;
        if (this.tryCount == 0) {
            n = 0;
        }
        else {
            n = this.rightAnsCount * 100 / this.tryCount;
        }
        return n;
    }
    
    @Override
    public final int hashCode() {
        int hashCode;
        // Null or NullArticleKey sides count as 0 and are not dereferenced: a front hash F with a
        // null back gives F*31.
        if (ArticleKey.isNullKey(this.front)) {
            hashCode = 0;
        }
        else {
            hashCode = this.front.hashCode();
        }
        int hashCode2;
        if (!ArticleKey.isNullKey(this.back)) {
            hashCode2 = this.back.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        return hashCode * 31 + hashCode2;
    }
    
    /**
     * Both sides must be non-null here because their toJson is called directly; the keys match
     * those the JSON constructor reads.
     */
    public final JSONObject toJson() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("mEnabled", this.enabled);
        jsonObject.put("mLastShowTime", this.lastShowTime);
        jsonObject.put("mFrontSideArticle", (Object)this.front.toJson());
        jsonObject.put("mBackSideArticle", (Object)this.back.toJson());
        jsonObject.put("mTryCount", this.tryCount);
        jsonObject.put("mRightAnsCount", this.rightAnsCount);
        jsonObject.put("mSequenceNumberFlashCardLink", this.sequenceNumber);
        return jsonObject;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder(this.getClass().getCanonicalName());
        sb.append("[").append(this.hashCode()).append("]");
        sb.append("{");
        sb.append(", percentage : ").append(this.getPercentage());
        sb.append(", enabled : ").append(this.enabled);
        sb.append(", tryCount : ").append(this.tryCount);
        sb.append(", rightAnsCount : ").append(this.rightAnsCount);
        sb.append(", mSequenceNumberFlashCardLink : ").append(this.sequenceNumber);
        if (!ArticleKey.isNullKey(this.front)) {
            sb.append(", FrontSideArticle : ").append(this.front.toString());
        }
        if (!ArticleKey.isNullKey(this.back)) {
            sb.append(", BackSideArticle : ").append(this.back.toString());
        }
        sb.append("}");
        return sb.toString();
    }
}
