/*
 * Finds installed packages for catalog products that are not covered by a completed purchase or
 * the skip set, that carry the expected signature and that expose a DrmInformerService, then
 * migrates those packages one at a time. scanForDrmPackages fills a queue and starts its head.
 * Each onMigrationFinished records a per-product outcome and starts the next package. When the
 * queue drains, or when nothing was found, the ScanCallback receives the result map and the
 * unresolved names. A migration that finishes after cancel triggers nothing.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.vending.PurchaseInventory;
import com.torvibex.vending.PurchaseResult;
import com.evrivo.migration.DrmMigration;
import com.evrivo.migration.MigrationListener;
import com.evrivo.migration.MigrationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

public class DrmPackageChecker implements MigrationListener {
	/**
	 * Maps package name to catalog product for packages where an informer service was found. It
	 * also maps each finished migration back to its product.
	 */
	private HashMap dictionaryPackages;
	protected LinkedList pendingPackages;
	protected LinkedList unresolvedPackages;
	/**
	 * Maps catalog product to a Boolean, which is true only when the migration returned a
	 * non-null, successful result.
	 */
	private HashMap migrationResultMap;
	protected DrmMigration currentMigration;
	protected ScanCallback callback;
	protected boolean cancelled;
	protected Context context;

	public DrmPackageChecker(Context context, ScanCallback callback) {
		this.context = context;
		this.callback = callback;
		this.pendingPackages = new LinkedList();
		this.unresolvedPackages = new LinkedList();
		this.dictionaryPackages = new HashMap();
		this.migrationResultMap = new HashMap();
	}

	/**
	 * The flag is set before the running migration is cancelled, so that migration's finish
	 * callback is dropped instead of starting the next package.
	 */
	static void cancel(DrmPackageChecker checker) {
		checker.cancelled = true;
		if(checker.currentMigration != null) {
			checker.currentMigration.cancel();
		}
	}

	/**
	 * Removes the head of pendingPackages, so the list must not be empty; LinkedList.remove throws
	 * NoSuchElementException on an empty list.
	 */
	protected final void startNextMigration() {
		currentMigration = new DrmMigration(context, (String) pendingPackages.remove());
		currentMigration.start();
		currentMigration.setListener(this);
	}

	protected void scanForDrmPackages(PurchaseInventory response, HashSet skipProducts) {
		HashSet purchasedProducts = new HashSet();

		// A purchase counts as owned only when its product id resolves in the catalog and its
		// state is the string "0".
		for(PurchaseResult purchase : (ArrayList<PurchaseResult>) response.purchases) {
			CatalogProduct purchasedProduct = ProductCatalog.getInstance().findProduct(String.valueOf(purchase.productId));
			if(purchasedProduct != null && "0".equals(purchase.purchaseState)) {
				purchasedProducts.add(purchasedProduct);
			}
		}

		// Products in skipProducts are treated like owned ones and are never probed.
		if(skipProducts != null) {
			purchasedProducts.addAll(skipProducts);
		}

		PackageManager packageManager = context.getPackageManager();
		for(CatalogProduct product : (ArrayList<CatalogProduct>) ProductCatalog.getInstance().getProducts()) {
			final String productName = ProductCatalog.getProductName(product);
			// The product name doubles as the package name to look up.
			if(productName == null || purchasedProducts.contains(product)) {
				continue;
			}
			final PackageInfo packageInfo;

			// A lookup failure, such as the package not being installed, just skips the product.
			try {
				packageInfo = packageManager.getPackageInfo(productName, PackageManager.GET_SIGNATURES | PackageManager.GET_SERVICES);
			} catch(Exception ignored) {
				continue;
			}

			if(packageInfo.signatures.length == 0 || packageInfo.signatures[0] == null) {
				continue;
			}
			String desiredSignature = "3082026f308201d8a003020102020449461c61300d06092a864886f70d0101050500307b310b3009060355040613025255310f300d060355040813064d6f736b6175310f300d060355040713064d6f736b6175311f301d060355040a131650617261676f6e20536f6674776172652047726f7570310d300b060355040b130453484444311a3018060355040313117777772e70656e7265616465722e636f6d3020170d3038313231353038353931335a180f32303633303931383038353931335a307b310b3009060355040613025255310f300d060355040813064d6f736b6175310f300d060355040713064d6f736b6175311f301d060355040a131650617261676f6e20536f6674776172652047726f7570310d300b060355040b130453484444311a3018060355040313117777772e70656e7265616465722e636f6d30819f300d06092a864886f70d010101050003818d0030818902818100984c7f0af06f9c9b8626ae3b2fb1065183985205901afa67e337d4a69b1a666b4450df1f9ad93b18b37b389c185ed399e2b22f48cd2545395853e9a2892ab8fba65de56e9713d8376180e5955ece5d4910c4f56e391cd2b63117f90042cafb11f48a5cb3f0e27851f62b04279abb9408713d3ef1dc25cc8585e536709fbf78830203010001300d06092a864886f70d0101050500038181007a7f68fb57bbabf77fa66b47ac35c2086cea7942b3fd93956fc0cb4480c230adf236e56126a46221e4ea911f93100c6c4156399728aa3e1367fccb9da2a135859b5e09f8db686e96783762ae4d3faec0e2222b6af763f19a64a68977801a6b1a8bc328bd9c4fc7f308390ccc4e17935656bc2d3b211ccb545079f7f79a0f448a";
			// Only the hex text of the first signature is compared. A mismatch skips the product
			// without listing it as unresolved.
			if(!desiredSignature.equals(packageInfo.signatures[0].toCharsString())) {
				continue;
			}

			ServiceInfo[] services = packageInfo.services;
			if(services == null || services.length == 0) {
				continue;
			}
			for(ServiceInfo serviceInfo : services) {
				if(serviceInfo.name.endsWith("DrmInformerService")) {
					dictionaryPackages.put(productName, product);
					break;
				}
			}

			// check if we detected drm-dictionary for current product
			if(!dictionaryPackages.containsKey(productName)) {
				// Only packages that passed the signature check and list services, none of them
				// ending in DrmInformerService, are added here.
				unresolvedPackages.add(productName);
			}
		}

		// With nothing to migrate, the callback fires at once with an empty result map.
		if(dictionaryPackages.isEmpty()) {
			callback.onScanComplete(migrationResultMap, unresolvedPackages);
		} else {
			pendingPackages.addAll(dictionaryPackages.keySet());
			startNextMigration();
		}
	}

	@Override
	public void onMigrationFinished(MigrationResult result) {
		if(cancelled) {
			return;
		}
		// currentMigration still refers to the package that just finished, so its product becomes
		// the key. A null result counts as failure.
		migrationResultMap.put(dictionaryPackages.get(currentMigration.packageName), result != null && result.success);
		if(!pendingPackages.isEmpty()) {
			startNextMigration();
		} else {
			callback.onScanComplete(migrationResultMap, unresolvedPackages);
		}
	}
}
