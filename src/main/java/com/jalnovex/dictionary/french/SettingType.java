/*
 * Five setting kinds; declaration order fixes their ordinals 0 through 4.
 */
package com.jalnovex.dictionary.french;

public enum SettingType {
   HIGHLIGHT,
   MY_VIEW,
   EXAMPLES_SPEAKERS,
   GA_ADJUSTMENT,
   PRIVACY_POLICY_AFTER_GA_ADJUSTMENT;
}
