/*
 * Reads fragment options from an arguments Bundle; each value keeps its default unless its key is
 * present.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.os.Bundle;

public final class FragmentArgs
{

    boolean inflateActionBar;
    private long initialBoxId;

    public FragmentArgs()
    {
        // Defaults: the action bar is inflated, and the initial box id is -1.
        inflateActionBar = true;
        initialBoxId = -1L;
    }

    private FragmentArgs(Bundle bundle)
    {
        inflateActionBar = true;
        initialBoxId = -1L;
        // A null bundle, or a bundle missing a key, leaves that field at its default.
        if(bundle != null)
        {
            if(bundle.containsKey("INFLATE_ACTION_BAR"))
                inflateActionBar = bundle.getBoolean("INFLATE_ACTION_BAR");
            if(bundle.containsKey("INITIAL_FLASHCARD_BOX_ID"))
                initialBoxId = bundle.getLong("INITIAL_FLASHCARD_BOX_ID", -1L);
        }
    }

    FragmentArgs(Bundle bundle, byte byte0)
    {
        this(bundle);
    }
}
