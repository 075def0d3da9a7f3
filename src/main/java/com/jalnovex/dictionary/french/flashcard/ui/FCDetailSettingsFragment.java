/*
 * Shows the cards of one box in a grid, with a WebView-based CardRenderer, and lets the user
 * enable, disable or remove them. In ADD_CARDS mode the box is the card-box store's selected box.
 * In any other mode it is looked up by the id in the arguments. Each FlashCard is wrapped in a
 * QuizCard, which requests its back HTML and also goes to a FlashCardLoader preview load. Edits
 * are written to the store by select-all and removeCard, and by saveChanges on every onStop. The
 * item-click broadcast receiver is registered only between onStart and onStop.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.ThemeChooser;
import com.jalnovex.dictionary.french.flashcard.CardBoxStore;
import com.jalnovex.dictionary.french.flashcard.FlashCardLoader;
import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.jalnovex.dictionary.french.flashcard.model.FlashCard;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;
import com.jalnovex.dictionary.french.flashcard.ui.adapter.CardArrayAdapter;
import com.jalnovex.dictionary.french.flashcard.ui.widget.CardRenderer;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FCDetailSettingsFragment extends Fragment {
    private final BroadcastReceiver itemClickReceiver = new DetailSettingsReceiver(this);
    /**
     * QuizCard wrappers in the same order as the box's cards, built in onCreateView.
     */
    List cards;
    CardArrayAdapter adapter;
    CardRenderer webViewController;
    FlashCardMode launchMode;
    /**
     * Kept so removeCard can refresh the select-all item after the menu has been created.
     */
    MenuItem selectAllItem;
    private CardBox flashCardBox;
    private FlashCardLoader cardRegistry;

    /**
     * The mode is stored as a Serializable argument. onCreateView throws if it is missing.
     */
    public static FCDetailSettingsFragment newInstance(long initialFlashcardBoxId, FlashCardMode launchMode) {
        FCDetailSettingsFragment fragment = new FCDetailSettingsFragment();
        Bundle args = new Bundle();
        args.putLong("INITIAL_FLASHCARD_BOX_ID", initialFlashcardBoxId);
        args.putSerializable("LAUNCH_MODE", launchMode);
        fragment.setArguments(args);

        return fragment;
    }

    private List createCardItems(CardRenderer cardRenderer) {
        List tmp = new ArrayList();

        for (int i = 0; i < flashCardBox.getCards().size(); i++) {

            FlashCard flashCard = (FlashCard) flashCardBox.getCards().get(i);

            final QuizCard viewHolderAdapter = new QuizCard(flashCard, flashCardBox);

            // Each wrapper is added before its HTML request. Its index in tmp therefore equals the
            // index i given to its listener.
            tmp.add(viewHolderAdapter);

            viewHolderAdapter.requestBackHtml(new DetailItemListener(this, cardRenderer, i));
        }
        return tmp;
    }

    /**
     * Returns true only when every card is enabled, so an empty list counts as all selected.
     */
    final boolean allSelected() {
        for (Iterator iterator = cards.iterator(); iterator.hasNext(); ) {
            QuizCard card = (QuizCard) iterator.next();
            if (!card.getCard().isEnabled()) {
                return false;
            }
        }
        return true;
    }

    private void refreshBanner() {
        final ThemeChooser chooser = BrandingConfig.getInstance().getThemeChooser();

        if (chooser != null) {
            // getView() is used, so this may only run once the view exists: from onViewCreated and
            // onStart.
            chooser.applyThemeColorIfUnlocked(true, getView().findViewById(R.id.cards_grid));
        }
    }

    final void saveChanges() {
        // Answers are propagated before any store write, so the saved box includes them.
        flashCardBox.propagateAnswers();
        CardBoxStore boxRepository = LaunchApplication.getInstance().getSession().getCardBoxStore();

        // updateEnabled() is always evaluated first. The store is written only if it returns true
        // or the box is already stored. For example, a box not in the store whose updateEnabled()
        // returns false is not saved at all.
        if (flashCardBox.updateEnabled() || boxRepository.contains(flashCardBox)) {
            if (boxRepository.contains(flashCardBox)) {
                boxRepository.replaceBox(flashCardBox);
            } else {
                boxRepository.addBox(flashCardBox);
            }
            boxRepository.save();
        }
    }

    public final void removeCard(QuizCard viewHolder) {
        int pos = cards.indexOf(viewHolder);
        // A card not in the list, such as one already removed, leaves everything unchanged.
        if (pos >= 0) {
            viewHolder.getCard().setActive(false);
            flashCardBox.getCards().remove(viewHolder.getCard());
            adapter.remove(viewHolder);
            viewHolder.clearListeners();

            // Removing the last card deletes the whole box from the store by id, saves, and closes
            // the hosting activity.
            if (cards.isEmpty()) {
                LaunchApplication.getInstance().getSession().getCardBoxStore().removeById(flashCardBox.getId());
                LaunchApplication.getInstance().getSession().getCardBoxStore().save();

                getActivity().finish();
            } else {
                LaunchApplication.getInstance().getSession().getCardBoxStore().save();

                FCSettingsFragment.updateSelectAllItem(selectAllItem, !allSelected());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(BrandingConfig.getInstance().getMenuRes(getActivity()), menu);

        // The info item is looked up first because the branding menu may not contain it.
        if (launchMode == FlashCardMode.DETAIL_SETTINGS
                && menu.findItem(R.id.info) != null) {
            menu.findItem(R.id.info).setVisible(false);
        }

        selectAllItem = menu.findItem(R.id.select_all);
        // Passes true when at least one card is disabled.
        FCSettingsFragment.updateSelectAllItem(selectAllItem, !allSelected());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        launchMode = (FlashCardMode) getArguments().getSerializable("LAUNCH_MODE");
        if (launchMode == null) {
            throw new IllegalArgumentException("Arguments for " + getClass().getCanonicalName()
                    + " must contains " + FlashCardMode.class.getCanonicalName());
        }

        if (launchMode == FlashCardMode.ADD_CARDS) {
            // Add-cards mode ignores the id argument and relies on a box selected in the store
            // beforehand.
            flashCardBox = LaunchApplication.getInstance().getSession().getCardBoxStore().selectedBox;
            if (flashCardBox == null) {
                throw new IllegalStateException("Missing init FlashCardProvider.tmpBoxForAdding ");
            }
        } else {
            long boxId = getArguments().getLong("INITIAL_FLASHCARD_BOX_ID");
            CardBoxStore boxRepository = LaunchApplication.getInstance().getSession().getCardBoxStore();
            flashCardBox = boxRepository.getBoxById(boxId);
        }

        View view = inflater.inflate(R.layout.mflashcard_detail_settings_view, container, false);

        GridView cardsView = (GridView) view.findViewById(R.id.cards_grid);
        cardsView.setLayoutTransition(null);

        WebView web = (WebView) view.findViewById(R.id.flash_card_web_view1);

        webViewController = new CardRenderer(web);

        cards = createCardItems(webViewController);

        // A single card gets one full-width column. Two or more let the grid fit as many columns
        // as the width allows.
        if (cards.size() == 1) {
            cardsView.setNumColumns(1);
        } else {
            cardsView.setNumColumns(GridView.AUTO_FIT);
        }

        // The grid is set up by a runnable after a 50 ms delay instead of inside this method.
        cardsView.postDelayed(new DetailGridSetupRunnable(this, cardsView), 50);

        cardRegistry = FlashCardLoader.newInstance();
        cardRegistry.startPreviewLoad(cards);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A non-null loader means onCreateView ran, so cards exists and its listeners can be
        // cleared after the load is cancelled.
        if (cardRegistry != null) {
            cardRegistry.cancel();
            for (Iterator iterator = cards.iterator(); iterator.hasNext(); ) {
                ((QuizCard) iterator.next()).clearListeners();
            }
        }
        if (webViewController != null && cards != null) {
            webViewController.clear();
            webViewController.deleteCachedFiles(cards);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.select_all) {
            // The state is read once before the loop, so every card gets the same value. For
            // example, with 2 of 3 cards enabled, all is false and all three become enabled. With
            // all 3 enabled, all three become disabled.
            boolean all = allSelected();
            for (Iterator iterator = cards.iterator(); iterator.hasNext(); ) {
                QuizCard card = (QuizCard) iterator.next();
                card.getCard().setEnabled(!all);
            }
            LaunchApplication.getInstance().getSession().getCardBoxStore().replaceBox(flashCardBox);

            LaunchApplication.getInstance().getSession().getCardBoxStore().save();
            adapter.notifyDataSetChanged();
            // After the toggle, any disabled card exists exactly when all was true. This matches
            // the !allSelected() passed elsewhere.
            FCSettingsFragment.updateSelectAllItem(item, all);

            return true;
        }
        if (item.getItemId() == R.id.info) {
            FCAddingCardsActivity.showAddingInfoDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshBanner();
        // The receiver listens only while started and is unregistered in onStop, so broadcasts
        // sent while stopped are not received.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                itemClickReceiver,
                new IntentFilter("FC_HOLDER_ITEM_CLICK_BROADCAST"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, including when the host finishes, so edits are saved even without an
        // explicit save from the activity.
        saveChanges();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                itemClickReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshBanner();
        // Without this call, onCreateOptionsMenu is not invoked and selectAllItem stays null.
        setHasOptionsMenu(true);
    }
}
