/*
 * Sound filter that drops items with either of two speaker codes when the matching preference flag
 * is set. Both flags are read once, when the filter is built, so later preference changes need a
 * new instance. With both flags false, the default, every item is accepted.
 */
package com.evrivo.branding;

import com.evrivo.settings.FeatureFlags;
import com.evrivo.translation.filter.SoundFilter;
import com.evrivo.translation.item.SoundItem;

/**
 * Filters out the sounds of speakers that are switched off in the preferences.
 */
final class SpeakerNameFilter implements SoundFilter {
	final Oald9Branding branding;

	private final boolean breSpeakerHidden = FeatureFlags.getBoolean("key_speaker_bre", false);
	private final boolean nameSpeakerHidden = FeatureFlags.getBoolean("key_speaker_name", false);

	SpeakerNameFilter(Oald9Branding branding) {
		this.branding = branding;
	}

	@Override
	public final boolean accept(SoundItem item) {
		// A null speakerCode always passes, since equals on the literal returns false.
		return !((breSpeakerHidden && "549A".equals(item.speakerCode)) || (nameSpeakerHidden && "549C".equals(item.speakerCode)));
	}
}
