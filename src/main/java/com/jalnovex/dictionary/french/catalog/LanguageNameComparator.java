/*
 * Orders (language code, display name) pairs by display name; when the second pair is the
 * all-languages marker, the first is placed after it.
 */
package com.jalnovex.dictionary.french.catalog;

import android.util.Pair;

import java.util.Comparator;

final class LanguageNameComparator implements Comparator
{
	public final int compare(Object pair1, Object pair2)
	{
		int result;
		Pair firstPair = (Pair) pair1;
		Pair secondPair = (Pair) pair2;
		
		if ("_all_languages".equals(secondPair.first))
		{
			result = 1;
		} 
		else
		{
			result = ((String) firstPair.second).compareTo((String) secondPair.second);
		}
		
		return result;
	}
}
