/*
 * Drives the contextual action bar shown while catalog rows are selected in the fragment. It
 * inflates the menu, sends item clicks to the fragment's options handler, and on each prepare pass
 * enables or hides the consume, shortcut, delete and manage actions from the fragment's selected
 * set and the download manager's state. That selected set is the shared state: onPrepareActionMode
 * only reads it, and onDestroyActionMode empties it and clears the fragment's actionMode. After
 * that the list is refreshed, so the adapter stops drawing rows in the checked colour.
 */
package com.jalnovex.dictionary.french;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;

import java.util.Iterator;
import java.util.List;

final class CatalogActionModeCallback implements ActionMode.Callback {
   
   final CatalogoFragment fragment;

   CatalogActionModeCallback(CatalogoFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * The icon choice reads isEnabled(), so this must run after the item's setEnabled call in the
    * same pass, as every caller below does.
    */
   private void setMenuItemIcon(MenuItem item, final int enabledDrawableId, final int disabledDrawableId) {
      item.setIcon(AppUtils.getFlagResId(fragment.activity.getResources(), item.isEnabled() ? enabledDrawableId : disabledDrawableId));
   }

   /**
    * True only when the selection is non-empty and every selected product's type is IN_APP or
    * FULLPACK. The loop stops at the first product of any other type.
    */
   private boolean allItemsPurchased() {
      boolean purchased;
      Iterator iterator = this.fragment.selected.iterator();
      do {
         if(!iterator.hasNext()) {
            // Reached only after every product passed the type check, so the result is true unless
            // the set was empty.
            purchased = !this.fragment.selected.isEmpty();
            break;
         }

         CatalogProduct product = (CatalogProduct)iterator.next();
         ProductType type = ProductType.of(product);
         if(type != ProductType.IN_APP && type != ProductType.FULLPACK) {
            purchased = false;
            break;
         }
      } while(true);

      return purchased;
   }

   /**
    * The fragment's options handler receives action-bar clicks too, so both menus share one
    * dispatch path; returning true marks the click as handled.
    */
   public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      this.fragment.onOptionsItemSelected(item);
      return true;
   }

   public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
      this.fragment.getActivity().getMenuInflater().inflate(R.menu.manage_action_mode, menu);
      return true;
   }

   /**
    * Nulling actionMode lets the long-click listener start a fresh mode next time. Clearing the
    * selection before refreshItems makes the adapter redraw every row with the default background.
    */
   public final void onDestroyActionMode(ActionMode mode) {
      this.fragment.actionMode = null;
      this.fragment.selected.clear();
      this.fragment.refreshItems();
   }

   /**
    * Returns false, leaving the menu untouched, when the menu is empty or nothing is selected;
    * otherwise it updates each inflated item by id and returns true.
    */
   public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      boolean result;
      if(menu.size() != 0 && !this.fragment.selected.isEmpty()) {
         // First element in the set's iteration order; the delete and manage branches rely on it
         // only when exactly one product is selected.
         CatalogProduct singleSelected = (CatalogProduct)this.fragment.selected.iterator().next();
         List dicts = singleSelected.filterGames(false, new BaseType[]{BaseType.DICT, BaseType.SOUND});
         ProductBase defaultDict = singleSelected.findDict(false);

         for(int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            switch(item.getItemId()) {
            case R.id.consume_purchases:
               // The consume action is changed only when the test-purchases flag is set in the
               // test preferences; otherwise it stays as inflated.
               if(this.fragment.activity.getSharedPreferences("TEST_MODE_PREFS", 0).getBoolean("TEST_PURCHASES_DEVEL", false)) {
                  item.setVisible(this.allItemsPurchased());
                  item.setEnabled(this.allItemsPurchased());
                  this.setMenuItemIcon(item, R.drawable.restart_icon, R.drawable.transparent);
               }
               break;
            case R.id.home_screen_shortcut:
                  // Shown when the catalog does not report a single product and the fragment
                  // supports shortcuts. It is enabled only if every selected product's default
                  // game is DOWNLOADED or ASSETS, so one missing download disables it.
                  if(!ProductCatalog.getInstance().hasSingleProduct() && fragment.shortcutsSupported) {
                      item.setVisible(true);
                      boolean loaded = true;
                      Iterator shortcutIterator = fragment.selected.iterator();
                      while(shortcutIterator.hasNext()) {
                          CatalogProduct p = (CatalogProduct)shortcutIterator.next();
                          DictionaryStatus state = DownloadManager.getInstance().getDownloadState(p, p.getDefaultGame());
                          if(state != DictionaryStatus.DOWNLOADED && state != DictionaryStatus.ASSETS) {
                              loaded = false;
                              break;
                          }
                      }
                      item.setEnabled(loaded);
                      this.setMenuItemIcon(item, R.drawable.action_mode_shortcut, R.drawable.action_mode_shortcut_dis);
                  }
               break;
            case R.id.delete:
               // For one selection, delete is enabled when any dictionary or sound file is
               // downloaded, or the default dictionary is DOWNLOADED and its update info type is
               // UPDATE. For several selections the same test runs per product, and the first
               // product that passes enables the action.
               boolean canUninstall = false;
               if(this.fragment.selected.size() == 1) {
                  DownloadManager.getInstance();
                  if(!DownloadManager.anyFileDownloaded(dicts)) {
                     if(DictionaryStatus.DOWNLOADED == DownloadManager.getInstance().getDownloadState(singleSelected, defaultDict)) {
                        if(UpdateMode.UPDATE == DownloadManager.getInstance().getUpdateInfo(defaultDict).type) {
                           canUninstall = true;
                        }
                     }
                  } else {
                     canUninstall = true;
                  }
               } else {
                  Iterator selectedIterator = this.fragment.selected.iterator();

                  while(selectedIterator.hasNext()) {
                     CatalogProduct product = (CatalogProduct)selectedIterator.next();
                     List productDicts = product.filterGames(false, new BaseType[]{BaseType.DICT, BaseType.SOUND});
                     ProductBase productDict = product.findDict(false);
                     DownloadManager.getInstance();
                     if(!DownloadManager.anyFileDownloaded(productDicts)) {
                        if(DictionaryStatus.DOWNLOADED == DownloadManager.getInstance().getDownloadState(product, productDict)) {
                           if(UpdateMode.UPDATE == DownloadManager.getInstance().getUpdateInfo(productDict).type) {
                              canUninstall = true;
                           }
                        }
                     } else {
                        canUninstall = true;
                     }

                     // canUninstall is never reset inside the loop, so once a product qualifies
                     // later ones cannot disable the action; breaking just skips the remaining
                     // checks.
                     if(canUninstall) {
                        break;
                     }
                  }
               }

               item.setEnabled(canUninstall);
               this.setMenuItemIcon(item, R.drawable.action_mode_delete, R.drawable.action_mode_delete_dis);
               break;
            case R.id.manage:
               // Manage is considered only for a single selection; with several products it stays
               // disabled.
               boolean canManage = false;
               if(this.fragment.selected.size() == 1) {
                  DownloadManager.getInstance();
                  boolean downloadCorrupted = false;
                  Iterator dictIterator = dicts.iterator();

                  while(dictIterator.hasNext()) {
                     ProductBase dict = (ProductBase)dictIterator.next();
                     Iterator volumeIterator = StorageVolumes.getVolumesWithInternal().iterator();

                     while(volumeIterator.hasNext()) {
                        StorageVolume volume = (StorageVolume)volumeIterator.next();
                        // Checks each dictionary and sound base file on every storage volume,
                        // internal included; a file whose length equals the product's expected
                        // size sets the flag and ends both loops.
                        if(DownloadManager.getBaseFile(dict, volume).length() == dict.getSize()) {
                           downloadCorrupted = true;
                           break;
                        }
                     }

                     if(downloadCorrupted) {
                        break;
                     }
                  }

                  // && binds tighter than ||, so this reads flag || (DOWNLOADED && UPDATE): a
                  // matching file alone is enough to enable manage.
                  if(downloadCorrupted || DictionaryStatus.DOWNLOADED == DownloadManager.getInstance().getDownloadState(singleSelected, defaultDict) && UpdateMode.UPDATE == DownloadManager.getInstance().getUpdateInfo(defaultDict).type) {
                     canManage = true;
                  }
               }

               item.setEnabled(canManage);
               this.setMenuItemIcon(item, R.drawable.action_mode_edit, R.drawable.action_mode_edit_dis);
            }
         }

         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
