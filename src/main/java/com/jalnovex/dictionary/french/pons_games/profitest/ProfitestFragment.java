/*
 * Runs a single-question translation quiz: one entry is picked from the bundled arrays, the user
 * types a translation, and the input is checked against every accepted answer. restoreState builds
 * questionTexts and answerTexts from the argument or saved bundle, onViewCreated binds the views
 * and shows one question, and onClick handles checking, revealing the solution and clearing. The
 * isGameOver flag is shared by the text watcher, configuration changes and view creation, and
 * decides whether the input stays live or the solution is shown. The runnables and listeners in
 * this package reach into the package-private fields answerField, checkButton, solutionButton,
 * winStateImage and gameClasses to finish delayed steps.
 */
package com.jalnovex.dictionary.french.pons_games.profitest;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.pons_games.GameFragment;
import com.jalnovex.dictionary.french.pons_games.alphabet_soup.AlphabetSoupFragment;
import com.jalnovex.dictionary.french.pons_games.memory.MemoryFragment;
import com.jalnovex.dictionary.french.pons_games.snake.SnakeFragment;
import com.jalnovex.dictionary.french.pons_games.wordcombination.WordcombinatorFragment;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Acts as its own text watcher and click listener; the view fields stay null until onViewCreated
 * runs.
 */
public class ProfitestFragment extends GameFragment implements TextWatcher,
        View.OnClickListener {

    // Text of the questions
    private ArrayList questionTexts;
    // Texts of the answers
    private ArrayList answerTexts;
    // A button that solves the exercise
    LinearLayout solutionButton;
    // A feedback button
    LinearLayout checkButton;
    /**
     * Set once the solution is revealed, and saved in the bundle so the revealed state survives
     * recreation.
     */
    private boolean isGameOver;
    /**
     * questionArray, answerArray, translates and wayTranslations are all read at questNumber,
     * which is drawn from answerArray's length, so the others must be at least that long.
     */
    private String[] questionArray;
    private String[] answerArray;
    /**
     * Index of the current entry; saved as quest_num so recreation keeps the same entry.
     */
    private int questNumber;
    /**
     * Per-entry collections of translations, used either as the accepted answers or as question
     * variants depending on wayTranslations.
     */
    private ArrayList translates;
    /**
     * Per-entry Boolean: true asks questionArray's word and accepts its translations; false
     * reverses the direction.
     */
    private ArrayList wayTranslations;
    private String targetLang;
    private String sourceLang;
    private View rootView;
    EditText answerField;
    private int screenHeight;
    /**
     * After onViewCreated this holds the smaller screen side, whatever the orientation.
     */
    private int screenWidth;
    private Button clearButton;
    private LinearLayout restartButton;
    private static final String logTag = ProfitestFragment.class
            .getSimpleName();
    /**
     * Holds the correct or incorrect mark; ResetInputRunnable clears it.
     */
    ImageView winStateImage;
     /**
      * Game fragments by number; ShowWinRunnable reads slot 4, which is this class.
      */
     Class[] gameClasses;

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Strips the leading "to " only when English is one of the languages and wayTranslations is
     * false for this entry. Walking backwards while appending stripped items at the end means they
     * are never revisited, but the order changes, e.g. ["to run", "walk"] becomes ["walk", "run"].
     */
    private void stripToPrefixes() {
        if (sourceLang.equals("en") || targetLang.equals("en")) {
            if (!(Boolean) wayTranslations.get(questNumber)) {
                String tmp;
                for (int i = answerTexts.size() - 1; i >= 0; i--) {
                    if (((String) answerTexts.get(i)).startsWith("to ")) {
                        // Only the leading "to " is removed
                        tmp = ((String) answerTexts.get(i)).substring(3);
                        answerTexts.remove(i);
                        answerTexts.add(tmp);

                    }
                }
            }

        }
    }

    /**
     * With restore true the saved quest_num is kept; otherwise a random index in [0,
     * answerArray.length) is used, e.g. length 10 and random 0.37 give 3. The language codes come
     * from the activity's intent extras, so the activity must be attached and carry
     * changedLangFrom and changedLangTo.
     */
    private void restoreState(Bundle args, boolean restore) {
        answerTexts = new ArrayList();
        questionTexts = new ArrayList();
        isGameOver = args.getBoolean("isGameOver");

        wayTranslations = (ArrayList) args
                .getSerializable("waytranslations");
        targetLang = this.getActivity().getIntent().getExtras()
                .getString("changedLangTo");
        sourceLang = this.getActivity().getIntent().getExtras()
                .getString("changedLangFrom");

        answerArray = (String[]) args.getSerializable("answers");
        questionArray = (String[]) args.getSerializable("questions");

        translates = (ArrayList) args.getSerializable("translates");

        if (restore)
            questNumber = args.getInt("quest_num");
        else
            questNumber = (int) (Math.random() * answerArray.length);

        // True puts one question from questionArray and accepts any of its translations; false
        // shows a translation and accepts only answerArray's word.
        if ((Boolean) wayTranslations.get(questNumber)) {
            answerTexts.addAll((Collection) translates.get(questNumber));
            questionTexts.add(questionArray[questNumber]);
        } else {
            answerTexts.add(answerArray[questNumber]);
            questionTexts.addAll((Collection) translates.get(questNumber));
        }
        stripToPrefixes();
    }

    /**
     * Show or hide on-screen keyboard.
     *
     * @param visible should the keyboard be shown
     */
    void setKeyboardVisible(boolean visible) {

        // Hiding uses the decor view's window token, so it works whichever view holds focus; focus
        // is then taken off the field.
        if (!visible) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow()
                    .getDecorView().getWindowToken(), 0);
            answerField.clearFocus();
        } else {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus is requested first because showSoftInput acts on the focused view.
            answerField.requestFocus();
            imm.showSoftInput(answerField, 0);
        }
    }

    /**
     * Show the solution to the user.
     */
    private void showSolution() {
        solutionButton.setEnabled(false);
        solutionButton.setVisibility(View.GONE);
        checkButton.setEnabled(false);
        checkButton.setVisibility(View.GONE);
        clearButton.setEnabled(false);
        clearButton.setVisibility(View.GONE);
        restartButton.setVisibility(View.VISIBLE);
        // The multi-line input type lets the bulleted list below show on separate lines.
        answerField.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        String answerTextCompiled = "";
        // Several answers become a bulleted list, e.g. ["go", "walk"] gives "• go\n• walk"; a
        // single answer is shown as is. At least one answer is expected.
        if (answerTexts.size() > 1) {
            for (int i = 0; i < answerTexts.size(); i++) {
                if (i != answerTexts.size() - 1)
                    answerTextCompiled += "\u2022 " + answerTexts.get(i) + "\n";
                else
                    answerTextCompiled += "\u2022 " + answerTexts.get(i);
            }
        } else {
            answerTextCompiled = (String) answerTexts.get(0);
        }
        // This setText fires afterTextChanged, which keeps the check button disabled because every
        // caller has already set isGameOver.
        answerField.setText(answerTextCompiled);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findView(
                R.id.answer_text_field).getLayoutParams();
        // Twice the answer text size per answer, e.g. 20 px and 3 answers give 120 px.
        params.height = (int) getActivity().getResources().getDimension(
                R.dimen.answer_text_size)
                * 2 * answerTexts.size();
        answerField.setEnabled(false);
    }

    /**
     * From TextWatcher interface. Called when text in edit field is changed.
     * Enable/disable feedback button accordingly.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Checking is enabled only for non-empty input while the game runs; INVISIBLE keeps the
        // clear button's space in the layout.
        if (answerField.getText().length() > 0 && isGameOver != true) {
            clearButton.setVisibility(View.VISIBLE);
            checkButton.setEnabled(true);
            answerField.requestFocus();
        } else {
            clearButton.setVisibility(View.INVISIBLE);
            checkButton.setEnabled(false);
            answerField.requestFocus();
        }
    }

    /**
     * From TextWatcher interface. Does nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onClick(View view) {
        // Restart clicks do not arrive here, because onViewCreated replaces this listener on the
        // restart button.
        switch (view.getId()) {
            case R.id.solution_button:
                // Set before showSolution so the text watcher fired by its setText keeps checking
                // disabled.
                isGameOver = true;
                setKeyboardVisible(false);
                showSolution();
                // Wait until keyboard hides
                new Handler().postDelayed(new HideKeyboardRunnable(this), 300);
                break;
            case R.id.check_button:
                // Any single match makes the answer correct. Answers starting with an upper-case
                // letter, such as "Paris", go through the engine's exact comparison; the others,
                // such as "maison", use the dictionary's collation. Both count 0 as a match.
                boolean isCorrect = false;
                for (int i = 0; i < answerTexts.size(); i++) {
                    if (Character.isUpperCase(((String) answerTexts.get(i)).toString().trim().charAt(0))) {
                        if (LaunchApplication.getInstance().getSession()
                                .getDictionary()
                                .getEngine().compareExact(answerField.getText().toString(),
                                        (String) answerTexts.get(i)) == 0)
                            isCorrect = true;
                    } else {
                        if (LaunchApplication.getInstance().getSession()
                                .getDictionary()
                                .compareWithCollation(answerField.getText().toString(),
                                        (String) answerTexts.get(i)) == 0)
                            isCorrect = true;
                    }

                }
                winStateImage = (ImageView) findView(R.id.imagewinstate);
                if (isCorrect) {
                    // Padding is saved and restored because setting a background drawable can
                    // replace the view's padding; top and bottom are set to zero.
                    int tmpPaddingR = answerField.getPaddingRight();
                    int tmpPaddingL = answerField.getPaddingLeft();
                    answerField
                            .setBackgroundResource(R.drawable.alphabet_soup_input_correct);
                    answerField.setPadding(tmpPaddingL, 0, tmpPaddingR, 0);
                    winStateImage
                            .setBackgroundResource(R.drawable.alphabet_soup_correct_mark);
                } else {
                    int tmpPaddingR = answerField.getPaddingRight();
                    int tmpPaddingL = answerField.getPaddingLeft();
                    answerField
                            .setBackgroundResource(R.drawable.alphabet_soup_input_incorrect);
                    answerField.setPadding(tmpPaddingL, 0, tmpPaddingR, 0);
                    winStateImage
                            .setBackgroundResource(R.drawable.alphabet_soup_incorrect_mark);
                }
                // Hidden while the result shows; EnableSolutionRunnable or ShowWinRunnable makes
                // it visible again.
                getActivity().findViewById(R.id.action_new_game).setVisibility(
                        View.INVISIBLE);
                // On success the check button loses its listener and the win screen follows after
                // one second. On failure the input is reset and the solution button is re-enabled
                // after one second.
                if (isCorrect) {
                    solutionButton.setEnabled(false);
                    view.setOnClickListener(null);
                    view.postDelayed(new ShowWinRunnable(this), 1000);
                } else {
                    view.postDelayed(new ResetInputRunnable(this), 1000);
                    solutionButton.setEnabled(false);
                    solutionButton.postDelayed(new EnableSolutionRunnable(this),
                            1000);
                }
                // Disabled in both cases; afterTextChanged enables it again only once new text is
                // typed.
                checkButton.setEnabled(false);
                break;
            case (R.id.clear_button):
                // Clearing fires afterTextChanged, which hides the clear button and disables
                // checking.
                answerField.setText("");
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The keyboard shows only in portrait while the game runs; landscape and finished games
        // hide it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!isGameOver)
                setKeyboardVisible(true);
            else
                setKeyboardVisible(false);
        } else {
            setKeyboardVisible(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = null;
        // Saved state takes precedence over the arguments, so a recreated fragment keeps its entry
        // and isGameOver. With neither, the lists stay null and the exception below is thrown.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState, true);
        } else {
            args = getArguments();
            if (args != null) {
                restoreState(args, false);
            }
        }
        if (questionTexts == null || answerTexts == null)
            throw new IllegalArgumentException("Fragment arguments are not set.");
        // The array order fixes each game's number; slot 4 must stay this class for
        // ShowWinRunnable.
        gameClasses = new Class[5];
        gameClasses[0] = MemoryFragment.class;
        gameClasses[1] = WordcombinatorFragment.class;
        gameClasses[2] = SnakeFragment.class;
        gameClasses[3] = AlphabetSoupFragment.class;
        gameClasses[4] = ProfitestFragment.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view recreation and first detached from its old parent,
        // since a view can have only one parent.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null)
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(rootView);
                }
        } else
            rootView = inflater.inflate(R.layout.profitest, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        answerField.requestFocus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys read back by restoreState (isGameOver, waytranslations, answers, questions,
        // translates, quest_num) must match these names.
        outState.putStringArrayList("question", questionTexts);
        outState.putStringArrayList("answer", answerTexts);
        outState.putStringArray("answers", answerArray);
        outState.putBoolean("isGameOver", isGameOver);
        outState.putSerializable("waytranslations", wayTranslations);
        outState.putSerializable("translates", translates);
        outState.putSerializable("questions", questionArray);
        outState.putSerializable("quest_num", questNumber);
    }

    /**
     * From TextWatcher interface. Called when text in edit field is changed.
     * Change text size if edit field is empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The empty-field size comes from the screen width in pixels with integer division, e.g. a
        // 1080 px phone gives 1080 / 25 = 43 px, and a tablet gives 1080 / 35 = 30 px.
        if (TextUtils.isEmpty(s)) {
            answerField.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    TabletLayoutHelper.isTablet() ? (float) (screenWidth / 35)
                            : (float) (screenWidth / 25));

        } else {
            answerField
                    .setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getActivity().getResources().getDimension(
                                    R.dimen.answer_text_size));

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Swaps without a temporary so width is the smaller side, e.g. landscape 1080 high by 1920
        // wide: height 3000, width 3000 - 1920 = 1080, height 3000 - 1080 = 1920.
        if (screenHeight < screenWidth) {
            screenHeight = screenHeight + screenWidth;
            screenWidth = screenHeight - screenWidth;
            screenHeight = screenHeight - screenWidth;
        }
        solutionButton = (LinearLayout) findView(R.id.solution_button);
        checkButton = (LinearLayout) findView(R.id.check_button);
        restartButton = (LinearLayout) findView(R.id.button_restart_profi);
        clearButton = (Button) findView(R.id.clear_button);

        solutionButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        answerField = (EditText) findView(R.id.answer_text_field);
        answerField.requestFocus();
        answerField.setFocusable(true);
        answerField.setFocusableInTouchMode(true);

        TextView questionTextView = (TextView) findView(R.id.question_text_view);
        // With several question variants one is picked at random, independently of questNumber. It
        // is not saved, so recreation may show another variant.
        int qNum = (int) (Math.random() * questionTexts.size());
        questionTextView.setText((CharSequence) questionTexts.get(qNum));
        answerField.addTextChangedListener(this);

        // Setting empty text after the watcher is attached runs onTextChanged and
        // afterTextChanged, giving the empty-field size and a disabled check button.
        answerField.setText("");
        setKeyboardVisible(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findView(
                R.id.answer_text_field).getLayoutParams();
        // Starts at one line, twice the answer text size; showSolution enlarges it per answer.
        params.height = (int) getActivity().getResources().getDimension(
                R.dimen.answer_text_size) * 2;
        answerField.setOnKeyListener(new ProfitestKeyListener(this));
        // A restored finished game shows the solution straight away.
        if (isGameOver) {
            showSolution();
        }
        // Replaces the listener set above, so restart clicks reach RestartClickListener instead of
        // onClick.
        restartButton.setOnClickListener(new RestartClickListener(this));
        TextView restartText = (TextView) view
                .findViewById(R.id.pons_restart_textview);
        restartText.setText(getResources().getString(R.string.restart_pons_game));
    }

}
