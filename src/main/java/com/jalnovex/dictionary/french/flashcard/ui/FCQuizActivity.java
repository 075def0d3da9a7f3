/*
 * Standalone quiz screen that FCMainActivity starts when it is not on a tablet. It wraps the
 * FCQuizFragment declared in its layout. Back or Up during an IN_PROGRESS quiz opens a yes/no
 * dialog, and confirming it finishes the activity.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButtonListener;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

public class FCQuizActivity extends ActionBarActivity implements DialogButtonListener
{
  private FCQuizFragment quizFragment;

  public static void start(Activity currentActivity)
  {
    // Request code 1 lets FCMainActivity.onActivityResult reset its panels if the store is empty
    // on return; the start is also tracked as an analytics event.
    currentActivity.startActivityForResult(new Intent(currentActivity, FCQuizActivity.class), 1);
    LaunchApplication.getInstance().getEngine().trackEvent("START_FLASH_CARDS_QUIZ", null);
  }

  private void showQuitDialog(String tag)
  {
    CommonDialog.createYesNo(this, getString(R.string.flashcard_main_quit_test_dialog)).showWithTag(tag);
  }

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutInflater().inflate(R.layout.mflashcard_exercise_activity, null));
    TabletLayoutHelper.setSpacerWeights(this, R.dimen.left_right_spacer_weight_center);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayUseLogoEnabled(false);
    if (!BrandingConfig.getInstance().setupLogo(this))
      getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().resolveResource(getResources(), getPackageName()));
    getSupportActionBar().setTitle(R.string.flashcard_main_start);
    quizFragment = (FCQuizFragment) getSupportFragmentManager().findFragmentById(R.id.quiz_fragment);
  }

  @Override protected void onResume()
  {
    super.onResume();
    // The call's side effect may redirect to the last screen; the return value is unused.
    if (FCMainActivity.isFlashcardLocked(this))
      return;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean consume = true;
    // When isFlashcardLocked returns false it has already redirected, and the item is reported
    // consumed. Up during a running quiz asks for confirmation; otherwise it finishes.
    if (FCMainActivity.isFlashcardLocked(this))
      if (android.R.id.home == item.getItemId())
        if (quizFragment.getState().equals(CardProgress.IN_PROGRESS))
          showQuitDialog("flashcards_dialog_stop_quiz_back_pressed");
        else
          finish();
      else
        consume = super.onOptionsItemSelected(item);
    return consume;
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back is consumed only while the quiz is IN_PROGRESS.
    if (KeyEvent.KEYCODE_BACK == keyCode && quizFragment.getState().equals(CardProgress.IN_PROGRESS))
    {
      showQuitDialog("flashcards_dialog_stop_quiz_back_pressed");
      return true;
    }
    else
      return super.onKeyDown(keyCode, event);
  }

  @Override public final void onButtonClick(CommonDialog dialog, DialogButton button)
  {
    if ("flashcards_dialog_stop_quiz_back_pressed".equals(dialog.getDialogTag()))
      if (button.equals(DialogButton.POSITIVE))
        finish();
    // Every dialog is dismissed here whatever its tag or button, and only confirming the quit tag
    // finishes the activity.
    dialog.dismiss();
  }

  @Override public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    TabletLayoutHelper.setSpacerWeights(this, R.dimen.left_right_spacer_weight_center);
  }
}
