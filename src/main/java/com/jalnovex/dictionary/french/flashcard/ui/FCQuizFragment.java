/*
 * Runs a flashcard quiz over the active card boxes. It builds a QuizSession, steps through its
 * cards one at a time, and shows each card's HTML in two WebViews inside a card frame that is
 * flipped with an animation. Card HTML arrives asynchronously through onHtmlReady and helper
 * listeners, and a delayed runnable brings up the progress bar only if loading takes longer than
 * half a second. Answer buttons record the result on the card, save the card box store and move
 * on; when no card is left, a statistics page is shown and state becomes COMPLETE. The session
 * snapshot, the fragment state and the box id of every card go into the Bundle, and onCreateView
 * rebuilds the session from them.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.ThemeChooser;
import com.jalnovex.dictionary.french.flashcard.FlashCardLoader;
import com.jalnovex.dictionary.french.flashcard.quiz.CardSide;
import com.jalnovex.dictionary.french.flashcard.quiz.CardState;
import com.jalnovex.dictionary.french.flashcard.quiz.HtmlLoadListener;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizSession;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizSnapshot;
import com.jalnovex.dictionary.french.flashcard.model.ArticleKey;
import com.jalnovex.dictionary.french.flashcard.model.CardBoxType;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.WordItem;
import com.evrivo.widget.FlipAnimation;

import java.util.Iterator;

public class FCQuizFragment extends Fragment implements View.OnClickListener, HtmlLoadListener {
	/**
	 * Delay before the progress task runs; a card whose HTML arrives sooner never shows the
	 * progress bar, because hideProgress removes the pending task.
	 */
	private static final long PROGRESS_TIMEOUT_MILLIS = 500;
	PanelController cardViewHolder;
	View cardLayout;
	View cardFrame;
	BulletsView cardController;
	private FlashCardLoader cardSession;
	QuizCard currentCard;
	QuizSession cardBox;
	/**
	 * IN_PROGRESS until showNextCard runs out of cards, then COMPLETE; saved to the bundle and
	 * checked by onConfigurationChanged.
	 */
	private CardProgress state;
	private Handler handler = new Handler();
	Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	Animation longFadeAnimation;
	View progressBar;
	View bulletsPanel;
	/**
	 * Set by markProgressShown; hideProgress plays the fade-out only while this is true, then
	 * resets it.
	 */
	boolean progressShown;
	private boolean waiting;
	private MenuItem deleteItem;
	private boolean deleteEnabled;
	MenuItem soundItem;
	Bundle savedState;
	WordItem currentWord;
	String backSideHtml;
	WebView frontWebView;
	WebView backWebView;
	private Runnable progressRunnable = new ShowQuizViewTask(this);
	private Animation.AnimationListener fadeInListener = new QuizAnimationListener(this);
	/**
	 * Keyed by the WebView's hash code, so each WebView gets one QuizJsInterface that is reused if
	 * configureWebView runs for it again.
	 */
	private SparseArrayCompat webViewInterfaces = new SparseArrayCompat();
	Animation.AnimationListener flipListener = new BackSideAnimationListener(this);

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	private void configureWebView(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		// The interface is created only on the first call for this WebView.
		if (webViewInterfaces.get(webView.hashCode()) == null) {
			webViewInterfaces.put(webView.hashCode(), new QuizJsInterface(this, webView));
		}

		Object quizJsInterface = webViewInterfaces.get(webView.hashCode());
		// Page scripts reach the interface under the name "Android", which is why JavaScript is
		// enabled first.
		webView.addJavascriptInterface(quizJsInterface, "Android");
	}

	private void prepareCard(QuizCard quizCard) {
		// Only when requestFrontHtml returns false is the progress timer restarted: any pending
		// progress task is removed and a new one is posted 500 ms ahead, so the bar appears only
		// if onHtmlReady has not called hideProgress by then.
		waiting = quizCard.requestFrontHtml(this);
		if (!waiting) {
			handler.removeCallbacks(progressRunnable);
			progressShown = false;
			handler.postDelayed(this.progressRunnable, PROGRESS_TIMEOUT_MILLIS);
			updateDeleteButton(false);
		}
	}

	/**
	 * Shows the card that was current in the saved state, or the next card if there is none.
	 */
	static void restoreState(FCQuizFragment fragment, Bundle bundle) {
		// A null bundle means a fresh start, so the first card is taken from the session.
		if (bundle == null) {
			fragment.showNextCard();
		} else {
			// Views are reset to the front side before deciding which side the restored card
			// needs.
			fragment.frontWebView.setVisibility(View.VISIBLE);
			fragment.backWebView.setVisibility(View.INVISIBLE);
			// With no cards, showNextCard takes its no-next branch and hides the panel.
			if (fragment.cardBox.getCards().isEmpty()) {
				fragment.showNextCard();
			} else {
				fragment.currentCard = fragment.cardBox.current();
				// Front-side states reload the front HTML and SHOWING_BACK_SIDE re-requests the
				// back. COMPLETE returns early, because showNextCard has already loaded the word
				// and updated the sound item.
				switch (fragment.currentCard.getState()) {
					case WAIT_FOR_SHOW:
					case SHOWING_FRONT_SIDE:
						fragment.prepareCard(fragment.currentCard);
						break;
					case SHOWING_BACK_SIDE:
						fragment.showBackSide();
						break;
					case COMPLETE:
						fragment.showNextCard();
						return;
					default:
						break;
				}
				// The word lookup reads currentCard, so it must come after currentCard is set.
				fragment.currentWord = fragment.loadCurrentWord();
				fragment.updateSoundVisibility(true);
				fragment.cardViewHolder.showState(fragment.currentCard.getState(), fragment.fadeInAnimation);
			}
		}
	}

	/**
	 * Called with true if question was answered correctly
	 */
	private void answerCard(boolean answer) {
		// The try count always grows and the right-answer count only on true; a card at 3 tries
		// and 2 right answered false becomes 4 tries and 2 right. The last show time is the
		// current wall-clock time in milliseconds.
		this.currentCard.setAnswer(Boolean.valueOf(answer));
		this.currentCard.getCard().setLastShowTime(System.currentTimeMillis());
		this.currentCard.getCard().incrementTryCount();
		if (answer) {
			this.currentCard.getCard().incrementRightAnsCount();
		}

		// Marked COMPLETE so that restoreState advances past this card instead of showing it
		// again.
		this.currentCard.setState(CardState.COMPLETE);
		this.cardViewHolder.getPanelView().setVisibility(View.INVISIBLE);
		updateDeleteButton(false);
		// The updated counts are saved before the next card is loaded.
		LaunchApplication.getInstance().getSession().getCardBoxStore().save();

		this.showNextCard();
	}

	private void refreshBanner() {
		ThemeChooser themeChooser = BrandingConfig.getInstance().getThemeChooser();
		// The theme colour is applied only when branding supplies a theme chooser.
		if (themeChooser != null) {
			themeChooser.applyThemeColorIfUnlocked(true, cardLayout);
		}
	}

	final void updateSoundVisibility(boolean enabled) {
		if (soundItem != null) {
			// The item is shown only when enabled is true and there is a current word with a list
			// index other than -1 and a sound, branding does not disable sound, and the word is
			// not locked. Before onCreateOptionsMenu the item is null and nothing happens; that
			// method calls this again.
			soundItem.setVisible(enabled && (currentWord != null && currentWord.getListIndex() != -1 && currentWord.hasSound() && !BrandingConfig.getInstance().isSoundDisabled() && !currentWord.isLocked()));
		}
	}

	/**
	 * Marks the progress bar as shown, so that it is faded out when the card is ready.
	 */
	static boolean markProgressShown(FCQuizFragment fragment) {
		// Always returns true.
		fragment.progressShown = true;
		return true;
	}

	final void showNextCard() {
		// Any flip animation left from the previous card is cleared so the frame starts unrotated
		// with the front view showing.
		this.cardFrame.clearAnimation();
		this.backWebView.setVisibility(View.INVISIBLE);
		this.frontWebView.setVisibility(View.VISIBLE);
		if (this.cardBox.hasNext()) {
			this.currentCard = this.cardBox.next();
			this.currentWord = this.loadCurrentWord();
			this.updateSoundVisibility(true);
			this.prepareCard(this.currentCard);
		} else {
			// With no next card, the current card and word are cleared so the sound item is
			// hidden. An empty session hides the panel; otherwise the panel shows the COMPLETE
			// state.
			this.cardController.animateBullets(null);
			this.currentCard = null;
			this.currentWord = null;
			this.updateSoundVisibility(false);
			if (this.cardBox.getCards().isEmpty()) {
				this.cardViewHolder.getPanelView().setVisibility(View.INVISIBLE);
			} else {
				this.cardViewHolder.showState(CardState.COMPLETE, fadeInAnimation);
			}

			this.updateDeleteButton(false);
			this.state = CardProgress.COMPLETE;
			// The previous card's BackSideLoadListener is detached so that loading the statistics
			// page does not reach it.
			frontWebView.setWebViewClient(null);
			backSideHtml = cardBox.buildStatisticsHtml();
			frontWebView.loadDataWithBaseURL("shdd:/card", backSideHtml, "text/html", "utf-8", null);
			frontWebView.startAnimation(longFadeAnimation);
		}

	}

	final void updateDeleteButton(boolean enabled) {
		if (this.deleteItem != null) {
			// The flag is remembered only while the menu item exists; onCreateOptionsMenu
			// reapplies it to a newly inflated item.
			this.deleteEnabled = enabled;
			this.deleteItem.setEnabled(enabled);
			this.deleteItem.setIcon(AppUtils.getResourceId(getActivity(), enabled ? R.drawable.icn_delete : R.drawable.icn_delete_dis));
		}

	}

	final WordItem loadCurrentWord() {
		ArticleKey item;
		// In MANY_CARDS_FOR_ARTICLE boxes each card's front is the article key; other boxes use
		// their parent article. currentCard must not be null.
		if (CardBoxType.MANY_CARDS_FOR_ARTICLE == this.currentCard.getCardBox().getType()) {
			item = this.currentCard.getCard().getFront();
		} else {
			item = this.currentCard.getCardBox().getParentArticle();
		}

		// The word is looked up in the dictionary for the key's listId by headword and global
		// article id.
		return LaunchApplication.getInstance().getSession().getDictionary(item.listId).getWordItemByTextFull(item.headword, item.globalArticleId, false, true);
	}

	final void showBackSide() {
		this.cardController.animateBullets(null);
		// The back HTML is delivered to a CardHtmlListener for this fragment.
		this.currentCard.requestBackHtml(new CardHtmlListener(this));
	}

	final void hideProgress() {
		// The pending progress task is removed so it cannot fire after the card is ready; the
		// fade-out plays only if the bar was actually shown.
		this.handler.removeCallbacks(this.progressRunnable);
		this.progressBar.setVisibility(View.INVISIBLE);
		if (this.progressShown) {
			progressShown = false;
			this.progressBar.startAnimation(this.fadeOutAnimation);
		}
	}

	public final CardProgress getState() {
		return state;
	}

	@Override
	public final void onHtmlReady(String html, CardSide side, QuizCard quizCard) {
		hideProgress();
		// For the front side, one BackSideLoadListener serves as the front WebView's client, as
		// the listener for the bullet animation and as the callback for the back HTML, which is
		// requested at once. Whatever the side, backWebView then gets a fresh QuizWebViewClient.
		if (side.equals(CardSide.FRONT)) {
			BackSideLoadListener pageFinishListener = new BackSideLoadListener(this);
			this.frontWebView.setWebViewClient(pageFinishListener);
			// Holds whatever was last loaded into frontWebView: this front page, or the statistics
			// page from showNextCard.
			this.backSideHtml = html;
			this.frontWebView.loadDataWithBaseURL("shdd:/card", html, "text/html", "utf-8", null);
			quizCard.setState(CardState.SHOWING_FRONT_SIDE);
			this.cardController.animateBullets(pageFinishListener);
			quizCard.requestBackHtml(pageFinishListener);
		}

		backWebView.setWebViewClient(new QuizWebViewClient(this));
	}

	@Override
	public void onClick(View view) {
		// Clicks are handled only when isFlashcardLocked returns true for the host activity;
		// otherwise they are ignored.
		if (FCMainActivity.isFlashcardLocked((ActionBarActivity) getActivity())) {
			switch (view.getId()) {
				case R.id.btn_turn_card_quiz:
					final float cx = (float) cardFrame.getWidth() / 2.0F;
					final float cy = (float) cardFrame.getHeight() / 2.0F;
					final FlipAnimation flipAnimation;
					AccelerateInterpolator interpolator;

					// The frame turns from 0 to 90 degrees about its centre in 300 ms, and
					// fill-after holds it at 90. The fifth argument is 0.7 of the frame width, for
					// example 280 for a 400 px frame.
					flipAnimation = new FlipAnimation(0.0F, 90.0F, cx, cy, (float) this.cardFrame.getWidth() * 0.7F, true);
					flipAnimation.setDuration(300);
					flipAnimation.setFillAfter(true);
					interpolator = new AccelerateInterpolator();
					flipAnimation.setInterpolator(interpolator);
					flipAnimation.setAnimationListener(new AnimationEndPoster(this));
					this.cardFrame.startAnimation(flipAnimation);
					this.updateDeleteButton(false);
					break;
				case R.id.btn_positive_quiz:
					this.answerCard(true);
					break;
				case R.id.btn_repeat_quiz:
					savedState = null;
					// A repeat rebuilds the panel, a new session copied from the current one, and
					// a new bullets view on that session, with state back to IN_PROGRESS.
					this.cardViewHolder = new PanelController(this, this.cardLayout);
					this.cardViewHolder.showState(CardState.WAIT_FOR_SHOW);
					this.cardViewHolder.getPanelView().setVisibility(View.INVISIBLE);
					this.cardBox = new QuizSession(this.cardBox);
					this.state = CardProgress.IN_PROGRESS;
					this.cardController = new BulletsView(this.cardLayout, this.cardBox);
					frontWebView.loadDataWithBaseURL("shdd:/card", "", "text/html", "utf-8", null);
					// The old loader is cancelled before a new one starts loading the new
					// session's cards.
					if (this.cardSession != null) {
						this.cardSession.cancel();
					}

					this.cardSession = FlashCardLoader.newInstance();
					this.cardSession.startFullLoad(this.cardBox.getCards());
					this.cardFrame.setVisibility(View.INVISIBLE);
					// The same fade-in sequence as onCreateView, with fadeInListener attached
					// again.
					this.fadeInAnimation.setAnimationListener(this.fadeInListener);
					this.bulletsPanel.setVisibility(View.INVISIBLE);
					this.bulletsPanel.startAnimation(this.fadeInAnimation);
					this.cardFrame.startAnimation(this.fadeInAnimation);
					break;
				case R.id.btn_negative_quiz:
					this.answerCard(false);
			}
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After completion, nothing is redone.
		if (this.state != CardProgress.COMPLETE) {
			// With no current card (the fade-in has not finished), the fade-in end callback is run
			// by hand. With the back side showing, the views are reset, the frame animation is
			// cleared and the back side is loaded again.
			if (this.currentCard == null) {
				this.fadeInListener.onAnimationEnd(this.fadeInAnimation);
			} else if (this.currentCard.getState() == CardState.SHOWING_BACK_SIDE) {
				frontWebView.setVisibility(View.VISIBLE);
				backWebView.setVisibility(View.INVISIBLE);
				cardFrame.clearAnimation();
				showBackSide();
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The quiz items are inflated only when the host is not a MainNavDrawerActivity, has no
		// drawer controller, or has its drawer closed. The remembered delete state and the sound
		// visibility are then applied to the new items.
		if (!(this.getActivity() instanceof MainNavDrawerActivity) || ((MainNavDrawerActivity) this.getActivity()).getDrawerController() == null || !((MainNavDrawerActivity) this.getActivity()).getDrawerController().isDrawerOpen()) {
			inflater.inflate(R.menu.flashcard_quiz, menu);
			this.soundItem = menu.findItem(R.id.sound);
			this.deleteItem = menu.findItem(R.id.delete);
			this.updateDeleteButton(this.deleteEnabled);
			this.updateSoundVisibility(true);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.savedState = savedInstanceState;
		setHasOptionsMenu(true);
		// longFadeAnimation is a separate fade-in instance, so its resource-defined duration for
		// the statistics page leaves the shared fadeInAnimation unchanged.
		fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
		longFadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
		longFadeAnimation.setDuration(getResources().getInteger(R.integer.flashcard_long_fade_duration));
		fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
		cardLayout = inflater.inflate(R.layout.mflashcard_exercise_view, container, false);
		bulletsPanel = cardLayout.findViewById(R.id.quiz_panel_bullets);
		progressBar = cardLayout.findViewById(R.id.progressBar);
		cardViewHolder = new PanelController(this, cardLayout);
		cardViewHolder.showState(CardState.WAIT_FOR_SHOW);
		cardViewHolder.getPanelView().setVisibility(View.INVISIBLE);
		cardFrame = cardLayout.findViewById(R.id.card_frame);
		// Both WebViews share this background colour.
		int color = Color.parseColor("#f3f3f3");
		frontWebView = (WebView) cardLayout.findViewById(R.id.card_webview_one);
		this.configureWebView(frontWebView);
		frontWebView.setBackgroundColor(color);
		frontWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		backWebView = (WebView) cardLayout.findViewById(R.id.card_webview_two);
		this.configureWebView(backWebView);
		backWebView.setBackgroundColor(color);
		backWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		this.savedState = savedInstanceState;
		// Without saved state, the session covers the active card boxes. Otherwise it is rebuilt
		// from the snapshot plus the boxes looked up by the saved ids, and the fragment state is
		// read back.
		if (this.savedState == null) {
			this.cardBox = new QuizSession(LaunchApplication.getInstance().getSession().getCardBoxStore().getActiveCardBoxes());
			this.state = CardProgress.IN_PROGRESS;
		} else {
			QuizSnapshot quiz = (QuizSnapshot) this.savedState.getSerializable("STATE_KEY_QUIZ");
			long[] cardBoxIds = this.savedState.getLongArray("STATE_KEY_CARD_BOX_IDS");
			cardBox = new QuizSession(quiz, LaunchApplication.getInstance().getSession().getCardBoxStore().getBoxesByIds(cardBoxIds));
			state = (CardProgress) this.savedState.getSerializable("STATE_KEY_FRAGMENT_STATE");
		}

		this.cardController = new BulletsView(this.cardLayout, this.cardBox);
		// Both WebViews start on empty pages.
		frontWebView.loadDataWithBaseURL("shdd:/card", "", "text/html", "utf-8", null);
		backWebView.loadDataWithBaseURL("shdd:/card", "", "text/html", "utf-8", null);
		cardSession = FlashCardLoader.newInstance();
		cardSession.startFullLoad(this.cardBox.getCards());
		// The frame and bullets stay hidden until the shared fade-in starts on both;
		// fadeInListener receives its end.
		this.cardFrame.setVisibility(View.INVISIBLE);
		this.fadeInAnimation.setAnimationListener(this.fadeInListener);
		this.bulletsPanel.setVisibility(View.INVISIBLE);
		this.bulletsPanel.startAnimation(this.fadeInAnimation);
		this.cardFrame.startAnimation(this.fadeInAnimation);
		refreshBanner();
		return cardLayout;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.sound) {
			// currentWord may be null here; the sound item is hidden whenever it is.
			LaunchApplication.getInstance().getSession().playSound(currentWord);
		} else if (item.getItemId() == R.id.delete) {
			// Deletion waits for a confirmation, with NextCardTask as the callback.
			BrandingConfig.getInstance().confirmCardDeletion(getActivity(), new NextCardTask(this));
		} else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The export and import groups are always hidden on this screen.
		menu.setGroupVisible(R.id.export_group, false);
		menu.setGroupVisible(R.id.import_group, false);
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The loader is cancelled before the state is written.
		cardSession.cancel();
		super.onSaveInstanceState(outState);
		outState.putSerializable("STATE_KEY_QUIZ", cardBox.snapshot());
		outState.putSerializable("STATE_KEY_FRAGMENT_STATE", state);
		// One id per card, in card order; cards from boxes 7, 7 and 9 give [7, 7, 9], which
		// onCreateView passes to getBoxesByIds.
		long[] ids = new long[cardBox.getCards().size()];
		int index = 0;

		// The loop body is empty: its update part stores each card's box id and advances index.
		for (Iterator iter = cardBox.getCards().iterator(); iter.hasNext(); ids[index++] = ((QuizCard) iter.next()).getCardBox().getId()) ;

		outState.putLongArray("STATE_KEY_CARD_BOX_IDS", ids);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The theme colour is applied again on every start.
		this.refreshBanner();
	}

}
