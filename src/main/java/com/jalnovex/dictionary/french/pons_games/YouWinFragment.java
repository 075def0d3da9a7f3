/*
 * Shows the win screen: a congratulation naming the game whose index comes in the game_number
 * argument, text sized in pixels from the screen's sides, and a restart button handled by
 * RestartClickListener. The size rules are applied at creation and again on configuration changes.
 */
package com.jalnovex.dictionary.french.pons_games;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;

import java.util.Arrays;
import java.util.List;

public class YouWinFragment extends Fragment {
    private View rootView;
    private int gameNumber;
    private int screenShortSide;
    private int screenLongSide;

    public YouWinFragment() {
    }

    /**
     * Only resizes text; both sides were measured once in onCreateView, so a rotation just
     * switches which rule applies.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TextView congrtext = (TextView) this.rootView.findViewById(R.id.congrtext);
        TextView headercongr = (TextView) this.rootView.findViewById(R.id.headercongr);
        // Portrait scales from the long side, e.g. 1920 px gives 73 px body and 120 px header text.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            congrtext.setTextSize(0, (float) (this.screenLongSide / 26));
            headercongr.setTextSize(0, (float) (this.screenLongSide / 16));
        } else {
            // Landscape scales from the short side, e.g. 1080 px gives 54 px body and 90 px header
            // text.
            congrtext.setTextSize(0, (float) (this.screenShortSide / 20));
            headercongr.setTextSize(0, (float) (this.screenShortSide / 12));
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.win, container, false);
        List gTitles = Arrays.asList(new String[]{this.getResources().getString(R.string.memory), this.getResources().getString(R.string.word_combinator), this.getResources().getString(R.string.snake), this.getResources().getString(R.string.alphabet_soup), this.getResources().getString(R.string.profi_test)});
        // Long and short sides come from the display metrics at creation, independent of the
        // current orientation; e.g. 1080 x 1920 gives 1920 and 1080 either way.
        this.screenLongSide = this.getResources().getDisplayMetrics().heightPixels > this.getResources().getDisplayMetrics().widthPixels?this.getResources().getDisplayMetrics().heightPixels:this.getResources().getDisplayMetrics().widthPixels;
        this.screenShortSide = this.getResources().getDisplayMetrics().heightPixels > this.getResources().getDisplayMetrics().widthPixels?this.getResources().getDisplayMetrics().widthPixels:this.getResources().getDisplayMetrics().heightPixels;
        InputMethodManager imm = (InputMethodManager)this.getActivity().getSystemService("input_method");
        imm.hideSoftInputFromWindow(this.rootView.getWindowToken(), 0);
        // game_number must be 0 to 4, since it indexes the five titles above.
        this.gameNumber = this.getArguments().getInt("game_number");
        CharSequence text = String.format(this.getResources().getString(R.string.correct_answer), new Object[]{gTitles.get(this.gameNumber)});
        TextView congrtext = (TextView) this.rootView.findViewById(R.id.congrtext);
        TextView headercongr = (TextView) this.rootView.findViewById(R.id.headercongr);
        congrtext.setText(text);
        // Value 1 is Configuration.ORIENTATION_PORTRAIT, giving the same rule as in
        // onConfigurationChanged.
        if(this.getActivity().getResources().getConfiguration().orientation == 1) {
            congrtext.setTextSize(0, (float) (this.screenLongSide / 26));
            headercongr.setTextSize(0, (float) (this.screenLongSide / 16));
        } else {
            congrtext.setTextSize(0, (float) (this.screenShortSide / 20));
            headercongr.setTextSize(0, (float) (this.screenShortSide / 12));
        }

        LinearLayout restartBtn = (LinearLayout) this.rootView.findViewById(R.id.button_restart_profi);
        restartBtn.setOnClickListener(new RestartClickListener(this));
        return this.rootView;
    }
}
