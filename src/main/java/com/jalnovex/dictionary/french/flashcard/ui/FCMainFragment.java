/*
 * Shows the flashcard menu list, an empty-state message and the import/export options menu. A list
 * tap is passed to the host as FlashCardHandler.handle, followed by reloadSettings. Import chains
 * two activities: the file chooser's result (666) is forwarded to FCCap (6666), and FCCap's result
 * extras choose between an error message, a wrong-product dialog and a success refresh. Export
 * writes a file through FlashcardStorage and shares it through FileProvider. URI grants are
 * recorded in pendingRequests and revoked when the share chooser returns (1122).
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.ThemeChooser;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogBuilder;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.flashcard.CardKind;
import com.jalnovex.dictionary.french.flashcard.FlashcardStorage;
import com.jalnovex.dictionary.french.flashcard.ui.adapter.MenuAdapter;
import com.torvibex.export.HistoryExporter;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

import java.util.LinkedList;
import java.util.Queue;

public class FCMainFragment extends Fragment implements AdapterView.OnItemClickListener
{
  private MenuAdapter adapter;
  private FlashCardHandler actionListener;
  private View contentView;
  private ListView listView;
  private TextView emptyView;
  /**
   * Shared by HistoryExporter.grantUriPermission at export and revokeUriPermissions when the
   * chooser returns.
   */
  private final Queue pendingRequests = new LinkedList();

  @Override public void onStart()
  {
    super.onStart();
    applyBranding();
  }

  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    // Fails fast unless the host implements FlashCardHandler; onItemClick and onActivityResult
    // also cast the host to FCMainActivity.
    if (!(getActivity() instanceof FlashCardHandler))
      throw new IllegalArgumentException("Parent activity of " + getClass().getCanonicalName()
                                             + " must implements " + FlashCardHandler.class.getCanonicalName());
    actionListener = (FlashCardHandler) getActivity();
    contentView = inflater.inflate(R.layout.mflashcard_main_view, null);
    emptyView = (TextView) contentView.findViewById(R.id.tv_on_all_cards_delete_complete);
    emptyView.setText(BrandingConfig.getInstance().getFlashcardEmptyText(getActivity()));
    return contentView;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    listView = (ListView) view.findViewById(R.id.list);
    adapter = new MenuAdapter(getActivity());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    // An empty card store shows the empty-state text; otherwise the list is made visible.
    if (LaunchApplication.getInstance().getSession().getCardBoxStore().getBoxes().isEmpty())
      showEmptyState();
    else
    {
      emptyView.setVisibility(View.INVISIBLE);
      listView.setVisibility(View.VISIBLE);
    }
    applyBranding();
  }

  private void applyBranding()
  {
    final ThemeChooser themeChooser = BrandingConfig.getInstance().getThemeChooser();
    // Runs in both onViewCreated and onStart, and is skipped when the branding has no theme
    // chooser.
    if (themeChooser != null)
      themeChooser.applyThemeColorIfUnlocked(true, contentView).applyThemeColorIfUnlocked(true, listView);
  }

  @Override public void onItemClick(AdapterView adapterView, View view, int position, long l)
  {
    final InfoItem itemType = adapter.getMenuItem(position);
    actionListener.handle(itemType);
    ((FCMainActivity) getActivity()).reloadSettings();
  }

  public final void showEmptyState()
  {
    emptyView.setVisibility(View.VISIBLE);
    listView.setVisibility(View.INVISIBLE);
    // Rebuilds the options menu so onPrepareOptionsMenu hides the export group now that no boxes
    // remain.
    getActivity().invalidateOptionsMenu();
  }

  public final void setShowDisabledCards(boolean showCardsInactivated)
  {
    adapter.setAllItemsEnabled(showCardsInactivated);
    adapter.notifyDataSetChanged();
  }

  final void launchFileChooser()
  {
    // Accepts any MIME type and wraps the request in a chooser; if no app can handle it, a toast
    // is shown.
    final Intent target = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
    try
    {
      startActivityForResult(Intent.createChooser(target, getString(R.string.flashcard_choose_app_title)),
          666);
    }
    catch (ActivityNotFoundException e)
    {Toast.makeText(getActivity(), getString(R.string.flashcard_need_file_manager), Toast.LENGTH_SHORT).show();}
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState)
  {
    // Registers the fragment's options menu contribution before the superclass setup runs.
    setHasOptionsMenu(true);
    super.onCreate(savedInstanceState);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    inflater.inflate(R.menu.export_import_flashcards, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    switch (requestCode)
    {
      case 666:
        if (resultCode == Activity.RESULT_OK)
        {
          final Intent capIntent = new Intent(getActivity(), FCCap.class).putExtra("data", data);
          startActivityForResult(capIntent, 6666);
        }
        break;
      // A present "exceptionWas" extra marks a failed import and "error" selects the message;
      // unknown values show nothing. Otherwise, a non-null "productIdInFile" means the file
      // belongs to another product, and success is signalled by that extra being present with a
      // null value.
      case 6666:
        if (resultCode == Activity.RESULT_OK)
          if (data.hasExtra("exceptionWas"))
            switch (data.getStringExtra("error"))
            {
              case "error_one":
                DialogHelper.showMessage(getActivity(), getString(R.string.flashcard_problem_with_import_file)); break;
              case "error_two":
                DialogHelper.showMessage(getActivity(), getString(R.string.flashcard_import_file_wrong)); break;
              case "another_container":
                DialogHelper.showMessage(getActivity(), getString(R.string.flashcard_import_error_another_container)); break;
              default:break;
            }
          else if (data.hasExtra("productIdInFile"))
          {
            final String productId = data.getStringExtra("productIdInFile");
            if (productId != null)
              showWrongProductDialog(getActivity(), productId);
            else
            {
              getActivity().invalidateOptionsMenu();
              // After import, a still-empty store resets the panels. Otherwise the settings panel
              // is shown or refreshed and the list replaces the empty text.
              if (LaunchApplication.getInstance().getSession().getCardBoxStore().getBoxes().isEmpty())
                ((FCMainActivity) getActivity()).resetFragments();
              else
              {
                ((FCMainActivity) getActivity()).showSettingsFragment();
                emptyView.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.VISIBLE);
              }
              Toast.makeText(getActivity(), getString(R.string.flashcard_import_is_done), Toast.LENGTH_LONG).show();
            }
          }
        break;
      case 1122:
        HistoryExporter.revokeUriPermissions(getActivity(), pendingRequests);
        break;
    }
    // The superclass still receives every request code, including the ones handled here.
    super.onActivityResult(requestCode, resultCode, data);
  }

  private static void showWrongProductDialog(FragmentActivity activity, @NonNull String productId)
  {
    // Builds a one-element list holding the catalog entry for the file's product id.
    final CatalogProduct[] products = {ProductCatalog.getInstance().findProduct(productId)};
    final DialogBuilder builder = new DialogBuilder();
    builder.withTitle(LaunchApplication.getInstance().getString(R.string.flashcard_wrong_product_import_title));
    builder.withMessage(LaunchApplication.getInstance().getString(R.string.flashcard_wrong_product_import_body));
    builder.withAdapter(new ProductListAdapter(activity, products, activity), null);
    builder.withButtons(DialogButton.ofOk());
    CommonDialog.create(activity, builder).show();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case R.id.import_flashcards:
        launchFileChooser();
        break;
      case R.id.export_flashcards:
        final FragmentActivity activity = getActivity();
        // The export file is written synchronously for the current product with AVAILABLE cards,
        // then exposed under the FileProvider authority.
        final Uri fileToExport = FileProvider.getUriForFile(activity, "com.jalnovex.dictionary.french.export",
            FlashcardStorage.exportFlashcards(LaunchApplication.getCurrentProduct(), CardKind.AVAILABLE));
        final Intent chooser = ShareCompat.IntentBuilder.from(getActivity()).setType("application/octet-stream").setStream(fileToExport).getIntent();
        // The read grant is set both as an intent flag and explicitly for chooser targets;
        // pendingRequests records the grants so request 1122 can revoke them.
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        HistoryExporter.grantUriPermission(activity, chooser, fileToExport, pendingRequests);
        startActivityForResult(Intent.createChooser(chooser, getString(R.string.flashcard_choose_app_title)),
            1122);
        break;
      default:
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override public void onPrepareOptionsMenu(Menu menu)
  {
    // With no card boxes there is nothing to export, so the export group is hidden.
    if (LaunchApplication.getInstance().getSession().getCardBoxStore().getBoxes().isEmpty())
      menu.setGroupVisible(R.id.export_group, false);
    super.onPrepareOptionsMenu(menu);
  }
}
