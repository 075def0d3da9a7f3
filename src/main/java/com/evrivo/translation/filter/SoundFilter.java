package com.evrivo.translation.filter;

import com.evrivo.translation.item.SoundItem;

/**
 * Decides, while an article is built, which of its sounds are kept.
 */
public interface SoundFilter {
    boolean accept(SoundItem item);
}
