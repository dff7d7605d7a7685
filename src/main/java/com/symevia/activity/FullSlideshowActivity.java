/*
 * Shows a list of photos full screen, starting at an index taken from the launching intent or,
 * after re-creation, from saved state. onCreate reads the intent extras, sets up the header and
 * slideshow, and builds a Google API client for the Panorama service, which onStart connects and
 * onStop disconnects. A tap on a photosphere downloads its full image through cloudinaryAPI, hands
 * the resulting Uri to Panorama, and opens the returned viewer intent. Flings and the screen start
 * go to analytics, and the current index is saved so a restart resumes on the same photo.
 */
package com.symevia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.symevia.R;
import com.symevia.api.CloudinaryAPI;
import com.symevia.model.Photo;
import com.symevia.util.ALIntents;
import com.symevia.util.Analytics;
import com.symevia.view.layout.PictureLayout;
import com.symevia.view.widget.ObservableHorizontalScrollView;
import com.symevia.view.widget.Slideshow;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.panorama.Panorama;

import java.util.List;

import javax.inject.Inject;

/**
 * An Activity that displays a full screen slideshow for a list of photos.
 */
public class FullSlideshowActivity extends BaseActivity {

  /**
   * Tag passed to analytics.logStackTrace when the slideshow has no photos.
   */
  private final static String TAG = FullSlideshowActivity.class.getSimpleName();

  /**
   * Screen name used both for the screen-start report and as the category of swipe events.
   */
  public final static String FULLSCREEN_SLIDESHOW_SCREEN = "Fullscreen Slideshow";

  @Inject CloudinaryAPI cloudinaryAPI;
  @InjectView(R.id.full_slideshow) Slideshow slideshow;
  @InjectView(R.id.slideshow_header_text) TextView headerText;

  /**
   * Read from the intent; onTap indexes it with the slideshow's current index, so it must keep the
   * same order as the list given to setPhotos.
   */
  private List<Photo> photos;
  /**
   * Built in onCreate, connected in onStart and disconnected in onStop; the Panorama request in
   * onTap goes through it.
   */
  private GoogleApiClient client;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_full_slideshow);
    ButterKnife.inject(this);

    int startingIndex;
    String header;

    // getExtras returns null when the intent has no extras, and the first call on it then throws;
    // the catch logs and returns with the slideshow unset. A missing index key yields 0 from
    // getInt.
    try {
      Bundle extras = getIntent().getExtras();
      photos = extras.getParcelableArrayList(ALIntents.SLIDESHOW_PHOTOS_KEY);
      startingIndex = extras.getInt(ALIntents.SLIDESHOW_INDEX_KEY);
      header = extras.getString(ALIntents.SLIDESHOW_HEADER_KEY);
    } catch(NullPointerException e){
      analytics.logStackTrace(TAG, "No photos for slideshow");
      return;
    }

    // An empty header hides the text view with GONE so it takes no layout space.
    if (!header.isEmpty()) {
      headerText.setVisibility(View.VISIBLE);
      headerText.setText(header);
    } else {
      headerText.setVisibility(View.GONE);
    }

    getActionBar().hide();
    slideshow.setSize(Photo.Size.FULLSCREEN);

    //Load the selected index from bundle preferentially over intent.
    if (savedInstanceState != null) {
      startingIndex = savedInstanceState.getInt(ALIntents.SLIDESHOW_INDEX_KEY);
    }

    // photos is null when the extras lack the photos key; the slideshow is then left empty.
    if(photos != null) {
      slideshow.setPhotos(this, photos);
      slideshow.setScrollIndex(startingIndex);
    } else {
      analytics.logStackTrace(TAG, "No photos for slideshow");
    }

    client = new GoogleApiClient.Builder(this)
            .addApi(Panorama.API)
            .build();

    slideshow.setSlideshowListener(new Slideshow.TouchListener() {

      // Listener to take action on if the panorama service loaded successfully.
      final ResultCallback<Panorama.PanoramaResult> panoramaListener =
              new ResultCallback<Panorama.PanoramaResult>() {
        // Only when a viewer intent comes back does the current picture swap its spinner for the
        // panorama badge and the viewer start.
        @Override
        public void onResult(Panorama.PanoramaResult result) {
          Intent intent = result.getViewerIntent();
          if (intent != null) {
            PictureLayout pictureLayout = slideshow.getCurrentPicture();

            pictureLayout.getSpinner().setVisibility(View.INVISIBLE);
            pictureLayout.getPanoramaBadge().setVisibility(View.VISIBLE);

            startActivity(intent);
          }
        }
      };

      @Override
      public void onFling(ObservableHorizontalScrollView.FlingDirection direction) {
        // Fling directions other than LEFT and RIGHT send no event.
        if (direction == ObservableHorizontalScrollView.FlingDirection.LEFT) {
          analytics.sendEvent(FULLSCREEN_SLIDESHOW_SCREEN, Analytics.LEFT_SLIDESHOW_SWIPE);
        } else if (direction == ObservableHorizontalScrollView.FlingDirection.RIGHT) {
          analytics.sendEvent(FULLSCREEN_SLIDESHOW_SCREEN, Analytics.RIGHT_SLIDESHOW_SWIPE);
        }
      }

      @Override
      public void onTap() {
        // If a photosphere has a tap-action associated with it and this device supports
        // photosphere functionality, then load the image into the panorama viewer.
        final Photo photo = photos.get(slideshow.getCurrentIndex());

        // Non-photosphere photos, or devices without photosphere support, make the tap do nothing.
        // Otherwise the spinner shows while the PHOTOSPHERE-size image downloads, then its Uri
        // goes to Panorama and the result reaches panoramaListener.
        if (Photo.supportsPhotosphere() && photo.isOfType(Photo.PHOTOSPHERE_TYPE)) {
          Response.Listener<Uri> successListener = new Response.Listener<Uri>() {
            @Override
            public void onResponse(Uri uri) {
              PendingResult<Panorama.PanoramaResult> result = Panorama
                      .loadPanoramaInfoAndGrantAccess(client, uri);
              result.setResultCallback(panoramaListener);
            }
          };

          PictureLayout pictureLayout = slideshow.getCurrentPicture();

          pictureLayout.getSpinner().setVisibility(View.VISIBLE);
          pictureLayout.getPanoramaBadge().setVisibility(View.INVISIBLE);

          cloudinaryAPI.downloadImage(photo.getURL(Photo.Size.PHOTOSPHERE), successListener);
        }
      }
    });
  }

  @Override
  public void onStart() {
    super.onStart();
    client.connect();
  }

  @Override
  public void onStop() {
    super.onStop();
    client.disconnect();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Called to retrieve per-instance state from an activity before being killed so that the state
   * can be restored in onCreate(Bundle) or onRestoreInstanceState(Bundle) (the Bundle populated
   * by this method will be passed to both).
   *
   * @param outState Bundle in which to place your saved state.
   */
  @Override
  public void onSaveInstanceState(Bundle outState){
    super.onSaveInstanceState(outState);

    // super runs first, then the current index is added under the same key onCreate reads, so a
    // rotation while on photo 3 resumes on photo 3 rather than on the intent's index.
    int selectedIndex = slideshow.getCurrentIndex();
    outState.putInt(ALIntents.SLIDESHOW_INDEX_KEY, selectedIndex);
  }

  @Override
  protected void logStartActivity() {
    analytics.startActivity(FULLSCREEN_SLIDESHOW_SCREEN);
  }
}
