/*
 * Runs one round of memory from the "questions" and "answers" arguments, two arrays whose entries
 * pair up by index. onCreateView makes a card for each text, tagged with its pair index, shuffles
 * the cards and lays them in a grid. onClick is the single tap handler for cards, the solution
 * button and the restart button. It keeps firstCard and secondCard as the open try and counts
 * openPairs; when openPairs reaches the number of questions, the round is won after a short delay
 * and YouWinFragment takes over the game container. gameOver blocks further taps on cards and on
 * the solution button.
 */
package com.jalnovex.dictionary.french.pons_games.memory;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.pons_games.GameAttemptRecorder;
import com.jalnovex.dictionary.french.pons_games.GameFragment;
import com.jalnovex.dictionary.french.pons_games.YouWinFragment;
import com.jalnovex.dictionary.french.pons_games.alphabet_soup.AlphabetSoupFragment;
import com.jalnovex.dictionary.french.pons_games.profitest.ProfitestFragment;
import com.jalnovex.dictionary.french.pons_games.snake.SnakeFragment;
import com.jalnovex.dictionary.french.pons_games.wordcombination.WordcombinatorFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Memory: every question and every answer of the round lies face down on a card. Two cards are
 * turned at a time; a question and its answer stay open, any other two turn back. The round is
 * won when all cards are open.
 */
public class MemoryFragment extends GameFragment implements View.OnClickListener {
    /**
     * Index of this game in gameClasses and the number passed to YouWinFragment.
     */
    private static final int GAME_NUMBER = 0;
    private Class[] gameClasses = {MemoryFragment.class, WordcombinatorFragment.class, SnakeFragment.class, AlphabetSoupFragment.class, ProfitestFragment.class};
    private String[] questions;
    private List cards = new ArrayList();
    private TextView firstCard;
    private TextView secondCard;
    private int openPairs;
    private boolean gameOver;
    private View solutionButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.memory, container, false);
        questions = (String[]) getArguments().getSerializable("questions");
        String[] answers = (String[]) getArguments().getSerializable("answers");
        GridLayout board = (GridLayout) rootView.findViewById(R.id.game_board);
        // More than 12 cards use 6 columns, otherwise 4. For example, 5 questions make 10 cards
        // and 4 columns, while 7 questions make 14 cards and 6 columns.
        int columns = questions.length * 2 > 12 ? 6 : 4;
        board.setColumnCount(columns);
        for (int i = 0; i < questions.length; i++) {
            cards.add(createCard(questions[i], i));
            cards.add(createCard(answers[i], i));
        }
        Collections.shuffle(cards);
        // The 8 px taken off each width is the 4 px margin on either side. On a 1080 px wide
        // screen with 4 columns, a card is 262 px wide and 196 px tall.
        int cardWidth = getResources().getDisplayMetrics().widthPixels / columns - 8;
        for (Object card : cards) {
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cardWidth;
            params.height = cardWidth * 3 / 4;
            params.setMargins(4, 4, 4, 4);
            board.addView((View) card, params);
        }
        solutionButton = rootView.findViewById(R.id.solution_button);
        solutionButton.setOnClickListener(this);
        rootView.findViewById(R.id.button_restart_profi).setOnClickListener(this);
        return rootView;
    }

    private TextView createCard(String text, int pair) {
        TextView card = new TextView(getActivity());
        card.setGravity(Gravity.CENTER);
        card.setTextColor(Color.BLACK);
        // The card keeps its text and its pair number; the text shows only while it is open.
        card.setTag(new Object[]{text, Integer.valueOf(pair)});
        card.setOnClickListener(this);
        turn(card, false);
        return card;
    }

    private static void turn(TextView card, boolean open) {
        // Face-down cards show "?", which onClick uses to tell a closed card from an open one.
        card.setText(open ? (String) ((Object[]) card.getTag())[0] : "?");
        card.setBackgroundResource(open ? R.drawable.game_cell_selected : R.drawable.game_cell);
    }

    private static int pairOf(TextView card) {
        return ((Integer) ((Object[]) card.getTag())[1]).intValue();
    }

    private void win() {
        gameOver = true;
        solutionButton.setVisibility(View.GONE);
        YouWinFragment youWin = new YouWinFragment();
        Bundle args = new Bundle();
        args.putInt("game_number", GAME_NUMBER);
        // YouWinFragment gets this game's class by name together with its number.
        args.putString("gameClass", gameClasses[GAME_NUMBER].getCanonicalName());
        youWin.setArguments(args);
        getFragmentManager().beginTransaction().replace(R.id.fragment_pons_game, youWin).commit();
        gameActivity.findViewById(R.id.action_new_game).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_restart_profi) {
            // Restart is passed on to the activity's new-game button, and it still works after the
            // round is over.
            gameActivity.findViewById(R.id.action_new_game).performClick();
            return;
        }
        if (gameOver) {
            return;
        }
        if (view == solutionButton) {
            gameOver = true;
            solutionButton.setVisibility(View.GONE);
            // Showing the solution counts as an attempt, then opens every card and ends the round.
            new GameAttemptRecorder(gameActivity).record();
            for (Object card : cards) {
                turn((TextView) card, true);
                ((TextView) card).setBackgroundResource(R.drawable.game_cell_win);
            }
            return;
        }
        TextView card = (TextView) view;
        // Taps on cards that are already open are ignored.
        if (!card.getText().equals("?")) {
            return;
        }
        // A third tap turns back the two cards of a failed try first.
        if (secondCard != null) {
            turn(firstCard, false);
            turn(secondCard, false);
            firstCard = null;
            secondCard = null;
        }
        turn(card, true);
        // The first card of a try only waits. The second either matches its pair index or marks
        // both cards as failed and stays open until the next tap.
        if (firstCard == null) {
            firstCard = card;
        } else if (pairOf(firstCard) == pairOf(card)) {
            firstCard.setBackgroundResource(R.drawable.game_cell_win);
            card.setBackgroundResource(R.drawable.game_cell_win);
            firstCard = null;
            openPairs++;
            // For example, with 5 questions the round is won when the fifth pair opens.
            if (openPairs == questions.length) {
                // The delay keeps the last pair visible for a second. isAdded guards against the
                // fragment having been removed in the meantime.
                view.postDelayed(new Runnable() {
                    public void run() {
                        if (isAdded()) {
                            win();
                        }
                    }
                }, 1000);
                // Set at once so taps during the delay are ignored.
                gameOver = true;
            }
        } else {
            card.setBackgroundResource(R.drawable.game_cell_failed);
            firstCard.setBackgroundResource(R.drawable.game_cell_failed);
            secondCard = card;
        }
    }
}
