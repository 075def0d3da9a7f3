/*
 * Runs a word game on a 5 by 5 letter grid: the player drags across adjacent cells to spell the
 * answer to the question shown above the grid. onCreate loads the question and answer lists and
 * the screen sizes, and onViewCreated inflates the cells and connector views. It then places the
 * answer path through WordPathSearcher, or restores it from saved state, and fills every other
 * cell with random letters. onTouch starts a drag, onDrag grows or shrinks the selection along the
 * connectors found in connectorsByPair, and the drag end compares the spelled text with the answer
 * to play the win or fail animation. showSolution and onConfigurationChanged rebuild the layout,
 * and a solved game is re-laid out with one word per row.
 */
package com.jalnovex.dictionary.french.pons_games.snake;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.engine.EngineLoader;
import com.jalnovex.dictionary.french.pons_games.GameAttemptRecorder;
import com.jalnovex.dictionary.french.pons_games.GameFragment;
import com.jalnovex.dictionary.french.pons_games.GameLayout;
import com.jalnovex.dictionary.french.pons_games.YouWinFragment;
import com.jalnovex.dictionary.french.pons_games.alphabet_soup.AlphabetSoupFragment;
import com.jalnovex.dictionary.french.pons_games.memory.MemoryFragment;
import com.jalnovex.dictionary.french.pons_games.profitest.ProfitestFragment;
import com.jalnovex.dictionary.french.pons_games.wordcombination.WordcombinatorFragment;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.LanguageInfo;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

/**
 * Drag and drop (View.startDrag, View.OnDragListener) came with API level 11, which is why the
 * class targets that level.
 */
@TargetApi(11)
public class SnakeFragment extends GameFragment implements View.OnClickListener, View.OnDragListener, View.OnTouchListener, Animation.AnimationListener {
    private static final String TAG = SnakeFragment.class.getSimpleName();
    /**
     * The grid is always rowCount by columnCount cells, and every array below is sized from these
     * two values.
     */
    private final int rowCount = 5;
    private final int columnCount = 5;
    /**
     * Cell text is two thirds of cellSize in pixels, so a 90 px cell gets 60 px letters.
     */
    private final float textScale = 0.66666667f;
    /**
     * Index 2 is this class; onAnimationEnd passes that index and its class name to
     * YouWinFragment.
     */
    Class[] gameClasses = {MemoryFragment.class, WordcombinatorFragment.class, SnakeFragment.class, AlphabetSoupFragment.class, ProfitestFragment.class};
    GameLayout gameLayout;
    private int cellSize;
    private int connectorLength;
    private int connectorThickness;
    private FrameLayout bottomPanel;
    private int boardLeftOffset;
    private int questionIndex;
    /**
     * Indexed as cells[row][column]; each entry is a TextView inflated from snake_cell in
     * onViewCreated.
     */
    View[][] cells = new View[rowCount][columnCount];
    /**
     * May differ from answers[questionIndex], because loadState can strip a leading "to ".
     */
    String answer;
    private String question;
    private String[] answers, questions;
    /**
     * Maps an ordered Pair of adjacent cells to the connector view between them, and stores both
     * orders so the lookup works whichever way the finger moves. When full it holds 80 entries: 20
     * horizontal and 20 vertical links, each stored twice.
     */
    private HashMap connectorsByPair = new HashMap(columnCount * rowCount);
    /**
     * horizontalConnectors[r][c] joins cells[r][c] with cells[r][c+1].
     */
    private View[][] horizontalConnectors = new View[rowCount][columnCount - 1];
    /**
     * verticalConnectors[r][c] joins cells[r][c] with cells[r+1][c].
     */
    private View[][] verticalConnectors = new View[rowCount - 1][columnCount];
    private Animation failAnimation;
    private Animation winAnimation;
    /**
     * Kept in step with selectedCells: one character appended or removed per cell added or
     * removed.
     */
    private StringBuffer selectedText = new StringBuffer(20);
    private LinkedList selectedCells = new LinkedList();
    /**
     * While true, onTouch starts no new drag and showSolution does nothing; it is cleared in
     * onAnimationEnd.
     */
    private boolean isAnimating;
    private boolean gameOver = false;

    private View solutionButton;
    View restartButton;

    /**
     * Kept so the listener registered on the content view's ViewTreeObserver can be removed before
     * a new one is added, and again in onDetach.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private EngineLoader engineLoader;
    private String langFrom;
    private String langTo;
    /**
     * Holds one Boolean direction flag per question, parallel to questions and answers.
     */
    private ArrayList wayTranslations = new ArrayList();
    private View rootView;
    int boardWidth;
    private char[] alphabetEn;
    private char[] alphabetDe;
    private char[] alphabetFr;
    private char[] alphabetEs;

    /**
     * Holds the cells that spell the answer, in answer order, one per character including spaces.
     */
    LinkedList answerCells;
    /**
     * answerRows[i] and answerColumns[i] give the grid position of answer character i; they are
     * saved and restored as a pair.
     */
    int[] answerRows;
    int[] answerColumns;
    /**
     * Screen sides in pixels, ordered in onCreate so that screenLongSide is never smaller than
     * screenShortSide.
     */
    int screenLongSide;
    int screenShortSide;
    int winMargin;
    Random random = new Random();

    /**
     * Both menu items are set only on non-tablets in onCreateOptionsMenu and stay null on tablets.
     */
    MenuItem solutionMenuItem;
    MenuItem newGameMenuItem;

    public SnakeFragment() {
        super();
    }

    /**
     * Searches only inside rootView, so it needs onCreateView to have run.
     */
    View findView(int id) {
        return rootView.findViewById(id);
    }

    static View lookupView(SnakeFragment fragment, int id) {
        return fragment.findView(id);
    }

    /**
     * Puts the saved letters back into the already inflated cells, then rebuilds the answer cell
     * list from the parallel row and column arrays. For example, rows {0,0,1} and columns {0,1,1}
     * give cells (0,0), (0,1) and (1,1) in that order.
     */
    private LinkedList restoreCells(Bundle state) {
        String[][] texts = (String[][]) state.getSerializable("cellsText");

        for (int i = 0; i < rowCount; i++) {
            for (int y = 0; y < columnCount; y++) {
                ((TextView) cells[i][y]).setText(texts[i][y]);
            }
        }
        LinkedList answer = new LinkedList();
        answerRows = state.getIntArray("answerRows");
        answerColumns = state.getIntArray("answerColumns");
        // The assert runs only when assertions are enabled.
        assert (answerRows.length == answerColumns.length) : "wrong state restored";

        for (int i = 0; i < answerRows.length; i++) {
            answer.add((TextView) cells[answerRows[i]][answerColumns[i]]);
        }

        return answer;
    }

    /**
     * Must run after the cells and connectors are (re)created, because the keys hold the view
     * objects themselves and lookups pass those same views.
     */
    private void buildConnectorMap() {
        connectorsByPair.clear();
        for (int i = 0; i < rowCount; i++) {
            for (int y = 0; y < columnCount; y++) {
                if (y < (columnCount - 1)) {
                    connectorsByPair.put(new Pair(cells[i][y], cells[i][y + 1]), horizontalConnectors[i][y]);
                    connectorsByPair.put(new Pair(cells[i][y + 1], cells[i][y]), horizontalConnectors[i][y]);
                }
                if (i < (rowCount - 1)) {
                    connectorsByPair.put(new Pair(cells[i][y], cells[i + 1][y]), verticalConnectors[i][y]);
                    connectorsByPair.put(new Pair(cells[i + 1][y], cells[i][y]), verticalConnectors[i][y]);
                }
            }
        }
    }

    /**
     * cellSize scales boardWidth: 8/50 in portrait, 3/50 in landscape on tablets, 0.35/6 in
     * landscape on phones. With boardWidth 1000 this gives 160, 60 and 58 px.
     */
    private void updateLayoutSizes(Configuration configuration) {
        cellSize = (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) ?
                boardWidth * 8 / 50 : TabletLayoutHelper.isTablet() ? boardWidth * 3 / 50 : (int) (boardWidth * 0.35 / 6);
        connectorLength = getResources().getDimensionPixelSize(R.dimen.snake_connector_len);
        connectorThickness = getResources().getDimensionPixelSize(R.dimen.snake_connector_thick);
        TextView question_textview = (TextView) findView(R.id.question_text_view);
        question_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * textScale);
        // Questions longer than 15 characters get three quarters of the normal size: with a 160 px
        // cell the text drops from about 106.7 px to 80 px.
        if (question.length() > 15) {
            question_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (cellSize * textScale * 0.75));
        }
        question_textview.setText(question);
    }

    /**
     * useIndex true restores the saved question number; false picks a random index in [0,
     * answers.length), so 10 answers and Math.random() 0.73 give index 7.
     */
    private void loadState(Bundle savedInstanceState, boolean useIndex) {
        gameOver = savedInstanceState.getBoolean("isGameOver");
        answers = (String[]) savedInstanceState.getSerializable("answers");
        questions = (String[]) savedInstanceState.getSerializable("questions");
        wayTranslations = (ArrayList) savedInstanceState.getSerializable("waytranslations");
        // The language codes come from the activity's intent extras, not from the bundle, so they
        // are read the same way on restore.
        langTo = gameActivity.getIntent().getExtras().getString("changedLangTo");
        langFrom = gameActivity.getIntent().getExtras().getString("changedLangFrom");
        questionIndex = (useIndex) ? savedInstanceState.getInt("quest_num") : (int) (Math.random() * answers.length);
        question = questions[questionIndex];
        answer = answers[questionIndex];

        // In English pairs, when this question's direction flag is false, the leading "to
        // " is removed from the answer, so the grid never needs to hold it.
        if ((langFrom.equals("en") || langTo.equals("en")) && !(Boolean) wayTranslations.get(questionIndex) && answer.startsWith("to ")) {
            answer = answer.substring(3);
        }
    }

    /**
     * Writes the real answer characters into the path cells, then schedules a highlight of cell i
     * at i*200 ms. The first cell needs no connector; every later cell is passed with the
     * connector from its predecessor. For a 5-cell answer the highlights run at 0 to 800 ms, the
     * moves and SnakeStateRunnable at 1000 ms, and RestoreUiRunnable at 2200 ms.
     */
    private void showSolution(View v) {
        if (!isAnimating && answerCells != null) {
            for (int i = 0; i < answerCells.size(); i++) {
                ((TextView) answerCells.get(i)).setText(String.valueOf(answer.charAt(i)));
            }
            gameActivity.findViewById(R.id.action_new_game).setVisibility(View.INVISIBLE);
            if (solutionMenuItem != null)
                solutionMenuItem.setVisible(false);
            for (int i = 0; i < answerCells.size(); i++) {
                TextView letterCell = (TextView) answerCells.get(i);
                // Like answerCellParams, this carries a position in the width and height fields of
                // the params: the cell's current left and top.
                FrameLayout.LayoutParams start = new FrameLayout.LayoutParams(letterCell.getLeft(), letterCell.getTop());
                FrameLayout.LayoutParams params = answerCellParams(i);
                if (i > 0) {
                    TextView prevCell = (TextView) answerCells.get(i - 1);
                    View arrow = (View) connectorsByPair.get(new Pair(prevCell, letterCell));
                    new Handler().postDelayed(new WinCellsRunnable(this, letterCell, arrow), i * 200);
                } else {
                    new Handler().postDelayed(new SingleWinCellRunnable(this, letterCell), i * 200);
                }
                // Cells holding a space between words are not moved to the word layout.
                if (!letterCell.getText().equals(" ")) {
                    new Handler().postDelayed(new MoveAnimationRunnable(this, letterCell, start, params), answerCells.size() * 200);
                }
            }
            new Handler().postDelayed(new SnakeStateRunnable(this), answerCells.size() * 200);
            GameAttemptRecorder snakeRecorder = new GameAttemptRecorder(this.gameActivity);
            snakeRecorder.record();
            // newGameMenuItem exists only on non-tablets, so the same check guards it.
            if (!TabletLayoutHelper.isTablet())
                newGameMenuItem.setVisible(false);
            v.postDelayed(new RestoreUiRunnable(this), (answerCells.size() + 6) * 200);
            // Once gameOver is set, onConfigurationChanged, onSaveInstanceState and
            // onPrepareOptionsMenu all treat the game as solved.
            gameOver = true;
            setGameOverUi(true);
        }
    }

    /**
     * Only acts on margin-capable params; it sets left and top and zeroes right and bottom.
     */
    private static void setMargins2(View v, int l, int t) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, 0, 0);
        }
    }

    /**
     * Applies state to every selected cell and to each connector between consecutive cells. A
     * single cell needs its own branch because the loop works on pairs; an empty selection makes
     * the loop bound -1, so nothing changes.
     */
    private void refreshCellStates(CellState state) {
        if (selectedCells.size() == 1) {
            setCellState((View) selectedCells.getLast(), state);
        } else {
            for (int i = 0; i < (selectedCells.size() - 1); i++) {

                View v = (View) selectedCells.get(i);
                View w = (View) selectedCells.get(i + 1);
                setCellState(v, state);
                setCellState(w, state);

                View arrow = (View) connectorsByPair.get(new Pair(v, w));
                if (arrow != null) {
                    setCellState(arrow, state);
                }
            }
        }
    }

    /**
     * Passing false only enables the solution button; only true hides the buttons and marks
     * gameLayout as over.
     */
    private void setGameOverUi(boolean aGameIsOver) {
        solutionButton.setEnabled(!aGameIsOver);
        if (aGameIsOver) {
            solutionButton.setVisibility(View.GONE);
            restartButton.setVisibility(View.INVISIBLE);
            restartButton.setEnabled(false);
            gameLayout.gameOver = aGameIsOver;
        }
    }

    /**
     * Centers the grid in the usable width. With a 1080 px side, winMargin 40, cell 160 and
     * connector 20: usable width 1000, columns 900, extra 100, offset (100+20)/2 = 60. That
     * matches (1000 - 880)/2 for the real grid width of 5*160 + 4*20.
     */
    private int computeLeftOffset(Configuration configuration) {
        int absoluteBoardWidth = ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT ? screenShortSide : screenLongSide) - winMargin * 2);
        int columnsLength = columnCount * (cellSize + connectorLength);
        int extraSpace = absoluteBoardWidth - columnsLength;
        int leftOffset = (extraSpace + connectorLength) / 2;
        return leftOffset;
    }

    /**
     * Opens the dictionary engine only to read its source and target language codes, then closes
     * it. Exceptions while opening the asset are printed, and the language calls still run.
     */
    private void fillRandomLetters() {
        engineLoader = EngineLoader.findEngine(langTo, langFrom);
        JNIEngine engine = new JNIEngine();
        try {
            AssetFileDescriptor afd = gameActivity.getAssets().openFd("games/" + engineLoader.getCurrentGame());
            engine.open(CoreUtils.getApkPath(gameActivity), afd.getStartOffset(), 0);
            afd.close();
        } catch (Exception err) {
            err.printStackTrace();
        }
        LanguageInfo langFromInfo = LanguageInfo.fromCode(CoreUtils.swapByteOrder(engine.getLanguageFrom()));
        LanguageInfo taregetLang = LanguageInfo.fromCode(CoreUtils.swapByteOrder(engine.dictionary.getLanguageTo(engine.dictionary.getId())));
        engine.close();
        char[] letters = null;
        String curLng;
        // The choice rests on the first question's direction flag: true uses the source language
        // alphabet, false the target one.
        if ((Boolean) wayTranslations.get(0) == true)
            curLng = langFromInfo.code;
        else
            curLng = taregetLang.code;

        switch (curLng) {
            case "en":
                letters = alphabetEn;
                break;
            case "fr":
                letters = alphabetFr;
                break;
            case "de":
                letters = alphabetDe;
                break;
            case "es":
                letters = alphabetEs;
                break;
            // Codes other than en, fr, de and es fall back to the English alphabet.
            default:
                letters = alphabetEn;
                break;

        }
        // Must run after answerCells is set, since answer cells keep their letters and every other
        // cell gets one random character.
        for (int i = 0; i < rowCount; i++) {
            for (int y = 0; y < columnCount; y++) {
                TextView letter_cell = (TextView) cells[i][y];
                if (!answerCells.contains(letter_cell)) {
                    // nextInt needs a non-empty alphabet, because it rejects a bound of zero.
                    int randomIndex = random.nextInt((letters.length));
                    letter_cell.setText(new String(letters, randomIndex, 1));
                }
            }
        }
    }

    /**
     * On phones, landscape moves the solution action into the action bar (hidden after game over)
     * and hides the bottom panel, while portrait shows the panel. On tablets the menu item is null
     * and the panel always shows.
     */
    private void updateBottomPanel(int orientation) {
        if (solutionMenuItem != null) {
            solutionMenuItem.setVisible((orientation == Configuration.ORIENTATION_LANDSCAPE) && !gameOver);
            findView(R.id.bottom_panel).setVisibility((orientation == Configuration.ORIENTATION_LANDSCAPE) ? View.GONE : View.VISIBLE);
        } else {
            findView(R.id.bottom_panel).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Edits the params object in place. The views are inflated with gameLayout as parent, so they
     * already carry FrameLayout params.
     */
    private static void setLayoutSize(View v, int width, int height) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = height;
        params.width = width;
    }

    /**
     * The background drawable's level selects the look for each state. The view is also made
     * visible, so hidden connectors reappear when they are highlighted.
     */
    static void setCellState(View v, CellState cellState) {
        v.setVisibility(View.VISIBLE);
        v.getBackground().setLevel(cellState.getValue());
    }

    /**
     * column is the right-hand cell's column, so the connector ends at that cell's left edge and
     * is centered vertically in the row. With cell 160, connector 20, thickness 8 and offset 60,
     * row 1 column 2 gives left 400 and top 256, spanning to cell (1,2) at left 420.
     */
    private View placeHorizontalConnector(View v, int row, int column) {
        setLayoutSize(v, connectorLength, connectorThickness);
        setMargins2(v, (cellSize + connectorLength) * column - connectorLength + boardLeftOffset, (cellSize + connectorLength) * row + ((cellSize / 2) - connectorThickness / 2));
        return v;
    }

    /**
     * Places answer character index on a layout with one word per row. The trailing space slot of
     * a word sits just after its last letter. The returned params carry left in width and top in
     * height.
     */
    private FrameLayout.LayoutParams answerCellParams(int index) {
        int additionalHeightOffset = 0;

        String line = answer;

        String str[] = line.split(" ");
        int currentWordIndex = 0;
        int length = 0;
        // Adds each word's length plus one for its space until index falls inside. For "le chat"
        // and index 4 the totals are 3 then 8, so the second word is reached, with internal index
        // 1 ('h') at row 1, column 1. Index 2, the space, gives row 0, column 2.
        while (index > (length - 1)) {
            length += (str[(currentWordIndex++)].length() + 1);
        }
        int internalLengthSinceWords = length - str[(currentWordIndex - 1)].length() - 1;
        int internalIndex = index - internalLengthSinceWords;
        int wordLength = str[(currentWordIndex - 1)].length() + 1;

        int remainder = internalIndex % wordLength;
        int quotient = currentWordIndex - 1;

        // Rows are shifted down to center one to four words within the five-row height; five or
        // more words get no shift. With cell 160 and connector 20, two words shift by 270 px.
        switch (str.length) {
            case 1:
                additionalHeightOffset = ((cellSize + connectorLength) * 2);
                break;
            case 2:
                additionalHeightOffset = (cellSize + connectorLength) * 3 / 2;
                break;
            case 3:
                additionalHeightOffset = ((cellSize + connectorLength) * 1);
                break;
            case 4:
                additionalHeightOffset = ((cellSize + connectorLength) * 1 / 2);
                break;
            default:
                break;
        }

        int overallAnswerLength = str[(currentWordIndex - 1)].length() * (cellSize + connectorLength) - connectorLength;
        int l;
        // A word that fits is centered: "chat" in a 1000 px board gives column 1 at 180 + (1000 -
        // 720 + 20)/2 = 330. A longer word starts boardWidth/20 from the left.
        if (overallAnswerLength < boardWidth) {
            l = (remainder * (cellSize + connectorLength) + (boardWidth - str[(currentWordIndex - 1)].length() * (cellSize + connectorLength) + connectorLength) / 2);
        } else {
            l = ((remainder) * (cellSize + connectorLength) + boardWidth / 20);
        }
        int t = (quotient * (cellSize + connectorLength) + additionalHeightOffset);

        return new FrameLayout.LayoutParams(l, t);
    }

    /**
     * Each connector is stored twice in the map, so it is set invisible twice, which has no
     * further effect.
     */
    final void hideConnectors() {
        for (View arrow : (Collection<View>) connectorsByPair.values()) {
            arrow.setVisibility(View.INVISIBLE);
        }
    }

    private View placeVerticalConnector(View v, int row, int column) {
        setLayoutSize(v, connectorThickness, connectorLength);
        setMargins2(v, (cellSize + connectorLength) * column + (cellSize / 2) - connectorThickness / 2 + boardLeftOffset, (cellSize + connectorLength) * row - connectorLength);
        return v;
    }

    // Fades out every cell that is not part of the answer, then continues after 500 ms.
    static void fadeOutOtherCells(SnakeFragment fragment) {
        Animation fadeOut = AnimationUtils.loadAnimation(fragment.gameActivity, R.anim.snake_fadeout_animation);
        // One animation object is shared by all faded cells, and its 500 ms matches the delay of
        // the follow-up step.
        fadeOut.setStartOffset(0);
        fadeOut.setDuration(500);
        for (View[] aRow : fragment.cells) {
            for (View b : aRow) {
                if (!fragment.answerCells.contains(b)) {
                    b.startAnimation(fadeOut);
                }
            }
        }
        new Handler().postDelayed(new HideUnselectedCellsRunnable(fragment), 500);
    }

    // Hides the answer cells that only hold a space between words.
    static void hideBlankAnswerCells(SnakeFragment fragment) {
        for (Object answerCell : fragment.answerCells) {
            View cell = (View) answerCell;
            if (((TextView) cell.findViewById(R.id.cell_text_view)).getText().equals(" ")) {
                cell.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A failed attempt resets every cell and hides all connectors so the player can try again. A
     * win replaces this fragment with YouWinFragment, passing this game's index and class name.
     */
    public void onAnimationEnd(Animation animation) {
        solutionButton.setVisibility(View.VISIBLE);
        isAnimating = false;
        if (failAnimation == animation) {
            for (View[] aRow : cells) {
                for (View b : aRow) {
                    setCellState(b, CellState.CELL_UNSELECTED);
                }
            }

            hideConnectors();
        } else if (winAnimation == animation) {
            YouWinFragment f = new YouWinFragment();
            Bundle args = new Bundle();
            args.putInt("game_number", 2);
            args.putString("gameClass", gameClasses[2].getCanonicalName());
            restartButton.setVisibility(View.INVISIBLE);
            restartButton.setEnabled(true);
            f.setArguments(args);
            getFragmentManager().beginTransaction().replace(R.id.fragment_pons_game, f).commit();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The solution button stays hidden while an animation runs and returns in onAnimationEnd.
     */
    public void onAnimationStart(Animation animation) {
        solutionButton.setVisibility(View.INVISIBLE);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.solution_button:
                showSolution(v);
                break;
        }
    }

    /**
     * Recomputes boardWidth from the screen side that matches the new orientation, then resizes
     * and repositions the existing cells. Connectors are inflated again and the map is rebuilt,
     * because removeAllViews drops the old connector views. A solved game is then re-laid out in
     * word rows.
     */
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        boardWidth = ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT ?
                screenShortSide : screenLongSide) - winMargin * 2);

        bottomPanel = (FrameLayout) findView(R.id.bottom_panel);
        ((LinearLayout.LayoutParams) bottomPanel.getLayoutParams()).weight = (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) ? 1 : 0.5f;
        updateLayoutSizes(configuration);
        updateBottomPanel(configuration.orientation);
        solutionButton.setOnClickListener(this);
        boardLeftOffset = computeLeftOffset(configuration);

        gameLayout.removeAllViews();

        for (int i = 0; i < rowCount; i++) {
            for (int y = 0; y < columnCount; y++) {
                ((TextView) cells[i][y]).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * textScale);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cells[i][y].getLayoutParams();
                params.height = cellSize;
                params.width = cellSize;
                // Cell (row, column) sits at (cell + connector) steps from the grid origin: row 2
                // with cell 160 and connector 20 gets topMargin 360.
                params.topMargin = cellSize * i + connectorLength * i;
                params.leftMargin = (cellSize * y) + (connectorLength * y) + boardLeftOffset;
                cells[i][y].setLayoutParams(params);
            }
        }

        gameLayout.removeAllViews();
        for (int i = 0; i < rowCount; i++) {
            for (int y = 0; y < columnCount; y++) {
                gameLayout.addView(cells[i][y]);
            }
        }
        for (int i = 0; i < rowCount; i++) {
            for (int y = 0; y < columnCount; y++) {
                if (y > 0) { // horizontals
                    View connector = gameActivity.getLayoutInflater().inflate(R.layout.snake_horizontal_connector, gameLayout, false);
                    horizontalConnectors[i][y - 1] = connector;
                    gameLayout.addView(connector);
                    placeHorizontalConnector(connector, i, y);
                }
            }
            if (i > 0) {
                for (int k = 0; k < columnCount; k++) { // verticals
                    View connector = gameActivity.getLayoutInflater().inflate(R.layout.snake_vertical_connector, gameLayout, false);
                    gameLayout.addView(connector);
                    placeVerticalConnector(connector, i, k);
                    verticalConnectors[i - 1][k] = connector;
                }
            }
        }

        buildConnectorMap();

        if (gameOver) {
            for (View[] aCell : cells)
                for (View b : aCell) {
                    if (!answerCells.contains(b)) {
                        b.setVisibility(View.INVISIBLE);
                    }
                }
            ((FrameLayout.LayoutParams) gameLayout.getLayoutParams()).height = cellSize * rowCount + connectorLength * (rowCount - 1);
            for (Object answerCell : answerCells) {
                ((TextView) answerCell).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * textScale);
            }
            for (int i = 0; i < answerCells.size(); i++) {
                FrameLayout.LayoutParams oldParams = (FrameLayout.LayoutParams) ((View) answerCells.get(i)).getLayoutParams();
                FrameLayout.LayoutParams params = answerCellParams(i);
                oldParams.height = cellSize;
                oldParams.width = cellSize;
                oldParams.leftMargin = params.width;
                oldParams.topMargin = params.height;
                ((View) answerCells.get(i)).setLayoutParams(oldParams);
            }

            View decorView = gameActivity.getWindow().getDecorView();
            View contentView = decorView.findViewById(android.R.id.content);
            HorizontalScrollView scroll = (HorizontalScrollView) findView(R.id.game_scroll);
            // Finds the longest word, because that word's width decides whether horizontal
            // scrolling is needed.
            int max = answer.length();
            if (answer.contains(" ")) {
                max = 0;
                String str[] = answer.split(" ");
                for (int i = 0; i < str.length; i++) {
                    if (max < str[i].length())
                        max = str[i].length();
                }
            }
            // With max 6, cell 160 and connector 20 the row needs 1060 px; if that is not below
            // boardWidth minus both margins, the right arrow is shown.
            if (((cellSize) * max + ((connectorLength)*(max - 1)) < boardWidth - winMargin * 2)) {
                findView(R.id.goRight).setVisibility(View.INVISIBLE);
                findView(R.id.goLeft).setVisibility(View.INVISIBLE);
            } else {
                findView(R.id.goRight).setVisibility(View.VISIBLE);
                findView(R.id.goLeft).setVisibility(View.INVISIBLE);
            }
            // The listener is removed before adding, so only one scroll listener stays registered,
            // and this one replaces the landscape variant added in onViewCreated.
            contentView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            contentView.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ScrollArrowsListener(this, scroll));
        }
    }

    /**
     * Restored state keeps the saved question number, while fresh arguments pick a random one. If
     * neither bundle supplies a question and answer, the fragment refuses to start.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        failAnimation = AnimationUtils.loadAnimation(gameActivity, R.anim.snake_fail_animation);
        failAnimation.setAnimationListener(this);
        winAnimation = AnimationUtils.loadAnimation(gameActivity, R.anim.snake_win_animation);
        winAnimation.setAnimationListener(this);
        if (savedInstanceState != null) {
            loadState(savedInstanceState, true);
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                loadState(arguments, false);
            }
        }
        if (question == null || answer == null) {
            throw new IllegalArgumentException("Fragment arguments are not set.");
        }

        winMargin = (int) gameActivity.getResources().getDimension(R.dimen.game_snake_winmargin);
        Display display = ((WindowManager) gameActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point realSize = new Point();
        int height;
        try {
            // getRealSize includes the system bars and came with API level 17; older platforms
            // throw NoSuchMethodError and fall back to getHeight.
            display.getRealSize(realSize);
            height = realSize.y;
        } catch (NoSuchMethodError e) {
            height = display.getHeight();
        }
        int width = gameActivity.getResources().getDisplayMetrics().widthPixels;
        screenLongSide = height;
        screenShortSide = width;
        // Swapping makes the two sides independent of the current orientation; for example, 1080
        // by 1920 gives long 1920 and short 1080.
        if (screenLongSide < screenShortSide) {
            int tmp = screenLongSide;
            screenLongSide = screenShortSide;
            screenShortSide = tmp;
        }
        // The first boardWidth is the raw pixel width without margins; onConfigurationChanged
        // later subtracts them.
        boardWidth = gameActivity.getResources().getDisplayMetrics().widthPixels;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Tablets get no action items, which leaves the menu item fields null for the null checks
        // elsewhere.
        if (!TabletLayoutHelper.isTablet()) {
            inflater.inflate(R.menu.snake_actions, menu);
            solutionMenuItem = menu.findItem(R.id.action_solution);
            newGameMenuItem = menu.findItem(R.id.action_new_game);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept rootView is detached from its previous parent first, because a view with a parent
        // cannot be added to another one.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.snake_main, container, false);
        }
        solutionButton = findView(R.id.solution_button);
        restartButton = findView(R.id.button_restart_profi);
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Removes the scroll listener from the activity's content view, which outlives this fragment.
     */
    public void onDetach() {
        super.onDetach();
        View decorView = gameActivity.getWindow().getDecorView();
        View contentView = decorView.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    /**
     * Every cell is its own drag listener, and ACTION_DRAG_ENTERED drives the selection. Returning
     * true for every event keeps the cells receiving drag events.
     */
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() != DragEvent.ACTION_DRAG_STARTED) {
            if (event.getAction() == DragEvent.ACTION_DRAG_ENTERED) {
                View currentCell;
                // Re-entering the second-to-last cell backtracks. For a selection A, B, C and the
                // pointer back on B, C is cleared, the B-C connector hidden and the text cut to
                // "AB". B is not added again, because a cell has no connector to itself. Any other
                // already selected cell is ignored.
                if (selectedCells.contains(v)) {
                    if (selectedCells.size() > 1 && v == selectedCells.get(selectedCells.size() - 2)) {
                        currentCell = ((View) selectedCells.get(selectedCells.size() - 1));
                        setCellState(currentCell, CellState.CELL_UNSELECTED);
                        View arrow = (View) connectorsByPair.get(new Pair(v, selectedCells.get(selectedCells.size() - 1)));
                        arrow.setVisibility(View.INVISIBLE);
                        selectedCells.remove(selectedCells.size() - 1);
                        selectedText.deleteCharAt(selectedText.length() - 1);
                    } else return true;
                }
                // A new cell must have a connector from the last selected cell, so only horizontal
                // or vertical neighbors join; the first cell needs none.
                if (selectedCells.size() > 0) {
                    View arrow = (View) connectorsByPair.get(new Pair(selectedCells.getLast(), v));
                    if (arrow == null) {
                        return true;
                    } else {
                        arrow.setVisibility(View.VISIBLE);
                        setCellState(arrow, CellState.CELL_SELECTED);
                    }
                }
                setCellState(v, CellState.CELL_SELECTED);
                selectedText.append(((TextView) v).getText());
                selectedCells.add(v);
            } else if (event.getAction() == DragEvent.ACTION_DRAG_EXITED) {
            } else if (event.getAction() != DragEvent.ACTION_DROP) {
                if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                    Animation anim;
                    // The comparison ignores case, and selectedText holds one character per
                    // selected cell.
                    boolean success = (answer.toLowerCase().equals(selectedText.toString().toLowerCase()));
                    if (success) {
                        anim = winAnimation;
                        refreshCellStates(CellState.CELL_WIN);
                        // Writing the answer back shows the exact answer characters in the path
                        // cells.
                        for (int i = 0; i < answerCells.size(); i++) {
                            ((TextView) answerCells.get(i)).setText(String.valueOf(answer.charAt(i)));
                        }
                    } else {
                        anim = failAnimation;
                        refreshCellStates(CellState.CELL_FAILED);
                    }
                    // isAnimating becomes true only if at least one cell was selected.
                    for (Object selectedCell1 : selectedCells) {
                        isAnimating = true;
                        View selectedCell = (View) selectedCell1;
                        selectedCell.startAnimation(anim);
                    }
                }
            }
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_solution)
            showSolution(solutionButton);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Re-applies panel and solution item visibility each time the menu is prepared, so the
        // item also stays hidden after game over.
        updateBottomPanel(getResources().getConfiguration().orientation);
    }

    /**
     * The keys match those read by loadState and restoreCells, and the letters are saved so a
     * restore rebuilds the same grid without a new path search. The languages are not saved
     * because they are read from the intent.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("question", question);
        savedInstanceState.putString("answer", answer);
        savedInstanceState.putSerializable("questions", questions);
        savedInstanceState.putSerializable("answers", answers);
        savedInstanceState.putBoolean("isGameOver", gameOver);
        savedInstanceState.putIntArray("answerColumns", answerColumns);
        savedInstanceState.putIntArray("answerRows", answerRows);
        savedInstanceState.putSerializable("waytranslations", wayTranslations);
        savedInstanceState.putSerializable("quest_num", questionIndex);
        String[][] texts = new String[rowCount][columnCount];

        for (int i = 0; i < rowCount; i++) {
            for (int y = 0; y < columnCount; y++) {
                texts[i][y] = ((TextView) cells[i][y]).getText().toString();
            }
        }
        savedInstanceState.putSerializable("cellsText", texts);
    }

    public boolean onTouch(View v, MotionEvent event) {
        // A touch down clears the previous selection and starts a drag with an empty shadow; other
        // touch actions are not consumed.
        if (!isAnimating && event.getAction() == MotionEvent.ACTION_DOWN) {
            final View.DragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(this, v);
            selectedText.setLength(0);
            selectedCells.clear();
            v.startDrag(null, shadowBuilder, null, 0);
            return true;
        }
        return false;
    }

    /**
     * The order matters here: the sizes need question from onCreate, the offset needs cellSize,
     * and the map needs every cell and connector. The answer path must exist before the random
     * fill.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gameLayout = (GameLayout) findView(R.id.game_layout);
        solutionButton.setOnClickListener(this);
        updateLayoutSizes(getResources().getConfiguration());
        alphabetEn = gameActivity.getResources().getString(R.string.alphabetEn).toCharArray();
        alphabetDe = gameActivity.getResources().getString(R.string.alphabetDe).toCharArray();
        alphabetFr = gameActivity.getResources().getString(R.string.alphabetFr).toCharArray();
        alphabetEs = gameActivity.getResources().getString(R.string.alphabetEs).toCharArray();
        bottomPanel = (FrameLayout) findView(R.id.bottom_panel);
        ((LinearLayout.LayoutParams) bottomPanel.getLayoutParams()).weight = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? 1 : 0.5f;
        gameLayout.removeAllViews();
        new StringBuilder("cellSize").append(cellSize);
        new StringBuilder().append(TAG).append(" ").append(this);
        boardLeftOffset = computeLeftOffset(gameActivity.getResources().getConfiguration());
        for (int i = 0; i < rowCount; i++) {
            for (int y = 0; y < columnCount; y++) {
                // Inflating with gameLayout as parent but not attached gives the cell FrameLayout
                // params, which setLayoutSize and setMargins2 then adjust.
                TextView letter_cell = (TextView) gameActivity.getLayoutInflater().inflate(R.layout.snake_cell, gameLayout, false);
                setCellState(letter_cell, CellState.CELL_UNSELECTED);
                letter_cell.setOnTouchListener(this);
                letter_cell.setOnDragListener(this);
                cells[i][y] = letter_cell;
                setLayoutSize(letter_cell, cellSize, cellSize);
                setMargins2(letter_cell, cellSize * y + connectorLength * y + boardLeftOffset, cellSize * i + connectorLength * i);
                if (y > 0) { // horizontals
                    View connector = gameActivity.getLayoutInflater().inflate(R.layout.snake_horizontal_connector, gameLayout, false);
                    horizontalConnectors[i][y - 1] = connector;
                    gameLayout.addView(connector);
                    placeHorizontalConnector(connector, i, y);
                }
                gameLayout.addView(letter_cell);
            }
            if (i > 0) {
                for (int k = 0; k < columnCount; k++) { // verticals
                    View connector = gameActivity.getLayoutInflater().inflate(R.layout.snake_vertical_connector, gameLayout, false);
                    gameLayout.addView(connector);
                    placeVerticalConnector(connector, i, k);
                    verticalConnectors[i - 1][k] = connector;
                }
            }
        }
        View contentView = rootView;

        buildConnectorMap();

        for (int i = 0; i < rowCount; i++) {
            for (int y = 0; y < columnCount; y++) {
                ((TextView) cells[i][y]).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * textScale);
            }
        }
        // A new game starts when there is no saved state or it lacks the isGameOver key written by
        // onSaveInstanceState.
        if (savedInstanceState == null || !savedInstanceState.containsKey("isGameOver")) {
            // Both arrays get one slot per answer character, spaces included.
            answerRows = new int[answer.length()];
            answerColumns = new int[answer.length()];
            answerCells = WordPathSearcher.placeWord(new WordPathSearcher(this));
            fillRandomLetters();
        } else {
            answerCells = restoreCells(savedInstanceState);
        }
        setGameOverUi(gameOver);
        restartButton.setOnClickListener(new NewGameClickListener(this));
        if (gameOver) {
            for (View[] aCell : cells)
                for (View b : aCell) {
                    if (!answerCells.contains(b)) {
                        b.setVisibility(View.INVISIBLE);
                    }
                }
            for (int i = 0; i < answerCells.size(); i++) {
                FrameLayout.LayoutParams oldParams = (FrameLayout.LayoutParams) ((View) answerCells.get(i)).getLayoutParams();
                FrameLayout.LayoutParams params = answerCellParams(i);
                // The width and height of params carry the word-layout left and top positions.
                oldParams.leftMargin = params.width;
                oldParams.topMargin = params.height;
                ((View) answerCells.get(i)).setLayoutParams(oldParams);
                setCellState((View) answerCells.get(i), CellState.CELL_WIN);
            }
            restartButton.setVisibility(View.VISIBLE);
            restartButton.setEnabled(true);
        }
        View decorView = gameActivity.getWindow().getDecorView();
        View contentView2 = decorView.findViewById(android.R.id.content);
        HorizontalScrollView scroll = (HorizontalScrollView) findView(R.id.game_scroll);

        // Before the first layout pass getWidth() returns 0.
        if (gameLayout.getWidth() < boardWidth) {
            findView(R.id.goRight).setVisibility(View.INVISIBLE);
            findView(R.id.goLeft).setVisibility(View.INVISIBLE);
        } else {
            findView(R.id.goRight).setVisibility(View.VISIBLE);
            findView(R.id.goLeft).setVisibility(View.INVISIBLE);
        }
        contentView2.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        // The landscape variant is registered here, and onConfigurationChanged swaps in
        // ScrollArrowsListener.
        contentView2.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ScrollArrowsLandscapeListener(this, scroll));
        ((TextView) view.findViewById(R.id.pons_restart_textview)).setText(getResources().getString(R.string.restart_pons_game));
    }
}
