/*
 * Keeps the user's source and target language choice for the catalog list and stores it in the
 * Catalog preferences under "flf" and "flt". On first use, and again after clearLanguages, it
 * collects the distinct languages of the available products. When there is more than one, it puts
 * the "_all_languages" marker in front, meaning no restriction. The option getters turn language
 * codes into sorted code/name pairs for pickers. filterByLanguagePair narrows a product list to
 * the chosen pair, asking the product lists for a filter when a product is a collection. One
 * shared instance holds the choice.
 */
package com.jalnovex.dictionary.french.catalog;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Pair;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.PreferenceGroup;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.filter.CardFilter;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public final class LanguagePicker
{
	/**
	 * Either may be "_all_languages", which filterByLanguagePair treats as matching every
	 * language.
	 */
	private String fromLanguage, toLanguage;
	private static LanguagePicker instance;
	/**
	 * Enabled filters captured by the last loadLanguages; a collection gets a filter lookup only
	 * if it is in this list.
	 */
	private ArrayList entries;
	/**
	 * Distinct codes in first-seen order, with the marker first when there are two or more; empty
	 * means not yet loaded.
	 */
	private final LinkedList languages;
	private final SharedPreferences prefs;
	private ProductCatalog catalog;
	
	private LanguagePicker()
	{
		languages = new LinkedList();
		prefs = PreferenceGroup.getPreferences(LaunchApplication.getInstance(), PreferenceGroup.Catalog);
		loadLanguages();
	}
	
	private CardFilter getFilteredEntry(CatalogProduct item)
	{
		// A non-collection, or a collection not in the enabled filters, yields null, so callers
		// fall back to the product's own langFrom/langTo.
		CardFilter filteredEntry = item.isCollection() && entries.contains(item) ? catalog.getProductLists().findFilterFor(item) : null;
		return filteredEntry;
	}

	/**
	 * Pairs each code with its localized name, using the lang_all string for the marker, then
	 * sorts by name through LanguageNameComparator.
	 */
	private static ArrayList buildLanguagePairs(Resources res, LinkedList languageCodes)
	{
		int supportedLanguages = languageCodes.size();
		ArrayList langNamePairs = new ArrayList(supportedLanguages);
		
		String langCode;
		Pair languageNamePair;
		Iterator iterator = languageCodes.iterator();
		
		while (iterator.hasNext())
		{
			langCode = (String) iterator.next();
			languageNamePair = new Pair(langCode, 
					res.getString("_all_languages".equals(langCode) ? R.string.lang_all : AppUtils.getLangStringId(res, langCode)));
			langNamePairs.add(languageNamePair);
		}
		
		Collections.sort(langNamePairs, new LanguageNameComparator());
		return langNamePairs;
	}

	public static LanguagePicker getInstance()
	{
		if (LanguagePicker.instance == null)
		{
			LanguagePicker pickerInstance = new LanguagePicker();
			LanguagePicker.instance = pickerInstance;
		}

		return LanguagePicker.instance;
	}

	private void loadLanguages()
	{
		catalog = ProductCatalog.getInstance();
		Iterator productsIterator = catalog.getProducts().iterator();

		while (productsIterator.hasNext())
		{
			CatalogProduct productItem = (CatalogProduct) productsIterator.next();
			
			// Only products the catalog reports as available contribute languages, so the pickers
			// offer no language that has no usable product.
			if (ProductCatalog.isAvailable(productItem))
			{
				if (!languages.contains(productItem.langFrom))
				{
					languages.add(productItem.langFrom);
				}
				
				if (!languages.contains(productItem.langTo))
				{
					languages.add(productItem.langTo);
				}
			}
		}
		
		// A catalog with a single language gets no "all languages" entry, since there would be
		// nothing to choose between.
		if (languages.size() > 1)
		{
			languages.addFirst("_all_languages");
		}
		
		String savedFromLanguage = prefs.getString("flf", null);
		String defaultBaseName = BrandingConfig.getInstance().getDefaultLanguage();
		// The branding default is used only when nothing has been saved, and it too is replaced if
		// it is not in the list.
		String savedToLanguage = prefs.getString("flt", defaultBaseName);
		// A saved choice is kept only while it is still in the list; otherwise the first entry is
		// used. With no available products the list is empty and the marker is used instead.
		String firstLanguage = languages.isEmpty() ? "_all_languages" : (String) languages.getFirst();
		fromLanguage = savedFromLanguage == null || !languages.contains(savedFromLanguage) ? firstLanguage : savedFromLanguage;
		toLanguage = savedToLanguage == null || !languages.contains(savedToLanguage) ? firstLanguage : savedToLanguage;
		entries = catalog.getProductLists().getEnabledFilters();
	}
	
	/**
	 * Reloads only when the list is empty, i.e. after clearLanguages or when no available product
	 * was found last time.
	 */
	private void ensureLoaded()
	{
		if (languages.isEmpty())
		{
			loadLanguages();
			return;
		}
	}

	public final ArrayList getFromLanguageOptions(Resources res, ArrayList entries,
			FilterCategory category)
	{
		ArrayList fromLanguageOptions;
		ensureLoaded();

		// The full language list is offered only when the category is ALL and no source language
		// is fixed; otherwise the options come from the entries passed in. For example, entries
		// fr→de and de→en give fr, de, en plus the marker.
		if (category == FilterCategory.ALL && "_all_languages".equals(fromLanguage))
		{
			fromLanguageOptions = buildLanguagePairs(res, languages);
		} 
		else
		{
			LinkedList allCategories = new LinkedList();
			Iterator iterator = entries.iterator();

			do
			{
				if (!iterator.hasNext())
				{
					break;
				}

				CatalogProduct product = (CatalogProduct) iterator.next();
				
				if (!allCategories.contains(product.langFrom))
				{
					allCategories.add(product.langFrom);
				}
				
				if (!allCategories.contains(product.langTo))
				{
					allCategories.add(product.langTo);
				}
			}
			while (true);

			if (allCategories.size() > 1)
			{
				allCategories.addFirst("_all_languages");
			}

			fromLanguageOptions = buildLanguagePairs(res, allCategories);
		}

		return fromLanguageOptions;
	}

	public final void clearLanguages()
	{
		// The next getter call reloads languages, re-reading both the catalog and the saved
		// choices.
		languages.clear();
	}

	public final void setFromLanguage(String fromLanguage)
	{
		this.fromLanguage = fromLanguage;
		// The value is stored as given, without checking it against the language list; apply
		// writes the preference asynchronously.
		prefs.edit().putString("flf", fromLanguage).apply();
	}

	public final boolean shouldShowLanguageFilter(ArrayList entries)
	{
		ensureLoaded();
		// For example, two languages and exactly 10 entries return false; 11 entries would return
		// true.
		return languages.size() > 1 && entries.size() > 10;
	}

	public final String getFromLanguage()
	{
		ensureLoaded();
		return fromLanguage;
	}

	public final ArrayList getToLanguageOptions(Resources res, ArrayList entries,
			FilterCategory category)
	{
		ArrayList toLanguageOptions;
		ensureLoaded();

		if (category == FilterCategory.ALL && "_all_languages".equals(toLanguage))
		{
			toLanguageOptions = buildLanguagePairs(res, languages);
		} 
		else
		{
			LinkedList allCategories = new LinkedList();
			Iterator iterator = entries.iterator();

			while (true)
			{
				if (!iterator.hasNext())
				{
					break;
				}

				CatalogProduct product = (CatalogProduct) iterator.next();
				
				if (!allCategories.contains(product.langFrom))
				{
					allCategories.add(product.langFrom);
				}
				
				if (!allCategories.contains(product.langTo))
				{
					allCategories.add(product.langTo);
				}
			}

			if (allCategories.size() > 1)
			{
				allCategories.addFirst("_all_languages");
			}

			toLanguageOptions = buildLanguagePairs(res, allCategories);
		}

		return toLanguageOptions;
	}

	public final ArrayList filterByLanguagePair(ArrayList entries)
	{
		ensureLoaded();
		ArrayList resultList;
		
		// With both sides set to the marker, entries are returned unchanged.
		if (!"_all_languages".equals(fromLanguage) || !"_all_languages".equals(toLanguage))
		{
			resultList = new ArrayList(entries.size());
			
			// Both languages fixed: a product matches in either direction, so from=fr, to=de
			// accepts fr→de and de→fr.
			if (!"_all_languages".equals(fromLanguage) && !"_all_languages".equals(toLanguage))
			{
				Iterator iterator = entries.iterator();

				while (iterator.hasNext())
				{
					CatalogProduct product = (CatalogProduct) iterator.next();
					CardFilter filteredEntry = getFilteredEntry(product);

					if (filteredEntry != null)
					{
						if (filteredEntry.matchesNamePair(fromLanguage, toLanguage) || 
								filteredEntry.matchesNamePair(toLanguage, fromLanguage))
						{
							resultList.add(product);
						}
					} 
					else if ((fromLanguage.equals(product.langFrom) && toLanguage.equals(product.langTo)) || 
							(fromLanguage.equals(product.langTo) && toLanguage.equals(product.langFrom)))
					{
						resultList.add(product);
					}
				}
			} 
			else
			{
				// Exactly one side is fixed: a product matches if either of its languages equals
				// that one.
				String languageFilter;
				
				if ("_all_languages".equals(fromLanguage))
				{
					languageFilter = toLanguage;
				} 
				else
				{
					languageFilter = fromLanguage;
				}

				Iterator iterator = entries.iterator();

				while (true)
				{
					if (!iterator.hasNext())
					{
						break;
					}

					CatalogProduct product = (CatalogProduct) iterator.next();
					CardFilter filteredEntry = getFilteredEntry(product);

					if (filteredEntry != null)
					{
						if (filteredEntry.matchesAnyName(languageFilter))
						{
							resultList.add(product);
						}
					} 
					else if ((languageFilter.equals(product.langFrom)) || 
							(languageFilter.equals(product.langTo)))
					{
						resultList.add(product);
					}
				}
			}

			if (!resultList.isEmpty())
			{
				entries = resultList;
				return entries;
			}
			
			// Nothing matched. The result becomes a "lang_not_found" placeholder, then a results
			// header for fromLanguage followed by every product touching it. Unless both languages
			// are the same, it is then followed by a header and the products touching toLanguage.
			CatalogProduct defaultProduct = new DefaultProduct("lang_not_found", null, null);
			resultList.add(defaultProduct);
			defaultProduct = new DefaultProduct("lang_results", fromLanguage, null);
			resultList.add(defaultProduct);
			Iterator iterator = entries.iterator();

			while (true)
			{
				if (!iterator.hasNext())
				{
					break;
				}

				CatalogProduct product = (CatalogProduct) iterator.next();
				CardFilter filteredEntry = getFilteredEntry(product);

				if (filteredEntry != null)
				{
					if (filteredEntry.matchesAnyName(fromLanguage))
					{
						resultList.add(product);
					}
				} 
				else if ((fromLanguage.equals(product.langFrom)) || 
						(fromLanguage.equals(product.langTo)))
				{
					resultList.add(product);
				}
			}

			// With the same language on both sides, the second section would repeat the first, so
			// it is skipped.
			if (toLanguage.equals(fromLanguage))
			{
				entries = resultList;
				return entries;
			}
			
			defaultProduct = new DefaultProduct("lang_results", null, toLanguage);
			resultList.add(defaultProduct);
			iterator = entries.iterator();

			while (true)
			{
				if (!iterator.hasNext())
				{
					break;
				}

				CatalogProduct product = (CatalogProduct) iterator.next();
				CardFilter filteredEntry = getFilteredEntry(product);

				if (filteredEntry != null)
				{
					if (filteredEntry.matchesAnyName(toLanguage))
					{
						resultList.add(product);
					}
				} 
				else if ((toLanguage.equals(product.langFrom)) || 
						(toLanguage.equals(product.langTo)))
				{
					resultList.add(product);
				}
			}
			
			entries = resultList;
		}

		return entries;
	}

	public final void setToLanguage(String value)
	{
		toLanguage = value;
		// Persisted like setFromLanguage and likewise not checked against the language list.
		prefs.edit().putString("flt", value).apply();
	}

	public final String getToLanguage()
	{
		ensureLoaded();
		return toLanguage;
	}
}
