package com.torvibex.dictionary;

/**
 * Passes the stored values to a {@link SearchResultCallback} when run.
 */
final class DeferredResultPoster implements Runnable {

	// Callback to receive results.
	private SearchResultCallback callback;
	// Result text.
	String text;
	// Result number.
	Integer number;
	// Result flag.
	boolean flag;

	/**
	 * Holds one set of result values.
	 */
	final WordsFragmentDictionary dictionary;

	public DeferredResultPoster(WordsFragmentDictionary dictionary, SearchResultCallback callback) {
		this.dictionary = dictionary;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The callback must be non-null. The fields are read when run, so values set after posting
		// are the ones passed.
		this.callback.onResult(this.text, this.number, this.flag);
	}
}
