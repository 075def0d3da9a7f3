/*
 * Kinds of content, with helpers to test for PRODUCT or for membership in a given set.
 */
package com.torvibex;

public enum ContentKind
{
	CONTAINER, PRODUCT, UNSPECIFIED, FLASHCARDS, API, SHARE;
	
	public final boolean isProduct()
	{
		return this == PRODUCT;
	}
	
	/**
	 * Linear scan by identity; with no arguments it returns false.
	 */
	public final boolean isOneOf(ContentKind... varArgs)
	{
		for(int i = 0; i < varArgs.length; i++)
		{
			if(this == varArgs[i])
				return true;
		}
		
		return false;
	}
}
