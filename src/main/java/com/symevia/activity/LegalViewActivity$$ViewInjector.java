/*
 * Binds LegalViewActivity's web view, scroll view, text view and spinner layout from their layout
 * ids, and nulls all four again through reset.
 */
package com.symevia.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symevia.R;

/*
 * Generated View Injector class for com.symevia.activity.LegalViewActivity
 */
public class LegalViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.symevia.activity.LegalViewActivity target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field when its id is missing from the
    // inflated layout, so all four views are required.
    view = finder.findRequiredView(source, R.id.legal_webview, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.legal_textscroller, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.legal_textview, "field 'textView'");
    target.textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.legal_spinner_layout, "field 'spinnerLayout'");
    target.spinnerLayout = (LinearLayout) view;
  }

  /**
   * Clearing every field leaves no view reference behind on the target.
   */
  public static void reset(com.symevia.activity.LegalViewActivity target) {
    target.webView = null;
    target.scrollView = null;
    target.textView = null;
    target.spinnerLayout = null;
  }
}
