/*
 * Intercepts every link in the quiz WebViews. The first path segment is read as a numeric source
 * id, or 0 if it is missing or not a number. sound links play through the session using the id
 * query parameter, and extsnd links go to ExternalSoundPlayer with the extDixtId parameter. It
 * returns true for every URL, so the WebView never navigates on its own.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

class QuizWebViewClient extends WebViewClient {
    final FCQuizFragment fragment;

    QuizWebViewClient(FCQuizFragment fragment) {
        this.fragment = fragment;
    }

    QuizWebViewClient(FCQuizFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        int srcId;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        try {
            srcId = Integer.parseInt(uri.getPathSegments().get(0));
        } catch (Exception ex) {
            srcId = 0;
        }
        if (scheme.equals("sound")) {
            // The id query parameter must be a decimal integer, since Integer.valueOf throws
            // NumberFormatException otherwise, including when the parameter is absent.
            LaunchApplication.getInstance().getSession().playSound(srcId, Integer.valueOf(uri.getQueryParameter("id")).intValue());
        } else if (scheme.equals("extsnd")) {
            com.evrivo.translation.ExternalSoundPlayer.play((ActionBarActivity) fragment.getActivity(), LaunchApplication.getInstance().getSession(), uri, srcId, uri.getQueryParameter("extDixtId"));
        }
        return true;
    }
}
