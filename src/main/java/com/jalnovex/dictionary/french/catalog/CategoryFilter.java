/*
 * Sorts the catalog's products into category buckets, records which categories are non-empty, and
 * returns the products of the selected category. One shared instance holds the buckets and the
 * selection. Each filterEntries call rebuilds every bucket from ProductCatalog's sorted products.
 * When the product lists report an unknown match, their enabled filters are placed at the front
 * first. The selected category is kept between calls and falls back to ALL when its bucket is
 * empty or only ALL is available. getAvailableCategories reports the state left by the most recent
 * filterEntries call, so it should be read after that call.
 */
package com.jalnovex.dictionary.french.catalog;

import com.jalnovex.dictionary.french.ProductType;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.LanguageCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public final class CategoryFilter
{
	private static CategoryFilter instance;
	/**
	 * Starts as ALL; filterEntries resets it to ALL whenever the chosen bucket turned out empty.
	 */
	private FilterCategory category;
	/**
	 * Always begins with ALL after filterEntries, followed by each non-empty category in a fixed
	 * order.
	 */
	private LinkedList availableCategories;
	/**
	 * Products not classified as verb tables, AEB or grammar; only used as the ALL view when verb
	 * tables exist.
	 */
	private LinkedList regularEntries;
	private LinkedList verbTables;
	private LinkedList aebEntries;
	private LinkedList grammarEntries;
	private LinkedList buyedEntries;
	private LinkedList newEntries;
	private LinkedList bestsellerEntries;
	private LinkedList discountedEntries;
	
	private CategoryFilter()
	{
		category = FilterCategory.ALL;
		
		availableCategories = new LinkedList();
		regularEntries = new LinkedList();
		verbTables = new LinkedList();
		aebEntries = new LinkedList();
		grammarEntries = new LinkedList();
		buyedEntries = new LinkedList();
		newEntries = new LinkedList();
		bestsellerEntries = new LinkedList();
		discountedEntries = new LinkedList();
	}

	public static CategoryFilter getInstance()
	{
		if (CategoryFilter.instance == null)
		{
			CategoryFilter filterInstance = new CategoryFilter();
			CategoryFilter.instance = filterInstance;
		}

		return CategoryFilter.instance;
	}

	public final ArrayList filterEntries()
	{
		ProductCatalog catalog = ProductCatalog.getInstance();
		ArrayList allEntries = catalog.getSortedProducts();
		
		// The prepended filters go through the same bucketing loop as ordinary products, so they
		// can appear in any category.
		if (catalog.getProductLists().hasUnknownMatch())
		{
			allEntries.addAll(0, catalog.getProductLists().getEnabledFilters());
		}

		// Buckets are cleared before the loop so they describe only this run, not products from
		// earlier calls.
		availableCategories.clear();
		availableCategories.add(FilterCategory.ALL);
		regularEntries.clear();
		verbTables.clear();
		aebEntries.clear();
		grammarEntries.clear();
		buyedEntries.clear();
		newEntries.clear();
		bestsellerEntries.clear();
		discountedEntries.clear();
		Iterator iterator = allEntries.iterator();
		
		while (iterator.hasNext())
		{
			CatalogProduct product = (CatalogProduct) iterator.next();

			// Each product lands in exactly one of the four language-code buckets, independently
			// of the bought/discount and new/bestseller checks below.
			if (LanguageCode.fromProduct(product) == 
					LanguageCode.VERBTABELLEN)
			{
				verbTables.add(product);
			} 
			else if (LanguageCode.fromProduct(product) == 
					LanguageCode.AEB)
			{
				aebEntries.add(product);
			} 
			else if (LanguageCode.fromProduct(product) == 
					LanguageCode.GRAMMATIK)
			{
				grammarEntries.add(product);
			}
			else
			{
				regularEntries.add(product);
			}

			// Collections and unrecognized products are listed as discounted only when their
			// discount percent is above zero; e.g. a collection at 0% lands in neither discounted
			// nor bought. Every other product counts as bought.
			if (product.isCollection() || 
					!product.isRecognized())
			{
				if (ProductType.getPriceDiscount(product).discountPercent > 0)
				{
					discountedEntries.add(product);
				}
			} 
			else
			{
				buyedEntries.add(product);
			}
			
			// When branding disables this, both buckets stay empty, so NEWED and BESTSELLERED
			// never become available.
			if (BrandingConfig.getInstance().isNewAndBestsellersEnabled())
			{
				if (product.isNew)
				{
					newEntries.add(product);
				}

				if (product.matchesLocale(Locale.getDefault()))
				{
					bestsellerEntries.add(product);
				}
			}
		}

		// Categories are appended as verb tables, grammar, AEB, bought, new, bestsellers,
		// discounted; note grammar precedes AEB here, unlike the bucketing order above.
		if (!verbTables.isEmpty())
		{
			availableCategories.add(FilterCategory.VERBTABELLEN);
		}
		
		if (!grammarEntries.isEmpty())
		{
			availableCategories.add(FilterCategory.GRAMMATIK);
		}
		
		if (!aebEntries.isEmpty())
		{
			availableCategories.add(FilterCategory.AEB);
		}
		
		if (!buyedEntries.isEmpty())
		{
			availableCategories.add(FilterCategory.BUYED);
		}
		
		if (!newEntries.isEmpty())
		{
			availableCategories.add(FilterCategory.NEWED);
		}
		
		if (!bestsellerEntries.isEmpty())
		{
			availableCategories.add(FilterCategory.BESTSELLERED);
		}
		
		if (!discountedEntries.isEmpty())
		{
			availableCategories.add(FilterCategory.DISCOUNTED);
		}
		
		// Only ALL is present, so the full list (with any prepended filters) is returned and the
		// selection is forced back to ALL.
		if (availableCategories.size() == 1)
		{
			setCategory(FilterCategory.ALL);
		} 
		else if (category == FilterCategory.VERBTABELLEN && 
				!verbTables.isEmpty())
		{
			allEntries = new ArrayList(verbTables);
		} 
		else if (category == FilterCategory.AEB && 
				!aebEntries.isEmpty())
		{
			allEntries = new ArrayList(aebEntries);
		} 
		else if (category == FilterCategory.GRAMMATIK && 
				!grammarEntries.isEmpty())
		{
			allEntries = new ArrayList(grammarEntries);
		} 
		else if (category == FilterCategory.BUYED && 
				!buyedEntries.isEmpty()) 
		{
			allEntries = new ArrayList(buyedEntries);
		} 
		else if (category == FilterCategory.NEWED && 
				!newEntries.isEmpty()) 
		{
			allEntries = new ArrayList(newEntries);
		} 
		else if (category == FilterCategory.BESTSELLERED && 
				!bestsellerEntries.isEmpty())
		{
			allEntries = new ArrayList(bestsellerEntries);
		} 
		else if (category == FilterCategory.DISCOUNTED && 
				!discountedEntries.isEmpty())
		{
			allEntries = new ArrayList(discountedEntries);
		} 
		else
		{
			// Reached for ALL or for a selected category whose bucket is empty. If any verb tables
			// exist, the ALL view is regularEntries, which drops verb table, AEB and grammar
			// products; with no verb tables, the full list is returned unchanged.
			setCategory(FilterCategory.ALL);
			
			if (!verbTables.isEmpty())
			{
				allEntries = new ArrayList(regularEntries);
			}
		}
		
		return allEntries;
	}

	public final void setCategory(FilterCategory value)
	{
		if (category != value)
		{
			category = value;
		}
	}

	public final ArrayList getAvailableCategories()
	{
		// A copy is returned so callers cannot change the list filterEntries relies on.
		return new ArrayList(availableCategories);
	}

	public final FilterCategory getCategory()
	{
		return category;
	}
}
