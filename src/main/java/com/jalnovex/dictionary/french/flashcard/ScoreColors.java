/*
 * Maps a score to a colour resource in bands: below 40 red, 40 to 54 orange, 55 to 69 gray, 70 to
 * 84 blue, and 85 and up green.
 */
package com.jalnovex.dictionary.french.flashcard;

import android.content.Context;

import com.jalnovex.dictionary.french.R;

public final class ScoreColors
{
    /**
     * b is a signed byte, so only 0 to 127 counts upward: a percentage of 90 lands in green, and
     * any negative value lands in red.
     */
    public static int getScoreColor(final Context context, final byte b) {
        int color;
        if (b < 40) {
            color = context.getResources().getColor(R.color.fc_red);
        }
        else if (b < 55) {
            color = context.getResources().getColor(R.color.fc_orange);
        }
        else if (b < 70) {
            color = context.getResources().getColor(R.color.fc_gray);
        }
        else if (b < 85) {
            color = context.getResources().getColor(R.color.fc_blue);
        }
        else {
            color = context.getResources().getColor(R.color.fc_green);
        }
        return color;
    }
}
