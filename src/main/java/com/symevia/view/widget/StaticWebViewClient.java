/*
 * Set as a WebView's client so that link taps start an ACTION_VIEW intent for the link instead of
 * loading the link in the WebView.
 */
package com.symevia.view.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.symevia.util.Analytics;

/**
 * Keeps a WebView on the document it was given: a tapped link opens in the browser instead of
 * replacing the page.
 */
public class StaticWebViewClient extends WebViewClient {
    private static final String TAG = StaticWebViewClient.class.getSimpleName();

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any scheme the URL has, http or otherwise, goes to whichever activity handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Analytics.logExceptionStatic(TAG, "No browser for link");
        }
        // Returning true tells the WebView it must not load the URL itself, even when no app could
        // open it.
        return true;
    }
}
