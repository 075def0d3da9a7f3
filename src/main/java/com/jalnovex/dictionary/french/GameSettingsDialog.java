/*
 * Dialog that shows a word-count message for a game and offers to open the game group settings.
 * Its "yes" listener reads the flag and gameMode fields back from this dialog at click time, while
 * the names are passed to that listener when it is built.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalnovex.dictionary.french.ivsauth.IvsSettings;

public final class GameSettingsDialog extends Dialog {

    /**
     * gameName and groupName are handed to the yes listener at construction; flag and gameMode are
     * read from this dialog when it is clicked.
     */
    String gameName;
    String groupName;
    int wordCount;
    boolean flag;
    int gameMode;

    public GameSettingsDialog(Activity activity, String s, String s1, boolean flag, int i, int j) {
        super(activity, R.style.ContainerDialogTheme);
        gameName = s;
        groupName = s1;
        this.flag = flag;
        wordCount = i;
        gameMode = j;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        String s2 = gameName;
        String s3 = groupName;
        // The settings object is built from the application context and passed to the yes
        // listener.
        IvsSettings ivssettings = new IvsSettings(activity.getApplicationContext());
        View view = LayoutInflater.from(activity).inflate(R.layout.emptyset, null);
        int k = wordCount;
        android.content.res.Resources resources = activity.getResources();
        String s4;
        // A word count above 1 always picks need_one_word; otherwise tablets get need_twelve_words
        // and phones need_six_words. For example, a count of 0 on a phone gives need_six_words.
        if (TabletLayoutHelper.isTablet()) {
            if (k > 1)
                s4 = resources.getString(R.string.need_one_word);
            else
                s4 = resources.getString(R.string.need_twelve_words);
        } else
        if (k > 1)
            s4 = resources.getString(R.string.need_one_word);
        else
            s4 = resources.getString(R.string.need_six_words);
        ((TextView)view.findViewById(R.id.message)).setText(s4);
        view.findViewById(R.id.no).setOnClickListener(new CancelDialogClickListener(this));
        view.findViewById(R.id.yes).setOnClickListener(new StartGameSettingsClickListener(this, activity, ivssettings, s2, s3));
        // -2 is WRAP_CONTENT for both width and height.
        setContentView(view, new android.view.ViewGroup.LayoutParams(-2, -2));
    }

    @Override
    public final boolean onSearchRequested() {
        return false;
    }
}
