/*
 * Lists the stored card boxes and lets the user sort them by score or alphabetically, turn all of
 * them on or off, delete them and open an info dialog. The host activity must implement both
 * CardSelectListener and ModeListener, or onCreateView throws. The list shown is a sorted copy of
 * the store's boxes, rebuilt when the sort changes, after a context-menu delete and in
 * refreshCards. The store is saved on pause and right after a delete. setMode turns the sort
 * radios off outside NORMAL mode and reports each change to the ModeListener.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.ThemeChooser;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogBuilder;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.flashcard.CardBoxStore;
import com.jalnovex.dictionary.french.flashcard.FlashcardStorage;
import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.jalnovex.dictionary.french.flashcard.ui.adapter.CardBaseAdapter;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class FCSettingsFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * The same listener instance is set on both the adapter and the list view.
     */
    private SettingsItemListener itemClickListener = new SettingsItemListener(this);
    private ModeListener actionsListener;
    CardSelectListener cardSelectListener;
    private Comparator alphaSorter;
    /**
     * The score order comes from BrandingConfig and the alphabetical order from an ItemComparator
     * bound to this fragment.
     */
    private Comparator scoreSorter;
    CardBaseAdapter adapter;
    /**
     * Built from the fragment arguments in onCreateView. Its inflateActionBar flag decides whether
     * an options menu is requested and inflated.
     */
    private FragmentArgs settings;
    CardBoxStore flashcards;
    private RadioGroup sortGroup;
    ActionMode actionMode;
    private BroadcastReceiver receiver;
    private View rootView;
    /**
     * Replaced with a freshly sorted list on each rebuild, never sorted in place.
     */
    List cards;
    /**
     * Null until onCreateOptionsMenu inflates the menu, which is why onResume checks it first.
     */
    MenuItem selectAllMenuItem;
    private SelectionMode displayMode;
    ListView listView;

    public FCSettingsFragment() {
        scoreSorter = BrandingConfig.getInstance().getCardBoxComparator();
        alphaSorter = new ItemComparator(this);
    }

    public static com.jalnovex.dictionary.french.flashcard.ui.FCSettingsFragment newInstance() {
        return new com.jalnovex.dictionary.french.flashcard.ui.FCSettingsFragment();
    }

    /**
     * A null item is ignored, because the menu may not have been inflated. When checked is true
     * the select-all icon is used, otherwise the reset icon.
     */
    public static void updateSelectAllItem(MenuItem menuItem, boolean checked) {
        if (menuItem != null) {
            menuItem.setIcon(AppUtils.getResourceId(LaunchApplication.getInstance(), checked ? R.drawable.ic_action_select_all : R.drawable.ic_action_reset_all));
            menuItem.setTitle(checked ? R.string.flashcard_ab_select_all : R.string.flashcard_ab_clear_selection);
        }
    }

    // true when every card box in the list is enabled
    static boolean allEnabled(List cards) {
        for (CardBox card : (List<CardBox>) cards) {
            if (!card.isEnabled()) {
                return false;
            }
        }
        // An empty list counts as all enabled and returns true.
        return true;
    }

    private void showCards(List cards) {
        // A new adapter is built on every call, so the item listener has to be attached to it
        // again.
        adapter = new CardBaseAdapter(getActivity(), cards);
        adapter.listener = itemClickListener;
        listView.setAdapter(adapter);
    }

    private void applyTheme() {
        ThemeChooser themeChooser = BrandingConfig.getInstance().getThemeChooser();
        if (themeChooser != null) {
            // The call on listView is chained on the chooser that the first call returns.
            themeChooser.applyThemeColorIfUnlocked(true, rootView).applyThemeColorIfUnlocked(true, listView);
        }
    }

    private List sortedCards() {
        // The boxes are copied into a new list, so sorting never reorders the store's own
        // collection. The score order is used only while rb_score_sort is checked. Any other id,
        // including -1 when nothing is checked, falls back to alphabetical.
        List cards = new ArrayList(flashcards.getBoxes());
        if (sortGroup.getCheckedRadioButtonId() == R.id.rb_score_sort) {
            Collections.sort(cards, scoreSorter);
        } else {
            Collections.sort(cards, alphaSorter);
        }
        return cards;
    }

    public final void setMode(SelectionMode mode) {
        displayMode = mode;
        int i = 0;
        while (i < sortGroup.getChildCount()) {
            // The sort radios stay enabled only in NORMAL mode. actionsListener must already be
            // set, as onCreateView does, before this is called.
            sortGroup.getChildAt(i).setEnabled(mode.equals(SelectionMode.NORMAL));
            i++;
        }
        actionsListener.onModeChanged(displayMode);
    }

    @TargetApi(11)
    final void finishActionMode() {
        // Null whenever no contextual action mode is running.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public final void persist() {
        flashcards.save();
    }

    /**
     * Re-sorts into the existing adapter. onDataChanged is called only when the list has become
     * empty.
     */
    public final void refreshCards() {
        cards = sortedCards();
        adapter.setCards(cards);
        if (cards.isEmpty()) {
            actionsListener.onDataChanged();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.cards = sortedCards();
        // A running action mode is finished before a new adapter is set, because the new order
        // moves the rows its selection refers to.
        if (actionMode != null) {
            actionMode.finish();
        }
        showCards(this.cards);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Reached through the floating context menu registered below API 11. The box is looked up
        // by its adapter position, removed by id and saved at once, and the list is then rebuilt
        // from the store.
        if (item.getItemId() == R.id.delete) {
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            CardBox card = adapter.getCard(menuInfo.position);
            this.flashcards.removeById(card.getId());
            this.flashcards.save();
            this.cards = sortedCards();
            this.adapter.setCards(this.cards);
            if (this.cards.isEmpty()) {
                this.actionsListener.onDataChanged();
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store comes from the application session. The receiver registered here is
        // unregistered in onDestroy, so the two calls pair up over the fragment's lifetime.
        flashcards = LaunchApplication.getInstance().getSession().getCardBoxStore();
        this.receiver = new SettingsReloadReceiver(this);
        getActivity().registerReceiver(this.receiver, new IntentFilter(FlashcardStorage.INVALIDATE_ACTION));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.flashcard_settings_contextual_float, menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated unless the host is a MainNavDrawerActivity whose drawer controller
        // exists and whose drawer is open.
        if (!(getActivity() instanceof MainNavDrawerActivity) || ((MainNavDrawerActivity) getActivity()).getDrawerController() == null || !((MainNavDrawerActivity) getActivity()).getDrawerController().isDrawerOpen()) {
            if (this.settings.inflateActionBar) {
                inflater.inflate(BrandingConfig.getInstance().getMenuRes(getActivity()), menu);
                selectAllMenuItem = menu.findItem(R.id.select_all);
                // Passes true, for the select-all icon, when at least one box is inactive.
                // Example: 5 boxes with 3 active gives 5 != 3, so true.
                updateSelectAllItem(selectAllMenuItem, flashcards.getBoxes().size() != flashcards.countActiveBoxes());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Parsed before anything else because inflateActionBar decides whether setHasOptionsMenu
        // is called.
        settings = new FragmentArgs(getArguments(), (byte) 0);
        if (settings.inflateActionBar) {
            setHasOptionsMenu(true);
        }
        rootView = inflater.inflate(R.layout.mflashcard_settings_view, null);
        sortGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_sort);
        sortGroup.setOnCheckedChangeListener(this);
        listView = (ListView) rootView.findViewById(R.id.list);
        // CardSelectListener is checked first and then ModeListener. Missing either throws
        // IllegalArgumentException naming the missing interface.
        if (getActivity() instanceof CardSelectListener) {
            cardSelectListener = (CardSelectListener) getActivity();
            if (getActivity() instanceof ModeListener) {
                actionsListener = (ModeListener) getActivity();
                cards = sortedCards();
                showCards(cards);
                // From API 11 the list uses modal multi-choice with ContextualActionCallback.
                // Older versions use single choice plus the floating context menu handled in
                // onContextItemSelected.
                if (Build.VERSION.SDK_INT >= 11) {
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
                    listView.setMultiChoiceModeListener(new ContextualActionCallback(this, (byte) 0));
                } else {
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    registerForContextMenu(listView);
                }
                listView.setOnItemClickListener(itemClickListener);
                // The content description holds the number of rows.
                listView.setContentDescription(String.valueOf(adapter.getCount()));
                adapter.listener = itemClickListener;
                applyTheme();
                return rootView;
            }
            throw new IllegalArgumentException("Parent activity of " + getClass().getCanonicalName() + " must implements " + ModeListener.class.getCanonicalName());
        }
        throw new IllegalArgumentException("Parent activity of " + getClass().getCanonicalName() + " must implements " + CardSelectListener.class.getCanonicalName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_all) {
            Set boxes = flashcards.getBoxes();
            // check is true when any box is inactive, so one press turns every box on; when all
            // are already active it turns every box off. Example: 4 boxes, 2 active gives check
            // true, all 4 are enabled, and false is passed to show the reset icon.
            boolean check = flashcards.countActiveBoxes() != boxes.size();
            for (CardBox card : (Set<CardBox>) boxes) {
                card.setEnabled(check);
            }
            updateSelectAllItem(item, check ? false : true);
            this.adapter.notifyDataSetChanged();
        } else if (item.getItemId() == R.id.info) {
            DialogBuilder dBuild = new DialogBuilder();
            FragmentActivity activity = getActivity();
            BrandingConfig.getInstance();
            // Each %breakline% becomes a newline, and the six image placeholders are replaced with
            // drawables by AppUtils.replaceWithImages.
            DialogBuilder builder = dBuild
                    .withMessage(AppUtils.replaceWithImages(activity, getString(BrandingConfig.getFlashcardSettingsInfoRes()).replaceAll("%breakline%", "\n"), new Pair[]{
                            new Pair("%img_check_item%", R.drawable.flashcard_check),
                            new Pair("%img_select_all%", R.drawable.flashcard_info_select_all),
                            new Pair("%img_chevron%", R.drawable.flashcard_info_chevron),
                            new Pair("%img_trash%", R.drawable.flashcard_info_trash),
                            new Pair("%img_mark_delete%", R.drawable.flashcard_mark),
                            new Pair("%img_bucket%", R.drawable.flashcard_info_bucket)
                    }))
                    .withTitle(getString(R.string.flashcard_dialog_what_to_do)).withButtons(DialogButton.ofOk());
            CommonDialog.create(getActivity(), builder).showWithTag("FLASHCARD_SETTINGS_INFO_DIALOG");
        }
        // Returns true for every item, including ids it does not handle.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        flashcards.save();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (selectAllMenuItem != null) {
            updateSelectAllItem(selectAllMenuItem, flashcards.getBoxes().size() != flashcards.countActiveBoxes());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyTheme();
        // The list is refreshed only when the store's box count differs from the adapter's, so a
        // change that keeps the count the same is not picked up here.
        if (flashcards.getBoxes().size() != adapter.getCount()) {
            refreshCards();
        }
    }
}
