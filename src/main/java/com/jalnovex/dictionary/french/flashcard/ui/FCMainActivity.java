/*
 * Runs the flashcard menu screen. A menu fragment from the layout stays in place. On tablets a
 * right panel switches between a settings fragment and a quiz fragment; on phones settings and
 * quiz open as separate activities. Menu taps arrive through handle() and dialog answers through
 * onButtonClick(), and both end in showFragment() or a direct replace of R.id.right_panel. Panel
 * fragments are tagged with their class's canonical name, and a tag lookup is how the code tells
 * whether one is attached and how it recovers it after recreation. Leaving or restarting an
 * IN_PROGRESS quiz by back, Up, settings or restart first opens a yes/no dialog, and that dialog's
 * tag selects what happens on confirm.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.DrawerHost;
import com.jalnovex.dictionary.french.NavigationHelper;
import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButtonListener;
import com.jalnovex.dictionary.french.flashcard.FlashcardEligibility;
import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.torvibex.ActionBarActivity;
import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

public class FCMainActivity extends ChildDrawerActivity implements DialogButtonListener, DrawerHost,
                                      CardSelectListener, ModeListener, FlashCardHandler
{
  private FCMainFragment mainFragment;
  private FCQuizFragment quizFragment;
  /**
   * Only tablet code paths assign this, so it stays null on phones.
   */
  FCSettingsFragment settingsFragment;

  /**
   * Returns the cached instance if there is one. Otherwise, when a bundle is given, it looks up
   * the fragment the FragmentManager restored under the class tag, and it creates a new fragment
   * only when neither exists, so a restored instance is not duplicated.
   */
  private FCSettingsFragment getSettingsFragment(Bundle savedInstance)
  {
    if (settingsFragment == null)
    {
      if (savedInstance != null)
        settingsFragment = (FCSettingsFragment) getSupportFragmentManager().findFragmentByTag(FCSettingsFragment.class.getCanonicalName());
      if (settingsFragment == null)
        settingsFragment = FCSettingsFragment.newInstance();
    }
    return settingsFragment;
  }

  private void showQuitDialog(String tag)
  {
    CommonDialog.createYesNo(this, getString(R.string.flashcard_main_quit_test_dialog)).showWithTag(tag);
  }

  /**
   * Matches by the class-name tag, so any attached instance of the same class counts, not only
   * this object.
   */
  private boolean isFragmentShown(Fragment fragment)
  {
    return getSupportFragmentManager().findFragmentByTag(fragment.getClass().getCanonicalName()) != null;
  }

  @Override protected void onResume()
  {
    super.onResume();
    if (isFlashcardLocked(this))
      return;
  }

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    new StringBuilder().append(hashCode()).append("|\tFCMainActivity.onCreate ; savedInstanceState : ")
        .append(String.valueOf(savedInstanceState != null));
    View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
    // Inflates the flashcard layout into the drawer's content_frame, using the two-pane variant on
    // tablets.
    getLayoutInflater().inflate(TabletLayoutHelper.isTablet() ? R.layout.mflashcard_main_activity_twopanes
                                    : R.layout.mflashcard_main_activity,
        (ViewGroup) contentView.findViewById(R.id.content_frame), true);
    setContentView(contentView);
    if (!BrandingConfig.getInstance().setupLogo(this))
      getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().resolveResource(getResources(), getPackageName()));
    TabletLayoutHelper.setSpacerWeights(this, TabletLayoutHelper.isTablet() ? R.dimen.left_right_spacer_weight_twopanes : R.dimen.left_right_spacer_weight_center);
    // The menu fragment is declared in the layout, so it is found by id, not created;
    // launchFileChooser, showEmptyState and setShowDisabledCards all assume it is non-null.
    mainFragment = (FCMainFragment) getSupportFragmentManager().findFragmentById(R.id.flashcard_menu_fragment);
    configureDrawer(contentView);
    if (getIntent().hasExtra("import_Need_Launch"))
    {
      if (getIntent().getBooleanExtra("import_Need_Launch", false))
        mainFragment.launchFileChooser();
    }

    // The tablet panel is prepared only when at least one card box exists. After recreation the
    // FragmentManager already holds the attached panel, so settings is shown only on a fresh
    // start.
    if (TabletLayoutHelper.isTablet() && !LaunchApplication.getInstance().getSession().getCardBoxStore().getBoxes().isEmpty())
    {
      settingsFragment = getSettingsFragment(savedInstanceState);
      // Keeps an existing quiz fragment. After recreation it takes the restored one by tag, which
      // is null if no quiz was attached. On a fresh start it creates one without attaching it.
      quizFragment = quizFragment == null
                         ? savedInstanceState != null
                               ? (FCQuizFragment) getSupportFragmentManager().findFragmentByTag(FCQuizFragment.class.getCanonicalName())
                               : getQuizFragment()
                         : quizFragment;
      if (savedInstanceState == null)
        showFragment(settingsFragment);
    }
  }

  @Override public final void configureDrawer(View view)
  {
    super.configureDrawer(view);
    // A drawer state listener is attached only when this is not a child activity and
    // settingsFragment is already non-null at call time.
    if (isChildActivity())
    {
      if (!BrandingConfig.getInstance().setupLogo(this))
        getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().getIconId());
    }
    else if (settingsFragment != null)
      getDrawerController().setStateListener(new MainActivityCallback(this));
  }

  /**
   * Only the positive button acts. For restart the panel is replaced directly, because
   * showFragment would skip the change while a quiz-tagged fragment is still attached.
   */
  @Override public final void onButtonClick(CommonDialog dialog, DialogButton button)
  {
    if (DialogButton.POSITIVE == button)
      switch (dialog.getDialogTag())
      {
        case "flashcards_dialog_stop_quiz_back_pressed": finish(); break;
        case "flashcards_dialog_stop_quiz_for_restart":
        {
          quizFragment = new FCQuizFragment();
          getSupportFragmentManager().beginTransaction().replace(R.id.right_panel, quizFragment, quizFragment.getClass().getCanonicalName()).commit();
          break;
        }
        case "flashcards_dialog_stop_quiz_show_settings":
          showFragment(settingsFragment); break;
        // Clears every card box, then resetFragments() puts the menu into its empty state and
        // detaches both panels.
        case "flashcards_dialog_delete_all":
          LaunchApplication.getInstance().getSession().getCardBoxStore().clearAll();
          resetFragments();
          break;
      }
  }

  @Override public final void onCardSelected(CardBox item)
  {
    FCDetailSettingsActivity.start(this, item.getId());
  }

  @Override public final void handle(InfoItem what)
  {
    // The rest runs only when isFlashcardLocked returns true; when it returns false it has already
    // redirected.
    if (!isFlashcardLocked(this))
      return;

    switch (what.type)
    {
      case BUTTON_OPEN_SETTINGS:
        if (TabletLayoutHelper.isTablet())
        {
          // Switching to settings during a running quiz on a tablet asks for confirmation first; a
          // quiz in any other state is replaced without asking.
          if (isQuizFragmentShown())
            if (quizFragment.getState() == CardProgress.IN_PROGRESS)
              showQuitDialog("flashcards_dialog_stop_quiz_show_settings");
            else
              showFragment(settingsFragment);
          else
            showFragment(settingsFragment);
        }
        else
          FCSettingsActivity.start(this);
        break;
      case BUTTON_START_TEST:
        // A quiz starts only if at least one box is enabled; otherwise an informational dialog
        // explains why.
        if (LaunchApplication.getInstance().getSession().getCardBoxStore().hasEnabledBox())
        {
          if (TabletLayoutHelper.isTablet())
          {
            if (isQuizFragmentShown())
              if (CardProgress.IN_PROGRESS == quizFragment.getState())
                showQuitDialog("flashcards_dialog_stop_quiz_for_restart");
              else
              {
                // A finished quiz is replaced by a fresh one here, bypassing showFragment's
                // already-attached check.
                quizFragment = new FCQuizFragment();
                getSupportFragmentManager().beginTransaction()
                    .replace(R.id.right_panel, quizFragment, quizFragment.getClass().getCanonicalName()).commit();
              }
            else
              showFragment(getQuizFragment());
          }
          else
            FCQuizActivity.start(this);
        }
        else
          CommonDialog.createWithMessage(this, getString(R.string.flashcard_main_all_quiz_cards_disabled))
              .showWithTag("flashcards_dialog_cant_start_quiz");
        break;
      case BUTTON_DELETE_ALL:
        CommonDialog.createYesNo(this, getString(R.string.flashcard_main_delete_all_dialog)).showWithTag("flashcards_dialog_delete_all");
        break;
    }
  }

  @Override public final void onModeChanged(SelectionMode mode)
  {
    // Only NORMAL mode enables every menu item; any other mode disables them.
    mainFragment.setShowDisabledCards(mode.equals(SelectionMode.NORMAL));
  }

  @Override public final AnalyticsEvent currentType()
  {
    return AnalyticsEvent.FLASHCARD;
  }

  // Redirects to another screen and returns false when isFlashcardsEnabled() holds; returns true otherwise.
  static boolean isFlashcardLocked(ActionBarActivity activity)
  {
    if (FlashcardEligibility.isFlashcardsEnabled())
    {
      NavigationHelper.openLastScreen(activity);
      return false;
    }
    return true;
  }

  private void showFragment(Fragment fragment)
  {
    // No-op when a fragment of the same class is already attached, so repeated taps don't stack
    // transactions.
    if (!isFragmentShown(fragment))
      getSupportFragmentManager().beginTransaction().replace(R.id.right_panel, fragment, fragment.getClass().getCanonicalName()).commit();
  }

  private boolean isQuizFragmentShown()
  {
    // False until a quiz fragment has been created, and false while one exists but is detached.
    return quizFragment != null &&
               getSupportFragmentManager().findFragmentByTag(quizFragment.getClass().getCanonicalName()) != null;
  }

  private FCQuizFragment getQuizFragment()
  {
    // Creates lazily without attaching; showFragment attaches it.
    if (quizFragment == null)
      quizFragment = new FCQuizFragment();
    return quizFragment;
  }

  protected final void showSettingsFragment()
  {
    // Tablet only. If settings is already visible, its card list is refreshed in place. Otherwise
    // the intent extras serve as the lookup bundle, so non-null extras make getSettingsFragment
    // search by tag before creating, and the result is attached.
    if (TabletLayoutHelper.isTablet())
      if (settingsFragment != null && isFragmentShown(settingsFragment))
        settingsFragment.refreshCards();
      else
      {
        settingsFragment = getSettingsFragment(getIntent().getExtras());
        showFragment(settingsFragment);
      }
  }

  protected final void resetFragments()
  {
    // Each attached panel is found by tag but removed through the field, and each removal is its
    // own commit.
    mainFragment.showEmptyState();
    if (TabletLayoutHelper.isTablet())
    {
      if (getSupportFragmentManager().findFragmentByTag(FCSettingsFragment.class.getCanonicalName()) != null)
        getSupportFragmentManager().beginTransaction().remove(settingsFragment).commit();
      if (getSupportFragmentManager().findFragmentByTag(FCQuizFragment.class.getCanonicalName()) != null)
        getSupportFragmentManager().beginTransaction().remove(quizFragment).commit();
    }
  }

  @Override public final void onDataChanged()
  {
    // Resets the panels on every data change, whether or not boxes remain.
    resetFragments();
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB) final void reloadSettings()
  {
    // FCMainFragment calls this after each menu tap, ending any action mode open in the settings
    // panel.
    if (settingsFragment != null)
      settingsFragment.finishActionMode();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 is the one FCQuizActivity.start uses. When that screen returns with no boxes
    // left, the panels are reset.
    if (requestCode == 42)
      settingsFragment.refreshCards();
    else if (requestCode == 4242 || requestCode == 1)
    {
      if (LaunchApplication.getInstance().getSession().getCardBoxStore().getBoxes().isEmpty())
        resetFragments();
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Reapplies the same spacer weight choice made in onCreate after the configuration changes.
    TabletLayoutHelper.setSpacerWeights(this, TabletLayoutHelper.isTablet() ? R.dimen.left_right_spacer_weight_twopanes : R.dimen.left_right_spacer_weight_center);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // On tablets, Back during a running quiz is consumed and replaced by the confirm dialog;
    // confirming finishes this activity.
    if (KeyEvent.KEYCODE_BACK == keyCode && isQuizFragmentShown() && CardProgress.IN_PROGRESS == quizFragment.getState())
    {
      CommonDialog.createYesNo(this, getString(R.string.flashcard_main_quit_test_dialog)).showWithTag("flashcards_dialog_stop_quiz_back_pressed");
      return true;
    }
    else
      return super.onKeyDown(keyCode, event);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item)
  {
    // Up in a child activity gets the same running-quiz check as Back; everything else goes to the
    // superclass.
    if (android.R.id.home == item.getItemId() && isChildActivity())
      if (isQuizFragmentShown() && CardProgress.IN_PROGRESS == quizFragment.getState())
      {
        CommonDialog.createYesNo(this, getString(R.string.flashcard_main_quit_test_dialog)).showWithTag("flashcards_dialog_stop_quiz_back_pressed");
        return true;
      }
    return super.onOptionsItemSelected(item);
  }
}
