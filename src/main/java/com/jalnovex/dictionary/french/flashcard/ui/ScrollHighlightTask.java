/*
 * Runs the page's scrollToFirstHighLight JavaScript function in the interface's WebView through a
 * javascript: URL.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

final class ScrollHighlightTask implements Runnable {
    final QuizJsInterface jsInterface;

    ScrollHighlightTask(QuizJsInterface quizJsInterface) {
        jsInterface = quizJsInterface;
    }

    @Override
    public final void run() {
        jsInterface.webView.loadUrl("javascript:scrollToFirstHighLight()");
    }
}
