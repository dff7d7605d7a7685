/*
 * Shows one legal document, chosen by an enum name in the launching intent's extras. Terms and
 * privacy are fetched as HTML through the injected AccountAPI and loaded into the web view; the
 * Play services license text is read on a new thread through an Rx Observable and set on the text
 * view from the main thread. Each path shows the spinner layout first and hides it once content
 * arrives. The license subscription is kept so onDestroy can cancel it, and the home button closes
 * the screen.
 */
package com.symevia.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.symevia.R;
import com.symevia.api.apartmentlist.AccountAPI;
import com.symevia.util.ALIntents;
import com.symevia.util.VolleyListeners;
import com.symevia.view.widget.StaticWebViewClient;
import com.google.android.gms.common.GooglePlayServicesUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Activity for loading legal documents into a WebView.  Facilitates setting the title of the
 * ActionBar based on the type of legal document being loaded.
 */
public class LegalViewActivity extends BaseActivity {

  /**
   * Tag for the log written when the intent carries no extras.
   */
  private static final String TAG = LegalViewActivity.class.getSimpleName();
  private static final String LEGAL_SCREEN = "Legal";

  /**
   * valueOf is case-sensitive, so the extra must be exactly Terms, Privacy or Play; "terms" would
   * throw IllegalArgumentException.
   */
  enum LegalView {
    Terms, Privacy, Play
  }

  @Inject AccountAPI api;
  @InjectView(R.id.legal_webview) WebView webView;
  @InjectView(R.id.legal_textscroller) ScrollView scrollView;
  @InjectView(R.id.legal_textview) TextView textView;
  @InjectView(R.id.legal_spinner_layout) LinearLayout spinnerLayout;

  /**
   * Stays null unless the Play license path ran, hence the null check in onDestroy.
   */
  private Subscription licenseSubscription;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_legal_view);
    ButterKnife.inject(this);

    setNavActionBarEnabled(true);

    Bundle bundle = getIntent().getExtras();

    //If there's no bundle there aren't any objects to load, fail gracefully.
    if(bundle == null){
      analytics.logStackTrace(TAG, "No view specified to load.");
      return;
    }

    LegalView legalView = LegalView.valueOf(bundle.getString(ALIntents.LEGAL_VIEW_KEY));

    /* Bundle specifies what type of legal document to load. */
    switch (legalView){
      case Terms:
        loadTermsOfUse();
        break;
      case Privacy:
        loadPrivacyPolicy();
        break;
      case Play:
        loadPlayLicense();
        break;
    }
  }

  private void loadTermsOfUse(){
    webView.setWebViewClient(new StaticWebViewClient());

    setTitle(getResources().getString(R.string.title_legal_terms));

    // The HTML documents use the web view, so the plain-text scroller is hidden and the spinner
    // shown until onResponse hides it.
    scrollView.setVisibility(View.GONE);
    spinnerLayout.setVisibility(View.VISIBLE);
    webView.setVisibility(View.VISIBLE);

    //Setup listeners for the network, ignore errors for now.
    Response.Listener<String>successListener = new Response.Listener<String>() {
      @Override
      public void onResponse(String tou) {
        //Load html into webview, hide spinner when done.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // A null base URL and history URL load the string as standalone HTML with UTF-8 declared,
        // matching the default encoding set just above.
        webView.loadDataWithBaseURL(null, tou, "text/html", "utf-8", null);
        spinnerLayout.setVisibility(View.GONE);
      }
    };

    api.getTerms(successListener, VolleyListeners.noOpErrorListener());
  }

  /**
   * Same flow as loadTermsOfUse, differing only in the title and in calling getPrivacy.
   */
  private void loadPrivacyPolicy(){
    webView.setWebViewClient(new StaticWebViewClient());

    setTitle(getResources().getString(R.string.title_legal_privacy));

    scrollView.setVisibility(View.GONE);
    spinnerLayout.setVisibility(View.VISIBLE);
    webView.setVisibility(View.VISIBLE);

    //Setup listeners for the network, ignore errors for now.
    Response.Listener<String>successListener = new Response.Listener<String>() {
      @Override
      public void onResponse(String privacyPolicy) {
        //Load html into webview, hide spinner when done.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadDataWithBaseURL(null, privacyPolicy, "text/html", "utf-8", null);
        spinnerLayout.setVisibility(View.GONE);
      }
    };

    api.getPrivacy(successListener, VolleyListeners.noOpErrorListener());
  }

  /**
   * The license is plain text, so it goes to the text view while the web view is hidden.
   */
  private void loadPlayLicense(){
    setTitle(getResources().getString(R.string.title_legal_google_play_licenses));

    webView.setVisibility(View.GONE);

    spinnerLayout.setVisibility(View.VISIBLE);
    textView.setVisibility(View.VISIBLE);

    // subscribeOn runs the license lookup on this new thread, off the main thread, and observeOn
    // brings the result back to the main thread, where the views may be changed.
    Scheduler worker = Schedulers.newThread();

    licenseSubscription = playLicenseObservable()
            .subscribeOn(worker)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<String>() {
              @Override
              public void call(String license) {
                //Set text in the TextView, hide the spinner when done.
                textView.setText(license);
                spinnerLayout.setVisibility(View.GONE);
              }
            });
  }

  private Observable<String> playLicenseObservable() {
    // Nothing runs until subscription; each subscriber then receives exactly one string followed
    // by completion.
    return Observable.create(new Observable.OnSubscribe<String>() {
      @Override
      public void call(Subscriber<? super String> subscriber) {
        String licenseInfo = GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(
                LegalViewActivity.this);

        subscriber.onNext(licenseInfo);
        subscriber.onCompleted();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A license still loading is no longer delivered to this screen's views.
    if (licenseSubscription != null) {
      licenseSubscription.unsubscribe();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;

    // The action bar's home item closes this screen; other items go to the base class.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        handled = true;
        break;
      default:
        handled = super.onOptionsItemSelected(item);
        break;
    }

    return handled;
  }

  @Override
  protected void logStartActivity() {
    analytics.startActivity(LEGAL_SCREEN);
  }
}
