/*
 * Runs one vocabulary game screen. It loads a word list for the chosen language pair once, draws a
 * small random set of question pairs from it, and hands that set to a game fragment whose class
 * name arrives in the launching intent. openCurrentDictionary fills four parallel lists (pairs,
 * directions, full translation lists and comments) that share indices, and showGameFragment packs
 * them into the fragment's arguments, so the first must run before the second. The New game menu
 * action repeats both calls on the cached word list, and leaving the screen records the selected
 * category in a static field.
 */
package com.jalnovex.dictionary.french.pons_games;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.Spanned;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogBuilder;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.engine.PhraseEntry;
import com.jalnovex.dictionary.french.engine.WordEntry;
import com.jalnovex.dictionary.french.pons_games.game_settings.GameSettingsCategory;
import com.jalnovex.dictionary.french.pons_games.game_settings.SettingsFiles;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;

public class GameActivity extends ActionBarActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Written on leaving the screen with the category selected at that moment; being static, it
     * outlives this instance so other code can read it.
     */
    public static int exitState;
    /**
     * Holds the New game item from the latest menu inflation, static so other classes can reach
     * it; it stays null until the menu is first created.
     */
    public static MenuItem newGameItem;
    private static final String TAG = GameActivity.class.getSimpleName();
    /**
     * Word list for the current language pair, loaded lazily by the first openCurrentDictionary
     * call and reused by later New game rounds; each element is cast both to WordEntry and to
     * PhraseEntry.
     */
    private List samples;
    /**
     * Question pairs of the current round; index i here matches index i of directions, translates
     * and prefixes, so all four are cleared and appended together.
     */
    private List questionPairs = new LinkedList();
    private Random random = new Random();
    private String toLanguage;
    private String fromLanguage;
    /**
     * Intent value choosing question direction: 0 puts the entry's word first, 1 picks the order
     * per entry at random, and any other value puts a translation first.
     */
    private int sampleType;
    private String dictionaryPath;
    /**
     * One Boolean per question: false when the pair's first element is the word, true when it is a
     * translation.
     */
    private ArrayList directions;
    /**
     * The whole translation list of each question's entry, kept beside the single translation
     * chosen for the pair.
     */
    private ArrayList translates;
    /**
     * Comment of each question's entry, appended to the pair elements when isDuplicate compares
     * texts.
     */
    private ArrayList prefixes;

    /**
     * Reports whether the entry's word plus comment equals either side of an existing pair plus
     * that pair's stored comment. Example: word chat with comment (m) gives chat(m), which matches
     * a stored pair holding chat on either side whose comment is also (m). The loop bound uses
     * prefixes but indexes questionPairs, relying on both lists always growing together.
     */
    private boolean isDuplicate(PhraseEntry entry) {
        boolean b = false;
        for (int qp = 0; qp < this.prefixes.size(); qp++) {
            if (((String)((Pair)this.questionPairs.get(qp)).first + (String)this.prefixes.get(qp)).equals(entry.getWord() + entry.getComment()) || ((String)((Pair)this.questionPairs.get(qp)).second + (String)this.prefixes.get(qp)).equals(entry.getWord() + entry.getComment())) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Builds a fresh round whose target count is 12 on tablets and 6 otherwise. With more samples
     * than that, it draws random indices, repeats allowed, until enough non-rejected pairs exist;
     * with that many or fewer, it takes every sample once in list order. Each accepted sample
     * appends to all four parallel lists in the same step, so their sizes stay equal.
     */
    private void openCurrentDictionary() {
        // Loading happens once per activity instance; later rounds reuse the same list.
        if (this.samples == null) {
            Pair<JSONArray, JSONArray> jsonPair = SettingsFiles.loadLanguageSettings(this.dictionaryPath, this.toLanguage, this.fromLanguage);
            this.samples = SettingsFiles.buildGameList((JSONArray) jsonPair.first, (JSONArray) jsonPair.second, this.toLanguage, this.fromLanguage);
        }
        boolean duplicate = false;
        // Cleared before refilling so a New game round never mixes old and new questions.
        this.questionPairs.clear();
        this.directions.clear();
        this.translates.clear();
        this.prefixes.clear();
        int stepsToWin;
        if (TabletLayoutHelper.isTablet()) {
            stepsToWin = 12;
        } else {
            stepsToWin = 6;
        }
        if (this.samples.size() > stepsToWin) {
            while (this.questionPairs.size() < stepsToWin) {
                // Math.random() is below 1, so this yields 0 to size-1; e.g. size 40 and 0.73 give
                // 29.
                int index = (int) (Math.random() * (double) this.samples.size());
                if (this.sampleType == 0) {
                    duplicate = false;
                    // Word-first mode: the sample is rejected only if a word-first pair built from
                    // one of its translations is already present and isDuplicate also matches its
                    // word plus comment.
                    for(int p = 0; p < ((PhraseEntry) this.samples.get(index)).getTranslations().size(); ++p) {
                        if (this.questionPairs.contains(new Pair(((WordEntry)this.samples.get(index)).getWord(), ((PhraseEntry) this.samples.get(index)).getTranslations().get(p)))) {
                            if (isDuplicate((PhraseEntry)this.samples.get(index))) {
                                duplicate = true;
                            }
                        }
                    }
                    if (!duplicate) {
                        // Picks one translation uniformly; e.g. three translations and 0.5 give
                        // index 1.
                        int i = (int) (Math.random() * (double) ((PhraseEntry)this.samples.get(index)).getTranslations().size());
                        this.questionPairs.add(new Pair(((WordEntry)this.samples.get(index)).getWord(), ((PhraseEntry) this.samples.get(index)).getTranslations().get(i)));
                        this.translates.add((ArrayList) ((PhraseEntry)this.samples.get(index)).getTranslations());
                        this.directions.add(Boolean.valueOf(false));
                        this.prefixes.add(((PhraseEntry)this.samples.get(index)).getComment());
                    }
                } else if (this.sampleType == 1) {
                    // A coin flip per draw decides this entry's direction; a rejected sample is
                    // simply redrawn on a later pass, possibly with the other direction.
                    if (this.random.nextInt(2) == 0) {
                        duplicate = false;
                        for(int p = 0; p < ((PhraseEntry)this.samples.get(index)).getTranslations().size(); ++p) {
                            // Both orders are checked, since the same word may already sit in the
                            // round reversed; the trailing or-term keeps duplicate true once any
                            // translation has matched.
                            duplicate = this.questionPairs.contains(new Pair(((WordEntry)this.samples.get(index)).getWord(), ((PhraseEntry)this.samples.get(index)).getTranslations().get(p))) && this.isDuplicate((PhraseEntry)this.samples.get(index)) || this.questionPairs.contains(new Pair(((PhraseEntry)this.samples.get(index)).getTranslations().get(p), ((WordEntry)this.samples.get(index)).getWord())) && this.isDuplicate((PhraseEntry)this.samples.get(index)) || duplicate;
                        }
                        if (!duplicate) {
                            int i = (int) (Math.random() * (double) ((PhraseEntry)this.samples.get(index)).getTranslations().size());
                            this.questionPairs.add(new Pair(((WordEntry)this.samples.get(index)).getWord(), ((PhraseEntry)this.samples.get(index)).getTranslations().get(i)));
                            this.translates.add((ArrayList) ((PhraseEntry)this.samples.get(index)).getTranslations());
                            this.directions.add(Boolean.valueOf(false));
                            this.prefixes.add(((PhraseEntry)this.samples.get(index)).getComment());
                        }
                    } else {
                        duplicate = false;
                        for(int p = 0; p < ((PhraseEntry)this.samples.get(index)).getTranslations().size(); ++p) {
                            duplicate = this.questionPairs.contains(new Pair(((WordEntry)this.samples.get(index)).getWord(), ((PhraseEntry)this.samples.get(index)).getTranslations().get(p))) && this.isDuplicate((PhraseEntry)this.samples.get(index)) || this.questionPairs.contains(new Pair(((PhraseEntry)this.samples.get(index)).getTranslations().get(p), ((WordEntry)this.samples.get(index)).getWord())) && this.isDuplicate((PhraseEntry)this.samples.get(index)) || duplicate;
                        }
                        if (!duplicate) {
                            int i = (int) (Math.random() * (double) ((PhraseEntry)this.samples.get(index)).getTranslations().size());
                            // Reversed pair: the chosen translation goes first and the word
                            // second, recorded as direction true.
                            this.questionPairs.add(new Pair(((PhraseEntry)this.samples.get(index)).getTranslations().get(i), ((WordEntry)this.samples.get(index)).getWord()));
                            this.translates.add((ArrayList) ((PhraseEntry)this.samples.get(index)).getTranslations());
                            this.directions.add(Boolean.valueOf(true));
                            this.prefixes.add(((PhraseEntry)this.samples.get(index)).getComment());
                        }
                    }
                } else {
                    duplicate = false;
                    for(int p = 0; p < ((PhraseEntry)this.samples.get(index)).getTranslations().size(); ++p) {
                        // Translation-first mode still checks both orders before rejecting a
                        // sample.
                        if (this.questionPairs.contains(new Pair(((WordEntry)this.samples.get(index)).getWord(), ((PhraseEntry)this.samples.get(index)).getTranslations().get(p))) && this.isDuplicate((PhraseEntry)this.samples.get(index)) || this.questionPairs.contains(new Pair(((PhraseEntry)this.samples.get(index)).getTranslations().get(p), ((WordEntry)this.samples.get(index)).getWord())) && this.isDuplicate((PhraseEntry)this.samples.get(index))) {
                            duplicate = true;
                        }
                    }
                    if (!duplicate) {
                        int i = (int) (Math.random() * (double) ((PhraseEntry)this.samples.get(index)).getTranslations().size());
                        this.questionPairs.add(new Pair(((PhraseEntry)this.samples.get(index)).getTranslations().get(i), ((WordEntry)this.samples.get(index)).getWord()));
                        this.translates.add((ArrayList) ((PhraseEntry)this.samples.get(index)).getTranslations());
                        this.directions.add(Boolean.valueOf(true));
                        this.prefixes.add(((PhraseEntry)this.samples.get(index)).getComment());
                    }
                }
            }
        } else {
            // Small lists use every sample exactly once, so the round has as many questions as
            // samples; an empty list leaves the round empty.
            for (WordEntry word : (List<WordEntry>) this.samples) {
                if (this.sampleType == 0) {
                    int i = (int) (Math.random() * (double)((PhraseEntry)word).getTranslations().size());
                    this.questionPairs.add(new Pair(word.getWord(), ((PhraseEntry)word).getTranslations().get(i)));
                    this.translates.add((ArrayList) ((PhraseEntry)word).getTranslations());
                    this.directions.add(Boolean.valueOf(false));
                    this.prefixes.add(((PhraseEntry)word).getComment());
                } else if (this.sampleType == 1) {
                    int i = (int) (Math.random() * (double)((PhraseEntry)word).getTranslations().size());
                    // Same coin flip as above, but nothing is rejected here because each sample
                    // appears only once.
                    if (this.random.nextInt(2) == 0) {
                        this.questionPairs.add(new Pair(word.getWord(), ((PhraseEntry)word).getTranslations().get(i)));
                        this.translates.add((ArrayList) ((PhraseEntry)word).getTranslations());
                        this.directions.add(Boolean.valueOf(false));
                        this.prefixes.add(((PhraseEntry)word).getComment());
                    } else {
                        this.questionPairs.add(new Pair(((PhraseEntry)word).getTranslations().get(i), word.getWord()));
                        ArrayList dupList = new ArrayList();
                        dupList.add(word.getWord());
                        this.translates.add((ArrayList) ((PhraseEntry)word).getTranslations());
                        this.directions.add(Boolean.valueOf(true));
                        this.prefixes.add(((PhraseEntry)word).getComment());
                    }
                } else {
                    int i = (int) (Math.random() * (double)((PhraseEntry)word).getTranslations().size());
                    this.questionPairs.add(new Pair(((PhraseEntry)word).getTranslations().get(i), word.getWord()));
                    this.translates.add((ArrayList) ((PhraseEntry)word).getTranslations());
                    this.directions.add(Boolean.valueOf(true));
                    this.prefixes.add(((PhraseEntry)word).getComment());
                }
            }
        }
    }

    /**
     * Packs the round into a Bundle and shows a new instance of the class named by the gameClass
     * extra in place of the current fragment. Second pair elements go under questions and first
     * elements under answers; one randomly chosen pair is also passed on its own under question
     * and answer. With an empty round, Random.nextInt(0) throws IllegalArgumentException.
     */
    private void showGameFragment() {
        Fragment gameFragment = null;
        Pair<String, String> questionPair = (Pair<String, String>) this.questionPairs.get(this.random.nextInt(this.questionPairs.size()));
        Bundle bundle = new Bundle();
        bundle.putString("question", questionPair.second);
        bundle.putString("answer", questionPair.first);
        String[] arrQ = new String[this.questionPairs.size()];
        String[] arrA = new String[this.questionPairs.size()];

        for(int i = 0; i < this.questionPairs.size(); ++i) {
            arrQ[i] = (String) ((Pair) this.questionPairs.get(i)).second;
            arrA[i] = (String) ((Pair) this.questionPairs.get(i)).first;
        }

        bundle.putSerializable("questions", arrQ);
        bundle.putSerializable("answers", arrA);
        bundle.putSerializable("translates", this.translates);
        bundle.putSerializable("prefixes", this.prefixes);
        bundle.putSerializable("waytranslations", this.directions);
        // The named class must be a Fragment with a public no-argument constructor, since
        // newInstance is used.
        String fragmentClassName = this.getIntent().getExtras().getString("gameClass");

        try {
            gameFragment = (Fragment)Class.forName(fragmentClassName).newInstance();
        } catch (ClassCastException chse) {
            chse.printStackTrace();
        } catch (InstantiationException ie) {
            ie.printStackTrace();
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        } catch (ClassNotFoundException cnf) {
            cnf.printStackTrace();
        }

        // Each reflection failure above was only printed, so a null here means the name could not
        // be turned into a Fragment, and the call ends with an exception.
        if (gameFragment == null) {
            throw new IllegalArgumentException("fragment class name not found");
        } else {
            gameFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // replace removes whatever fragment currently sits in the container, such as an
            // earlier round.
            fragmentTransaction.replace(R.id.fragment_pons_game, gameFragment).commit();
        }
    }

    /**
     * Finishes first; the transition override must follow finish to set the slide-right exit
     * animation.
     */
    public void onBackPressed() {
        this.finish();

        try {
            InputMethodManager imm = (InputMethodManager)this.getSystemService("input_method");
            // getCurrentFocus can be null when nothing has focus; the resulting exception is
            // swallowed, so hiding the keyboard is best effort.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            ;
        }

        GameActivity.exitState = GameSettingsCategory.selectedCategory;
        this.overridePendingTransition(R.anim.settings_slide_right_in, R.anim.settings_slide_right_out);
    }

    /**
     * Reads the game number, language pair and sample type from intent extras, which must be
     * present; curgamenum indexes the five titles, 0 to 4, in the same order as the help texts.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_layout_spell);
        this.dictionaryPath = LaunchApplication.getCurrentProduct().id;
        // These lists must exist before openCurrentDictionary, which clears them.
        this.directions = new ArrayList();
        this.translates = new ArrayList();
        this.prefixes = new ArrayList();
        String[] gTitles = new String[]{this.getResources().getString(R.string.memory), this.getResources().getString(R.string.word_combinator), this.getResources().getString(R.string.snake), this.getResources().getString(R.string.alphabet_soup), this.getResources().getString(R.string.profi_test)};
        int curGameNum = this.getIntent().getExtras().getInt("curgamenum");
        ActionBar ab = this.getSupportActionBar();
        ab.setTitle(gTitles[curGameNum]);
        ab.setHomeButtonEnabled(true);
        ab.setDisplayUseLogoEnabled(false);
        ab.setIcon(R.drawable.ic_arrow_back_white);
        this.toLanguage = this.getIntent().getExtras().getString("changedLangTo");
        this.fromLanguage = this.getIntent().getExtras().getString("changedLangFrom");
        this.sampleType = this.getIntent().getExtras().getInt("typeofsample");
        this.openCurrentDictionary();
        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only on a fresh start, although the round above is still rebuilt.
        if (savedInstanceState == null) {
            this.showGameFragment();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main_activity_actions, menu);
        // Saved statically so code outside this menu callback can reach the item.
        GameActivity.newGameItem = menu.findItem(R.id.action_new_game);
        return super.onCreateOptionsMenu(menu);
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Hides the soft keyboard whenever the options menu opens, ignoring a missing focused view as
     * onBackPressed does.
     */
    public boolean onMenuOpened(int featureId, Menu menu) {
        try {
            InputMethodManager imm = (InputMethodManager)this.getSystemService("input_method");
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            ;
        }

        return super.onMenuOpened(featureId, menu);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Help, New game and Up each return true; any other item goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean superResult = false;
        switch(item.getItemId()) {
            case R.id.action_help:
                try {
                    InputMethodManager e = (InputMethodManager)this.getSystemService("input_method");
                    e.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    ;
                }

                int curGameNum = this.getIntent().getExtras().getInt("curgamenum");
                // Help texts follow the same order as the game titles, so curGameNum selects the
                // matching description.
                List gTitles = new ArrayList();
                gTitles.add(R.string.description_memo);
                gTitles.add(R.string.description_combinator);
                gTitles.add(R.string.description_snake);
                gTitles.add(R.string.description_alphabetsoap);
                gTitles.add(R.string.description_profitest);
                // Maps placeholder tokens in the help text to an icon and a transparent color for
                // CoreUtils.fromHtmlWithImages.
                Map imagesAndColors = new HashMap();
                imagesAndColors.put("$Restart$", new Pair(R.drawable.new_game_green, android.R.color.transparent));
                imagesAndColors.put("$Check$", new Pair(R.drawable.check_mark_for_disabled_btn, android.R.color.transparent));
                imagesAndColors.put("$Solution$", new Pair(R.drawable.puzzle_icon, android.R.color.transparent));
                // The size argument is 1.3 times the dialog font dimension in integer math; e.g.
                // 40 px gives 52.
                Spanned htmlText = CoreUtils.fromHtmlWithImages(this, (Integer)gTitles.get(curGameNum), this.getResources().getDimensionPixelSize(R.dimen.dialog_font_size) * 13 / 10, imagesAndColors);
                DialogBuilder dialogBuilder = (new DialogBuilder()).withMessage(htmlText).withTitle(this.getString(R.string.help_games_title)).withButtons(DialogButton.ofOk());
                CommonDialog.create(this, dialogBuilder).show();
                superResult = true;
                break;
            case R.id.action_new_game:
                // A new round reuses the cached samples and then replaces the current fragment.
                this.openCurrentDictionary();
                this.showGameFragment();
                superResult = true;
                break;
            case android.R.id.home:
                // The home icon behaves exactly like Back.
                this.onBackPressed();
                superResult = true;
                break;
            default:
                superResult = super.onOptionsItemSelected(item);
        }

        return superResult;
    }
}
