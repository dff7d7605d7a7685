/*
 * Static helpers that build and start Intents, either for the app's own screens with their data
 * packed as extras, or for outside apps such as email, maps, the dialer, the share sheet, the
 * store and the browser. Each call starts the activity at once from the given Context and returns
 * nothing. Most helpers that reach outside apps catch the case where no app can handle the Intent
 * and report it through Analytics rather than failing. goToFeedback also shows a toast in that
 * case.
 */
package com.symevia.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.symevia.R;
import com.symevia.activity.DeveloperOptionsActivity;
import com.symevia.activity.FloorplanEmailActivity;
import com.symevia.activity.FullSlideshowActivity;
import com.symevia.activity.LDPActivity;
import com.symevia.activity.LoginActivity;
import com.symevia.activity.MyFavoritesActivity;
import com.symevia.activity.SRPActivity;
import com.symevia.activity.SavedSearchActivity;
import com.symevia.activity.SearchActivity;
import com.symevia.activity.SettingsActivity;
import com.symevia.activity.SuggestionsActivity;
import com.symevia.api.response.SuggestionsResponse;
import com.symevia.fragment.EmailFragment;
import com.symevia.model.LDPFloorplan;
import com.symevia.model.PhoneCall;
import com.symevia.model.Photo;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Locale;

public class ALIntents {
  /**
   * Extra names under which the launched screens must read back what these helpers put.
   */
  public static final String LDP_KEY = "ldp key";
  public static final String SLIDESHOW_PHOTOS_KEY = "photos";
  public static final String SLIDESHOW_HEADER_KEY = "header";
  public static final String SLIDESHOW_INDEX_KEY = "currentIndex";
  public static final String LEGAL_VIEW_KEY = "legalView";

  private static final String TAG = ALIntents.class.getSimpleName();

  /**
   * Request code 0 routes any result back to the calling activity's onActivityResult. The
   * transition override must follow startActivity directly to replace the default animation.
   */
  public static void goToLDP(Activity activity, String id) {
    Intent intent = new Intent(activity, LDPActivity.class);
    intent.putExtra(LDP_KEY, id);
    activity.startActivityForResult(intent, 0);
    activity.overridePendingTransition(R.anim.slide_in_from_the_right, R.anim.slide_out_to_the_left);
  }

  public static void goToSlideshow(Context context, String headerText, List<Photo> photos, int currentIndex) {
    Intent intent = new Intent(context, FullSlideshowActivity.class);
    // putParcelableArrayListExtra takes only an ArrayList, so the list is copied into one, and
    // each Photo is written as a Parcelable.
    intent.putParcelableArrayListExtra(SLIDESHOW_PHOTOS_KEY, Lists.newArrayList(photos));
    intent.putExtra(SLIDESHOW_HEADER_KEY, headerText);
    intent.putExtra(SLIDESHOW_INDEX_KEY, currentIndex);
    context.startActivity(intent);
  }

  public static void goToFilter(Context context, String callingClassName) {
    Intent intent = new Intent(context, SearchActivity.class);
    intent.putExtra(SearchActivity.CALLING_CLASS_KEY, callingClassName);
    context.startActivity(intent);
  }

  public static void goToBrowse(Context context) {
    Intent intent = new Intent(context, SRPActivity.class);
    context.startActivity(intent);
  }

  public static void goToSavedSearches(Context context) {
    Intent intent = new Intent(context, SavedSearchActivity.class);
    context.startActivity(intent);
  }

  public static void goToMyList(Context context) {
    Intent intent = new Intent(context, MyFavoritesActivity.class);
    context.startActivity(intent);
  }

  public static void goToSettings(Context context) {
    Intent intent = new Intent(context, SettingsActivity.class);
    context.startActivity(intent);
  }

  public static void goToFeedback(Context context) {
    // Stays empty if the package lookup fails. That failure is swallowed, so the feedback mail
    // still opens, with a blank version in its subject.
    String versionName = "";
    try {
      versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
    }
    String email = context.getResources().getString(R.string.feedback_email);
    // The feedback_title resource is a format string whose placeholder receives the version name.
    String subject = String.format(context.getResources().getString(R.string.feedback_title),
        versionName);

    // SENDTO with a mailto URI limits candidates to apps that handle email, rather than any app
    // that accepts text.
    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
        .fromParts("mailto", email, null));
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    try {
      // If starting the chooser throws ActivityNotFoundException, it is logged and shown to the
      // user as a toast.
      context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    } catch (ActivityNotFoundException ex) {
      Analytics.logExceptionStatic(TAG, "No email clients installed");
      Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
    }
  }

  public static void goToMap(Context context, LatLng location, String address) {
    try {
      // Builds a geo URI, for example "geo:37.770000,-122.420000?q=..." for that location, with
      // decimal points in any locale and the address encoded.
      String uri = String.format(Locale.US, "geo:%f,%f?q=%s", location.latitude, location.longitude,
          Uri.encode(address));
      context.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse(uri)));
    } catch (NullPointerException e) {
      // A null location fails when its fields are read and lands here; it is logged and no map
      // opens.
      Analytics.logExceptionStatic(TAG, "Map null");
    } catch (ActivityNotFoundException e) {
      Analytics.logExceptionStatic(TAG, "No map app found.");
    }
  }

  public static void goToDirections(Context context, LatLng location) {
    try {
      // Concatenating a double always uses a dot, so 37.77 and -122.42 give daddr=37.77,-122.42 in
      // any locale.
      String uri = "http://maps.google.com/maps?f=d&daddr=" + location.latitude
          + "," + location.longitude;
      context.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse(uri)));
    } catch (NullPointerException e) {
      Analytics.logExceptionStatic(TAG, "Directions null");
    } catch (ActivityNotFoundException e) {
      Analytics.logExceptionStatic(TAG, "No map app found.");
    }
  }

  public static void goToCallPhone(Context context, String phoneNumber) {
    try {
      // ACTION_CALL places the call without a dialer step and needs the CALL_PHONE permission.
      // Without that permission, startActivity throws SecurityException, which is caught below.
      Intent callIntent = new Intent(Intent.ACTION_CALL);
      callIntent.setData(Uri.parse("tel:" + phoneNumber));
      context.startActivity(callIntent);
    } catch (ActivityNotFoundException e) {
      Analytics.logExceptionStatic(TAG, "No call activity");
    } catch (SecurityException e) {
      Analytics.logExceptionStatic(TAG, "Call security exception");
    }
  }

  public static void goToShare(Context context, String subject, String text) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, text);
    // Wrapping the Intent in a chooser makes the user pick an app each time instead of using a
    // default.
    context.startActivity(Intent.createChooser(intent, "Share Apartment"));
  }

  public static void goToMarket(Context context) {
    // The market scheme opens this app's own store page, keyed by its package name. With no store
    // app installed, the failure is only logged.
    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    try {
      context.startActivity(goToMarket);
    } catch (ActivityNotFoundException e) {
      Analytics.logExceptionStatic(TAG, "Could not start market ratings intent");
    }
  }

  public static void goToUnitEmail(Context context, String listingId, LDPFloorplan floorplan, PhoneCall phoneCall) {
    Intent intent = new Intent(context, FloorplanEmailActivity.class);
    // The receiving activity has to read these same keys.
    intent.putExtra(EmailFragment.LISTING_ID, listingId);
    // The floorplan and phone call go in as objects, so these putExtra overloads need them to be
    // Parcelable or Serializable.
    intent.putExtra(FloorplanEmailActivity.FLOORPLAN, floorplan);
    intent.putExtra(FloorplanEmailActivity.PHONE_CALL, phoneCall);
    context.startActivity(intent);
  }

  public static void goToDeveloperOptions(Context context) {
    Intent intent = new Intent(context, DeveloperOptionsActivity.class);
    context.startActivity(intent);
  }

  public static void goToSuggestions(Context context, SuggestionsResponse suggestions) {
    Intent intent = new Intent(context, SuggestionsActivity.class);
    // The whole SuggestionsResponse is passed, under the key that SuggestionsActivity defines.
    intent.putExtra(SuggestionsActivity.SUGGESTIONS_RESPONSE_KEY, suggestions);
    context.startActivity(intent);
  }

  public static void goToLogin(Context context) {
    Intent intent = new Intent(context, LoginActivity.class);
    context.startActivity(intent);
  }

  public static void goToForgotPassword(Context context) {
    // No ActivityNotFoundException is caught here, so on a device without a browser it passes to
    // the caller.
    Intent intent = new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://www.rentals.example/forgot_password"));
    context.startActivity(intent);
  }
}
