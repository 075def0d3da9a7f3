/*
 * Shows the products that CategoryFilter and LanguagePicker leave, rebuilding the list on each
 * resume through refreshItems. A tap opens ProductActivity, but while an action mode is open it
 * adds or removes the product in the selected set. The selected set, the action mode and the
 * adapter are shared state: toggleSelection ends the mode once the set is empty, and
 * onOptionsItemSelected reads the set for the delete, shortcut and manage commands. Delete
 * commands first show a yes/no dialog, and its DeleteBasesRunnable is given the chosen menu id.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalnovex.dictionary.french.catalog.CategoryFilter;
import com.jalnovex.dictionary.french.catalog.LanguagePicker;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The catalog of products in the current category and language pair. A tap opens the product, a
 * long press starts the manage mode in which the selected products' bases can be deleted or moved.
 */
public class CatalogoFragment extends Fragment implements AdapterView.OnItemClickListener, CatalogItemCallback {
    ActionBarActivity activity;
    MainNavDrawerActivity drawerActivity;
    CatalogAdapter adapter;
    ListView listView;
    View anchorView;
    View detailContainer;
    Dialog dialog;
    ActionMode actionMode;
    final CatalogActionModeCallback actionModeCallback = new CatalogActionModeCallback(this);
    /**
     * Products chosen in manage mode; being a set, a second tap on the same product removes it
     * instead of adding a duplicate.
     */
    final HashSet selected = new HashSet();
    /** The products that a delete applies to. */
    List items = new ArrayList();
    final Runnable onDownloaded = new RefreshListRunnable(this);
    final CatalogItemCallback itemCallback = this;
    final boolean shortcutsSupported = true;

    /** A row that runs the manage action; the product screen shows it under the product. */
    static View createCatalogView(Activity activity, Runnable onManage) {
        // Inflated with no parent, so the row's own layout parameters from XML are not applied
        // until some container adds it.
        View view = activity.getLayoutInflater().inflate(R.layout.catalog_manage_row, null);
        view.setOnClickListener(new RunnableClickListener(onManage));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both casts apply to the same host, which must therefore be both an ActionBarActivity and
        // a MainNavDrawerActivity, or this throws ClassCastException.
        activity = (ActionBarActivity) getActivity();
        drawerActivity = (MainNavDrawerActivity) getActivity();
        View root = inflater.inflate(R.layout.catalog_view, container, false);
        listView = (ListView) root.findViewById(R.id.catalog_list);
        // The ListView shows the empty view in place of the list whenever the adapter has no
        // items.
        listView.setEmptyView(root.findViewById(R.id.catalog_empty));
        anchorView = root.findViewById(R.id.catalog_languages);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(new CatalogItemLongClickListener(this));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt before the pending check, so the position lookup below sees the
        // current category and language pair.
        refreshItems();
        // A product handed over by navigation opens at once when the list shows it; one left from
        // an earlier switch does not take a category's list over.
        if (PendingAction.isAnyPending(PendingAction.SELECT_PRODUCT, PendingAction.OPEN_PRODUCT_DESCRIPTION)) {
            Pair pending = PendingAction.takePending();
            // A negative position means the product is not in the list now shown, so it is not
            // opened.
            if (pending.second instanceof CatalogProduct && adapter.getPosition(pending.second) >= 0) {
                onItemActionRequested((CatalogProduct) pending.second);
            }
        }
    }

    /** Builds the list again from the category filter and the language pair. */
    final void refreshItems() {
        ArrayList entries = CategoryFilter.getInstance().filterEntries();
        // The language row gets all filtered entries for its menu, while the adapter below gets
        // only those of the chosen language pair.
        anchorView.setVisibility(LanguagePicker.getInstance().shouldShowLanguageFilter(entries) ? View.VISIBLE : View.GONE);
        anchorView.setOnClickListener(new LanguageMenuClickListener(this, LanguagePicker.getInstance(), getResources(), entries));
        adapter = new CatalogAdapter(this, getActivity(), LanguagePicker.getInstance().filterByLanguagePair(entries));
        listView.setAdapter(adapter);
        // Rebuilds the open action mode's menu to match the new list.
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    final void toggleSelection(CatalogProduct product) {
        // remove returns false when the product was not there, so one call either adds or removes
        // it.
        if (!selected.remove(product)) {
            selected.add(product);
        }
        // Expects an open action mode; for example, selecting A and then tapping A again empties
        // the set and closes the mode.
        if (selected.isEmpty()) {
            actionMode.finish();
        } else {
            // invalidate rebuilds the mode's menu for the new selection, and notifyDataSetChanged
            // redraws the rows to show what is selected.
            actionMode.invalidate();
            adapter.notifyDataSetChanged();
        }
    }

    /** After a language change: the list follows the new pair. */
    final void showDetail(View detail) {
        refreshItems();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CatalogProduct product = (CatalogProduct) adapter.getItem(position);
        if (actionMode != null) {
            toggleSelection(product);
        } else if (!CatalogProduct.isFallback(product)) {
            onItemActionRequested(product);
        }
    }

    @Override
    public void onItemStateChanged(CatalogProduct product, DictionaryStatus status) {
        DictionarySwitcher.selectProductFromCatalog(activity, product, status);
    }

    @Override
    public void onItemActionRequested(CatalogProduct product) {
        // ProductFragment reads "product_id" as a string, and uses the current product when it is
        // missing; "w" carries the host's start mode.
        startActivity(new Intent(activity, ProductActivity.class).putExtra("product_id", product.id)
                .putExtra("w", activity.getStartMode()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Delete-all is offered only when at least one catalog product has a stored licence type.
        if (!ProductType.getAllProducts().isEmpty()) {
            menu.add(Menu.NONE, R.id.delete_all, Menu.NONE, R.string.delete_all_bases);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.delete_all) {
            DialogHelper.showYesNoDialog(activity, getString(R.string.delete_all_bases_confirm), new DeleteBasesRunnable(this, id));
        } else if (id == R.id.delete) {
            // The selection is copied now, so later changes to it do not alter what the confirmed
            // delete removes.
            items = new ArrayList(selected);
            DialogHelper.showYesNoDialog(activity, getString(R.string.delete_bases_confirm), new DeleteBasesRunnable(this, id));
        } else if (id == R.id.home_screen_shortcut) {
            // One home-screen shortcut is added for each selected product.
            for (Object product : selected) {
                ProductFragment.addShortcut(activity, (CatalogProduct) product);
            }
        } else if (id == R.id.manage && selected.size() == 1) {
            CatalogProduct product = (CatalogProduct) selected.iterator().next();
            DownloadManager.startDownloadWithChecks(activity, product, new DeleteAllCallback(this), onDownloaded);
        } else {
            // Returns the superclass result for any other id, including manage with a selection
            // that is not one product.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Runs a Runnable on click. */
    static final class RunnableClickListener implements View.OnClickListener {
        final Runnable action;

        RunnableClickListener(Runnable action) {
            this.action = action;
        }

        @Override
        public void onClick(View view) {
            action.run();
        }
    }
}
