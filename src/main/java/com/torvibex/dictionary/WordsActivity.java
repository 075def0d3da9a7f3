/*
 * Hosts the word list, the optional translation pane and one or two navigation drawers for the
 * current dictionary product. onCreate decides whether this instance may stay, may open the
 * product chosen by branding, and then either runs the WordsCallback at once or shows a splash and
 * hands that callback to AccountSignInController. initContent reads the launch extras written by
 * createLaunchBundle, copies them into AppState, removes them from the intent, opens the engine
 * session and builds the layout and fragments. Activity results that arrive while the splash is
 * showing wait in pendingResults and are delivered once the content exists. onResume sends the
 * user to a catalog screen when the product can no longer be opened.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.Callback;
import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.DrawerHost;
import com.jalnovex.dictionary.french.DrawerItem;
import com.jalnovex.dictionary.french.NavigationHelper;
import com.jalnovex.dictionary.french.PendingAction;
import com.jalnovex.dictionary.french.ProductFragment;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TrialManager;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.WissenwertesActivity;
import com.jalnovex.dictionary.french.ExtraItem;
import com.jalnovex.dictionary.french.catalog.FilterCategory;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.ChildDrawerActivity;
import com.torvibex.ContentKind;
import com.torvibex.LaunchTarget;
import com.evrivo.branding.ActionBarMode;
import com.evrivo.branding.BrandingConfig;
import com.jalnovex.dictionary.french.LaunchMode;
import com.evrivo.branding.dialogs.FavoritesDialog;
import com.evrivo.core.AppState;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryHolder;
import com.evrivo.core.LanguageCode;
import com.evrivo.core.EngineStatus;
import com.evrivo.core.InputController;
import com.evrivo.core.WordItem;
import com.evrivo.core.init.CoreInitializer;
import com.evrivo.search.SearchMode;
import com.evrivo.translation.TranslationEvent;
import com.evrivo.widget.ImageViewDrawNotify;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Word list screen with the translation pane and the navigation drawers.
 */
public class WordsActivity extends ChildDrawerActivity implements DrawerHost {
	/**
	 * Extra keys written by createLaunchBundle and read by restoreHierarchyPath and
	 * handleLaunchIntent. initContent removes them from the intent after use, so reusing that
	 * intent does not apply the same product, list, index or word again.
	 */
	private static final String LAUNCH_STATE_PRODUCT = "launch_state_product";
	private static final String LAUNCH_STATE_DIR = "launch_state_dir";
	private static final String LAUNCH_STATE_IDX = "launch_state_idx";
	private static final String LAUNCH_STATE_WORD = "launch_state_word";
	private static final String LAUNCH_STATE_HIERARCHY_PATH = "launch_state_hierarchy_path";

	/**
	 * Set by initContent to a fragment created by branding, replacing any fragment restored into
	 * the container.
	 */
	WordsFragment wordsFragment;
	/**
	 * Taken from the inflated layout, so it is null when the branding layout has no translation
	 * pane; callers check for that.
	 */
	TranslationFragment translationFragment;

	/**
	 * Session that initContent obtains from the application for this activity; it is null before
	 * then, which onConfigurationChanged and onCreateOptionsMenu check for.
	 */
	InputController engine;
	public DictionaryHolder dictionaryHolder;
    /**
     * Last value given to setContentView: a layout id for the int overload, the view's id for the
     * View overload, and null before either call. isSplashShowing compares it with the splash
     * layout.
     */
    private Integer contentLayoutId = null;

	private final AccountSignInController splashHelper = new AccountSignInController(this);

    /**
     * Results received during the splash, kept in arrival order and delivered by
     * flushPendingResults.
     */
    private List<ActivityResult> pendingResults = new LinkedList<ActivityResult>();

	/**
	 * Shortcut overload: a null path and an index of -1 mean neither the path key nor the index
	 * key is written.
	 */
	public static Bundle createLaunchBundle(CatalogProduct product, int dir, @Nullable String lastWord) {
		return createLaunchBundle(product, dir, null, -1, lastWord);
	}

	/**
	 * Builds the extras for opening a product here. A negative dir or idx, a null or empty path
	 * and a null word leave their key out, so handleLaunchIntent keeps the saved AppState value
	 * for it. "force" is always set, which keeps a non-root instance alive in onCreate and lets
	 * initContent build content.
	 */
	public static Bundle createLaunchBundle(CatalogProduct product, int dir,
	                                        List<Integer> hierarchyPath, int idx, @Nullable String lastWord) {
		Bundle result = new Bundle();

		result.putString(LAUNCH_STATE_PRODUCT, product.id);
		if (dir >= 0) {
			result.putInt(LAUNCH_STATE_DIR, dir);
		}
		saveHierarchyPath(result, hierarchyPath);
		if (idx >= 0) {
			result.putInt(LAUNCH_STATE_IDX, idx);
		}

		if (lastWord != null) {
			result.putString(LAUNCH_STATE_WORD, lastWord);
		}

		result.putBoolean("force", true);

		return result;
	}

	/**
	 * Dictionary path as a list of indexes. It is never null after restoreHierarchyPath, and
	 * openCurrentDictionary tests whether it is non-empty.
	 */
	private List<Integer> hierarchyPath = null;

    /**
     * Copies the int array under the path key into a new list. A missing key or null array gives
     * an empty list, for example no key gives [] and {3, 1} gives [3, 1].
     */
    private void restoreHierarchyPath(Bundle bundle) {
		int[] fromExtra = null;
		int size = 0;
		if (bundle.containsKey(LAUNCH_STATE_HIERARCHY_PATH)) {
			fromExtra = bundle.getIntArray(LAUNCH_STATE_HIERARCHY_PATH);
			if (fromExtra != null) {
				size = fromExtra.length;
			}
		}
		hierarchyPath = new ArrayList<Integer>(size);
		for (int i=0; i<size; i++) {
			hierarchyPath.add(fromExtra[i]);
		}
	}

	/**
	 * Writes nothing for a null or empty list, so a later restore sees no key and builds an empty
	 * path.
	 */
	private static void saveHierarchyPath(Bundle bundle, List<Integer> hierarchyPath) {
		if (hierarchyPath != null) {
			int size = hierarchyPath.size();
			if (size > 0) {
				int[] array = new int[size];
				for (int i=0; i<size; i++) {
					array[i] = hierarchyPath.get(i);
				}
				bundle.putIntArray(LAUNCH_STATE_HIERARCHY_PATH, array);
			}
		}
	}

	/**
	 * Applies launch extras: finds the catalog product whose id matches the product extra, and
	 * returns without changes if the extra is absent or no product matches. AppState is loaded,
	 * updated with whichever of list index, index and word are present, given a default search
	 * mode and saved back in that order.
	 */
	private void handleLaunchIntent(Intent intent) {
		if (!intent.hasExtra(LAUNCH_STATE_PRODUCT)) {
			return;
		}
        List<CatalogProduct> products = ProductCatalog.getInstance().getProducts();

        String productId = intent.getStringExtra(LAUNCH_STATE_PRODUCT);
        CatalogProduct product = null;
        for (CatalogProduct p : products) {
            if (productId.equals(p.id)) {
                product = p;
                break;
            }
        }
        if (product == null) return;

		boolean doOpenProduct = true;
		if (intent != null) {
			doOpenProduct = !intent.hasExtra("dont_reopen_engine");
		}
		// The product is reopened unless "dont_reopen_engine" is present and the requested product
		// is already the current one.
		boolean shouldReopenDictionary = doOpenProduct ||
		                                 product != LaunchApplication.getCurrentProduct();
		if (shouldReopenDictionary) {
			LaunchTarget.launch(product, false);
		}
		AppState.load(this);

		if (intent.hasExtra(LAUNCH_STATE_DIR)) {
			AppState.setListIndex(intent.getIntExtra(LAUNCH_STATE_DIR, 0));
		}
		if (intent.hasExtra(LAUNCH_STATE_IDX)) {
			Integer idx = null;
			Bundle extras = intent.getExtras();
			if (extras.containsKey(LAUNCH_STATE_IDX)) {
				// getInt falls back to -1 only when the stored value is not an int;
				// createLaunchBundle only writes non-negative indexes.
				int intIdx = extras.getInt(LAUNCH_STATE_IDX, -1);
				idx = intIdx;
			}

			AppState.setIndex(idx);
		}
		if (intent.hasExtra(LAUNCH_STATE_WORD)) {
			String word = intent.getExtras().getString(LAUNCH_STATE_WORD);
			AppState.setWord(word);
		}
		// A saved state with no search mode falls back to headword search.
		if (AppState.getSearchMode() == null) {
			AppState.setSearchMode(SearchMode.HEADWORD);
		}

		AppState.save(this);

		NavigationHelper.saveLastScreen(AnalyticsEvent.MY_DICTIONARIES_PRODUCT, product.id);

		// Only an OPEN_PATH action that comes with a readable link is registered as pending; any
		// other action in the extras is ignored here.
		PendingAction pendingAction = PendingAction.fromBundle(intent.getExtras());
		TranslationEvent link = TranslationEvent.fromBundle(intent.getExtras());
		if ((pendingAction != null) && pendingAction.equals(PendingAction.OPEN_PATH)
		    && (link != null)) {
			PendingAction.setPendingAction(pendingAction, link);
		}
	}

	/**
	 * Builds the word list screen after the splash; returns whether the content was shown
	 * instead of another screen being opened.
	 */
	static boolean initContent(WordsActivity activity, Bundle savedInstanceState, Boolean openCatalog) {
		Intent intent = activity.getIntent();
		LaunchApplication.getInstance().getEngine().setCampaignUri(intent.getData());
		// Extras are copied before the removals below, so the catalog relaunch further down still
		// carries the original launch keys.
		Bundle extras;
		if (intent.getExtras() == null) {
			extras = null;
		} else {
			extras = new Bundle(intent.getExtras());
		}
		// On first creation the path comes from the intent extras; after re-creation it comes from
		// the state written by onSaveInstanceState. With neither, hierarchyPath keeps its current
		// value.
		if (savedInstanceState == null) {
			if (extras != null) {
				activity.restoreHierarchyPath(extras);
			}
		} else {
			activity.restoreHierarchyPath(savedInstanceState);
		}
		activity.handleLaunchIntent(intent);
		// The "force" extra is not removed, so it still satisfies the check just below and the one
		// in onResume.
		intent.removeExtra(LAUNCH_STATE_PRODUCT);
		intent.removeExtra(LAUNCH_STATE_DIR);
		intent.removeExtra(LAUNCH_STATE_HIERARCHY_PATH);
		intent.removeExtra(LAUNCH_STATE_IDX);
		intent.removeExtra(LAUNCH_STATE_WORD);
		intent.removeExtra("KEY_BUNDLE_PENDING");
		intent.removeExtra("KEY_BUNDLE_URI_LINK");

		// Without saved state, "force" or notification origin, no content is built and the caller
		// gets false.
		if (savedInstanceState == null && !intent.hasExtra("force")
				&& !NavigationHelper.isFromNotification(activity.getIntent())) {
			return false;
		}
		if (LaunchApplication.getCurrentProduct() == null) {
			NavigationHelper.handleLaunchIntent(activity);
			return false;
		}
		CoreInitializer.initialize(activity.getApplicationContext());
		activity.engine = ((LaunchApplication) activity.getApplication()).getSessionFor(activity);
		// An engine that is closed and fails to open with OK sends the user to the dictionaries
		// screen instead of showing content.
		if (!activity.engine.isOpen() && activity.engine.open(false) != EngineStatus.OK) {
			NavigationHelper.navigateOrDefer(null, activity, AnalyticsEvent.MY_DICTIONARIES_PRODUCT, null);
			return false;
		}
		// The stored path is applied to the dictionary before the words fragment is created for
		// it.
		activity.dictionaryHolder = DictionaryHolder.from(activity.engine.getDictionarySet());
		if (activity.dictionaryHolder.getDictionary() != null) {
			activity.applyHierarchyPath(activity.dictionaryHolder.getDictionary());
		}
		Context applicationContext = LaunchApplication.getInstance().getApplicationContext();
		BrandingConfig.getInstance().prepare(applicationContext);
		// With openCatalog set, this activity is relaunched through the drawer navigation with the
		// copied extras plus "force", and no content is built in this instance.
		if (openCatalog != null && openCatalog) {
			Intent catalogIntent = new Intent(activity, WordsActivity.class);
			if (extras != null) {
				catalogIntent.putExtras(extras);
			}
			NavigationHelper.launchFromDrawer(activity, catalogIntent.putExtra("force", true));
			return false;
		}

		// STATE_ONE drawer mode uses the single-drawer layout and every other mode uses the
		// two-drawer layout; the dictionary's own content layout is inflated into content_frame.
		View view = activity.getLayoutInflater()
				.inflate(BrandingConfig.getInstance().getDrawerMode() == LaunchMode.STATE_ONE ? R.layout.mdrawer_layout
						: R.layout.lr_drawers_layout, null);
		activity.getLayoutInflater()
				.inflate(BrandingConfig.getInstance().getLayoutForDictionary(activity.dictionaryHolder.getDictionary()),
						(ViewGroup) view.findViewById(R.id.content_frame), true);
		BrandingConfig.getInstance().setupActionBar(activity);
		// Called before setContentView so the custom action bar views get their drawer-dependent
		// visibility from the start.
		activity.onDrawersClosed();
		activity.getSupportActionBar().show();
		// The View overload records the root view's id, so contentLayoutId no longer matches the
		// splash layout and isSplashShowing becomes false.
		activity.setContentView(view);
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// A fragment restored into the container is removed and the new one added in one
		// transaction; commitAllowingStateLoss lets the commit go through even after the state has
		// been saved.
		activity.wordsFragment = (WordsFragment) fragmentManager.findFragmentById(R.id.words_fragment_in);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (activity.wordsFragment != null) {
			transaction.remove(activity.wordsFragment);
		}
		activity.wordsFragment = BrandingConfig.getInstance().createWordsFragment(activity.dictionaryHolder.getDictionary());
		transaction.add(R.id.words_fragment_in, activity.wordsFragment, "wordsFragment");
		transaction.commitAllowingStateLoss();
		activity.translationFragment = (TranslationFragment) fragmentManager.findFragmentById(R.id.translation_fragment);
		activity.configureDrawer(view);
		// When branding sets up no logo, the current product's icon is used.
		if (!BrandingConfig.getInstance().setupLogo(activity)) {
			activity.getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().getIconId());
		}
		// For AEB and GRAMMATIK dictionaries the top padding above the translation is hidden, if
		// the layout has one.
		if ((activity.engine.getDictionaryType() == LanguageCode.AEB
				|| activity.engine.getDictionaryType() == LanguageCode.GRAMMATIK)
				&& view.findViewById(R.id.translation_top_padding) != null) {
			view.findViewById(R.id.translation_top_padding).setVisibility(View.GONE);
		}
		// Results queued during the splash are delivered now that wordsFragment exists.
		activity.flushPendingResults();
		// A pending SHOW_DIALOG action is taken and its second value shown as a message.
		if (PendingAction.isAnyPending(PendingAction.SHOW_DIALOG)) {
			DialogHelper.showMessage(activity,
					(String) PendingAction.takePending().second).show();
		}
		return true;
	}

    /**
     * Delivers queued results oldest first; each is removed only after delivery, so one whose
     * delivery throws stays queued.
     */
    final void flushPendingResults() {
        while (pendingResults.size() > 0) {
            ActivityResult res = pendingResults.get(0);
            deliverActivityResult(res);
            pendingResults.remove(0);
        }
    }

    /**
     * The words fragment gets the first chance; only a result it does not handle, with a
     * translation pane present, is passed to TranslationFragment.
     */
    private void deliverActivityResult(ActivityResult res) {
        if (!wordsFragment.handleActivityResult(this, res.requestCode, res.resultCode, res.data)
                && (translationFragment != null)) {
            TranslationFragment.dispatchActivityResult(res.requestCode, res.resultCode, res.data);
        }
    }

    private boolean isSplashShowing() {
        return (contentLayoutId != null)
            && (R.layout.splash_brand == contentLayoutId) ;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        ActivityResult res = new ActivityResult(requestCode, resultCode, data);
        // During the splash the result is queued; otherwise older queued results are delivered
        // first so the order of arrival holds.
        if (isSplashShowing()) {
            pendingResults.add(res);
        } else {
            flushPendingResults();
            deliverActivityResult(res);
        }
    }

	@Override
	public final boolean onDrawerItemSelected(MenuItem item) {
		boolean isItemSelected;

		switch (item.getItemId()) {
			case R.id.history:
				startActivity(new Intent(this, HistoryActivity.class).putExtra
						("w", ContentKind.PRODUCT));
				isItemSelected = true;
				break;
			case R.id.favorites:
				// Branding decides between a favorites dialog and the favorites screen.
				if (BrandingConfig.getInstance().useFavoritesDialog()) {
					new FavoritesDialog(this, new FavoritesLauncher(this)).show();
				} else {
					startActivity(new Intent(this, FavoritesActivity.class)
							.putExtra("w", ContentKind.PRODUCT));
				}
				isItemSelected = true;
				break;
			case R.id.wissenwertes:
				// For one wissenwertes branding doesn't show list
				if (BrandingConfig.getInstance().getExtraItems(engine).size() == 1
						&& !((ExtraItem) BrandingConfig.getInstance().getExtraItems(engine).get(0)).isGroup) {
					// Opens the single extra item's word straight into a translation, titled with
					// the word's title and flagged to show no actions, no swipe and no running
					// heads; loadDetails runs before getTitle is read.
					Bundle inner = new Bundle();
					Bundle flags = new Bundle();
					WordItem wordItem = engine.getDictionary(
							((ExtraItem) BrandingConfig.getInstance().getExtraItems(engine).get(0)).dictionaryId)
							.selectPathIndex(-1).getWordItemByTextFull(null, 0, false, false);
					wordItem.loadDetails();
					flags.putBoolean("flag_no_actions", true);
					flags.putString("flag_title", wordItem.getTitle());
					flags.putBoolean("flag_no_swipe_no_running_heads", true);
					inner.putBundle("flags", flags);
					Bundle bundle = CoreUtils.buildTranslationArgs(wordItem.getReference(), inner);
					CoreUtils.startTranslation(this, bundle);
				} else {
					startActivity(new Intent(this,
							WissenwertesActivity.class).putExtra("w",
							ContentKind.PRODUCT));
				}
				isItemSelected = true;
				break;
			case R.id.hide_settings:
				startActivity(new Intent(this, SettingsHideBlocksActivity.class).putExtra
						("w", ContentKind.PRODUCT));
				isItemSelected = true;
				break;
			case R.id.home_screen_shortcut:
				ProductFragment.addShortcut(this, LaunchApplication.getCurrentProduct());
				isItemSelected = true;
				break;
			default:
				isItemSelected = false;
		}
		return isItemSelected;
	}

	@Override
	protected final String getScreenName() {
		// The name depends on whether the tablet layout shows the article beside the list.
		return TabletLayoutHelper.isTablet() ? "Word List + Article" : "Word List" ;
	}

	@Override
	public final ContentKind getStartMode() {
		return ContentKind.PRODUCT;
	}

	@Override
	public boolean onMenuOpened(int id, Menu menu) {
		// The keyboard opened for the word list is hidden before a menu opens.
		AppUtils.hideKeyboard(wordsFragment.getView());
		return super.onMenuOpened(id, menu);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Theme and branding theme are applied before super.onCreate so the window is created with
		// them.
		setTheme(R.style.ContainerTheme);
		final BrandingConfig brandingConfig = BrandingConfig.getInstance();
		brandingConfig.applyTheme(this, null);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		boolean isTaskRoot = isTaskRoot();

        // The clear-product extra treats this instance as the task root and closes the other
        // activities.
        if (getIntent().getBooleanExtra(LaunchApplication.clearProductAction, false)) {
            isTaskRoot = true;
            forEachActivity(new OtherActivityCloser(this));
        }

        // A non-root instance without "force" or notification origin finishes at once.
        if (!isTaskRoot && !intent.hasExtra("force") && !NavigationHelper.isFromNotification(intent)) {
            finish();
            return;
        }
        // The catalog's first-launch trial code is checked once per start until an answer comes.
        TrialManager.getInstance().start(this);

		// Unless told not to reopen, the product chosen by branding is launched and the theme is
		// applied again for it.
		if (!getIntent().hasExtra("dont_reopen_engine")) {
			final CatalogProduct product = brandingConfig.getProductToOpen();
			if (product != null) {
				LaunchTarget.launch(product, false);

				brandingConfig.applyTheme(this, null);

				NavigationHelper.saveLastScreen(AnalyticsEvent.MY_DICTIONARIES_PRODUCT, product.id);
			}
		}

		final Callback onAuthenticated = new WordsCallback(this, savedInstanceState);

		// Looks up a drawable named "splash"; with none (id 0), "force" or notification origin the
		// callback runs at once with false, otherwise the splash is shown and sign-in later
		// receives the callback.
		final int id = getResources().getIdentifier("splash", "drawable", getPackageName());

		if (id <= 0
				|| getIntent().hasExtra("force")
				|| NavigationHelper.isFromNotification(intent)
				) {
			onAuthenticated.accept(false);
		} else {
			Fragment f;
			// A restored words fragment is removed before the splash layout replaces the view
			// hierarchy.
			if ((f = getSupportFragmentManager().findFragmentById(R.id.words_fragment_in)) != null) {
				getSupportFragmentManager().beginTransaction().remove(f).commit();
			}
            getSupportActionBar().hide();
            // The int overload records the splash layout id, which makes isSplashShowing true
            // until initContent sets the real content.
            setContentView(R.layout.splash_brand);

			final ImageViewDrawNotify imageView = (ImageViewDrawNotify) findViewById(R.id.iv_splash_view);
			imageView.setImageDrawable(getResources().getDrawable(id));
			splashHelper.startAuth(imageView, onAuthenticated);
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the path for re-creation, where initContent restores it from savedInstanceState.
		saveHierarchyPath(outState, hierarchyPath);
	}

	/**
	 * Refreshes the word list; its fragment, added by initContent, is attached first. A fragment
	 * not yet resumed refreshes itself in onResume, once its views are set up.
	 */
	final void refreshContent() {
		getSupportFragmentManager().executePendingTransactions();
		if (wordsFragment.isResumed()) {
			wordsFragment.refreshContent();
		}
	}

	/**
	 * True only for a non-empty path.
	 */
	public final boolean openCurrentDictionary() {
		return (hierarchyPath != null) && !hierarchyPath.isEmpty();
	}

	public final void applyHierarchyPath(Dictionary dictionary) {
		// The dictionary's current path is cleared before the stored one is entered.
		dictionary.clearCurrentPath().enterPath(hierarchyPath);
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// Column weights are recomputed only while an engine is open.
		supportInvalidateOptionsMenu();
		if (engine != null && engine.isOpen()) {
			TabletLayoutHelper.setColumnWeights(getResources(), getContentContainer());
		}
	}


	@Override
	protected final int getDrawerCount() {
		// STATE_ONE uses one drawer and any other mode uses two.
		return BrandingConfig.getInstance().getDrawerMode() == LaunchMode.STATE_ONE ? 1 : 2;
	}

	@Override
	protected final DrawerLayout getDrawerLayout(int drawerIdx) {
		if (drawerIdx == 0) {
			return super.getDrawerLayout(drawerIdx);
		} else if (drawerIdx == 1) {
			// Index 1 has a layout only in STATE_TWO mode; otherwise, and for any other index,
			// null is returned.
			return BrandingConfig.getInstance().getDrawerMode() == LaunchMode.STATE_TWO ?
			       (DrawerLayout) findViewById(R.id.second_drawer_layout) : null;
		} else {
			return null;
		}
	}

	@Override
	protected final View getDrawerView(int drawerIdx) {
		if (drawerIdx == 0) {
			return super.getDrawerView(drawerIdx);
		} else if (drawerIdx == 1) {
			return BrandingConfig.getInstance().getDrawerMode() == LaunchMode.STATE_TWO ?
			       findViewById(R.id.right_drawer) : null;
		} else {
			return null;
		}
	}

	@Override
	public final AnalyticsEvent currentType() {
        // Only a downloadable current product maps to an analytics event; otherwise null.
        if (LaunchApplication.getCurrentProduct().isDownloadable()) {
            return AnalyticsEvent.MY_DICTIONARIES_PRODUCT;
        }
		return null;
	}

	@Override
	protected final void updateTitle() {
		// Nothing changes before initContent sets dictionaryHolder. A single-product catalog whose
		// dictionary has no paired list shows the full app name without a subtitle; otherwise
		// branding supplies title and subtitle.
		if (dictionaryHolder != null) {
			final BrandingConfig brandingConfig = BrandingConfig.getInstance();
			final Dictionary dictionary = dictionaryHolder.getDictionary();
			final ActionBar actionBar = getSupportActionBar();
			final Context context = getApplicationContext();

			if (ProductCatalog.getInstance().hasSingleProduct() && !dictionary.hasPairedDictionaryList()){
				actionBar.setTitle(R.string.mapp_name_full);
				actionBar.setSubtitle(null);
			} else {
				actionBar.setTitle(brandingConfig.getAppTitle(dictionary, context));
				actionBar.setSubtitle(brandingConfig.getSubtitleForDictionary(dictionary, context, null));
			}
			if (BrandingConfig.getInstance().invalidatesMenuOnTitle()) {
				supportInvalidateOptionsMenu();
			}
		}
	}

	/**
	 * Brings the title and the options menu in line with the word list's current state.
	 */
	final void updateState() {
		updateTitle();
		supportInvalidateOptionsMenu();
	}

	@Override
	protected final void applyBranding() {
		super.applyBranding();
		// The decorator is applied to activity_content only when branding asks for it, and to the
		// translation padding whenever that view exists.
		if (BrandingConfig.getInstance().getBackgroundDecorator() != null) {
			if (BrandingConfig.getInstance().decorateActivityContent() && findViewById(R.id.activity_content) != null) {
				BrandingConfig.getInstance().getBackgroundDecorator().decorate(findViewById(R.id.activity_content));
			}
			if (findViewById(R.id.translation_top_padding) != null) {
				BrandingConfig.getInstance().getBackgroundDecorator().decorate(findViewById(R.id.translation_top_padding));
			}
		}
	}

	@Override
	public final void select(DrawerItem item) {
		// Any drawer selection only refreshes the title.
		updateTitle();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		if (engine != null) {
			// With an engine present, the menu is kept only while it is open; &= keeps an earlier
			// false.
			result &= engine.isOpen();
		}

		// No branding menu is inflated during the splash.
		if (result && !isSplashShowing()) {
			BrandingConfig.getInstance().inflateMenu(this, menu, engine, dictionaryHolder);
		}
		return result;
	}

	@Override
	public boolean onSearchRequested() {
		if (translationFragment != null) {
			// The search key is routed to the translation pane's back handling; without the pane
			// it is consumed.
			return translationFragment.handleBackPress();
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handlers are tried in order and the first to return true stops the chain; during the
		// splash every key is swallowed.
		return isSplashShowing() ||
		       handleBackKey(keyCode) ||
		       ((translationFragment != null)
		        && translationFragment.onKeyDown(keyCode)) ||
		       wordsFragment.handleKeyCode(keyCode) ||
		       superOnKeyDown(keyCode, event) ;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skipped entirely for intents marked base_from_notification.
		if (!getIntent().hasExtra("base_from_notification")) {

				boolean wasChanged = false;
				CatalogProduct product = BrandingConfig.getInstance().getProductToOpen();
				// wasChanged records whether branding chose a product; otherwise the current
				// product is checked.
				wasChanged = product != null;
				if (product == null) {
					product = LaunchApplication.getCurrentProduct();
				}

				boolean isChanged = false;
				// Without "force", a missing or non-downloadable product counts as changed only
				// when branding chose none; for example no branding product and a non-downloadable
				// current product give isChanged true. A downloadable product, or any product
				// under "force", is changed when branding says it cannot be opened.
				if (!getIntent().hasExtra("force")) {
					if ((product == null) || !product.isDownloadable()) {
						isChanged = !wasChanged;
					} else {
						isChanged = !BrandingConfig.getInstance().canOpenProduct(this, product);

					}
				} else {
					isChanged = !BrandingConfig.getInstance().canOpenProduct(this, product);
				}

			if (isChanged) {
				// With demo products the manage screen opens for this product; otherwise the
				// find-dictionary screen opens with the ALL filter.
				if (ProductCatalog.hasDemoProducts()) {
					NavigationHelper.navigateOrDefer(null, this,
					                                 AnalyticsEvent.MY_DICTIONARIES_MANAGE, product);
				} else {
					NavigationHelper.navigateOrDefer(null, this,
					                                 AnalyticsEvent.FIND_DICTIONARY_STATE, FilterCategory.ALL);
				}
			}

			// A pending OPEN_MANAGE action is taken here and opens the manage screen.
			if (PendingAction.isAnyPending(PendingAction.OPEN_MANAGE)) {
				PendingAction.takePending();
				NavigationHelper.navigateTo(this, AnalyticsEvent.MY_DICTIONARIES_MANAGE);
			}
		}
	}

	@Override
	public void setContentView(int resourceId) {
        // Recorded for isSplashShowing.
        contentLayoutId = resourceId;
		super.setContentView(resourceId);
	}

	@Override
	public void setContentView(View view) {
        // Records the view's id, not a layout id, so it no longer matches the splash layout.
        contentLayoutId = view.getId();
		super.setContentView(view);
	}

	@Override
	protected final void onDrawersClosed() {
		super.onDrawersClosed();
		// Only custom-view action bars are changed: views tagged "hide_on_drawer_open" are hidden
		// while any drawer is open, and when they are shown again focus goes back to the custom
		// view.
		int brandType = BrandingConfig.getInstance().getActionBarMode(this);
		if (brandType == ActionBarMode.CUSTOM_VIEW_FULL || brandType == ActionBarMode.CUSTOM_VIEW_COMPACT) {
			ActionBar ab = getSupportActionBar();
			if (ab != null) {
				View abView = ab.getCustomView();
				if (abView != null) {
					int visibility = isAnyDrawerOpen() ? View.GONE : View.VISIBLE;
					CoreUtils.setVisibilityByTag(abView, "hide_on_drawer_open", visibility);
					if (visibility == View.VISIBLE) {
						abView.requestFocus();
					}
				}
			}

		}
	}

}
