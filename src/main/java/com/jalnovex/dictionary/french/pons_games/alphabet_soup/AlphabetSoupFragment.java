/*
 * Builds one round of an alphabet soup puzzle in onCreateView and runs it through onClick. A
 * random question is shown, and its answer, stripped of spaces and upper-cased, is written into
 * one row or column of a square board of random letters. Taps append a cell's letter to the input
 * field. Matching the answer wins the round and, after a second, swaps in the win screen. The
 * gameOver flag blocks further taps once the round is won or the solution is shown.
 */
package com.jalnovex.dictionary.french.pons_games.alphabet_soup;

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
import com.jalnovex.dictionary.french.pons_games.memory.MemoryFragment;
import com.jalnovex.dictionary.french.pons_games.profitest.ProfitestFragment;
import com.jalnovex.dictionary.french.pons_games.snake.SnakeFragment;
import com.jalnovex.dictionary.french.pons_games.wordcombination.WordcombinatorFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Alphabet soup: the answer to one question of the round is hidden in a square of letters, in a
 * row or a column. The player taps its letters in order; the round is won when the tapped letters
 * spell the answer.
 */
public class AlphabetSoupFragment extends GameFragment implements View.OnClickListener {
    /**
     * Index of this game in gameClasses, whose entry there is this class, and the number passed to
     * the win screen.
     */
    private static final int GAME_NUMBER = 3;
    private static final String FILLER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private Class[] gameClasses = {MemoryFragment.class, WordcombinatorFragment.class, SnakeFragment.class, AlphabetSoupFragment.class, ProfitestFragment.class};
    private Random random = new Random();
    private String answer;
    /**
     * Board cells holding the placed answer, in the answer's letter order, lit up by the solution
     * button.
     */
    private List answerCells = new ArrayList();
    /**
     * Cells tapped since the last clear, in tap order; their letters make up the input text.
     */
    private List selectedCells = new ArrayList();
    private TextView inputView;
    private View solutionButton;
    private boolean gameOver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.alphabet_soup, container, false);
        String[] questions = (String[]) getArguments().getSerializable("questions");
        String[] answers = (String[]) getArguments().getSerializable("answers");
        int index = random.nextInt(questions.length);
        ((TextView) rootView.findViewById(R.id.question_text_view)).setText(questions[index]);
        answer = answers[index].replace(" ", "").toUpperCase();
        // The board is at least 8 cells wide and grows to fit a longer answer, e.g. 8 for a
        // 5-letter answer, 11 for an 11-letter one.
        int size = Math.max(8, answer.length());
        // The answer runs left to right in a random row, or top to bottom in a random column.
        boolean across = random.nextBoolean();
        int line = random.nextInt(size);
        // start ranges from 0 to size minus length, so the answer always fits: size 8 and a
        // 5-letter answer allow starts 0 to 3, ending at cell 7 at most.
        int start = random.nextInt(size - answer.length() + 1);
        // Fillers are drawn from A to Z plus the answer's letters, so answer letters, accented
        // ones too, also turn up elsewhere.
        String letters = FILLER + answer;
        GridLayout board = (GridLayout) rootView.findViewById(R.id.game_board);
        board.setColumnCount(size);
        // Cells are square, and the board plus room for one more cell fits the shorter screen
        // side, e.g. 1080 / 9 = 120 px on a 1080-wide screen with size 8.
        int cellSize = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) / (size + 1);
        TextView[] answerSlots = new TextView[answer.length()];
        for (int row = 0; row < size; row++) {
            for (int column = 0; column < size; column++) {
                // position is the offset along the answer's line; a cell is in the answer only on
                // the chosen line and within the answer's span.
                int position = (across ? column : row) - start;
                boolean inAnswer = (across ? row : column) == line && position >= 0 && position < answer.length();
                TextView cell = new TextView(getActivity());
                cell.setGravity(Gravity.CENTER);
                cell.setTextColor(Color.BLACK);
                cell.setBackgroundResource(R.drawable.game_cell);
                cell.setText(String.valueOf(inAnswer ? answer.charAt(position) : letters.charAt(random.nextInt(letters.length()))));
                cell.setOnClickListener(this);
                if (inAnswer) {
                    answerSlots[position] = cell;
                }
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = cellSize;
                params.height = cellSize;
                board.addView(cell, params);
            }
        }
        for (TextView cell : answerSlots) {
            answerCells.add(cell);
        }
        inputView = (TextView) rootView.findViewById(R.id.answer_text_field);
        rootView.findViewById(R.id.clear_button).setOnClickListener(this);
        rootView.findViewById(R.id.button_restart_profi).setOnClickListener(this);
        solutionButton = rootView.findViewById(R.id.solution_button);
        solutionButton.setOnClickListener(this);
        return rootView;
    }

    private void clearSelection() {
        for (Object cell : selectedCells) {
            ((View) cell).setBackgroundResource(R.drawable.game_cell);
        }
        selectedCells.clear();
        inputView.setText("");
        inputView.setBackgroundResource(R.drawable.alphabet_soup_input);
    }

    private void win() {
        YouWinFragment youWin = new YouWinFragment();
        Bundle args = new Bundle();
        args.putInt("game_number", GAME_NUMBER);
        args.putString("gameClass", gameClasses[GAME_NUMBER].getCanonicalName());
        youWin.setArguments(args);
        // The win screen replaces this fragment, and the activity's new-game action is made
        // visible.
        getFragmentManager().beginTransaction().replace(R.id.fragment_pons_game, youWin).commit();
        gameActivity.findViewById(R.id.action_new_game).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_restart_profi) {
            // Restart works even after the round is over.
            gameActivity.findViewById(R.id.action_new_game).performClick();
            return;
        }
        if (gameOver) {
            return;
        }
        if (id == R.id.clear_button) {
            clearSelection();
        } else if (view == solutionButton) {
            gameOver = true;
            clearSelection();
            solutionButton.setVisibility(View.GONE);
            // Showing the solution ends the round without a win and is counted per game number.
            new GameAttemptRecorder(gameActivity).record();
            for (Object cell : answerCells) {
                ((View) cell).setBackgroundResource(R.drawable.game_cell_win);
            }
            inputView.setText(answer);
        } else if (!selectedCells.contains(view)) {
            selectedCells.add(view);
            view.setBackgroundResource(R.drawable.game_cell_selected);
            String input = inputView.getText().toString() + ((TextView) view).getText();
            inputView.setText(input);
            // Only the text is compared, so any cells that spell the answer win, not just the
            // placed ones.
            if (input.equals(answer)) {
                gameOver = true;
                inputView.setBackgroundResource(R.drawable.alphabet_soup_input_correct);
                for (Object cell : selectedCells) {
                    ((View) cell).setBackgroundResource(R.drawable.game_cell_win);
                }
                view.postDelayed(new Runnable() {
                    public void run() {
                        // The delay lets the highlight show; the check skips the transaction if
                        // the fragment was detached meanwhile.
                        if (isAdded()) {
                            win();
                        }
                    }
                }, 1000);
            } else if (input.length() >= answer.length()) {
                // A wrong input of full length turns red and stays so until cleared, since further
                // taps only make it longer.
                inputView.setBackgroundResource(R.drawable.alphabet_soup_input_incorrect);
            }
        }
    }
}
