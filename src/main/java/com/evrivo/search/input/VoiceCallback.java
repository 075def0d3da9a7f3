package com.evrivo.search.input;

/**
 * What VoiceInput keeps for the screen that receives its recognition results.
 */
public interface VoiceCallback {
}
