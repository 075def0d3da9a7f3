/*
 * Receives a query, database id and flag, as posted by DeferredResultPoster.
 */
package com.torvibex.dictionary;

interface SearchResultCallback {
	void onResult(String query, Integer databaseId, boolean searchType);
}
