/*
 * Runs one round of word combinator from the "questions" and "answers" arguments, matched by
 * index. Each cell's tag is its row: a question keeps its own index, and an answer gets its place
 * in the shuffled order. A question tap selects it, and an answer tap then checks the text against
 * the selected question's answer. On a match, pair swaps rows so the answer sits beside its
 * question and moves both cells from remainingViews to wordViews and pairedViews. updateLayout
 * turns rows into margins, and the board's cells are rebuilt after a configuration change.
 */
package com.jalnovex.dictionary.french.pons_games.wordcombination;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.pons_games.GameAttemptRecorder;
import com.jalnovex.dictionary.french.pons_games.GameFragment;
import com.jalnovex.dictionary.french.pons_games.alphabet_soup.AlphabetSoupFragment;
import com.jalnovex.dictionary.french.pons_games.memory.MemoryFragment;
import com.jalnovex.dictionary.french.pons_games.profitest.ProfitestFragment;
import com.jalnovex.dictionary.french.pons_games.snake.SnakeFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Word combinator: the questions stand in the left column and their answers, shuffled, in the
 * right one. Tapping a question and then its answer moves the answer beside the question; the
 * round is won when every question has its answer.
 */
public class WordcombinatorFragment extends GameFragment implements View.OnClickListener {
    /**
     * One class per game, in the hub's list order.
     */
    Class[] gameClasses = {MemoryFragment.class, WordcombinatorFragment.class, SnakeFragment.class, AlphabetSoupFragment.class, ProfitestFragment.class};
    /**
     * Paired questions, with their answers at the same index of pairedViews.
     */
    List wordViews = new ArrayList();
    List pairedViews = new ArrayList();
    /**
     * Questions and answers not paired yet.
     */
    List remainingViews = new ArrayList();
    /**
     * FrameLayout board whose children are positioned only by their margins.
     */
    ViewGroup boardLayout;
    View restartButton;
    private View solutionButton;
    private String[] questions;
    private String[] answers;
    /**
     * The question cells in index order; membership in this list is how a cell is told to be a
     * question rather than an answer.
     */
    private List questionCells = new ArrayList();
    private TextView selectedCell;
    private boolean gameOver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wordcombinator, container, false);
        boardLayout = (ViewGroup) rootView.findViewById(R.id.game_board);
        restartButton = rootView.findViewById(R.id.button_restart_profi);
        solutionButton = rootView.findViewById(R.id.solution_button);
        restartButton.setOnClickListener(new NewGameClickListener(this));
        solutionButton.setOnClickListener(this);
        questions = (String[]) getArguments().getSerializable("questions");
        answers = (String[]) getArguments().getSerializable("answers");
        List answerCells = new ArrayList();
        for (int i = 0; i < questions.length; i++) {
            TextView question = createCell(questions[i], i);
            questionCells.add(question);
            remainingViews.add(question);
            // The row 0 given here is a placeholder, replaced once the answers are shuffled.
            answerCells.add(createCell(answers[i], 0));
        }
        Collections.shuffle(answerCells);
        for (int i = 0; i < answerCells.size(); i++) {
            ((View) answerCells.get(i)).setTag(Integer.valueOf(i));
            remainingViews.add(answerCells.get(i));
        }
        // The cells are added once the board has its size, then faded in one after the other.
        boardLayout.post(new ReattachViewsRunnable(this, getResources().getConfiguration()));
        for (int i = 0; i < remainingViews.size(); i++) {
            // remainingViews lists the questions first, then the answers. Cell i appears at 100 +
            // 60·i ms, so with 5 questions the last answer appears at 640 ms.
            boardLayout.postDelayed(new DelayedViewRunnable(this, (View) remainingViews.get(i)), 100 + i * 60);
        }
        return rootView;
    }

    private TextView createCell(String text, int row) {
        TextView cell = new TextView(getActivity());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        cell.setTag(Integer.valueOf(row));
        cell.setVisibility(View.INVISIBLE);
        cell.setOnClickListener(this);
        setCellState(cell, CellState.CELL_UNSELECTED);
        return cell;
    }

    /**
     * Any state not handled by a case, including CELL_UNSELECTED, gets the plain cell background.
     */
    private static void setCellState(View cell, CellState state) {
        switch (state) {
            case CELL_SELECTED:
                cell.setBackgroundResource(R.drawable.game_cell_selected);
                break;
            case CELL_FAILED:
                cell.setBackgroundResource(R.drawable.game_cell_failed);
                break;
            case CELL_WIN:
                cell.setBackgroundResource(R.drawable.game_cell_win);
                break;
            default:
                cell.setBackgroundResource(R.drawable.game_cell);
        }
    }

    void setCellsState(CellState state) {
        for (int i = 0; i < boardLayout.getChildCount(); i++) {
            setCellState(boardLayout.getChildAt(i), state);
        }
    }

    void revealView(View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
    }

    /**
     * Each question keeps the row of its index; an answer stands in the row held in its tag.
     */
    void updateLayout(Configuration configuration) {
        // A board that has not been measured yet falls back to the full screen width and half the
        // screen height.
        int width = boardLayout.getWidth() > 0 ? boardLayout.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = boardLayout.getHeight() > 0 ? boardLayout.getHeight() : getResources().getDisplayMetrics().heightPixels / 2;
        // For example, a 800 px board with 5 questions gives 160 px rows; a cell in row 2 is 152
        // px tall and sits 324 px from the top.
        int rowHeight = height / Math.max(1, questions.length);
        float textSize = configuration.orientation == Configuration.ORIENTATION_PORTRAIT ? 16 : 13;
        for (int i = 0; i < boardLayout.getChildCount(); i++) {
            TextView cell = (TextView) boardLayout.getChildAt(i);
            // Each cell takes half the width minus its 4 px margins; questions sit in the left
            // half and answers start at width/2 + 4.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width / 2 - 8, rowHeight - 8);
            params.leftMargin = questionCells.contains(cell) ? 4 : width / 2 + 4;
            params.topMargin = ((Integer) cell.getTag()).intValue() * rowHeight + 4;
            cell.setLayoutParams(params);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    /**
     * Moves the answer into the row of the question, swapping places with the answer that stood
     * there, and marks both as paired.
     */
    private void pair(TextView question, TextView answer, boolean animate) {
        // The unpaired answer now in the question's row is sent to the chosen answer's old row, so
        // the two swap. Paired answers need no check, since each one sits in the row of its own
        // question, which is no longer open.
        int row = ((Integer) question.getTag()).intValue();
        for (Object view : remainingViews) {
            if (view != answer && !questionCells.contains(view) && ((Integer) ((View) view).getTag()).intValue() == row) {
                // This reads the chosen answer's row before moveToRow below overwrites its tag, so
                // the order matters.
                moveToRow((View) view, ((Integer) answer.getTag()).intValue(), animate);
            }
        }
        moveToRow(answer, row, animate);
        remainingViews.remove(question);
        remainingViews.remove(answer);
        wordViews.add(question);
        pairedViews.add(answer);
        setCellState(question, CellState.CELL_WIN);
        setCellState(answer, CellState.CELL_WIN);
    }

    private void moveToRow(View cell, int row, boolean animate) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cell.getLayoutParams();
        // The row height uses the measured board height, without the fallback used in
        // updateLayout.
        int rowHeight = boardLayout.getHeight() / Math.max(1, questions.length);
        // The tag changes at once, so the next row lookups see the new row even while the
        // animation runs.
        cell.setTag(Integer.valueOf(row));
        if (animate && params != null) {
            // MarginAnimation reads width and height of these params as left and top margins.
            MarginAnimation animation = new MarginAnimation(this, cell, new FrameLayout.LayoutParams(params.leftMargin, params.topMargin), new FrameLayout.LayoutParams(params.leftMargin, row * rowHeight + 4));
            animation.setDuration(300);
            cell.startAnimation(animation);
        } else if (params != null) {
            params.topMargin = row * rowHeight + 4;
            cell.setLayoutParams(params);
        }
    }

    /**
     * Fills the remaining rows: every question still open gets its answer.
     */
    void placeRandomWords() {
        // Both lists are copied because pair removes cells from remainingViews while the loops
        // run.
        for (Object question : new ArrayList(questionCells)) {
            if (!remainingViews.contains(question)) {
                continue;
            }
            // The answer is found by its text, so when several answers have the same text, the
            // first one still open is used.
            String answer = answers[((Integer) ((View) question).getTag()).intValue()];
            for (Object view : new ArrayList(remainingViews)) {
                if (!questionCells.contains(view) && ((TextView) view).getText().toString().equals(answer)) {
                    pair((TextView) question, (TextView) view, false);
                    break;
                }
            }
        }
        // Moves without animation change only the top margin, so a full relayout brings every cell
        // in line.
        updateLayout(getResources().getConfiguration());
    }

    @Override
    public void onClick(View view) {
        if (gameOver) {
            return;
        }
        if (view == solutionButton) {
            gameOver = true;
            solutionButton.setVisibility(View.GONE);
            new GameAttemptRecorder(gameActivity).record();
            // With the round ended, the two runnables follow at 300 and 600 ms.
            boardLayout.postDelayed(new SearchAndWinRunnable(this), 300);
            boardLayout.postDelayed(new ShowButtonsRunnable(this), 600);
            return;
        }
        // Cells that are already paired ignore taps.
        if (!remainingViews.contains(view)) {
            return;
        }
        // Each tap first clears the highlights of all open cells, including the failed marks of
        // the last try.
        for (Object cell : remainingViews) {
            setCellState((View) cell, CellState.CELL_UNSELECTED);
        }
        TextView cell = (TextView) view;
        if (questionCells.contains(cell)) {
            selectedCell = cell;
            setCellState(cell, CellState.CELL_SELECTED);
        } else if (selectedCell != null) {
            String expected = answers[((Integer) selectedCell.getTag()).intValue()];
            // The check compares texts, so any answer with the expected text is accepted.
            if (expected.equals(cell.getText().toString())) {
                pair(selectedCell, cell, true);
                // The round is won when every question has been paired, and the win screen follows
                // after one second.
                if (wordViews.size() == questions.length) {
                    gameOver = true;
                    solutionButton.setVisibility(View.GONE);
                    boardLayout.postDelayed(new OpenYouWinRunnable(this), 1000);
                }
            } else {
                setCellState(selectedCell, CellState.CELL_FAILED);
                setCellState(cell, CellState.CELL_FAILED);
            }
            // The selection is cleared after both a match and a miss, so each try starts with a
            // question tap.
            selectedCell = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // All cells are taken off the board and laid out again for the new configuration once the
        // board is ready.
        boardLayout.removeAllViews();
        boardLayout.post(new ReattachViewsRunnable(this, newConfig));
    }
}
